// Stand-in for microlog4android (com.google.code.microlog4android), not served by any registry.
// Logger: writes each message to android.util.Log (tag "microlog", debug level) and, once
// PropertyConfigurator has set a FileAppender file, appends it there as a line too.
package com.google.code.microlog4android;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Logger {
	private File file;

	Logger() {
	}

	/** The FileAppender's file (set by PropertyConfigurator); null: logcat only. */
	public synchronized void setFile(File file) {
		this.file = file;
	}

	public synchronized void debug(Object message) {
		Log.d("microlog", String.valueOf(message));
		if (file == null) {
			return;
		}
		try {
			file.getParentFile().mkdirs();
			FileWriter out = new FileWriter(file, true);
			out.write(message + "\n");
			out.close();
		} catch (IOException e) {
			Log.e("microlog", "FileAppender: " + e);
		}
	}
}
