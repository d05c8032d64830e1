/*
 * Checks the screens behind the More page under Robolectric with the stub server. setUp logs
 * driver 10001 in and stores the phone, open lets a screen load for a second, and scan decodes the
 * QR image a screen shows with ZXing. The scan-code test moves the looper clock forward to run its
 * countdown, while the statistics test waits in real time for the server's reply.
 */
package com.dranevo.lddriver.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.AboutUsActivity;
import com.dranevo.lddriver.activity.RecommendActivity;
import com.dranevo.lddriver.activity.ScanCodeActivity;
import com.dranevo.lddriver.activity.StatisticsActivity;
import com.dranevo.lddriver.db.manager.OrderListManager;

/** The screens of the More page: about, recommend (QR), scan-code order (QR, countdown) and its statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MoreScreensTest {

	@Before
	public void setUp() throws Exception {
		AppHost.server();
		AppHost.loggedIn("10001", "tk10001a8f3e2");
		// the phone LoginActivity stores at login
		OrderListManager.getInstance(RuntimeEnvironment.getApplication()).insert("13800000001");
	}

	private static Activity open(Class<?> screen) throws Exception {
		Activity a = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
		AppHost.run(1000);
		return a;
	}

	/** What a phone camera reads from the QR image a screen shows. */
	private static String scan(Activity a) throws Exception {
		// The image must be a BitmapDrawable. Its pixels go into an ARGB int array with a stride
		// of one row width, then through a luminance source and binarizer to the QR reader, which
		// throws if it finds no code.
		Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.mImageView)).getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), px);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	@Test
	public void aboutShowsVersionAndBuildType() throws Exception {
		Activity a = open(AboutUsActivity.class);
		assertEquals("1.0", ((TextView) a.findViewById(R.id.vs)).getText().toString());
		assertEquals("正式版", ((TextView) a.findViewById(R.id.codeNum)).getText().toString());
	}

	@Test
	public void recommendShowsTheFollowQrCode() throws Exception {
		Activity a = open(RecommendActivity.class);
		assertEquals("http://weixin.qq.com/r/YOUR_ACCOUNT_CODE", scan(a));
	}

	@Test
	public void scanCodeShowsTheOrderQrAndClosesAfter181Seconds() throws Exception {
		Activity a = open(ScanCodeActivity.class);
		String url = scan(a);
		// The link carries the phone stored in setUp and the logged-in uid.
		assertTrue(url, url.contains("direct_order/index?phone=13800000001&"));
		assertTrue(url, url.contains("&uid=10001&"));
		// After open's one second the label reads 179 and 90 s later 89. The next 90 s bring the
		// total to 181 s, by which point the screen is finishing.
		assertEquals("179", ((TextView) a.findViewById(R.id.tv_Ttime)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
		assertEquals("89", ((TextView) a.findViewById(R.id.tv_Ttime)).getText().toString());
		assertFalse(a.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
		assertTrue(a.isFinishing());
	}

	@Test
	public void scanStatisticsShowTodaysAndAllScans() throws Exception {
		Activity scan = open(ScanCodeActivity.class);
		scan.findViewById(R.id.mineG).performClick();
		// The statistics screen must be the activity the click starts, within 1000 ms.
		Activity a = AppHost.follow(1000);
		assertEquals(StatisticsActivity.class, a.getClass());
		TextView today = (TextView) a.findViewById(R.id.tv_todayScancodeNum);
		// lets the reply land (real time, the clock stands still)
		for (int i = 0; i < 200 && "0".equals(today.getText().toString()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// seed: two scans today, six in all
		assertEquals("2", today.getText().toString());
		assertEquals("6", ((TextView) a.findViewById(R.id.tv_totalScancodeNum)).getText().toString());
	}
}
