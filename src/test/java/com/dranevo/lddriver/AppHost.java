package com.dranevo.lddriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.dranevo.lddriver.db.manager.OrderListManager;

import stubserver.StubServer;

/**
 * The host's part that a phone would do: runs the stand-in server, points the app at it through
 * the lddriver.server setting, brings each activity the app starts to the front, runs the main
 * looper, and reads or draws what a screen shows.
 */
public class AppHost {

	public static StubServer server;

	/** Starts the stand-in server (once per JVM) and points Config at it. */
	public static StubServer server() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
			System.setProperty("lddriver.server", "127.0.0.1:" + server.httpPort());
		}
		return server;
	}

	/** Stores a seed driver as logged in past the first-run guide, as the guide and LoginActivity do. */
	public static void loggedIn(String uid, String token) {
		OrderListManager db = OrderListManager.getInstance(RuntimeEnvironment.getApplication());
		db.insert(1);
		db.insert(uid, token);
	}

	/** Runs the main looper for the given simulated time, letting background work land. */
	public static void run(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 50) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the app's AsyncTasks that are still running end (at most 5 s), so none outlives its test
	 * and crashes into the next one, whose app the crash handler would then shut down.
	 */
	public static void settle() throws InterruptedException {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int t = 0; t < 5000 && tasks.getActiveCount() > 0; t += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Launches the activity an intent names, as the system would, and returns it. */
	public static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Brings the next activity the app asked for to the front, or returns null. */
	public static Activity next() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null || intent.getComponent() == null ? null : launch(intent);
	}

	/** Runs the looper until the app starts another activity, launches it, or returns null. */
	public static Activity follow(long maxMillis) throws Exception {
		for (long t = 0; t < maxMillis; t += 100) {
			Activity a = next();
			if (a != null) {
				return a;
			}
			run(100);
		}
		return next();
	}

	/** The texts of the visible TextViews (buttons too) under a view. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** Draws the activity's window to target/NAME.png. */
	public static File draw(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File f = new File(System.getProperty("lddriver.shots", "target"), name + ".png");
		FileOutputStream out = new FileOutputStream(f);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}
}
