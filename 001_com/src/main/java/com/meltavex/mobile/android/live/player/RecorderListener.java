/*
 * Callbacks a recorder uses to report start, merge progress, the finished file, and end or cancel.
 * onProgress and onRecordComplete forward to the abstract methods, so implementers need only
 * those.
 */
package com.meltavex.mobile.android.live.player;

public interface RecorderListener {

    public void onPercentChanged(int percent);

    public void onRecordResult(String fileName);

    public void onRecordFinished(String fileName, int w, int h);

    public void onRecordEnd();

    public void onRecordCancel();

    public void onRecordStart();

    /** 合成进度，0..100 */
    default void onProgress(int percent) {
        onPercentChanged(percent);
    }

    /** 音视频合成完成 */
    default void onRecordComplete(String fileName, int w, int h) {
        onRecordFinished(fileName, w, h);
    }
}
