// Stand-in for the native ad service, which is not rebuilt here: showNativeAd leaves the container
// as it is.
package app.ad.ext

import android.app.Activity
import android.widget.FrameLayout

object LayoutUtils {

    @Suppress("UNUSED_PARAMETER")
    fun showNativeAd(activity: Activity, container: FrameLayout) {
    }
}
