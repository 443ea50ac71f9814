/*
 * Runs under an h2000dp qualifier, which gives the screens a tall window. The first test opens the
 * ranking from home's shop bar. It fetches the same ranking through TaskGetListRankingOfShopV2 and
 * compares the first three names shown and the extras of the screens that tapping starts. The
 * second test removes the first section from the V3 ranking's adapter and checks that the
 * remaining bars still open their own list screens. home, tab, open, text, list and all come from
 * ListScreens.
 */
package com.belbetec.app;

import static com.belbetec.app.AppHost.nextStarted;
import static com.belbetec.app.ListScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskGetListRankingOfShopV2;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.ActivityRankingShopAccessV2;
import com.belbetec.app.ui.ui_v2.ActivityRankingUserCommentV2;
import com.belbetec.app.ui.ui_v3.ActivityRankingV3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import th.co.systena.bang_guru.R;

/** Home's ranking bar: the top three of each shop ranking and the top reviewers, as the server ranks them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RankingTest {
	@Test
	public void topThreeFromHomeOpenShopAndUser() throws Exception {
		tab(home(), ActivityHomeV2.NAV_HOME).findViewById(R.id.item_shop).findViewById(R.id.rel_bar).performClick();
		Activity ranking = open(nextStarted());
		List<ItemRestaurant> rated = new ArrayList<>();
		// Results arrive in rated through the success callback and failures are ignored, so until
		// loops on the size reaching three.
		new TaskGetListRankingOfShopV2(RuntimeEnvironment.getApplication(), 2, 3).request(rated::addAll, (c, m) -> { });
		AppHost.until(() -> rated.size() == 3);
		String text = text(ranking);
		// The screen must list the three names in the server's order, after the section title.
		assertTrue(text, text.contains("[Top rated] [" + rated.get(0).getShop_name() + "] [" + rated.get(1).getShop_name() + "] [" + rated.get(2).getShop_name() + "]"));
		// The second-place image of the first section must open the shop the server ranks second.
		all(ranking, R.id.iv_ranking_no2).get(0).performClick();
		assertEquals(rated.get(1).getId(), ((ItemRestaurant) nextStarted().getSerializableExtra("ITEM RESTAURANT")).getId());
		// The fourth match of the first-place image is the top reviewers' first place; the user in
		// the intent it starts must be the name shown after that title.
		all(ranking, R.id.iv_ranking_no1).get(3).performClick();
		assertTrue(text, text.contains("[Top reviewers] [" + ((ItemUser) nextStarted().getSerializableExtra("item_user")).getDisplayName() + "]"));
	}

	/** A section with no answer is left out; the others keep their own title and "see more" list. */
	@Test
	public void sectionsKeepTheirTypeWhenOneIsLeftOut() throws Exception {
		Activity ranking = open(ActivityRankingV3.class);
		ListView list = (ListView) list(ranking, R.id.lv_raking);
		// The list has headers, so its adapter is a HeaderViewListAdapter; the sections live in
		// the wrapped adapter, cast unchecked to ArrayAdapter.
		ArrayAdapter<Object> sections = (ArrayAdapter<Object>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		sections.remove(sections.getItem(0)); // as when "top rated" answered nothing
		AppHost.idle(500);

		assertTrue(text(ranking).startsWith("[Most visited]"));
		// With the first section gone, bar 0 belongs to most visited and must still open the shop
		// access ranking.
		all(ranking, R.id.rel_bar).get(0).performClick();
		assertEquals(ActivityRankingShopAccessV2.class.getName(), nextStarted().getComponent().getClassName());
		// Bar 2 is the reviewers' bar and must open the user comment ranking, not the list of
		// whatever section used to be at that position.
		all(ranking, R.id.rel_bar).get(2).performClick();
		assertEquals(ActivityRankingUserCommentV2.class.getName(), nextStarted().getComponent().getClassName());
	}
}
