/*
 * Starts the server through AppHost and opens the main activity, then checks the shared
 * preferences under "com.belbetec" for the table versions stored and the master-data flag. It then
 * reads the genre table back through a DBGetListGenre query and expects the server's genres in it.
 * The query's titles are collected in its onPostExecute and asserted only after the second idle.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.belbetec.app.database.DBGetListGenre;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.ui.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** First run of the drawer app: the tables the server has newer are fetched and stored. */
@RunWith(RobolectricTestRunner.class)
public class OldMasterDataTest {
	@Test
	public void firstRunStoresTheServersNewerTables() throws Exception {
		AppHost.startServer();
		FragmentActivity main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		AppHost.idle(4000);
		SharedPreferences prefs = main.getSharedPreferences("com.belbetec", 0);
		// the bundled database is at version 2; the server's genres and wards are at 3
		assertTrue(prefs.getBoolean("HasLoadMasterData", false));
		assertEquals("3", prefs.getString("genres", ""));
		assertEquals("3", prefs.getString("wards", ""));
		// Budgets stay at the bundled version 2, so a table the server does not have newer must
		// keep its old version.
		assertEquals("2", prefs.getString("budgets", ""));
		// The loading dialog must be gone once the master data is in.
		assertNull(main.getSupportFragmentManager().findFragmentByTag("DialogLoadingData"));

		// Final so the anonymous task can fill it from its callback; it is read only after the
		// later idle.
		final ArrayList<String> genres = new ArrayList<>();
		new DBGetListGenre("en") {
			@Override
			protected void onPostExecute(ArrayList<ItemGenre> list) {
				for (ItemGenre genre : list)
					genres.add(genre.getCurrentTitle());
			}
		}.execute();
		AppHost.idle(1000);
		assertTrue(genres.toString(), genres.contains("Seafood") && genres.contains("Japanese"));
	}
}
