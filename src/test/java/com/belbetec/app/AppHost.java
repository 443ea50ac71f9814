package com.belbetec.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/** Does the host's part for the start and the tests: starts the stub server, lets time pass, starts the activities the app asks for. */
public final class AppHost {
	/**
	 * Read and set only inside the synchronized method.
	 */
	private static boolean started;

	private AppHost() {
	}

	/** Starts the stub backend once per JVM (the settings in the surefire argLine point the app's hosts at it). */
	public static synchronized void startServer() throws Exception {
		if (started) {
			return;
		}
		try {
			// Binds the standard HTTP and HTTPS ports, so URLs without a port number reach it.
			StubServer.start(System.getProperty("stub.seed"), 80, 443, System.getProperty("stub.keystore"), "changeit");
		} catch (java.net.BindException alreadyRunning) {
			// another sandbox of this run holds the ports already
		}
		// Also set after a BindException, so later calls do not try again.
		started = true;
	}

	/** Lets the main looper run and the network answer for about the given time. */
	public static void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// Runs at least one pass, even for 0.
		do {
			// Each pass moves the looper's clock on by 200 ms but sleeps only 50 ms, so posted
			// delays run up to four times faster than wall time. The sleep gives network threads
			// real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
	}

	/** Lets the main looper run and the network answer until the condition holds, for at most ten seconds. */
	public static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Gives up silently after ten seconds; the caller's assertion reports the failure.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			idle(200);
		}
	}

	/** The next activity the app asked Android to start, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity an intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		// Needs an intent with an explicit component.
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent);
		// setup takes the activity through create, start, resume and visible.
		return controller.setup().get();
	}

	/** The visible text of a screen, one entry a view. */
	public static String text(View v) {
		StringBuilder b = new StringBuilder();
		collect(v, b);
		return b.toString().trim();
	}

	private static void collect(View v, StringBuilder b) {
		// Hidden views are skipped together with all their children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			// For example "[Review] [Somchai]".
			b.append('[').append(((TextView) v).getText()).append("] ");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static void savePng(Activity a, String path) throws Exception {
		View root = a.getWindow().getDecorView();
		// At least 1x1, because a bitmap cannot have a zero size.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
