/*
 * Opens the main activity against the server, taps the first article row and follows the intent it
 * starts into the web view. It then sends the same intent, redirected, to the V2 article detail
 * screen. It also opens the V2 ranking's user photo and a V2 coupon screen built by hand. Each
 * screen is checked for text the server supplies. screen reads the text of the whole decor view
 * after an idle.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belbetec.app.item.ItemShopDetails;
import com.belbetec.app.ui.ActivityMain;
import com.belbetec.app.ui.ActivityWebView;
import com.belbetec.app.ui.ui_v2.ActivityArticleDetailV2;
import com.belbetec.app.ui.ui_v2.ActivityRankingV2;
import com.belbetec.app.ui.ui_v2.ActivityShopCouponV2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import th.co.systena.bang_guru.R;

/** Earlier versions of screens, each started as its caller starts it. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
	private static String screen(Activity a) throws Exception {
		AppHost.idle(2000);
		return AppHost.text(a.getWindow().getDecorView());
	}

	@Test
	public void articleRankingAndCouponScreensShowTheServersData() throws Exception {
		AppHost.startServer();
		Activity main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		AppHost.idle(3000);
		ListView articles = ((PullToRefreshListView) main.findViewById(R.id.list_extend_info)).getRefreshableView();
		// The position getHeaderViewsCount() is the first data row, because the pull-to-refresh
		// list's headers come before the adapter's rows.
		articles.performItemClick(null, articles.getHeaderViewsCount(), 0);
		Intent web = AppHost.nextStarted();
		assertEquals(ActivityWebView.class.getName(), web.getComponent().getClassName());
		assertTrue(screen(AppHost.start(web)).contains("Sushi week at Sakura"));
		// Keeps the web view intent and its extras but changes the target class, so both screens
		// get the same article.
		web.setClass(main, ActivityArticleDetailV2.class);
		assertTrue(screen(AppHost.start(web)).contains("Sakura Sushi takes 10% off its omakase."));

		Activity ranking = Robolectric.buildActivity(ActivityRankingV2.class).setup().get();
		// The user photo button starts another screen; the intent it started is opened and must
		// show the reviewer Jane.
		ranking.findViewById(R.id.btn_user_photo).performClick();
		assertTrue(screen(AppHost.start(AppHost.nextStarted())).contains("[Jane]"));

		// Only the shop id is set on the item the coupon screen receives.
		ItemShopDetails shop = new ItemShopDetails();
		shop.setId(1);
		// COUPON_COUNT is passed as the String "1", not as a number.
		Activity coupons = AppHost.start(new Intent(main, ActivityShopCouponV2.class)
				.putExtra(ActivityShopCouponV2.SHOP_ITEM, shop).putExtra(ActivityShopCouponV2.COUPON_COUNT, "1"));
		assertTrue(screen(coupons).contains("10% off omakase"));
	}
}
