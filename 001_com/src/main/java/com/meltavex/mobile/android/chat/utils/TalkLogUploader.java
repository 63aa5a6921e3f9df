/*
 * Queues this user's log files and uploads them one at a time; each upload first fetches a token
 * and then sends the file. uploadAll fills the path list and calls uploadNext, which always
 * uploads the head of the list. The head leaves the list only when its upload succeeds, and the
 * success callback then calls uploadNext again. startLogUploadTask sets a repeating alarm whose
 * receiver calls uploadAll.
 */
package com.meltavex.mobile.android.chat.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.utils.TLog;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public enum TalkLogUploader {

  INSTANCE;

  /**
   * Two hours, or 7,200,000 ms, used both as the first alarm delay and as the repeat period.
   */
  private final long UPLOAD_LOG_INTERVAL = TimeUnit.HOURS.toMillis(2);
  /**
   * Three days; files last modified longer ago than this are deleted instead of uploaded.
   */
  private final long INVALIDATE_TIME = TimeUnit.DAYS.toMillis(3);
  /**
   * Set once when the enum is initialized, so a later change to the user id does not change which
   * file names match.
   */
  private final String LOG_KEY = "" + Variables.user_id;

  private ArrayList<String> paths = new ArrayList<String>();

  private AlarmManager mAlarmManager;

  private boolean checkValid(File f) {
    long time = f.lastModified();
    long current = System.currentTimeMillis();
    if (current - time > INVALIDATE_TIME) {
      Methods.deleteFile(f);// Delete File
      return false;
    }
    return true;
  }

  final void removeTask(String path) {// Remove finish task
    if (paths != null && paths.size() > 0)
      paths.remove(path);
  }

  /** Upload single File */
  private void upload(final String path, final boolean needResult) {
    // The chain stops here and the path stays queued; only callers passing needResult see a toast.
    if (TextUtils.isEmpty(ServiceProvider.sessionKey)) {
      if (needResult)
        Methods.showToast("用户信息获取失败", false);
      return;
    }
    final long currentTimeMillis = System.currentTimeMillis();
    final TalkLogUploader$1 listner = new TalkLogUploader$1(this, path, needResult);
    ServiceProvider.getShortVideoToken(currentTimeMillis, new TalkLogUploader$2(this, path, listner));
  }

  final void uploadNext(final boolean needResult) {
    if (paths != null && paths.size() > 0) {
      upload(paths.get(0), needResult);
      return;
    }
    if (needResult)
      Methods.showToast("日志上传完成", false);
  }

  /**
   * Starts the log upload task.
   */
  public final void startLogUploadTask() {
    Methods.log("startLogUploadTask()");
    Intent intent = new Intent(RenrenApplication.getContext(),
        TalkLogTaskReceiver.class);
    // Request code 0 and flags 0 give the same PendingIntent on each call, so calling again
    // replaces the earlier alarm rather than adding a second one.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(
        RenrenApplication.getContext(), 0, intent, 0);

    // schedule the task to run every UPLOAD_LOG_INTERVAL, first after one interval
    long firstTime = SystemClock.elapsedRealtime();
    if (mAlarmManager == null) {
      mAlarmManager = (AlarmManager) RenrenApplication
          .getContext().getSystemService(Context.ALARM_SERVICE);
    }
    mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
        firstTime + UPLOAD_LOG_INTERVAL, // use relativetime as trigger
        UPLOAD_LOG_INTERVAL, pendingIntent);

  }

  /**
   * Appends the matching files not already queued, without clearing the queue, and then starts the
   * chain.
   */
  public final void uploadAll(boolean checkNetwork, boolean needResult) {
    if (checkNetwork) {
      if (!Methods.isNetworkAvailable(RenrenApplication.getContext())) {
        return;
      }
    }

    File logFiles = TLog.getLogDir();
    try {
      File[] files = logFiles.listFiles();
      if (files.length > 0) {
        for (int i = 0; i < files.length; i++) {
          if (!files[i].isDirectory()) {
            // checkValid runs last, so only matching files not yet queued are age-checked and
            // possibly deleted.
            if (files[i].getName().indexOf(LOG_KEY) >= 0 && !paths.contains(files[i].getPath())
                && checkValid(files[i])) {
              Methods.log("list : " + files[i].getPath());
              paths.add(files[i].getPath());
            }
          }
        }
      }
      // If listFiles returns null, reading its length throws, and the catch ends the call with no
      // upload and no toast.
      uploadNext(needResult);
    } catch (Exception e) {
      // Nothing!;
    }
  }
}
