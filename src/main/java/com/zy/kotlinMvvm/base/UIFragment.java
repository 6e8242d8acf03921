/*
 * Sets up a fragment page once, running initView and then initData, at whichever of three moments
 * comes first. These are onActivityCreated (when the page is not lazy or is already visible), the
 * pager's setUserVisibleHint(true), or the page being unhidden. mInitialized stops a second setup,
 * and later unhidings call onRestart instead. The root view is inflated once and kept, so a
 * recreated view reuses it.
 */
package com.zy.kotlinMvvm.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 界面Fragment基类: inflates the layout, then runs initView and initData once, when the page is
 * first shown (lazily for pages that start hidden)
 */
public abstract class UIFragment<A extends MyActivity> extends Fragment {

    private A mActivity;
    private View mRootView;
    private Bundle mSavedState;
    private boolean mInitialized;

    protected abstract int getLayoutId();

    protected abstract int getTitleId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Erasure makes this a cast to MyActivity, so a host of another class throws here. A
        // MyActivity subclass other than A is only caught where the result is used as A.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for initView, which may run well after onCreate when loading is lazy.
        mSavedState = savedInstanceState;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier call is returned instead of inflating again. With no
        // positive layout id the fragment has no view.
        if (mRootView == null && getLayoutId() > 0) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets up now unless lazy loading applies and the page is hidden or not flagged visible.
        // For example, a pager's off-screen page has getUserVisibleHint false and waits for
        // setUserVisibleHint(true).
        if (!mInitialized && (!isLazyLoad() || (!isHidden() && getUserVisibleHint()))) {
            initFragment();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            becameVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may call this before the view exists; checking mRootView and isAdded defers
        // setup to onActivityCreated in that case.
        if (isVisibleToUser && !mInitialized && mRootView != null && isAdded()) {
            initFragment();
        }
    }

    private void becameVisible() {
        if (!mInitialized) {
            initFragment();
        } else {
            onRestart();
        }
    }

    /**
     * True: a page that starts hidden is set up when it is first shown
     */
    protected boolean isLazyLoad() {
        return true;
    }

    protected void initFragment() {
        // Set before initView and initData, so a visibility callback arriving during them cannot
        // start setup again.
        mInitialized = true;
        if (isStatusBarEnabled() && statusBarDarkFont()) {
            // Applied whenever a page is set up, so the last page set up decides the shared
            // window's flag.
            requireActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initView(mSavedState);
        initData();
    }

    /**
     * 再次可见时调用
     */
    protected void onRestart() {
    }

    public A getBindingActivity() {
        return mActivity;
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean statusBarDarkFont() {
        return true;
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
