/*
 * Runs the Other screen reached from home's settings icon, the notification list it opens, and
 * ActivitySettings, against the stub server. tap() clicks a row through a freshly built row view,
 * waits, and returns the intent the click produced. The tests check those intents for page
 * addresses, a mail chooser or the next screen. The settings test picks rows in the distance and
 * language dialogs and reads the stored choices back from the com.belbetec preferences.
 */
package com.belbetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belbetec.app.network.TaskInitConfigs;
import com.belbetec.app.ui.ActivityDetailNews;
import com.belbetec.app.ui.ActivitySettings;
import com.belbetec.app.ui.ActivityWebViewForOther;
import com.belbetec.app.ui.fragment_v2.FragmentHomeV3;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.ActivityNotificationV2;
import com.belbetec.app.ui.ui_v3.ActivityOtherV3;
import com.belbetec.app.utils.Config;
import com.belbetec.app.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import th.co.systena.bang_guru.R;

/** Help, terms, copyright, contact and version; notifications; settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndHelpTest {
	private static Intent tap(ListView list, int row) throws Exception {
		// The row view comes from the adapter, so rows below the visible part can be tapped too.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		AppHost.idle(1500);
		return AppHost.nextStarted();
	}

	/** Opens the Other screen from Home's settings icon and returns its list. */
	private static ListView other() throws Exception {
		AppHost.startServer();
		FragmentActivity home = Robolectric.buildActivity(ActivityHomeV2.class).setup().get();
		AppHost.idle(3000);
		// Clicks the settings icon of the home tab fragment; if that fragment is not attached,
		// nothing is started and the assert below fails.
		for (Fragment f : home.getSupportFragmentManager().getFragments())
			if (f instanceof FragmentHomeV3) f.getView().findViewById(R.id.iv_setting).performClick();
		Intent other = AppHost.nextStarted();
		assertEquals(ActivityOtherV3.class.getName(), other.getComponent().getClassName());
		FragmentActivity a = (FragmentActivity) AppHost.start(other);
		// The Other list is the root view of the fragment tagged FragmentOtherV3.
		return (ListView) a.getSupportFragmentManager().findFragmentByTag("FragmentOtherV3").getView();
	}

	@Test
	public void leavingOtherBeforeThePageAddressArrivesOpensNothing() throws Exception {
		AppHost.startServer();
		ActivityController<ActivityOtherV3> other = Robolectric.buildActivity(ActivityOtherV3.class).setup();
		ListView list = (ListView) other.get().getSupportFragmentManager().findFragmentByTag("FragmentOtherV3").getView();
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2); // help: the server gives its address
		// The screen is destroyed before the answer carrying the address comes back.
		other.pause().stop().destroy();
		AppHost.idle(1500);
		// Even after the idle, no web page is started for the late answer.
		assertNull(AppHost.nextStarted());
	}

	@Test
	public void otherPagesOpenTheServersUrlsAndNews() throws Exception {
		ListView list = other();

		Intent help = tap(list, 2);
		assertEquals("http://www.api-host.example/static/help.html", help.getStringExtra(ActivityWebViewForOther.URL));
		assertTrue(AppHost.text(AppHost.start(help).getWindow().getDecorView()).startsWith("[Help]"));
		assertEquals("http://www.api-host.example/static/policy.html", tap(list, 4).getStringExtra(ActivityWebViewForOther.URL));
		assertEquals("http://www.api-host.example/static/copyright.html", tap(list, 5).getStringExtra(ActivityWebViewForOther.URL));
		// Row 3 starts a chooser, so the mail intent sits inside its EXTRA_INTENT.
		Intent mail = tap(list, 3).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The first recipient is the app's help address.
		assertEquals(Constant.HELP_EMAIL, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(AppHost.text(list.getAdapter().getView(6, null, list)).endsWith("[1.0]")); // the manifest's versionName

		// Row 1 opens notifications; the intent is started and given time to load its list.
		Activity news = AppHost.start(tap(list, 1));
		assertEquals(ActivityNotificationV2.class, news.getClass());
		AppHost.idle(1500);
		ListView newsList = (ListView) news.findViewById(R.id.list_notification);
		assertTrue(AppHost.text(newsList).startsWith("[Gift points doubled in May] [2016-05-05 08:00:00] [App version 4 is out]"));
		// Row 1 of the notifications is App version 4, whose page address is passed on in URL_WEB.
		Intent open = tap(newsList, 1);
		assertEquals(ActivityDetailNews.class.getName(), open.getComponent().getClassName());
		assertEquals("http://www.api-host.example/news/1.html", open.getStringExtra(ActivityDetailNews.URL_WEB));
	}

	@Test
	public void otherListScrollsDownToTheVersion() throws Exception {
		ListView list = other();
		AppHost.idle(500);
		assertTrue(list.getLastVisiblePosition() < list.getCount() - 1); // the rows do not all fit
		list.scrollListBy(list.getHeight()); // the separator on top leaves, a row below comes in
		// Lays the list out again so that the scroll is reflected in getLastVisiblePosition.
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// The last row, the version row, is now on screen.
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		assertTrue(AppHost.text(list), AppHost.text(list).endsWith("[1.0]"));
	}

	/** Picks a row of the dialog a settings row opened and confirms it. */
	private static void choose(Fragment settings, int row) throws Exception {
		// Lets the dialog the row opened attach before the fragments are searched.
		AppHost.idle(500);
		// Every dialog fragment found is answered with the same row; the settings screen is
		// expected to show only one at a time.
		for (Fragment f : settings.getFragmentManager().getFragments())
			if (f instanceof DialogFragment) {
				// The dialog's list is the first child of its container_dialog; tap() builds the
				// row and clicks it.
				tap((ListView) ((ViewGroup) f.getView().findViewById(R.id.container_dialog)).getChildAt(0), row);
				f.getView().findViewById(R.id.btn_positive_dialog).performClick();
			}
		AppHost.idle(500);
	}

	@Test
	public void settingsKeepDistanceAndLanguage() throws Exception {
		AppHost.startServer();
		// Not waited on with get(); the idle below gives it time to finish.
		new TaskInitConfigs().execute(RuntimeEnvironment.getApplication()); // as the app's start does: the bundled master tables
		AppHost.idle(1500);
		FragmentActivity a = (FragmentActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), ActivitySettings.class));
		AppHost.idle(1500);
		Fragment settings = a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		ListView rows = (ListView) a.findViewById(R.id.list_setting);
		// The distance row shows 1000 m before anything is picked.
		assertTrue(AppHost.text(rows), AppHost.text(rows).contains("[1000 m]"));

		tap(rows, 1);
		// Row 3 of the distance dialog is stored as 4 and shown as 5000 m, so the saved value is
		// not the row index.
		choose(settings, 3);
		SharedPreferences prefs = a.getSharedPreferences("com.belbetec", 0);
		assertEquals(4, prefs.getInt(Config.SETTING.CURRENT_DISTANCE, 0));
		assertTrue(AppHost.text(rows.getAdapter().getView(1, null, rows)).contains("[5000 m]"));

		tap(rows, 5);
		// Row 1 of the language dialog is Japanese, stored as "ja".
		choose(settings, 1);
		assertEquals("ja", prefs.getString("CURRENT LOCAL", ""));
		// Changing the language starts home again and finishes the settings screen.
		assertEquals(ActivityHomeV2.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
