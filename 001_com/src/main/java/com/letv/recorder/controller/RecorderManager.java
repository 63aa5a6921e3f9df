// Stand-in for the LeCloud recorder SDK's RecorderManager (com.letv.recorder), written here in 001_com beside
// PublishListener, which it uses: the SDK class is missing from the first commit and its engine is native.
// Keeps the publish listener the recorder reports to.
package com.letv.recorder.controller;

import com.letv.recorder.callback.PublishListener;

public class RecorderManager {
    private static volatile RecorderManager instance;
    private PublishListener publishListener;

    public static RecorderManager getInstance() {
        if (instance == null) {
            synchronized (RecorderManager.class) {
                if (instance == null)
                    instance = new RecorderManager();
            }
        }
        return instance;
    }

    public void setPublishListener(PublishListener listener) {
        publishListener = listener;
    }

    public PublishListener getPublishListener() {
        return publishListener;
    }

    public void release() {
        publishListener = null;
    }
}
