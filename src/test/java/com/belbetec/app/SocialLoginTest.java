/*
 * Tests Facebook and Google sign-in from the welcome screen and both login screens. The system
 * properties "stub.facebook.user" and "stub.google.account" name the account that sign-in returns,
 * as pipe-separated fields, and are cleared after each test. Results are checked through the
 * statically imported LoginTest helpers: the next started activity, the stored user id and the
 * session. Each test starts the server itself, because the class has no @Before.
 */
package com.belbetec.app;

import static com.belbetec.app.LoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskGetProfileV2;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.ActivityLoginV2;
import com.belbetec.app.ui.ui_v4.ActivityLoginV4;
import com.belbetec.app.ui.ui_v4.ActivityRegisterV4;
import com.belbetec.app.ui.ui_v4.ActivityWellcomeV4;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import th.co.systena.bang_guru.R;

/** Facebook and Google sign-in (the stand-ins name the user) from welcome and both login screens. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
	/**
	 * Clears both accounts, so a later test does not sign in by accident.
	 */
	@After
	public void signOut() {
		System.clearProperty("stub.facebook.user");
		System.clearProperty("stub.google.account");
	}

	/** Clicks the Facebook button; the SDK's login screen covers the screen for a moment (pause, resume). */
	private static void facebook(Class<? extends Activity> screen, int button, String user) throws Exception {
		System.setProperty("stub.facebook.user", user);
		ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
		c.get().findViewById(button).performClick();
		c.pause();
		AppHost.idle(300);
		c.resume();
		AppHost.idle(2500);
	}

	@Test
	public void facebookKnownUserUploadsAvatarAndOpensHome() throws Exception {
		AppHost.startServer();
		facebook(ActivityWellcomeV4.class, R.id.btn_register_facebook, "100200300|Somchai J|somchai@example.com|Somchai|Jaidee|male");
		assertStarted(ActivityHomeV2.class);
		// Somchai already exists on the server as user 2, so the Facebook login maps to that
		// account.
		assertEquals("2", userId());
		// the avatar fetched from Facebook is now the user's picture on the server
		ItemUser[] profile = new ItemUser[1];
		// The avatar URL must point under /img/up, the server's path for uploaded pictures.
		new TaskGetProfileV2(RuntimeEnvironment.getApplication()).request(user -> profile[0] = user, null);
		AppHost.idle(1000);
		assertTrue(profile[0].getImageUrl(), profile[0].getImageUrl().contains("/img/up"));
	}

	@Test
	public void facebookNewUserRegistersWithPrefilledForm() throws Exception {
		AppHost.startServer();
		// An unknown Facebook user is sent to registration with type 1. The form is prefilled with
		// first and last name and the email address.
		facebook(ActivityLoginV4.class, R.id.btn_login_facebook, "999000111|Mali K|mali@example.com|Mali|Kaew|female");
		Intent next = assertStarted(ActivityRegisterV4.class);
		assertEquals(1, next.getIntExtra("KEY_REGISTER_TYPE", 0));
		Activity register = AppHost.start(next);
		assertEquals("Mali Kaew", field(register, R.id.edt_display_name).getText().toString());
		assertEquals("mali@example.com", field(register, R.id.edt_email).getText().toString());
		// The user id is read before registering. It is the same afterwards, so registration
		// completes the account the Facebook login created instead of making a new one.
		String userId = userId();
		field(register, R.id.edt_password).setText("mali1234");
		register.findViewById(R.id.btn_register).performClick();
		AppHost.idle(1500);
		assertStarted(ActivityHomeV2.class);
		assertEquals(userId, userId());
		// the account the Facebook login made now has the password
		login(Robolectric.buildActivity(ActivityLoginV4.class).setup().get(), "mali@example.com", "mali1234", R.id.btn_login_email);
		assertStarted(ActivityHomeV2.class);
	}

	@Test
	public void googleKnownAndNewUsers() throws Exception {
		AppHost.startServer();
		// Hanako is an existing Google account on the server, user 3, and is sent straight to
		// home.
		System.setProperty("stub.google.account", "hanako@example.com|g-5550001|Hanako Sato|female|http://images.example/g50");
		Robolectric.buildActivity(ActivityWellcomeV4.class).setup().get().findViewById(R.id.btn_register_google).performClick();
		AppHost.idle(2500);
		assertStarted(ActivityHomeV2.class);
		assertEquals("3", userId());

		// the older login screen signs a new Google user in at once and returns to its caller
		System.setProperty("stub.google.account", "lek@example.com|g-777|Lek Dee|male|http://images.example/g50");
		// ActivityLoginV2 finishes with RESULT_OK for a new Google user, and the session records
		// "google" as its kind.
		Activity login = Robolectric.buildActivity(ActivityLoginV2.class).setup().get();
		login.findViewById(R.id.btn_login_google).performClick();
		AppHost.idle(2500);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("google", session().getString("kind", ""));
	}
}
