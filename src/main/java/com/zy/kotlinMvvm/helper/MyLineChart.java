/*
 * A LineChart usable from layout XML; both constructors lead to the two-argument one, so a chart
 * built in code gets null attributes.
 */
package com.zy.kotlinMvvm.helper;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * 首页温度折线图控件（布局中使用，由 LineChartManager 填充数据）
 */
public class MyLineChart extends LineChart {

    public MyLineChart(Context context) {
        this(context, null);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
