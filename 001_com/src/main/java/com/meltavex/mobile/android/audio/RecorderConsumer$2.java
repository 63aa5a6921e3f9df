/*
 * Runnable that passes a finished voice model to the owning consumer's recorder through
 * onRecordFinish; uploadVoice posts it to the chat fragment's handler.
 */
package com.meltavex.mobile.android.audio;

import com.meltavex.mobile.android.chat.UploadVoiceModel;

class RecorderConsumer$2 implements Runnable {
    
    RecorderConsumer$2(RecorderConsumer r,UploadVoiceModel v){
        consumer = r;
        model = v;
    }
    private RecorderConsumer consumer;
    private UploadVoiceModel model;
    @Override
    public void run() {
        consumer.recorder.onRecordFinish(model);
    }
}
