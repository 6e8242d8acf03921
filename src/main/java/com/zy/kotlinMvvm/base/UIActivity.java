/*
 * Gives every screen a fixed start-up order. onCreate first lays out the view, sets the status bar
 * flag and wires the title bar's left button, then initActivity calls initView followed by
 * initData. Subclasses supply the ids through getLayoutId and getTitleId, and an id of 0 or less
 * skips that step.
 */
package com.zy.kotlinMvvm.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * 界面基类: lays out the screen, sets the status bar and the title bar's back button, then runs
 * initView and initData
 */
public abstract class UIActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract int getTitleId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initActivity(savedInstanceState);
    }

    protected void initLayout() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark status bar icons. Because
        // setSystemUiVisibility sets the whole value, it also replaces any other system UI flags
        // on the decor view.
        if (isStatusBarEnabled() && statusBarDarkFont()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        View title = getTitleId() > 0 ? findViewById(getTitleId()) : null;
        // Only a TitleBar gets the listener; another kind of view with that id, or no view at all,
        // is left alone.
        if (title instanceof TitleBar) {
            ((TitleBar) title).setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    // The left button acts like the back key.
                    onBackPressed();
                }

                @Override
                public void onTitleClick(View v) {
                }

                @Override
                public void onRightClick(View v) {
                }
            });
        }
    }

    /**
     * MyActivity overrides this to bind its views before this runs, so initView can use them.
     */
    protected void initActivity(Bundle savedInstanceState) {
        initView(savedInstanceState);
        initData();
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 状态栏字体深色
     */
    public boolean statusBarDarkFont() {
        return true;
    }
}
