// Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), not served by any registry.
// BNOuterTTSPlayerCallback: an outside speech player the app may give the SDK. The stand-in
// guide speaks nothing and never calls it.
package com.baidu.navisdk.adapter;

public interface BNOuterTTSPlayerCallback {
	int getTTSState();

	void phoneHangUp();

	void phoneCalling();

	void pauseTTS();

	void resumeTTS();

	void releaseTTSPlayer();

	int playTTSText(String speech, int bPreempt);

	void stopTTS();

	void initTTSPlayer();
}
