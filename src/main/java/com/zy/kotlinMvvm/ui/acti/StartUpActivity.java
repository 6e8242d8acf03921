/*
 * Splash screen that runs a five-second skip countdown, then opens the login screen or the main
 * screen. When a token is stored, initData asks the presenter to log in with it, and the success
 * or error callback sets login_start. The timer's onFinish reads login_start to choose the next
 * screen, while the skip label checks only the role saved in preferences. onDestroy cancels the
 * timer so a destroyed activity does not start another screen.
 */
package com.zy.kotlinMvvm.ui.acti;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.android.percent.support.PercentRelativeLayout;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.bean.UserInfoBean;
import com.zy.kotlinMvvm.helper.SPUtils;
import com.zy.kotlinMvvm.mvp.MvpActivity;
import com.zy.kotlinMvvm.ui.contract.StartUpContract;
import com.zy.kotlinMvvm.ui.presenter.StartUpPresenter;

/**
 * 启动页
 */
public class StartUpActivity extends MvpActivity<StartUpPresenter> implements StartUpContract.View {

    @BindView(R.id.tv_start_up_jump)
    TextView svStartUpJump;
    @BindView(R.id.stat_up_layout)
    PercentRelativeLayout start_up_layout;
    private String TAG = "StartUpActivity";
    private CountDownTimer downTimer;

    private long code = 0;
    private String name = "";

    /**
     * Seconds shown on the skip label. Each tick subtracts one before displaying it, so the first
     * tick shows 跳过4.
     */
    private int downTime = 5;

    /**
     * Route read when the countdown ends. It stays "login" when no token request was sent or none
     * has answered yet; otherwise it holds the server's role key or the saved USER_GRADE.
     */
    private String login_start = "login";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_up;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected StartUpPresenter createPresenter() {
        return new StartUpPresenter();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this cancel, onFinish could still fire after destruction and start an activity
        // from a dead screen.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        start_up_layout.setSystemUiVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        // The token request runs alongside the countdown, so its answer only affects routing if it
        // arrives before the five seconds end.
        if (!SPUtils.get("USER_TOKEN", "").equals("")) {
            getPresenter().login_token();
        }
        // setDownTimes must come before start, because it is what creates downTimer.
        setDownTimes();
        downTimer.start();
        getAppVersionContent();
    }

    @OnClick(R.id.tv_start_up_jump)
    public void onViewClick(View view) {
        if (view.getId() == R.id.tv_start_up_jump) {
            loginPower();
        }
    }

    @Override
    public void getLogin_tokenSuccess(UserInfoBean userInfoBean) {
        // The first role's key becomes the route; get(0) needs the roles list to hold at least one
        // entry.
        login_start = userInfoBean.getUser().getRoles().get(0).getRoleKey();
        SPUtils.put("USER_GRADE", login_start);
        SPUtils.put("USER_PHONE", userInfoBean.getUser().getPhonenumber());
        SPUtils.put("USER_NAME", userInfoBean.getUser().getNickName());
    }

    @Override
    public void getLogin_tokenError(String error) {
        Log.e("TAG", "loglin_token:" + error);
        // Falls back to the role saved by an earlier successful login; an empty value sends
        // onFinish to the login screen.
        login_start = ("" + SPUtils.get("USER_GRADE", ""));
    }

    /**
     * 获取版本名称和版本号
     */
    private void getAppVersionContent() {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            code = pi.versionCode;
            name = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据保存的用户角色跳转
     */
    private void loginPower() {
        // Unlike onFinish, the skip path reads only the stored USER_GRADE and ignores login_start.
        if (SPUtils.get("USER_GRADE", "").equals("")) {
            //没有角色信息,去登录
            startActivityFinish(new Intent(StartUpActivity.this, LoginActivity.class));
        } else {
            //去主页
            startActivityFinish(new Intent(StartUpActivity.this, MainActivity.class));
        }
    }

    public void setDownTimes() {
        downTimer = new CountDownTimer(5000, 1000) {//构造方法
            @Override
            public void onTick(long millisUntilFinished) {
                downTime = downTime - 1;
                svStartUpJump.setText("跳过" + downTime);
            }

            @Override
            public void onFinish() {
                // Both the untouched default and an empty role mean there is no usable role, so
                // the user goes to login.
                if (login_start.equals("login") | login_start.equals("")) {
                    Intent login_intent = new Intent(StartUpActivity.this, LoginActivity.class);
                    startActivityFinish(login_intent);
                } else {
                    startActivityFinish(new Intent(StartUpActivity.this, MainActivity.class));
                }
            }
        };
    }


}
