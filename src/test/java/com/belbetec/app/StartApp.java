package com.belbetec.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The app's start (README): starts the stub server, the launcher activity that the manifest names,
 * then each activity the app asks for; prints every screen and saves the last one as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		AppHost.startServer();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		// The first activity that answers the launcher intent is used.
		launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		Activity screen = null;
		// Stops when nothing more is started or the intent names no class, since calls and browser
		// views can't be started here.
		for (Intent next = launch; next != null && next.getComponent() != null; next = AppHost.nextStarted()) {
			screen = AppHost.start(next);
			// The wait per screen comes from start.wait, 6000 ms by default.
			AppHost.idle(Long.getLong("start.wait", 6000));
			System.out.println("SCREEN " + screen.getClass().getName() + ": " + AppHost.text(screen.getWindow().getDecorView()));
		}
		String png = System.getProperty("start.png", "target/last-screen.png");
		// Saves the last screen that was started.
		AppHost.savePng(screen, png);
		System.out.println("PNG " + png);
	}
}
