// Stand-in for sunfusheng's MarqueeView 1.3.x (not served by any registry): a one-line text view
// that shows the given texts one at a time, moving on every few seconds, and reports clicks with
// the position shown.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A plain TextView that swaps its text with no animation. The library's MarqueeView is an animated
 * ViewFlipper that holds one TextView for each text.
 */
public class MarqueeView extends TextView {

    /** How long each text stays, in milliseconds. */
    public static final long INTERVAL = 3000;

    private final List<CharSequence> mMessages = new ArrayList<>();
    private int mPosition;
    private OnItemClickListener mOnItemClickListener;

    private final Runnable mFlip = new Runnable() {
        @Override
        public void run() {
            if (mMessages.size() > 1) {
                showPosition((mPosition + 1) % mMessages.size());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            if (mOnItemClickListener != null && !mMessages.isEmpty()) {
                mOnItemClickListener.onItemClick(mPosition, this);
            }
        });
    }

    /** Shows the texts from the first one on, moving to the next every INTERVAL ms. */
    public void startWithList(List<? extends CharSequence> messages) {
        removeCallbacks(mFlip);
        mMessages.clear();
        if (messages != null) {
            mMessages.addAll(messages);
        }
        if (mMessages.isEmpty()) {
            mPosition = 0;
            setText(null);
            return;
        }
        showPosition(0);
        postDelayed(mFlip, INTERVAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** The texts being shown in turn. */
    public List<CharSequence> getMessages() {
        return Collections.unmodifiableList(mMessages);
    }

    /** The position of the text shown now. */
    public int getPosition() {
        return mPosition;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mFlip);
        if (mMessages.size() > 1) {
            postDelayed(mFlip, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFlip);
        super.onDetachedFromWindow();
    }

    private void showPosition(int position) {
        mPosition = position;
        setText(mMessages.get(position));
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
