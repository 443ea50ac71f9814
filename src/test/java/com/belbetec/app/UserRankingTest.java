/*
 * Tests the user ranking screens for reviewers and photographers, using the order and counts the
 * server returns. ListScreens provides open, list, tapRow and text. Tapping a row passes that
 * user's ItemUser to a screen listing their comments. The 2000dp-tall screen lays out enough rows
 * to tap.
 */
package com.belbetec.app;

import static com.belbetec.app.ListScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;

import com.belbetec.app.item.item_v2.ItemRanking;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.ui.ui_v2.ActivityRankingUserCommentV2;
import com.belbetec.app.ui.ui_v2.ActivityRankingUserPhotosV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import th.co.systena.bang_guru.R;

/** User rankings: reviewers and photographers as the server counts them; a row opens that user's comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class UserRankingTest {
	@Test
	public void reviewerRowOpensTheUsersComments() throws Exception {
		// Only the first two rows are compared by comment count. Row 1 is used so the test does
		// not depend on the top entry alone.
		AbsListView list = list(open(ActivityRankingUserCommentV2.class), R.id.list_view);
		ItemRanking second = (ItemRanking) list.getItemAtPosition(1);
		assertTrue(((ItemRanking) list.getItemAtPosition(0)).getComment_number() >= second.getComment_number());
		Intent info = tapRow(list, 1);
		assertEquals(second.getItemUser().getUserID(), ((ItemUser) info.getSerializableExtra("item_user")).getUserID());
		Activity user = open(info);
		assertTrue(text(user).contains("[" + second.getItemUser().getDisplayName() + "]"));
		// The user's screen lists exactly as many comments as the ranking counted for that user.
		assertEquals(second.getComment_number(), list(user, R.id.list_view).getCount());
	}

	@Test
	public void photographersAreRankedByPhotos() throws Exception {
		AbsListView list = list(open(ActivityRankingUserPhotosV2.class), R.id.list_view);
		// Needs at least three rows, so the loop checks two adjacent pairs for descending photo
		// counts.
		assertTrue(list.getCount() >= 3);
		for (int i = 1; i < list.getCount(); i++) {
			assertTrue(((ItemRanking) list.getItemAtPosition(i - 1)).getPhotoCount() >= ((ItemRanking) list.getItemAtPosition(i)).getPhotoCount());
		}
		String name = ((ItemRanking) list.getItemAtPosition(0)).getItemUser().getDisplayName();
		assertTrue(text(open(tapRow(list, 0))).contains("[" + name + "]"));
	}
}
