/*
 * Checks that the app signs in as a guest on its own, using LoginTest's session and assertStarted
 * helpers. The splash must lead to welcome, and both the skip and the close button must then store
 * a guest session and open home.
 */
package com.belbetec.app;

import static com.belbetec.app.LoginTest.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.ActivitySplashScreenV2;
import com.belbetec.app.ui.ui_v4.ActivityWellcomeV4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import th.co.systena.bang_guru.R;

/** From the start, welcome's skip and close sign in as a guest and open home; home signs in as a guest by itself. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {
	private static void assertGuestSession() {
		// The true default means a missing authorization flag fails the check.
		assertNotEquals("", session().getString("SESSION", ""));
		assertFalse(session().getBoolean("IS USER AUTHORIZATION", true));
	}

	@Test
	public void skipAndCloseSignInAsGuest() throws Exception {
		AppHost.startServer();
		Robolectric.buildActivity(ActivitySplashScreenV2.class).setup();
		// Runs five seconds of looper time so the splash's delayed step starts welcome.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent welcome = assertStarted(ActivityWellcomeV4.class);
		for (int button : new int[] {R.id.btn_skip, R.id.closeImageButton}) {
			// Cleared before each button, so the second one must sign in by itself and not reuse
			// the first one's session.
			session().edit().clear().commit();
			AppHost.start(welcome).findViewById(button).performClick();
			AppHost.idle(1500);
			assertGuestSession();
			assertStarted(ActivityHomeV2.class);
		}
	}

	@Test
	public void homeSignsInAsGuestWithoutSession() throws Exception {
		AppHost.startServer();
		// Only created, not set up, yet the guest sign-in must still run.
		Robolectric.buildActivity(ActivityHomeV2.class).create();
		AppHost.idle(2000);
		assertGuestSession();
	}
}
