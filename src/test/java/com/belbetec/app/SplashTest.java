/*
 * Tests the splash screen's choice of next screen: welcome when no session is stored, home when
 * one is. Both tests advance the main looper by 5000 ms so the delayed start can fire, then read
 * the next started intent.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.ActivitySplashScreenV2;
import com.belbetec.app.ui.ui_v4.ActivityWellcomeV4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The start: the splash opens welcome without a stored session, home with one. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	/**
	 * Fails with a NullPointerException if the splash started nothing within the 5000 ms.
	 */
	private String nextAfterSplash() {
		Robolectric.buildActivity(ActivitySplashScreenV2.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		Intent next = AppHost.nextStarted();
		return next.getComponent().getClassName();
	}

	@Test
	public void opensWelcomeWithoutSessionAndHomeWithOne() {
		assertEquals(ActivityWellcomeV4.class.getName(), nextAfterSplash());
		// Any stored session value, here "abc", is enough for the splash to go to home.
		RuntimeEnvironment.getApplication().getSharedPreferences("NETWORK SESSION", Context.MODE_PRIVATE).edit().putString("SESSION", "abc").commit();
		assertEquals(ActivityHomeV2.class.getName(), nextAfterSplash());
	}

	@Test
	public void backDuringSplashOpensNothingLater() {
		// After back is pressed and the activity is destroyed, the delayed start must not fire
		// once the looper catches up.
		ActivityController<ActivitySplashScreenV2> splash = Robolectric.buildActivity(ActivitySplashScreenV2.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertNull(AppHost.nextStarted());
	}
}
