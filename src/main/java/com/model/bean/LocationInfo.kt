package com.model.bean

/**
 * The last location result: state 1 with the place and its area code, state 0 after a failure.
 */
class LocationInfo {
    var state: Int = 0
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var code: String? = null
}
