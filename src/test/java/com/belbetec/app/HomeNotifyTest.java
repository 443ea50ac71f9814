/*
 * Robolectric tests of how ActivityHomeV2 and the test server share notification state. One test
 * polls the server until it holds the device's push token. The others start home with a guest
 * session and open a coupon or a new-store article. They pass that screen's result back to home
 * and check the badge dropped. Clearing the stored unread counts and pulling to refresh then shows
 * the server kept the lower count.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.belbetec.app.network.network_v2.TaskLoginByGuestV2;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.ActivityShopCouponV2_V2;
import com.belbetec.app.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import th.co.systena.bang_guru.R;

/** Home registers the push token with the server and shows the unread counts, which follow what the user opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeNotifyTest {
	private static String badge(View v) {
		// A hidden badge reads as an empty string, so callers check visibility and text with one
		// value.
		return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
	}

	@Test
	public void homeSendsTheDevicesPushTokenToTheServer() throws Exception {
		AppHost.startServer();
		Robolectric.buildActivity(ActivityHomeV2.class).setup();
		String token = "gcm:th.co.systena.bang_guru:YOUR_GCM_SENDER_ID";
		HttpURLConnection c = null;
		String stored = "";
		// Up to 20 tries, each after 500 ms of idle time; the assertion then reports the last body
		// read.
		for (int i = 0; i < 20 && !stored.contains(token); i++) {
			AppHost.idle(500);
			// Each try asks the server for the tokens stored under this device's id, sent in the
			// udid header.
			c = (HttpURLConnection) new URL("http://api.restaurant-app.example/api/v4/device_tokens").openConnection();
			c.setRequestProperty("udid", Config.DEVICE_UUID);
			// The \A delimiter makes next() return the whole body as one token; an empty body
			// would throw NoSuchElementException.
			stored = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		}
		assertTrue(stored, stored.contains("\"registration_id\":\"" + token + "\""));
	}

	/** Home with a guest session already stored, as the splash screen leaves it (the unread counts need the session). */
	private static ActivityHomeV2 homeAsGuest() throws Exception {
		AppHost.startServer();
		// Both callbacks do nothing; the idle below gives the login time to store its session
		// before home is built.
		new TaskLoginByGuestV2(RuntimeEnvironment.getApplication()).request(signedIn -> { }, null);
		AppHost.idle(1500);
		return Robolectric.buildActivity(ActivityHomeV2.class).setup().get();
	}

	@Test
	public void openingACouponLowersTheCouponCountHereAndOnTheServer() throws Exception {
		final ActivityHomeV2 home = homeAsGuest();
		final View coupons = home.findViewById(R.id.item_coupon);
		AppHost.until(() -> badge(coupons.findViewById(R.id.txt_coupon_count)).length() > 0);
		// The visible badge must hold a whole number, or parseInt throws.
		int before = Integer.parseInt(badge(coupons.findViewById(R.id.txt_coupon_count)));
		assertFalse(badge(home.findViewById(R.id.txt_special_count)).isEmpty());
		assertFalse(badge(home.findViewById(R.id.txt_new_count)).isEmpty());

		coupons.findViewById(R.id.iv_ranking_no1).performClick();
		Intent open = AppHost.nextStarted();
		assertEquals(ActivityShopCouponV2_V2.class.getName(), open.getComponent().getClassName());
		// The coupon screen is built from the intent home sent, so it gets the same extras.
		Activity coupon = Robolectric.buildActivity(ActivityShopCouponV2_V2.class, open).setup().get();
		AppHost.idle(1500);
		coupon.onBackPressed();
		// The two activities were built separately, so home is handed the coupon screen's result
		// code and intent by hand, as on a real return.
		shadowOf(home).receiveResult(open, shadowOf(coupon).getResultCode(), shadowOf(coupon).getResultIntent());
		assertEquals(String.valueOf(before - 1), badge(coupons.findViewById(R.id.txt_coupon_count)));

		SharedPreferences prefs = home.getSharedPreferences("com.belbetec", 0);
		// Removing the stored counts lets the wait below tell when the refresh has fetched new
		// ones from the server.
		prefs.edit().remove("UNREADNOTIFI").commit();
		HomeFeedTest.pull(home.findViewById(R.id.scrollView));
		AppHost.until(() -> prefs.contains("UNREADNOTIFI"));
		AppHost.idle(500);
		// Still one lower after the server's counts came back, so the server recorded the opened
		// coupon.
		assertEquals(String.valueOf(before - 1), badge(coupons.findViewById(R.id.txt_coupon_count)));
	}

	@Test
	public void anArticleOfTheNewStoreButtonLowersItsBadgeHereAndOnTheServer() throws Exception {
		final ActivityHomeV2 home = homeAsGuest();
		final View stores = home.findViewById(R.id.txt_new_count), deals = home.findViewById(R.id.txt_special_count);
		AppHost.until(() -> badge(stores).length() > 0);
		// The test data starts with one unread new store and one unread special.
		assertEquals("1", badge(stores));
		assertEquals("1", badge(deals));

		home.findViewById(R.id.btn_newstore).performClick();
		AppHost.idle(1500);
		Intent open = AppHost.nextStarted();
		Activity articles = ListScreens.open(open);
		ListScreens.tapRow(ListScreens.list(articles, R.id.list_extend_info), 1);
		AppHost.idle(1000);
		articles.onBackPressed();
		shadowOf(home).receiveResult(open, shadowOf(articles).getResultCode(), shadowOf(articles).getResultIntent());
		// Reading an article hides the new-store badge but leaves the special badge at 1.
		assertEquals("", badge(stores));
		assertEquals("1", badge(deals));

		SharedPreferences prefs = home.getSharedPreferences("com.belbetec", 0);
		prefs.edit().remove("UNREADNOTIFI").commit();
		HomeFeedTest.pull(home.findViewById(R.id.scrollView));
		AppHost.until(() -> prefs.contains("UNREADNOTIFI"));
		AppHost.idle(500);
		assertEquals("", badge(stores));
		assertEquals("1", badge(deals));
	}
}
