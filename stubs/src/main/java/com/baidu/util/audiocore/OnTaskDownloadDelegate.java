// Stand-in for a missing part of the Baidu music SDK's audio core (com.baidu.util.audiocore): the
// caller's listener for a download task the player runs (by task id). The status, progress,
// error-code and timeout answers must be taken; the plain success, error and progress notices may
// be left out.
package com.baidu.util.audiocore;

public interface OnTaskDownloadDelegate {
    default void onSuccess(int taskId) {
    }

    default void onError(int taskId, int errorCode) {
    }

    void onTaskIdErrorCode(int taskId, int errorType, int errorCode);

    void onTaskIdProgress(int taskId, int percent);

    void onTaskIdStatusChanged(int taskId, int oldStatus, int newStatus);

    void onTaskIdTimeout(int taskId);

    default void taskProgress(int taskId, int percent) {
    }
}
