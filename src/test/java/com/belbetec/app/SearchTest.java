/*
 * Before each test, starts the server through AppHost, runs TaskInitConfigs and blocks on get,
 * then opens the search container. pick taps a form row, opens the picker the tap started and
 * selects a row, tapping the right bar when done is set. It then replays the picker's result to
 * the search screen. searchFor types a keyword, searches and waits for loading to end. The tests
 * cover the full form opened from home, an empty keyword against one with no hits, and paging past
 * the last result.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.network.TaskInitConfigs;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.ui.ui_v3.ActivitySearchContainerV3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import th.co.systena.bang_guru.R;

/** Search by keyword, area, genre and situation: the form, its pickers, the result list and its paging. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private Activity search;

	@Before
	public void openSearch() throws Exception {
		AppHost.startServer();
		// get blocks until the configs task has finished, so the search screen opens only after
		// it.
		new TaskInitConfigs().execute(RuntimeEnvironment.getApplication()).get();
		search = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ActivitySearchContainerV3.class));
	}

	/** The home screen's header opens the search. */
	private void openFromHome() throws Exception {
		// The home header's first navigation button starts the search.
		Robolectric.buildActivity(ActivityHomeV2.class).setup().get().findViewById(R.id.iv_btn_navi1).performClick();
		Intent started = AppHost.nextStarted();
		assertEquals(ActivitySearchContainerV3.class.getName(), started.getComponent().getClassName());
		search = AppHost.start(started);
	}

	/** Clicks a form row, picks the row at position in the picker it opens, and hands the picker's answer back. */
	private void pick(int row, int list, int position, boolean done) throws Exception {
		search.findViewById(row).performClick();
		Intent started = AppHost.nextStarted();
		Activity picker = AppHost.start(started);
		AppHost.idle(800);
		ListView l = (ListView) picker.findViewById(list);
		// The child at the same index stands for the row, which assumes the list shows its rows
		// from position 0; position also serves as the id.
		l.performItemClick(l.getChildAt(position), position, position);
		// Genre and situation are picked with done set, the area picker without it.
		if (done) {
			picker.findViewById(R.id.btn_right_action_bar).performClick();
		}
		AppHost.idle(800);
		// The started intent is the request; the picker's code and intent become the search
		// screen's result.
		shadowOf(search).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Types the keyword into the search form, searches, and returns the result list once loaded. */
	static ListView searchFor(Activity search, String keyword) throws Exception {
		((EditText) search.findViewById(R.id.edt_search_keyword)).setText(keyword);
		search.findViewById(R.id.btn_search).performClick();
		AppHost.idle(300);
		// until waits for the base activity's loading indicator to go away.
		AppHost.until(() -> !((ActivityBaseV2) search).isShowLoading());
		return (ListView) search.findViewById(R.id.list_view_search_result);
	}

	@Test
	public void searchWithAreaGenreSituationAndKeywordOpensTheShop() throws Exception {
		openFromHome();
		pick(R.id.container_area, R.id.list_area, 1, false);
		pick(R.id.container_genre, R.id.list_genre, 0, true);
		// Area position 1, genre position 0 and situation position 3 must read Sukhumvit, Japanese
		// and Late night.
		pick(R.id.container_situation, R.id.list_situation, 3, true);
		String form = AppHost.text(search.getWindow().getDecorView());
		assertTrue(form, form.contains("[Sukhumvit]") && form.contains("[Japanese]") && form.contains("[Late night]"));

		ListView result = searchFor(search, "ramen");
		String screen = AppHost.text(search.getWindow().getDecorView());
		// With those filters and ramen, exactly one shop matches.
		assertTrue(screen, screen.startsWith("[Results (1)] [Tonkotsu Ramen Ichiban]"));

		result.performItemClick(result.getChildAt(0), 0, 0);
		Intent detail = AppHost.nextStarted();
		assertEquals(ActivityShopDetailV2.class.getName(), detail.getComponent().getClassName());
		// The shop detail must receive shop 5 under ITEM RESTAURANT.
		assertEquals(5, ((ItemRestaurant) detail.getSerializableExtra("ITEM RESTAURANT")).getId());

		((View) result.getParent()).findViewById(R.id.btn_back).performClick();
		AppHost.idle(300);
		// Back from the results must keep the form's chosen area.
		assertTrue(AppHost.text(search.getWindow().getDecorView()).contains("[Sukhumvit]"));
	}

	@Test
	public void emptySearchListsEveryShopAndNoHitsShowNoData() throws Exception {
		// An empty keyword lists all seven shops.
		assertEquals(7, searchFor(search, "").getCount());
		assertTrue(AppHost.text(search.getWindow().getDecorView()).startsWith("[Results (7)]"));

		((View) search.findViewById(R.id.list_view_search_result).getParent()).findViewById(R.id.btn_back).performClick();
		assertEquals(0, searchFor(search, "no such dish").getCount());
		assertTrue(AppHost.text(search.getWindow().getDecorView()).startsWith("[Results (0)]"));
		// No hits also show the No data toast.
		assertEquals("No data", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pagingStopsOnAnEmptyPage() throws Exception {
		ListView result = searchFor(search, "");
		// Selecting the last of seven rows reaches the end and asks for a page; it is empty, so
		// one No data toast appears and the count stays at 7.
		result.setSelection(6);
		AppHost.until(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("No data", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(7, result.getCount());

		// Scrolling up and down to the end again must not ask again: the toast count stays at one.
		result.setSelection(0);
		AppHost.idle(300);
		result.setSelection(6);
		AppHost.idle(2000);
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
