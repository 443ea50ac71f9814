/*
 * Tests the screens that shop detail opens: address, menu, photo album, videos, coupons, all
 * comments, and the share dialog. follow clicks a view on the shop screen and starts the intent
 * that the click produced, so each sub-screen loads its own data from the server. The helpers
 * open, click and dialog come from ShopDetailTest. Facebook sign-in is driven by the
 * "stub.facebook.user" system property, which the @After method clears together with the active
 * Session.
 */
package com.belbetec.app;

import static com.belbetec.app.ShopDetailTest.click;
import static com.belbetec.app.ShopDetailTest.dialog;
import static com.belbetec.app.ShopDetailTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.VideoView;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.ui.ActivityPlayVideo;
import com.belbetec.app.ui.ui_v2.ActivityShopCouponV2_V2;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.ui.ui_v3.ActivityImageDetail;
import com.facebook.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import th.co.systena.bang_guru.R;

/** The screens shop detail opens: address, menu, album, videos, coupons, all comments, share. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {
	@Before
	public void setUp() throws Exception {
		AppHost.startServer();
	}

	/**
	 * Clears the Facebook user and the active session, so no later test starts signed in to
	 * Facebook.
	 */
	@After
	public void signOutOfFacebook() {
		System.clearProperty("stub.facebook.user");
		Session.setActiveSession(null);
	}

	/** Clicks a view of the shop screen and starts the activity it asks for. */
	private static Activity follow(Activity shop, int id) throws Exception {
		click(shop, id);
		Activity next = AppHost.start(AppHost.nextStarted());
		AppHost.idle(1500);
		return next;
	}

	/**
	 * Uses the laid-out child at position, so only positions visible on screen can be clicked.
	 * Returns the intent the click started.
	 */
	private static Intent clickItem(Activity a, int gridId, int position) {
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(gridId);
		grid.performItemClick(grid.getChildAt(position), position, position);
		return AppHost.nextStarted();
	}

	@Test
	public void addressMenuAndAlbumShowTheShopsData() throws Exception {
		FragmentActivity shop = open(1);
		String address = AppHost.text(follow(shop, R.id.container_row_1).getWindow().getDecorView());
		assertTrue(address, address.contains("[12 Sukhumvit Soi 24, Bangkok] [BTS Phrom Phong, 3 min walk]"));
		Activity menu = follow(shop, R.id.img_detail_shop_menu);
		String text = AppHost.text(menu.getWindow().getDecorView());
		assertTrue(text, text.startsWith("[Menu (2)] [Omakase set] [1500] [Chef's 12 pieces] [Salmon don]"));
		Activity album = follow(shop, R.id.img_detail_photo);
		// The album of shop 1 has two photos. Tapping the second passes its full-size url to
		// ActivityImageDetail.
		assertEquals(2, ((AdapterView<?>) album.findViewById(R.id.grid_video)).getCount());
		Intent photo = clickItem(album, R.id.grid_video, 1);
		assertEquals(ActivityImageDetail.class.getName(), photo.getComponent().getClassName());
		assertEquals("http://www.api-host.example/img/shop1_b.png", photo.getStringExtra("url"));
	}

	@Test
	public void videoPlaysAndItsFooterRatesTheShop() throws Exception {
		// Signs in first, because the video screen's rate button needs a session.
		ShopDetailTest.login();
		FragmentActivity videos = (FragmentActivity) follow(open(1), R.id.img_detail_video);
		Intent play = clickItem(videos, R.id.grid_video, 0);
		assertEquals(ActivityPlayVideo.class.getName(), play.getComponent().getClassName());
		VideoView view = (VideoView) AppHost.start(play).findViewById(R.id.video_view);
		assertEquals("http://www.api-host.example/video/1.mp4", shadowOf(view).getVideoURIString());
		click(videos, R.id.txt_button_rate);
		// Rates every category at 0.7 of the bar's width and keeps the dialog text seen before
		// confirming.
		String voted = ShopDetailTest.rateAll(dialog(videos, "DialogRating"), 0.7f);
		click(videos, R.id.btn_back);
		assertEquals(Activity.RESULT_OK, shadowOf(videos).getResultCode());
		FragmentActivity shop = open(1);
		click(shop, R.id.container_rate);
		// The shop's own rating dialog shows the values voted from the video screen, so both
		// screens read the same stored vote.
		assertEquals(voted, AppHost.text(dialog(shop, "DialogRating")));
	}

	@Test
	public void couponsOfTheShopAndAllCoupons() throws Exception {
		Activity coupons = follow(open(3), R.id.img_detail_coupon);
		String text = AppHost.text(coupons.getWindow().getDecorView());
		assertTrue(text, text.startsWith("[Free tiramisu] [[Shop] Trattoria Roma]"));
		// Tapping txt_expired_tel dials shop 3's number, and btn_go_shop opens shop detail for
		// shop 3.
		click(coupons, R.id.txt_expired_tel);
		assertEquals("tel:02-000-0003", AppHost.nextStarted().getDataString());
		click(coupons, R.id.btn_go_shop);
		Intent shop = AppHost.nextStarted();
		assertEquals(ActivityShopDetailV2.class.getName(), shop.getComponent().getClassName());
		assertEquals(3, ((ItemRestaurant) shop.getSerializableExtra("ITEM RESTAURANT")).getId());
		// All coupons open without a shop. The pager starts on the first of three coupons.
		Activity all = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ActivityShopCouponV2_V2.class));
		AppHost.idle(2500);
		assertEquals("1/3", ShopDetailTest.text(all, R.id.txt_pager_indicator));
	}

	@Test
	public void allCommentsOfTheShop() throws Exception {
		Activity timeline = follow(open(5), R.id.container_row_6);
		String text = AppHost.text(timeline.getWindow().getDecorView());
		assertTrue(text, text.startsWith("[Shop reviews]"));
		assertTrue(text, text.contains("[Hanako]") && text.contains("[Jane]"));
	}

	/** Taps a row of the share list and confirms the dialog that it opens. */
	private static void confirmRow(FragmentActivity shop, ListView list, int row, String dialogTag) throws Exception {
		// Waits 500 ms for the dialog to appear, then confirms it and waits for the server reply.
		list.performItemClick(list.getChildAt(row), row, row);
		AppHost.idle(500);
		dialog(shop, dialogTag).findViewById(R.id.btn_positive_dialog).performClick();
		AppHost.idle(1500);
	}

	@Test
	public void shareByMailSmsLineAndLikeAndUnlikeOnFacebook() throws Exception {
		FragmentActivity shop = open(1);
		click(shop, R.id.container_share);
		ListView list = (ListView) dialog(shop, "DialogShare").findViewById(R.id.list_share);
		// Row 3 is mail: a chooser that wraps the send intent, whose text ends with the shop's
		// URL.
		list.performItemClick(list.getChildAt(3), 3, 3);
		Intent mail = AppHost.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		assertTrue(((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("Url: http://www.api-host.example/shops/1.html"));
		// Row 4 is SMS, with the shop name and URL as its whole text.
		list.performItemClick(list.getChildAt(4), 4, 4);
		assertEquals("Sakura Sushi\nUrl: http://www.api-host.example/shops/1.html", AppHost.nextStarted().getStringExtra(Intent.EXTRA_TEXT));
		// Row 1 is LINE. Its intent points at the store page for jp.naver.line.android.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("market://details?id=jp.naver.line.android", AppHost.nextStarted().getDataString());
		// Row 0 is tapped twice with the Facebook user set, and only then is "Liked." expected.
		// The row then reads "Unlike on Facebook".
		System.setProperty("stub.facebook.user", "100200300|Somchai|somchai@example.com|Somchai|Jaidee|male");
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppHost.idle(1500);
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppHost.idle(1500);
		assertEquals("Liked.", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.text(list).startsWith("[Unlike on Facebook] [Share on LINE] [Share on Facebook]"));
		confirmRow(shop, list, 0, "DialogConfirm");
		assertEquals("Unliked.", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.text(list).startsWith("[Like on Facebook]"));
		// Row 2 confirms DialogShareFacebook and posts the share.
		confirmRow(shop, list, 2, "DialogShareFacebook");
		assertEquals("Shared.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookShareDialogSurvivesRotation() throws Exception {
		System.setProperty("stub.facebook.user", "100200300|Somchai|somchai@example.com|Somchai|Jaidee|male");
		ItemRestaurant sakura = new ItemRestaurant();
		sakura.setId(1);
		// Builds the activity through a controller so that recreate can rotate it. After recreate,
		// shop.get() returns the new activity, and the dialog must be found there with its content
		// restored.
		ActivityController<ActivityShopDetailV2> shop = Robolectric.buildActivity(ActivityShopDetailV2.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityShopDetailV2.class).putExtra("ITEM RESTAURANT", sakura)).setup();
		AppHost.idle(2500);
		click(shop.get(), R.id.container_share);
		ListView list = (ListView) dialog(shop.get(), "DialogShare").findViewById(R.id.list_share);
		list.performItemClick(list.getChildAt(2), 2, 2);
		AppHost.idle(500);
		shop.recreate();
		AppHost.idle(500);
		String text = AppHost.text(dialog(shop.get(), "DialogShareFacebook"));
		assertTrue(text, text.startsWith("[Share on Facebook] [Sakura Sushi] [Fresh sushi flown in from Tsukiji.]"));
	}
}
