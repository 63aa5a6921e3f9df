// Stand-in for the LeCloud recorder SDK's FrameCallback (com.letv.recorder), written here in 001_com beside
// Publisher, which it uses: the SDK class is missing from the first commit and its engine is native.
// Hears each preview frame in NV21.
package com.letv.recorder.controller;

public interface FrameCallback {
    void onFrame(byte[] data, int width, int height);
}
