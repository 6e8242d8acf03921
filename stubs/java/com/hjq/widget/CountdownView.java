// Stand-in for com.hjq.widget.CountdownView (not served): a text button that counts down 60
// seconds after a click, during which it cannot be clicked; resetState stops it at once.
package com.hjq.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;
    private CharSequence mRecordText;
    private int mCurrentSecond;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // The app's own listener runs first; it may reset the countdown when the phone is wrong.
        if (!isEnabled()) {
            return false;
        }
        mRecordText = getText();
        mCurrentSecond = TOTAL_SECONDS;
        setEnabled(false);
        post(this);
        return super.performClick();
    }

    public void resetState() {
        removeCallbacks(this);
        mCurrentSecond = 0;
        if (mRecordText != null) {
            setText(mRecordText);
        }
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mCurrentSecond <= 0) {
            resetState();
            return;
        }
        setText(mCurrentSecond + " 秒");
        mCurrentSecond--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
