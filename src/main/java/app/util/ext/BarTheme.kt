package app.util.ext

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * Status bar helpers: the screens draw their own title bars under a transparent status bar.
 */
object BarTheme {

    /** Keeps [titleBar] clear of the status bar. */
    fun applyTo(activity: Activity, titleBar: View) {
        ImmersionBar.with(activity).titleBar(titleBar).init()
    }

    /** Dark status bar text over the screen's light title bar. */
    fun setup(activity: Activity) {
        ImmersionBar.with(activity).statusBarDarkFont(true).init()
    }
}
