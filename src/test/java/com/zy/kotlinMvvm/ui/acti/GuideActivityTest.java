/*
 * Tests the first-run guide for an operator. It has three banner pages, and the enter button shows
 * only on the last one. Tapping enter stores loginFrequency as 1 and opens MainActivity.
 */
package com.zy.kotlinMvvm.ui.acti;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.zy.kotlinMvvm.AppTestSupport;
import com.zy.kotlinMvvm.R;
import com.zy.kotlinMvvm.helper.SPUtils;

import org.junit.Test;

import cn.bingoogolapple.bgabanner.BGABanner;

public class GuideActivityTest extends AppTestSupport {

    @Test
    public void enteringFromTheLastPageRemembersTheGuideAndOpensMain() {
        GuideActivity activity = start(GuideActivity.class,
                new Intent(context(), GuideActivity.class).putExtra("roleKey", "operator"));
        BGABanner banner = activity.findViewById(R.id.banner_guide_background);
        assertEquals(3, banner.getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_guide_enter).getVisibility());
        // Index 2 is the last of the three pages, which is where the enter button becomes visible.
        banner.getViewPager().setCurrentItem(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_guide_enter).getVisibility());
        click(activity, R.id.btn_guide_enter);
        assertEquals(1, SPUtils.get("loginFrequency", 0));
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
