/*
 * Runs one video generation or cut job through an external module and copies its outcome into the
 * upload queue. startGenerate stores the item, the auto-upload flag and the listener in instance
 * fields, sets the item's status and hands this object to the module loader as its two-way
 * trigger. The module later calls invoke with event codes. invoke reads those same fields to
 * update the item, save it, refresh the queue data, post a notification and finally tell the
 * listener. Only one job is tracked at a time, because each start replaces the stored fields.
 */
package com.meltavex.mobile.android.video;

import android.os.Bundle;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.queue.QueueDataHelper;
import com.meltavex.mobile.android.shortvideo.ModInterface;
import com.meltavex.mobile.android.shortvideo.ModInterface.Loader;
import com.meltavex.mobile.android.shortvideo.ModInterface.Trigger;
import com.meltavex.mobile.android.shortvideo.ModInterface.Trigger.TwowaysTrigger;
import com.meltavex.mobile.android.utils.Methods;

public class VideoGenerateUtil implements ModInterface.Trigger.TwowaysTrigger, UploadErrorCode
{
  /**
   * Static and public, so it can be read anywhere. It is set when fromPage matches one of the two
   * known pages and cleared only by the success and failure events.
   */
  public static boolean isGenerating = false;

  public static VideoGenerateUtil getInstance()
  {
    return VideoGenerateUtil$SingleInstance.instance;
  }

  private VideoUploadItem uploadItem;
  private boolean autoUpload;
  private VideoGenerateUtil$GenerateListener listener;
  private String TAG = "VideoGenerateUtil";

  @Override
  public void registCallback(ModInterface.Trigger trigger)
  {}

  /**
   * A null item returns before any field changes. The status is saved and the queue refreshed
   * before the module starts, so the queue shows status 2 first. Any other fromPage still replaces
   * the stored item, flag and listener but starts nothing.
   */
  public final void startGenerate(VideoUploadItem item, VideoGenerateUtil$GenerateListener callback, boolean autoUploading)
  {
    if (item == null)
    {
      return;
    }
    uploadItem = item;
    autoUpload = autoUploading;
    listener = callback;
    String fromPage = item.fromPage;
    if ("PreviewActivity".equals(fromPage))
    {
      Methods.logInfo(TAG, "开始合成");
      isGenerating = true;
      // 先修改状态
      uploadItem.status = 2;
      VideoQueueHelper.getInstance().updateItem(uploadItem);
      QueueDataHelper.getInstance().refreshData();
      ModInterface.Loader.getInstance().setGenerateInvoker(RenrenApplication.getContext(), this);
    } else if ("CutVideoActivity".equals(fromPage))
    {
      Methods.logInfo(TAG, "开始剪裁");
      isGenerating = true;
      // 先修改状态
      uploadItem.status = 2;
      VideoQueueHelper.getInstance().updateItem(uploadItem);
      QueueDataHelper.getInstance().refreshData();
      ModInterface.Loader.getInstance().cutVideo(RenrenApplication.getContext(), this);
    }
  }

  /**
   * The module calls this with an event code, and it expects startGenerate to have stored
   * uploadItem already. The success event's arg must be a Bundle holding the output path under
   * "mp4". For 16777230 the arg must be an Integer, which is passed on as the notification code.
   * Unmatched codes do nothing, and every path returns null.
   */
  @Override
  public Object invoke(int event, Object sender, Object arg)
  {
    Methods.logInfo(TAG, "invoke  id==" + event + "  args==" + arg);
    switch (event)
    {
      case 16777220:
        isGenerating = false;
        Bundle bundle = (Bundle)arg;
        String mp4 = bundle.getString("mp4");
        Methods.logInfo(TAG, "合成完成 path = " + mp4);
        // The item is saved with status 4 and its new path before the queue's success handling
        // runs, and the listener is called last, so it sees the queue already updated.
        uploadItem.status = 4;
        uploadItem.videoPath = mp4;
        VideoQueueHelper.getInstance().updateItem(uploadItem);
        VideoQueueHelper.getInstance().handleGenerateSuccess(uploadItem);
        VideoUploadUtil.getInstance().postNotification(100, uploadItem);
        QueueDataHelper.getInstance().refreshData();
        if (listener != null)
        {
          listener.onGenerateSuccess(uploadItem, autoUpload);
        }
        break;
      case 16777232:
        Methods.logInfo(TAG, "合成失败");
        isGenerating = false;
        // On failure the item gets status 3 and error code 102 before the queue's failure
        // handling, and the listener receives only the item.
        uploadItem.status = 3;
        uploadItem.errorCode = 102;
        VideoQueueHelper.getInstance().updateItem(uploadItem);
        VideoQueueHelper.getInstance().handleGenerateFailure(uploadItem);
        QueueDataHelper.getInstance().refreshData();
        if (listener != null)
        {
          listener.onGenerateFailed(uploadItem);
        }
        break;
      case 16777230:
        VideoUploadUtil.getInstance().postNotification((Integer)arg, uploadItem);
        break;
    }
    return null;
  }

  private static void refreshQueueData()
  {
    QueueDataHelper.getInstance().refreshData();
  }
}
