package com.meltavex.mobile.android.ui.base;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

import java.util.EnumMap;

/**
 * Loads, once per type, the frames an audio button shows while recording.
 */
public class AudioButtonDrawableFactory {
    private static AudioButtonDrawableFactory instance;

    private final EnumMap<AudioButtonDrawableFactory$DrawableType, Drawable[]> cache =
            new EnumMap<AudioButtonDrawableFactory$DrawableType, Drawable[]>(AudioButtonDrawableFactory$DrawableType.class);

    private AudioButtonDrawableFactory() {
    }

    public static synchronized AudioButtonDrawableFactory getInstance() {
        if (instance == null) {
            instance = new AudioButtonDrawableFactory();
        }
        return instance;
    }

    public synchronized Drawable[] getDrawables(AudioButtonDrawableFactory$DrawableType type) {
        Drawable[] drawables = cache.get(type);
        if (drawables == null) {
            drawables = load(frameIds(type));
            cache.put(type, drawables);
        }
        return drawables;
    }

    private static int[] frameIds(AudioButtonDrawableFactory$DrawableType type) {
        switch (type) {
            case AudioNewsfeedComment:
                return new int[] {
                        R.drawable.feed_btn_small_voice_speaking,
                        R.drawable.feed_btn_big_voice_speaking
                };
            case AudioNormal:
            default:
                return new int[] {
                        R.drawable.chat_voice_mic_level_0_right,
                        R.drawable.chat_voice_mic_level_1_right,
                        R.drawable.chat_voice_mic_level_2_right,
                        R.drawable.chat_voice_mic_level_3_right,
                        R.drawable.chat_voice_mic_level_4_right,
                        R.drawable.chat_voice_mic_level_5_right
                };
        }
    }

    private static Drawable[] load(int[] ids) {
        Resources res = RenrenApplication.context.getResources();
        Drawable[] drawables = new Drawable[ids.length];
        for (int i = 0; i < ids.length; i++) {
            drawables[i] = res.getDrawable(ids[i]);
        }
        return drawables;
    }
}
