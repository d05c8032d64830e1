// Stand-in for microlog4android (com.google.code.microlog4android), not served by any registry.
// PropertyConfigurator: the stand-in logger always writes to android.util.Log, so there is no
// properties file to read and configure() does nothing.
package com.google.code.microlog4android.config;

import android.content.Context;

public class PropertyConfigurator {
	public static PropertyConfigurator getConfigurator(Context context) {
		return new PropertyConfigurator();
	}

	public void configure() {
	}
}
