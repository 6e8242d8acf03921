// Stand-in for com.bigkoo.pickerview (not served): a plain date dialog bounded by the range; the
// chosen day (at 00:00) goes to the app's listener.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final Calendar mDate;
    private final Calendar mStartDate;
    private final Calendar mEndDate;
    private final String mCancelText;
    private final String mSubmitText;
    private final Integer mCancelColor;
    private final Integer mSubmitColor;
    private final boolean mOutSideCancelable;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date,
                          Calendar startDate, Calendar endDate, String cancelText, String submitText,
                          Integer cancelColor, Integer submitColor, boolean outSideCancelable) {
        mContext = context;
        mListener = listener;
        mDate = date != null ? date : Calendar.getInstance();
        mStartDate = startDate;
        mEndDate = endDate;
        mCancelText = cancelText;
        mSubmitText = submitText;
        mCancelColor = cancelColor;
        mSubmitColor = submitColor;
        mOutSideCancelable = outSideCancelable;
    }

    public void show() {
        if (mContext == null) {
            return;
        }
        boolean ranged = mStartDate != null && mEndDate != null && !mStartDate.after(mEndDate);
        DatePickerDialog dialog = new DatePickerDialog(mContext, (picker, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(year, month, day);
            if (ranged) {
                // The calendar view may still hand back a day outside the range.
                long millis = Math.max(dayEdge(mStartDate, false), Math.min(chosen.getTimeInMillis(), dayEdge(mEndDate, false)));
                chosen.setTimeInMillis(millis);
            }
            if (mListener != null) {
                // The library passes the view given to show(View), which is null after a plain
                // show(); this stub passes the DatePicker.
                mListener.onTimeSelect(chosen.getTime(), picker);
            }
        }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
        if (ranged) {
            dialog.getDatePicker().setMinDate(dayEdge(mStartDate, false));
            dialog.getDatePicker().setMaxDate(dayEdge(mEndDate, true));
        }
        // The dialog's own click handling sets the date (positive) or cancels (negative).
        if (mSubmitText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, mSubmitText, dialog);
        }
        if (mCancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mCancelText, dialog);
        }
        dialog.setCanceledOnTouchOutside(mOutSideCancelable);
        dialog.show();
        tint(dialog.getButton(DialogInterface.BUTTON_POSITIVE), mSubmitColor);
        tint(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), mCancelColor);
    }

    private static long dayEdge(Calendar day, boolean end) {
        Calendar edge = Calendar.getInstance();
        edge.clear();
        edge.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        if (end) {
            edge.add(Calendar.DAY_OF_MONTH, 1);
            return edge.getTimeInMillis() - 1;
        }
        return edge.getTimeInMillis();
    }

    private static void tint(Button button, Integer color) {
        if (button != null && color != null) {
            button.setTextColor(color);
        }
    }
}
