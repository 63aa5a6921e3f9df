/*
 * Process-wide singleton that connects the video filter to one DetectTask. start creates,
 * initialises and starts a task only when face detection is enabled, the user's stored whitelist
 * flag is set and no running task exists. submitFrame forwards each frame, with the current room
 * and actor ids, while the task runs. destroy stops the task and releases it.
 */
package com.meltavex.mobile.android.live.recorder.facedetect;

import com.meltavex.mobile.android.live.LiveVideoUtils;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;

import java.nio.ByteBuffer;

public class LiveFaceDetectManager {
    private PhoneAndCameraInfo deviceInfo;

    private DetectTask detectTask = null;

    private static final String TAG = LiveFaceDetectManager.class.getSimpleName();

    LiveFaceDetectManager() {
    }

    public static LiveFaceDetectManager getInstance() {
        return LiveFaceDetectManager$InstanceGen.instance;
    }

    private final static void reset() {
    }

    private static boolean isEnabled() {
        // The flags are read on each call, so a changed preference or feature flag applies at the
        // next start or destroy.
        boolean isInWhiteListNoCache = SharedPrefHelper.getBoolean("isInWhiteList" + Variables.user_id, false);
        return LiveVideoUtils.isFaceDetectEnabled() && isInWhiteListNoCache;
    }

    private final void configure(PhoneAndCameraInfo deviceInfo) {
    }

    private void updateFrame(int[] frame, int width, int height) {
        if (detectTask != null && !detectTask.isIdle()) {
            detectTask.setFrameData(frame, width, height);
        }
    }

    public final void submitFrame(ByteBuffer frame, int frameStride, int frameWidth, int frameHeight, int roomId, int actorId) {
        if (detectTask != null && !detectTask.isIdle()) {
            detectTask.submitFrame(frame, frameStride, frameWidth, frameHeight);
            // The ids are refreshed with every frame, so requestShield uses the latest room.
            detectTask.setIds(actorId, roomId);
        }
    }


    public final void start() {
        if (!isEnabled()) {
            return;
        }

        // An idle task here has been stopped and its Timer cancelled, so a fresh task replaces it.
        if (detectTask == null || detectTask.isIdle()) {
            detectTask = new DetectTask(30 * 1000L, -1);
            detectTask.init();
            detectTask.onStart();
        }

    }

    public final void destroy() {
        if (!isEnabled()) {
            return;
        }

        if (detectTask != null) {
            detectTask.onStop();
            detectTask.onDestroy();
        }
    }
}
