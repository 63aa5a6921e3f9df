/*
 * Runnable that calls onRecordStart on the recorder held by the owning consumer.
 */
package com.meltavex.mobile.android.audio;

class RecorderConsumer$1 implements Runnable {
    
    RecorderConsumer$1(RecorderConsumer r){
        owner =r;
    }
    private RecorderConsumer owner;
    @Override
    public void run() {
        owner.recorder.onRecordStart();
    }
}
