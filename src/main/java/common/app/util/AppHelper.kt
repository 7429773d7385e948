package common.app.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.FrameLayout
import com.app.base.App

object AppHelper {

    /** Reading the device's pictures. */
    fun permissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    fun cameraPermissions(): Array<String> = arrayOf(Manifest.permission.CAMERA)

    /** The code the permission screen for [permissions] answers with. */
    fun requestCode(): Int = 2

    /**
     * Runs [block] when all [permissions] are granted; else opens the app's permission screen,
     * which answers the activity's onActivityResult with [code].
     */
    fun requestPermissions(activity: Activity, permissions: Array<String>, code: Int, block: () -> Unit) {
        if (granted(activity, permissions)) {
            block()
        } else {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            activity.startActivityForResult(intent, code)
        }
    }

    /** After the permission screen: runs [block] only if the pictures may be read now. */
    fun checkPermission(block: () -> Unit) {
        if (granted(App.context, permissions())) block()
    }

    fun runTask(activity: Activity, block: () -> Unit) {
        activity.runOnUiThread(block)
    }

    /**
     * Stand-in for the banner ad service, which is not rebuilt here: the container is left as it is.
     */
    @Suppress("UNUSED_PARAMETER")
    fun loadBanner(activity: Activity, container: FrameLayout) {
    }

    private fun granted(context: Context, permissions: Array<String>) =
        permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
}
