/*
 * A wish holding only a mutable id, defaulting to 0; as a data class, items with equal ids are
 * equal.
 */
package app.wish.core.data

data class WishItem(var id: Long = 0)
