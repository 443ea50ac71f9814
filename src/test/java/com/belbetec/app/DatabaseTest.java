package com.belbetec.app;

import static org.junit.Assert.assertTrue;

import com.belbetec.app.database.DBGetListGenre;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.network.TaskInitConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The bundled database opens as the app's start copies it, and the master readers return its rows. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	@Test
	public void bundledDatabaseHoldsTheMasterRows() throws Exception {
		// get() waits until the copy ends, so the reader opens the copied file.
		new TaskInitConfigs().execute(RuntimeEnvironment.getApplication()).get();
		ArrayList<ItemGenre> genres = new DBGetListGenre("en").execute().get();
		// The first row's English title being non-empty shows that the columns are read, not just
		// counted.
		assertTrue(genres.size() >= 5);
		assertTrue(genres.get(0).getTitleEng().length() > 0);
	}
}
