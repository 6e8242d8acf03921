// Stand-in for MPAndroidChart's PieChart (not served by any registry): keeps the data, colours and
// texts it is given and draws them plainly: a ring (or pie) of arcs, slice labels and values, and
// the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieChart extends Chart {

    private PieData mData;
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private float mHoleRadius = 50f;
    private CharSequence mCenterText = "";
    private float mCenterTextSize = 12f;
    private int mCenterTextColor = Color.BLACK;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private boolean mDrawEntryLabels = true;
    private boolean mRotationEnabled = true;
    private float mRotationAngle = 270f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieData getData() {
        return mData;
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public boolean isUsePercentValues() {
        return mUsePercentValues;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /** Hole radius in percent of the pie radius. */
    public float getHoleRadius() {
        return mHoleRadius;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    /**
     * This stub only stores the flag and handles no touch, so the pie never turns on a drag as
     * MPAndroidChart's does when rotation is on.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF content = getContentRect();
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        float cx = content.centerX();
        float cy = content.centerY();
        float radius = Math.min(content.width(), content.height()) / 2f;
        if (set != null && radius > 0f) {
            boolean outside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE
                    || set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            if (outside) {
                radius *= 0.75f;
            }
            drawSlices(canvas, set, cx, cy, radius);
        }
        if (mDrawHole && mCenterText.length() > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mCenterTextColor);
            mPaint.setTextSize(sp(mCenterTextSize));
            mPaint.setTextAlign(Paint.Align.CENTER);
            String text = mCenterText.toString();
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float height = (fm.descent - fm.ascent) * text.split("\n").length;
            drawLines(canvas, text, cx, cy - height / 2f, mPaint);
        }
        drawDescription(canvas);
    }

    private void drawSlices(Canvas canvas, IPieDataSet set, float cx, float cy, float radius) {
        List<PieEntry> entries = set.getEntries();
        float sum = mData.getYValueSum();
        if (sum <= 0f) {
            return;
        }
        float ring = mDrawHole ? radius * (1f - mHoleRadius / 100f) : radius;
        float mid = radius - ring / 2f;
        RectF ringOval = new RectF(cx - mid, cy - mid, cx + mid, cy + mid);
        RectF pieOval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        ValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : new ValueFormatter();
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = 360f * entry.getValue() / sum;
            if (sweep <= 0f) {
                continue;
            }
            mPaint.setColor(set.getColor(i));
            // The hole is left open in this stub, so the view background shows through, whereas
            // MPAndroidChart fills the hole with a hole colour, white by default.
            if (mDrawHole) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(ring);
                canvas.drawArc(ringOval, angle, sweep, false, mPaint);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawArc(pieOval, angle, sweep, true, mPaint);
            }
            double rad = Math.toRadians(angle + sweep / 2f);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            String label = mDrawEntryLabels && entry.getLabel() != null ? entry.getLabel() : "";
            float value = mUsePercentValues ? entry.getValue() / sum * 100f : entry.getValue();
            String valueText = set.isDrawValuesEnabled() ? formatter.getFormattedValue(value) : "";
            boolean labelOut = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            boolean valueOut = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            if (labelOut || valueOut) {
                String outLabel = labelOut ? label : "";
                String outValue = valueOut ? valueText : "";
                if (!outLabel.isEmpty() || !outValue.isEmpty()) {
                    drawOutside(canvas, set, i, cx, cy, radius, cos, sin, outLabel, outValue);
                }
            }
            float tx = cx + mid * cos;
            float ty = cy + mid * sin;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // This stub puts the label on top with the value one line below it, the reverse of
            // MPAndroidChart, which draws the value first and the label a line lower.
            if (!labelOut && !label.isEmpty()) {
                mPaint.setColor(mEntryLabelColor);
                mPaint.setTextSize(sp(mEntryLabelTextSize));
                canvas.drawText(label, tx, ty, mPaint);
                ty += mPaint.getTextSize();
            }
            if (!valueOut && !valueText.isEmpty()) {
                mPaint.setColor(set.getValueTextColor(i));
                mPaint.setTextSize(sp(mData.getValueTextSize()));
                canvas.drawText(valueText, tx, ty, mPaint);
            }
            angle += sweep;
        }
    }

    private void drawOutside(Canvas canvas, IPieDataSet set, int index, float cx, float cy, float radius,
                             float cos, float sin, String label, String value) {
        float x1 = cx + radius * cos;
        float y1 = cy + radius * sin;
        float x2 = cx + (radius + dp(12f)) * cos;
        float y2 = cy + (radius + dp(12f)) * sin;
        float x3 = x2 + (cos >= 0f ? dp(10f) : -dp(10f));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setColor(set.getValueLineColor());
        canvas.drawLine(x1, y1, x2, y2, mPaint);
        canvas.drawLine(x2, y2, x3, y2, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(cos >= 0f ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float tx = x3 + (cos >= 0f ? dp(2f) : -dp(2f));
        float ty = y2;
        if (!label.isEmpty()) {
            mPaint.setColor(mEntryLabelColor);
            mPaint.setTextSize(sp(mEntryLabelTextSize));
            canvas.drawText(label, tx, ty, mPaint);
            ty += mPaint.getTextSize();
        }
        if (!value.isEmpty()) {
            mPaint.setColor(set.getValueTextColor(index));
            mPaint.setTextSize(sp(mData.getValueTextSize()));
            canvas.drawText(value, tx, ty, mPaint);
        }
    }
}
