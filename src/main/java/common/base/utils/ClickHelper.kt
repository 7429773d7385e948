/*
 * Sends a view's clicks to an OnEventClickListener, replacing any earlier click listener on that
 * view.
 */
package common.base.utils

import android.view.View

object ClickHelper {

    fun bindClick(view: View, listener: OnEventClickListener) {
        view.setOnClickListener { listener.onEventClick() }
    }

    interface OnEventClickListener {
        fun onEventClick()
    }
}
