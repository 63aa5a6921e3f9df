/*
 * Handler that drives reconnection and timed UI changes for the recording fragment, which it
 * reaches through a Reference. Message 1 retries the recorder until a limit counted on the
 * fragment; message 2 shows the name text; message 3 hides the filter hint.
 */
package com.meltavex.mobile.android.videochat;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.log.LogcatCollector;
import com.meltavex.mobile.android.utils.Methods;

import java.lang.ref.Reference;

class FlashChatRecordFragment$RecordHandler extends Handler {
    private Reference<FlashChatRecordFragment> fragmentRef;

    public FlashChatRecordFragment$RecordHandler(Reference<FlashChatRecordFragment> reference) {
        this.fragmentRef = reference;
    }

    public void handleMessage(Message message) {
        FlashChatRecordFragment flashChatRecordFragment = this.fragmentRef.get();
        if (message.what == 1) {
            // Only the first failure shows the reconnecting toast.
            if (flashChatRecordFragment.tryConnectCount == 0) {
                Methods.showToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u6b63\u5728\u91cd\u8fde\u2026", true);
            }
            // Trace: the count starts at 0 and each message 1 raises it and restarts, so the sixth
            // message arrives with 5 and gives up after five retries, resetting the count for the
            // next round.
            if (flashChatRecordFragment.tryConnectCount == 5) {
                FlashChatRecordFragment.setHasBreakAndStopVideo(flashChatRecordFragment, true);
                FlashChatRecordFragment.setTryConnectCount(flashChatRecordFragment, 0);
                // With a gif URL and at least sendDelaySeconds recorded, the stop task is
                // scheduled and the video stopped; otherwise log collection stops and the fragment
                // is marked ready to record again.
                if (!TextUtils.isEmpty(flashChatRecordFragment.gifUrl) && flashChatRecordFragment.recordedSeconds >= FlashChatRecordFragment.sendDelaySeconds) {
                    String n = FlashChatRecordFragment.TAG;
                    flashChatRecordFragment.scheduleStopTask();
                    flashChatRecordFragment.stopVideo();
                    flashChatRecordFragment.showIdleState(true);
                } else {
                    String tag = FlashChatRecordFragment.TAG;
                    flashChatRecordFragment.showIdleState(true);
                    LogcatCollector.INSTANCE.stop();
                    FlashChatRecordFragment.setReadyToRecord(flashChatRecordFragment, true);
                }
                // Both give-up paths stop the recorder and show a failure toast.
                flashChatRecordFragment.recorder.stop();
                Methods.showToast("\u91cd\u8fde\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", true);
                return;
            }
            flashChatRecordFragment.tryConnectCount = flashChatRecordFragment.tryConnectCount + 1;
            // With no output path the count still rises, but no restart is tried.
            if (!TextUtils.isEmpty(flashChatRecordFragment.outputPath)) {
                flashChatRecordFragment.recorder.start(flashChatRecordFragment.outputPath);
            }
        } else if (message.what == 2) {
            flashChatRecordFragment.nameText.setVisibility(View.VISIBLE);
        } else if (message.what == 3) {
            flashChatRecordFragment.filterHintText.setVisibility(View.GONE);
        }
    }
}
