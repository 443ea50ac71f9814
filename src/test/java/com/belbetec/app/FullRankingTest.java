/*
 * Opens the access and review rankings through the ListScreens helpers and follows rows to the
 * screens they start. The access list must hold seven shops in non-increasing access count, and a
 * tapped row must open the same shop. The review list leads to the top shop's comments, then to
 * its photo grid and a single photo.
 */
package com.belbetec.app;

import static com.belbetec.app.AppHost.nextStarted;
import static com.belbetec.app.ListScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.ui.ui_v2.ActivityRankingShopAccessV2;
import com.belbetec.app.ui.ui_v2.ActivityRankingShopReviewV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import th.co.systena.bang_guru.R;

/** The full rankings "see more" opens: every shop in the server's order; review rows lead to the shop's comments and photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FullRankingTest {
	@Test
	public void accessRankingIsOrderedAndOpensShops() throws Exception {
		AbsListView list = list(open(ActivityRankingShopAccessV2.class), R.id.list_view);
		assertEquals(7, list.getCount());
		// Compares each pair of neighbours, so equal counts are allowed.
		for (int i = 1; i < list.getCount(); i++) {
			assertTrue(((ItemRestaurant) list.getItemAtPosition(i - 1)).getAccessCount() >= ((ItemRestaurant) list.getItemAtPosition(i)).getAccessCount());
		}
		Intent shop = tapRow(list, 1);
		// The started intent carries the tapped row's shop, matched by id.
		assertEquals(((ItemRestaurant) list.getItemAtPosition(1)).getId(), ((ItemRestaurant) shop.getSerializableExtra("ITEM RESTAURANT")).getId());
	}

	@Test
	public void reviewRankingOpensCommentsThenPhotos() throws Exception {
		AbsListView list = list(open(ActivityRankingShopReviewV2.class), R.id.list_view);
		ItemRestaurant top = (ItemRestaurant) list.getItemAtPosition(0);
		Activity comments = open(tapRow(list, 0));
		// More than one comment, so the count comparison below cannot pass with a single row.
		assertTrue(top.getCommentCount() > 1);
		assertEquals(top.getCommentCount(), list(comments, R.id.list_view).getCount());

		comments.findViewById(R.id.txt_all_photos).performClick();
		Activity photos = open(nextStarted());
		AbsListView grid = list(photos, R.id.grid_photo);
		assertTrue(text(photos).startsWith("[Photos (" + grid.getCount() + ")]"));
		// Position 1 in the grid shows as photo 2, since the counter starts at 1.
		assertTrue(text(open(tapRow(grid, 1))).startsWith("[Photos (2/" + grid.getCount() + ")]"));
	}
}
