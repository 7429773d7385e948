package app.data.common

import com.app.base.App
import com.yl.bus.yizha.R

/**
 * Area names by area code, read once from res/raw/city_code.txt ("code,name" a line).
 */
object CityCodeTable {

    private val names: Map<String, String> by lazy {
        App.context.resources.openRawResource(R.raw.city_code).bufferedReader().useLines { lines ->
            lines.filter { it.contains(',') }.associate { it.substringBefore(',') to it.substringAfter(',') }
        }
    }

    fun getCityName(cid: String): String? = names[cid]
}
