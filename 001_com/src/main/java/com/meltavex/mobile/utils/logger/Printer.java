/*
 * Logging contract that Logger calls through its one shared LoggerPrinter. getPrinter and
 * getSettingsFor take a tag, so printers and settings for each tag come from the implementation.
 */
package com.meltavex.mobile.utils.logger;

public interface Printer {

	Printer getPrinter(String customTag, int methodCountAfter);

	void logWithThrowable(Throwable throwable, String message, Object... args);

	Settings getSettings();

	void log(String message, Object... args);

	void warn(String message, Object... args);

	void info(String message, Object... args);

	void debug(String message, Object... args);

	void verbose(String message, Object... args);

	void error(String message, Object... args);

	Settings getSettingsFor(String customTag);

	void json(String json);

	void xml(String xml);
}
