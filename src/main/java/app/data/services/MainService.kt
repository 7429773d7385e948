/*
 * An empty class with no members; MainViewModel takes one as its constructor parameter.
 */
package app.data.services

class MainService
