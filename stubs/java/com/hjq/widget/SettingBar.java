// Stand-in for com.hjq.widget.SettingBar (not served): a clickable settings row showing its text.
package com.hjq.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SettingBar extends AppCompatTextView {

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
