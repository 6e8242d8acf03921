/*
 * Checks the temperature history screen for a signed-in user, opened with a record id and a device
 * number. A known record lists its sixty readings with their times. An unknown one shows the
 * failure page instead of the list.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.helper.SPUtils;

import org.junit.Before;
import org.junit.Test;

public class TemperatureListActivityTest extends AppTestSupport {

    @Before
    public void signIn() throws Exception {
        SPUtils.put("USER_TOKEN", login("13800000002", "123456"));
    }

    private static TemperatureListActivity open(String id) {
        Intent intent = new Intent(context(), TemperatureListActivity.class).putExtra("id", id).putExtra("number", "QR-TRUCK-0002");
        return start(TemperatureListActivity.class, intent);
    }

    @Test
    public void historyListsEveryReadingWithItsTime() {
        TemperatureListActivity activity = open("1002");
        RecyclerView list = activity.findViewById(R.id.rv_temperature_list);
        // Waits for both the full item count and laid-out rows, because the first row's views are
        // read next.
        await(() -> list.getAdapter().getItemCount() == 60 && list.getChildCount() > 0);
        assertEquals("QR-TRUCK-0002", ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
        View first = list.getChildAt(0);
        assertEquals("3.5℃", ((TextView) first.findViewById(R.id.tv_temperature)).getText().toString());
        // Only the length of the time text, 19 characters, is checked, not its value.
        assertEquals(19, ((TextView) first.findViewById(R.id.tv_time)).getText().length());
    }

    @Test
    public void anUnknownRecordShowsTheFailurePage() {
        TemperatureListActivity activity = open("9999");
        awaitToast("业务记录不存在");
        // The failure page takes the place of the list, which is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_fial_layut).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_temperature_list).getVisibility());
    }
}
