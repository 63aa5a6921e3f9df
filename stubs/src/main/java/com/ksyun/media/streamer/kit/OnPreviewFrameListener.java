// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// Hears each preview frame in NV21.
package com.ksyun.media.streamer.kit;

public interface OnPreviewFrameListener {
    void onPreviewFrame(byte[] data, int width, int height, boolean requestKeyFrame);
}
