/*
 * Enables a main view only while every registered TextView has text, setting its alpha to 1 when
 * enabled and 0.5 when not. The helper watches each field itself and re-checks after every edit,
 * while the Builder gathers the main view and the fields. setMain must be called before build,
 * since the constructor checks the state at once.
 */
package com.zy.kotlinMvvm.widget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框辅助类: the main button is enabled (and opaque) only while every added field has text
 */
public final class InputTextHelper implements TextWatcher {

    private final View mMainView;
    private final List<TextView> mViewSet;

    private InputTextHelper(View view, List<TextView> viewSet) {
        mMainView = view;
        mViewSet = viewSet;
        for (TextView textView : viewSet) {
            textView.addTextChangedListener(this);
        }
        // Sets the initial state, so prefilled or empty fields are reflected before any typing.
        notifyChanged();
    }

    public void notifyChanged() {
        // With no fields added the loop is skipped and the main view is enabled.
        boolean enabled = true;
        for (TextView view : mViewSet) {
            if (view.getText().toString().isEmpty()) {
                enabled = false;
                break;
            }
        }
        mMainView.setEnabled(enabled);
        mMainView.setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        private View mView;
        private final List<TextView> mViewSet = new ArrayList<>();

        /**
         * The activity argument is not kept.
         */
        public Builder(Activity activity) {
        }

        public Builder setMain(View view) {
            mView = view;
            return this;
        }

        public Builder addView(TextView view) {
            mViewSet.add(view);
            return this;
        }

        public InputTextHelper build() {
            return new InputTextHelper(mView, mViewSet);
        }
    }
}
