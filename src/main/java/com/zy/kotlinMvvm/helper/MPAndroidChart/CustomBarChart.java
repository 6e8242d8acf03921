/*
 * A BarChart that can be declared in layouts; the one-argument constructor passes null attributes
 * on, so both paths end in the same super call.
 */
package com.zy.kotlinMvvm.helper.MPAndroidChart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

/**
 * 首页设备分类柱状图控件（布局中使用，由 BarChartManager 填充数据）
 */
public class CustomBarChart extends BarChart {

    public CustomBarChart(Context context) {
        this(context, null);
    }

    public CustomBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
