package com.meltavex.mobile.android.video.uploader;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.ListPartsRequest;
import com.alibaba.sdk.android.oss.model.ListPartsResult;
import com.meltavex.mobile.android.video.VideoUploadItem;

import java.io.File;
import java.io.Serializable;

public class KSUploaderHelper {
    private static final String logTag = "KSUploaderHelper";

    /**
     * Files of 5242880 bytes or more take the multipart path.
     */
    public static final long SINGLE_UPLOAD_LIMIT = 5 * 1024 * 1024;
    public static final long PART_SIZE = 5 * 1024 * 1024;

    public static final String ENDPOINT = "ks3-cn-beijing.ksyun.com";

    private Ks3UploaderListener listener;

    private static final int MSG_PROGRESS = 0;
    private static final int MSG_SUCCESS = 1;
    /**
     * 上传分块
     */
    private static final int MSG_UPLOAD_PART = 2;
    /**
     * 获取已上传完成的分块
     */
    private static final int MSG_LIST_PARTS = 3;
    private static final int MSG_LIST_PARTS_RESULT = 4;
    private static final int MSG_ERROR = 5;
    private static final int MSG_ERROR_CODE = 6;
    private static final int MSG_COMPLETE = 7;

    /**
     * Built on the constructing thread's looper, so every listener callback runs on that thread.
     */
    private final myHandler handler = new myHandler();

