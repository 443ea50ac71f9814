/*
 * Tests the shop detail screen against the server that AppHost starts, by opening
 * ActivityShopDetailV2 with only a shop id set, as home and search do. The static helpers open,
 * click, dialog, text, login and rateAll are shared with ShopScreensTest. Each helper follows its
 * action with AppHost.idle, so server replies and dialogs have settled before anything is
 * asserted. Tests that need a signed-in user call login before opening the shop, because a shop
 * screen that is already open keeps the signed-out state it started with.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskLoginByEmailV2;
import com.belbetec.app.ui.ActivityWebViewForOther;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.ui.ui_v4.ActivityLoginV4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import th.co.systena.bang_guru.R;

/** Shop detail (opened as home and search open it) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {
	@Before
	public void setUp() throws Exception {
		// Runs before each test, so every test starts against the server's own data.
		AppHost.startServer();
	}

	/** Signs somchai in through the app's own login request (jane's lists are checked by MyListsTest on the same server). */
	static void login() throws Exception {
		// Both callbacks are empty: success is seen only through the session the request stores,
		// which later screens read.
		new TaskLoginByEmailV2(RuntimeEnvironment.getApplication(), new ItemUser("somchai@example.com", "somchai99", null)).request(r -> { }, (c, m) -> { });
		AppHost.idle(1500);
	}

	/** Opens shop detail with the extra home and search pass: an ItemRestaurant under "ITEM RESTAURANT". */
	static FragmentActivity open(int shopId) throws Exception {
		// Only the id is set: the screen has to load name, address and ratings itself, which the
		// tests then check.
		ItemRestaurant r = new ItemRestaurant();
		r.setId(shopId);
		Bundle b = new Bundle();
		b.putSerializable("ITEM RESTAURANT", r);
		// The 2500 ms pause gives the detail request time to answer before callers read any field.
		Activity a = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ActivityShopDetailV2.class).putExtras(b));
		AppHost.idle(2500);
		return (FragmentActivity) a;
	}

	/**
	 * The click is followed by a 1000 ms pause so the toast, dialog or started intent that the
	 * click causes exists by the next line.
	 */
	static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		AppHost.idle(1000);
	}

	/**
	 * Finds the DialogFragment under its tag and returns its window's root view. If no dialog with
	 * that tag is showing, this fails with a NullPointerException.
	 */
	static View dialog(FragmentActivity a, String tag) {
		return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps every rating bar of the rating dialog at the given part of its width, confirms, and returns what the dialog showed. */
	static String rateAll(View dialog, float part) throws Exception {
		// getChildCount counts only rows that are laid out, so rows scrolled out of view are not
		// rated.
		ListView list = (ListView) dialog.findViewById(R.id.list_rating);
		for (int i = 0; i < list.getChildCount(); i++) {
			View bar = list.getChildAt(i).findViewById(R.id.ratingbar);
			long t = SystemClock.uptimeMillis();
			// The down and up events share one x position, bar width times part. For example, 0.15
			// taps near the left end, which the login test expects to read as 1.0 in every
			// category.
			bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * part, 5, 0));
			bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, bar.getWidth() * part, 5, 0));
		}
		// The dialog's text is read before confirming, because the positive button closes the
		// dialog.
		String shown = AppHost.text(dialog);
		dialog.findViewById(R.id.btn_positive_dialog).performClick();
		AppHost.idle(1500);
		return shown;
	}

	private static boolean bookmarkIconOn(Activity a) {
		// The icon state is read from the drawable's source resource: header_icon_favorite means
		// bookmarked.
		return shadowOf(((ImageView) a.findViewById(R.id.btn_bookmark_header)).getDrawable()).getCreatedFromResId() == R.drawable.header_icon_favorite;
	}

	@Test
	public void viewsShopDetailsCommentsDescriptionAndRatingBreakdown() throws Exception {
		FragmentActivity a = open(1);
		assertEquals("Sakura Sushi", text(a, R.id.txt_title_action_bar));
		assertEquals("12 Sukhumvit Soi 24, Bangkok", text(a, R.id.txt_detail_address));
		assertEquals("(THai) 02-000-0001", text(a, R.id.txt_detail_phone_number));
		// Row 4 shows the comments and the budget range; row 0 opens the description dialog;
		// lin_rating opens a breakdown list with four categories.
		click(a, R.id.container_row_4);
		String screen = AppHost.text(a.getWindow().getDecorView());
		assertTrue(screen, screen.contains("[Best otoro I have had outside Japan.] [Jane]"));
		assertTrue(screen, screen.contains("[Budget] [(501~801THB)]"));
		click(a, R.id.container_row_0);
		assertEquals("[Fresh sushi flown in from Tsukiji.]", AppHost.text(dialog(a, "DialogContentDescriptionV2")));
		click(a, R.id.lin_rating);
		assertEquals(4, ((ListView) dialog(a, "DialogRateDetailV2").findViewById(R.id.list_view)).getCount());
	}

	@Test
	public void bookmarkNeedsLoginThenAddsAndRemovesOnServer() throws Exception {
		// A signed-out tap must send the user to ActivityLoginV4 instead of bookmarking.
		click(open(7), R.id.btn_bookmark_header);
		assertEquals(ActivityLoginV4.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		login();
		FragmentActivity a = open(7);
		assertTrue(!bookmarkIconOn(a));
		click(a, R.id.btn_bookmark_header);
		assertEquals("Bookmarked.", ShadowToast.getTextOfLatestToast());
		click(a, R.id.btn_back);
		// Going back returns RESULT_OK and hands the updated restaurant, now bookmarked, to the
		// caller.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(((ItemRestaurant) shadowOf(a).getResultIntent().getSerializableExtra("ITEM RESTAURANT")).isIs_bookmarked());
		// A fresh screen has to show the bookmark, which proves it was stored on the server.
		a = open(7);
		assertTrue(bookmarkIconOn(a));
		// Removing a bookmark asks for confirmation first, unlike adding one.
		click(a, R.id.btn_bookmark_header);
		dialog(a, "DialogConfirm").findViewById(R.id.btn_positive_dialog).performClick();
		AppHost.idle(1500);
		assertEquals("Bookmark removed.", ShadowToast.getTextOfLatestToast());
		assertTrue(!bookmarkIconOn(open(7)));
	}

	@Test
	public void bookmarkWithAnExpiredSessionIsRefusedAndRolledBack() throws Exception {
		// Stores a session that still claims to be authorized, so the app sends the request and
		// the server refuses it.
		RuntimeEnvironment.getApplication().getSharedPreferences("NETWORK SESSION", Context.MODE_PRIVATE).edit()
				.putString("SESSION", "expired").putBoolean("IS USER AUTHORIZATION", true).commit();
		FragmentActivity a = open(6);
		click(a, R.id.btn_bookmark_header);
		assertEquals("Your session has expired. Please log in again.", ShadowToast.getTextOfLatestToast());
		assertTrue(!bookmarkIconOn(a));
		// The refused bookmark must not stick: if it had, this second tap would ask to remove it
		// and show DialogConfirm.
		click(a, R.id.btn_bookmark_header);
		assertEquals(null, a.getSupportFragmentManager().findFragmentByTag("DialogConfirm"));
	}

	@Test
	public void rateNeedsLoginThenChangesTheShopsRating() throws Exception {
		// A signed-out rating tap shows a toast and starts another screen, whose class is not
		// checked.
		click(open(6), R.id.container_rate);
		assertEquals("Please log in first.", ShadowToast.getTextOfLatestToast());
		assertNotNull(AppHost.nextStarted());
		login();
		FragmentActivity a = open(6);
		click(a, R.id.container_rate);
		assertTrue(rateAll(dialog(a, "DialogRating"), 0.15f).contains("[Taste] [1.0] [Service] [1.0]"));
		// a first vote reloads the details: the shop's only vote is now 1 star
		assertEquals("1.0", text(a, R.id.txt_rating));
		// The phone number proves the details were reloaded after the vote, not just the rating
		// field patched.
		assertEquals("(THai) 053-000-006", text(a, R.id.txt_detail_phone_number));
		// A new screen for the same shop shows the same rating, so the vote reached the server.
		assertEquals("1.0", text(open(6), R.id.txt_rating));
	}

	@Test
	public void contactCallsOpensPagesAndReservation() throws Exception {
		FragmentActivity a = open(1);
		// Calling needs confirmation. The intent is ACTION_CALL with the shop's number as a tel:
		// URI.
		click(a, R.id.container_row_2);
		dialog(a, "DialogConfirm").findViewById(R.id.btn_positive_dialog).performClick();
		Intent call = AppHost.nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02-000-0001", call.getDataString());
		// Row 3 opens the shop's fan page and row 8 opens the shop's web page, each inside
		// ActivityWebViewForOther via its "URL" extra.
		click(a, R.id.container_row_3);
		Intent fb = AppHost.nextStarted();
		assertEquals(ActivityWebViewForOther.class.getName(), fb.getComponent().getClassName());
		assertEquals("http://www.api-host.example/fan/sakura.html", fb.getStringExtra("URL"));
		click(a, R.id.container_row_8);
		assertEquals("http://www.api-host.example/shops/1.html", AppHost.nextStarted().getStringExtra("URL"));
		// Reservation leaves the app: it uses an ACTION_VIEW intent on the shop's reservation
		// page.
		click(a, R.id.img_detail_count_chope1);
		Intent reserve = AppHost.nextStarted();
		assertEquals(Intent.ACTION_VIEW, reserve.getAction());
		assertEquals("http://www.api-host.example/reserve/1.html", reserve.getDataString());
		// A shop without a fan page opens nothing from its Facebook row.
		click(open(2), R.id.container_row_3);
		assertNull(AppHost.nextStarted());
	}

	@Test
	public void unknownShopShowsTheServersError() throws Exception {
		// Id 99 is unknown to the server, so its error message is shown as a toast.
		FragmentActivity a = open(99);
		assertEquals("This shop no longer exists.", ShadowToast.getTextOfLatestToast());
		// With no shop loaded, the photo button must start nothing.
		click(a, R.id.img_detail_photo);
		assertEquals(null, AppHost.nextStarted());
	}
}
