/*
 * Robolectric tests of the drawer-based ActivityMain and ActivitySettings. The first test
 * registers a fresh user and bookmarks the first newest shop that offers a bookmark. It then opens
 * the bookmark screen from the drawer, rates the shop and checks the refetched list holds the
 * vote. The settings tests build ActivityMain before settings and open a row's picker through
 * picker. They check what settings shows and stores, or that its list scrolls to the last row.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.ItemSetting;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskRegisterV2;
import com.belbetec.app.ui.ActivityMain;
import com.belbetec.app.ui.ActivityMenuBase;
import com.belbetec.app.ui.ActivitySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import th.co.systena.bang_guru.R;

/** The drawer app: home's newest shops, the drawer's bookmarks with voting, and settings. */
@RunWith(RobolectricTestRunner.class)
public class OldDrawerAppTest {
	private static int find(ListView list, String name) {
		// Searches from the last item back, so it returns the last row with that name, or -1 when
		// none has it.
		int i = list.getAdapter().getCount() - 1;
		while (i >= 0 && !((ItemRestaurant) list.getAdapter().getItem(i)).getShop_name().equals(name))
			i--;
		return i;
	}

	@Test
	public void bookmarkOnHomeShowsInDrawerBookmarksAndVotes() throws Exception {
		AppHost.startServer();
		// a user of its own, so other tests' bookmarks do not matter
		new TaskRegisterV2(RuntimeEnvironment.getApplication(), new ItemUser("drawer@example.com", "drawer12", "Drawer"))
				.request(u -> { }, (code, message) -> { });
		// Lets the registration finish before the drawer app starts.
		AppHost.idle(1500);

		FragmentActivity main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		AppHost.idle(3000);
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.pager_new_restaurants);
		String shop = null;
		// Stops at the first card whose bookmark button shows; shop stays null if none does, and
		// find then returns -1.
		for (int i = 0; i < pager.getChildCount() && shop == null; i++) {
			View card = pager.getChildAt(i);
			if (card.findViewById(R.id.txt_bookmark).getVisibility() == View.VISIBLE) {
				shop = ((TextView) card.findViewById(R.id.txt_title)).getText().toString();
				card.findViewById(R.id.txt_bookmark).performClick();
			}
		}
		AppHost.idle(1500);
		assertEquals(main.getString(R.string.notif_bookmark_successful), ShadowToast.getTextOfLatestToast());

		((ListView) main.findViewById(R.id.list_navigation)).performItemClick(null, ActivityMenuBase.FRAGMENT_BOOKMARK, 0);
		// The drawer asked for the bookmark screen; it is started from that intent.
		FragmentActivity bookmarks = (FragmentActivity) AppHost.start(AppHost.nextStarted());
		AppHost.idle(2000);
		ListView list = (ListView) bookmarks.findViewById(R.id.list_bookmark);
		int row = find(list, shop);
		assertTrue(shop, row >= 0);

