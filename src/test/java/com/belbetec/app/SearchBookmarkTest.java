/*
 * Searches for sakura, then taps the first result's bookmark three times. Logged out, the tap
 * starts the V4 login, which the test fills and submits. Logged in, it adds the bookmark. Once
 * bookmarked, it shows a DialogConfirm fragment whose positive button removes it. After each
 * change searchAgain goes back to the form and searches again. It then reads the first item's flag
 * from the new answer. The search field is the activity both helpers act on.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.ui.fragment_v2.FragmentSearchResultV2;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.ui.ui_v3.ActivitySearchContainerV3;
import com.belbetec.app.ui.ui_v4.ActivityLoginV4;
import com.belbetec.app.views.FloatLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import th.co.systena.bang_guru.R;

/** Bookmarking a shop from the search results: login first, then add, then remove after the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class SearchBookmarkTest {
	/**
	 * The running search container; set in the test before either helper runs.
	 */
	private Activity search;

	private ItemRestaurant searchAgain() throws Exception {
		((View) search.findViewById(R.id.list_view_search_result).getParent()).findViewById(R.id.btn_back).performClick();
		search.findViewById(R.id.btn_search).performClick();
		// The short idle lets loading begin before until waits for it to end; otherwise until
		// could return before the search started.
		AppHost.idle(300);
		AppHost.until(() -> !((ActivityBaseV2) search).isShowLoading());
		return (ItemRestaurant) ((ListView) search.findViewById(R.id.list_view_search_result)).getItemAtPosition(0);
	}

	private void clickBookmark() throws Exception {
		ListView result = (ListView) search.findViewById(R.id.list_view_search_result);
		// The first child is the first visible row, which is position 0 at the top of the list.
		result.getChildAt(0).findViewById(R.id.img_bookmark).performClick();
		AppHost.idle(300);
	}

	@Test
	public void bookmarkAndRemoveFromTheResults() throws Exception {
		AppHost.startServer();
		search = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ActivitySearchContainerV3.class));
		SearchTest.searchFor(search, "sakura");

		clickBookmark();
		Intent login = AppHost.nextStarted();
		assertEquals(ActivityLoginV4.class.getName(), login.getComponent().getClassName());
		Activity loginScreen = AppHost.start(login);
		((FloatLabel) loginScreen.findViewById(R.id.edt_email)).getEditText().setText("hanako@example.com");
		((FloatLabel) loginScreen.findViewById(R.id.edt_password)).getEditText().setText("hanako2016");
		loginScreen.findViewById(R.id.btn_login_email).performClick();
		// Waits for both the stored authorization and the login screen finishing, so the next tap
		// runs as a logged-in user.
		AppHost.until(() -> RuntimeEnvironment.getApplication().getSharedPreferences("NETWORK SESSION", Context.MODE_PRIVATE)
				.getBoolean("IS USER AUTHORIZATION", false) && loginScreen.isFinishing());

		clickBookmark();
		AppHost.until(() -> "Bookmarked.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Bookmarked.", ShadowToast.getTextOfLatestToast());
		// The flag is read from a fresh search, so the server must have kept the bookmark.
		assertTrue(searchAgain().isIs_bookmarked());

		// Now bookmarked, the tap asks for confirmation instead of removing at once.
		clickBookmark();
		// The result fragment is nested: the fragment in nested_fragment_container2 holds it in
		// its child manager, tagged with its class name.
		Fragment result = ((FragmentActivity) search).getSupportFragmentManager().findFragmentById(R.id.nested_fragment_container2)
				.getChildFragmentManager().findFragmentByTag(FragmentSearchResultV2.class.getName());
		// The confirmation is looked up in the manager that holds the result fragment, under
		// DialogConfirm.
		DialogFragment confirm = (DialogFragment) result.getFragmentManager().findFragmentByTag("DialogConfirm");
		assertTrue(AppHost.text(confirm.getDialog().getWindow().getDecorView()).contains("[Remove this shop from your bookmarks?]"));
		confirm.getDialog().findViewById(R.id.btn_positive_dialog).performClick();
		AppHost.until(() -> "Bookmark removed.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Bookmark removed.", ShadowToast.getTextOfLatestToast());
		// After removal a fresh search must report the shop as not bookmarked.
		assertFalse(searchAgain().isIs_bookmarked());
	}
}
