/*
 * Sends two login requests to the backend that AppHost starts and, for each, waits a fixed three
 * seconds of looper and network time rather than polling. The guest login must succeed and leave a
 * non-empty SESSION in the NETWORK SESSION preferences. The e-mail login with a wrong password
 * must deliver code 1003 through the shared recordError listener.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.Response;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskLoginByEmailV2;
import com.belbetec.app.network.network_v2.TaskLoginByGuestV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app reaches its backend: a session the server issues is stored; a refusal reaches the error listener. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * A one-element array, so the anonymous listener below can write to it; it stays 0 when no
	 * error arrives.
	 */
	private final int[] errorCode = {0};

	@Before
	public void setUp() throws Exception {
		// Runs before every test, but startServer returns at once after its first call in the JVM.
		AppHost.startServer();
	}

	/**
	 * Keeps only the code and drops the message; a later error overwrites an earlier one.
	 */
	private final TaskNetworkBaseV2.ErrorListener recordError = new TaskNetworkBaseV2.ErrorListener() {
		@Override
		public void onErrorListener(int code, String message) {
			errorCode[0] = code;
		}
	};

	@Test
	public void guestLoginStoresTheServersSession() throws Exception {
		final boolean[] done = {false};
		new TaskLoginByGuestV2(context).request(new Response.Listener<Boolean>() {
			@Override
			public void onResponse(Boolean ok) {
				// A null or false answer leaves done false, and so does no answer within the wait.
				done[0] = ok;
			}
		}, recordError);
		AppHost.idle(3000);
		assertTrue(done[0]);
		// The "" default makes a missing session fail the next assertion.
		String session = context.getSharedPreferences("NETWORK SESSION", Context.MODE_PRIVATE).getString("SESSION", "");
		assertFalse(session.isEmpty());
	}

	@Test
	public void wrongPasswordReachesTheErrorListenerWithItsCode() throws Exception {
		ItemUser user = new ItemUser();
		user.setEmail("jane@example.com");
		user.setPassword("not-her-password");
		// No success listener: only the error path is expected to be called.
		new TaskLoginByEmailV2(context, user).request(null, recordError);
		AppHost.idle(3000);
		assertEquals(1003, errorCode[0]);
	}
}
