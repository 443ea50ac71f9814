/*
 * Robolectric tests of the master-data sync ActivityHomeV2 runs at start. Each test resets the
 * DatabaseManager singleton, starts home and waits until the stored wards version reaches 3. count
 * opens the app's database on its own to check rows. The second test shows that a table whose
 * stored version already matches the server's is left alone, while an older one is fetched again.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.network.network_v2.OnCheckMasterDataListenerV2;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Home's start-up data: guest login, then the master tables the server reports newer are fetched into the local database. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("com.belbetec", Context.MODE_PRIVATE);

	private long count(String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(Constant.DATABASE_NAME).getPath(), null, 0);
		try {
			// Returns the first column of the first row; the finally closes the database even when
			// the query throws, so no handle is left open.
			return DatabaseUtils.longForQuery(db, sql, null);
		} finally {
			db.close();
		}
	}

	@Before
	public void setUp() throws Exception {
		AppHost.startServer();
		// The database singleton outlives a test's application in the shared sandbox: give this test its own.
		Field instance = DatabaseManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The target is null because the field is static.
		instance.set(null, null);
	}

	private void startHomeUntilSynced() throws Exception {
		Robolectric.buildActivity(ActivityHomeV2.class).setup();
		// Waits for the stored wards version to become 3, the version the later checks rely on.
		AppHost.until(() -> "3".equals(prefs.getString("wards", "")));
	}

	@Test
	public void guestStartStoresTheNewerWardsAndGenres() throws Exception {
		startHomeUntilSynced();
		assertEquals("3", prefs.getString("genres", ""));
		assertEquals("2", prefs.getString("budgets", ""));
		assertTrue(app.getSharedPreferences("NETWORK SESSION", 0).getString("SESSION", "").length() > 0);
		assertEquals(1, count("select count(*) from ward where ward_id = 6 and title_en = 'Thonglor'"));
		assertEquals(1, count("select count(*) from genre where genre_id = 6 and title_en = 'Seafood'"));
	}

	@Test
	public void aTableAtTheServersVersionIsKeptAnOlderOneIsFetched() throws Exception {
		startHomeUntilSynced();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(Constant.DATABASE_NAME).getPath(), null, 0);
		// The row is removed locally while the stored version stays at 3, so only a fresh fetch
		// could bring it back.
		db.delete("ward", "ward_id = 6", null);
		db.close();

		final boolean[] done = {false, false};
		ActivityController<ActivityHomeV2> again = Robolectric.buildActivity(ActivityHomeV2.class);
		// Set before setup so the listener is in place for the check home starts while it is
		// created.
		again.get().setListenerCheckMasterData(new OnCheckMasterDataListenerV2() {
			public void onNeedUpdate() {
				done[1] = true;
			}

			public void onCheckDone(boolean success) {
				done[0] = success;
			}

			public void onUpdatedMasterData(boolean success) {
			}
		});
		again.setup();
		AppHost.until(() -> done[0] || done[1]);
		// The check must succeed without asking for an update.
		assertTrue(done[0] && !done[1]);
		assertEquals(0, count("select count(*) from ward where ward_id = 6"));

		// With the stored version below the server's 3, the next start must fetch wards again and
		// restore ward 6.
		prefs.edit().putString("wards", "2").commit();
		startHomeUntilSynced();
		assertEquals(1, count("select count(*) from ward where ward_id = 6"));
	}
}
