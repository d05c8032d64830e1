// Stand-in for microlog4android (com.google.code.microlog4android), not served by any registry.
// Logger: writes each message to android.util.Log (tag "microlog", debug level).
package com.google.code.microlog4android;

import android.util.Log;

public class Logger {
	Logger() {
	}

	public void debug(Object message) {
		Log.d("microlog", String.valueOf(message));
	}
}
