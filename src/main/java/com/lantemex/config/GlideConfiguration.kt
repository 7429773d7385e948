/*
 * Glide app module that sets the default request options for all loads: RGB_565 on low-RAM devices
 * and ARGB_8888 otherwise, with hardware bitmaps turned off in both cases. Manifest scanning for
 * other Glide modules is disabled.
 */
package com.lantemex.config

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class GlideConfiguration : AppGlideModule() {
    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val requestOptions = RequestOptions()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, so a 1000×1000 image needs
        // about 2 MB instead of 4 MB. Glide treats both values as preferences, not hard rules.
        val decodeFormat = if (activityManager.isLowRamDevice) {
            // 使用低内存设置
            DecodeFormat.PREFER_RGB_565
        } else {
            // 使用高内存设置
            DecodeFormat.PREFER_ARGB_8888
        }
        applyFormat(requestOptions, decodeFormat, builder)
    }

    @SuppressLint("CheckResult")
    fun applyFormat(
        requestOptions: RequestOptions,
        format: DecodeFormat,
        builder: GlideBuilder
    ) {
        // format and disallowHardwareConfig change this same options object, so their return
        // values can be ignored. Disabling hardware bitmaps keeps pixel data in ordinary memory,
        // where code can read it.
        requestOptions.format(format).disallowHardwareConfig()
        builder.setDefaultRequestOptions(requestOptions)
    }

    /**
     * Returning false stops Glide from reading GlideModule entries declared in the manifest.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

}
