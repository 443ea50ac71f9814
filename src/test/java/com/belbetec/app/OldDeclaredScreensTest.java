/*
 * Robolectric test that asks the package manager for the activity info of each listed older
 * screen, so it fails on the first one the manifest does not declare.
 */
package com.belbetec.app;

import android.app.Application;
import android.content.ComponentName;

import com.belbetec.app.ui.*;
import com.belbetec.app.ui.ui_v2.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older screens, the empty ones included, are declared so Android can start them. */
@RunWith(RobolectricTestRunner.class)
public class OldDeclaredScreensTest {
	@Test
	public void everyOlderScreenIsDeclared() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Only the screens in this array are checked.
		Class<?>[] screens = {ActivitySettingsV2.class, ActivityFeaturesV2.class, ActivityFeaturesListV2.class,
				ActivityFeaturesDetailsV2.class, ActivityPhotosUploadedV2.class, ActivityGalleryFromShareFB.class,
				ActivityUpdatePrivacyV2.class, ActivityMain.class, ActivityAdvanceSearch.class, ActivityBookmark.class,
				ActivityNotification.class, ActivityRecommendFeature.class, ActivitySettings.class, ActivityOther.class,
				ActivitySearchWithoutMap.class, ActivitySearchResultWithMap.class, ActivityShopDetails.class,
				ActivityNewestRestaurant.class, ActivityDetailNews.class, ActivityWebView.class, ActivityWellcomeV2.class,
				ActivityLoginByEmailV2.class, ActivityRankingV2.class, ActivityRankingUserPhotosV2.class,
				ActivityArticleDetailV2.class, ActivityCommentDetailV2.class, ActivityMyListCommentV2.class,
				ActivityPostCommentV2.class, ActivityShopCouponV2.class, ActivityOtherV2.class, ActivityTestApi.class};
		// Flags 0 asks for no extra info; only whether the lookup throws matters.
		for (Class<?> screen : screens)
			app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0); // throws when undeclared
	}
}
