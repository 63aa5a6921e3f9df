/*
 * Acts as a pass-through RGBA buffer filter. It hands every frame to each registered listener in
 * the order they were added, then returns the same buffer untouched.
 */
package com.meltavex.mobile.android.videochat.recorder;

import com.ksyun.media.streamer.filter.imgtex.RGBABufFilter;
import com.ksyun.media.streamer.util.gles.GLRender;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class KSYRGBAFilter extends RGBABufFilter {
    private static final String TAG = "KSYRGBAFilter";
    /**
     * A plain LinkedList with no synchronization. contains() compares by equals, so a listener
     * equal to one already registered is not added twice.
     */
    private List<OnKSYRGBAFrameListener> mListeners;
    public KSYRGBAFilter(GLRender glRender) {
        super(glRender);
        mListeners = new LinkedList<>();
    }

    public interface OnKSYRGBAFrameListener {
        void onFrame(ByteBuffer buf, int stride, int width, int height);
    }

    private void removeListener(OnKSYRGBAFrameListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    public final void addListener(OnKSYRGBAFrameListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void onSizeChanged(int stride, int width, int height) {
        StringBuilder sb = new StringBuilder();
        sb.append("onSizeChanged: stride = ");
        sb.append(stride);
        sb.append(" width = ");
        sb.append(width);
        sb.append(" height = ");
        sb.append(height);
    }

    @Override
    public ByteBuffer doFilter(ByteBuffer srcBuf, int srcBufStride, int width, int height) {
        Iterator<OnKSYRGBAFrameListener> iter = mListeners.iterator();
        while (iter.hasNext()) {
            iter.next().onFrame(srcBuf, srcBufStride, width, height);
        }
        return srcBuf;
    }
}
