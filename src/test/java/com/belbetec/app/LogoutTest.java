/*
 * Robolectric test that logs in, then logs out from the my-page tab through the confirm dialog and
 * checks both the local session and the server's. The old session is stored again afterwards, and
 * a profile request made with it must fail with code 1001.
 */
package com.belbetec.app;

import static com.belbetec.app.LoginTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.DialogFragment;

import com.belbetec.app.network.network_v2.TaskGetProfileV2;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v4.ActivityLoginV4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import th.co.systena.bang_guru.R;

/** Log out from my page: confirm, the server ends the session, the login screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
	@Test
	public void logoutFromMyPage() throws Exception {
		AppHost.startServer();
		login(Robolectric.buildActivity(ActivityLoginV4.class).setup().get(), "somchai@example.com", "somchai99", R.id.btn_login_email);
		// Takes home's start intent out of the way so the later assertStarted sees only the login
		// screen.
		AppHost.nextStarted();
		// Kept so it can be replayed after logout.
		String session = session().getString("SESSION", "");
		ActivityHomeV2 home = Robolectric.buildActivity(ActivityHomeV2.class).setup().get();
		AppHost.idle(2000);
		home.findViewById(R.id.linear_nav_profile).performClick();
		AppHost.idle(1500);
		home.findViewById(R.id.txt_my_page_logout).performClick();
		AppHost.idle(300);
		// The confirm dialog is found by its tag after the logout tap.
		DialogFragment confirm = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("DialogConfirm");
		confirm.getDialog().findViewById(R.id.btn_positive_dialog).performClick();
		AppHost.idle(1500);
		assertFalse(session().contains("SESSION"));
		assertFalse(session().getBoolean("IS USER AUTHORIZATION", false));
		assertStarted(ActivityLoginV4.class);

		// the server no longer knows the old session
		session().edit().putString("SESSION", session).commit();
		int[] error = new int[1];
		// No success listener is given; the error listener records the code.
		new TaskGetProfileV2(RuntimeEnvironment.getApplication()).request(null, (code, message) -> error[0] = code);
		AppHost.idle(1000);
		assertEquals(1001, error[0]);
	}
}
