/*
 * Holds five mutable string fields, each empty by default, so an instance can be built bare and
 * filled in later.
 */
package com.zy.kotlinMvvm.bean

class MapMarkerInfo(
    var max: String = "",
    var min: String = "",
    var avg: String = "",
    var deviceCategory: String = "",
    var address: String = ""
) {
    override fun toString(): String {
        return "MapMarkerInfo(max='$max', min='$min', avg='$avg', deviceCategory='$deviceCategory', address='$address')"
    }
}
