package com.dranevo.lddriver;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the stand-in server with its seed, then the app from its launcher, with
 * each activity that comes to the front printed (class and texts) and drawn to target/.
 * Not part of the test run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		AppHost.server();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity a = AppHost.launch(launcher);
		for (int n = 1; a != null; n++) {
			AppHost.run(300);
			String name = n + "-" + a.getClass().getSimpleName();
			System.out.println("== " + a.getClass().getName() + " " + AppHost.texts(a.getWindow().getDecorView())
					+ " -> " + AppHost.draw(a, name));
			a = AppHost.follow(Long.getLong("start.wait", 6000));
		}
	}
}
