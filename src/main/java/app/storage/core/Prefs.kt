/*
 * Reads and writes string and boolean values in the private "app" preferences file, which is
 * fetched from App.context on every access.
 */
package app.storage.core

import android.content.Context
import android.content.SharedPreferences
import com.app.base.App

/**
 * The app's preferences.
 */
object Prefs {

    private val preferences: SharedPreferences
        get() = App.context.getSharedPreferences("app", Context.MODE_PRIVATE)

    fun getString(key: String): String? = preferences.getString(key, null)

    fun putString(key: String, value: String?) {
        // apply() writes in the background; a null value removes the key, as SharedPreferences
        // defines.
        preferences.edit().putString(key, value).apply()
    }

    fun put(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }
}
