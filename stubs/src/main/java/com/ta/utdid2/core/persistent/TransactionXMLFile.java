// Stand-in for the missing part of the UT device id SDK (com.ta.utdid2.core.persistent): a folder
// of settings files, one XML file per name (<name>.xml, in the format of Android's shared
// preferences), written whole to a temporary file and then renamed into place.
package com.ta.utdid2.core.persistent;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TransactionXMLFile {
    private final File dir;
    private final Map<String, MySharedPreferences> open = new HashMap<String, MySharedPreferences>();

    public TransactionXMLFile(String directory) {
        this.dir = new File(directory);
    }

    /** The settings of the name, read from its file (empty when there is none). */
    public synchronized MySharedPreferences ab(String name, int mode) {
        MySharedPreferences prefs = open.get(name);
        if (prefs != null && prefs.bVH()) {
            return prefs;
        }
        prefs = new MySharedPreferences(this, name, read(name), stampOf(name));
        open.put(name, prefs);
        return prefs;
    }

    File fileOf(String name) {
        return new File(dir, name + ".xml");
    }

    long stampOf(String name) {
        File f = fileOf(name);
        return f.exists() ? f.lastModified() * 31 + f.length() : 0L;
    }

    private Map<String, Object> read(String name) {
        Map<String, Object> values = new HashMap<String, Object>();
        File f = fileOf(name);
        if (!f.exists()) {
            return values;
        }
        try {
            FileInputStream in = new FileInputStream(f);
            try {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(in, "UTF-8");
                for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
                    if (ev != XmlPullParser.START_TAG || "map".equals(p.getName())) {
                        continue;
                    }
                    String tag = p.getName();
                    String key = p.getAttributeValue(null, "name");
                    String value = p.getAttributeValue(null, "value");
                    if ("string".equals(tag)) {
                        values.put(key, p.nextText());
                    } else if ("int".equals(tag)) {
                        values.put(key, Integer.valueOf(value));
                    } else if ("long".equals(tag)) {
                        values.put(key, Long.valueOf(value));
                    } else if ("float".equals(tag)) {
                        values.put(key, Float.valueOf(value));
                    } else if ("boolean".equals(tag)) {
                        values.put(key, Boolean.valueOf(value));
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + f, e);
        } catch (XmlPullParserException e) {
            // a damaged file counts as empty; the next commit writes it anew
            values.clear();
        }
        return values;
    }

    /** Writes the values; returns the file's new stamp, or -1 when it could not be written. */
    synchronized long write(String name, Map<String, Object> values) {
        if (!dir.exists() && !dir.mkdirs()) {
            return -1;
        }
        File target = fileOf(name);
        File tmp = new File(dir, name + ".xml.tmp");
        try {
            FileOutputStream out = new FileOutputStream(tmp);
            try {
                XmlSerializer s = Xml.newSerializer();
                s.setOutput(out, "UTF-8");
                s.startDocument("UTF-8", Boolean.TRUE);
                s.startTag(null, "map");
                for (Map.Entry<String, Object> e : values.entrySet()) {
                    Object v = e.getValue();
                    String tag = v instanceof String ? "string" : v instanceof Integer ? "int" : v instanceof Long ? "long"
                            : v instanceof Float ? "float" : "boolean";
                    s.startTag(null, tag);
                    s.attribute(null, "name", e.getKey());
                    if (v instanceof String) {
                        s.text((String) v);
                    } else {
                        s.attribute(null, "value", String.valueOf(v));
                    }
                    s.endTag(null, tag);
                }
                s.endTag(null, "map");
                s.endDocument();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return -1;
        }
        if (!tmp.renameTo(target)) {
            tmp.delete();
            return -1;
        }
        return stampOf(name);
    }
}
