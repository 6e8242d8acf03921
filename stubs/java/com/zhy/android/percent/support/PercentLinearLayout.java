// Stand-in for com.zhy.android.percent.support.PercentLinearLayout (not served): the app uses it
// only as a view type, so a plain LinearLayout does.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Percent size attributes on children are ignored here. The library's layout sizes its children by
 * them.
 */
public class PercentLinearLayout extends LinearLayout {

    public PercentLinearLayout(Context context) {
        super(context);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
