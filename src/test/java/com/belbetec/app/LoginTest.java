/*
 * Robolectric tests of e-mail login and password reset against the test server. The static helpers
 * are shared with LogoutTest. session reads the preferences file where login keeps its session,
 * and login fills both fields and presses a button. assertStarted checks the next intent the app
 * asked to start and returns it for AppHost.start to open. Each case checks the field error, toast
 * or next screen it leads to, and what lands in the session.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.belbetec.app.ui.ui_v2.ActivityForgotPasswordV2;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.ActivityLoginByEmailV2;
import com.belbetec.app.ui.ui_v2.ActivityLoginV2;
import com.belbetec.app.ui.ui_v4.ActivityLoginV4;
import com.belbetec.app.ui.ui_v4.ActivityRegisterV4;
import com.belbetec.app.ui.ui_v4.ActivityWellcomeV4;
import com.belbetec.app.views.FloatLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import th.co.systena.bang_guru.R;

/** Log in by e-mail (the login screen welcome opens, and the older ones), reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	static SharedPreferences session() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("NETWORK SESSION", Context.MODE_PRIVATE);
	}

	static String userId() {
		// An empty string when no user is stored.
		return session().getString("USER ID", "");
	}

	static EditText field(Activity screen, int id) {
		// The e-mail and password fields are FloatLabel views wrapping the EditText the user types
		// in.
		return ((FloatLabel) screen.findViewById(id)).getEditText();
	}

	/** Types the e-mail and password, clicks the button and lets the server answer. */
	static void login(Activity screen, String email, String password, int button) throws Exception {
		field(screen, R.id.edt_email).setText(email);
		field(screen, R.id.edt_password).setText(password);
		screen.findViewById(button).performClick();
		// Gives the server's answer time to arrive and be handled before the caller checks the
		// outcome.
		AppHost.idle(1500);
	}

	/** The screen the app asked to start next is of the given class. */
	static Intent assertStarted(Class<? extends Activity> screen) {
		Intent next = AppHost.nextStarted();
		// Comparing against null when nothing was started gives an assertion failure naming the
		// expected screen instead of a NullPointerException.
		assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
		return next;
	}

	@Test
	public void loginFromWelcome() throws Exception {
		AppHost.startServer();
		Robolectric.buildActivity(ActivityWellcomeV4.class).setup().get().findViewById(R.id.btn_already_account).performClick();
		Activity login = AppHost.start(assertStarted(ActivityLoginV4.class));

		login(login, "", "jane1234", R.id.btn_login_email);
		// An empty e-mail is caught on the screen itself.
		assertEquals(login.getString(R.string.email_not_null), field(login, R.id.edt_email).getError().toString());
		login(login, "jane@example.com", "ab", R.id.btn_login_email);
		// A two-character password is one short of the minimum of three.
		assertEquals(login.getString(R.string.password_min_3_char), field(login, R.id.edt_password).getError().toString());
		// No toast yet shows that neither bad input reached the server.
		assertNull(ShadowToast.getLatestToast());

		login(login, "jane@example.com", "wrong", R.id.btn_login_email);
		assertEquals(login.getString(R.string.error_email_pass_wrong), ShadowToast.getTextOfLatestToast());
		// A wrong password leaves no session stored.
		assertFalse(session().contains("SESSION"));

		login(login, "nobody@example.com", "secret", R.id.btn_login_email);
		// An unknown address leads to registration with register type 3; 0 would mean the extra
		// was missing.
		assertEquals(3, assertStarted(ActivityRegisterV4.class).getIntExtra("KEY_REGISTER_TYPE", 0));

		login(login, "jane@example.com", "jane1234", R.id.btn_login_email);
		assertStarted(ActivityHomeV2.class);
		assertTrue(session().getBoolean("IS USER AUTHORIZATION", false));
		// The right password starts home and stores user 1 as authorized.
		assertEquals("1", userId());
	}

	@Test
	public void olderLoginScreens() throws Exception {
		AppHost.startServer();
		Activity login = Robolectric.buildActivity(ActivityLoginV2.class).setup().get();
		login(login, "hanako@example.com", "hanako2016", R.id.btn_login_email);
		// This older screen returns RESULT_OK and finishes instead of starting home.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(login.isFinishing());
		assertEquals("3", userId());

		login = Robolectric.buildActivity(ActivityLoginByEmailV2.class).setup().get();
		login(login, "somchai@example.com", "somchai99", R.id.btn_login);
		assertStarted(ActivityHomeV2.class);
		assertEquals("2", userId());
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		AppHost.startServer();
		Robolectric.buildActivity(ActivityLoginV4.class).setup().get().findViewById(R.id.btn_forgot_password).performClick();
		Activity screen = AppHost.start(assertStarted(ActivityForgotPasswordV2.class));
		EditText email = field(screen, R.id.edt_email);
		screen.findViewById(R.id.btn_send).performClick();
		// Sending with an empty field shows the field error without a request.
		assertEquals(screen.getString(R.string.email_not_null), email.getError().toString());

		email.setText("nobody@example.com");
		screen.findViewById(R.id.btn_send).performClick();
		AppHost.idle(1500);
		assertEquals(screen.getString(R.string.error_email_not_exist), ShadowToast.getTextOfLatestToast());
		// An unknown address leaves the screen open.
		assertFalse(screen.isFinishing());

		email.setText("jane@example.com");
		screen.findViewById(R.id.btn_send).performClick();
		AppHost.idle(1500);
		assertEquals(screen.getString(R.string.forgot_password_sent), ShadowToast.getTextOfLatestToast());
		// A known address shows the sent message and closes the screen.
		assertTrue(screen.isFinishing());
	}
}
