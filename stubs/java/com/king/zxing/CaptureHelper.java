// Stand-in for ZXingLite's CaptureHelper (not served by any registry): keeps the scan settings the
// app chains and pauses after a result like single-shot decoding does; with no camera, decoded text
// comes in through onResult(String).
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;

import com.king.zxing.camera.FrontLightMode;

public class CaptureHelper {

    private final CaptureActivity mActivity;
    private boolean mPlayBeep;
    private boolean mVibrate;
    private FrontLightMode mFrontLightMode = FrontLightMode.AUTO;
    private float mTooDarkLux;
    private float mBrightEnoughLux;
    private boolean mContinuousScan;
    private boolean mAutoRestartPreviewAndDecode = true;
    private boolean mDecoding = true;

    public CaptureHelper(CaptureActivity activity) {
        mActivity = activity;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        // These settings are only stored. The stub never beeps, vibrates or switches the torch by
        // light level, which ZXingLite does.
        mPlayBeep = playBeep;
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        mVibrate = vibrate;
        return this;
    }

    public CaptureHelper frontLightMode(FrontLightMode mode) {
        mFrontLightMode = mode;
        return this;
    }

    public CaptureHelper tooDarkLux(float lux) {
        mTooDarkLux = lux;
        return this;
    }

    public CaptureHelper brightEnoughLux(float lux) {
        mBrightEnoughLux = lux;
        return this;
    }

    public CaptureHelper continuousScan(boolean continuousScan) {
        mContinuousScan = continuousScan;
        return this;
    }

    public CaptureHelper autoRestartPreviewAndDecode(boolean autoRestart) {
        mAutoRestartPreviewAndDecode = autoRestart;
        return this;
    }

    /** Resumes decoding after a single-shot result. */
    public void restartPreviewAndDecode() {
        mDecoding = true;
    }

    public boolean isDecoding() {
        return mDecoding;
    }

    /**
     * Hands in decoded text as the camera would (call on the main thread). Ignored while decoding
     * is paused; otherwise, in single-shot mode decoding pauses, the activity's onResultCallback
     * gets the text and, unless it returns true, the activity finishes with the text as
     * KEY_RESULT. Returns whether the text was delivered.
     */
    public boolean onResult(String text) {
        if (!mDecoding) {
            return false;
        }
        if (!mContinuousScan) {
            mDecoding = false;
        }
        boolean consumed = mActivity.onResultCallback(text);
        if (consumed) {
            if (!mContinuousScan && mAutoRestartPreviewAndDecode) {
                mDecoding = true;
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra(CaptureActivity.KEY_RESULT, text);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
        return true;
    }
}
