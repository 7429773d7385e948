/*
 * Wraps an AMap location client in a lazily created singleton that runs one-shot, high-accuracy
 * location requests and publishes each outcome through java.util.Observable. Construction
 * configures the client, restartLocation triggers a fix, and the listener writes the place fields
 * and a 0/1 state into the shared locationInfo before notifying observers. Observers receive no
 * argument, so they must read locationInfo from the instance. A main-looper Handler in the
 * companion sets the same fields from messages whose what is 1 or 2.
 */
package app.core.common.utils.location

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.app.base.App
import com.model.bean.LocationInfo
import com.model.bean.CityResult

import java.util.Observable
import java.util.Observer

import app.data.common.CityCodeTable

class LocationManager private constructor() : Observable() {

    lateinit var mLocationClient: AMapLocationClient

    lateinit var mLocationOption: AMapLocationClientOption

    /**
     * One mutable object shared with every observer and updated in place, so fields a later result
     * does not set keep their earlier values.
     */
    val locationInfo: LocationInfo = LocationInfo()

    /**
     * Success needs errorCode 0 and a non-empty adCode and gives state 1; every other non-null
     * result gives state 0. Each branch calls setChanged first, because Observable's
     * notifyObservers does nothing unless the changed flag is set.
     */
    private val locationListener = AMapLocationListener { location ->
        if (null != location) {
            //解析定位结果
            if (location.errorCode == 0) {
                location.run {
                    Log.e("LocationUtils", "province:$province=city:$city=cityCode:$cityCode=district$district")
                    CityStore.setCity(city)
                    // A fix reported without error but lacking an adCode is still treated as a
                    // failure.
                    if (TextUtils.isEmpty(location.adCode)) {
                        val errText = "失败" + location.errorInfo
                        Log.e("LocationUtils", errText)
                        locationInfo.state = 0
                        setChanged()
                        notifyObservers()

                    } else {
                        // City names containing these strings get a fixed code, and only city and
                        // state are written, so province and district keep whatever an earlier fix
                        // stored.
                        if (location.city!!.contains("香港")) {
                            locationInfo.city = location.city
                            locationInfo.state = 1
                            locationInfo.code = "810000"
                        } else if (location.city!!.contains("澳门")) {
                            locationInfo.city = location.city
                            locationInfo.state = 1
                            locationInfo.code = "820000"
                        } else {
                            locationInfo.province = location.province
                            locationInfo.city = location.city
                            locationInfo.district = location.district
                            locationInfo.state = 1
                            locationInfo.code = location.adCode
                        }
                        setChanged()
                        notifyObservers()
                    }
                }

            } else {
                //定位失败
                Log.e("LocationUtils", "location Error, ErrCode:" +
                        location.errorCode + ", errInfo:" + location.errorInfo)
                locationInfo.state = 0
                setChanged()
                notifyObservers()
            }
        }

        // Runs after every callback, including a null location, so each start yields at most one
        // delivered result.
        if (null != mLocationClient) {
            mLocationClient.stopLocation()
        }
    }


    /**
     * The client and option are created once here; calling initLocation again replaces both with
     * new objects.
     */
    init {
        initLocation()
    }
    /**
     * 初始化定位,单次定位
     */
    fun initLocation() {
        mLocationClient = AMapLocationClient(App.context)
        //设置定位监听
        mLocationClient.setLocationListener(locationListener)
        //设置为高精度定位模式
        mLocationOption = AMapLocationClientOption()
        //设置定位模式
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置只定位一次
        mLocationOption.isOnceLocation = true
        mLocationOption.isOnceLocationLatest = true//需要最新的结果
        mLocationOption.isNeedAddress = true  //设置返回地址信息
        mLocationOption.httpTimeOut = 10000  //设置超时时间为10s
        mLocationClient.setLocationOption(mLocationOption)
    }


    //重新启动一次定位
    fun restartLocation() {
        // Stopping before starting ends any request still running, so restartLocation can be
        // called repeatedly.
        if (null != mLocationClient) {
            mLocationClient.stopLocation()
            mLocationClient.startLocation()
        }
    }

    fun registerObserver(observer: Observer) {
        addObserver(observer)
    }


    companion object {

        //设置该类是单例
        val instance: LocationManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LocationManager() }

        /**
         * The handler is built when the companion loads. For message 2, obj must be a CityResult
         * and getCityName must return non-null for its cid, or the cast or the !! throws.
         */
        init {
            Handler(Looper.getMainLooper(), Handler.Callback { msg ->
                when (msg.what) {
                    1//定位失败
                    -> {
                        instance.locationInfo.state = 0
                        instance.setChanged()
                        instance.notifyObservers()
                    }

                    2//定位成功
                    -> {
                        val objResponse = msg.obj as CityResult
                        val city = CityCodeTable.getCityName(objResponse.cid)!!
                        Log.e("LocationUtils==", city)
                        instance.locationInfo.state = 1
                        instance.locationInfo.city = city
                        instance.setChanged()
                        instance.notifyObservers()
                    }
                }
                true
            })
        }
    }
}
