// Stand-in for UpdateAppUtils 2.x (teprinciple, not served by any registry): downloading and
// installing an APK is a store/device service, so update() only shows the update dialog (the
// app's layout from UiConfig, or a plain one) with the title and keeps the url it was given;
// confirming just closes it.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import listener.OnInitUiListener;
import model.UiConfig;
import model.UpdateConfig;

public final class UpdateAppUtils {

    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();

    private static Context sContext;
    private static Application sTracked;
    private static Activity sResumedActivity;
    private static String sLastApkUrl;
    private static AlertDialog sLastDialog;

    private UiConfig mUiConfig = new UiConfig("SIMPLE", 0);
    private OnInitUiListener mOnInitUiListener;
    private String mApkUrl;
    private CharSequence mUpdateTitle;

    private UpdateAppUtils() {
    }

    /**
     * Gives the stand-in the app (or an activity); from then on the dialog is shown on the
     * activity in front. Without it update() only records what it was asked.
     */
    public static void init(Context context) {
        sContext = context;
        if (context instanceof Activity) {
            sResumedActivity = (Activity) context;
        }
        Context app = context.getApplicationContext();
        if (app instanceof Application && app != sTracked) {
            sTracked = (Application) app;
            ((Application) app).registerActivityLifecycleCallbacks(new ResumedTracker());
        }
    }

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        mUiConfig = uiConfig;
        return this;
    }

    public UpdateAppUtils setOnInitUiListener(OnInitUiListener listener) {
        mOnInitUiListener = listener;
        return this;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        mApkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence title) {
        mUpdateTitle = title;
        return this;
    }

    /** Records the url and shows the update dialog on the activity in front, if known. */
    public UpdateAppUtils update() {
        sLastApkUrl = mApkUrl;
        Activity activity = sResumedActivity;
        if (activity == null && sContext instanceof Activity) {
            activity = (Activity) sContext;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return this;
        }
        UpdateConfig updateConfig = new UpdateConfig();
        int layoutId = mUiConfig == null ? 0 : mUiConfig.getCustomLayoutId();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = null;
        if (layoutId != 0) {
            view = LayoutInflater.from(activity).inflate(layoutId, null);
            TextView title = findByName(view, "tv_update_title");
            if (title != null) {
                title.setText(mUpdateTitle);
            }
            builder.setView(view);
        } else {
            builder.setTitle(mUpdateTitle)
                    .setPositiveButton("立即更新", null)
                    .setNegativeButton("暂不更新", null);
        }
        if (mOnInitUiListener != null) {
            mOnInitUiListener.onInitUpdateUi(view, updateConfig, mUiConfig);
        }
        AlertDialog dialog = builder.create();
        if (view != null) {
            View sure = findByName(view, "btn_update_sure");
            if (sure != null) {
                sure.setOnClickListener(v -> dialog.dismiss());
            }
            View cancel = findByName(view, "btn_update_cancel");
            if (cancel != null) {
                cancel.setOnClickListener(v -> dialog.dismiss());
            }
        }
        dialog.show();
        sLastDialog = dialog;
        return this;
    }

    /** The apk url of the last update() call, or null. */
    public static String getLastApkUrl() {
        return sLastApkUrl;
    }

    /** The dialog the last update() showed, or null when none was shown. */
    public static AlertDialog getLastDialog() {
        return sLastDialog;
    }

    private static <T extends View> T findByName(View root, String name) {
        Context context = root.getContext();
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }

    private static final class ResumedTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            sResumedActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (sResumedActivity == activity) {
                sResumedActivity = null;
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (sResumedActivity == activity) {
                sResumedActivity = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
