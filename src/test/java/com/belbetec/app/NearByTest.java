/*
 * Drives ActivitySearchNearByV3 against the stub server, with Robolectric's location manager
 * giving it a fixed position. setUp starts the server, loads the bundled master tables through
 * TaskInitConfigs and prepares the fix. Each test chooses whether the fix is known before opening,
 * arrives after opening, or never comes. Helpers read the listed shops once the header title
 * matches, and find the filter dialogs by their fragment tags to pick rows.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belbetec.app.item.ItemRestaurant;
import com.belbetec.app.network.TaskInitConfigs;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v3.ActivitySearchNearByV3;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/** Shops near me: the location fix, the list and map, the distance, genre and situation filters, and no fix. */
@RunWith(RobolectricTestRunner.class)
public class NearByTest {
	private ActivitySearchNearByV3 near;
	private ShadowLocationManager location;
	/**
	 * One GPS fix for all tests; setUp gives it coordinates and the current time, and each test
	 * hands it to the shadow manager in its own way.
	 */
	private final Location here = new Location(LocationManager.GPS_PROVIDER);

	@Before
	public void setUp() throws Exception {
		AppHost.startServer();
		new TaskInitConfigs().execute(RuntimeEnvironment.getApplication()).get();
		location = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
		here.setLatitude(13.7300);
		here.setLongitude(100.5690);
		here.setTime(System.currentTimeMillis());
	}

	private void open() throws Exception {
		near = Robolectric.buildActivity(ActivitySearchNearByV3.class).setup().get();
		AppHost.idle(500);
	}

	/** The home screen's header opens the shops near me. */
	private void openFromHome() throws Exception {
		Robolectric.buildActivity(ActivityHomeV2.class).setup().get().findViewById(R.id.iv_btn_navi2).performClick();
		near = (ActivitySearchNearByV3) AppHost.start(AppHost.nextStarted());
		AppHost.idle(500);
	}

	private String screen() {
		return AppHost.text(near.getWindow().getDecorView());
	}

	/** Waits for the title and then gives the names of the listed shops. */
	private String shops(String title) throws Exception {
		// Waits for the header to show the expected title and count, then asserts it, so a timeout
		// fails with the screen text.
		AppHost.until(() -> screen().startsWith(title));
		assertTrue(screen(), screen().startsWith(title));
		ListView list = (ListView) near.findViewById(R.id.list_view);
		StringBuilder names = new StringBuilder();
		// Starts past the header rows, since getItemAtPosition counts them too; only shop items
		// are read.
		for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
			names.append('[').append(((ItemRestaurant) list.getItemAtPosition(i)).getShop_name()).append(']');
		}
		return names.toString();
	}

	/** Picks a row of a shown filter dialog, without confirming it. */
	private Dialog choose(String tag, int position) {
		Dialog dialog = ((DialogFragment) near.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
		// The dialog's list is the first child of container_dialog.
		ListView list = (ListView) ((ViewGroup) dialog.findViewById(R.id.container_dialog)).getChildAt(0);
		// Uses the laid-out child, so the position must be a row that is visible in the dialog.
		list.performItemClick(list.getChildAt(position), position, position);
		return dialog;
	}

	/** Opens a filter dialog with its row on the screen, picks a row and confirms. */
	private void pick(int filter, String tag, int position) throws Exception {
		near.findViewById(filter).performClick();
		AppHost.idle(800);
		// The dialog is confirmed straight away; the idle lets the new search begin.
		choose(tag, position).findViewById(R.id.btn_positive_dialog).performClick();
		AppHost.idle(300);
	}

	private int openedShop() {
		Intent detail = AppHost.nextStarted();
		return ((ItemRestaurant) detail.getSerializableExtra("ITEM RESTAURANT")).getId();
	}

	@Test
	public void listsShopsAroundTheFixAndFiltersThem() throws Exception {
		// Set before opening, so the screen finds a last known fix when it starts.
		location.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		openFromHome();
		assertEquals("[Sakura Sushi][Tonkotsu Ramen Ichiban]", shops("[Near me (2)]"));
		ListView list = (ListView) near.findViewById(R.id.list_view);
		// With one header row, position 1 is the first shop, and the detail it opens is id 1.
		list.performItemClick(null, 1, 1);
		assertEquals(1, openedShop());
		// Calls the map's info window listener with a hand-built Marker at a shop's coordinates;
		// the shop it opens is id 5.
		near.onInfoWindowClickListener.onInfoWindowClick(new Marker(new MarkerOptions().position(new LatLng(13.7318, 100.5702)), new ArrayList<Marker>()));
		assertEquals(5, openedShop());

		// Genre row 4 is Ramen, which leaves one of the two shops.
		pick(R.id.container_genre, "DIALOG_PICKER_GENRE", 4);
		assertEquals("[Tonkotsu Ramen Ichiban]", shops("[Near me (1)] [Ramen]"));
		pick(R.id.container_situation, "REQUEST_SITUATION", 0);
		assertEquals("[Sakura Sushi]", shops("[Near me (1)] [Date]"));
	}

	@Test
	public void aFilterConfirmedWhileTheListLoadsIsSearchedAfterIt() throws Exception {
		location.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		open();
		shops("[Near me (2)]");
		// Both dialogs are opened before either is confirmed, so the second confirmation lands
		// while the first filter's search is still loading.
		near.findViewById(R.id.container_genre).performClick();
		near.findViewById(R.id.container_situation).performClick();
		AppHost.idle(800);
		Dialog genre = choose("DIALOG_PICKER_GENRE", 4), situation = choose("REQUEST_SITUATION", 0);
		genre.findViewById(R.id.btn_positive_dialog).performClick(); // Ramen: its search starts
		situation.findViewById(R.id.btn_positive_dialog).performClick(); // Date, before Ramen's answer
		AppHost.idle(3000);
		// The list ends on the Date result, not on the Ramen answer that came back after it was
		// asked for.
		assertEquals("[Sakura Sushi]", shops("[Near me (1)] [Date]"));
	}

	@Test
	public void theDistanceWidensTheSearch() throws Exception {
		open();
		// Here the fix arrives as a location update after the screen is open, not as a last known
		// fix.
		location.simulateLocation(here);
		shops("[Near me (2)]");
		// Distance row 2 shows 2000 and takes in a third shop.
		pick(R.id.container_distance, "DIALOG_PICK_DISTANCE", 2);
		assertEquals("[Sakura Sushi][Tonkotsu Ramen Ichiban][Thonglor Seafood]", shops("[Near me (3)]"));
		assertTrue(screen(), screen().contains("[2000]"));
		// Row 0 returns to the smaller radius and the two nearer shops.
		pick(R.id.container_distance, "DIALOG_PICK_DISTANCE", 0);
		assertEquals("[Sakura Sushi][Tonkotsu Ramen Ichiban]", shops("[Near me (2)]"));
	}

	@Test
	public void withoutLocationAccessNothingIsSearched() throws Exception {
		// With both providers off there is no fix to search around.
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		open();
		AppHost.idle(2000);
		assertEquals("Please turn on location access.", ShadowToast.getTextOfLatestToast());
		assertTrue(screen(), screen().startsWith("[Near me (0)]"));
		// The count of 1 is the header row alone: no shop was added.
		assertEquals(1, ((ListView) near.findViewById(R.id.list_view)).getCount());
	}
}
