// Stand-in for the iflytek speech SDK (com.iflytek.cloud), not served by any registry.
// SpeechSynthesizer: a speech device that makes no sound. startSpeaking logs the text with
// android.util.Log under tag "TTS" and, on the calling thread, tells the listener that speaking
// began and then completed without error; it returns 0. So it is never busy speaking.
// Parameters (voice, speed, ...) change nothing. createSynthesizer reports onInit(0).
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public class SpeechSynthesizer {
	private static SpeechSynthesizer synthesizer;

	public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		if (synthesizer == null) {
			synthesizer = new SpeechSynthesizer();
		}
		if (listener != null) {
			listener.onInit(0);
		}
		return synthesizer;
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startSpeaking(String text, SynthesizerListener listener) {
		Log.i("TTS", text);
		if (listener != null) {
			listener.onSpeakBegin();
			listener.onCompleted(null);
		}
		return 0;
	}

	public boolean isSpeaking() {
		return false;
	}

	public void stopSpeaking() {
	}

	public void pauseSpeaking() {
	}

	public void resumeSpeaking() {
	}

	public boolean destroy() {
		synchronized (SpeechSynthesizer.class) {
			synthesizer = null;
		}
		return true;
	}
}
