/*
 * Robolectric tests of LocationManager, with Koin stopped after each test. One test restarts
 * location and waits on the main looper for a notice. The other feeds built AMapLocation results
 * straight into the private locationListener. The observer counts every notification in notified,
 * and results are checked in locationInfo and in the "city" preference.
 */
package app.core.common.utils.location

import android.os.Looper
import app.storage.core.Prefs
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Observer

@RunWith(RobolectricTestRunner::class)
class LocationManagerTest {

    private var notified = 0
    private val observer = Observer { _, _ -> notified++ }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun restartLocationReportsTheSdkErrorAsStateZero() {
        val manager = LocationManager.instance
        manager.registerObserver(observer)
        // State is set to 1 first, so the final check proves the failure path reset it to 0.
        manager.locationInfo.state = 1
        manager.restartLocation()
        // Polls for up to 30 seconds, idling the main looper 500 ms at a time so posted callbacks
        // run, and stops at the first notice.
        val deadline = System.currentTimeMillis() + 30000
        while (notified == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(10)
        }
        assertEquals(1, notified)
        assertEquals(0, manager.locationInfo.state)
    }

    @Test
    fun listenerFillsTheResultByBranch() {
        // A locator of its own: the shared instance keeps the client of the test that made it.
        val manager = LocationManager::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        manager.registerObserver(observer)
        // Reads the private listener by reflection, so results can be fed in without the SDK
        // locating anything.
        val field = LocationManager::class.java.getDeclaredField("locationListener").apply { isAccessible = true }
        val listener = field.get(manager) as AMapLocationListener
        fun locate(city: String, adCode: String, errorCode: Int = 0) = listener.onLocationChanged(AMapLocation("gps").also {
            it.errorCode = errorCode
            it.province = "浙江省"
            it.city = city
            it.district = "西湖区"
            it.adCode = adCode
        })
        val info = manager.locationInfo

        locate("杭州市", "330106")
        assertEquals(listOf(1, "浙江省", "杭州市", "西湖区", "330106"), listOf(info.state, info.province, info.city, info.district, info.code))
        assertEquals("杭州市", Prefs.getString("city"))

        info.province = null
        locate("香港特别行政区", "810001")
        // For the two special-region cities, the code becomes the region's base: 810001 gives
        // 810000, and 820001 gives 820000.
        assertEquals(listOf(1, null, "香港特别行政区", "810000"), listOf(info.state, info.province, info.city, info.code))
        locate("澳门特别行政区", "820001")
        assertEquals(listOf(1, "澳门特别行政区", "820000"), listOf(info.state, info.city, info.code))

        // An empty adCode gives state 0, yet the city is still stored in the preference.
        locate("宁波市", "")
        assertEquals(0, info.state)
        assertEquals("宁波市", Prefs.getString("city"))

        locate("温州市", "330300")
        // A failure with errorCode 12 after a success sets state 0 but keeps the city and
        // preference from the success.
        locate("台州市", "331000", errorCode = 12)
        assertEquals(listOf(0, "温州市"), listOf(info.state, info.city))
        assertEquals("温州市", Prefs.getString("city"))
        // Each of the six locate calls, success or failure, notifies the observer once.
        assertEquals(6, notified)
    }
}
