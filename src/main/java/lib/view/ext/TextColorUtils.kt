/*
 * Sets a TextView's text color from an ARGB color int, not a resource id.
 */
package lib.view.ext

import android.widget.TextView

object TextColorUtils {

    fun setTextColor(view: TextView, color: Int) {
        view.setTextColor(color)
    }
}
