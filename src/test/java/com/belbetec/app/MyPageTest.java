/*
 * Exercises the My page tab of ActivityHomeV2 and the screens it opens, with the stub server
 * answering the app's network tasks. Tests first sign in by running TaskLoginByEmailV2 directly,
 * then open home and tap the profile tab. The activity controller is kept in home and the found
 * FragmentMyPageV2 in page for the later taps. Screens opened from the page are started from the
 * intent each tap produced and read back as text. The profile and privacy tests read server state
 * through the same tasks the app uses and write the old values back at the end.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemGiftV2;
import com.belbetec.app.item.item_v2.ItemPrivacy;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskGetPrivacyInfoV2;
import com.belbetec.app.network.network_v2.TaskGetProfileV2;
import com.belbetec.app.network.network_v2.TaskLoginByEmailV2;
import com.belbetec.app.network.network_v2.TaskUpdatePrivacyInfoV2;
import com.belbetec.app.network.network_v2.TaskUpdateProfileV2;
import com.belbetec.app.ui.fragment_v2.FragmentMyGiftV2;
import com.belbetec.app.ui.fragment_v2.FragmentMyPageV2;
import com.belbetec.app.ui.fragment_v2.FragmentPickGiftV2;
import com.belbetec.app.ui.ui_v2.ActivityGiftV2;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.ActivityProfileBasicInfoV2;
import com.belbetec.app.ui.ui_v4.ActivityLoginV4;
import com.belbetec.app.views.FloatLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import th.co.systena.bang_guru.R;

/** The My page tab of home and the screens it opens, against the stub server, signed in as Jane (the gifts as Hanako). */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
	/**
	 * Both are set by openMyPage; a test that never calls it leaves them null and must not use
	 * them.
	 */
	private ActivityController<ActivityHomeV2> home;
	private FragmentMyPageV2 page;
	private final Context app = RuntimeEnvironment.getApplication();

	private void signIn() throws Exception {
		// Jane's credentials; the gift exchange test signs in as Hanako through the other overload
		// instead.
		signIn("jane@example.com", "jane1234");
	}

	private void signIn(String email, String password) throws Exception {
		AppHost.startServer();
		ItemUser u = new ItemUser();
		u.setEmail(email);
		u.setPassword(password);
		// Both callbacks are empty: the test relies only on the signed-in state the task leaves
		// behind, given time to settle by the idle below.
		new TaskLoginByEmailV2(app, u).request(r -> { }, (c, m) -> { });
		AppHost.idle(1500);
	}

	/** Starts home and taps the My page tab. */
	private void openMyPage() throws Exception {
		AppHost.startServer();
		// setup() runs create, start and resume, so home has laid out its tabs before the click.
		home = Robolectric.buildActivity(ActivityHomeV2.class).setup();
		AppHost.idle(3000);
		home.get().findViewById(R.id.linear_nav_profile).performClick();
		AppHost.idle(3000);
		// Picks the my page fragment from those attached; page stays null if none is found, and
		// the tests then fail on page.getView().
		for (Fragment f : home.get().getSupportFragmentManager().getFragments())
			if (f instanceof FragmentMyPageV2) page = (FragmentMyPageV2) f;
	}

	/** Taps a view of my page, starts the screen it asks for. */
	private Activity open(int id) throws Exception {
		page.getView().findViewById(id).performClick();
		// The intent the tap produced is started as its own activity and then given time to load
		// its list.
		Activity a = AppHost.start(AppHost.nextStarted());
		AppHost.idle(2500);
		return a;
	}

	private static Intent tapRow(AbsListView list, int row) {
		// Builds the row view from the adapter instead of using a laid-out child, so rows off
		// screen can be clicked too; position and id are both the row index.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		return AppHost.nextStarted();
	}

	private static String shopOf(Intent detail) {
		// The detail intent carries the shop as a Serializable ItemRestaurant under this key.
		return ((ItemRestaurant) detail.getSerializableExtra("ITEM RESTAURANT")).getShop_name();
	}

	private static String text(Activity a) {
		// Gathers every text under the window, which the assertions match in its bracketed form.
		return AppHost.text(a.getWindow().getDecorView());
	}

	private ItemUser profile() throws Exception {
		// A one-element array lets the lambda hand its result out; it stays null if the error
		// callback runs instead.
		Object[] out = new Object[1];
		new TaskGetProfileV2(app).request(u -> out[0] = u, (c, m) -> { });
		AppHost.idle(1500);
		return (ItemUser) out[0];
	}

	@Test
	public void notSignedInOpensLoginAndComesBackToHome() throws Exception {
		openMyPage();
		// Without a session, opening my page starts the login screen instead.
		assertEquals(ActivityLoginV4.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		home.pause().resume(); // back from login without signing in
		// After coming back unsigned, home's pager is on the home tab again.
		assertEquals(ActivityHomeV2.NAV_HOME, ((ViewPager) home.get().findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void headerAndMyLists() throws Exception {
		signIn();
		openMyPage();
		assertEquals("[Jane]", AppHost.text(page.getView().findViewById(R.id.txt_user_name)));
		assertTrue(((ImageView) page.getView().findViewById(R.id.img_avatar)).getDrawable() instanceof BitmapDrawable);

		// Each open() taps one icon and loads what it starts: reviews, ratings, bookmarks and
		// photos, in that order.
		String reviews = text(open(R.id.img_my_page_comment));
		assertTrue(reviews, reviews.contains("[My reviews]") && reviews.contains("Came back for the extra egg."));
		Activity rates = open(R.id.img_my_page_rate);
		// The header shows the count of rated shops, 3, before the first row.
		assertTrue(text(rates).startsWith("[My ratings (3)] [Trattoria Roma]"));
		assertEquals("Trattoria Roma", shopOf(tapRow((AbsListView) rates.findViewById(R.id.list_view), 0)));
		Activity bookmarks = open(R.id.img_my_page_book_mark);
		assertTrue(text(bookmarks).startsWith("[My bookmarks (2)] [Trattoria Roma] [Wood-fired"));
		// Row 1 holds a different shop from row 0, so this checks that the tap passes on its own
		// row's shop.
		assertEquals("Tonkotsu Ramen Ichiban", shopOf(tapRow((AbsListView) bookmarks.findViewById(R.id.list_view), 1)));
		Activity photos = open(R.id.img_my_page_upload_photo);
		assertEquals("[Photos (3)]", text(photos));
		// The photo grid passes the tapped position on as select_index; the default -1 would mean
		// it was not passed at all.
		assertEquals(2, tapRow((AbsListView) photos.findViewById(R.id.grid_photo), 2).getIntExtra("select_index", -1));
	}

	@Test
	public void editProfileSavesNameAndAvatar() throws Exception {
		signIn();
		// The profile before the edit is kept so it can be written back at the end.
		ItemUser before = profile();
		openMyPage();
		page.getView().findViewById(R.id.img_my_page_profile).performClick();
		// The request intent is kept, because its result is handed back to home below.
		Intent request = AppHost.nextStarted();
		Activity edit = AppHost.start(request);
		// Tapping the avatar starts an image pick, which the test answers with a content Uri whose
		// stream is a 16 by 16 PNG.
		edit.findViewById(R.id.img_avatar).performClick();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri photo = Uri.parse("content://media/external/images/1");
		// Robolectric's content resolver serves this stream for the Uri, so the screen can decode
		// the picked image.
		shadowOf(edit.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
		// Answers the pick the avatar tap started with the photo Uri, as a gallery would.
		shadowOf(edit).receiveResult(AppHost.nextStarted(), Activity.RESULT_OK, new Intent().setData(photo));
		AppHost.idle(2000);
		((FloatLabel) edit.findViewById(R.id.edt_display_name)).getEditText().setText("Janet");
		// The right action bar button saves; the idle gives the update request time to be
		// answered.
		edit.findViewById(R.id.btn_right_action_bar).performClick();
		AppHost.idle(2000);
		// Robolectric does not carry results between these activities by itself, so the edit
		// screen's result code and intent are passed to home by hand.
		shadowOf(home.get()).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		AppHost.idle(1000);

		assertEquals("[Janet]", AppHost.text(page.getView().findViewById(R.id.txt_user_name)));
		ItemUser after = profile();
		assertEquals("Janet", after.getDisplayName());
		// The upload changes the image URL as well as the cover URL checked below.
		assertNotEquals(before.getImageUrl(), after.getImageUrl());
		assertNotEquals(before.getCoverUrl(), after.getCoverUrl()); // the URL my page loads the avatar from
		// Writes the old profile back so later tests find the seed's name and images.
		new TaskUpdateProfileV2(app, before).request(r -> { }, (c, m) -> { });
		AppHost.idle(1500);
	}

	@Test
	public void refusedProfileUpdateKeepsTheScreen() throws Exception {
		signIn();
		Bundle data = new Bundle();
		data.putSerializable("USER NAME", profile());
		// Replaces the stored session with a value the server refuses, so the save below fails.
		app.getSharedPreferences("NETWORK SESSION", 0).edit().putString("SESSION", "expired").commit();
		// Starts the edit screen directly, with the profile in its DATA bundle, without going
		// through home.
		Activity edit = AppHost.start(new Intent(app, ActivityProfileBasicInfoV2.class).putExtra("DATA", data));
		edit.findViewById(R.id.btn_right_action_bar).performClick();
		AppHost.idle(2000);
		assertEquals(edit.getString(R.string.session_invalid), ShadowToast.getTextOfLatestToast());
		// The screen is not finishing after the refusal, so the user can still try again.
		assertFalse(edit.isFinishing());
	}

	@SuppressWarnings("unchecked")
	private ArrayList<ItemPrivacy> flags() throws Exception {
		Object[] out = new Object[1];
		new TaskGetPrivacyInfoV2(app).request(l -> out[0] = l, (c, m) -> { });
		AppHost.idle(1500);
		return (ArrayList<ItemPrivacy>) out[0];
	}

	@Test
	public void privacyRowMadePrivate() throws Exception {
		signIn();
		// The flags are read by position; the same index is checked after saving, where 1 means
		// private.
		assertEquals(0, flags().get(3).getState()); // introduce is public
		openMyPage();
		FragmentActivity privacy = (FragmentActivity) open(R.id.img_my_page_privacy);
		assertTrue(text(privacy).contains("[Ramen hunter in Bangkok.]"));
		privacy.findViewById(R.id.container_introduce).performClick();
		AppHost.idle(500);
		// The picker is taken as the first fragment of the privacy screen, so nothing may be added
		// before it.
		View dialog = ((DialogFragment) privacy.getSupportFragmentManager().getFragments().get(0)).getView();
		tapRow((AbsListView) dialog.findViewById(R.id.list_view), 1); // private
		dialog.findViewById(R.id.btn_positive_dialog).performClick();
		privacy.findViewById(R.id.btn_save).performClick();
		AppHost.idle(2000);

		// Saving the privacy rows finishes the screen.
		assertTrue(privacy.isFinishing());
		ArrayList<ItemPrivacy> now = flags();
		assertEquals(1, now.get(3).getState());
		// Sets introduce back to public and sends the whole list, so the server ends as the test
		// found it.
		now.get(3).setState(0);
		new TaskUpdatePrivacyInfoV2(app, now).request(r -> { }, (c, m) -> { });
		AppHost.idle(1500);
	}

	/** The points the server holds for the signed-in user (the app itself never reads them). */
	private int myPoints() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.food-ranking.example/api/profile.json").openConnection();
		c.setRequestProperty("app-session-id", app.getSharedPreferences("NETWORK SESSION", 0).getString("SESSION", ""));
		// The \A delimiter makes next() return the whole body as one token.
		String json = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		// For a body like {"name":"x","point":1500} the replacement leaves "1500", which is then
		// parsed.
		return Integer.parseInt(json.replaceAll(".*\"point\":(\\d+).*", "$1"));
	}

	/** The grid of a tab of the gift screen. */
	private static AbsListView grid(FragmentActivity gifts, Class<?> tab) {
		// Each tab of the gift screen is a fragment with its own grid_view; the first fragment of
		// the asked class is used, and null comes back if there is none.
		for (Fragment f : gifts.getSupportFragmentManager().getFragments())
			if (tab.isInstance(f)) return (AbsListView) f.getView().findViewById(R.id.grid_view);
		return null;
	}

	private static String names(AbsListView grid) {
		String s = "";
		// Reads the adapter's items rather than the row views, so every gift is listed, even off
		// screen; each name ends with "; ".
		for (int i = 0; i < grid.getCount(); i++) s += ((ItemGiftV2) grid.getItemAtPosition(i)).getGiftName() + "; ";
		return s;
	}

	private View openGift(FragmentActivity gifts, int position) throws Exception {
		AbsListView grid = grid(gifts, FragmentPickGiftV2.class);
		// Clicks the image of a freshly built row; the detail dialog is then looked up by its tag
		// DialogGiftDetailV2.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.image).performClick();
		AppHost.idle(500);
		return ((DialogFragment) gifts.getSupportFragmentManager().findFragmentByTag("DialogGiftDetailV2")).getView();
	}

	@Test
	public void giftLabelOpensGiftsAndExchangeSpendsPoints() throws Exception {
		signIn("hanako@example.com", "hanako2016");
		openMyPage();
		// Points are read before the exchange so that the cost can be checked as a difference.
		int points = myPoints();
		FragmentActivity gifts = (FragmentActivity) open(R.id.txt_my_page_gift);
		AbsListView pick = grid(gifts, FragmentPickGiftV2.class);
		// The pick tab lists the server's gifts in this order, including the one with none left.
		assertEquals("Coffee voucher; Dinner for two; Ramen ticket; ", names(pick));
		assertTrue(AppHost.text(pick).startsWith("[100 pts] [1000 pts]")); // the rows on screen
		// Hanako already owns one coffee voucher before any exchange.
		assertEquals("Coffee voucher; ", names(grid(gifts, FragmentMyGiftV2.class)));

		openGift(gifts, 2).findViewById(R.id.txt_buy_gift).performClick(); // none left: the server marks it not exchangeable
		assertEquals(gifts.getString(R.string.not_enough_point), ShadowToast.getTextOfLatestToast());
		View dialog = openGift(gifts, 1);
		dialog.findViewById(R.id.txt_buy_gift).performClick();
		AppHost.idle(2000);
		// A pass code shows in the same dialog once the exchange is accepted.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.txt_pass_code).getVisibility());
		assertEquals(points - 1000, myPoints()); // the seed's gift 2 costs 1000
		// After the exchange, the my gifts tab lists the new gift after the coffee voucher.
		gifts.findViewById(R.id.btn_my_gift).performClick();
		AppHost.idle(1500);
		assertEquals("Coffee voucher; Dinner for two; ", names(grid(gifts, FragmentMyGiftV2.class)));
	}

	@Test
	public void leavingTheGiftsBeforeTheExchangeIsAnsweredStillSpendsThePoints() throws Exception {
		signIn();
		openMyPage();
		int points = myPoints();
		page.getView().findViewById(R.id.txt_my_page_gift).performClick();
		// Built with a controller rather than started, so the test can destroy the activity
		// itself.
		ActivityController<ActivityGiftV2> gifts = Robolectric.buildActivity(ActivityGiftV2.class, AppHost.nextStarted()).setup();
		AppHost.idle(2500);
		openGift(gifts.get(), 0).findViewById(R.id.txt_buy_gift).performClick(); // the seed's gift 1 costs 100
		// The activity is destroyed while the exchange is still unanswered; the idle lets the
		// request finish with no screen left.
		gifts.pause().stop().destroy();
		AppHost.idle(2000);
		// The server has still taken the gift's 100 points.
		assertEquals(points - 100, myPoints());
	}
}
