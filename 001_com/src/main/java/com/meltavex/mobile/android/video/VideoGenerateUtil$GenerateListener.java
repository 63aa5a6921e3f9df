/*
 * Callbacks for a finished run: success also passes the auto-upload flag.
 */
package com.meltavex.mobile.android.video;

public interface VideoGenerateUtil$GenerateListener
  {
    void onGenerateSuccess(VideoUploadItem uploadItem, boolean autoUpload);

    void onGenerateFailed(VideoUploadItem uploadItem);
  }
