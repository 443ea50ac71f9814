package com.belbetec.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belbetec.app.ui.fragment_v2.FragmentHomeV3;
import com.belbetec.app.ui.fragment_v2.FragmentMyPageV2;
import com.belbetec.app.ui.fragment_v2.FragmentRecommendV3;
import com.belbetec.app.ui.fragments_v4.FragmentListSpecialV4;
import com.belbetec.app.ui.fragments_v4.review.FragmentReview;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;

/**
 * The five footer pages of ActivityHomeV2, in the order of its NAV_ constants: home, hot, review,
 * special and my page. FragmentPagerAdapter tags each page "android:switcher:pagerId:index", which
 * ActivityHomeV2 uses to find them.
 */
public class AdapterTabsPagerV2 extends FragmentPagerAdapter {

	public AdapterTabsPagerV2(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// NAV_HOME and any position without its own case give the home page.
		switch (position) {
		case ActivityHomeV2.NAV_HOT:
			// FragmentPagerAdapter calls getItem only when no fragment with that page's tag
			// exists, so a page restored by the FragmentManager is reused and not rebuilt here.
			return FragmentRecommendV3.newInstance();
		case ActivityHomeV2.NAV_REVIEW:
			return FragmentReview.newInstance();
		case ActivityHomeV2.NAV_FEATURES:
			return FragmentListSpecialV4.newInstance();
		case ActivityHomeV2.NAV_MY_PAGE:
			return FragmentMyPageV2.newInstance();
		default:
			return FragmentHomeV3.newInstance();
		}
	}

	@Override
	public int getCount() {
		// Must cover every NAV_ position handled above, or those pages are never shown.
		return ActivityHomeV2.NAV_NUMBER;
	}
}
