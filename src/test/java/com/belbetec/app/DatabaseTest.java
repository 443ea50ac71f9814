/*
 * Checks the local SQLite store once TaskInitConfigs has run against the Robolectric application.
 * One test reads genres through DBGetListGenre. The other writes a rate through DBInsertListRate
 * and reads it back with a raw query. Each test runs TaskInitConfigs first and blocks on get(), so
 * the readers and the writer only run once that start-up work has finished.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belbetec.app.database.DBGetListGenre;
import com.belbetec.app.database.DBInsertListRate;
import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.item.ItemRate;
import com.belbetec.app.network.TaskInitConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The bundled database opens as the app's start copies it, and the master readers return its rows. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	@Test
	public void bundledDatabaseHoldsTheMasterRows() throws Exception {
		new TaskInitConfigs().execute(RuntimeEnvironment.getApplication()).get();
		// The reader is asked for English and blocked on, so the list is complete before the size
		// check.
		ArrayList<ItemGenre> genres = new DBGetListGenre("en").execute().get();
		assertTrue(genres.size() >= 5);
		// A non-empty English title on the first genre shows that the rows came back with their
		// columns filled, not only that there are enough of them.
		assertTrue(genres.get(0).getTitleEng().length() > 0);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void ratesAreStoredInTheRateTable() throws Exception {
		new TaskInitConfigs().execute(RuntimeEnvironment.getApplication()).get();
		ItemRate rate = new ItemRate();
		rate.setId(7);
		rate.setTitle("Seven");
		// get() waits for the insert to finish before the query below reads the table.
		new DBInsertListRate().execute(Collections.singletonList(rate)).get();
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		// The rate's id is stored in prefecture_id, so setId(7) is looked up with the argument
		// "7".
		Cursor c = db.rawQuery("SELECT title FROM rate WHERE prefecture_id = ?", new String[] {"7"});
		assertTrue(c.moveToFirst());
		assertEquals("Seven", c.getString(0));
		c.close();
		// Pairs with the openDatabase() call above, after the cursor is closed.
		DatabaseManager.getInstance().closeDatabase();
	}
}
