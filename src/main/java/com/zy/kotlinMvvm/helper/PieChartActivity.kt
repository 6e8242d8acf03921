/*
 * Renders one statistics bean into six donut charts from the MPAndroidChart library. Each chart is
 * a count shown as a coloured share of a ring. The first three charts plot the same
 * normal/error/warning split, and each one colours a different slice. The fourth is a single full
 * ring for the total. The last two share an online/stop split, and each colours its own slice.
 * Each chart gets fresh data, styling and its count as centre text, then is redrawn.
 */
package com.zy.kotlinMvvm.helper

import android.graphics.Color
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.zy.kotlinMvvm.bean.Statistics01Bean

/**
 * Holds no state; its only behaviour is the companion function, so callers use it without creating
 * an instance.
 */
class PieChartActivity {
    companion object {
        /**
         * Expects all six charts to be already inflated. Calling it again replaces each chart's
         * data, so refreshing with a newer bean just repeats the call.
         */
        fun setStatistics01(
            statistics01Bean: Statistics01Bean,
            pc_01: PieChart,
            pc_02: PieChart,
            pc_03: PieChart,
            pc_04: PieChart,
            pc_05: PieChart,
            pc_06: PieChart
        ){
            // Turning off tap highlighting and rotation keeps the rings fixed, so a touch cannot
            // pop out a slice or spin the start angle away from 90.
            pc_01.isHighlightPerTapEnabled = false
            pc_02.isHighlightPerTapEnabled = false
            pc_03.isHighlightPerTapEnabled = false
            pc_04.isHighlightPerTapEnabled = false
            pc_05.isHighlightPerTapEnabled = false
            pc_06.isHighlightPerTapEnabled = false

            pc_01.isRotationEnabled = false
            pc_02.isRotationEnabled = false
            pc_03.isRotationEnabled = false
            pc_04.isRotationEnabled = false
            pc_05.isRotationEnabled = false
            pc_06.isRotationEnabled = false

            // Entry order is normal, error, warning, and the colour lists below are matched to it
            // by index. With normal=8, error=1 and warning=1, the highlighted blue arc covers 80%
            // of the ring.
            val yValue1: ArrayList<PieEntry> = ArrayList()
            yValue1.add(PieEntry(statistics01Bean.data.normal, ""))
            yValue1.add(PieEntry(statistics01Bean.data.error, ""))
            yValue1.add(PieEntry(statistics01Bean.data.warning, ""))
            val pieDataSet1 = PieDataSet(yValue1, "")


            // Only the first colour is strong; the two pale ones blend the other slices into the
            // track, so the ring reads as one share.
            val colors10: ArrayList<Int> = ArrayList()
            colors10.add(Color.parseColor("#0088FE"))
            colors10.add(Color.parseColor("#E6EEF9"))
            colors10.add(Color.parseColor("#E6EEF9"))
            pieDataSet1.colors = colors10
            pieDataSet1.setDrawValues(false)
            val pieData1 = PieData(pieDataSet1)
            pieData1.setDrawValues(false)
            pc_01.data = pieData1
            // The description is assigned and then disabled later. The disabling must come after
            // this assignment, because it acts on whichever object the chart holds at that time.
            val description1 = Description()
            description1.text = "温度正常"
            description1.textColor = Color.parseColor("#0088FE")
            pc_01.description = description1
            // The centre shows the raw count, not a percentage; percentage mode is also switched
            // off two lines below.
            pc_01.centerText = statistics01Bean.data.normal.toString()
            pc_01.setCenterTextColor(Color.parseColor("#0088FE"))
            pc_01.setUsePercentValues(false)
            // Passing null clears any highlight left from earlier data.
            pc_01.highlightValues(null)
            pc_01.setDrawEntryLabels(false)
            // Every chart uses the same start angle, so the coloured arcs of all six rings begin
            // at the same point.
            pc_01.rotationAngle = 90F
            pc_01.description.isEnabled = false
            pc_01.legend.isEnabled = false
            // The hole takes 65% of the radius, which turns the pie into a thin ring that leaves
            // room for the centre text.
            pc_01.holeRadius = 65F
            // Redraws the chart with the new data and settings.
            pc_01.invalidate()


            // Same three entries as the first chart; only the error slice at index 1 gets the
            // strong colour.
            val yValue2: ArrayList<PieEntry> = ArrayList()
            yValue2.add(PieEntry(statistics01Bean.data.normal, ""))
            yValue2.add(PieEntry(statistics01Bean.data.error, ""))
            yValue2.add(PieEntry(statistics01Bean.data.warning, ""))
            val pieDataSet2 = PieDataSet(yValue2, "")

            val colors20: ArrayList<Int> = ArrayList()
            colors20.add(Color.parseColor("#E6EEF9"))
            colors20.add(Color.parseColor("#FF0023"))
            colors20.add(Color.parseColor("#E6EEF9"))
            pieDataSet2.colors = colors20
            val pieData2 = PieData(pieDataSet2)
            pieData2.setDrawValues(false)
            pc_02.data = pieData2
            val description2 = Description()
            description2.text = "温度报警"
            description2.textColor = Color.parseColor("#FF0023")
            pc_02.description = description2
            pc_02.centerText = statistics01Bean.data.error.toString()
            pc_02.setCenterTextColor(Color.parseColor("#FF0023"))
            pc_02.rotationAngle = 90F
            pc_02.legend.isEnabled = false
            pc_02.holeRadius = 65F
            pc_02.description.isEnabled = false
            pc_02.invalidate()


            // Same entries again; here only the warning slice at index 2 is coloured.
            val yValue3: ArrayList<PieEntry> = ArrayList()
            yValue3.add(PieEntry(statistics01Bean.data.normal, ""))
            yValue3.add(PieEntry(statistics01Bean.data.error, ""))
            yValue3.add(PieEntry(statistics01Bean.data.warning, ""))
            val pieDataSet3 = PieDataSet(yValue3, "")
            val colors30: ArrayList<Int> = ArrayList()
            colors30.add(Color.parseColor("#E6EEF9"))
            colors30.add(Color.parseColor("#E6EEF9"))
            colors30.add(Color.parseColor("#FFBE00"))
            pieDataSet3.colors = colors30
            val pieData3 = PieData(pieDataSet3)
            pieData3.setDrawValues(false)
            pc_03.data = pieData3
            val description3 = Description()
            description3.text = "温度预警"
            description3.textColor = Color.parseColor("#FFBE00")
            pc_03.setCenterTextColor(Color.parseColor("#FFBE00"))
            pc_03.description = description3
            pc_03.centerText = statistics01Bean.data.warning.toString()
            pc_03.rotationAngle = 90F
            pc_03.legend.isEnabled = false
            pc_03.holeRadius = 65F
            pc_03.description.isEnabled = false
            pc_03.invalidate()

            // With a single entry the slice always fills the whole ring, whatever the total is.
            // Only the centre text changes. The value is converted with toFloat here, while the
            // first three charts pass their values without conversion.
            val yValue4: ArrayList<PieEntry> = ArrayList()
            yValue4.add(PieEntry(statistics01Bean.data.total.toFloat(), ""))
            val pieDataSet4 = PieDataSet(yValue4, "")
            val colors40: ArrayList<Int> = ArrayList()
            colors40.add(Color.parseColor("#4DC5FF"))
            pieDataSet4.colors = colors40
            val pieData4 = PieData(pieDataSet4)
            pieData4.setDrawValues(false)
            pc_04.data = pieData4
            val description4 = Description()
            description4.text = "总数"
            description4.textColor = Color.parseColor("#4DC5FF")
            pc_04.setCenterTextColor(Color.parseColor("#4DC5FF"))
            pc_04.description = description4
            pc_04.centerText = statistics01Bean.data.total.toString()
            pc_04.rotationAngle = 90F
            pc_04.legend.isEnabled = false
            pc_04.holeRadius = 65F
            pc_04.description.isEnabled = false
            pc_04.invalidate()

            // Two entries: online first, stop second. With onLine=3 and stop=1, the green arc
            // covers 75%.
            val yValue5: ArrayList<PieEntry> = ArrayList()
            yValue5.add(PieEntry(statistics01Bean.data.onLine.toFloat(), ""))
            yValue5.add(PieEntry(statistics01Bean.data.stop.toFloat(), ""))
            val pieDataSet5 = PieDataSet(yValue5, "")
            val colors50: ArrayList<Int> = ArrayList()
            colors50.add(Color.parseColor("#59C44C"))
            colors50.add(Color.parseColor("#E6EEF9"))
            pieDataSet5.colors = colors50
            val pieData5 = PieData(pieDataSet5)
            pieData5.setDrawValues(false)
            pc_05.data = pieData5
            val description5 = Description()
            description5.text = "在线"
            description5.textColor = Color.parseColor("#59C44C")
            pc_05.setCenterTextColor(Color.parseColor("#59C44C"))
            pc_05.description = description5
            pc_05.centerText = statistics01Bean.data.onLine.toString()
            pc_05.rotationAngle = 90F
            pc_05.legend.isEnabled = false
            pc_05.holeRadius = 65F
            pc_05.description.isEnabled = false
            pc_05.invalidate()

            // Same online/stop entries as the fifth chart, but the colours are swapped, so the
            // stop share at index 1 is the visible arc.
            val yValue6: ArrayList<PieEntry> = ArrayList()
            yValue6.add(PieEntry(statistics01Bean.data.onLine.toFloat(), ""))
            yValue6.add(PieEntry(statistics01Bean.data.stop.toFloat(), ""))
            val pieDataSet6 = PieDataSet(yValue6, "")
            val colors60: ArrayList<Int> = ArrayList()
            colors60.add(Color.parseColor("#E6EEF9"))
            colors60.add(Color.parseColor("#8380FF"))
            pieDataSet6.colors = colors60
            val pieData6 = PieData(pieDataSet6)
            pieData6.setDrawValues(false)
            pc_06.data = pieData6
            val description6 = Description()
            description6.text = "未在线"
            description6.textColor = Color.parseColor("#8380FF")
            pc_06.setCenterTextColor(Color.parseColor("#8380FF"))
            pc_06.description = description6
            // The centre shows the stop count, matching the slice this chart colours.
            pc_06.centerText = statistics01Bean.data.stop.toString()
            pc_06.rotationAngle = 90F
            pc_06.legend.isEnabled = false
            pc_06.holeRadius = 65F
            pc_06.description.isEnabled = false
            pc_06.invalidate()

        }
    }

}
