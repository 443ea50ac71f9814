/*
 * Logs jane in before each test and gives the shadow ActivityManager an OpenGL ES 2.0
 * configuration. The main test walks the review flow: gallery photo, filter, stamp, comment,
 * place, post. Screens the review screen starts are opened with open, which stores the started
 * intent. answer then replays that screen's result code and intent to the review screen, so each
 * open must precede its answer. Other tests cover the form's checks, a photo load ending in the
 * background, the shop page's preset place, repeated keyword searches, paging, and the home grid's
 * reused rows.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.ActivityLoginV2;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.ui.ui_v4.review.ActivityReview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import th.co.systena.bang_guru.R;

/** From home: posting a photo review and its form's checks, the latest comments, the top reviews. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class ReviewTest {
	/**
	 * The intent of the last screen opened; answer passes it to receiveResult as the request, so
	 * each open overwrites it.
	 */
	private Intent started;

	@Before
	public void setUp() throws Exception {
		Reviews.login();
		// The phone has OpenGL ES 2.0, which GPUImage asks for.
		ConfigurationInfo gl = new ConfigurationInfo();
		// The upper 16 bits hold the major version and the lower 16 the minor: 0x20000 is 2 and 0.
		gl.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) Reviews.app().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
	}

	private static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		// Each tap is followed by an idle, so what it posts has run before the test looks at the
		// screen.
		AppHost.idle(800);
	}

	/** Opens the screen a tap starts from the review screen. */
	private Activity open(Activity review, int id) throws Exception {
		click(review, id);
		started = Reviews.next();
		return AppHost.start(started);
	}

	/** Hands that screen's result back to the review screen. */
	private void answer(Activity review, Activity screen) {
		// Robolectric does not route the result back by itself; this delivers it to the review
		// screen as onActivityResult would receive it.
		shadowOf(review).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void postsAPhotoReviewThatHomeAndTheShopShow() throws Exception {
		Reviews.galleryPhoto(Color.RED);
		ActivityController<ActivityHomeV2> home = Robolectric.buildActivity(ActivityHomeV2.class).setup();
		AppHost.idle(2000);
		home.get().findViewById(R.id.linear_nav_review).performClick();
		// Home is paused while the review runs and resumed only after the post, when it must show
		// the new comment.
		home.pause();
		Activity review = Reviews.start(Reviews.next());
		// The first right-bar tap leaves the photo for the edit screen, where the Grayscale filter
		// row is tapped; the later taps move on through the stamp step to the form.
		click(review, R.id.btn_right_action_bar);
		// row walks up from the view that shows Grayscale to its nearest ancestor with a click
		// listener.
		Reviews.row(review.findViewById(R.id.hListView), "Grayscale").performClick();
		click(review, R.id.btn_right_action_bar);
		click(review, R.id.container_stamp);
		click(review, R.id.btn_right_action_bar);
		Activity comment = open(review, R.id.container_comment);
		((EditText) comment.findViewById(R.id.edt_comment)).setText("Crisp pork, good sauce.");
		comment.findViewById(R.id.btn_send).performClick();
		answer(review, comment);
		Activity area = open(review, R.id.container_place);
		((EditText) area.findViewById(R.id.edt_search_keyword)).setText("Beans");
		click(area, R.id.searchButton);
		// The first search result is the place picked.
		shadowOf((ListView) area.findViewById(R.id.list_view_search_result)).performItemClick(0);
		answer(review, area);
		click(review, R.id.button_post);
		AppHost.idle(1500);

		assertEquals(review.getString(R.string.post_comment_success), ShadowToast.getTextOfLatestToast());
		assertTrue(review.isFinishing());
		home.resume();
		AppHost.idle(2500);
		// Home shows the row as date, comment and author, with today's date as dd/MM/yyyy.
		String row = "[" + new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + "] [Crisp pork, good sauce.] [Jane]";
		// The picked place's name comes before the row on home.
		assertTrue(Reviews.shown(home.get()).contains("[Beans Cafe] " + row));
		// The shop's page shows it with its photo: a like count goes only with a photo there.
		Activity shop = Reviews.start(new Intent(Reviews.app(), ActivityShopDetailV2.class).putExtra("ITEM RESTAURANT", new ItemRestaurant(4)));
		AppHost.idle(500);
		// On the shop page the same row comes first and is followed by its like count.
		assertTrue(AppHost.text(shop.findViewById(R.id.container_list_comment)).startsWith(row + " [0 likes]"));
	}

	@Test
	public void checksPhotoTextAndPlace() throws Exception {
		Intent intent = new Intent(Reviews.app(), ActivityReview.class);
		Activity empty = AppHost.start(intent);
		click(empty, R.id.btn_right_action_bar);
		// Without a gallery photo the tap must not reach the edit screen, whose filter list is
		// hListView.
		assertNull("no photo, no edit screen", empty.findViewById(R.id.hListView));

		Reviews.galleryPhoto(Color.BLUE);
		// The same intent again, now with a photo in the gallery.
		Activity review = AppHost.start(intent);
		click(review, R.id.btn_right_action_bar);
		click(review, R.id.btn_right_action_bar);
		Activity comment = open(review, R.id.container_comment);
		// Sending an empty comment shows the error toast and leaves the comment screen open.
		comment.findViewById(R.id.btn_send).performClick();
		assertEquals(review.getString(R.string.error), ShadowToast.getTextOfLatestToast());
		assertFalse(comment.isFinishing());
		// Posting without a place is refused with its own toast and the review screen stays.
		click(review, R.id.button_post);
		assertEquals(review.getString(R.string.please_select_place), ShadowToast.getTextOfLatestToast());
		assertFalse(review.isFinishing());
	}

	@Test
	public void theEditScreenShowsAfterTheUserLeavesWhileThePhotoLoads() throws Exception {
		Reviews.galleryPhoto(Color.BLUE);
		ActivityController<ActivityReview> review = Robolectric.buildActivity(ActivityReview.class, new Intent(Reviews.app(), ActivityReview.class)).setup();
		AppHost.idle(800);
		review.get().findViewById(R.id.btn_right_action_bar).performClick();
		// Home before the photo is loaded: the load ends while the app is in the background.
		review.pause().saveInstanceState(new Bundle()).stop();
		AppHost.idle(800);
		// Restart then resume, as Android does when the user comes back; the edit screen must
		// appear even though the load ended while stopped.
		review.restart().resume();
		AppHost.idle(800);
		assertTrue("edit screen", review.get().findViewById(R.id.hListView) != null);
	}

	@Test
	public void theShopPageReviewPresetsTheShopAndNeedsALogin() throws Exception {
		Reviews.galleryPhoto(Color.GREEN);
		// Shop id 4 is the shop the assertion expects to read Beans Cafe.
		Activity shop = Reviews.start(new Intent(Reviews.app(), ActivityShopDetailV2.class).putExtra("ITEM RESTAURANT", new ItemRestaurant(4)));
		click(shop, R.id.container_comment);
		Activity review = Reviews.start(Reviews.next());
		click(review, R.id.btn_right_action_bar);
		click(review, R.id.btn_right_action_bar);
		// Started from a shop page, the review already has the place filled in.
		assertEquals("Beans Cafe", ((TextView) review.findViewById(R.id.txt_respone_place)).getText().toString());

		// With the authorization flag false the app treats the user as logged out, so the same tap
		// toasts and starts the V2 login.
		Reviews.app().getSharedPreferences("NETWORK SESSION", Context.MODE_PRIVATE).edit().putBoolean("IS USER AUTHORIZATION", false).commit();
		click(shop, R.id.container_comment);
		assertEquals(shop.getString(R.string.must_login_v2), ShadowToast.getTextOfLatestToast());
		assertEquals(ActivityLoginV2.class.getName(), Reviews.next().getComponent().getClassName());
	}

	@Test
	public void aSecondKeyboardSearchForAPlaceListsOnlyItsOwnShops() throws Exception {
		Reviews.galleryPhoto(Color.RED);
		Activity review = AppHost.start(new Intent(Reviews.app(), ActivityReview.class));
		click(review, R.id.btn_right_action_bar);
		click(review, R.id.btn_right_action_bar);
		Activity area = open(review, R.id.container_place);
		EditText keyword = (EditText) area.findViewById(R.id.edt_search_keyword);
		// Each word is searched through the keyboard's Done action; only the last word's shops may
		// be listed, with none left over from Roma.
		for (String word : new String[] {"Roma", "Beans"}) {
			keyword.setText(word);
			keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
			AppHost.idle(1500);
		}
		assertEquals("[Beans Cafe] [45 Nimmanhaemin Soi 9, Chiang Mai]", AppHost.text(area.findViewById(R.id.list_view_search_result)));
	}

	@Test
	public void homeOpensLatestCommentsAndTopReviewsUpToTheirLastPage() throws Exception {
		Activity home = Reviews.start(new Intent(Reviews.app(), ActivityHomeV2.class));
		AppHost.idle(500);
		home.findViewById(R.id.rel_bar_comment).performClick();
		ListView list = (ListView) Reviews.start(Reviews.next()).findViewById(R.id.lv_list);
		int rows = list.getAdapter().getCount();
		// The last row of the latest comments is the oldest one the server sent.
		assertEquals("Best otoro I have had outside Japan.", ((ItemComment) list.getAdapter().getItem(rows - 1)).getComment());
		// At the bottom the next page is asked for; it is empty, so the list stays as it is.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppHost.idle(1500);
		assertEquals(rows, list.getAdapter().getCount());

		home.findViewById(R.id.rel_bar).performClick();
		RecyclerView top = (RecyclerView) Reviews.start(Reviews.next()).findViewById(R.id.timeLinRecyclerView);
		// The photo count before scrolling, compared after the empty pages.
		int photos = top.getAdapter().getItemCount();
		assertTrue(Reviews.find(top, "Thick broth, thin noodles, open late.") != null);
		for (int i = 0; i < 2; i++) {
			// 100000 pixels is far past the content, so each pass reaches the end and asks for the
			// next page; two passes must add nothing.
			top.scrollBy(0, 100000);
			AppHost.idle(1500);
		}
		assertEquals(photos, top.getAdapter().getItemCount());
	}

	@Test
	public void homeTopReviewsGridScrolledToAnEmptyRowShowsNoOtherReviewNorItsLike() throws Exception {
		Activity home = Reviews.start(new Intent(Reviews.app(), ActivityHomeV2.class));
		GridView grid = (GridView) home.findViewById(R.id.gridTopTen);
		// Waits until the grid's first child shows the top review from Sakura Sushi.
		AppHost.until(() -> grid.getChildCount() > 0 && AppHost.text(grid.getChildAt(0)).contains("Sakura Sushi"));
		// Five reviews fill the header and rows 0-3; the grid shows one row at a time, so row 8 reuses row 0's view.
		grid.setSelection(8);
		AppHost.idle(300);
		View empty = grid.getChildAt(0);
		// A row with no review shows only the placeholder name and a zero.
		assertEquals("[Reviewer] [0]", AppHost.text(empty));
		// performClick returns false when no click listener is set, so the empty row's like button
		// must have none.
		assertFalse("the empty row's heart likes another review", empty.findViewById(R.id.btnLike).performClick());
	}
}
