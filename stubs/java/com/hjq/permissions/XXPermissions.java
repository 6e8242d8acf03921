// Stand-in for XXPermissions (not served by any registry): asks through Android's own runtime
// permission API, using a headless fragment to receive the answer, and reports it to OnPermission.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (permission != null && !mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    /**
     * Reports at once when nothing is left to ask (every permission held, or the rest not declared
     * in the manifest, which count as denied, as do all when the activity is no FragmentActivity);
     * otherwise asks the user through a headless PermissionFragment and reports when the answer
     * comes: hasPermission(granted, isAll) if any were granted, then noPermission(denied, quick)
     * if any were denied.
     */
    public void request(OnPermission callback) {
        List<String> granted = new ArrayList<>();
        List<String> undeclared = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        List<String> declared = declaredPermissions(mActivity);
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else if (!declared.contains(permission)) {
                undeclared.add(permission);
            } else {
                toAsk.add(permission);
            }
        }
        if (toAsk.isEmpty() || !(mActivity instanceof FragmentActivity)) {
            undeclared.addAll(toAsk);
            report(callback, granted, undeclared, false);
            return;
        }
        FragmentManager manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
        PermissionFragment fragment = PermissionFragment.create(toAsk, granted, undeclared, callback);
        manager.beginTransaction().add(fragment, PermissionFragment.TAG).commitNowAllowingStateLoss();
    }

    /** Opens the system settings page of this app, where the user can grant permissions by hand. */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static void report(OnPermission callback, List<String> granted, List<String> denied, boolean quick) {
        if (denied.isEmpty()) {
            callback.hasPermission(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            callback.hasPermission(granted, false);
        }
        callback.noPermission(denied, quick);
    }

    private static List<String> declaredPermissions(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return Arrays.asList(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // Counts as declaring nothing.
        }
        return Collections.emptyList();
    }
}
