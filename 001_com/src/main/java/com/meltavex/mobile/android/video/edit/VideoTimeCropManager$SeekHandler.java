/*
 * Main-looper handler that receives the crop range chosen in the crop view, logs an operation
 * event, and passes the start and end times on to the play manager.
 */
package com.meltavex.mobile.android.video.edit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.video.editvideoplayer.ShortVideoPlayManager;

public class VideoTimeCropManager$SeekHandler extends Handler {
    private ShortVideoPlayManager playManager;

    public VideoTimeCropManager$SeekHandler(Looper looper, ShortVideoPlayManager playManager) {
        super(looper);
        this.playManager = playManager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        OpLog.of("Ca").action("Ii").commit();
        Bundle bundle = msg.getData();
        long startTime = bundle.getLong("startTime", 0);
        long endTime = bundle.getLong("endTime", -1);
        // A missing endTime defaults to -1 and so fails endTime >= startTime, and an end of 0 is
        // skipped. Example: start 2000 and end 8000 update the range.
        if (0 != endTime && endTime >= startTime) {
            if (this.playManager != null) {
                this.playManager.updateTimeRange(startTime, endTime);
            }
        }
    }
}