    class myHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    Bundle data = msg.getData();
                    UploadFile uploadFile1 = (UploadFile) data.get("uploadFile");
                    // Progress is not reported once the file has reached STEP_DONE.
                    if (listener != null && uploadFile1 != null && uploadFile1.step != UploadFile.STEP_DONE){
                        listener.onProgress(uploadFile1.progress);
                    }
                    break;
                case MSG_SUCCESS: {
                    Bundle bundle = msg.getData();
                    UploadFile uploadFile = (UploadFile) bundle.get("uploadFile");
                    if (listener != null && uploadFile != null){
                        // Both MSG_SUCCESS and MSG_COMPLETE report the object key as the success
                        // value.
                        listener.onSuccess(uploadFile.objectKey);
                    }
                }
                break;
                case MSG_UPLOAD_PART: {
                    Bundle data1 = msg.getData();
                    UploadPartRequestFactory requestFactory = (UploadPartRequestFactory) data1.get("requestFactory");
                    UploadFile file = (UploadFile) data1.get("uploadFile");
                    uploadPart(requestFactory, file);
                }
                break;
                case MSG_LIST_PARTS: {
                    Bundle data2 = msg.getData();
                    // requestFactory must be in the bundle; its bucket, key and upload id form the
                    // list request.
                    UploadPartRequestFactory requestFactory = (UploadPartRequestFactory) data2.get("requestFactory");
                    UploadFile file = (UploadFile) data2.get("uploadFile");
                    ListPartsRequest listPartsRequest = new ListPartsRequest(requestFactory.getBucketName(), requestFactory.getObjectKey(), requestFactory.getUploadId());
                    listParts(listPartsRequest, file);
                }
                break;
                case MSG_LIST_PARTS_RESULT: {
                    ListPartsResult result = (ListPartsResult) msg.obj;
                    Bundle data3 = msg.getData();
                    UploadFile file = (UploadFile) data3.get("uploadFile");

                }
                break;
                case MSG_ERROR: {
                    if (listener != null){
                        Bundle bundle = msg.getData();
                        String errorInfo = bundle.getString("errorInfo","");
                        // The error code is always 0, and the text is "上传失败" followed by any
                        // "errorInfo" string.
                        listener.onError(0,"上传失败 " + errorInfo);
                    }
                }
                break;
                case MSG_ERROR_CODE: {
                    Bundle data4 = msg.getData();
                    UploadFile file = (UploadFile) data4.get("uploadFile");
                    if (file != null){
                        // The message is chosen by the file's step, so a step with no entry in
                        // getErrorMessage gives an empty message.
                        String errorMsg = getErrorMessage(file.step);
                        Log.v(logTag, errorMsg);
                        if (listener != null){
                            listener.onError(0,errorMsg);
                        }
                    }
                }
                break;
                case MSG_COMPLETE:{
                    Bundle bundle = msg.getData();
                    UploadFile file = (UploadFile) bundle.get("uploadFile");
                    if (listener != null && file != null){
                        listener.onSuccess(file.objectKey);
                    }
                }break;
            }
        }
    }

    private void init() {

    }

    public KSUploaderHelper() {
        init();

    }


    private void initiateMultipartUpload(final String bucketName, final UploadFile uploadFile) {
        InitiateMultipartUploadRequest initRequest = new InitiateMultipartUploadRequest(bucketName, uploadFile.objectKey);
        initiateUpload(initRequest, uploadFile);
    }

    private void initiateUpload(final InitiateMultipartUploadRequest initRequest, final UploadFile uploadFile) {

    }

    private void uploadSinglePart(final String bucketName, final UploadFile uploadFile) {

    }

    private void listParts(final ListPartsRequest listPartsRequest, final UploadFile uploadFile) {
      
    }

    private void uploadPart(final UploadPartRequestFactory requestFactory, final UploadFile uploadFile) {

    }

    private void completeMultipartUpload(final CompleteMultipartUploadRequest request, final UploadFile uploadFile) {

    }


    /**
     * May be called from any thread; delivery happens on the handler's thread.
     */
    public void notifyProgress(UploadFile uploadFile) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_PROGRESS;

        Bundle data = new Bundle();
        data.putSerializable("uploadFile", uploadFile);

        msg.setData(data);
        handler.sendMessage(msg);
    }


    public void upload(VideoUploadItem videoUploadItem){
        // Only this path fills in the bucket and object key from the item.
        UploadFile uploaderFile = new UploadFile(videoUploadItem);
        startUpload(videoUploadItem.bucketName, uploaderFile);
    }

    public void startUpload(String bucketName, UploadFile file) {
        // upload() always builds a File, so this only fires for an UploadFile made from a null
        // File.
        if (file.file == null){
            throw new IllegalArgumentException("file can not be null");
        }
        // length() is 0 for a missing file, so a missing file takes the single-part path.
        if (file.file.length() >= SINGLE_UPLOAD_LIMIT) {
            initiateMultipartUpload(bucketName, file);
            Log.v(logTag, "分块上传");
        } else {
            uploadSinglePart(bucketName, file);
            Log.v(logTag, "单块上传");
        }
    }


    public void setListener(Ks3UploaderListener listener) {
        this.listener = listener;
    }

    /**
     * Returns an empty string for any step other than the four failure steps.
     */
    public String getErrorMessage(int errorCode){
        String errorMsg = "";
            switch (errorCode) {
                case UploadFile.STEP_FAILED:
                    errorMsg = "上传失败";
                    break;
                case UploadFile.STEP_ABORTED:
                    errorMsg = "分块上传失败";
                    break;
                case UploadFile.STEP_LIST_PARTS_FAILED:
                    errorMsg = "获取块失败";
                    break;
                case UploadFile.STEP_COMPLETE_FAILED:
                    errorMsg = "文件合并失败";
                    break;
            }
        return errorMsg;
    }


    class UploadFile implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Steps 0 to 8 are progress states. Steps 9 to 12 are failures, each mapped to a message
         * in getErrorMessage.
         */
        static final int STEP_INIT = 0;
        static final int STEP_START = 1;
        static final int STEP_INITIATED = 2;
        static final int STEP_UPLOADING_PART = 3;
        static final int STEP_LISTING_PARTS = 4;
        static final int STEP_PARTS_LISTED = 5;
        static final int STEP_COMPLETING = 6;
        static final int STEP_UPLOADED = 7;
        /** 上传已完成 */
        static final int STEP_DONE = 8;
        /** 上传失败 */
        static final int STEP_FAILED = 9;
        /** 分块上传失败 */
        static final int STEP_ABORTED = 10;
        /** 获取块失败 */
        static final int STEP_LIST_PARTS_FAILED = 11;
        /** 文件合并失败 */
        static final int STEP_COMPLETE_FAILED = 12;

        File file;
        String objectKey;
        String bucketName;
        long videoId;

        int progress;

        int step;

        Drawable drawable;

        /**
         * Leaves objectKey and bucketName null.
         */
        public UploadFile(String videoPath) {
            this.file = new File(videoPath);
            this.progress = 0;
            this.step = STEP_INIT;
        }

        public UploadFile(VideoUploadItem item){
            this.file = new File(item.videoPath);
            this.progress = 0;
            this.step = STEP_INIT;
            this.objectKey = item.objectKey;
            this.bucketName = item.bucketName;
            // videoId is taken from the item's time field.
            this.videoId = item.time;
        }

        /**
         * Leaves objectKey and bucketName null.
         */
        public UploadFile(File file) {
            this.file = file;
            this.progress = 0;
            this.step = STEP_INIT;
        }

        @Override
        public String toString() {
            return file.getName() + ",upload?" + step + ",progress:" + progress;
        }
    }
}
