/*
 * True for null or zero-length text, while whitespace alone counts as not empty.
 */
package app.util.ext

object StringUtils {

    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
