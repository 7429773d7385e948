/*
 * An empty class with no members, which App registers as a Koin single.
 */
package app.data.repository

class ProfileRepository
