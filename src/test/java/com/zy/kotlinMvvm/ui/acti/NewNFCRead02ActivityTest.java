/*
 * Touches simulated NFC tags on the passive-tag screen, opened in mode "3". A tag the server knows
 * brings up a sheet whose rows open either the record report or the equipment edit screen. A tag
 * it does not know goes straight to the edit screen with its uid. Each touch is followed by a wait
 * for the dialog or the started screen, because the lookup answers asynchronously.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zy.kotlinMvvm.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class NewNFCRead02ActivityTest extends LabelTestSupport {

    @Test
    public void aPassiveTagOpensItsRecordOrTheRegistration() throws Exception {
        nfcAndGpsOn();
        ActivityController<NewNFCRead02Activity> screen = open(NewNFCRead02Activity.class,
                new Intent(context(), NewNFCRead02Activity.class).putExtra("type", "3"));
        // The first uid is registered on the server and the second is not, and that difference
        // splits the two outcomes.
        NfcTag registered = new NfcTag(uid("04A1B2C3D4E5F6"), null);
        registered.touch(screen);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickInDialog(R.id.tv_content_01);
        assertEquals("1001", opened(screen.get(), ReportProductPdfActivity.class).getStringExtra("goods_id"));
        // Touching the same tag again on the same screen shows the sheet a second time, so its
        // third row can be tried.
        registered.touch(screen);
        await(() -> ShadowDialog.getLatestDialog().isShowing());
        clickInDialog(R.id.tv_content_03);
        assertEquals("04A1B2C3D4E5F6", opened(screen.get(), EquipmentModifyActivity.class).getStringExtra("wuyuan_id"));

        new NfcTag(uid("04A1B2C3D4E5AA"), null).touch(screen);
        await(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        assertEquals("04A1B2C3D4E5AA", opened(screen.get(), EquipmentModifyActivity.class).getStringExtra("wuyuan_id"));
    }
}
