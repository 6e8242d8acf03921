/*
 * Holds map points, each a pair of nullable string coordinates; data itself may be null, which is
 * also its default.
 */
package com.zy.kotlinMvvm.bean

import java.util.ArrayList

/**
 * chart/getMapPoints: map points
 */
class MapLocaionBean(val data: ArrayList<PointBean>? = null) : BaseDataBean() {

    data class PointBean(val latitude: String?, val longitude: String?)

    override fun toString(): String {
        return "MapLocaionBean(data=$data)"
    }
}
