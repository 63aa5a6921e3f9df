package com.meltavex.mobile.utils.logger;

/**
 * Static front for one shared LoggerPrinter. Every call forwards to it, and the private
 * constructor keeps the class from being instantiated.
 */
public final class Logger {

    private final static String TAG = "LOGGER";

    private static final Printer printer = new LoggerPrinter();

    private Logger() {
        // no instance
    }

    /**
     * Makes the settings of the tag "LOGGER" ready and returns them.
     */
    public static Settings init() {
        return getSettings();
    }

    /**
     * Returns a printer for the given tag and method count
     */
    private static Printer getPrinter(String customTag, int methodCountAfter) {
        return printer.getPrinter(customTag, methodCountAfter);
    }

    private static void logWithThrowable(Throwable throwable, String message, Object... args) {
        printer.logWithThrowable(throwable, message, args);
    }
    
    /**
     * Returns the settings under the fixed tag "LOGGER", not printer.getSettings().
     */
    public static Settings getSettings() {
		return printer.getSettingsFor(TAG);
	}

    /**
     * Given message will be logged
     *
     * @param message to be logged
     * @param args    is the list of arguments passed to the message
     */
    private static void log(String message, Object... args) {
        // Forwards with a null throwable through logWithThrowable rather than printer.log.
        printer.logWithThrowable(null, message, args);
    }

    /**
     * Given message will be logged
     *
     * @param message to be logged
     * @param args    is the list of arguments passed to the message
     */
    private static void warn(String message, Object... args) {
        printer.warn(message, args);
    }

    /**
     * Given message will be logged
     *
     * @param message to be logged
     * @param args    is the list of arguments passed to the message
     */
    private static void info(String message, Object... args) {
        printer.info(message, args);
    }

    /**
     * Given message will be logged
     *
     * @param message to be logged
     * @param args    is the list of arguments passed to the message
     */
    private static void debug(String message, Object... args) {
        printer.debug(message, args);
    }


    /**
     * Given message will be logged
     *
     * @param message to be logged
     * @param args    is the list of arguments passed to the message
     */
    private static void verbose(String message, Object... args) {
        printer.verbose(message, args);
    }

    /**
     * Given message will be logged
     *
     * @param message to be logged
     * @param args    is the list of arguments passed to the message
     */
    private static void error(String message, Object... args) {
        printer.error(message, args);
    }

    /**
     * It is used to get the settings object in order to change settings
     *
     * @return the settings object
     */
    private static Settings getSettingsFor(String customTag) {
        return printer.getSettingsFor(customTag);
    }

    /**
     * It is used to change the tag
     *
     * @param tag is the given string which will be used in Logger as TAG
     */
    public static Printer forTag(String tag) {
       // Keeps the method count from the printer's current settings and changes only the tag.
       return printer.getPrinter(tag, printer.getSettings().getMethodCount());
    }

    /**
     * Logs the json content
     *
     * @param json the json content
     */
    private static void json(String json) {
        printer.json(json);
    }

    /**
     * Logs the xml content
     *
     * @param xml the xml content
     */
    private static void xml(String xml) {
        printer.xml(xml);
    }

    private static Printer getPrinterForLevel(int level) {
        // The level argument goes into the method-count position, with a null tag.
        return printer.getPrinter(null, level);
    }
}
