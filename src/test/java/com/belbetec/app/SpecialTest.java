/*
 * Tests the special features reached from home's specials bar and the features tab. A feature's
 * detail lists its shops, and each shop's next button opens shop detail for that shop. The
 * 2000dp-tall screen qualifier lays out enough rows for tapRow and all to reach them.
 */
package com.belbetec.app;

import static com.belbetec.app.AppHost.nextStarted;
import static com.belbetec.app.ListScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v3.ItemSpecialV3;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import th.co.systena.bang_guru.R;

/** Special features: home's bar and the Special tab list them; a feature shows its shops, which open shop detail, and its images. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SpecialTest {
	@Test
	public void featuresFromHomeOpenShopsAndImages() throws Exception {
		FragmentActivity home = home();
		// The specials bar on the home tab opens the list of all features.
		tab(home, ActivityHomeV2.NAV_HOME).findViewById(R.id.item_specials).findViewById(R.id.rel_bar).performClick();
		assertTrue(text(open(nextStarted())).contains("[Sushi in Sukhumvit] [View all] [Cafes around Nimman.] [Chiang Mai coffee walk]"));

		// Row 3 of the features tab carries the feature with id 3.
		Intent feature = tapRow(list(tab(home, ActivityHomeV2.NAV_FEATURES), R.id.list_extend_info), 3);
		assertEquals(3, ((ItemSpecialV3) feature.getSerializableExtra("ITEM_SPECIAL")).getId());
		Activity detail = open(feature);
		String text = text(detail);
		assertTrue(text, text.startsWith("[Late-night eats] [Open after 22:00.]"));
		assertTrue(text, text.contains("[Tonkotsu Ramen Ichiban]") && text.contains("[Trattoria Roma]"));

		// Takes the first btn_next among all views with that id. It belongs to the first listed
		// shop, id 5.
		View next = all(detail, R.id.btn_next).get(0);
		assertTrue(next.isShown());
		next.performClick();
		AppHost.idle(1500);
		assertEquals(5, ((ItemRestaurant) nextStarted().getSerializableExtra("ITEM RESTAURANT")).getId());
		// The second iv_pic opens that image by url.
		all(detail, R.id.iv_pic).get(1).performClick();
		assertTrue(nextStarted().getStringExtra("url").contains("feature3_s3"));
	}
}
