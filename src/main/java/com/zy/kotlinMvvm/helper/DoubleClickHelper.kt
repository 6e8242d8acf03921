/*
 * Keeps the last two call times in one array shared by all callers. Each call shifts the older
 * time out and stores the current one, then reports whether the previous call came within the
 * given milliseconds (1500 by default).
 */
package com.zy.kotlinMvvm.helper

import android.os.SystemClock

/**
 * @Description:防止短时间内多次点击
 */
class DoubleClickHelper {
    companion object {
        val TIME_ARRAY = LongArray(2)

        fun isOnDoubleClick(): Boolean {
            return isOnDoubleClick(1500)
        }

        fun isOnDoubleClick(time: Int): Boolean {
            System.arraycopy(TIME_ARRAY, 1, TIME_ARRAY, 0, TIME_ARRAY.size - 1)
            TIME_ARRAY[TIME_ARRAY.size - 1] = SystemClock.uptimeMillis()
            return TIME_ARRAY[0] >= SystemClock.uptimeMillis() - time
        }
    }
}
