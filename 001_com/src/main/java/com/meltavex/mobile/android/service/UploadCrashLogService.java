/*
 * Uploads crash logs in the background when the network is available. It reads up to five log
 * files in total, first from the external crash log directory and then from the internal one. Each
 * file's lines go into a LogInfo along with the uid and time parsed from the file name, and the
 * file is deleted once read. The whole batch is sent in one uploadEventLog request with the
 * current session key. On API 26+ the service enters the foreground in onStartCommand and leaves
 * it in onDestroy.
 */
package com.meltavex.mobile.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;

import com.meltavex.mobile.android.log.LogInfo;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadCrashLogService extends IntentService {
    private static final String TAG = "UploadCrashLogService";


    public UploadCrashLogService() {
        super("UploadCrashLogService");
    }

    private static final int MAX_LOG_FILES = 5;
    /**
     * Shared by both readLogFiles calls and reset before each batch, so the cap of five spans both
     * directories. Example: 3 external files and 4 internal files yield 3 + 2 logs.
     */
    private int uploadedCount = 0;

    private void readLogFiles(File crashLogDir, List<LogInfo> logInfos) {

        if(crashLogDir != null) {
            try {

                // If the external directory already supplied five logs, the internal directory is
                // not even listed.
                if(uploadedCount < MAX_LOG_FILES) {////每次上传的log数不能超过5个

                    File[] crashLogs = crashLogDir.listFiles();

                    // listFiles returns null when the path is not a directory or cannot be read;
                    // that directory is then skipped.
                    if(crashLogs != null) {

                        for(File crashLog : crashLogs) {

                            // The whole file is held in memory; an OutOfMemoryError is caught
                            // below and ends reading of this directory.
                            BufferedReader crashLogReader = new BufferedReader(new FileReader(crashLog));

                            LogInfo crashLogInfo = new LogInfo();

                            String uid = Methods.getUidFromLogName(crashLog.getName());
                            String time = Methods.getTimeFromLogName(crashLog.getName());
                            crashLogInfo.setPid(uid);
                            crashLogInfo.setTime(time);

                            String logItem = null;

                            while((logItem = crashLogReader.readLine()) != null) {
                                crashLogInfo.getItems().add(logItem);
                                continue;
                            }

                            logInfos.add(crashLogInfo);

                            // The file is removed as soon as its lines are collected, before the
                            // upload result is known.
                            crashLog.delete();

                            uploadedCount ++;

                            // Stops at the cap and leaves the remaining files for a later run.
                            if(uploadedCount >= MAX_LOG_FILES) {////每次上传的log数不能超过5个
                                return;////退出
                            }else {
                                continue;
                            }
                        }
                    }else {
                        return;
                    }
                }

            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadLogs() {
        /**
         * 每一次上传log时日志条数都不能超过5条
         */
        uploadedCount = 0;
        List<LogInfo> logInfos = new ArrayList<LogInfo>();

        readLogFiles(Methods.getExternalCrashLogDir(), logInfos);
        readLogFiles(Methods.getInternalCrashLogDir(this), logInfos);

        // Nothing is sent when both directories are missing or empty.
        if(logInfos.size() > 0) {
            INetResponse uploadResponse = new INetResponse() {
                @Override
                public void response(INetRequest req, JsonValue response, Throwable e) {
                    if(response != null) {
                        if(response instanceof JsonObject) {
                            JsonObject result = (JsonObject)response;
                            if(Methods.noError(req, result)) {
                                int code = (int)result.getNum("result");
                            }
                        }
                    }
                }
            };

            LogInfo[] logs = new LogInfo[logInfos.size()];
            logInfos.toArray(logs);
            ServiceProvider.uploadEventLog(logs, uploadResponse, ServiceProvider.m_sessionKey);
        }
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Returns before any file is read, so without a network every log file stays on disk.
            if(!Methods.isNetworkAvailable(this)) {
                return;
            }

            /**
             * 每一次上传log时日志条数都不能超过5条
             */
            uploadedCount = 0;
            List<LogInfo> logInfos = new ArrayList<LogInfo>();

            readLogFiles(Methods.getExternalCrashLogDir(), logInfos);
            readLogFiles(Methods.getInternalCrashLogDir(this), logInfos);

            if(logInfos.size() > 0) {
                INetResponse uploadResponse = new INetResponse() {
                    @Override
                    public void response(INetRequest req, JsonValue response, Throwable e) {
                        if(response != null) {
                            if(response instanceof JsonObject) {
                                JsonObject result = (JsonObject)response;
                                if(Methods.noError(req, result)) {
                                    int code = (int)result.getNum("result");
                                }
                            }
                        }
                    }
                };

                LogInfo[] logs = new LogInfo[logInfos.size()];
                logInfos.toArray(logs);
                // Every collected log goes in a single request carrying the current session key.
                ServiceProvider.uploadEventLog(logs, uploadResponse, ServiceProvider.m_sessionKey);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // A service started with startForegroundService must call startForeground soon after.
        // onStartCommand runs on the main thread before onHandleIntent is queued, so the call
        // happens here.
        if (Build.VERSION.SDK_INT >= 26) {
            // Create Notification object
            Notification notification = new Notification();
            startForeground(1, notification);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
