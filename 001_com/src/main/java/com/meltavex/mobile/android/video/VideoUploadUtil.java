/*
 * Takes a short video from a queued item to a saved post. It reacts to composition results,
 * requests upload parameters, uploads the video file and its thumbnail, and handles the save
 * response, recording each step as a numeric status on the VideoUploadItem. processItem picks the
 * next step from the item's current status, so an item that stopped can resume from that point.
 * Steps share the static VideoQueueHelper.isWorking flag: starting work sets it, and the failure
 * and completion paths clear it. Uploads run on the queue executor, one main-thread timeout
 * message guards the upload, and progress is shown through one reused custom notification updated
 * from a private handler thread.
 */
package com.meltavex.mobile.android.video;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.queue.QueueBroadcastReceiver;
import com.meltavex.mobile.android.queue.QueueDataHelper;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.shortvideo.ModInterface;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.uploader.CoverUploaderListener;
import com.meltavex.mobile.android.video.uploader.Ks3TokenResponse;
import com.meltavex.mobile.android.video.uploader.Ks3UploaderListener;
import com.meltavex.mobile.android.video.uploader.ShortVideoNewUploaderChain;
import com.meltavex.mobile.android.video.uploader.UploadServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.FileUtils;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The numeric errorCode values set below (0, 10, 11, 100, 101, 104) are written as literals, not
 * taken from UploadErrorCode by name.
 */
public class VideoUploadUtil implements UploadErrorCode{

    private static final String TAG = "VideoUploadUtil";
    /**
     * uploadWithToken arms the upload timeout with this delay of 60 000 ms. Progress callbacks do
     * not re-arm it, so it limits the whole upload from its start.
     */
    private static final int UPLOAD_TIMEOUT_MS = 60000;

    // 常量 状态
     private  static  int STATUS_GENERATING   = 1;      //正在合成
     /**
      * processItem and useNotification match these values with numeric literals, not by name, so
      * changing a number here needs the same change in those case labels. The fields are not
      * final, which is why the switches cannot use them directly.
      */
     private  static  int STATUS_GENERATE_RETRY = 2 ;
     private  static  int STATUS_GENERATE_FAILED = 3 ;//合成产品失败
     private  static  int STATUS_GENERATE_DONE = 4 ;  //合成完成
     private  static  int STATUS_UPLOADING = 5 ;      //正在上传
     private  static  int STATUS_UPLOAD_FAILED = 6 ;  //上传失败 获取token失败
     private  static  int STATUS_UPLOADING_KEY = 7 ;  //正在上传
     private  static  int STATUS_UPLOAD_ERROR  = 8 ;  //上传失败 文件上传失败
     private  static  int STATUS_UPLOAD_VIDEO_DONE  = 9 ; //文件上传完成
     private  static  int STATUS_SAVE_FAILED   = 10 ;  //保存失败
     private  static  int STATUS_SAVE_DONE   = 11; //保存完毕
     private  static  int STATUS_AUDIT_PASSED   = 12; // 审核通过
     private  static  int STATUS_AUDIT_FAILED   = 13; // 审核失败
     /**
      * Statuses 14 and 15 are set only by requestKs3Token. processItem retries 15 the same way as
      * 6 and has no case for 14.
      */
     private  static  int STATUS_TOKEN_READY = 14 ;  //获取token成功
     private  static  int STATUS_TOKEN_FAILED = 15 ;  //获取token失败

     /**
      * mHandler handles only this message type. resetTimeout and cancelTimeout remove every
      * message with this what, so at most one timeout is pending at a time.
      */
     private final static int MSG_TIMEOUT = 0x200;

     /**
      * Failure notifications stay for 180 000 ms, three minutes, before cancelNotificationDelayed
      * removes them. A finished save uses a fixed 5 000 ms instead.
      */
     private static int NOTIFICATION_DELAY_MS = 180 * 1000;

    /**
     * This handler is bound to the main looper, so timeouts and delayed notification cancels run
     * on the UI thread even when executor or callback threads post them.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIMEOUT:
                    Methods.logInfo(TAG, "60秒超时");
                    handleTimeout(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The item goes into obj so handleTimeout can mark that item failed. arg2 carries the flag,
     * but handleTimeout never reads it.
     */
    private static Message createTimeoutMessage(VideoUploadItem item, int flag) {
        Message message = new Message();
        message.what = MSG_TIMEOUT;
        message.arg2 = flag;
        message.obj = item;
        return message;
    }

    /**
     * Replaces any pending timeout, whichever item it was for, with this one. A delay of 0 makes
     * handleTimeout run at once, which is how the missing-file branches report failure.
     */
    private void resetTimeout(Message message, int delay) {
        mHandler.removeMessages(MSG_TIMEOUT);
        mHandler.sendMessageDelayed(message, delay);
    }


