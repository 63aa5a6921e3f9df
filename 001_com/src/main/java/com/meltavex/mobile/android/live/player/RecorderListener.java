package com.meltavex.mobile.android.live.player;

/**
 * The manager starts its countdown on onRecordStart and reports or deletes output on
 * onRecordFinished.
 */
public interface RecorderListener {

    public void onPercentChanged(int percent);

    public void onRecordResult(String fileName);

    public void onRecordFinished(String fileName, int w, int h);

    public void onRecordEnd();

    public void onRecordCancel();

    public void onRecordStart();
}
