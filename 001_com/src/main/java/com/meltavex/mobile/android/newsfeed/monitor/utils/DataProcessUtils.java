/*
 * Persists reporting state in the private "report_info" SharedPreferences file and provides
 * payload helpers: gzip compression of a string and XML pull parsing of server responses. The
 * getters read back the public key and key version written by the setters, falling back to
 * caller-supplied defaults. parseConfigItem fills a ConfigItemData from a config response, while
 * parseCode reads only its code element.
 */
package com.meltavex.mobile.android.newsfeed.monitor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Xml;

import com.meltavex.mobile.android.newsfeed.monitor.gather.ConfigItemData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DataProcessUtils {
	private static final String KEY_LAST_SEND_TIME = "lastsendtime";
	private static final String KEY_PUBLIC_KEY = "publickey";
	private static final String KEY_KEY_VERSION = "keyversion";

	private static final String PREFS_NAME = "report_info";

	public static String getPublicKey(Context context, String defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return sp.getString(KEY_PUBLIC_KEY, defaultValue);
	}

	public static int getKeyVersion(Context context, int defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return sp.getInt(KEY_KEY_VERSION, defaultValue);
	}

	/**
	 * Mode 0 equals Context.MODE_PRIVATE, so setters and getters open the same private file.
	 * commit writes synchronously before returning.
	 */
	public static void setLastSendTime(Context context, long cur) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREFS_NAME, 0).edit();
		editor.putLong(KEY_LAST_SEND_TIME, cur);
		editor.commit();
	}

	public static void setPublicKey(Context context, String k) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREFS_NAME, 0).edit();
		editor.putString(KEY_PUBLIC_KEY, k);
		editor.commit();
	}

	public static void setKeyVersion(Context context, int kv) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREFS_NAME, 0).edit();
		editor.putInt(KEY_KEY_VERSION, kv);
		editor.commit();
	}
	
	
	/**
	 * The string is encoded with the platform default charset before compression, and the buffer
	 * is sized to the character count only as a starting capacity. Returns null if compression
	 * throws IOException.
	 */
	public static byte[] gzipCompress(String content){
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream(content.length());
			GZIPOutputStream gzipOutStream = new GZIPOutputStream(out);
			gzipOutStream.write(content.getBytes());
			// Closing the gzip stream first writes its trailer, so toByteArray sees a complete
			// archive.
			gzipOutStream.close();
			byte [] ret = out.toByteArray();
			out.close();
			return ret;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Tag names match case-insensitively, and unknown tags are skipped. Any exception, such as a
	 * non-numeric <nh> value, ends parsing silently and returns the item filled only up to that
	 * point.
	 */
	public static ConfigItemData parseConfigItem(InputStream is) {
		ConfigItemData item = new ConfigItemData();
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(is, "UTF-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("code")) {
						item.serverVersion = Integer.parseInt(parser.nextText());
					} else if (name.equalsIgnoreCase("a")) {
						item.enabled = Integer.parseInt(parser.nextText());
					} else if (name.equalsIgnoreCase("kv")) {
						item.keyVersion = Integer.parseInt(parser.nextText());
					} else if (name.equalsIgnoreCase("k")) {
						item.publicKey = parser.nextText();
					} else if (name.equalsIgnoreCase("u")) {
						item.reportUrl = parser.nextText();
					} else if (name.equalsIgnoreCase("nh")) {
						item.interval = Integer.parseInt(parser.nextText());
					}

				}
				// next() is needed after nextText too, because nextText leaves the parser on the
				// end tag.
				event = parser.next();
			}
		} catch (Exception e) {
		}

		return item;
	}

	// Returns the value of the last <code> element, or -1 if there is none.
	public static int parseCode(InputStream is) {
		int code = -1;
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(is, "UTF-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("code")) {
						// A non-numeric value throws NumberFormatException, which is not caught
						// here and reaches the caller.
						code = Integer.parseInt(parser.nextText());
					}
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return code;
	}
}
