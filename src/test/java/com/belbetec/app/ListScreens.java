package com.belbetec.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.belbetec.app.ui.ui_v2.ActivityHomeV2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import th.co.systena.bang_guru.R;

/** What the ranking, special, hot and what's-new tests share: home as a new user gets it, the views of list screens. */
final class ListScreens {
	private ListScreens() {
	}

	/** Home without a stored session (it signs in as a guest), once its tabs have loaded. */
	static FragmentActivity home() throws Exception {
		AppHost.startServer();
		// With no stored session, home signs in as a guest.
		RuntimeEnvironment.getApplication().getSharedPreferences("NETWORK SESSION", Context.MODE_PRIVATE).edit().clear().commit();
		FragmentActivity home = Robolectric.buildActivity(ActivityHomeV2.class).setup().get();
		// Six seconds cover the guest login, the master data check and the loading of the tabs.
		AppHost.idle(6000);
		// The queue of started screens is drained, so the next nextStarted() returns only what the
		// test triggers. The loop ends when it returns null.
		while (AppHost.nextStarted() != null) {
			// home's own start-up requests are not what the tests follow
		}
		return home;
	}

	/** The root view of home's tab nav (ActivityHomeV2.NAV_*). */
	static View tab(FragmentActivity home, int nav) {
		// This throws a NullPointerException if the pager has not yet created that tab's fragment.
		return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + nav).getView();
	}

	/** Starts the screen as Android would and lets it load. */
	static Activity open(Intent intent) throws Exception {
		AppHost.startServer();
		Activity a = AppHost.start(intent);
		AppHost.idle(2500);
		return a;
	}

	static Activity open(Class<?> screen) throws Exception {
		return open(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Every view with that id, in layout order. */
	static List<View> all(View v, int id) {
		List<View> out = new ArrayList<>();
		if (v.getId() == id) {
			out.add(v);
		}
		// Children are visited after their parent and in child order, so the list comes out
		// depth-first in layout order.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			out.addAll(all(((ViewGroup) v).getChildAt(i), id));
		}
		return out;
	}

	static List<View> all(Activity a, int id) {
		return all(a.getWindow().getDecorView(), id);
	}

	/** The list or grid under id (the inner list of a pull-to-refresh view). */
	static AbsListView list(View root, int id) {
		View v = root.findViewById(id);
		// Otherwise the first android.R.id.list under it is taken. With none, get(0) throws.
		return v instanceof AbsListView ? (AbsListView) v : (AbsListView) all(v, android.R.id.list).get(0);
	}

	static AbsListView list(Activity a, int id) {
		return list(a.getWindow().getDecorView(), id);
	}

	/** Taps a row and returns the screen it asked for. */
	static Intent tapRow(AbsListView list, int position) {
		// getChildAt counts only laid-out rows, hence the shift by the first visible position. A
		// row that is not laid out is clicked with a null view. The result is null if nothing was
		// started.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
		return AppHost.nextStarted();
	}

	static String text(Activity a) {
		return AppHost.text(a.getWindow().getDecorView());
	}
}
