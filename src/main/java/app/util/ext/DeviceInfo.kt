/*
 * Returns the device's ANDROID_ID from secure settings, using the application context.
 */
package app.util.ext

import android.annotation.SuppressLint
import android.provider.Settings
import com.app.base.App

object DeviceInfo {

    @SuppressLint("HardwareIds")
    fun deviceId(): String? = Settings.Secure.getString(App.context.contentResolver, Settings.Secure.ANDROID_ID)
}