    /**
     * Holder class. The JVM initializes it, and so builds the single instance, on the first
     * getInstance call. The constructor reads the application context, so that first call must
     * come after the application has started.
     */
    static class SingleInstance{
        static VideoUploadUtil instance = new VideoUploadUtil();

        private SingleInstance(){
        }
    }

    public static VideoUploadUtil getInstance(){
        return SingleInstance.instance;
    }


    /**
     * 从视频地址中取出key，回调短视频服务
     */
    private void notifyServiceCallback(VideoUploadItem item,JsonObject serviceCallbackResponse){
        // The short-video service is called only when the save response carries resource_id. The
        // key is cut from item.fullUrl: for ...?key=abc&t=1, the substring from key= gives
        // key=abc&t=1, and taking index 4 up to the & gives abc. For ...?key=abc, the substring
        // from index 4 gives abc. A URL without ? leaves key null. A URL with ? is expected to
        // contain key=.
        if(serviceCallbackResponse!=null){
            if(serviceCallbackResponse.containsKey("resource_id")){
                long resource_id =serviceCallbackResponse.getNum("resource_id");
                String url = item.fullUrl;
                String key = null;
                if(!TextUtils.isEmpty(url)){
                    if(url.contains("?")){
                        key = url.substring(url.indexOf("key="));
                        if(!TextUtils.isEmpty(key)){
                            if(key.contains("&")){
                                key = key.substring(4, key.indexOf("&"));
                            }else{
                                key = key.substring(4);
                            }
                        }
                    }
                }
                // resource_id is passed as its decimal string, together with the item description.
                ServiceProvider.shortVideoCallback(resource_id+"",key,item.desc);
            }
        }
    }



    /**
     * setupProductListener creates this once and registers it with the product loader. Keeping it
     * here means repeated setup calls do not register another listener.
     */
    private VideoProductListener productListener;

    public void setupProductListener(){
        if(productListener==null){
            productListener = new VideoProductListener() {
                // lastTime is shared by all tasks, so the one-second throttle applies across tasks
                // rather than per task.
                long lastTime;
                @Override
                public void onProductProgress(long taskId, int progress) {
                    // Only tasks still present in itemMap get progress notifications. The entry is
                    // removed once the product URL is ready.
                    VideoUploadItem item = VideoQueueHelper.getInstance().itemMap.get(taskId);
                    if(item!=null){
                        // At most one notification is posted per second. Progress reported in
                        // between is dropped, and postNotification also discards any update still
                        // queued.
                        if(System.currentTimeMillis()-lastTime>1000){
                            postNotification(progress,item);
                            lastTime = System.currentTimeMillis();
                            new StringBuilder("progress:").append(progress);
                        }
                    }

                }

                @Override
                public void onProductUrlReady(long taskId, String url) {
                    new StringBuilder("onSuccess:").append(taskId).append(" ").append(url);
                    // The gallery copy and the product-task removal use taskId and url before the
                    // item is taken out of itemMap and requeued.
                    VideoUploadUtil.copyVideoToGallery(url);
                    ModInterface.Loader.getInstance().delProductTask(taskId);
                    // the publisher's item for this task goes up as a finished clip does
                    VideoUploadItem item = VideoQueueHelper.getInstance().itemMap.remove(taskId);
                    if(item!=null){
                        // The composed file becomes the upload source. Resetting the status puts
                        // the item back at the start of the status chain before addTask2 queues it
                        // with its uploadNow choice.
                        item.videoPath = url;
                        item.status = ShortVideoNewUploaderChain.STATUS_INIT;
                        VideoQueueHelper.getInstance().addTask2(item, item.uploadNow);
                    }
                }

                @Override
                public void onProductCompleted(long taskId) {
                    new StringBuilder("onFail:").append(taskId);
                }

                @Override
                public void onProductCancelled(long taskId) {
                    new StringBuilder("onStop:").append(taskId);
                }
            };
            ModInterface.Loader.getInstance().setProductListener(productListener);
        }
    }


    /**
     * Background handler created on first use. Running every notification update on its single
     * thread makes them run one at a time.
     */
    private Handler workHandler;