		// rate the new bookmark's first component (Taste) by touching its stars, then OK
		list.getAdapter().getView(row, null, list).findViewById(R.id.txt_rate).performClick();
		// Gives the rating dialog time to appear before it is looked up by tag.
		AppHost.idle(500);
		View dialog = ((DialogFragment) bookmarks.getSupportFragmentManager().findFragmentByTag("DialogRating")).getDialog().getWindow().getDecorView();
		RatingBar stars = (RatingBar) dialog.findViewById(R.id.ratingbar);
		long t = SystemClock.uptimeMillis();
		// A touch at 30% of the bar's width sets a rating above zero without the test fixing its
		// exact value.
		stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.3f, 5, 0));
		// The lift comes 50 ms after the touch, at the same point.
		stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, stars.getWidth() * 0.3f, 5, 0));
		float rating = stars.getRating();
		assertTrue(rating > 0);
		dialog.findViewById(R.id.btn_positive_dialog).performClick();
		AppHost.idle(2500);
		assertEquals(bookmarks.getString(R.string.notif_vote_successful), ShadowToast.getTextOfLatestToast());
		// the list was fetched again: the server holds the vote
		assertEquals(rating, ((ItemRestaurant) list.getAdapter().getItem(find(list, shop))).getShopItemRate().getRateComponents().get(0).getValue(), 0.01);
	}

	private static FragmentActivity settings() throws Exception {
		AppHost.startServer();
		Robolectric.buildActivity(ActivityMain.class).setup();
		AppHost.idle(2000);
		FragmentActivity settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
		AppHost.idle(1000);
		return settings;
	}

	/** Taps a settings row and returns the picker dialog it shows. */
	private static View picker(FragmentActivity settings, int row) throws Exception {
		((ListView) settings.findViewById(R.id.list_setting)).performItemClick(null, row, row);
		AppHost.idle(1000);
		// Keeps the last DialogFragment in the fragment list; with none, the return line throws.
		DialogFragment pick = null;
		for (android.support.v4.app.Fragment f : settings.getSupportFragmentManager().getFragments())
			if (f instanceof DialogFragment)
				pick = (DialogFragment) f;
		return pick.getDialog().getWindow().getDecorView();
	}

	@Test
	public void settingsSavesThePickedDistance() throws Exception {
		FragmentActivity settings = settings();
		ListView rows = (ListView) settings.findViewById(R.id.list_setting);
		View dialog = picker(settings, 1);
		ListView distances = (ListView) ((ViewGroup) dialog.findViewById(R.id.container_dialog)).getChildAt(0);
		// Picks the first distance in the list.
		distances.performItemClick(null, 0, 0);
		dialog.findViewById(R.id.btn_positive_dialog).performClick();
		AppHost.idle(500);
		assertTrue(AppHost.text(rows.getChildAt(1)).endsWith("[500 m]"));
		// Picking position 0 stores 1 as the current distance while row 1 shows [500 m].
		assertEquals(1, settings.getSharedPreferences("com.belbetec", Context.MODE_PRIVATE).getInt("CURRENT DISTANCE", -1));
	}

	@Test
	public void settingsBudgetUntouchedKeepsNoMinNoMax() throws Exception {
		FragmentActivity settings = settings();
		ListView rows = (ListView) settings.findViewById(R.id.list_setting);
		View dialog = picker(settings, 3);
		AbsListView max = (AbsListView) dialog.findViewById(R.id.list_max_budget);
		// the max wheel shows its spacer, "No max" and the rows below it
		assertTrue(String.valueOf(max.getLastVisiblePosition()), max.getLastVisiblePosition() >= 2);
		dialog.findViewById(R.id.btn_positive_dialog).performClick();
		AppHost.idle(500);
		// Confirming untouched wheels leaves the range open at both ends and stores 0 as the
		// budget maximum.
		assertEquals("No min - No max", ((ItemSetting) rows.getAdapter().getItem(3)).getValue());
		assertEquals(0, settings.getSharedPreferences("com.belbetec", Context.MODE_PRIVATE).getInt("CURRENT ITEM BUDGET TO", -1));
	}

	@Test
	public void settingsListScrollsDownToNotifications() throws Exception {
		FragmentActivity settings = settings();
		ListView rows = (ListView) settings.findViewById(R.id.list_setting);
		// Before scrolling the last row is not on screen.
		assertTrue(rows.getLastVisiblePosition() < rows.getCount() - 1); // the rows do not all fit
		for (int i = 0; i < 3; i++) // separators leave at the top, rows below come in
			rows.scrollListBy(rows.getHeight());
		// Laying the list out again updates which rows count as visible after the scrolls.
		rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
		// After three list-heights of scrolling the last row is on screen, and it is the
		// notifications row.
		assertEquals(rows.getCount() - 1, rows.getLastVisiblePosition());
		assertTrue(AppHost.text(rows), AppHost.text(rows).endsWith("[" + settings.getString(R.string.notifications) + "]"));
	}
}
