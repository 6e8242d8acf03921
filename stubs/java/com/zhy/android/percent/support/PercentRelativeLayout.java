// Stand-in for com.zhy.android.percent.support.PercentRelativeLayout (not served): the app uses it
// only as a view type, so a plain RelativeLayout does.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Percent size attributes on children are ignored here. The library's layout sizes its children by
 * them.
 */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
