// Stand-in for MPAndroidChart's Description (not served by any registry): a small text drawn at the
// chart's bottom right, with its colour and an on/off switch.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Description {

    private boolean mEnabled = true;
    /**
     * Empty here; MPAndroidChart starts with "Description Label".
     */
    private String mText = "";
    private int mTextColor = Color.BLACK;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
