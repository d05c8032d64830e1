package com.dranevo.lddriver.core;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.dranevo.lddriver.AppHost;
import com.dranevo.lddriver.BaseApplication;
import com.dranevo.lddriver.activity.WelcomeActivity;
import com.dranevo.lddriver.util.BaiduTTSUtil;

/** Speech: BaiduTTSUtil's queue → TTS_XunFei → the iflytek stand-in, which logs each text under TTS. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

	/** The texts spoken so far, waiting (real time: the speaker is a thread) until there are n. */
	private static List<String> spoken(int n) throws Exception {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < 60 && out.size() < n; i++) {
			AppHost.run(100);
			Thread.sleep(50);
			out.clear();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TTS")) {
				out.add(item.msg);
			}
		}
		return out;
	}

	@After
	public void stop() throws InterruptedException {
		BaiduTTSUtil.isStop = true;
		Thread.sleep(600); // the speaker thread sees it within 500 ms and ends
	}

	@Test
	public void startSpeaksLogin() throws Exception {
		AppHost.server();
		AppHost.loggedIn("10001", "tk10001a8f3e2");
		AppHost.launch(new Intent(BaseApplication.mInstance, WelcomeActivity.class));
		List<String> said = spoken(1);
		assertEquals(1, said.size());
		assertEquals("登录成功", said.get(0));
	}

	@Test
	public void stoppedSpeakerRestartsAndKeepsOrder() throws Exception {
		BaiduTTSUtil.isStop = true; // as onAppExit leaves it
		BaiduTTSUtil.play(BaseApplication.mInstance, "一");
		BaiduTTSUtil.play(BaseApplication.mInstance, "二");
		BaiduTTSUtil.play(BaseApplication.mInstance, "三");
		List<String> said = spoken(3);
		assertEquals("[一, 二, 三]", said.toString());
	}
}
