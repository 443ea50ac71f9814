/*
 * Tests home's deals and new-store buttons. Each opens the server's articles for one category, and
 * an article opens in ActivityWebView through its ITEM_EXTEND extra. Each list is checked both for
 * its own article and for the absence of the other category's.
 */
package com.belbetec.app;

import static com.belbetec.app.AppHost.nextStarted;
import static com.belbetec.app.ListScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belbetec.app.item.ItemExtendInfoComponent;
import com.belbetec.app.ui.ActivityWebView;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import th.co.systena.bang_guru.R;

/** Home's deals and new-restaurant buttons: the articles of the server's matching category, each opening as an article. */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {
	@Test
	public void dealsAndNewStoresListTheirArticles() throws Exception {
		// One home tab view serves both buttons; the second click is made on the same view after
		// the deals screens were opened.
		View home = tab(home(), ActivityHomeV2.NAV_HOME);
		home.findViewById(R.id.btn_deals).performClick();
		AppHost.idle(1500);
		Activity deals = open(nextStarted());
		String text = text(deals);
		assertTrue(text, text.contains("[Sushi week at Sakura]") && !text.contains("Beans Cafe"));
		// Row 1 is the first article tapped. Its extra carries the article's page URL.
		Intent article = tapRow(list(deals, R.id.list_extend_info), 1);
		assertEquals("http://www.api-host.example/articles/1.html", ((ItemExtendInfoComponent) article.getSerializableExtra(ActivityWebView.ITEM_EXTEND)).getOpenUrl());
		assertTrue(text(open(article)).startsWith("[Sushi week at Sakura]"));

		home.findViewById(R.id.btn_newstore).performClick();
		AppHost.idle(1500);
		Activity stores = open(nextStarted());
		text = text(stores);
		assertTrue(text, text.contains("[Beans Cafe opens in Nimman]") && !text.contains("Sushi week"));
		// the article's related shop (id 4) lists that shop alone
		open(tapRow(list(stores, R.id.list_extend_info), 1)).findViewById(R.id.txt_related_shop).performClick();
		// The related-shop list shows Beans Cafe and not Sakura Sushi.
		text = text(open(nextStarted()));
		assertTrue(text, text.contains("[Beans Cafe]") && !text.contains("Sakura Sushi"));
	}
}
