// Stand-in for MPAndroidChart's BarChart (not served by any registry): keeps the bar series it is
// given and draws each entry plainly as a rectangle of its series' colour, centred on its x (side
// by side after BarData.groupBars), over the axes of BarLineChartBase.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class BarChart extends BarLineChartBase {

    private BarData mData;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() {
        return mData;
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    @Override
    protected boolean hasDrawableData() {
        if (mData == null) {
            return false;
        }
        for (BarDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected float getDataXMin() {
        float v = Float.MAX_VALUE;
        for (BarDataSet set : mData.getDataSets()) {
            v = Math.min(v, set.getXMin());
        }
        return v - mData.getBarWidth() / 2f;
    }

    @Override
    protected float getDataXMax() {
        float v = -Float.MAX_VALUE;
        for (BarDataSet set : mData.getDataSets()) {
            v = Math.max(v, set.getXMax());
        }
        return v + mData.getBarWidth() / 2f;
    }

    @Override
    protected float getDataYMin() {
        // Starting at 0 keeps every bar's baseline on the axis; the library's axis follows the
        // data's own minimum unless an axis minimum is set.
        float v = 0f;
        for (BarDataSet set : mData.getDataSets()) {
            v = Math.min(v, set.getYMin());
        }
        return v;
    }

    @Override
    protected float getDataYMax() {
        float v = 0f;
        for (BarDataSet set : mData.getDataSets()) {
            v = Math.max(v, set.getYMax());
        }
        return v;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        float base = Math.max(getYMinShown(), Math.min(0f, getYMaxShown()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(sp(mData.getValueTextSize()));
        for (BarDataSet set : mData.getDataSets()) {
            ValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : new ValueFormatter();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float top = py(Math.max(e.getY(), base));
                float bottom = py(Math.min(e.getY(), base));
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(px(e.getX() - half), top, px(e.getX() + half), bottom, mPaint);
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(set.getValueTextColor(i));
                    // The label always sits just above the bar's top here, while the library by
                    // default puts a negative value's label below its bar.
                    canvas.drawText(formatter.getFormattedValue(e.getY()), px(e.getX()), top - dp(2f), mPaint);
                }
            }
        }
    }
}
