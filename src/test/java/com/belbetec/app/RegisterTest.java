/*
 * Registers by e-mail against the server, once from the V4 welcome screen and once from the V2
 * login screen. register fills the name, the e-mail and a fixed password, taps register and idles.
 * The first test walks through the empty-name error, an address already taken and a success. It
 * then clears the session, logs in again and expects the same user id. field, session, userId,
 * login and assertStarted come from LoginTest.
 */
package com.belbetec.app;

import static com.belbetec.app.LoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.ActivityLoginV2;
import com.belbetec.app.ui.ui_v2.ActivityRegisterV2;
import com.belbetec.app.ui.ui_v4.ActivityLoginV4;
import com.belbetec.app.ui.ui_v4.ActivityRegisterV4;
import com.belbetec.app.ui.ui_v4.ActivityWellcomeV4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import th.co.systena.bang_guru.R;

/** Register by e-mail from welcome and from the login screen, then log in with the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private static void register(Activity screen, String name, String email) throws Exception {
		field(screen, R.id.edt_display_name).setText(name);
		field(screen, R.id.edt_email).setText(email);
		// Every account gets the same password, so the later login can reuse it.
		field(screen, R.id.edt_password).setText("pass123");
		screen.findViewById(R.id.btn_register).performClick();
		AppHost.idle(1500);
	}

	@Test
	public void registerFromWelcomeThenLogIn() throws Exception {
		AppHost.startServer();
		Robolectric.buildActivity(ActivityWellcomeV4.class).setup().get().findViewById(R.id.btn_register_email).performClick();
		Activity screen = AppHost.start(assertStarted(ActivityRegisterV4.class));

		// An empty name is refused on the field itself, with an address not yet taken, so only the
		// name can cause the error.
		register(screen, "", "kenji@example.com");
		assertEquals(screen.getString(R.string.display_name_not_null), field(screen, R.id.edt_display_name).getError().toString());
		// This address already belongs to jane on the server, so a toast reports it and no session
		// may be written.
		register(screen, "Kenji", "jane@example.com");
		assertEquals(screen.getString(R.string.error_email_existed), ShadowToast.getTextOfLatestToast());
		assertFalse(session().contains("SESSION"));

		register(screen, "Kenji", "kenji@example.com");
		assertStarted(ActivityHomeV2.class);
		// Kept to compare with the id after logging in again.
		String userId = userId();

		// the server keeps the account; a user without pictures logs in without loading an avatar
		session().edit().clear().commit();
		login(Robolectric.buildActivity(ActivityLoginV4.class).setup().get(), "kenji@example.com", "pass123", R.id.btn_login_email);
		assertStarted(ActivityHomeV2.class);
		assertEquals(userId, userId());
	}

	@Test
	public void registerFromLoginScreen() throws Exception {
		AppHost.startServer();
		Robolectric.buildActivity(ActivityLoginV2.class).setup().get().findViewById(R.id.btn_register).performClick();
		register(AppHost.start(assertStarted(ActivityRegisterV2.class)), "Ploy", "ploy@example.com");
		assertStarted(ActivityHomeV2.class);
		// The session's kind records how the user signed up.
		assertEquals("register_by_email", session().getString("kind", ""));
	}
}
