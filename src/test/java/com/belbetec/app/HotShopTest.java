package com.belbetec.app;

import static com.belbetec.app.AppHost.nextStarted;
import static com.belbetec.app.ListScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AbsListView;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import th.co.systena.bang_guru.R;

/** The Hot tab: the recommended shops; one opens its page, whose images and "next" lead to the photo and the shop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HotShopTest {
	@Test
	public void hotShopOpensItsPageThenShopAndImage() throws Exception {
		AbsListView hot = list(tab(home(), ActivityHomeV2.NAV_HOT), R.id.list_extend_info);
		assertEquals(3 + 2, hot.getCount()); // the three shops between the pull-to-refresh header and footer

		// Position 0 is the pull-to-refresh header, so position 2 is the second shop.
		Activity page = open(tapRow(hot, 2));
		assertTrue(text(page).startsWith("[Sakura Sushi]"));
		// The first picture of the page must open the photo screen with that image's URL.
		all(page, R.id.iv_pic3).get(0).performClick();
		assertTrue(nextStarted().getStringExtra("url").contains("rec1_s1c"));
		page.findViewById(R.id.btn_next).performClick();
		AppHost.idle(1500);
		// "Next" on the page must open the shop itself, id 1.
		assertEquals(1, ((ItemRestaurant) nextStarted().getSerializableExtra("ITEM RESTAURANT")).getId());

		Activity empty = open(tapRow(hot, 3)); // a shop the server holds no contents for
		assertTrue(empty.findViewById(R.id.btn_next).isShown());
		empty.findViewById(R.id.btn_next).performClick();
		AppHost.idle(1500);
		// Even with no contents, "next" still leads to that shop, id 4.
		assertEquals(4, ((ItemRestaurant) nextStarted().getSerializableExtra("ITEM RESTAURANT")).getId());
	}
}
