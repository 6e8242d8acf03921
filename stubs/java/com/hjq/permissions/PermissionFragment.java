// Stand-in for XXPermissions' request fragment (not served by any registry): a headless androidx
// fragment that asks for the permissions and, on the answer, reports to OnPermission and leaves.
package com.hjq.permissions;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    public static final String TAG = "XXPermissions";
    /**
     * One fixed code serves every request, whereas the library picks a distinct request code for
     * each fragment.
     */
    static final int REQUEST_CODE = 0x5050;

    private final List<String> mToAsk = new ArrayList<>();
    private final List<String> mGranted = new ArrayList<>();
    private final List<String> mDenied = new ArrayList<>();
    private OnPermission mCallback;

    static PermissionFragment create(List<String> toAsk, List<String> granted, List<String> denied,
                                     OnPermission callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mToAsk.addAll(toAsk);
        fragment.mGranted.addAll(granted);
        fragment.mDenied.addAll(denied);
        fragment.mCallback = callback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCallback == null) {
            // Re-created by the system without its caller: nothing to report to.
            finish();
            return;
        }
        // Only runtime permissions are asked; the library also routes special ones, such as
        // overlay or install-packages access, through their settings pages.
        requestPermissions(mToAsk.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mCallback == null) {
            return;
        }
        boolean quick = false;
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mGranted.add(permissions[i]);
            } else {
                mDenied.add(permissions[i]);
                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    quick = true;
                }
            }
        }
        OnPermission callback = mCallback;
        mCallback = null;
        finish();
        XXPermissions.report(callback, mGranted, mDenied, quick);
    }

    private void finish() {
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
