/*
 * Adapts PublishListener to a varargs callback: onPublish forwards the event and message to
 * OnLetvPublish and drops its boolean result.
 */
package com.letv.recorder.callback;

public abstract class LetvPublishListener implements PublishListener {


    public abstract boolean OnLetvPublish(int event, Object... args);

    @Override
    public void onPublish(int event, String msg) {

        OnLetvPublish(event, msg);

    }

}
