// Stand-in for MPAndroidChart's AxisBase (not served by any registry): keeps an axis's range,
// label count, label formatter, text colour and limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AxisBase {

    private boolean mEnabled = true;
    private boolean mHasMinimum;
    private boolean mHasMaximum;
    private float mAxisMinimum;
    private float mAxisMaximum;
    private int mLabelCount = 5;
    /**
     * Dark grey here; MPAndroidChart's axes default to black.
     */
    private int mTextColor = Color.DKGRAY;
    private ValueFormatter mValueFormatter;
    private final List<LimitLine> mLimitLines = new ArrayList<>();

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setAxisMinimum(float min) {
        mHasMinimum = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mHasMaximum = true;
        mAxisMaximum = max;
    }

    /** The minimum set with setAxisMinimum, or else dataMin. */
    public float resolveMinimum(float dataMin) {
        return mHasMinimum ? mAxisMinimum : dataMin;
    }

    /** The maximum set with setAxisMaximum, or else dataMax. */
    public float resolveMaximum(float dataMax) {
        return mHasMaximum ? mAxisMaximum : dataMax;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setLabelCount(int count) {
        // This stub only raises the count to at least 1 and defaults to 5; MPAndroidChart clamps
        // it to 2 to 25 and defaults to 6.
        mLabelCount = Math.max(1, count);
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** The label text for an axis value: the formatter's text, or the value itself. */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value);
        }
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(Locale.ROOT, "%.1f", value);
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }
}
