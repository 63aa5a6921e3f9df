/*
 * Uploads a video file to KS3 storage at ENDPOINT through the Alibaba OSS client, with every
 * request signed by a token fetched from the app's server. Files under SINGLE_UPLOAD_LIMIT go up
 * in one put. Larger ones use a multipart upload: initiate, send one part at a time, list the
 * stored parts, then complete. Each client callback records the step on the shared UploadFile and
 * posts a message to myHandler, which starts the next step or reports progress, success or an
 * error to the listener. This chains the steps, and listener calls arrive on the thread that
 * constructed the helper.
 */
package com.meltavex.mobile.android.video.uploader;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.ListPartsRequest;
import com.alibaba.sdk.android.oss.model.ListPartsResult;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PartSummary;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.video.VideoUploadItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.NetConfig;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class KSUploaderHelper {
    private static final String logTag = "KSUploaderHelper";

    /**
     * 5 MiB, which is 5 242 880 bytes; a file of exactly this length already takes the multipart
     * path.
     */
    public static final long SINGLE_UPLOAD_LIMIT = 5 * 1024 * 1024;
    /**
     * Part size handed to UploadPartRequestFactory and also used to estimate progress after each
     * part.
     */
    public static final long PART_SIZE = 5 * 1024 * 1024;

    public static final String ENDPOINT = "ks3-cn-beijing.ksyun.com";

    private Ks3UploaderListener listener;

    private OSS oss;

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
     * Built without a Looper argument, so it runs on the constructing thread's Looper, which must
     * exist; every step after the first and every listener call pass through it.
     */
    private final myHandler handler = new myHandler();

    class myHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    Bundle data = msg.getData();
                    UploadFile uploadFile1 = (UploadFile) data.get("uploadFile");
                    // A progress message handled after the file is already marked done is dropped,
                    // so no progress is reported after success.
                    if (listener != null && uploadFile1 != null && uploadFile1.step != UploadFile.STEP_DONE){
                        listener.onProgress(uploadFile1.progress);
                    }
                    break;
                // Success of a single put; multipart success arrives as MSG_COMPLETE, and both
                // report the object key.
                case MSG_SUCCESS: {
                    Bundle bundle = msg.getData();
                    UploadFile uploadFile = (UploadFile) bundle.get("uploadFile");
                    if (listener != null && uploadFile != null){
                        listener.onSuccess(uploadFile.objectKey);
                    }
                }
                break;
                case MSG_UPLOAD_PART: {
                    Bundle uploadPartData = msg.getData();
                    UploadPartRequestFactory requestFactory = (UploadPartRequestFactory) uploadPartData.get("requestFactory");
                    UploadFile file = (UploadFile) uploadPartData.get("uploadFile");
                    uploadPart(requestFactory, file);
                }
                break;
                case MSG_LIST_PARTS: {
                    Bundle listPartsData = msg.getData();
                    UploadPartRequestFactory requestFactory = (UploadPartRequestFactory) listPartsData.get("requestFactory");
                    UploadFile file = (UploadFile) listPartsData.get("uploadFile");
                    // The list request names the same bucket, key and upload id that the parts
                    // were sent under.
                    ListPartsRequest listPartsRequest = new ListPartsRequest(requestFactory.getBucketName(), requestFactory.getObjectKey(), requestFactory.getUploadId());
                    listParts(listPartsRequest, file);
                }
                break;
                case MSG_LIST_PARTS_RESULT: {
                    ListPartsResult result = (ListPartsResult) msg.obj;
                    Bundle listPartsResultData = msg.getData();
                    UploadFile file = (UploadFile) listPartsResultData.get("uploadFile");
                    // Part numbers and ETags for completion come from the server's listing rather
                    // than from the part results, so every part the server holds for this upload
                    // id is included.
                    List<PartETag> partETags = new ArrayList<PartETag>();
                    for (PartSummary part : result.getParts()) {
                        partETags.add(new PartETag(part.getPartNumber(), part.getETag()));
                    }
                    file.step = UploadFile.STEP_COMPLETING;
                    completeMultipartUpload(new CompleteMultipartUploadRequest(result.getBucketName(), result.getKey(), result.getUploadId(), partETags), file);
                }
                break;
                case MSG_ERROR: {
                    if (listener != null){
                        Bundle bundle = msg.getData();
                        String errorInfo = bundle.getString("errorInfo","");
                        listener.onError(0,"上传失败 " + errorInfo);
                    }
                }
                break;
                case MSG_ERROR_CODE: {
                    Bundle errorCodeData = msg.getData();
                    UploadFile file = (UploadFile) errorCodeData.get("uploadFile");
                    if (file != null){
                        // The failure step set by sendError picks the text; the listener always
                        // receives code 0.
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

    /**
     * The storage client on ENDPOINT (through the app's server setting, NetConfig), with the
     * bucket in the path; each request is signed by the app's server (getJsToken).
     */
    private void init() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setPathStyleAccessEnable(true);
        // The client calls signContent for each request, and requestToken blocks that calling
        // thread until the server answers.
        oss = new OSSClient(RenrenApplication.getContext(), NetConfig.resolveUrl("http://" + ENDPOINT),
                new OSSCustomSignerCredentialProvider() {
                    @Override
                    public String signContent(String content) {
                        return requestToken(content);
                    }
                }, conf);
    }

    /**
     * Runs on the client's thread, which waits for the server's token.
     */
    private String requestToken(String content) {
        // Released by the token response; if no answer comes, the wait ends after 30 seconds and
        // whatever token the response holds at that point is returned.
        final CountDownLatch answered = new CountDownLatch(1);
        Ks3TokenResponse tokenResponse = new Ks3TokenResponse() {
            @Override
            public void response(INetRequest request, JsonValue jsonValue, Throwable throwable) {
                super.response(request, jsonValue, throwable);
                answered.countDown();
            }
        };
        UploadServiceProvider.requestJsToken(content, tokenResponse);
        try {
            answered.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and falls through to return the token as it stands.
            Thread.currentThread().interrupt();
        }
        return tokenResponse.token;
    }

    public KSUploaderHelper() {
        init();

    }


    private void initiateMultipartUpload(final String bucketName, final UploadFile uploadFile) {
        InitiateMultipartUploadRequest initRequest = new InitiateMultipartUploadRequest(bucketName, uploadFile.objectKey);
        initiateUpload(initRequest, uploadFile);
    }

    private void initiateUpload(final InitiateMultipartUploadRequest initRequest, final UploadFile uploadFile) {
        uploadFile.step = UploadFile.STEP_START;
        oss.asyncInitMultipartUpload(initRequest, new OSSCompletedCallback<InitiateMultipartUploadRequest, InitiateMultipartUploadResult>() {
            @Override
            public void onSuccess(InitiateMultipartUploadRequest request, InitiateMultipartUploadResult result) {
                uploadFile.step = UploadFile.STEP_INITIATED;
                // The factory carries the upload id returned by the server and travels with the
                // file, so the first part is sent from the handler's thread.
                sendMessage(MSG_UPLOAD_PART, uploadFile, new UploadPartRequestFactory(request.getBucketName(),
                        uploadFile.objectKey, result.getUploadId(), uploadFile.file, PART_SIZE), null);
            }

            @Override
            public void onFailure(InitiateMultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                // Any failure to initiate ends the upload with STEP_FAILED; nothing is retried.
                sendError(uploadFile, UploadFile.STEP_FAILED);
            }
        });
    }

    private void uploadSinglePart(final String bucketName, final UploadFile uploadFile) {
        uploadFile.step = UploadFile.STEP_START;
        PutObjectRequest put = new PutObjectRequest(bucketName, uploadFile.objectKey, uploadFile.file.getPath());
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The zero check avoids dividing by zero; 3 MiB sent of 4 MiB gives 75.
                if (totalSize > 0) {
                    uploadFile.progress = (int) (currentSize * 100 / totalSize);
                    notifyProgress(uploadFile);
                }
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                uploadFile.progress = 100;
                uploadFile.step = UploadFile.STEP_DONE;
                sendMessage(MSG_SUCCESS, uploadFile, null, null);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                sendError(uploadFile, UploadFile.STEP_FAILED);
            }
        });
    }

    private void listParts(final ListPartsRequest listPartsRequest, final UploadFile uploadFile) {
        uploadFile.step = UploadFile.STEP_LISTING_PARTS;
        oss.asyncListParts(listPartsRequest, new OSSCompletedCallback<ListPartsRequest, ListPartsResult>() {
            @Override
            public void onSuccess(ListPartsRequest request, ListPartsResult result) {
                uploadFile.step = UploadFile.STEP_PARTS_LISTED;
                sendMessage(MSG_LIST_PARTS_RESULT, uploadFile, null, result);
            }

            @Override
            public void onFailure(ListPartsRequest request, ClientException clientException, ServiceException serviceException) {
                sendError(uploadFile, UploadFile.STEP_LIST_PARTS_FAILED);
            }
        });
    }

    /**
     * Sends the factory's next part; after the last one the uploaded parts are listed.
     */
    private void uploadPart(final UploadPartRequestFactory requestFactory, final UploadFile uploadFile) {
        // Runs on the handler's thread; once the factory is empty, every part has been sent and
        // listing them leads on to completion.
        if (!requestFactory.hasMoreRequests()) {
            sendMessage(MSG_LIST_PARTS, uploadFile, requestFactory, null);
            return;
        }
        UploadPartRequest partRequest;
        try {
            // A failure to read the local file aborts with STEP_ABORTED before anything is sent
            // for this part.
            partRequest = requestFactory.getNextUploadPartRequest();
        } catch (IOException e) {
            sendError(uploadFile, UploadFile.STEP_ABORTED);
            return;
        }
        uploadFile.step = UploadFile.STEP_UPLOADING_PART;
        oss.asyncUploadPart(partRequest, new OSSCompletedCallback<UploadPartRequest, UploadPartResult>() {
            @Override
            public void onSuccess(UploadPartRequest request, UploadPartResult result) {
                // Estimates progress from the part number: a 12 MiB file gives 41 after part 1, 83
                // after part 2, and 125 capped to 100 after part 3.
                uploadFile.progress = (int) Math.min(100, request.getPartNumber() * PART_SIZE * 100 / uploadFile.file.length());
                notifyProgress(uploadFile);
                // The next part is requested only from here, so at most one part is in flight at a
                // time.
                sendMessage(MSG_UPLOAD_PART, uploadFile, requestFactory, null);
            }

            @Override
            public void onFailure(UploadPartRequest request, ClientException clientException, ServiceException serviceException) {
                // A failed part ends the whole upload; the parts already stored are neither listed
                // nor completed.
                sendError(uploadFile, UploadFile.STEP_ABORTED);
            }
        });
    }

    private void completeMultipartUpload(final CompleteMultipartUploadRequest request, final UploadFile uploadFile) {
        oss.asyncCompleteMultipartUpload(request, new OSSCompletedCallback<CompleteMultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(CompleteMultipartUploadRequest request, CompleteMultipartUploadResult result) {
                // Progress and step are set before posting, so the handler's late-progress check
                // already sees STEP_DONE.
                uploadFile.progress = 100;
                uploadFile.step = UploadFile.STEP_DONE;
                sendMessage(MSG_COMPLETE, uploadFile, null, null);
            }

            @Override
            public void onFailure(CompleteMultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                sendError(uploadFile, UploadFile.STEP_COMPLETE_FAILED);
            }
        });
    }

    /**
     * Hands a step's outcome to the handler's thread: the file, and the part factory or the
     * result when the next step needs them.
     */
    private void sendMessage(int what, UploadFile uploadFile, UploadPartRequestFactory requestFactory, Object obj) {
        // The result object goes in msg.obj; the file and factory go in the Bundle under the keys
        // the handler reads back, and a null factory is stored as null.
        Message msg = handler.obtainMessage(what, obj);
        Bundle data = new Bundle();
        data.putSerializable("uploadFile", uploadFile);
        data.putSerializable("requestFactory", requestFactory);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private void sendError(UploadFile uploadFile, int step) {
        // The step passed in becomes the code that getErrorMessage turns into text on the
        // handler's thread.
        uploadFile.step = step;
        sendMessage(MSG_ERROR_CODE, uploadFile, null, null);
    }


    /**
     * Posts under the same Bundle key as sendMessage; the handler reads progress from the file
     * when it runs, not when the message was posted.
     */
    public void notifyProgress(UploadFile uploadFile) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_PROGRESS;

        Bundle data = new Bundle();
        data.putSerializable("uploadFile", uploadFile);

        msg.setData(data);
        handler.sendMessage(msg);
    }


    /**
     * Builds the upload state from the item's video path, object key and bucket, then startUpload
     * picks a single put or a multipart upload by file size.
     */
    public void upload(VideoUploadItem videoUploadItem){
        UploadFile uploaderFile = new UploadFile(videoUploadItem);
        startUpload(videoUploadItem.bucketName, uploaderFile);
    }

    public void startUpload(String bucketName, UploadFile file) {
        // A missing File fails fast here; a path that does not exist has length 0 and is sent as a
        // single put.
        if (file.file == null){
            throw new IllegalArgumentException("file can not be null");
        }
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
     * Maps the four failure steps to messages; any other step yields an empty string.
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


    /**
     * Per-upload state shared by the client callbacks and the handler: step moves from STEP_INIT
     * toward STEP_DONE or one of the four failure steps, and progress runs from 0 to 100.
     */
    class UploadFile implements Serializable {
        private static final long serialVersionUID = 1L;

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
        /**
         * Filled from the item's time field.
         */
        long videoId;

        int progress;

        int step;

        Drawable drawable;

        public UploadFile(String videoPath) {
            this.file = new File(videoPath);
            this.progress = 0;
            this.step = STEP_INIT;
        }

        /**
         * The only constructor that sets objectKey and bucketName, which the upload requests and
         * the success callbacks use.
         */
        public UploadFile(VideoUploadItem item){
            this.file = new File(item.videoPath);
            this.progress = 0;
            this.step = STEP_INIT;
            this.objectKey = item.objectKey;
            this.bucketName = item.bucketName;
            this.videoId = item.time;
        }

        public UploadFile(File file) {
            this.file = file;
            this.progress = 0;
            this.step = STEP_INIT;
        }

        @Override
        public String toString() {
            // Example: "clip.mp4,upload?3,progress:41" while part 2 of a 12 MiB file is being
            // sent.
            return file.getName() + ",upload?" + step + ",progress:" + progress;
        }
    }
}
