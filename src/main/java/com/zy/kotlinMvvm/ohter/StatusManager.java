/*
 * Shows a wait dialog during loading and, for empty or failed results, an icon and hint in a
 * page's tv_empty_text view. One dialog is built on first use and reused. The hint view found by
 * the last showLayout is remembered so showComplete can hide it.
 */
package com.zy.kotlinMvvm.ohter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.hjq.base.BaseDialog;
import com.hjq.dialog.WaitDialog;
import com.zy.kotlinMvvm.R;

/**
 * 界面状态管理类: the wait dialog while loading, and the hint text (tv_empty_text) of a page for
 * empty or failed data
 */
public final class StatusManager {

    private BaseDialog mDialog;
    private TextView mHintView;

    public void showLoading(FragmentActivity activity) {
        // No dialog is shown for a missing or finishing activity; the dialog stays tied to the
        // activity of the first call.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new WaitDialog.Builder(activity).setMessage("加载中...").create();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void showComplete() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mHintView != null) {
            mHintView.setVisibility(View.GONE);
        }
    }

    public void showEmpty(View view) {
        showLayout(view, android.R.drawable.ic_menu_info_details, R.string.status_layout_no_data);
    }

    public void showError(View view) {
        showLayout(view, android.R.drawable.ic_dialog_alert, R.string.status_layout_error_request);
    }

    /**
     * A null view returns here without dismissing the dialog, unlike the Drawable overload.
     */
    public void showLayout(View view, int drawableId, int stringId) {
        if (view == null) {
            return;
        }
        showLayout(view, ContextCompat.getDrawable(view.getContext(), drawableId), view.getContext().getString(stringId));
    }

    public void showLayout(View view, Drawable drawable, CharSequence hint) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // A null view, or a layout without tv_empty_text, leaves mHintView null, so nothing is
        // shown and showComplete later hides nothing.
        mHintView = view == null ? null : view.findViewById(R.id.tv_empty_text);
        if (mHintView != null) {
            mHintView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mHintView.setText(hint);
            mHintView.setVisibility(View.VISIBLE);
        }
    }
}
