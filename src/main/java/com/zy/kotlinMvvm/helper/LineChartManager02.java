package com.zy.kotlinMvvm.helper;

import android.app.Activity;

import com.github.mikephil.charting.charts.LineChart;

/**
 * 报表页折线图管理：同 LineChartManager，X 轴范围以 float 传入
 */
public class LineChartManager02 extends LineChartManager {

    public LineChartManager02(Activity activity, LineChart lineChart, int lineWidth) {
        super(activity, lineChart, lineWidth);
    }

    /** X axis from min to max with count label steps. */
    public void setXAxis(float max, float min, int count) {
        // Forwards to the base class unchanged; note that this signature takes max before min.
        applyXAxis(max, min, count);
    }
}
