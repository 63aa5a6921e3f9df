package com.meltavex.mobile.utils.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Writes each message to logcat under its tag, with the thread's name and the calling methods
 * above it (as Settings says), cut into pieces logcat accepts. json and xml are indented first.
 */
final class LoggerPrinter implements Printer {

    private static final String DEFAULT_TAG = "PRETTYLOGGER";

    /** Logcat drops what is past about 4000 bytes of one entry. */
    private static final int CHUNK_SIZE = 4000;

    private static final int JSON_INDENT = 2;

    private static final HashMap<String, Settings> SETTINGS = new HashMap<String, Settings>();

    private final String tag;
    private final int methodCount;

    LoggerPrinter() {
        this(DEFAULT_TAG, 2);
    }

    private LoggerPrinter(String tag, int methodCount) {
        this.tag = tag;
        this.methodCount = methodCount;
    }

    @Override
    public Printer getPrinter(String customTag, int methodCountAfter) {
        return new LoggerPrinter(customTag == null ? tag : customTag, methodCountAfter);
    }

    @Override
    public void logWithThrowable(Throwable throwable, String message, Object... args) {
        String text = format(message, args);
        if (throwable != null) {
            text = text + " : " + Log.getStackTraceString(throwable);
            print(Log.ERROR, text);
        } else {
            print(Log.DEBUG, text);
        }
    }

    @Override
    public Settings getSettings() {
        return getSettingsFor(tag);
    }

    @Override
    public Settings getSettingsFor(String customTag) {
        synchronized (SETTINGS) {
            Settings settings = SETTINGS.get(customTag);
            if (settings == null) {
                settings = new Settings();
                SETTINGS.put(customTag, settings);
            }
            return settings;
        }
    }

    @Override
    public void log(String message, Object... args) {
        print(Log.DEBUG, format(message, args));
    }

    @Override
    public void warn(String message, Object... args) {
        print(Log.WARN, format(message, args));
    }

    @Override
    public void info(String message, Object... args) {
        print(Log.INFO, format(message, args));
    }

    @Override
    public void debug(String message, Object... args) {
        print(Log.DEBUG, format(message, args));
    }

    @Override
    public void verbose(String message, Object... args) {
        print(Log.VERBOSE, format(message, args));
    }

    @Override
    public void error(String message, Object... args) {
        print(Log.ERROR, format(message, args));
    }

    @Override
    public void json(String json) {
        if (json == null || json.trim().length() == 0) {
            print(Log.DEBUG, "Empty/Null json content");
            return;
        }
        try {
            String text = json.trim();
            if (text.startsWith("{")) {
                print(Log.DEBUG, new JSONObject(text).toString(JSON_INDENT));
            } else if (text.startsWith("[")) {
                print(Log.DEBUG, new JSONArray(text).toString(JSON_INDENT));
            } else {
                print(Log.ERROR, "Invalid Json: " + text);
            }
        } catch (JSONException e) {
            print(Log.ERROR, e.getMessage() + "\n" + json);
        }
    }

    @Override
    public void xml(String xml) {
        if (xml == null || xml.trim().length() == 0) {
            print(Log.DEBUG, "Empty/Null xml content");
            return;
        }
        try {
            Source in = new StreamSource(new StringReader(xml));
            StringWriter out = new StringWriter();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(in, new StreamResult(out));
            print(Log.DEBUG, out.toString().replaceFirst(">", ">\n"));
        } catch (Exception e) {
            print(Log.ERROR, e.getMessage() + "\n" + xml);
        }
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    private void print(int priority, String message) {
        Settings settings = getSettings();
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        if (settings.isShowThreadInfo()) {
            Log.println(priority, tag, "Thread: " + Thread.currentThread().getName());
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int start = firstCallerIndex(trace) + settings.getMethodOffset();
        for (int i = 0; i < methodCount && start + i < trace.length; i++) {
            StackTraceElement e = trace[start + i];
            Log.println(priority, tag, "  " + e.getClassName() + "." + e.getMethodName()
                    + " (" + e.getFileName() + ":" + e.getLineNumber() + ")");
        }
        for (int i = 0; i < message.length(); i += CHUNK_SIZE) {
            Log.println(priority, tag, message.substring(i, Math.min(message.length(), i + CHUNK_SIZE)));
        }
    }

    /**
     * The index of the first frame outside this package and the thread machinery.
     */
    private static int firstCallerIndex(StackTraceElement[] trace) {
        String pkg = LoggerPrinter.class.getPackage().getName();
        for (int i = 0; i < trace.length; i++) {
            String name = trace[i].getClassName();
            if (!name.startsWith(pkg) && !name.equals(Thread.class.getName())
                    && !name.startsWith("dalvik.") && !name.startsWith("java.lang.")) {
                return i;
            }
        }
        return trace.length;
    }
}
