/*
 * Robolectric tests of ActivityHomeV2 against the local test server that AppHost starts. The first
 * test checks which fragment sits at each of the pager's five positions. It also checks that four
 * footer tabs move the pager and mark themselves selected, and that the review tab starts
 * ActivityReview instead. The second test reads the feed sections, opens a banner in the browser
 * and pulls the scroll view to reload. startHome must run before text is used, since it sets home;
 * pull is shared with HomeNotifyTest.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belbetec.app.ui.fragment_v2.FragmentHomeV3;
import com.belbetec.app.ui.fragment_v2.FragmentMyPageV2;
import com.belbetec.app.ui.fragment_v2.FragmentRecommendV3;
import com.belbetec.app.ui.fragments_v4.FragmentListSpecialV4;
import com.belbetec.app.ui.fragments_v4.review.FragmentReview;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v4.review.ActivityReview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import th.co.systena.bang_guru.R;

/** The tab shell and the home feed, filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
	private ActivityHomeV2 home;

	/**
	 * Casts the found view to TextView, so the id must name one.
	 */
	private String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/** Pulls the view down from its top and lets go, as a finger would. */
	static void pull(View v) {
		// Every event below uses this one time as both its down time and its event time.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Moves run at y = 30, 50, ... 590, 29 events in all, dragging 580 pixels below the down
		// point at y = 10 before the finger lifts at 600.
		for (int y = 30; y <= 600; y += 20) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	private void startHome() throws Exception {
		AppHost.startServer();
		home = Robolectric.buildActivity(ActivityHomeV2.class).setup().get();
		// Returns only once the first feed item's title is on screen, so each test starts after
		// the initial load.
		AppHost.until(() -> text(R.id.txt_title).length() > 0);
	}

	@Test
	public void footerSwitchesTheFivePagesAndReviewOpensTheReviewFlow() throws Exception {
		startHome();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		Class<?>[] pages = {FragmentHomeV3.class, FragmentRecommendV3.class, FragmentReview.class, FragmentListSpecialV4.class, FragmentMyPageV2.class};
		for (int i = 0; i < pages.length; i++) {
			// The tag is the one FragmentPagerAdapter gives the fragment at position i; a missing
			// fragment fails here with a NullPointerException.
			Fragment f = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
			assertEquals(pages[i], f.getClass());
		}
		int[] tabs = {R.id.linear_nav_search, R.id.linear_nav_feature, R.id.linear_nav_profile, R.id.linear_nav_home};
		// Paired with tabs by index; the review tab is left out because it starts an activity
		// rather than switching the pager.
		int[] expected = {ActivityHomeV2.NAV_HOT, ActivityHomeV2.NAV_FEATURES, ActivityHomeV2.NAV_MY_PAGE, ActivityHomeV2.NAV_HOME};
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			assertEquals(expected[i], pager.getCurrentItem());
			assertTrue(home.findViewById(tabs[i]).isSelected());
		}
		home.findViewById(R.id.linear_nav_review).performClick();
		assertEquals(ActivityReview.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		// The loop's last click selected home, so this shows the review tab did not move the
		// pager.
		assertEquals(ActivityHomeV2.NAV_HOME, pager.getCurrentItem());
	}

	@Test
	public void everySectionComesFromTheServerAndRefreshReloadsIt() throws Exception {
		startHome();
		assertEquals("Baan Somtum", text(R.id.txt_title));
		// The next button steps from the first feed item to the second.
		home.findViewById(R.id.btn_next).performClick();
		assertEquals("Sakura Sushi", text(R.id.txt_title));
		String screen = AppHost.text(home.findViewById(R.id.scrollView));
		for (String s : new String[] {"Sushi in Sukhumvit", "10% off omakase", "Sakura Sushi", "Top 10 reviews", "Related sites"}) {
			assertTrue(s, screen.contains(s));
		}
		assertTrue(((ListView) home.findViewById(R.id.lv_comment)).getCount() > 0);

		ListView banners = (ListView) home.findViewById(R.id.bannerListView);
		assertEquals(2, banners.getCount());
		// Position 1 is the second of the two banners; its click must start a browser view of that
		// banner's page.
		banners.performItemClick(banners.getChildAt(1), 1, 1);
		Intent browser = AppHost.nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.api-host.example/page/banner2.html", browser.getDataString());

		((TextView) home.findViewById(R.id.txt_title)).setText("");
		// The title is cleared first so the wait below can only end when the reload writes it
		// again; otherwise the condition would already hold.
		pull(home.findViewById(R.id.scrollView));
		AppHost.until(() -> text(R.id.txt_title).length() > 0);
		// After the reload the feed is back at its first item.
		assertEquals("Baan Somtum", text(R.id.txt_title));
		assertEquals(View.VISIBLE, home.findViewById(R.id.item_comment).getVisibility());
	}
}
