/*
 * Covers binding a mailbox address. The first test goes from MainActivity's third tab to
 * MailBoxBanningActivity and then to MailBoxInfoActivity, starting each screen from the intent the
 * previous one started, and checks the bound address both on screen and in SPUtils. The second
 * test checks that the binding screen sends nothing for an empty field and shows the server's
 * refusal for a malformed address.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.helper.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MailBoxActivityTest extends AppTestSupport {

    @Test
    public void aBoundAddressIsReadBackFromTheServer() throws Exception {
        // Account 13800000004 has no address bound yet, so the tab shows the unbound state first.
        SPUtils.put("USER_TOKEN", login("13800000004", "123456"));
        SPUtils.put("USER_GRADE", "operator");
        MainActivity main = start(MainActivity.class);
        main.selectTab(2);
        assertEquals("未绑定", ((TextView) main.findViewById(R.id.tv_mailbox_state)).getText().toString());
        click(main, R.id.my_fp_mailbox);
        Intent intent = next(main);
        assertEquals(MailBoxBanningActivity.class.getName(), intent.getComponent().getClassName());
        MailBoxBanningActivity banning = start(MailBoxBanningActivity.class, intent);
        type(banning, R.id.et_mailbox_binding_email, "zhao@example.com");
        click(banning, R.id.btn_mail_box_binding);
        awaitToast("邮箱绑定成功！");
        intent = next(banning);
        assertEquals(MailBoxInfoActivity.class.getName(), intent.getComponent().getClassName());
        MailBoxInfoActivity info = start(MailBoxInfoActivity.class, intent);
        TextView shown = info.findViewById(R.id.tv_email_imfo);
        // The info screen fills in the address after a server reply, so the test waits for the
        // text instead of reading it at once.
        await(() -> "zhao@example.com".equals(shown.getText().toString()));
        assertEquals("zhao@example.com", SPUtils.get("mailbox", ""));
    }

    @Test
    public void anEmptyAddressSendsNothingAndAMalformedOneIsRefused() throws Exception {
        SPUtils.put("USER_TOKEN", login("13800000001", "123456"));
        MailBoxBanningActivity banning = start(MailBoxBanningActivity.class);
        click(banning, R.id.btn_mail_box_binding);
        type(banning, R.id.et_mailbox_binding_email, "zhang.example.com");
        click(banning, R.id.btn_mail_box_binding);
        awaitToast("邮箱格式不正确");
        // the empty field went nowhere: the server refused only the malformed address
        assertEquals(1, ShadowToast.shownToastCount());
        // The refused address leaves the binding screen open and starts no next screen.
        assertNull(next(banning));
        assertFalse(banning.isFinishing());
    }
}
