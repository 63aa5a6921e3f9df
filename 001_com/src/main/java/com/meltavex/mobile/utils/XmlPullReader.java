/*
 * Drives an XmlPullParser over a stream read as UTF-8 and forwards start-document, start-tag and
 * end-tag events to a single listener. parse consumes the stream once and passes parser errors to
 * the caller.
 */
package com.meltavex.mobile.utils;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class XmlPullReader {

    public final String logTag = "XmlPullReader";

    XmlPullParser parser;
    XmlReaderListener listener;
    InputStream input;

    public interface XmlReaderListener {
        void onStartDocument();

        void onEndDocument();

        void onStartTag(XmlPullParser parser);

        boolean onEndTag(XmlPullParser parser);
    }

    public XmlPullReader(InputStream input, XmlReaderListener listener) {
        this.input = input;
        this.listener = listener;
        parser = Xml.newPullParser();
    }

    public void parse() throws Throwable {
        boolean isDone = false;
        parser.setInput(input, "UTF-8"); // 设置输入流 并指明编码方式
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {

                case XmlPullParser.START_DOCUMENT:
                    listener.onStartDocument();
                    break;

                case XmlPullParser.START_TAG:
                    listener.onStartTag(parser);
                    break;

                case XmlPullParser.END_TAG:
                    // A true return from onEndTag stops parsing right after that tag and leaves
                    // the rest of the stream unread.
                    isDone = listener.onEndTag(parser);
                    break;
                case XmlPullParser.END_DOCUMENT:
                    listener.onEndDocument();
                    break;
            }
            if (isDone) {
                break;
            }
            eventType = parser.next();
        }
    }

}
