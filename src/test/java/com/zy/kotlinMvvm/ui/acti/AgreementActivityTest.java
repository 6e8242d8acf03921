/*
 * Checks that each row of AgreementActivity opens AgreementWebActivity with the row's title in its
 * title bar and loads the matching asset page.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.hjq.bar.TitleBar;
import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;

import org.junit.Test;

public class AgreementActivityTest extends AppTestSupport {

    /**
     * Starts the web screen from the intent the clicked row started, checks its title against the
     * intent's title extra, and returns the URL its WebView loaded last.
     */
    private String pageFor(int row) {
        AgreementActivity agreement = start(AgreementActivity.class);
        click(agreement, row);
        Intent intent = next(agreement);
        AgreementWebActivity web = start(AgreementWebActivity.class, intent);
        assertEquals(intent.getStringExtra("title"), ((TitleBar) web.findViewById(R.id.tb_agreement_web_title)).getTitle().toString());
        return shadowOf((WebView) web.findViewById(R.id.wb_agreement_web)).getLastLoadedUrl();
    }

    @Test
    public void eachRowOpensItsPage() {
        assertEquals("file:///android_asset/privacyAgreement.htm", pageFor(R.id.sb_agreement_1));
        assertEquals("file:///android_asset/serverAgreement.htm", pageFor(R.id.sb_agreement_2));
    }
}
