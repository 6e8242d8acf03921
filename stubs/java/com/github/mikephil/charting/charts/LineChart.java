// Stand-in for MPAndroidChart's LineChart (not served by any registry): keeps the lines it is
// given and draws each plainly as a polyline over its points, with dots and values if asked, over
// the axes and limit lines of BarLineChartBase.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class LineChart extends BarLineChartBase {

    private LineData mData;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    @Override
    protected boolean hasDrawableData() {
        if (mData == null) {
            return false;
        }
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected float getDataXMin() {
        float v = Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            v = Math.min(v, set.getXMin());
        }
        return v;
    }

    @Override
    protected float getDataXMax() {
        float v = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            v = Math.max(v, set.getXMax());
        }
        return v;
    }

    @Override
    protected float getDataYMin() {
        float v = Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            v = Math.min(v, set.getYMin());
        }
        return v;
    }

    @Override
    protected float getDataYMax() {
        float v = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            v = Math.max(v, set.getYMax());
        }
        return v;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(px(e.getX()), py(e.getY()));
                } else {
                    path.lineTo(px(e.getX()), py(e.getY()));
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            ValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : new ValueFormatter();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(sp(mData.getValueTextSize()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getColor());
                    // Each dot gets a fixed radius of 2.5 dp in this stub, whereas MPAndroidChart
                    // draws the dot with the data set's own circle radius.
                    canvas.drawCircle(px(e.getX()), py(e.getY()), dp(2.5f), mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(set.getValueTextColor(i));
                    canvas.drawText(formatter.getFormattedValue(e.getY()), px(e.getX()), py(e.getY()) - dp(4f), mPaint);
                }
            }
        }
    }
}
