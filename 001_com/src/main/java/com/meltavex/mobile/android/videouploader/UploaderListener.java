/*
 * Receives an UploadTask's progress percentages, its result string and its errors.
 */
package com.meltavex.mobile.android.videouploader;

public interface UploaderListener {
    public void onError(UploadError error);

    public void onUpdate(int percent);

    public void onSuccess(String filePath);
}
