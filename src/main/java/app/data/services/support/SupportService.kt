/*
 * An empty class with no constructor parameters and no members.
 */
package app.data.services.support

class SupportService
