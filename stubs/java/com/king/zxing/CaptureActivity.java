// Stand-in for ZXingLite's CaptureActivity (not served by any registry): the camera is a device, so
// the capture screen only shows the subclass's layout and hands decoded text, given to
// getCaptureHelper().onResult(text) by a host or test, to onResultCallback.
package com.king.zxing;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class CaptureActivity extends AppCompatActivity {

    public static final String KEY_RESULT = "SCAN_RESULT";

    private CaptureHelper mCaptureHelper;
    private View mIvTorch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        mIvTorch = findOptionalView(getIvTorchId());
        if (mIvTorch != null) {
            // No torch to switch: the toggle only shows its state.
            mIvTorch.setOnClickListener(v -> v.setSelected(!v.isSelected()));
        }
        mCaptureHelper = new CaptureHelper(this);
    }

    /** The screen's layout; 0 leaves the content empty. */
    public int getLayoutId() {
        // ZXingLite returns its own capture layout here, so in this stub only subclasses that
        // override it show anything.
        return 0;
    }

    public int getIvTorchId() {
        return idByName("ivTorch");
    }

    public CaptureHelper getCaptureHelper() {
        return mCaptureHelper;
    }

    /** Called with each decoded text; return true when it is handled here. */
    public boolean onResultCallback(String result) {
        return false;
    }

    private View findOptionalView(int id) {
        return id == 0 ? null : findViewById(id);
    }

    private int idByName(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }
}
