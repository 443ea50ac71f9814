/*
 * Covers the drawer screens started from ActivityMain: the advance search form with its picker
 * dialogs, the quick search box, and the search around the device with a map. pick() opens a
 * picker by its field, takes the dialog from the activity's fragments, clicks each visible row
 * whose text contains the label and confirms. Results are read from the list on the search screen
 * that was started. One test holds the form's budget lookup back through an overridden AsyncTask
 * executor and runs it only after the form is destroyed.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.network.TaskInitConfigs;
import com.belbetec.app.ui.ActivityAdvanceSearch;
import com.belbetec.app.ui.ActivityMain;
import com.belbetec.app.ui.ActivitySearchResultWithMap;
import com.belbetec.app.ui.ActivityShopDetails;
import com.belbetec.app.ui.fragment_v2.FragmentSearchNearByV2;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import th.co.systena.bang_guru.R;

/** The drawer app's searches: advance search with picked filters, quick search, search around. */
@RunWith(RobolectricTestRunner.class)
public class OldSearchTest {
	/** Opens a picker, taps the row showing the text, and confirms. */
	private static void pick(FragmentActivity a, int field, String row) throws Exception {
		a.findViewById(field).performClick();
		AppHost.idle(1000);
		// The last DialogFragment found is used; if none was shown, dialog stays null and the next
		// line throws.
		DialogFragment dialog = null;
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof DialogFragment)
				dialog = (DialogFragment) f;
		View root = dialog.getDialog().getWindow().getDecorView();
		ListView list = (ListView) ((ViewGroup) root.findViewById(R.id.container_dialog)).getChildAt(0);
		// Only laid-out children are checked, so the label must be visible without scrolling, and
		// every match is clicked.
		for (int i = 0; i < list.getChildCount(); i++)
			if (AppHost.text(list.getChildAt(i)).contains(row))
				list.performItemClick(list.getChildAt(i), i, i);
		root.findViewById(R.id.btn_positive_dialog).performClick();
		AppHost.idle(300);
	}

	private static ListView results(Intent search) throws Exception {
		Activity a = AppHost.start(search);
		AppHost.idle(2000);
		// Both the advance and the quick search show their results in list_bookmark.
		return (ListView) a.findViewById(R.id.list_bookmark);
	}

	@Test
	public void advanceSearchFindsTheShopAndQuickSearchMayFindNone() throws Exception {
		AppHost.startServer();
		FragmentActivity main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		AppHost.idle(3000);
		main.findViewById(R.id.btn_advance_search).performClick();
		FragmentActivity form = (FragmentActivity) AppHost.start(AppHost.nextStarted());
		AppHost.idle(1000);
		// Lunch as business time together with the Japanese genre matches only one seed shop.
		pick(form, R.id.txt_business_time, "Lunch");
		pick(form, R.id.txt_genre, "Japanese");
		String shown = AppHost.text(form.getWindow().getDecorView());
		assertTrue(shown, shown.contains("[Lunch]") && shown.contains("[Japanese]"));
		form.findViewById(R.id.btn_search).performClick();
		ListView list = results(AppHost.nextStarted());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Sakura Sushi", ((ItemRestaurant) list.getAdapter().getItem(0)).getShop_name());

		// An item click with a null view is enough to start the detail for row 0.
		list.performItemClick(null, 0, 0);
		Intent detail = AppHost.nextStarted();
		assertEquals(ActivityShopDetails.class.getName(), detail.getComponent().getClassName());
		Activity shop = AppHost.start(detail);
		AppHost.idle(2000);
		assertTrue(AppHost.text(shop.getWindow().getDecorView()).contains("Fresh sushi flown in from Tsukiji."));

		// a quick search without hits shows the no-data text
		((EditText) main.findViewById(R.id.edt_search_keyword)).setText("no such dish");
		main.findViewById(R.id.btn_quick_search).performClick();
		list = results(AppHost.nextStarted());
		assertEquals(0, list.getAdapter().getCount());
		// The no-data text is found through the list's parent, beside the empty list.
		assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.txt_no_data).getVisibility());
	}

	@Test
	public void leavingTheAdvanceSearchBeforeItsBudgetIsReadIsNoCrash() throws Exception {
		// The master tables are loaded first and blocked on; no server is started for this test.
		new TaskInitConfigs().execute(RuntimeEnvironment.getApplication()).get();
		List<Runnable> later = new ArrayList<>();
		// Each task handed to the paused AsyncTask shadow is collected here instead of being run.
		ShadowPausedAsyncTask.overrideExecutor(later::add); // the budget lookup waits until the screen is gone
		// The form goes through its whole life while its lookup is still queued.
		Robolectric.buildActivity(ActivityAdvanceSearch.class).setup().pause().stop().destroy();
		// The held lookups run after destroy; the test passes if none of them throws.
		for (Runnable lookup : later)
			lookup.run();
		AppHost.idle(500);
	}

	@Test
	public void bothSearchesAroundListTheShopsNearTheDevice() throws Exception {
		AppHost.startServer();
		Robolectric.buildActivity(ActivityMain.class).setup();
		AppHost.idle(2000);
		// Enables GPS and feeds it a fix before the map screen is built, so the screen can find
		// its position when it starts.
		LocationManager manager = (LocationManager) Robolectric.setupActivity(Activity.class).getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(13.7295);
		here.setLongitude(100.5697);
		here.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).simulateLocation(here);
		Activity around = Robolectric.buildActivity(ActivitySearchResultWithMap.class).setup().get();
		AppHost.idle(2000);
		ListView list = (ListView) around.findViewById(R.id.list_view_search_result);
		// Sakura Sushi is the first row of the search around that fix.
		assertEquals("Sakura Sushi", ((ItemRestaurant) list.getAdapter().getItem(0)).getShop_name());

		// the earlier near-by screen, in the home it was written for
		FragmentActivity home = Robolectric.buildActivity(ActivityHomeV2.class).setup().get();
		FragmentSearchNearByV2 near = new FragmentSearchNearByV2();
		// commitNow attaches the fragment at once, in place of home's content, so its view exists
		// before the idle.
		home.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, near).commitNow();
		AppHost.idle(3000);
		assertTrue(AppHost.text(near.getView()).contains("[Near me (2)]"));
	}
}
