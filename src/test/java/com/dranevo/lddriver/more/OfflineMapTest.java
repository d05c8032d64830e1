/*
 * Checks the offline map screen: the city list sorted by pinyin, search by part of a name or the
 * start of its pinyin, a download's progress, and deleting it with a swipe. A test logs in, opens
 * the screen and reads the shown cities straight from the list's adapter. Downloads run on the
 * looper clock, which the test moves forward with idleFor. The last test also checks the pinyin
 * parser and the comparator directly.
 */
package com.dranevo.lddriver.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.DownloadOffBdMapActivity;
import com.dranevo.lddriver.adapter.MoreDownloadOffBdMapListAdapter;
import com.dranevo.lddriver.model.SortModel;
import com.dranevo.lddriver.view.sort.CharacterParser;
import com.dranevo.lddriver.view.sort.PinyinComparator;

/** 离线地图: the city list by pinyin, search, download progress, swipe to delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OfflineMapTest {

	private static Activity open() throws Exception {
		AppHost.loggedIn("10001", "tk10001a8f3e2");
		Activity a = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), DownloadOffBdMapActivity.class));
		AppHost.run(300);
		return a;
	}

	/** The cities the list shows, in order. */
	private static List<SortModel> shown(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.school_friend_member);
		// The list wraps its adapter in a HeaderViewListAdapter, so the wrapped adapter is fetched
		// to read the models it shows.
		return ((MoreDownloadOffBdMapListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getList();
	}

	private static List<String> cities(Activity a) {
		List<String> names = new ArrayList<String>();
		for (SortModel m : shown(a)) {
			names.add(m.cityName);
		}
		return names;
	}

	private static void search(Activity a, String text) throws Exception {
		((EditText) a.findViewById(R.id.school_friend_member_search_input)).setText(text);
		// Runs 300 ms so the list is redrawn with the filtered cities before it is read.
		AppHost.run(300);
	}

	@Test
	public void downloadACityFoundByPinyinThenSwipeItAway() throws Exception {
		Activity a = open();
		// Pinyin order: beijing, fuzhou, quanguo, quanzhou, shanghai, xiamen.
		assertEquals(Arrays.asList("北京市", "福州市", "全国基础包", "泉州市", "上海市", "厦门市"), cities(a));
		search(a, "xia");
		assertEquals(Arrays.asList("厦门市"), cities(a));

		ListView list = (ListView) a.findViewById(R.id.school_friend_member);
		// Child 0 is the list's header, so the first city is child and position 1.
		list.performItemClick(list.getChildAt(1), 1, 0);
		// The download is halfway after 1.5 s of looper time and done after 3.1 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(SortModel.Flag.DOWNLOADING, shown(a).get(0).getFlag());
		assertEquals(50, shown(a).get(0).getProgress());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		AppHost.run(300);
		assertTrue(AppHost.texts(list.getChildAt(1)).contains("已下载"));

		// swipe the row left, tap 删除, confirm
		View row = list.getChildAt(1);
		float y = (row.getTop() + row.getBottom()) / 2f, w = list.getWidth();
		long t = SystemClock.uptimeMillis();
		// Drags from 80% to 20% of the width over 60 ms to slide the row open.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.8f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * 0.6f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, w * 0.2f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w * 0.2f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, w - 5, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 120, MotionEvent.ACTION_UP, w - 5, y, 0));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains("是否确认删除此条记录？"));
		confirm.findViewById(R.id.btn_confirm).performClick();
		AppHost.run(500);
		// Deleting drops the download, not the city: the city stays listed with no status.
		assertEquals(Arrays.asList("厦门市"), cities(a));
		assertEquals(SortModel.Flag.NO_STATUS, shown(a).get(0).getFlag());
		assertTrue(!AppHost.texts(list.getChildAt(1)).contains("已下载"));
	}

	@Test
	public void pinyinSortAndSearch() throws Exception {
		CharacterParser p = CharacterParser.getInstance();
		// place-name readings of characters with several readings
		assertEquals("xiamenshi", p.getSelling("厦门市"));
		assertEquals("chongqing", p.getSelling("重庆"));
		assertEquals("changsha", p.getSelling("长沙"));
		// Characters without a reading, such as A and 1, are kept as they are.
		assertEquals("A1lu", p.getSelling("A1路"));

		List<SortModel> models = new ArrayList<SortModel>();
		// When sorted, '#' comes before the letters, so the order is #, B, S.
		for (String letter : new String[] { "S", "#", "B" }) {
			SortModel m = new SortModel();
			m.setSortLetters(letter);
			models.add(m);
		}
		Collections.sort(models, new PinyinComparator());
		assertEquals("#", models.get(0).getSortLetters());
		assertEquals("S", models.get(2).getSortLetters());

		// the search box matches a part of the name or the start of its pinyin
		Activity a = open();
		search(a, "州");
		assertEquals(Arrays.asList("福州市", "泉州市"), cities(a));
		// 'q' matches only at the start of the pinyin, so quanguo and quanzhou match.
		search(a, "q");
		assertEquals(Arrays.asList("全国基础包", "泉州市"), cities(a));
		search(a, "");
		assertEquals(6, cities(a).size());
	}
}
