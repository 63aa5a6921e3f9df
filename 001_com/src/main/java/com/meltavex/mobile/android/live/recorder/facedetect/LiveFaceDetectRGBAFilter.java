/*
 * Taps RGBA frames in the streaming filter chain for face detection. doFilter hands each buffer,
 * with the room and player ids cast to int, to LiveFaceDetectManager. It returns the same buffer
 * unchanged, so the picture downstream is not altered.
 */
package com.meltavex.mobile.android.live.recorder.facedetect;

import com.ksyun.media.streamer.filter.imgtex.RGBABufFilter;
import com.ksyun.media.streamer.util.gles.GLRender;
import com.meltavex.mobile.android.live.LiveRoomInfo;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public class LiveFaceDetectRGBAFilter extends RGBABufFilter {
    private LiveRoomInfo roomInfo;
    private List<LiveFaceDetectRGBAFilter$OnRGBAFrameListener> mListeners = new LinkedList<>();

    private static final String TAG = LiveFaceDetectRGBAFilter.class.getSimpleName();

    public LiveFaceDetectRGBAFilter(GLRender glRender, LiveRoomInfo roomInfo) {
        super(glRender);
        this.roomInfo = roomInfo;
    }


    /**
     * The contains check keeps each listener in the list only once.
     */
    private void addListener(LiveFaceDetectRGBAFilter$OnRGBAFrameListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    private void removeListener(LiveFaceDetectRGBAFilter$OnRGBAFrameListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    @Override
    protected void onSizeChanged(int stride, int width, int height) {
    }

    @Override
    protected ByteBuffer doFilter(ByteBuffer rgbaBuf, int stride, int width, int height) {
        for (LiveFaceDetectRGBAFilter$OnRGBAFrameListener l : mListeners) {
        }

        // submitFrame rewinds rgbaBuf after copying it, so the buffer returned here is passed on
        // intact.
        LiveFaceDetectManager.getInstance().submitFrame(rgbaBuf, stride, width, height, (int) roomInfo.roomId, (int) roomInfo.playerId);
        return rgbaBuf;
    }
}
