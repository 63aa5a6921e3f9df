package com.meltavex.mobile.android.queue;

import com.meltavex.mobile.net.http.HttpRequestWrapper;

/**
 * Queue-side HTTP request. groupId ties it to its BaseRequestModel, and fillRequestJson writes
 * these fields out with the URL and priority.
 */
public class BaseRequest extends HttpRequestWrapper {

    private long requestId;
    private long groupId;
    private int type;
    private String result;
    /**
     * Off unless a caller sets it. It is written out as "is_show_no_net_toast".
     */
    private boolean showNoNetToast = false;
    /**
     * The session key in use when the request was created.
     */
    private String currentSession = com.meltavex.mobile.android.service.ServiceProvider.sessionKey;

    public final void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public final void setResult(String result) {
        this.result = result;
    }

    public final long getGroupId() {
        return groupId;
    }

    public final long getRequestId() {
        return requestId;
    }

    public int getType() {
        return type;
    }

    public final String getResult() {
        return result;
    }

    public final boolean isShowNoNetToast() {
        return showNoNetToast;
    }

    public final void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public final void setShowNoNetToast(boolean showNoNetToast) {
        this.showNoNetToast = showNoNetToast;
    }

    private long userId;

    /** The user the request is sent for. */
    public final void setUserId(long userId) {
        this.userId = userId;
    }

    public final long getUserId() {
        return userId;
    }

    public final String getCurrentSession() {
        return currentSession;
    }

    /**
     * The HTTP request type of the wrapper, as opposed to the queue type from getType().
     */
    public final int getHttpType() {
        return super.getType();
    }

}
