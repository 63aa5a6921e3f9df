/*
 * Shows the voice clip for the photo whose index arrives as the message code, building an
 * AudioModel from PhotoNew's parallel voice arrays and binding it to the shared audioView.
 */
package com.meltavex.mobile.android.photo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.music.ugc.VoiceStatusController;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.ui.base.AudioItemFacade;

class VoicePlayHandler extends Handler {
    private PhotoNew photoNew;

    VoicePlayHandler(PhotoNew photoNew) {
        this.photoNew = photoNew;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int index = message.what;
        // Every voice array must hold an entry at this index; the last two arguments are fixed at
        // 0 and false.
        AudioModel model = new AudioModel(photoNew.photoIds[index],
                photoNew.voiceUrls[index],
                photoNew.voiceIds[index],
                photoNew.voiceLengths[index],
                photoNew.voiceSizes[index],
                photoNew.voiceRates[index],
                photoNew.voicePlayCounts[index],
                0, false);
        

        // The model's hash becomes the view's tag id, the value PhotoSelectionHandler resets to 0
        // when it unbinds the view.
        photoNew.audioView.setTagId(model.hashCode());
        model.bindView(photoNew.audioView);
        AudioModel.resetState();
        AudioItemFacade.bind(photoNew.audioView, model);
        model.setActivity(photoNew);
        // A voice the controller has recorded as played shows without the unread dot.
        boolean playing = VoiceStatusController.getInstance().isPlaying(photoNew.voiceIds[index]);
        photoNew.audioView.setAudioStatusFlag(playing);
        
        photoNew.audioView.setVisibility(View.VISIBLE);
    }
    
}
