/*
 * Keeps one set of key/value settings mirrored in two stores: the app's SharedPreferences and a
 * MySharedPreferences opened through a TransactionXMLFile in a subdirectory of external storage.
 * The constructor compares the "t2" stamps of both stores and copies the whole content of one over
 * the other. Writes go to two editors that prepareEditors creates lazily, and nothing is persisted
 * until commit runs. Reads prefer the SharedPreferences and fall back to the XML store. Every read
 * and every edit first calls syncXml, which calls commit whenever bVH returns false.
 */
package com.ta.utdid2.core.persistent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;

import com.ta.utdid2.android.utils.StringUtils;
import com.ta.utdid2.core.persistent.MySharedPreferences.MyEditor;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class PersistentConfiguration {
    /**
     * Key that commit and clear stamp with the current time; every put and remove method refuses
     * it.
     */
    private static final String KEY_TIMESTAMP = "t";
    /**
     * Key compared in the constructor to decide which store's content wins the initial copy.
     */
    private static final String KEY_TIMESTAMP_2 = "t2";
    private String prefsName;
    private String subDirectory;
    /**
     * Set once in the constructor from the external storage state and never refreshed; canWrite
     * alone gates creation of the XML editor in prepareEditors.
     */
    private boolean canRead;
    private boolean canWrite;
    private SharedPreferences prefs = null;
    private MySharedPreferences xmlPrefs = null;
    /**
     * Created by prepareEditors on first edit and never reset, so later edits keep reusing it
     * after commit.
     */
    private Editor mEditor = null;
    private MyEditor xmlEditor = null;
    private Context mContext = null;
    private TransactionXMLFile xmlFile = null;
    /**
     * When false, commit stamps "t" and copies local data to the XML store; when true, commit
     * copies the XML store into the local preferences instead.
     */
    private boolean ready;
    private boolean initialized;

    public PersistentConfiguration(Context context, String subDirectory, String prefsName, boolean ready, boolean useFile) {
        this.prefsName = "";
        this.subDirectory = "";
        this.canRead = false;
        this.canWrite = false;
        this.ready = false;
        this.ready = ready;
        this.prefsName = prefsName;
        this.subDirectory = subDirectory;
        this.mContext = context;
        // Stays 0 when context is null; without the XML branch below it keeps the "t" value, not
        // "t2".
        long localTimestamp = 0L;
        long sharedTimestamp = 0L;
        if(context != null) {
            this.prefs = context.getSharedPreferences(prefsName, 0);
            localTimestamp = this.prefs.getLong("t", 0L);
        }

        // "mounted" allows reading and writing the XML store, "mounted_ro" only reading, and any
        // other or empty state disables it.
        String externalStorageState = Environment.getExternalStorageState();
        if(!StringUtils.isEmpty(externalStorageState)) {
            if(externalStorageState.equals("mounted")) {
                this.canWrite = true;
                this.canRead = true;
            } else if(externalStorageState.equals("mounted_ro")) {
                this.canRead = true;
                this.canWrite = false;
            } else {
                this.canWrite = false;
                this.canRead = false;
            }
        } else {
            this.canWrite = false;
            this.canRead = false;
        }

        if(this.canRead || this.canWrite) {
            if(context != null && !StringUtils.isEmpty(subDirectory)) {
                // openXmlFile also assigns this.xmlFile itself; the assignment here repeats that.
                this.xmlFile = this.openXmlFile(subDirectory);
                if(this.xmlFile != null) {
                    try {
                        this.xmlPrefs = this.xmlFile.ab(prefsName, 0);
                        sharedTimestamp = this.xmlPrefs.getLong("t", 0L);
                        // prefs is non-null here because context was checked above; the comparison
                        // below uses only the "t2" values read here.
                        localTimestamp = this.prefs.getLong("t2", 0L);
                        sharedTimestamp = this.xmlPrefs.getLong("t2", 0L);
                        // The store with the earlier non-zero "t2" wins; equal stamps favour the local preferences
                        if(localTimestamp >= sharedTimestamp || localTimestamp <= 0L) {
                            if(localTimestamp > sharedTimestamp && sharedTimestamp > 0L) {
                                copyFromXml(this.xmlPrefs, this.prefs);
                                this.prefs = context.getSharedPreferences(prefsName, 0);
                            } else if(localTimestamp == 0L && sharedTimestamp > 0L) {
                                copyFromXml(this.xmlPrefs, this.prefs);
                                this.prefs = context.getSharedPreferences(prefsName, 0);
                            } else if(sharedTimestamp == 0L && localTimestamp > 0L) {
                                copyToXml(this.prefs, this.xmlPrefs);
                                this.xmlPrefs = this.xmlFile.ab(prefsName, 0);
                            } else if(localTimestamp == sharedTimestamp) {
                                copyToXml(this.prefs, this.xmlPrefs);
                                this.xmlPrefs = this.xmlFile.ab(prefsName, 0);
                            }
                        } else {
                            // Reached only when 0 < local < shared, so the local preferences hold
                            // the earlier stamp and are copied out.
                            copyToXml(this.prefs, this.xmlPrefs);
                            this.xmlPrefs = this.xmlFile.ab(prefsName, 0);
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }

        // Equal non-zero stamps mean both stores already agree, so no new "t2" is written. For
        // example, local 5 and shared 5 return here, while local 5 and shared 0 go on.
        if(localTimestamp == sharedTimestamp) {
            if(localTimestamp != 0L || sharedTimestamp != 0L) {
                return;
            }
        }

        long timestamp = System.currentTimeMillis();
        // Without ready, both stores are stamped with now on every construction that reaches here;
        // with ready, they are stamped only while neither store had a stamp.
        if(!this.ready || this.ready && localTimestamp == 0L && sharedTimestamp == 0L) {
            Editor editor;
            if(this.prefs != null) {
                editor = this.prefs.edit();
                editor.putLong("t2", timestamp);
                editor.commit();
            }

            try {
                if(this.xmlPrefs != null) {
                    MyEditor e = this.xmlPrefs.bVI();
                    e.y("t2", timestamp);
                    e.commit();
                }
            } catch (Exception ex) {
            }
        }

    }

    /**
     * Calls bVJ on the destination editor before refilling it, then copies each entry whose value
     * is a String, Integer, Long, Float or Boolean; values of any other type, such as string sets,
     * are skipped.
     */
    private static void copyToXml(SharedPreferences src, MySharedPreferences dest) {
        if(src != null && dest != null) {
            MyEditor editor = dest.bVI();
            editor.bVJ();
            Map map = src.getAll();
            Iterator iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry entry = (Entry)iterator.next();
                String key = (String)entry.getKey();
                Object obj = entry.getValue();
                if(obj instanceof String) {
                    editor.bO(key, (String)obj);
                } else if(obj instanceof Integer) {
                    editor.aa(key, ((Integer)obj).intValue());
                } else if(obj instanceof Long) {
                    editor.y(key, ((Long)obj).longValue());
                } else if(obj instanceof Float) {
                    editor.j(key, ((Float)obj).floatValue());
                } else if(obj instanceof Boolean) {
                    editor.I(key, ((Boolean)obj).booleanValue());
                }
            }

            editor.commit();
        }

    }

    /**
     * Clears the destination first, so keys that exist only in the local preferences are lost.
     * Values of types other than the five handled are dropped.
     */
    private static void copyFromXml(MySharedPreferences src, SharedPreferences dest) {
        if(src != null && dest != null) {
            Editor editor = dest.edit();
            if(editor != null) {
                editor.clear();
                Map map = src.getAll();
                Iterator iterator = map.entrySet().iterator();

                while(iterator.hasNext()) {
                    Entry entry = (Entry)iterator.next();
                    String key = (String)entry.getKey();
                    Object obj = entry.getValue();
                    if(obj instanceof String) {
                        editor.putString(key, (String)obj);
                    } else if(obj instanceof Integer) {
                        editor.putInt(key, ((Integer)obj).intValue());
                    } else if(obj instanceof Long) {
                        editor.putLong(key, ((Long)obj).longValue());
                    } else if(obj instanceof Float) {
                        editor.putFloat(key, ((Float)obj).floatValue());
                    } else if(obj instanceof Boolean) {
                        editor.putBoolean(key, ((Boolean)obj).booleanValue());
                    }
                }

                editor.commit();
            }
        }

    }

    /**
     * Returns false and does nothing when there is no XML store; commit does not call back into
     * syncXml, so the call below cannot recurse.
     */
    private boolean syncXml() {
        if(this.xmlPrefs != null) {
            boolean res = this.xmlPrefs.bVH();
            if(!res) {
                this.commit();
            }

            return res;
        } else {
            return false;
        }
    }

    /**
     * Persists the local editor first, then handles the XML side. The result is false if either
     * editor's commit reports failure.
     */
    public final boolean commit() {
        long timestamp = System.currentTimeMillis();
        boolean result = true;
        if(this.mEditor != null) {
            if(!this.ready && this.prefs != null) {
                this.mEditor.putLong("t", timestamp);
            }

            // mEditor is kept after committing, so pending edits are never discarded explicitly.
            result = this.mEditor.commit();
        }

        if(this.prefs != null && this.mContext != null) {
            // Re-fetched so later reads see the committed values.
            this.prefs = this.mContext.getSharedPreferences(this.prefsName, 0);
        }
        String externalStorageState = Environment.getExternalStorageState();
        if(!StringUtils.isEmpty(externalStorageState)) {
            if(externalStorageState.equals("mounted")) {
                // The XML store is opened here only when construction could not open it; the
                // direction of the first copy follows ready, and the XML editor is created only
                // afterwards.
                if(this.xmlPrefs == null) {
                    TransactionXMLFile transactionFile = this.openXmlFile(this.subDirectory);
                    if(transactionFile != null) {
                        this.xmlPrefs = transactionFile.ab(this.prefsName, 0);
                        if(!this.ready) {
                            copyToXml(this.prefs, this.xmlPrefs);
                        } else {
                            copyFromXml(this.xmlPrefs, this.prefs);
                        }

                        this.xmlEditor = this.xmlPrefs.bVI();
                    }
                } else if(this.xmlEditor != null) {
                    // When the XML store was just opened above, its fresh editor is not committed
                    // in this call.
                    result &= this.xmlEditor.commit();
                }
            }

            // && binds tighter than ||, so a read-only mount refreshes only an already open XML
            // store, while a mounted state always does.
            if(externalStorageState.equals("mounted") || externalStorageState.equals("mounted_ro") && this.xmlPrefs != null) {
                try {
                    // xmlFile is set by openXmlFile, including the call made above in this method.
                    if(this.xmlFile != null) {
                        this.xmlPrefs = this.xmlFile.ab(this.prefsName, 0);
                    }
                } catch (Exception e) {
                }
            }
        }

        return result;
    }

    private void prepareEditors() {
        // A null prefs, when no context was given, leaves mEditor null and local edits are
        // ignored.
        if(this.mEditor == null && this.prefs != null) {
            this.mEditor = this.prefs.edit();
        }

        // Requires canWrite from construction; on a read-only mount the XML store is only ever
        // read.
        if(this.canWrite && this.xmlEditor == null && this.xmlPrefs != null) {
            this.xmlEditor = this.xmlPrefs.bVI();
        }

        this.syncXml();
    }

    /**
     * After clearing, each editor gets a new "t" stamp, so the store is not left empty when commit
     * runs.
     */
    private void clear() {
        this.prepareEditors();
        long timestamp = System.currentTimeMillis();
        if(this.mEditor != null) {
            this.mEditor.clear();
            this.mEditor.putLong("t", timestamp);
        }

        if(this.xmlEditor != null) {
            // bVJ is the same call copyToXml makes before refilling the destination.
            this.xmlEditor.bVJ();
            this.xmlEditor.y("t", timestamp);
        }

    }

    private Map<String, ?> getAll() {
        this.syncXml();
        if(this.prefs != null) {
            return this.prefs.getAll();
        } else {
            // The XML store is used only when there are no local preferences; null is returned
            // when neither exists.
            return this.xmlPrefs != null?this.xmlPrefs.getAll():null;
        }
    }

    private boolean getBoolean(String key) {
        this.syncXml();
        if(this.prefs != null) {
            return this.prefs.getBoolean(key, false);
        } else {
            // As with every getter here, missing keys and missing stores yield the type's zero
            // value.
            return this.xmlPrefs != null?this.xmlPrefs.getBoolean(key, false):false;
        }
    }

    private float getFloat(String key) {
        this.syncXml();
        if(this.prefs != null) {
            return this.prefs.getFloat(key, 0.0F);
        } else {
            return this.xmlPrefs != null?this.xmlPrefs.getFloat(key, 0.0F):0.0F;
        }
    }

    private int getInt(String key) {
        this.syncXml();
        if(this.prefs != null) {
            return this.prefs.getInt(key, 0);
        } else {
            return this.xmlPrefs != null?this.xmlPrefs.getInt(key, 0):0;
        }
    }

    /**
     * Unlike the other getters, this falls back per key. For example, a key that is absent locally
     * but holds "abc" in the XML store returns "abc".
     */
    public final String getString(String key) {
        this.syncXml();
        if(this.prefs != null) {
            String xmlPrefs1 = this.prefs.getString(key, "");
            if(!StringUtils.isEmpty(xmlPrefs1)) {
                return xmlPrefs1;
            }
        }

        // An empty string is returned when neither store has a non-empty value.
        return this.xmlPrefs != null?this.xmlPrefs.getString(key, ""):"";
    }

    private long getLong(String key) {
        this.syncXml();
        if(this.prefs != null) {
            return this.prefs.getLong(key, 0L);
        } else {
            return this.xmlPrefs != null?this.xmlPrefs.getLong(key, 0L):0L;
        }
    }

    private void putBoolean(String key, boolean value) {
        // Keys that are empty or equal to "t" are ignored silently, so callers cannot overwrite
        // the commit timestamp.
        if(!StringUtils.isEmpty(key) && !key.equals("t")) {
            this.prepareEditors();
            if(this.mEditor != null) {
                this.mEditor.putBoolean(key, value);
            }

            if(this.xmlEditor != null) {
                this.xmlEditor.I(key, value);
            }
        }

    }

    private void putFloat(String key, float value) {
        if(!StringUtils.isEmpty(key) && !key.equals("t")) {
            this.prepareEditors();
            if(this.mEditor != null) {
                this.mEditor.putFloat(key, value);
            }

            if(this.xmlEditor != null) {
                this.xmlEditor.j(key, value);
            }
        }

    }

    private void putInt(String key, int value) {
        if(!StringUtils.isEmpty(key) && !key.equals("t")) {
            this.prepareEditors();
            if(this.mEditor != null) {
                this.mEditor.putInt(key, value);
            }

            if(this.xmlEditor != null) {
                this.xmlEditor.aa(key, value);
            }
        }

    }

    /**
     * Writes the value to both pending editors; it reaches storage only through commit.
     */
    public final void putLong(String key, long value) {
        if(!StringUtils.isEmpty(key) && !key.equals("t")) {
            this.prepareEditors();
            if(this.mEditor != null) {
                this.mEditor.putLong(key, value);
            }

            if(this.xmlEditor != null) {
                this.xmlEditor.y(key, value);
            }
        }

    }

    private void reload() {
        if(this.prefs != null && this.mContext != null) {
            this.prefs = this.mContext.getSharedPreferences(this.prefsName, 0);
        }

        String externalStorageState = Environment.getExternalStorageState();
        // The condition groups the same way as in commit: mounted always refreshes, a read-only
        // mount only with an open store.
        if(!StringUtils.isEmpty(externalStorageState) && (externalStorageState.equals("mounted") || externalStorageState.equals("mounted_ro") && this.xmlPrefs != null)) {
            try {
                if(this.xmlFile != null) {
                    this.xmlPrefs = this.xmlFile.ab(this.prefsName, 0);
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * The key is removed from both editors; the removal takes effect on the next commit.
     */
    private void remove(String key) {
        if(!StringUtils.isEmpty(key) && !key.equals("t")) {
            this.prepareEditors();
            if(this.mEditor != null) {
                this.mEditor.remove(key);
            }

            if(this.xmlEditor != null) {
                this.xmlEditor.wy(key);
            }
        }

    }

    /**
     * A null value is passed unchanged to both editors.
     */
    public final void putString(String key, String value) {
        if(!StringUtils.isEmpty(key) && !key.equals("t")) {
            this.prepareEditors();
            if(this.mEditor != null) {
                this.mEditor.putString(key, value);
            }

            if(this.xmlEditor != null) {
                this.xmlEditor.bO(key, value);
            }
        }

    }

    private static File getExternalDir(String subDir) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File xmlStorageDirectory = null;
        if(externalStorageDirectory != null) {
            // The path is built as root, separator and subDir; for example, "/sdcard" and "cfg"
            // give "/sdcard/cfg".
            xmlStorageDirectory = new File(String.format("%s%s%s", new Object[]{externalStorageDirectory.getAbsolutePath(), File.separator, subDir}));
            if(!xmlStorageDirectory.exists()) {
                // The result of mkdirs is not checked, so a File is returned even when the
                // directory could not be created.
                xmlStorageDirectory.mkdirs();
            }
        }

        return xmlStorageDirectory;
    }

    /**
     * Builds the path the same way as getExternalDir, stores the new TransactionXMLFile in
     * this.xmlFile and returns it, or null when external storage has no root directory.
     */
    private TransactionXMLFile openXmlFile(String subDir) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File xmlStorageDirectory = null;
        if(externalStorageDirectory != null) {
            xmlStorageDirectory = new File(String.format("%s%s%s", new Object[]{externalStorageDirectory.getAbsolutePath(), File.separator, subDir}));
            if(!xmlStorageDirectory.exists()) {
                xmlStorageDirectory.mkdirs();
            }
        }

        if(xmlStorageDirectory != null) {
            this.xmlFile = new TransactionXMLFile(xmlStorageDirectory.getAbsolutePath());
            return this.xmlFile;
        } else {
            return null;
        }
    }
}
