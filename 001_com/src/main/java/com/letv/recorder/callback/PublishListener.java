/*
 * Receives publishing events as an integer event code plus a message string.
 */
package com.letv.recorder.callback;

public interface PublishListener {
    void onPublish(int event, String msg );
}
