// Stand-in for a missing part of the Baidu music SDK's audio core (com.baidu.util.audiocore): the
// caller's listener for a download task the player runs (by task id).
package com.baidu.util.audiocore;

public interface OnTaskDownloadDelegate {
    void onSuccess(int taskId);

    void onError(int taskId, int errorCode);

    void onTaskIdErrorCode(int taskId, int errorType, int errorCode);

    void onTaskIdProgress(int taskId, int percent);

    void onTaskIdStatusChanged(int taskId, int oldStatus, int newStatus);

    void onTaskIdTimeout(int taskId);

    void taskProgress(int taskId, int percent);
}
