/*
 * Keeps one process-wide instance that starts upload tasks and tracks the running ones by a key
 * built from the file path and its last-modified time. startUpload stores the credentials and mode
 * in static fields, rejects a second upload with the same key, and otherwise creates and starts an
 * UploadTask or a ResumeUploadTask. Tasks call removeTask when they end. stopUpload rebuilds the
 * key and signals the matching task. The static resumeMode decides which of the two maps each
 * lookup uses.
 */
package com.meltavex.mobile.android.videouploader;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;

public class UploadService {

    private static UploadService instance;

    private static String appId;
    private static String appSecret;
    private static Context mContext;
    private static String userId;
    private static String token;
    private static boolean resumeMode;
    /**
     * Both maps are keyed by buildTaskKey; startUpload adds entries and the tasks remove them
     * through removeTask.
     */
    private HashMap<String, UploadTask> uploadTasks = new HashMap<String, UploadTask>();
    private HashMap<String, ResumeUploadTask> resumeTasks = new HashMap<String, ResumeUploadTask>();

    private UploadService() {

    }

    private static void setCredentials(String appId, String appSecret) {
        UploadService.appId = appId;
        UploadService.appSecret = appSecret;
    }

    /**
     * Keeps the first non-null context for the life of the process and ignores later ones; returns
     * null only while no context has ever been supplied.
     */
    public synchronized static UploadService getInstance(Context context) {
        if (mContext == null) {
            mContext = context;
        }
        if (mContext == null) {
            return null;
        }
        if (instance == null) {
            instance = new UploadService();
        }
        return instance;
    }

    public final void startUpload(String appId, String appSecret, String filePath, String userId, String token,
        boolean resumeMode, Config.UploadMode mode, UploaderListener uploaderListener) {
        // Every call overwrites these statics, so the resumeMode of the most recent call decides
        // which map stopUpload and removeTask use for all tasks.
        UploadService.appId = appId;
        UploadService.appSecret = appSecret;
        UploadService.userId = userId;
        UploadService.token = token;
        UploadService.resumeMode = resumeMode;
        String taskKey = buildTaskKey(filePath);
        if (!resumeMode) {
            // A matching key means the same unmodified file is already uploading, so the caller
            // gets an error and no new task is created.
            if (uploadTasks.containsKey(taskKey)) {
                uploaderListener
                    .onError(new UploadError(UploadError.GENERIC_ERROR, "file is uploading"));
            } else {
                UploadTask uploadTask = new UploadTask(
                    appId,
                    appSecret,
                    userId,
                    token,
                    filePath,
                    mContext,
                    taskKey,
                    mode,
                    uploaderListener);
                uploadTasks.put(taskKey, uploadTask);
                uploadTask.start();
            }
        } else {
            if (resumeTasks.containsKey(taskKey)) {
                uploaderListener
                    .onError(new UploadError(UploadError.GENERIC_ERROR, "file is uploading"));
            } else {
                ResumeUploadTask resumeUploadTask = new ResumeUploadTask(
                    appId,
                    appSecret,
                    userId,
                    token,
                    filePath,
                    mContext,
                    taskKey,
                    uploaderListener);
                resumeTasks.put(taskKey, resumeUploadTask);
                resumeUploadTask.start();
            }
        }
    }

    private String buildTaskKey(String filePath) {
        File uploadFile = new File(filePath);
        String key = "";
        if (uploadFile.exists()) {
            // Example: a file last modified at 12345 with the path "/sdcard/a.mp4" hashes
            // "12345/sdcard/a.mp4". Editing the file changes the key, so stopUpload no longer
            // finds the running task; every missing file gets the same empty key.
            key = md5Hex(uploadFile.lastModified() + filePath);
        }
        return key;
    }

    public final void stopUpload(String filePath) {
        String taskKey = buildTaskKey(filePath);
        if (!resumeMode) {
            if (uploadTasks.containsKey(taskKey)) {
                UploadTask uploadTask = uploadTasks.get(taskKey);
                if (uploadTask != null) {
                    uploadTask.stop();
                }
            }
        } else {
            if (resumeTasks.containsKey(taskKey)) {
                ResumeUploadTask uploadTask = resumeTasks.get(taskKey);
                // For a ResumeUploadTask this only sets the stop flag; the map entry stays until
                // the task's thread ends and calls removeTask.
                if (uploadTask != null) {
                    uploadTask.stop();
                }
            }
        }
    }

    private boolean isTaskRunning(String filePath) {
        String taskKey = buildTaskKey(filePath);
        return !resumeMode ? uploadTasks.containsKey(taskKey) : resumeTasks.containsKey(taskKey);
    }

    /**
     * Removes from the map chosen by the current resumeMode, which may differ from the mode in
     * force when the task was added.
     */
    public final void removeTask(String s) {
        if (!resumeMode) {
            uploadTasks.remove(s);
        } else {
            resumeTasks.remove(s);
        }
    }

    /**
     * Same lowercase 32-digit hex MD5 encoding as in ResumeUploadTask; returns null on any
     * exception.
     */
    private static String md5Hex(String str) {
        try {
            byte[] input = str.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] output = md.digest(input);
            if (output == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder(output.length * 2);
            for (byte ch : output) {
                if ((ch & 0xFF) < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(ch & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
