/*
 * Tests how a manager manages the subordinate list: deleting a row, then the selection mode that
 * tv_modify_preserve switches on and off, with a single check, select-all and unselect-all.
 * RecyclerView binds only the rows in view, so checks on screen go through shownChecked. To prove
 * that a row's check survives recycling, the test scrolls the row off screen and back, then reads
 * adapter.listBeans.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.adapter.ModifysubordinateAdapter;
import com.zy.kotlinMvvm.helper.SPUtils;

import org.junit.Test;

public class ModifysubordinateActivityTest extends AppTestSupport {

    /** Whether every row on screen is checked (rows are checked as they are bound). */
    private static boolean shownChecked(RecyclerView list, ModifysubordinateAdapter adapter, boolean checked) {
        // Rows at NO_POSITION, which are being laid out or removed, are skipped, and an empty list
        // counts as matching.
        for (int i = 0; i < list.getChildCount(); i++) {
            int row = list.getChildAdapterPosition(list.getChildAt(i));
            if (row != RecyclerView.NO_POSITION && adapter.listBeans.get(row).getIscheck() != checked) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void aManagerRemovesAndSelectsSubordinates() throws Exception {
        SPUtils.put("USER_TOKEN", login("13800000002", "123456"));
        SPUtils.put("USER_GRADE", "manager");
        MainActivity main = start(MainActivity.class);
        main.selectTab(2);
        assertEquals(View.GONE, main.findViewById(R.id.my_fp_superior).getVisibility());
        click(main, R.id.my_fp_subordinate);
        Intent intent = next(main);
        assertEquals(ModifysubordinateActivity.class.getName(), intent.getComponent().getClassName());
        ModifysubordinateActivity activity = start(ModifysubordinateActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.rv_modifysubordinate_list);
        ModifysubordinateAdapter adapter = activity.getAdapter();
        // The list fills after a server reply, so the count is checked only once rows are on
        // screen: 21 before the delete.
        await(() -> list.getChildCount() > 0);
        assertEquals(21, adapter.getItemCount());
        // After deleting the first row, the test waits for the old second row to move up to the
        // top, leaving 20.
        list.getChildAt(0).findViewById(R.id.button_item_delete).performClick();
        await(() -> "张三1".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_item_name)).getText().toString()));
        assertEquals(20, adapter.getItemCount());

        click(activity, R.id.tv_modify_preserve);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_select_button).getVisibility());
        await(() -> list.getChildAt(0).findViewById(R.id.iv_ischeck).getVisibility() == View.VISIBLE);
        list.getChildAt(0).findViewById(R.id.iv_ischeck).performClick();
        // Scrolling to the end until row 0 has no view holder forces that row to be recycled;
        // scrolling back rebinds it, and the asserts show that its check stayed in listBeans while
        // row 1 stayed unchecked.
        list.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> list.findViewHolderForAdapterPosition(0) == null);
        list.scrollToPosition(0);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(adapter.listBeans.get(0).getIscheck());
        assertFalse(adapter.listBeans.get(1).getIscheck());
        // The first press of button_all checks every row on screen and the second unchecks them
        // all.
        click(activity, R.id.button_all);
        await(() -> shownChecked(list, adapter, true));
        click(activity, R.id.button_all);
        await(() -> shownChecked(list, adapter, false));
        // A second press leaves selection mode: the button text goes back and the select buttons
        // are hidden.
        click(activity, R.id.tv_modify_preserve);
        assertEquals("管理", ((TextView) activity.findViewById(R.id.tv_modify_preserve)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_select_button).getVisibility());
    }
}
