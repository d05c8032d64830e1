/*
 * Opens the main screen on its page at index 2 and clicks each grid cell in order, checking which
 * activity each click starts; screens lists the expected classes in grid order.
 */
package com.dranevo.lddriver.more;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.AboutUsActivity;
import com.dranevo.lddriver.activity.DownloadOffBdMapActivity;
import com.dranevo.lddriver.activity.MainActivity;
import com.dranevo.lddriver.activity.NearbyTakeOrderActivity;
import com.dranevo.lddriver.activity.OrderMessageAcitivity;
import com.dranevo.lddriver.activity.RecommendActivity;
import com.dranevo.lddriver.activity.ScanCodeActivity;

/** 更多: each cell of the grid opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MoreFragmentTest {

	@Test
	public void eachCellOpensItsScreen() throws Exception {
		AppHost.server();
		AppHost.loggedIn("10001", "tk10001a8f3e2");
		Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("currIndex", 2));
		AppHost.run(1500);
		// Drains every activity started while the main screen loaded, so follow returns only the
		// one a click starts.
		while (AppHost.next() != null) {
		}
		GridView grid = (GridView) main.findViewById(R.id.mGridView);
		Class<?>[] screens = { ScanCodeActivity.class, RecommendActivity.class, NearbyTakeOrderActivity.class,
				DownloadOffBdMapActivity.class, OrderMessageAcitivity.class, AboutUsActivity.class };
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			// Waits up to 10000 ms. A null result fails the assert before finish is reached, and
			// finish closes each screen before the next cell is clicked.
			Activity a = AppHost.follow(10000);
			assertEquals(screens[i], a == null ? null : a.getClass());
			a.finish();
		}
	}
}
