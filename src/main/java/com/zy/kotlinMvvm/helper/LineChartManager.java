package com.zy.kotlinMvvm.helper;

import android.app.Activity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图管理：把温度曲线、X 轴标签、限制线、坐标轴范围和描述填入 LineChart
 */
public class LineChartManager {

    protected final LineChart mLineChart;
    private final int mLineWidth;
    /**
     * The lowest float, so that before showLineChart the maximum passed to setYAxis is used as
     * given.
     */
    private float mDataYMax = -Float.MAX_VALUE;

    /** lineWidth is the curve's width in dp; activity is not needed and may be null. */
    public LineChartManager(Activity activity, LineChart lineChart, int lineWidth) {
        mLineChart = lineChart;
        mLineWidth = lineWidth;
        lineChart.getLegend().setEnabled(false);
        lineChart.getDescription().setEnabled(false);
    }

    /** Draws one horizontal line at value on the Y axis (it replaces an earlier one). */
    public void setHightLimitLine(float value, String label, int color) {
        LimitLine line = new LimitLine(value, label);
        line.setLineColor(color);
        YAxis axis = mLineChart.getAxisLeft();
        axis.removeAllLimitLines();
        axis.addLimitLine(line);
        mLineChart.invalidate();
    }

    /**
     * Shows one curve through the points (xValues[i], yValues[i]); the X axis shows xLabels[i] at
     * xValues[i]. showPoints puts a dot on every point; yMax is the highest reading, which the Y
     * axis never ends below.
     */
    public void showLineChart(List<String> xLabels, List<Float> xValues, List<Float> yValues,
                              String label, int color, boolean showPoints, float yMax) {
        List<Entry> entries = new ArrayList<>();
        // Values beyond the shorter list are ignored.
        int count = Math.min(xValues.size(), yValues.size());
        for (int i = 0; i < count; i++) {
            entries.add(new Entry(xValues.get(i), yValues.get(i)));
        }
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setColor(color);
        dataSet.setLineWidth(mLineWidth);
        dataSet.setDrawCircles(showPoints);
        dataSet.setDrawValues(false);
        // setYAxis raises the top of the axis to at least this value.
        mDataYMax = yMax;
        // Labels are matched to x values rather than positions, so unevenly spaced points still
        // get the right label.
        mLineChart.getXAxis().setValueFormatter(new XLabelFormatter(xValues, xLabels));
        mLineChart.setData(new LineData(dataSet));
        mLineChart.invalidate();
    }

    /** Y axis from min to max with count steps, widened so that no reading is cut off. */
    public void setYAxis(float max, float min, int count) {
        LineData data = mLineChart.getData();
        // Only the first data set widens the range; with no points, the given range stands.
        if (data != null && data.getDataSetCount() > 0 && data.getDataSetByIndex(0).getEntryCount() > 0) {
            // For example, a range of 0 to 10 with readings from -3 to 12 gives an axis from -3 to
            // 12, or up to yMax if that is higher.
            min = Math.min(min, data.getDataSetByIndex(0).getYMin());
            max = Math.max(max, data.getDataSetByIndex(0).getYMax());
        }
        YAxis axis = mLineChart.getAxisLeft();
        axis.setAxisMaximum(Math.max(max, mDataYMax));
        axis.setAxisMinimum(min);
        axis.setLabelCount(count);
        mLineChart.invalidate();
    }

    /** X axis from min to max with count label steps. */
    public void setXAxis(int max, float min, int count) {
        applyXAxis(max, min, count);
    }

    /** The text shown at the chart's bottom right (e.g. the X axis name). */
    public void setDescription(String text) {
        Description description = mLineChart.getDescription();
        description.setText(text);
        description.setEnabled(true);
        mLineChart.invalidate();
    }

    protected void applyXAxis(float max, float min, int count) {
        XAxis axis = mLineChart.getXAxis();
        axis.setAxisMaximum(max);
        axis.setAxisMinimum(min);
        axis.setLabelCount(count);
        mLineChart.invalidate();
    }

    /** Labels an X value with the label given for that x; other values get "". */
    private static final class XLabelFormatter extends ValueFormatter {

        private final List<Float> mXValues;
        private final List<String> mLabels;

        XLabelFormatter(List<Float> xValues, List<String> labels) {
            // Copied, so later changes to the caller's lists do not alter the labels.
            mXValues = new ArrayList<>(xValues);
            mLabels = new ArrayList<>(labels);
        }

        @Override
        public String getFormattedValue(float value) {
            for (int i = 0; i < mXValues.size() && i < mLabels.size(); i++) {
                // Axis values are floats computed by the chart, so an exact comparison could miss
                // a match.
                if (Math.abs(mXValues.get(i) - value) < 0.001f) {
                    return mLabels.get(i);
                }
            }
            return "";
        }
    }
}
