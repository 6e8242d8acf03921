package com.zy.kotlinMvvm.helper;

import android.content.Context;
import android.nfc.NfcAdapter;

/**
 * NFC 开关检测: 0 = no NFC hardware, 1 = NFC switched off, 2 = NFC on
 */
public final class NfcUtil {

    private NfcUtil() {
    }

    /**
     * A null context is treated like missing NFC hardware and returns 0.
     */
    public static int isOPen(Context context) {
        NfcAdapter adapter = context == null ? null : NfcAdapter.getDefaultAdapter(context);
        if (adapter == null) {
            return 0;
        }
        return adapter.isEnabled() ? 2 : 1;
    }
}
