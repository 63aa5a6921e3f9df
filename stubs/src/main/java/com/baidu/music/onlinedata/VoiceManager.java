// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): the voice search
// manager, one per process, created on first use with the application context.
package com.baidu.music.onlinedata;

import android.content.Context;

public class VoiceManager {
    private static VoiceManager instance;

    private final Context mContext;

    private VoiceManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized VoiceManager getVoiceManagerInstance(Context context) {
        if (instance == null) {
            instance = new VoiceManager(context);
        }
        return instance;
    }
}
