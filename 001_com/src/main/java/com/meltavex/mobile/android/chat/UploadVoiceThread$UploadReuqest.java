/*
 * Pairs a voice upload model with the network callback that UploadVoiceThread passes to
 * ServiceProvider.uploadVoice when it handles the request.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.net.INetResponse;

public class UploadVoiceThread$UploadReuqest {
    INetResponse callback = null;
    UploadVoiceModel model = null;

    private UploadVoiceThread$UploadReuqest(UploadVoiceModel model, INetResponse callback) {
        this.model = model;
        this.callback = callback;
    }

    private void setCallback(INetResponse callback) {
        this.callback = callback;
    }
}
