// Stand-in for MPAndroidChart's LimitLine (not served by any registry): a horizontal line at a
// value of an axis, with a label and a colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine {

    private final float mLimit;
    private final String mLabel;
    /**
     * Pure red here; MPAndroidChart's default is lighter.
     */
    private int mLineColor = Color.RED;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() {
        return mLimit;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }
}
