// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata), kept beside its
// callers because it uses the SDK model classes in the app sources: remembers which songs were
// already sent as the playing list, in the SDK's preferences (ids, comma-separated).
package com.baidu.music.onlinedata;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.music.model.Music;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DeleteListData {
    private static final String PREFS = "baidu_music_delete_list";
    private static final String KEY_PLAYING_SENT = "playing_list_sent";

    private static DeleteListData instance;

    private final SharedPreferences mPrefs;

    private DeleteListData(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mPrefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized DeleteListData getInstance(Context context) {
        if (instance == null) {
            instance = new DeleteListData(context);
        }
        return instance;
    }

    /** Adds the ids of these songs to the ones already sent; null songs and ids are skipped. */
    public synchronized void addPlayingListSent(List<Music> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Set<String> ids = new LinkedHashSet<String>();
        String saved = mPrefs.getString(KEY_PLAYING_SENT, "");
        for (String id : saved.split(",")) {
            if (id.length() > 0) {
                ids.add(id);
            }
        }
        for (Music music : list) {
            if (music != null && music.mId != null && music.mId.length() > 0) {
                ids.add(music.mId);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        mPrefs.edit().putString(KEY_PLAYING_SENT, sb.toString()).apply();
    }
}
