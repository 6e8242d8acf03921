/*
 * Adds shared helpers to every screen built on UIActivity. Views are bound before UIActivity's
 * setup runs and are unbound on destroy. Each activity owns a StatusManager that shows loading
 * over the activity and shows empty or error over the window's content view. It also offers
 * shortcuts to start screens, hide the keyboard and require NFC and location before a feature is
 * used.
 */
package com.zy.kotlinMvvm.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.hjq.toast.ToastUtils;
import com.zy.kotlinMvvm.helper.GPS.LocationUtils;
import com.zy.kotlinMvvm.helper.NfcUtil;
import com.zy.kotlinMvvm.ohter.StatusManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 项目中的Activity基类: ButterKnife views, toasts, the loading dialog and screen switching
 */
public abstract class MyActivity extends UIActivity {

    private Unbinder mButterKnife;
    private final StatusManager mStatusManager = new StatusManager();

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Binding comes first because super.initActivity calls initView, which may use the bound
        // fields.
        mButterKnife = ButterKnife.bind(this);
        super.initActivity(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // showComplete is called while the activity is still alive, before the framework tears it
        // down.
        mStatusManager.showComplete();
        super.onDestroy();
        // mButterKnife is only set in initActivity, so it can still be null here.
        if (mButterKnife != null) {
            mButterKnife.unbind();
        }
    }

    public MyActivity getActivity() {
        return this;
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void showLoading() {
        mStatusManager.showLoading(this);
    }

    public void showComplete() {
        mStatusManager.showComplete();
    }

    public void showEmpty() {
        mStatusManager.showEmpty(getContentView());
    }

    public void showError() {
        mStatusManager.showError(getContentView());
    }

    private View getContentView() {
        return findViewById(android.R.id.content);
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityFinish(Class<? extends Activity> cls) {
        startActivityFinish(new Intent(this, cls));
    }

    /**
     * Starts the new screen and then finishes this one, so pressing back does not return here.
     */
    public void startActivityFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    /**
     * 检测gps和nfc开关
     */
    protected boolean checkGpsAndNfc() {
        // A result of 0 or 1 from NfcUtil.isOPen shows a toast and returns false. Any other result
        // moves on to the location check, so true comes back only when LocationUtils.isOPen also
        // passes.
        switch (NfcUtil.isOPen(this)) {
            case 0:
                toast("您的手机没有NFC功能， 不能使用");
                return false;
            case 1:
                toast("NFC功能未开启");
                return false;
            default:
                if (!LocationUtils.isOPen(this)) {
                    toast("GPS功能未开启");
                    return false;
                }
                return true;
        }
    }

    public void hideSoftKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
