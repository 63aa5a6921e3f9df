package com.meltavex.mobile.android.ui.base;

import com.meltavex.mobile.android.music.ugc.model.AudioModel;

/**
 * Binds a voice item's AudioModel to its AudioComponentView.
 */
public class AudioItemFacade {

    /** Hands the model to the view, which sets up its player, play flag and click-to-play. */
    public static void bind(AudioComponentView view, AudioModel model) {
        if (view == null || model == null) {
            return;
        }
        view.setAudioData(model);
    }

}
