/*
 * Wraps an iFlytek SpeechSynthesizer as a lazily created singleton that speaks text with the cloud
 * engine. The constructor creates the synthesizer and sets its parameters. play starts speaking
 * with a shared listener, while pause, resume and Cancel pass straight to the synthesizer, and
 * destroy also clears the static instance. The static isOk flag follows that listener: it is true
 * after init and after each completion, and false once speech begins. Progress, errors and init
 * failures are only written to the log.
 */
package com.dranevo.lddriver.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;

/**
 * 
 * 语音合成
 * 
 * */
public class TTS_XunFei {

	// 语音合成对象
	private SpeechSynthesizer mTts;
	// 默认发音人
	private String voicer = "xiaoyan";

	// 缓冲进度
	private int mPercentForBuffering = 0;
	// 播放进度
	private int mPercentForPlaying = 0;

	// 引擎类型
	private String mEngineType = "cloud";
	
	/**
	 * Shared by all instances. It is set false in onSpeakBegin and true in onCompleted, whether or
	 * not an error occurred.
	 */
	public static boolean isOk=true;
	protected static TTS_XunFei instance;

	/**
	 * init runs after the field initialisers, so both listeners are already assigned when
	 * createSynthesizer receives mTtsInitListener and when play later uses mTtsListener.
	 */
	public TTS_XunFei(Context context) {
		init(context);
	}

	protected void init(Context context) {

		// 初始化合成对象
		mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
		isOk=true;
		FlowerCollector.onEvent(context, "tts_play");
		// 设置参数
		setParam();
	}

	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
			isOk=false;
			showTip("开始播放");
		}

		@Override
		public void onSpeakPaused() {
			showTip("暂停播放");
		}

		@Override
		public void onSpeakResumed() {
			showTip("继续播放");
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
			// 合成进度
			mPercentForBuffering = percent;
			showTip("合成进度:" + mPercentForBuffering);
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			// 播放进度
			mPercentForPlaying = percent;
			showTip("播放进度:" + mPercentForPlaying);
		}

		@Override
		public void onCompleted(SpeechError error) {
			isOk=true;
			if (error == null) {
				showTip("播放完成");
			} else if (error != null) {
				showTip(error.getPlainDescription(true));
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}
	};
	
	/**
	 * 初始化监听器。
	 */
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d("LBB", "InitListener init() code = " + code);
			if (code != 0) {
				showTip("初始化失败,错误码：" + code);
			}
		}
	};
	
	public static synchronized void initializeInstance(Context context) {
		if (instance == null) {
			instance = new TTS_XunFei(context);
		}
	}

	public static synchronized TTS_XunFei getInstance(Context context) {
		if (instance == null) {
			initializeInstance(context);
		}
		return instance;
	}

	public synchronized void play(String text) {
		// A non-zero code means the request was rejected; every such code except 21001 is logged.
		int code = mTts.startSpeaking(text, mTtsListener);
		if (code != 0) {
			if (code != 21001) {
				showTip("语音合成失败,错误码: " + code);
			}
		}

	}
	
	public boolean isSpreaking() {
		return mTts.isSpeaking() ;
	}
	
	public void Cancel() {
		mTts.stopSpeaking() ;
	}
	
	public void pause() {
		mTts.pauseSpeaking() ;
	}
	
	public void resume() {
		mTts.resumeSpeaking() ;
	}

	private void showTip(String str) {
		Log.e("lbb", "-----TTS_XunFei------str----" + str);
	}

	/**
	 * 参数设置
	 */
	private void setParam() {
		// 清空参数
		mTts.setParameter("params", null);
		// 根据合成引擎设置相应参数
		if (mEngineType.equals("cloud")) {
			// Because mEngineType is set to "cloud", this branch is taken. It sets the online
			// voice, a speed and pitch of 50, and a volume of 100.
			mTts.setParameter("engine_type", "cloud");
			// 设置在线合成发音人
			mTts.setParameter("voice_name", voicer);
			// 设置合成语速
			mTts.setParameter("speed", "50");
			// 设置合成音调
			mTts.setParameter("pitch", "50");
			// 设置合成音量
			mTts.setParameter("volume", "100");
		} else {
			mTts.setParameter("engine_type", "local");
			// 设置本地合成发音人 voicer为空，默认通过语音+界面指定发音人。
			mTts.setParameter("voice_name", "");
		}
		mTts.setParameter("domain", "iat");
		mTts.setParameter("sample_rate", "16000");
		mTts.setParameter("stream_type", AudioManager.STREAM_MUSIC + "");
		mTts.setParameter("request_audio_focus", "true");

		// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mTts.setParameter("audio_format", "wav");
		// The synthesized audio is also saved as a wav file at msc/tts.wav under the external
		// storage directory.
		mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
	}

	/**
	 * The static instance is cleared afterwards, so getInstance creates a new object next time.
	 */
	public void destroy() {
		// 退出时释放连接
		mTts.stopSpeaking();
		mTts.destroy() ;
		// Locks the same class monitor as the static synchronized getInstance, so a concurrent
		// getInstance sees either the old instance or null. The identity check stops an older
		// object's destroy from clearing a newer instance.
		synchronized (TTS_XunFei.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}
}
