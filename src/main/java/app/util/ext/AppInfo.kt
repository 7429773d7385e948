/*
 * Returns the versionName from the app's own package info, which may be null.
 */
package app.util.ext

import com.app.base.App

object AppInfo {

    fun version(): String? = App.context.packageManager.getPackageInfo(App.context.packageName, 0).versionName
}
