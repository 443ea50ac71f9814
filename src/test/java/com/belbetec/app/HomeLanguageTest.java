/*
 * Drives ActivityHomeV2 under Robolectric against the stub server and taps the language button in
 * its header. The helpers build a home activity, wait until its title has text, and read view
 * texts and the language stored in the com.belbetec preferences. The first test follows the
 * restart intent into a second home and checks its texts and loaded data in Japanese. The second
 * taps three times and checks the order ja, th, en in both the preferences and
 * Config.CURRENT_LOCAL.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import th.co.systena.bang_guru.R;

/** The header's language button: home restarts in the next language, its texts and the server's data follow. */
@RunWith(RobolectricTestRunner.class)
public class HomeLanguageTest {
	private static String text(ActivityHomeV2 home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private static ActivityHomeV2 startLoaded(Intent intent) throws Exception {
		final ActivityHomeV2 home = Robolectric.buildActivity(ActivityHomeV2.class, intent).setup().get();
		// A non-empty title is taken as the sign that home has loaded its data, so the callers can
		// assert on it.
		AppHost.until(() -> text(home, R.id.txt_title).length() > 0);
		return home;
	}

	private static String language(ActivityHomeV2 home) {
		// The default "" comes back when no language has been saved under the key yet.
		return home.getSharedPreferences("com.belbetec", 0).getString("CURRENT LOCAL", "");
	}

	@Test
	public void japaneseRestartsHomeWithJapaneseTextsAndData() throws Exception {
		AppHost.startServer();
		ActivityHomeV2 home = startLoaded(null);
		assertEquals("Home", text(home, R.id.txt_nav_home));
		home.findViewById(R.id.iv_langgu).performClick();
		assertEquals("ja", language(home));
		assertEquals("ja", Config.CURRENT_LOCAL);
		// The restart is checked through the intent the click started, which must target
		// ActivityHomeV2 again.
		Intent restart = AppHost.nextStarted();
		assertEquals(ActivityHomeV2.class.getName(), restart.getComponent().getClassName());

		// The restart intent is given to a fresh activity, so the new home reads the saved
		// language as it starts.
		ActivityHomeV2 japanese = startLoaded(restart);
		assertEquals("ホーム", text(japanese, R.id.txt_nav_home));
		assertEquals("バーン・ソムタム", text(japanese, R.id.txt_title));
		// The coupon text is waited for on its own, since the title being filled does not mean the
		// coupons are shown.
		AppHost.until(() -> AppHost.text(japanese.findViewById(R.id.item_coupon)).contains("おまかせ10%オフ"));
		assertTrue(AppHost.text(japanese.findViewById(R.id.item_coupon)).contains("おまかせ10%オフ"));
		assertEquals("とんこつラーメン一番", text(japanese, R.id.txt_top_ten_title_shop1)); // the top review's shop
	}

	@Test
	public void theButtonCyclesEnglishJapaneseThai() throws Exception {
		AppHost.startServer();
		ActivityHomeV2 home = startLoaded(null);
		// Starting from English, three clicks visit ja, th and then en again, so the cycle closes
		// after three languages.
		for (String next : new String[] {"ja", "th", "en"}) {
			home.findViewById(R.id.iv_langgu).performClick();
			assertEquals(next, language(home));
			assertEquals(next, Config.CURRENT_LOCAL);
		}
	}
}