    private void initWorkHandler (){
        if(workHandler==null){
            // The thread is started once and never quit, so its looper lives as long as the
            // process.
            HandlerThread thread = new HandlerThread("video_handler_thread");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
    }

    /**
     *  刷新队列数据
     */
    private static void refreshQueueData(){
        QueueDataHelper.getInstance().refreshData();
    }
    /**
     * 按状态继续处理：合成、获取上传凭证、上传视频、保存视频信息
     *
     * @param autoUpload 合成后是否立即上传
     */
    private void processItem(final VideoUploadItem item, boolean autoUpload) {
        // A null item is ignored, and isWorking is left unchanged.
        if (item == null) {
            return;
        }
        Methods.logInfo(TAG, ">> begin upload item.status = " + item.status);
        switch (item.status) {
            // The case values are the STATUS_ constants written as literals: 1 matches
            // STATUS_GENERATING, 3 is generate failed, 4 generate done, 6 and 15 token failures, 7
            // key ready, 8 upload error, 9 upload done, 10 save failed and 11 save done. Any other
            // status, such as 2, 5, 12, 13 or 14, does nothing.
            case 1:
                // sourceType 1 skips composition. Without autoUpload, such an item is left waiting
                // and the worker flag is cleared.
                if (item.sourceType == 1 && autoUpload) { // 无需合成，直接获取上传凭证
                    VideoQueueHelper.isWorking = true;
                    requestUploadToken(item);
                } else if (item.sourceType == 1 && !autoUpload) {
                    VideoQueueHelper.isWorking = false;
                } else {  //先合成
                    VideoQueueHelper.isWorking = true;
                    // Composition results come back through generateListener, which continues to
                    // the token request only when autoUpload was true.
                    VideoGenerateUtil.getInstance().startGenerate(item, generateListener, autoUpload);
                }
                break;
            case 3:
                // A failed composition is not retried. The item is removed from the queue and its
                // thumbnail file deleted.
                dropTask2(item);
                break;
            case 4:
                VideoQueueHelper.isWorking = true;
                requestUploadToken(item);
                break;
            case 6: //获取token 失败
            case 15:
                VideoQueueHelper.isWorking = true;
                requestUploadToken(item);
                break;
            case 7: //获取上传key成功，准备上传视频
            case 8: // 上传视频出错
                VideoQueueHelper.isWorking = true;
                uploadWithToken(item);
                break;
            case 9:
            case 10:
                VideoQueueHelper.isWorking = true;
                // A finished upload and a failed save both go straight to saveVideo. That step
                // needs the non-empty videoId recorded by the earlier upload.
                saveVideo(item);
                break;
            case 11:
                break;
            default:
                break;
        }
    }


    /**
     * The Runnable runs on the main looper after the delay. The id is the item's time narrowed to
     * int, so the cancel clears whatever is shown for that item at that moment, including any
     * later update.
     */
    private void cancelNotificationDelayed(final int notifyID, long delay){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationManager manager = (NotificationManager)RenrenApplication.getContext().getSystemService(RenrenApplication.getContext().NOTIFICATION_SERVICE);
                manager.cancel(notifyID);
            }
        },delay);
    }

    /**
     * Acts only while the uploader is available; otherwise it returns before clearing isWorking. A
     * timed-out item gets status 8 with error code 10, the queue is notified, and the upload of
     * that video path is closed.
     */
    private void handleTimeout(Message msg) {
            if(!FileUploader.INSTANCE.available()){
                return;
            }
            if(msg!=null){
                if(msg.obj!=null){
                    VideoUploadItem item = (VideoUploadItem)msg.obj;
                    item.status = STATUS_UPLOAD_ERROR;
                    item.errorCode = 10;
                    VideoQueueHelper.getInstance().updateItem(item);
                    VideoQueueHelper.getInstance().onItemFailed(item);
                    refreshQueueData();
                    FileUploader.INSTANCE.close(item.videoPath);
                }
            }
            // isWorking is cleared even when the message carried no item.
            VideoQueueHelper.isWorking = false;
    }
    //删除任务
    public static void dropTask2(VideoUploadItem item){
        // Static, so both composition failures and processItem can drop an item. If the uploader
        // is unavailable nothing happens and the item stays queued. The queue key is item.time
        // narrowed to int, the same value used as the notification id.
        Methods.logInfo(TAG, ">>>dropTask()");
        if(item==null){
            return;
        }
        if(!FileUploader.INSTANCE.available()){
            return;
        }
            //停止上传视频
            FileUploader.INSTANCE.close(item.videoPath);
            VideoQueueHelper.getInstance().removeItem(Integer.valueOf((int)item.time));
            VideoQueueHelper.isWorking = false;
            // Only the thumbnail file is deleted here. For the video path, the only action is
            // closing its upload in the uploader.
            VideoQueueHelper.getInstance().deleteFile(item.thumbPath);
        }


    /**
     * Receives the composition results started in processItem. auto is the autoUpload value that
     * was passed to startGenerate.
     */
    private VideoGenerateUtil$GenerateListener generateListener = new VideoGenerateUtil$GenerateListener() {
        @Override
        public void onGenerateSuccess(VideoUploadItem item, boolean auto) {
            Methods.logInfo(TAG, ">> onSuccess()");
            // A success without an output path counts as a failure, and the item is dropped.
            if (item != null && !TextUtils.isEmpty(item.videoPath)) {
                if (auto) {
                    requestUploadToken(item);
                } else {
                    // Items marked for manual upload stop after composition and release the worker
                    // flag.
                    VideoQueueHelper.isWorking = false;
                }
            } else {
                Methods.logInfo(TAG, "视频路径为空");
                dropTask2(item);
            }
        }

        @Override
        public void onGenerateFailed(VideoUploadItem item) {
            Methods.logInfo(TAG, ">> onFailed()");
            dropTask2(item);
        }
    };




    /**
     * 在工作线程检查视频文件，准备上传到KS3
     */
    private void uploadToKs3(final VideoUploadItem item) {
        // The file checks and the listener setup run on the queue executor, off the caller's
        // thread.
        QueueManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(item.videoPath)){
                    Methods.logInfo(TAG,"视频地址为空");
                    // A zero-delay timeout sends the missing-file case through handleTimeout,
                    // which sets status 8 with error code 10.
                    resetTimeout(createTimeoutMessage(item,0),0);
                }else if(!new File(item.videoPath).exists()){
                    Methods.logInfo(TAG,"视频文件不存在");
                    resetTimeout(createTimeoutMessage(item,0),0);
                }else {
                    Methods.logInfo(TAG,"视频文件存在，地址： " + item.videoPath);
                    item.status = STATUS_UPLOADING;
                    refreshQueueData();
                    // This listener follows the same status steps as the one in uploadWithToken.
                    // Progress keeps status 5, success with a videoId moves to 9, and an empty
                    // videoId falls to 8.
                    Ks3UploaderListener listener = new Ks3UploaderListener() {
                        long lastTime;
                        @Override
                        public void onFailed(int errorCode, String msg) {
                            Methods.logInfo(TAG,"上传视频 fail "+ msg);
                            item.status = STATUS_UPLOAD_ERROR;
                            item.errorCode = 0;
                            VideoQueueHelper.isWorking = false;
                            VideoQueueHelper.getInstance().updateItem(item);
                            VideoQueueHelper.getInstance().onItemFailed(item);
                            refreshQueueData();
                            // After error code 0 is recorded, this zero-delay timeout also runs
                            // handleTimeout. If the uploader is available, that sets error code 10
                            // and closes the upload.
                            resetTimeout(createTimeoutMessage(item,0),0);
                        }
                        @Override
                        public void onProgress(int progress) {
                            VideoQueueHelper.isWorking = true;
                            if (System.currentTimeMillis() - lastTime > 1000) {
                                lastTime = System.currentTimeMillis();
                                new StringBuilder("upload progress=").append(progress);
                                new StringBuilder("uploadVideoToKS3  upload progress=").append(progress);
                            }
                            if (item.status != STATUS_UPLOADING) {
                                item.status = STATUS_UPLOADING;
                                VideoQueueHelper.getInstance().updateItem(item);
                            }
                        }

                        @Override
                        public void onSuccess(String videoId) {
                            if (!TextUtils.isEmpty(videoId)) {
                                item.videoId = videoId;
                                item.status = STATUS_UPLOAD_VIDEO_DONE;
                                VideoQueueHelper.getInstance().onUploadSuccess(item);
                                VideoQueueHelper.getInstance().updateItem(item);
                                VideoQueueHelper.getInstance().notifyUploadSuccess(item);
                                // Both cover outcomes end in saveVideo. A failed cover only leaves
                                // thumbUrl unset.
                                CoverUploaderListener coverListener = new CoverUploaderListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onFailed() {
                                        saveVideo(item);
                                    }

                                    @Override
                                    public void onSuccess(String coverUrl) {
                                        new StringBuilder("uploadCover = ").append(coverUrl);
                                        item.thumbUrl = coverUrl;
                                        saveVideo(item);
                                    }
                                };

                                cancelTimeout();
                            }
                            // This check also runs after a success, so an empty videoId is caught
                            // here while the status is still 5.
                            if (item.status != STATUS_UPLOAD_VIDEO_DONE) {
                                VideoQueueHelper.isWorking = false;
                                item.status = STATUS_UPLOAD_ERROR;
                                refreshQueueData();
                                VideoQueueHelper.getInstance().updateItem(item);
                            }
                            Methods.logInfo(TAG,"上传视频 success Video Id: "+ videoId);
                        }
                    };
                }
            }
        });
    }

    /**
     * request Token of Ks3 Platform Storage
     */
    private Ks3TokenResponse requestKs3Token(final VideoUploadItem item) {
        // The item is marked uploading before the handler is returned. A response with no error
        // and a non-empty token stores the token and ts (as a decimal string) and saves the item
        // as status 14. Every other outcome, including an exception, ends as status 15 with error
        // code 100.
        item.status = STATUS_UPLOADING;
        refreshQueueData();
        return new Ks3TokenResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable exception) {
                if (response != null && response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject)response;

                    if (Methods.noError(request, jsonObject) && jsonObject != null) {
                        long ts = jsonObject.getNum("ts");
                        token = jsonObject.getString("token");
                        if(!TextUtils.isEmpty(token)){
                            item.status = STATUS_TOKEN_READY;
                            item.token = token;
                            item.ts = String.valueOf(ts);
                            VideoQueueHelper.getInstance().saveItem(item);
                        }
                    }
                }

                // The test is on the status, so any path that did not reach 14 lands in the
                // failure branch.
                if(item.status!=STATUS_TOKEN_READY){ //获取token失败
                    VideoQueueHelper.isWorking = false;
                    item.status = STATUS_TOKEN_FAILED;
                    item.errorCode = 100;
                    VideoQueueHelper.getInstance().updateItem(item);
                    VideoQueueHelper.getInstance().onItemFailed(item);
                    refreshQueueData();
                }
            }
        };

    }

    //扫描文件 拷贝录像到公共文件夹 更新图库
    private static void copyVideoToGallery(String url){
        // Each copy is named with the current time in milliseconds, so repeated calls do not
        // overwrite earlier copies.
        String targetPath=  Methods.getVideoSaveDir()+"/shortVideo_"+System.currentTimeMillis()+".mp4";
        FileUtils.copyFile(new File(url), new File(targetPath));
        /* ----------- 发送广播通知媒体库扫描文件 */
        RenrenApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(targetPath))));
    }

    /**
     * Returns null when the URL has no query string. For key=abc&t=1 it returns abc. For key=abc
     * with no &, it returns the whole key=abc, which differs from the trimming in
     * notifyServiceCallback.
     */
    private static String extractKeyParam(String url){
        String key = null;
        if(!TextUtils.isEmpty(url)){
            if(url.contains("?")){
                key = url.substring(url.indexOf("key="));
                if(!TextUtils.isEmpty(key)){
                    if(key.contains("&")){
                        key = key.substring(4, key.indexOf("&"));
                    }
                }
            }
        }
        return key;
    }

    /**
     * Uploads the video file with item.ts and item.token on the queue executor. A missing path or
     * file fails at once through a zero-delay timeout. Otherwise a 60 s timeout is armed before
     * the upload starts. On success it stores videoId, moves to status 9 and hands on to
     * uploadThumbnail, whose callbacks both continue to saveVideo.
     */
    private void uploadWithToken(final VideoUploadItem item){
        Methods.logInfo(TAG,">> uploadWithToken");
        QueueManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // With the uploader unavailable, the item is marked status 8 without calling
                // onItemFailed, and no timeout is armed.
                if(!FileUploader.INSTANCE.available()){
                    VideoQueueHelper.isWorking = false;
                    item.status= STATUS_UPLOAD_ERROR;
                    refreshQueueData();
                    VideoQueueHelper.getInstance().updateItem(item);
                    return;
                }

                if(TextUtils.isEmpty(item.videoPath)){
                    Methods.logInfo(TAG,"视频地址为空");
                    resetTimeout(createTimeoutMessage(item,0),0);
                }else if(!new File(item.videoPath).exists()){
                    Methods.logInfo(TAG,"视频文件不存在");
                    resetTimeout(createTimeoutMessage(item,0),0);
                }else {
                    Methods.logInfo(TAG,"视频文件存在，地址： " + item.videoPath);
                    // The timeout is armed before the status change and the upload call, so a hang
                    // anywhere after this point still ends in handleTimeout.
                    resetTimeout(createTimeoutMessage(item,0),UPLOAD_TIMEOUT_MS);
                    item.status = STATUS_UPLOADING;
                    refreshQueueData();
                    if(!FileUploader.INSTANCE.available()){
                        return;
                    }
                    FileUploader.UploadListener listener = new FileUploader.UploadListener() {
                        long lastTime;
                        @Override
                        public void onProgress(int progress) {
                            // Each progress callback sets isWorking again. If another path changed
                            // the status, it writes status 5 back to the queue.
                            VideoQueueHelper.isWorking = true;
                            if(System.currentTimeMillis()-lastTime>1000){
                                lastTime = System.currentTimeMillis();
                                new StringBuilder("upload progress=").append(progress);
                            }
                            if(item.status!=STATUS_UPLOADING){
                                item.status=STATUS_UPLOADING;
                                VideoQueueHelper.getInstance().updateItem(item);
                            }
                        }

                        @Override
                        public void onSuccess(String videoId) {
                            if(!TextUtils.isEmpty(videoId)){
                                item.videoId = videoId;
                                item.status = STATUS_UPLOAD_VIDEO_DONE;
                                VideoQueueHelper.getInstance().onUploadSuccess(item);
                                VideoQueueHelper.getInstance().updateItem(item);
                                VideoQueueHelper.getInstance().notifyUploadSuccess(item);

                                //upload thumbnail
                                uploadThumbnail(item);


                                // The timeout is cancelled only after the thumbnail upload has
                                // started, and only when videoId was non-empty. In the empty case
                                // the timer stays armed.
                                cancelTimeout();
                            }
                                if(item.status!=STATUS_UPLOAD_VIDEO_DONE){
                                    VideoQueueHelper.isWorking = false;
                                    item.status= STATUS_UPLOAD_ERROR;
                                    refreshQueueData();
                                    VideoQueueHelper.getInstance().updateItem(item);
                                }
                            Methods.logInfo(TAG,"上传视频 success Video Id: "+videoId);
                        }

                        @Override
                        public void onFailed(int errorCode, String msg) {
                            Methods.logInfo(TAG,"上传视频 fail "+msg);
                            item.status = STATUS_UPLOAD_ERROR;
                            // Unlike the other upload listener, this one keeps the uploader's own
                            // error code and cancels the timeout instead of firing it.
                            item.errorCode = errorCode;
                            VideoQueueHelper.isWorking = false;
                            VideoQueueHelper.getInstance().updateItem(item);
                            VideoQueueHelper.getInstance().onItemFailed(item);
                            refreshQueueData();
                            cancelTimeout();
                        }
                    };
                    // The fifth and sixth arguments are the ts and token that requestKs3Token
                    // stores. The user id is sent as a decimal string.
                    FileUploader.INSTANCE.uploadVideo(RenrenApplication.getContext(), "YOUR_KS3_APP_ID", "YOUR_KS3_APP_KEY", "" + Variables.user_id,
                            item.ts , item.token, item.videoPath, false, listener);
                }
            }
        });

    }

    /**
     * Builds a cover listener whose two outcomes both lead to saveVideo. thumbUrl is kept only on
     * success.
     */
    public final void uploadThumbnailByService(final VideoUploadItem item){
        CoverUploaderListener coverListener = new CoverUploaderListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailed() {
                saveVideo(item);
            }

            @Override
            public void onSuccess(String coverUrl) {
                new StringBuilder("uploadCover = ").append(coverUrl);
                item.thumbUrl = coverUrl;
                saveVideo(item);
            }
        };
    }

    /**
     * Uploads item.thumbPath with the video's token, the current time in milliseconds and type 2.
     * Both outcomes call saveVideo, so a failed cover never blocks saving. Only the success path
     * sets thumbUrl.
     */
    public final void uploadThumbnail(final VideoUploadItem item){
        FileUploader.INSTANCE.uploadFile(RenrenApplication.getContext(), "YOUR_KS3_APP_ID", "YOUR_KS3_APP_KEY", "" + Variables.user_id,
                "" + System.currentTimeMillis(), item.token, item.thumbPath, 2, new FileUploader.UploadListener() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(String coverUrl) {
                        new StringBuilder("uploadCover = ").append(coverUrl);
                        item.thumbUrl = coverUrl;
                        saveVideo(item);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        saveVideo(item);
                    }
                });
    }

    /**
     * 保存视频信息
     */
    final void saveVideo(VideoUploadItem item) {
        // Without a videoId there is nothing to save, so the item is marked status 10 at once.
        if (item == null || TextUtils.isEmpty(item.videoId)) {
            Methods.logInfo(TAG, ">> saveVideo item 为空 或者 videoId为空");
            VideoQueueHelper.isWorking = false;
            item.status = STATUS_SAVE_FAILED;
            VideoQueueHelper.getInstance().updateItem(item);
            refreshQueueData();
            return;
        }
        // Save response handling: result 1 means saved, status 11. error_code 10 with the
        // audit-rejected message means status 13 with error code 11. Anything else, including a
        // null response, becomes status 10 with error code 101.
        INetResponse response=new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue res, Throwable e) {
                if (res != null && res instanceof  JsonObject) {
                    JsonObject jsonObject = (JsonObject)res;
                    if (Methods.noError(req,jsonObject)) {
                        if (jsonObject != null) {
                            if (jsonObject.containsKey("result")) {
                                if (jsonObject.getNum("result") == 1) {
                                    if(!TextUtils.isEmpty(item.fullUrl)){
                                        // The service callback runs only for items that have a
                                        // fullUrl, and it runs before the status and queue
                                        // updates.
                                        notifyServiceCallback(item,jsonObject);
                                    }
                                    VideoQueueHelper.isWorking = false;
                                    item.status = STATUS_SAVE_DONE;
                                    VideoQueueHelper.getInstance().updateItem(item);
                                    // onItemSaved is keyed by item.time, the same value used for
                                    // notification ids.
                                    VideoQueueHelper.getInstance().onItemSaved(item.time);
                                    refreshQueueData();

                                }
                            }
                        }
                    } else {
                        if (jsonObject != null) {
                            if (jsonObject.containsKey("error_code")) {
                                long error_code = jsonObject.getNum("error_code");
                                String error_msg = null;
                                if (jsonObject.containsKey("error_msg")) {
                                    error_msg = jsonObject.getString("error_msg");
                                }
                                if (error_code == 10 && !TextUtils.isEmpty(error_msg) && "审核不通过".equals(error_msg)  ) {
                                    VideoQueueHelper.isWorking = false;
                                   item.status = STATUS_AUDIT_FAILED;
                                    item.errorCode = 11;
                                    VideoQueueHelper.getInstance().updateItem(item);
                                    VideoQueueHelper.getInstance().onItemFailed(item);
                                    refreshQueueData();
                                }
                            }
                        }
                    }
                }

                // Fallback: any outcome that did not reach 11 or 13 counts as a save failure, so
                // an unexpected result value lands here too.
                if(item.status!=VideoUploadUtil.STATUS_SAVE_DONE&&item.status!=VideoUploadUtil.STATUS_AUDIT_FAILED) {
                    VideoQueueHelper.isWorking = false;
                    item.status = STATUS_SAVE_FAILED;
                    item.errorCode = 101;
                    VideoQueueHelper.getInstance().updateItem(item);
                    VideoQueueHelper.getInstance().onItemFailed(item);
                    refreshQueueData();

                }
            }
        };
    }


    /**
     * 向Server端请求上传Token
     * */
    public final void requestUploadToken(final VideoUploadItem item) {
        // Status 5 is set before the request, so the queue shows the item as busy while it waits.
        // The request body carries only userId. A response with a non-empty bucketName moves the
        // item to status 7 and saves objectKey and bucketName; from there processItem runs
        // uploadWithToken.
        item.status = STATUS_UPLOADING;
        refreshQueueData();

        INetResponseWrapper rsp = new INetResponseWrapper() {

            @Override
            public void onSuccess(INetRequest request, JsonObject response) {
                if (response != null) {
                    String bucket = response.getString("bucketName");
                    // A missing objectKey reads as 0 and becomes the string "0", which passes the
                    // emptiness test below. In practice bucketName decides the outcome.
                    String obj = String.valueOf(response.getNum("objectKey", 0));
                    if (!TextUtils.isEmpty(bucket) && !TextUtils.isEmpty(obj)) {
                        item.status = STATUS_UPLOADING_KEY;
                        item.objectKey = obj;
                        item.bucketName = bucket;
                        VideoQueueHelper.getInstance().saveItem(item);
                    }
                }
                // A success response without the fields and a transport failure both end as status
                // 6 with error code 104.
                if(item.status != STATUS_UPLOADING_KEY){
                    VideoQueueHelper.isWorking = false;
                    item.status = STATUS_UPLOAD_FAILED;
                    item.errorCode = 104;
                    VideoQueueHelper.getInstance().updateItem(item);
                    VideoQueueHelper.getInstance().onItemFailed(item);
                    refreshQueueData();
                }
            }
            @Override
            public void onFailed(INetRequest request, JsonValue response, Throwable throwable) {
                // super.onFailed runs first, then the status check. A request that already reached
                // 7 is not downgraded.
                super.onFailed(request, response, throwable);
                if(item.status!=STATUS_UPLOADING_KEY){
                    VideoQueueHelper.isWorking = false;
                    item.status = STATUS_UPLOAD_FAILED;
                    item.errorCode = 104;
                    VideoQueueHelper.getInstance().updateItem(item);
                    VideoQueueHelper.getInstance().onItemFailed(item);
                    refreshQueueData();
                }
            }
        };
        JSONObject object = new JSONObject();
        try {
            object.put("userId",Variables.user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UploadServiceProvider.requestUploadParams(object,rsp);
    }

    //视频上传通知
    private NotificationManager notificationManager;
    /**
     * One RemoteViews and one Notification are shared by every item. useNotification rewrites
     * their fields before each notify, and postNotification runs those updates one at a time on
     * the work thread.
     */
    private RemoteViews notificationView;
    private Notification notification;
    public VideoUploadUtil() {
        notificationView = new RemoteViews(RenrenApplication.getContext().getPackageName(), R.layout.layout_custom_video_notification);
        notification = new NotificationCompat.Builder(RenrenApplication.getContext()).setSmallIcon(R.drawable.long_video_tab_video_icn).getNotification();
        notification.contentView = notificationView;
        notificationManager = (NotificationManager) RenrenApplication.getContext().getSystemService(RenrenApplication.getContext().NOTIFICATION_SERVICE);
    }

    /**
     * Progress is clamped to 100. The status picks the title and icon: 1 and 2 show composition
     * progress, 5, 7 and 9 upload progress, 6, 8, 10 and 13 a failure, 11 done and 12 audit
     * passed. Other statuses, such as 14 and 15, leave the title null and use the default icon.
     */
    public final void useNotification(int progress, VideoUploadItem item) {
        if (progress > 100) {
            progress = 100;
        }
        new StringBuilder("useNotification status=").append(item.status).append(" progress=").append(progress);
        String title=null;
        int id = R.drawable.renrencamera_video_update_loading;
        switch (item.status) {
            case 2:
            case 1:
                title = "视频合成中  " + progress + "%";
                break;
            case 4:
                title =  "视频合成完成";
                break;
            case 3:
                title = "视频合成失败";
                break;
            case 5:
            case 9:
            case 7:
                title = "视频上传中  " + progress + "%";
                break;
            case 6:
                case 13 :
                case 10 :
                case 8:
                id = R.drawable.renrencamera_video_update_failed;
                title = "上传失败!";
                break;
            case 11:
                id = R.drawable.renrencamera_video_update_success;
                title =  "上传完毕";
                break;
            case 12: //审核通过提示
                id = R.drawable.renrencamera_video_update_success;
                title =  "审核通过";
                break;
            default:
                id = R.drawable.long_video_tab_video_icn;
                break;
        }

        Intent clickIntent = new Intent(RenrenApplication.getContext(), QueueBroadcastReceiver.class);
        // Only saved or audit-passed items ask the receiver to show the video list when tapped.
        if(item.status==STATUS_SAVE_DONE || item.status ==STATUS_AUDIT_PASSED){
            clickIntent.putExtra("isShowVideoList",true);
        }else {
            clickIntent.putExtra("isShowVideoList",false);
        }
        clickIntent.setAction("com.meltavex.android.QUEUE_NOTIFICATION");
        clickIntent.setFlags(0);

        // Request code 0 with FLAG_UPDATE_CURRENT makes all items share one PendingIntent, whose
        // extra is replaced by the latest update.
        PendingIntent pending = PendingIntent.getBroadcast(RenrenApplication.getContext(), 0, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        notificationView.setTextViewText(R.id.notification_title_item_textview, title);
        notificationView.setProgressBar(R.id.notification_progressBar_item, 100, progress, false);
        notificationView.setImageViewResource(R.id.notification_logo_imageView, id);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = pending;
        notification.tickerText = title;
        // The id is item.time narrowed to int, so each item updates its own notification entry.
        notificationManager.notify((int)item.time, notification);

        // Failure statuses 6, 15, 8, 10 and 3 are removed after three minutes. Status 13 is not in
        // this list and is not cancelled here.
        if(item.status == STATUS_UPLOAD_FAILED || item.status==STATUS_TOKEN_FAILED|| item.status==STATUS_UPLOAD_ERROR|| item.status==STATUS_SAVE_FAILED || item.status == STATUS_GENERATE_FAILED  ){
            cancelNotificationDelayed((int) item.time,NOTIFICATION_DELAY_MS);
        }
        if(item.status==STATUS_SAVE_DONE){
            // A saved item's notification is removed after 5 000 ms.
            int delay  = 5*1000;
            cancelNotificationDelayed((int) item.time,delay);
        }
        Methods.logInfo(TAG,"Notification  time = "+item.time +"  title : " + title + "  状态： "+ item.status );
    }

    /**
     * Drops every queued update, including those for other items, before posting this one. When
     * updates arrive faster than the work thread runs them, only the newest is shown.
     */
    public final void postNotification(final int progress, final VideoUploadItem item){
        if(workHandler==null){
            initWorkHandler();
        }
        workHandler.removeCallbacksAndMessages(null);
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                useNotification(progress,item);
            }
        });
    }

    /**
     * Removes every pending timeout, not only the one for a particular item.
     */
    public final void cancelTimeout(){
        mHandler.removeMessages(MSG_TIMEOUT);
    }


}
