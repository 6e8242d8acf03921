package com.zy.kotlinMvvm.helper;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图管理：把多组数据按分组并排填入 BarChart
 */
public class BarChartManager {

    private static final float GROUP_SPACE = 0.12f;
    private static final float BAR_SPACE = 0.02f;

    private final BarChart mBarChart;

    /** context is not needed and may be null. */
    public BarChartManager(BarChart barChart, Context context) {
        mBarChart = barChart;
        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        // The categories under the groups are named by the layout, not by the axis.
        barChart.getXAxis().setEnabled(false);
    }

    /**
     * One bar group per x value and one series per yValues list, series j named labels[j] and
     * coloured colours[j]. Group i (the i-th x value) takes the x range [i, i + 1).
     */
    public void showMoreBarChart(List<Float> xValues, List<? extends List<Float>> yValues,
                                 List<String> labels, List<Integer> colours) {
        List<BarDataSet> dataSets = new ArrayList<>();
        for (int j = 0; j < yValues.size(); j++) {
            List<Float> values = yValues.get(j);
            List<Entry> entries = new ArrayList<>();
            // A series shorter than xValues just has fewer bars, and any extra values are dropped.
            for (int i = 0; i < xValues.size() && i < values.size(); i++) {
                entries.add(new Entry(xValues.get(i), values.get(i)));
            }
            BarDataSet dataSet = new BarDataSet(entries, j < labels.size() ? labels.get(j) : "");
            // Colours repeat when there are more series than colours; grey is used when none are
            // given.
            dataSet.setColor(colours.isEmpty() ? Color.GRAY : colours.get(j % colours.size()));
            dataSets.add(dataSet);
        }
        BarData data = new BarData(dataSets);
        // Skipped when there are no series, because the bar width would divide by zero.
        if (!dataSets.isEmpty()) {
            // Each group spans 1 on the x axis. With 2 series, the width is 0.88/2 - 0.02 = 0.42,
            // and 2*(0.42+0.02)+0.12 = 1.
            data.setBarWidth((1f - GROUP_SPACE) / dataSets.size() - BAR_SPACE);
            // groupBars moves the entries to group positions starting at 0, replacing the x values
            // passed in.
            data.groupBars(0f, GROUP_SPACE, BAR_SPACE);
        }
        data.setValueTextSize(9f);
        mBarChart.getAxisLeft().setAxisMinimum(0f);
        mBarChart.setData(data);
        mBarChart.invalidate();
    }

    /** X axis from min to max with count steps. */
    public void setXAxis(float max, float min, int count) {
        XAxis axis = mBarChart.getXAxis();
        axis.setAxisMaximum(max);
        axis.setAxisMinimum(min);
        axis.setLabelCount(count);
        mBarChart.invalidate();
    }
}
