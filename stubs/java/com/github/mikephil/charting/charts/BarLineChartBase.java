// Stand-in for MPAndroidChart's BarLineChartBase (not served by any registry): the common part of
// the line and bar charts; keeps the X axis and the left Y axis and draws the grid, axis labels,
// limit lines and description around the data the subclass draws.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public abstract class BarLineChartBase extends Chart {

    private static final int MAX_LABELS = 50;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private RectF mPlot = new RectF();
    private float mXMin;
    private float mXMax = 1f;
    private float mYMin;
    private float mYMax = 1f;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /** False when there is nothing to draw; the data ranges below are then not asked for. */
    protected abstract boolean hasDrawableData();

    protected abstract float getDataXMin();

    protected abstract float getDataXMax();

    protected abstract float getDataYMin();

    protected abstract float getDataYMax();

    /** Draws the data; px and py map values to the plot. */
    protected abstract void drawData(Canvas canvas);

    protected float px(float x) {
        return mPlot.left + (x - mXMin) / (mXMax - mXMin) * mPlot.width();
    }

    protected float py(float y) {
        return mPlot.bottom - (y - mYMin) / (mYMax - mYMin) * mPlot.height();
    }

    protected float getYMinShown() {
        return mYMin;
    }

    protected float getYMaxShown() {
        return mYMax;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF content = getContentRect();
        // Room for the Y labels on the left and, when shown, the X labels below; never past the view.
        float bottomRoom = mXAxis.isEnabled() ? dp(30f) : dp(4f);
        mPlot = new RectF(Math.max(content.left, 0f) + dp(36f), Math.max(content.top, 0f) + dp(14f),
                Math.min(content.right, getWidth()) - dp(8f), Math.min(content.bottom, getHeight()) - bottomRoom);
        if (mPlot.width() <= 0f || mPlot.height() <= 0f) {
            return;
        }
        boolean hasData = hasDrawableData();
        mXMin = mXAxis.resolveMinimum(hasData ? getDataXMin() : 0f);
        mXMax = mXAxis.resolveMaximum(hasData ? getDataXMax() : 1f);
        // The library's YAxis by default widens the data range by 10% of it above and below; here
        // the data range is used as it is.
        mYMin = mAxisLeft.resolveMinimum(hasData ? getDataYMin() : 0f);
        mYMax = mAxisLeft.resolveMaximum(hasData ? getDataYMax() : 1f);
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1f;
        }
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }
        drawAxes(canvas);
        if (hasData) {
            canvas.save();
            canvas.clipRect(mPlot.left, mPlot.top - dp(14f), mPlot.right + dp(8f), mPlot.bottom);
            drawData(canvas);
            canvas.restore();
        }
        drawLimitLines(canvas);
        drawDescription(canvas);
    }

    private void drawAxes(Canvas canvas) {
        mPaint.setStrokeWidth(dp(0.5f));
        mPaint.setTextSize(sp(9f));
        if (mAxisLeft.isEnabled()) {
            float step = labelStep(mYMin, mYMax, mAxisLeft.getLabelCount());
            // Labels start exactly at the axis minimum here; the library starts them at the first
            // multiple of the interval at or above the minimum.
            float first = mYMin;
            for (int i = 0; i <= MAX_LABELS; i++) {
                float v = first + i * step;
                if (v > mYMax + step / 1000f) {
                    break;
                }
                float y = py(v);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(mPlot.left, y, mPlot.right, y, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mAxisLeft.getTextColor());
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(mAxisLeft.getFormattedLabel(v), mPlot.left - dp(4f), y + mPaint.getTextSize() / 3f, mPaint);
            }
        }
        if (mXAxis.isEnabled()) {
            float step = labelStep(mXMin, mXMax, mXAxis.getLabelCount());
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextAlign(Paint.Align.CENTER);
            float first = mXMin;
            for (int i = 0; i <= MAX_LABELS; i++) {
                float v = first + i * step;
                if (v > mXMax + step / 1000f) {
                    break;
                }
                String label = mXAxis.getFormattedLabel(v);
                if (!label.isEmpty()) {
                    drawLines(canvas, label, px(v), mPlot.bottom + dp(3f), mPaint);
                }
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
        canvas.drawLine(mPlot.left, mPlot.top, mPlot.left, mPlot.bottom, mPaint);
        canvas.drawLine(mPlot.left, mPlot.bottom, mPlot.right, mPlot.bottom, mPaint);
    }

    private void drawLimitLines(Canvas canvas) {
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            if (line.getLimit() < mYMin || line.getLimit() > mYMax) {
                continue;
            }
            float y = py(line.getLimit());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1f));
            mPaint.setColor(line.getLineColor());
            canvas.drawLine(mPlot.left, y, mPlot.right, y, mPaint);
            String label = line.getLabel();
            if (label != null && !label.isEmpty()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextSize(sp(9f));
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, mPlot.right, y - dp(2f), mPaint);
            }
        }
    }

    /** The distance between labels from the axis minimum: range / count, rounded up to a whole number when at least 1. */
    private static float labelStep(float min, float max, int count) {
        // The library rounds the label interval to a value with one significant digit, so steps
        // read as 1, 2, 5, 10 and the like; here only a step of at least 1 is rounded, and only up
        // to a whole number.
        float step = (max - min) / Math.max(1, count);
        return step >= 1f ? (float) Math.ceil(step - 1e-4) : step;
    }
}
