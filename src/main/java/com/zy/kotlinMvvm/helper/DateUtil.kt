/*
 * Pulls the first year-month-day run (four-digit year, one- or two-digit month and day, joined by
 * hyphens) out of any text, parses it with SimpleDateFormat into a GregorianCalendar and returns
 * one calendar field. Each of the three methods repeats the same match, parse and log steps.
 */
package com.zy.kotlinMvvm.helper

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.regex.Pattern

class DateUtil {
    companion object {
        fun getYear(time: String): Int { // 年
            var time = time
            val p = Pattern.compile("[0-9]{4}[-][0-9]{1,2}[-][0-9]{1,2}")
            val m = p.matcher(time)
            // With no match the text becomes empty, and parse rejects it with ParseException, so
            // callers must pass text that contains the pattern.
            time = if (m.find()) m.group(0) else ""
            val sim = SimpleDateFormat("yyyy-MM-dd")
            val date = sim.parse(time)
            val calendar = GregorianCalendar()
            calendar.time = date
            Log.e("年", "" + calendar[Calendar.YEAR])
            return calendar[Calendar.YEAR]
        }

        fun getMonth(time: String): Int { // 月
            var time = time
            val p = Pattern.compile("[0-9]{4}[-][0-9]{1,2}[-][0-9]{1,2}")
            val m = p.matcher(time)
            time = if (m.find()) m.group(0) else ""
            val sim = SimpleDateFormat("yyyy-MM-dd")
            val date = sim.parse(time)
            val calendar = GregorianCalendar()
            calendar.time = date
            Log.e("年", "" + calendar[Calendar.MONTH])
            // Calendar.MONTH is zero-based, so a matched month of 3 returns 2.
            return calendar[Calendar.MONTH]
        }

        fun getDay(time: String): Int { // 天
            var time = time
            val p = Pattern.compile("[0-9]{4}[-][0-9]{1,2}[-][0-9]{1,2}")
            val m = p.matcher(time)
            time = if (m.find()) m.group(0) else ""
            val sim = SimpleDateFormat("yyyy-MM-dd")
            val date = sim.parse(time)
            val calendar = GregorianCalendar()
            calendar.time = date
            Log.e("年", "" + calendar[Calendar.DAY_OF_MONTH])
            return calendar[Calendar.DAY_OF_MONTH]
        }
    }
}
