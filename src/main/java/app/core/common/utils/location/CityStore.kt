package app.core.common.utils.location

import app.storage.core.Prefs

/**
 * The last located city, kept in the app's preferences.
 */
object CityStore {

    fun setCity(city: String?) {
        Prefs.putString("city", city)
    }
}
