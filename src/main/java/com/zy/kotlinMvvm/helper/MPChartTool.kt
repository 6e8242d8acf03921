/*
 * Turns a list of temperature readings into a line chart. Each reading's index becomes its x value
 * and its temp the y value, and a two-line label is cut from its createTime text. A
 * LineChartManager02 then draws the series, a red limit line at 37, fixed axis ranges and a
 * description.
 */
package com.zy.kotlinMvvm.helper

import android.app.Activity
import android.graphics.Color
import com.github.mikephil.charting.charts.LineChart
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.bean.GoodlsTemperatureBean
import java.util.regex.Pattern

class MPChartTool {
    companion object {

        private val TAG = "MPChartTool"

        fun setCurveCharts(data: List<GoodlsTemperatureBean.TemperatureBean>, activity: Activity, lineChart: LineChart) {
            val pYearRegular = Pattern.compile("[0-9]{2}[-][0-9]{1,2}[-][0-9]{1,2}")
            val pTimeRegular = Pattern.compile("[0-9]{1,2}[-][0-9]{1,2}")
            val pMMRegular = Pattern.compile("[0-9]{1,2}[:][0-9]{1,2}")
            val pMonthRegular = Pattern.compile("[0-9]{1,2}[-][0-9]{1,2}[ ] [0-9]{1,2}[:][0-9]{1,2}")
            val lineChartManager = LineChartManager02(activity, lineChart, 2)
            val size = data.size
            val x: MutableList<Float>
            val xlist: MutableList<String>
            val y: MutableList<Float>
            x = ArrayList()
            xlist = ArrayList()
            y = ArrayList()
            var yMax = 0f//设置y轴最大值
            var yMin = 0f//y轴最小值
            var i = 0
            var month = ""
            var year = ""
            for (item in data) {
                x.add(i.toFloat())
                y.add(data[i].temp)
                if (yMax < data[i].temp) yMax = data[i].temp
                if (yMin > data[i].temp) yMin = data[i].temp
                val hour_min = pMMRegular.matcher(data[i].createTime)
                val month_hour_min = pMonthRegular.matcher(data[i].createTime)
                val year_moth = pTimeRegular.matcher(data[i].createTime)
                val month_year = pYearRegular.matcher(data[i].createTime)
                // year and month keep their last matched text, so a reading whose createTime has
                // no match reuses the previous reading's part of the label.
                if (month_year.find()) {
                    // When the text has a four-digit year, the first match starts at the year's
                    // last two digits, because the pattern wants exactly two digits before the
                    // hyphen.
                    year = month_year.group(0)

                }
                if (hour_min.find()) {
                    month = hour_min.group(0)

                }
                xlist.add(month + "\n" + year)
                i++
            }
            // The last point sits at size - 1, so the axis leaves room past it: with 5 readings
            // the axis ends at 7 and the last x is 4.
            val xSize = size + 2
            val yMark = 37f
            lineChartManager.setHightLimitLine(yMark, "", Color.RED)
            activity.resources.getColor(R.color.line_13)
            // The line gets line_14 once any reading reaches the 37 mark, and line_13 otherwise.
            val color = if (yMax >= yMark) activity.resources.getColor(R.color.line_14) else activity.resources.getColor(R.color.line_13)

            lineChartManager.showLineChart(xlist, x, y, "折线一", color, true, yMax)
            //10 这里的是y轴格子数量
            lineChartManager.setYAxis(60f, -20f, 10)
            //5 这里是水平方向格子的数量
            lineChartManager.setXAxis(xSize.toFloat(), 0f, 5)
            lineChartManager.setDescription("时间")
        }
    }
}
