package com.meltavex.mobile.android.video;

/**
 * 短视频合成、上传、发布各步骤的错误码（VideoUploadItem.errorCode 的取值）
 */
public interface UploadErrorCode {
    int ERROR_NONE = 0;
    int ERROR_COVER_UPLOAD = 5;
    int ERROR_TOKEN = 10;
    int ERROR_SAVE = 11;
    int ERROR_UPLOAD_KEY = 100;
    int ERROR_UPLOAD_FILE = 101;
    int ERROR_GENERATE = 102;
    int ERROR_NETWORK = 104;
    int ERROR_COVER = 105;
    int ERROR_SUBMIT = 106;
    int ERROR_FILE_MISSING = 107;
}
