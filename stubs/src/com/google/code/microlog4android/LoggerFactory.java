// Stand-in for microlog4android (com.google.code.microlog4android), not served by any registry.
// LoggerFactory: hands out the one logger.
package com.google.code.microlog4android;

public class LoggerFactory {
	private static final Logger logger = new Logger();

	public static Logger getLogger() {
		return logger;
	}
}
