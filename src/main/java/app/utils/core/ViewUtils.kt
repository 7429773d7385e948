/*
 * Starts a short enter animation on a view, and wraps a no-argument lambda as a view's click
 * listener.
 */
package app.utils.core

import android.app.Activity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

object ViewUtils {

    /** Brings [view] in: type 1 slides it up from below, any other type fades it in. */
    fun animateIn(activity: Activity, view: View, type: Int) {
        val animation = if (type == 1) {
            // The view starts one full height of itself below its place (y from 1 to 0) and slides
            // up, while x stays put.
            TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
        } else {
            AlphaAnimation(0f, 1f)
        }
        // The duration is the platform's short animation time, read from the activity's resources.
        animation.duration = activity.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        view.startAnimation(animation)
    }

    fun setOnClick(view: View, block: () -> Unit) {
        view.setOnClickListener { block() }
    }
}
