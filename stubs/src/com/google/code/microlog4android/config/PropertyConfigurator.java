// Stand-in for microlog4android (com.google.code.microlog4android), not served by any registry.
// PropertyConfigurator: configure() reads the app's res/raw/microlog.properties; when
// microlog.appender lists FileAppender, the logger also appends to the file
// microlog.appender.FileAppender.File (default microlog.txt) under the external storage
// directory. Without the file the logger writes to android.util.Log only.
package com.google.code.microlog4android.config;

import android.content.Context;
import android.os.Environment;

import com.google.code.microlog4android.LoggerFactory;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

public class PropertyConfigurator {
	private final Context context;

	private PropertyConfigurator(Context context) {
		this.context = context;
	}

	public static PropertyConfigurator getConfigurator(Context context) {
		return new PropertyConfigurator(context);
	}

	public void configure() {
		int id = context.getResources().getIdentifier("microlog", "raw", context.getPackageName());
		if (id == 0) {
			return;
		}
		Properties p = new Properties();
		try {
			InputStream in = context.getResources().openRawResource(id);
			p.load(in);
			in.close();
		} catch (Exception e) {
			return;
		}
		if (p.getProperty("microlog.appender", "").contains("FileAppender")) {
			LoggerFactory.getLogger().setFile(new File(Environment.getExternalStorageDirectory(),
					p.getProperty("microlog.appender.FileAppender.File", "microlog.txt")));
		}
	}
}
