/*
 * Queues text for speech and plays it one item at a time through TTS_XunFei on a background
 * polling thread. play appends to the shared static tts list and starts a new thread when isStop
 * is set. The thread takes the head of the queue only when the engine is not speaking. It polls
 * every 100 ms while items remain and every 500 ms once the queue is empty. play and the thread's
 * queue handling both lock on BaiduTTSUtil.class.
 */
package com.dranevo.lddriver.util;

import android.content.Context;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.lddriver.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class BaiduTTSUtil {
	public static int MIN_TIME = 100;
	public static int MAX_TIME = 500;
	public static int delay_time;
	public static boolean isStop = true;
 
	
	public static List<String> tts = new ArrayList<String>();

	public BaiduTTSUtil(Context context) {
		TTS_XunFei.getInstance(context);
		tts.clear();
		delay_time = MIN_TIME;
		isStop = false;
		new TTSThread().start();
	}

	
	public static class TTSThread extends Thread{
		@Override
		public synchronized void run() {
			try {
				delay_time = MIN_TIME;
				while(!isStop)
				{
					synchronized (BaiduTTSUtil.class) {
					if(!tts.isEmpty()){
					if (!TTS_XunFei.getInstance(BaseApplication.mInstance.context).isSpreaking()) {
						String string = tts.get(0);
						tts.remove(0);
						TTS_XunFei.getInstance(BaseApplication.mInstance.context).play(string);
					}
						if (tts.isEmpty()) {
							delay_time = MAX_TIME;
						} else {
							delay_time = MIN_TIME;
						}
					}
					}
					// The sleep is outside the lock, so play can add text while the thread waits.
					Thread.sleep(delay_time);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception ends the loop and sets isStop, so the next play starts a fresh
				// thread.
				synchronized (BaiduTTSUtil.class) {
					isStop = true;
				}
			}
		}
	}
	public static void play(String string) {
		synchronized (BaiduTTSUtil.class) {
			try {
				if(isStop){
					tts.clear();
					delay_time = MIN_TIME;
					isStop = false;
					new TTSThread().start();
				}
				tts.add(string);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	public static synchronized void play(Context mContext,String string) {
		play(string);
	}

	/**
	 * Shows the text as a toast as well as queueing it for speech.
	 */
	public static void play(Context mContext, String string, int time) {
		ToastUtil.showToast(mContext, string);
		play(mContext, string);
	}
	public static void play(Context mContext,int resId) {
		String msg = mContext.getString(resId);
		play(mContext, msg);
	}
}
