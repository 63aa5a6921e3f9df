/*
 * Contract with two calls, one to start a recording and one to stop it.
 */
package com.meltavex.mobile.android.video.recorder;

public interface RecorderAction {



    /**
     * 调用开始录制。
     */
    void startRecording2();


    /**
     * 停止录制。
     */
    void stopRecording2();

}
