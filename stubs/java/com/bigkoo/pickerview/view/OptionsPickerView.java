// Stand-in for com.bigkoo.pickerview (not served): a plain dialog listing the options; the chosen
// one's index, or the first with the confirm button, goes to the app's listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context mContext;
    private final String mTitle;
    private final OnOptionsSelectListener mListener;
    private final List<T> mItems = new ArrayList<>();

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        mContext = context;
        mTitle = title;
        mListener = listener;
    }

    public void setPicker(List<? extends T> options1Items) {
        mItems.clear();
        mItems.addAll(options1Items);
    }

    public void show() {
        CharSequence[] labels = new CharSequence[mItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(mItems.get(i));
        }
        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setItems(labels, (dialog, which) -> mListener.onOptionsSelect(which, 0, 0, null))
                // the picker's confirm button reports the wheel's selection, the first option
                .setPositiveButton("确定", (dialog, which) -> mListener.onOptionsSelect(0, 0, 0, null))
                .show();
    }
}
