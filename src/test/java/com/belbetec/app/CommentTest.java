/*
 * Runs the comment screens end to end with Robolectric, logged in through Reviews.login before
 * each test. Robolectric only records the activities the app asks for, so each step takes the
 * recorded intent with Reviews.next and starts it with Reviews.start. Results are checked on the
 * screen and, where a change is made, again through fromServer, which fetches the comment anew.
 * The h2000dp qualifier gives a 2000dp tall screen, so lists lay out more rows as real child views
 * for the row lookups and holder lookups to find.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemComment;
import com.belbetec.app.network.network_v2.TaskGetCommentDetailV2;
import com.belbetec.app.ui.ui_v2.ActivityShopDetailV2;
import com.belbetec.app.ui.ui_v2.ActivityShopListCommentV2;
import com.belbetec.app.ui.ui_v3.ActivityCommentListV3;
import com.belbetec.app.ui.ui_v4.ActivityUserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import th.co.systena.bang_guru.R;

/** Reading, editing, deleting and liking comments, and a user's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CommentTest {
	/**
	 * Text of a comment the server holds before any test runs; rows are found by it.
	 */
	private static final String SOMTUM = "Som tum pu pla ra, very spicy, very good.";

	@Before
	public void setUp() throws Exception {
		Reviews.login();
	}

	private static Activity latest() throws Exception {
		// Each call starts a new list activity, so its rows are loaded from the server again.
		return Reviews.start(new Intent(Reviews.app(), ActivityCommentListV3.class));
	}

	private static Intent shop(int id) {
		// The shop detail reads its shop from the "ITEM RESTAURANT" extra; only the id is set
		// here.
		return new Intent(Reviews.app(), ActivityShopDetailV2.class).putExtra("ITEM RESTAURANT", new ItemRestaurant(id));
	}

	/** The comment as the server now gives it, or its error code. */
	private static Object fromServer(long id) throws Exception {
		ItemComment asked = new ItemComment();
		asked.setIdComment(id);
		// Stays null when neither listener is called within the wait; success stores an
		// ItemComment and failure an Integer code, so callers cast or compare with an int.
		final Object[] result = {null};
		new TaskGetCommentDetailV2(Reviews.app(), asked).request(comment -> result[0] = comment, (code, message) -> result[0] = code);
		AppHost.idle(1500);
		return result[0];
	}

	@Test
	public void aRowOpensTheCommentsDetail() throws Exception {
		Reviews.row(latest().findViewById(R.id.lv_list), SOMTUM).performClick();
		Activity opened = Reviews.start(Reviews.next());
		String detail = Reviews.shown(opened);
		// Only the start and end of the detail text are checked; the part between the shop name
		// and the date is left open.
		assertTrue(detail, detail.startsWith("[Review] [" + SOMTUM + "] [Somchai] [Baan Somtum] [") && detail.endsWith(" [03/05/2016]"));
		// The photo's frame, sized by the code, leaves the names on the screen.
		assertTrue(opened.findViewById(R.id.txt_user_name).getGlobalVisibleRect(new Rect()));
		assertTrue(opened.findViewById(R.id.txt_title_shop).getGlobalVisibleRect(new Rect()));
		// The older detail, from a shop's list of comments.
		Activity shopList = Reviews.start(new Intent(Reviews.app(), ActivityShopListCommentV2.class).putExtra("item_restaurant", new ItemRestaurant(2)));
		shadowOf((ListView) shopList.findViewById(R.id.list_view)).clickFirstItemContainingText(SOMTUM);
		assertTrue(Reviews.shown(Reviews.start(Reviews.next())).contains("[" + SOMTUM + "] [Somchai] [03/05/2016]"));
	}

	/** The edit and delete bar of the newest comment in the user's grid. */
	private static int ownerBar(int userId) throws Exception {
		// Opens the user's grid, taps the first comment's picture and returns the visibility of
		// the edit and delete bar on the detail it opens.
		Activity profile = Reviews.start(new Intent(Reviews.app(), ActivityUserProfile.class).putExtra("KEY_USER_ID", userId));
		RecyclerView grid = (RecyclerView) profile.findViewById(R.id.timeLinRecyclerView);
		grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vImageRoot).performClick();
		return Reviews.start(Reviews.next()).findViewById(R.id.container_action_comment).getVisibility();
	}

	@Test
	public void onlyTheWriterCanEditOrDelete() throws Exception {
		// With the same login, the bar is shown for user 1's newest comment and gone for user 3's.
		assertEquals(View.VISIBLE, ownerBar(1));
		assertEquals(View.GONE, ownerBar(3));
	}

	@Test
	public void editsTextAndAddsAPhoto() throws Exception {
		// The new comment starts with one photo, which the update screen must show.
		long id = Reviews.postWithPhoto(5, "Good broth.");
		Reviews.galleryPhoto(Color.YELLOW);
		Reviews.row(Reviews.start(shop(5)).findViewById(R.id.container_list_comment), "Good broth.").performClick();
		Reviews.start(Reviews.next()).findViewById(R.id.btn_update).performClick();
		Activity update = Reviews.start(Reviews.next());
		ViewGroup photos = (ViewGroup) update.findViewById(R.id.selected_photos_container);
		assertEquals("the comment's own photo", 1, photos.getChildCount());
		((EditText) update.findViewById(R.id.edt_comment)).setText("Good broth, better noodles.");
		update.findViewById(R.id.btn_choose_image).performClick();
		// Kept because receiveResult must be given the same intent the gallery was started with.
		Intent pick = Reviews.next();
		Activity gallery = Reviews.start(pick);
		((GridView) gallery.findViewById(R.id.grid_photo)).getChildAt(1).findViewById(R.id.thumbnail_image).performClick();
		gallery.findViewById(R.id.btn_done).performClick();
		// Robolectric does not hand a finished activity's result back, so the gallery's result is
		// passed to the update screen by hand.
		shadowOf(update).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		AppHost.idle(1500);
		// The picked photo joins the comment's own photo instead of replacing it.
		assertEquals(2, photos.getChildCount());
		update.findViewById(R.id.btn_send).performClick();
		AppHost.idle(1500);

		assertTrue(update.isFinishing());
		// The server's copy must hold both the new text and both photos.
		ItemComment edited = (ItemComment) fromServer(id);
		assertEquals("Good broth, better noodles.", edited.getComment());
		assertEquals(2, edited.getCategoryImageV2s().size());
	}

	@Test
	public void deletesFromTheShopPage() throws Exception {
		long id = Reviews.postWithPhoto(5, "Too salty this time.");
		Activity shop = Reviews.start(shop(5));
		Reviews.row(shop.findViewById(R.id.container_list_comment), "Too salty this time.").performClick();
		Intent open = Reviews.next();
		Activity detail = Reviews.start(open);
		detail.findViewById(R.id.btn_delete).performClick();
		// The delete asks for confirmation; the positive button confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(1500);

		assertTrue(detail.isFinishing());
		// Once deleted, asking for the comment yields error code 1012 instead of an ItemComment.
		assertEquals(1012, fromServer(id));
		// The shop page removes the row only after it gets the detail's result.
		shadowOf(shop).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		AppHost.idle(1500);
		assertFalse(AppHost.text(shop.findViewById(R.id.container_list_comment)).contains("Too salty"));
	}

	/** The comment's row in a freshly opened list of latest comments, checked for its like count. */
	private static View liked(String text, String likes) throws Exception {
		View row = Reviews.row(latest().findViewById(R.id.lv_list), text);
		// The row's text must end with the comment, the writer's name and the like count.
		assertTrue(AppHost.text(row).endsWith("[" + text + "] [Jane] [" + likes + "]"));
		return row;
	}

	@Test
	public void likesInTheListAndUnlikesInTheDetail() throws Exception {
		String text = "Papaya salad, extra chili.";
		Reviews.postWithPhoto(2, text);
		View row = liked(text, "0 likes");
		row.findViewById(R.id.btnLike).performClick();
		AppHost.idle(1500);
		// The same row view updates in place, with the singular "like" for a count of 1.
		assertTrue(AppHost.text(row).endsWith("[1 like]"));
		liked(text, "1 like").performClick();
		Activity detail = Reviews.start(Reviews.next());
		detail.findViewById(R.id.btnLike).performClick();
		AppHost.idle(1500);
		assertTrue(Reviews.shown(detail).contains("[0 likes]"));
		// A fresh list shows 0 again, so the unlike reached the server and not just the detail
		// screen.
		liked(text, "0 likes");
	}

	@Test
	public void aNameOpensTheUsersReviews() throws Exception {
		// Here the row is found by the writer's name, and clicking it opens that user's profile.
		Reviews.row(latest().findViewById(R.id.lv_list), "Somchai").performClick();
		Activity profile = Reviews.start(Reviews.next());
		assertEquals(2, ((RecyclerView) profile.findViewById(R.id.timeLinRecyclerView)).getAdapter().getItemCount());
		String grid = Reviews.shown(profile);
		// (?s) lets .* cross line breaks; ages must read as three or more digits of days and never
		// as 0 days, so the old dates are counted from today.
		assertTrue(grid, grid.matches("(?s).*\\[\\d{3,} days ago\\].*") && !grid.contains("[0 days ago]"));
		((TabLayout) profile.findViewById(R.id.tlUserProfileTabs)).getTabAt(1).select();
		// Switching tabs loads the second tab's content, so the looper and network are given time.
		AppHost.idle(500);
		String shown = Reviews.shown(profile);
		assertTrue(shown, shown.contains("[Somchai]"));
		assertTrue(shown, shown.contains("[Beans Cafe] [07/05/2016] [Quiet place to work.]"));
		assertTrue(shown, shown.contains("[Baan Somtum] [03/05/2016] [" + SOMTUM + "]"));
	}
}
