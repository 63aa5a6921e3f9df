/*
 * Keeps an in-memory and stored queue of sound and photo upload requests, sends each one through a
 * Net_TaskManager, and reacts to the results. addRequest puts a request in requestMap and its id
 * in requestIds. processQueue then walks the ids in insertion order: it calls sendRequest for
 * queued or failed entries, and showShareDialog for uploaded entries that still have share
 * targets. The task manager calls back onResult, which decodes the JSON body and passes it to
 * handleUploadResponse; that stores the returned URLs, moves the request to success, failure or
 * sharing, and removes finished requests with their files. Each status change goes through
 * notifyUploadState, which stores the state through QueueSoundPhotoDAO, posts a system
 * notification and informs both listeners.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.QueueSoundPhotoDAO;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.queue.QueueBroadcastReceiver;
import com.meltavex.mobile.android.queue.QueueCommend;
import com.meltavex.mobile.android.queue.QueueDataHelper;
import com.meltavex.mobile.android.queue.ThirdSharePhotoDialog;
import com.meltavex.mobile.android.service.GetVoiceIdReceiver;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.FileTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 处理 sound 队列，复用了原有队列的存储和分享功能
 * 单例模式
 */
public class SoundQueueHelper implements NetMessageUpdata {

    /**
     * 加入队列
     */
    public static final int STATE_QUEUED = 1;

    /**
     * 发送中
     */
    public static final int STATE_SENDING = 2;

    /**
     * 发送成功
     */
    public static final int STATE_SUCCESS = 3;

    /**
     * 发送失败
     */
    public static final int STATE_FAILED = 4;

    /**
     * 取消或者放弃重试
     */
    public static final int STATE_CANCELLED = 5;

    /**
     * 正在等待分享
     */
    public static final int STATE_SHARING = 6;


    /**
     * 分享成功
     */
    public static final int STATE_SHARED = 7;

    private static final String TAG = "SoundQueueHelperLog";

    /**
     * Resource ids compared with Message.what in onResult: a match with either one makes
     * handleUploadResponse broadcast the voice id, while any other value does not.
     */
    private final int uploadPicId = R.id.sound_queue_upload_pic;
    private final int uploadSoundId = R.id.sound_queue_upload_sound;

    /**
     * Created lazily by sendRequest on the first send; every task it creates reports back to this
     * object's onResult.
     */
    private Net_TaskManager taskManager;
    private final int retryLimit = 10;
    private final int queueLimit = 20;
    /**
     * Error texts that onResult picks for non-success result codes; onResult only reads them, so
     * errMsg can still be null on those paths, which is why the success test also checks
     * resultCode.
     */
    private String mainMessage;
    private String fallbackMessage;
    /**
     * The single shared instance, set by getInstance on its first call.
     */
    public static SoundQueueHelper instance = null;

    /**
     * Guards changes to requestMap, and to requestIds in cancelRequest and clearQueue, against the
     * readers in getPendingRequests and processQueue; it also makes sendRequest's status check and
     * switch to sending a single step.
     */
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Only one feed listener is kept; setFeedListener replaces any earlier one, and
     * notifyFeedListener skips the call when this is null.
     */
    private SoundFateFeedListener feedListener = null;
    /**
     * Receives onUpdate on the main thread after every notifyFeedListener call, whatever the event
     * code.
     */
    private SoundTaskListener taskListener = null;
    /**
     * While true, handleUploadResponse shows the raw error JSON as a long toast.
     */
    private boolean showToast = true;
    /**
     * Application context from RenrenApplication, used for notifications, resources and every DAO
     * call.
     */
    private Context context;

    /**
     * 消息队列
     */
    private Map<Long, Http_RequestData> requestMap = Collections
            .synchronizedMap(new LinkedHashMap<Long, Http_RequestData>());

    /**
     * 按顺序保存requestId,然后在消息队列中根据requestId 取数据
     */
    private ArrayList<Long> requestIds = new ArrayList<Long>();

    /**
     * Ids of requests handed to the task manager, stored as decimal strings, for example "42" for
     * id 42; sendRequest adds each id at most once.
     */
    private ArrayList<String> sendingIds = new ArrayList<String>();

    /**
     * Bound to the main looper, so the delayed notification cancel and the onUpdate callbacks run
     * on the UI thread whichever thread calls in.
     */
    private Handler handler;

    //设置状态监听接口
    public interface SoundFateFeedListener {
        // onQueued/onSending/onCancelled go to the hooks onAdd/onStart/onDrop unless overridden
        public default void onQueued(Http_RequestData request) {
            onAdd(request);
        }

        public default void onSending(Http_RequestData request) {
            onStart(request);
        }

        /**
         * Required: called for event 8, sent when notifyUploadState records STATE_SUCCESS.
         */
        public void onSuccess(Http_RequestData request);

        /**
         * Required: called for event 9, sent when notifyUploadState records STATE_FAILED.
         */
        public void onFailed(Http_RequestData request);

        public default void onCancelled(Http_RequestData request) {
            onDrop(request);
        }

        /** 进入队列 */
        public default void onAdd(Http_RequestData request) {
        }

        /** 开始发送 */
        public default void onStart(Http_RequestData request) {
        }

        /** 被取消 */
        public default void onDrop(Http_RequestData request) {
        }
    }

    /** 队列里任一任务状态变化时回调，在主线程 */
    public interface SoundTaskListener {
        /**
         * Posted through the main-looper handler, so it runs later on the main thread, after
         * notifyFeedListener has returned.
         */
        void onUpdate();
    }

    /**
     * Keeps one listener; a second call replaces the first, and null turns the updates off.
     */
    public void setListener(SoundTaskListener listener) {
        this.taskListener = listener;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private SoundQueueHelper() {
        context = RenrenApplication.getContext();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Does nothing when the task, its request, its Sound_Pic_Data or the URL is missing; otherwise
     * it sets the URL on the in-memory data and writes it to the stored row for the same request
     * id.
     */
    private void updateTaskSoundUrl(NetTask task, String soundUrl) {
        if (task != null && task.getRequest() != null && task.getRequest().getSoundPicData() != null && !TextUtils.isEmpty(soundUrl)) {
            Sound_Pic_Data data = task.getRequest().getSoundPicData();
            data.soundUrl = soundUrl;
            saveSoundUrl(task.getRequest().getRequestId(), soundUrl);
        }
    }

    /**
     * 显示分享界面
     */
    private void showShareDialog(final long requestId, final Sound_Pic_Data sounddata) {
        // 当前没有activity显示,return
        if (VarComponent.getCurrentActivity() == null) {
            // Without a visible activity no dialog is shown and the monitor flag is left alone;
            // the request keeps its success or sharing status, so processQueue can offer the
            // dialog again later.
            return;
        }

        // 已有分享dialog在显示时等待，否则标记为正在显示
        synchronized (QueueCommend.monitor) {
            // Loops rather than waiting once, so a wakeup while another dialog still holds the
            // flag goes back to waiting; the calling thread blocks until a cancel, or the delayed
            // release after a dismiss, clears the flag.
            while (QueueCommend.running) {
                try {
                    QueueCommend.monitor.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Set while the monitor is still held, so only one waiting caller claims the dialog
            // slot at a time.
            QueueCommend.running = true;

            // Dialogs must be built and shown on the UI thread; the current activity is looked up
            // again inside the runnable.
            VarComponent.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ThirdSharePhotoDialog thirdSharePhotoDialog = new ThirdSharePhotoDialog(
                            VarComponent.getCurrentActivity(), R.style.share_dialog);
                    thirdSharePhotoDialog.setShareClickListener(new ThirdSharePhotoDialog.ShareClickListener() {
                        @Override
                        public void onShareClick() {
                            // The widest combination is checked first: with all three flags set
                            // the first branch wins, with two flags the matching pair branch runs,
                            // and with one flag the single-target branch runs; with no flag set
                            // nothing runs.
                            if (sounddata.shareWx && sounddata.shareWb && sounddata.shareQq) {
                                shareToThirdParty(requestId, sounddata, "wx_wb_qq");
                            } else if (sounddata.shareWx && sounddata.shareWb) {
                                shareToWxWb(requestId, sounddata);
                            } else if (sounddata.shareWx && sounddata.shareQq) {
                                shareToThirdParty(requestId, sounddata, "wx_qq");
                            } else if (sounddata.shareWb && sounddata.shareQq) {
                                shareToThirdParty(requestId, sounddata, "qq_wb");
                            } else if (sounddata.shareWb) {
                                shareToWbWeb(requestId, sounddata);
                            } else if (sounddata.shareWx) {
                                shareToPyq(requestId, sounddata);
                            }else if (sounddata.shareQq) {
                                shareToThirdParty(requestId, sounddata, "qq");
                            }
                        }
                    });
                    // A cancel drops the request from the queue, deleting its stored row and
                    // files, and frees the dialog slot at once.
                    thirdSharePhotoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            ((ThirdSharePhotoDialog) dialog).cancelTimer();
                            // Dialog.cancel also dismisses, so the dismiss listener runs
                            // afterwards; its second removeSoundRequest finds no map entry and
                            // does nothing.
                            removeSoundRequest(requestId, true);
                            QueueDataHelper.getInstance().refreshData();
                            // Cleared before notifyAll, so woken waiters see false and leave their
                            // loop.
                            QueueCommend.running = false;
                            synchronized (QueueCommend.monitor) {
                                QueueCommend.monitor.notifyAll();
                            }
                        }
                    });
                    thirdSharePhotoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ((ThirdSharePhotoDialog) dialog).cancelTimer();
                            // Same removal as on cancel; if the cancel listener has already run,
                            // the entry is gone and this call has no effect.
                            removeSoundRequest(requestId, true);
                            QueueDataHelper.getInstance().refreshData();
                            // 10秒钟以后再通知其他的dialog可以显示
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs 10000 ms after the dismiss, so the next waiting share
                                    // dialog can appear no sooner than ten seconds later.
                                    QueueCommend.running = false;
                                    synchronized (QueueCommend.monitor) {
                                        QueueCommend.monitor.notifyAll();
                                    }
                                }
                            }, 10000);
                        }
                    });
                    // Touches outside the dialog do not close it, so it ends only through its own
                    // controls or a cancel.
                    thirdSharePhotoDialog.setCanceledOnTouchOutside(false);
                    thirdSharePhotoDialog.show();
                    // Sets the window width to the display width so the dialog spans the screen.
                    Display display = VarComponent.getCurrentActivity().getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp = thirdSharePhotoDialog.getWindow().getAttributes();
                    lp.width = display.getWidth();
                    thirdSharePhotoDialog.getWindow().setAttributes(lp);
                }
            });
        }
    }

    /**
     * 构造分享到指定第三方平台的参数
     */
    final void shareToThirdParty(final long requestId, final Sound_Pic_Data sounddata, String type) {

        // Returns before building anything when no image URL has been stored, for example when the
        // upload response had no img_large.
        final String img_url = sounddata.getImageUrl();
        if (TextUtils.isEmpty(img_url)) {
            return;
        }
        final String title = sounddata.getTextContent();
        final Bundle bundle = new Bundle();
        bundle.putString("type", "photo");
        bundle.putString("share_to", type);
        bundle.putInt("share_type", 8);
        bundle.putString("title", title);
        bundle.putString("img_url", img_url);
        // The photo id from the upload response fills both photo_id and source_id; share_to
        // carries the combination picked in showShareDialog, for example "wx_qq" when only shareWx
        // and shareQq are set.
        bundle.putLong("photo_id", sounddata.sortKey);
        bundle.putLong("source_id", sounddata.sortKey);
        bundle.putLong("onwerid", Variables.user_id);
        bundle.putString("from", "dtfb");

    }

    /**
     * 构造微信加微博分享的参数
     */
    final void shareToWxWb(final long requestId, final Sound_Pic_Data sounddata) {
        // Reads the imageUrl field directly where the other builders call getImageUrl; an empty
        // value returns early in the same way.
        final String img_url = sounddata.imageUrl;
        if (TextUtils.isEmpty(img_url)) {
            return;
        }
        final String title = sounddata.getTextContent();
        final Bundle bundle = new Bundle();
        bundle.putString("type", "photo");
        bundle.putString("share_to", "wx_wb");
        bundle.putInt("share_type", 8);
        bundle.putString("title", title);
        bundle.putString("img_url", img_url);
        bundle.putLong("photo_id", sounddata.sortKey);
        bundle.putLong("source_id", sounddata.sortKey);
        bundle.putLong("onwerid", Variables.user_id);
        bundle.putString("from", "dtfb");

    }

    /**
     * 构造朋友圈分享的参数
     */
    final void shareToPyq(final long requestId, final Sound_Pic_Data sounddata) {

        // Chosen when shareWx is the only flag set; builds the same photo keys with share_to
        // "pyq".
        final String img_url = sounddata.getImageUrl();
        if (TextUtils.isEmpty(img_url)) {
            return;
        }
        final String title = sounddata.getTextContent();
        final Bundle bundle = new Bundle();
        bundle.putString("type", "photo");
        bundle.putString("share_to", "pyq");
        bundle.putInt("share_type", 8);
        bundle.putString("title", title);
        bundle.putString("img_url", img_url);
        bundle.putLong("photo_id", sounddata.sortKey);
        bundle.putLong("source_id", sounddata.sortKey);
        bundle.putLong("onwerid", Variables.user_id);
        bundle.putString("from", "dtfb");

    }

    /**
     * 构造分享到微博的参数
     */
    final void shareToWbWeb(final long requestId, final Sound_Pic_Data sounddata) {

        // Chosen when shareWb is the only flag set; builds the same keys as the other builders
        // with share_to "wb_web".
        final String img_url = sounddata.getImageUrl();
        if (TextUtils.isEmpty(img_url)) {
            return;
        }
        final String title = sounddata.getTextContent();
        final Bundle bundle = new Bundle();
        bundle.putString("type", "photo");
        bundle.putString("from", "dtfb");
        bundle.putString("share_to", "wb_web");
        bundle.putInt("share_type", 8);
        bundle.putString("title", title);
        bundle.putString("img_url", img_url);
        bundle.putLong("photo_id", sounddata.sortKey);
        bundle.putLong("source_id", sounddata.sortKey);
        bundle.putLong("onwerid", Variables.user_id);

    }

    /**
     * 保存大图的地址和照片id
     */
    private void saveImageUrl(long mRequestId, String mImageUrl,
                              long sortKey) {
        // A NotFoundDAOException is printed and swallowed, so callers cannot tell whether the row
        // changed.
        try {
            QueueSoundPhotoDAO dao = (QueueSoundPhotoDAO) DAOFactory
                    .getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
            dao.updateImageUrlByRequestId(context, mRequestId, mImageUrl, sortKey);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 保存发送状态
     */
    private void saveSendStatus(long mRequestId, int sendStatus) {
        // Writes the numeric STATE_ value to the row for this request id; a NotFoundDAOException
        // is printed and swallowed.
        try {
            QueueSoundPhotoDAO dao = (QueueSoundPhotoDAO) DAOFactory
                    .getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
            dao.updateSendStatusByRequestId(context, mRequestId, sendStatus);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据用户id更新发送状态
     */
    private void saveSendStatusForUser(int sendStatus) {
        // Unlike saveSendStatus this takes no request id and leaves the choice of rows to the DAO;
        // clearQueue uses it to mark stored requests cancelled before clearing the table.
        try {
            QueueSoundPhotoDAO dao = (QueueSoundPhotoDAO) DAOFactory
                    .getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
            dao.updateSendStatusByUserId(context, sendStatus);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from updateTaskSoundUrl after the in-memory sound URL is set; errors are printed and
     * swallowed.
     */
    private void saveSoundUrl(long mRequestId, String soundUrl) {
        try {
            QueueSoundPhotoDAO dao = (QueueSoundPhotoDAO) DAOFactory
                    .getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
            dao.updateSoundUrlByRequestId(context, mRequestId, soundUrl);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据状态向用户展示通知
     */
    private void notifyUploadState(Http_RequestData mRequest, int state,
                                   long mRequestId) {
        // getPicPath returns a single space when there is no picture path, so this log never
        // prints null.
        Methods.logInfo(TAG, ">> userNotification PicPath = " + getPicPath(mRequest));

        boolean hasPic = false;
        Sound_Pic_Data sounddata = null;

        if (mRequest != null) {

            sounddata = mRequest.getSoundPicData();
            if (sounddata != null && sounddata.getPicPath() != null
                    && !TextUtils.isEmpty(sounddata.getPicPath())) {
                hasPic = true;
            }

        }
        // The status is written to memory and storage before the notification is built, for every
        // state, including those that show no text.
        mRequest.setSendStatus(state);
        saveSendStatus(mRequestId, state);


        // The long id is narrowed to int to serve as the notification id; for example 4294967301
        // becomes 5, so ids that differ by a multiple of 2^32 share one notification.
        int requestId = (int) mRequest.requestId;

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the earlier notification for this id first, so each state replaces the last one
        // rather than stacking on it.
        notificationManager.cancel(requestId);
        // Only STATE_SUCCESS schedules the delayed cancel and sets isSendSuccess to true in the
        // broadcast intent.
        boolean needSeedBroadCast = (state == STATE_SUCCESS);

        // 发送成功时延时取消notification
        scheduleCancelNotification(needSeedBroadCast,
                requestId);

        // Default small icon, kept for STATE_SUCCESS and STATE_SHARED; the other cases replace it.
        int icon = R.drawable.v_5_6_notify_sucess_3_small;
        CharSequence tickerText = null;// 状态栏显示的通知文本提示
        CharSequence contentTitle = context.getResources().getString(
                R.string.widget_name);// 通知栏标题
        CharSequence contentText = null;// 通知栏内容
        long when = System.currentTimeMillis();// 通知产生的时间，会在通知信息里显示
        Bitmap large = null;
        // Each case picks the ticker text (reused as the content text), a large icon and the feed
        // event; for STATE_SHARING and STATE_SHARED without a picture the text stays null.
        switch (state) {

            // STATE_QUEUED and any unknown state land here, which only clears the icon and sends
            // no feed event.
            case STATE_QUEUED:
            default: {
                icon = 0;
                break;
            }
            // 发送成功
            case STATE_SUCCESS: {
                tickerText = hasPic ? context.getResources().getString(
                        R.string.sound56_uploadnotify_sucess) : context
                        .getResources().getString(
                                R.string.sound56_upload_sound_notify_sucess);
                contentText = tickerText;
                large = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.v_5_6_notify_sucess_3_);
                // Feed event 8 reaches SoundFateFeedListener.onSuccess and also triggers a queue
                // refresh and onUpdate.
                notifyFeedListener(mRequest, 8);
                break;
            }
            // 发送失败
            case STATE_FAILED: {
                tickerText = hasPic ? context.getResources().getString(
                        R.string.sound56_uploadnotify_fail) : context
                        .getResources().getString(
                                R.string.sound56_upload_sound_notify_fail);
                contentText = tickerText;
                large = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.v_5_6_notify_fail_3_);
                notifyFeedListener(mRequest, 9);
                icon = R.drawable.v_5_6_notify_fail_3_small;
                break;
            }
            // 取消发送
            case STATE_CANCELLED: {
                // Cancels through the Integer overload for this single id; feed event 16 goes to
                // onCancelled.
                cancelNotification((int) mRequestId);
                notifyFeedListener(mRequest, 16);
                icon = 0;
                break;
            }
            // 正在发送
            case STATE_SENDING: {
                tickerText = hasPic ? context.getResources().getString(
                        R.string.sound56_uploadnotify_ing) : context
                        .getResources().getString(
                                R.string.sound56_upload_sound_notify_ing);
                contentText = tickerText;
                large = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.v_5_6_notify_sending_3_);
                icon = R.drawable.v_5_6_notify_sending_3_small;

                //状态监听
                notifyFeedListener(mRequest, 7);
                break;
            }

            // Used when an upload succeeded but sharing waits for the network; the text is set
            // only when there is a picture.
            case STATE_SHARING: {
                tickerText = hasPic ? context.getResources().getString(
                        R.string.sound56_uploadnotify_share_fail)
                        : tickerText;
                contentText = tickerText;
                large = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.v_5_6_notify_fail_3_);
                icon = R.drawable.v_5_6_notify_fail_3_small;
                break;
            }

            // Neither sharing state sends a feed event; only the stored status and the
            // notification change.
            case STATE_SHARED: {
                tickerText = hasPic ? context.getResources().getString(
                        R.string.sound56_uploadnotify_share_success)
                        : tickerText;
                contentText = tickerText;
                large = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.v_5_6_notify_sucess_3_);
                break;
            }
        }
        // Tapping the notification sends a broadcast to QueueBroadcastReceiver rather than opening
        // an activity.
        Intent soundIntent = new Intent(context, QueueBroadcastReceiver.class);
        if (needSeedBroadCast) {
            soundIntent.putExtra("isSendSuccess", true);
        } else {
            soundIntent.putExtra("isSendSuccess", false);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means all these notifications share one
        // PendingIntent, and each call overwrites its isSendSuccess extra with the latest value.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, soundIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Builder(Context) is the constructor without a channel id; auto-cancel removes the
        // notification when it is tapped.
        NotificationCompat.Builder notificationTemplate = new NotificationCompat.Builder(context)
                .setSmallIcon(icon)
                .setTicker(tickerText)
                .setWhen(when)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setContentTitle(contentTitle)
                .setContentText(contentText);
        // The large icon is set only when a case decoded one; STATE_QUEUED, STATE_CANCELLED and
        // unknown states leave it null.
        if (large != null) {
            notificationTemplate.setLargeIcon(large);
        }
        // Posted under the same int id that is cancelled above and by scheduleCancelNotification.
        notificationManager.notify(requestId, notificationTemplate.build());
    }

    /**
     * Only success notifications are removed automatically, 5000 ms later on the main-thread
     * handler; the others stay until they are replaced, tapped or cancelled.
     */
    private void scheduleCancelNotification(boolean needBroadCast,
                                            final int requestId) {
        if (!needBroadCast) {
            return;
        } else {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    NotificationManager notificationManager = (NotificationManager) RenrenApplication
                            .getContext().getSystemService(
                                    Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(requestId);
                }
            }, 5000);

        }
    }

    /**
     * 处理接口错误
     *
     * @param object
     * @return 返回结果为空或包含错误时为true
     */
    private boolean handleErrorCode(JsonObject object) {
        // A null body counts as an error, so callers treat it like a failed upload.
        if (object == null) {
            return true;
        }
        final Context context = RenrenApplication.getContext();
        // Both fields must show no error: error_code 0 and no error_msg. For example, error_code 0
        // with an error_msg present still returns true.
        int mErrorCode = (int) object.getNum(
                "error_code");
        String mErrorMsg = object
                .getString("error_msg");
        // 返回无错误,退出
        if (mErrorCode == 0 && mErrorMsg == null) {
            return false;
        } else {
            // 102: session key 失效，回到桌面重新登录
            if (mErrorCode == 102) {
                // Error 102 starts NewDesktopActivity with is_session_key_failure set, posted to
                // the main looper; NEW_TASK is needed because the start comes from the application
                // context.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        Intent reLoginIntent = new Intent(
                                context,
                                NewDesktopActivity.class);
                        reLoginIntent
                                .putExtra(
                                        "is_session_key_failure",
                                        true);
                        reLoginIntent
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(reLoginIntent);
                    }
                });
            } else {
                // Every other error goes to Methods.noError, and the method still returns true.
                Methods.noError(object);
            }
            return true;
        }
    }

    /**
     * Removes the local recording files and, when a path exists, the photo file; a null request is
     * ignored.
     */
    private void deleteSoundFile(Http_RequestData mRequest) {

        if (mRequest == null) {
            return;
        }

        mRequest.getSoundPicData().cleanupSoundFiles();

        // 可能录音后不产生照片
        if (mRequest.getSoundPicData() != null
                && !TextUtils.isEmpty(mRequest.getSoundPicData().getPicPath())) {
            String path = mRequest.getSoundPicData().getPicPath();
            FileTools.getInstance(RenrenApplication.getContext()).deleteFile(path);
        }

    }

    /**
     * Creates the instance lazily on the first call; later calls return the same object.
     */
    public static final SoundQueueHelper getInstance() {
        if (instance == null) {
            instance = new SoundQueueHelper();
        }
        return instance;
    }

    /**
     * 通知监听器当前状态
     * 事件类型：6 加入队列，7 发送中，8 发送成功，9 发送失败，16 取消
     */

    private void notifyFeedListener(Http_RequestData requestData, int state) {

        // Codes other than 6, 7, 8, 9 and 16 (clearQueue passes -1) skip the feed listener but
        // still refresh the queue data and post onUpdate.
        switch (state) {
            case 6:
                if (feedListener != null) {
                    feedListener.onQueued(requestData);
                }
                break;

            case 7:
                if (feedListener != null) {
                    feedListener.onSending(requestData);
                }
                break;

            case 8:
                if (feedListener != null) {
                    feedListener.onSuccess(requestData);
                }
                break;

            case 9:
                if (feedListener != null) {
                    feedListener.onFailed(requestData);
                }
                break;

            case 16:
                if (feedListener != null) {
                    feedListener.onCancelled(requestData);
                }
                break;
        }

        // Runs for every event, so the queue data view is refreshed after each state change.
        QueueDataHelper.getInstance().refreshData();
        // The field is copied before posting, so the runnable calls the listener that was set at
        // post time even if setListener changes it before the runnable runs.
        final SoundTaskListener listener = taskListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpdate();
                }
            });
        }
    }

    /**
     * Handles a decoded upload body: error bodies end at STATE_FAILED; otherwise the request moves
     * to success and then to removal, a share dialog or STATE_SHARING.
     */
    private void handleUploadResponse(final NetTask task, boolean isSoundFile,
                                      JsonObject obj, Sound_Pic_Data sounddata, boolean needseedBroadcase,
                                      long mRequestId) {
        final Context context = RenrenApplication.getContext();
        // True for a null body, a non-zero error_code or any error_msg.
        boolean isErrorInfo = handleErrorCode(obj);

        // The toast shows the whole JSON text, and only for a non-null body that reports an error.
        if (showToast && isErrorInfo && obj != null) {
            final String msg = obj.toString();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                }
            });


        }
        // Past this point obj is non-null, because handleErrorCode returns true for null.
        if (isErrorInfo) {
            notifyUploadState(task.getRequest(), SoundQueueHelper.STATE_FAILED, mRequestId);
            return;
        }
        String imageUrl = "";
        String voiceUrl = "";
        long voiceId = 0;
        // A missing img_large leaves imageUrl empty, and savePicUrl then skips storing a URL.
        if (obj.containsKey("img_large")) {
            imageUrl = obj.getString("img_large");
        }

        // Two layouts are accepted: a nested "voice" object holding voice_url and voice_id, or
        // both keys at the top level.
        if (obj.containsKey("voice")) {
            JsonObject voice = obj.getJsonObject("voice");
            voiceUrl = voice.getString("voice_url");
            voiceId = voice.getNum("voice_id");
        } else {
            voiceUrl = obj.getString("voice_url");
            voiceId = obj.getNum("voice_id");

        }


        // photo_id becomes the sortKey, which the share builders send as photo_id and source_id;
        // without it the earlier sortKey is kept.
        if (obj.containsKey("photo_id")) {
            long sortKey = obj.getNum("photo_id");
            sounddata.sortKey = sortKey;
        }

        // A non-empty h5Key also submits the image URL, sound URL, text and duration through
        // ServiceProvider.submitH5Sound; that call's response is ignored.
        if (!TextUtils.isEmpty(sounddata.h5Key)) {
            Log.d("tester01", "sounddata.soundTime =" + sounddata.soundTime);
            Log.d("tester01", "soundUrl =" + voiceUrl);
            Log.d("tester01", "img_large =" + imageUrl);
            ServiceProvider.submitH5Sound(
                    new INetResponse() {
                        @Override
                        public void response(INetRequest req, JsonValue obj,
                                             Throwable error) {

                        }
                    },
                    Variables.user_id,
                    sounddata.h5Key,
                    imageUrl,
                    voiceUrl,
                    sounddata.getTextContent(),
                    sounddata.soundTime);

        }

        // The URLs are stored before STATE_SUCCESS is recorded, so listeners told of success
        // already see them on the request data.
        savePicUrl(task, imageUrl, sounddata.sortKey);
        updateTaskSoundUrl(task, voiceUrl);
        notifyUploadState(task.getRequest(), SoundQueueHelper.STATE_SUCCESS, mRequestId);

        // Without share targets the request is finished and removed together with its stored row
        // and files.
        if (!sounddata.hasShareTypes()) {
            removeSoundRequest(task.getRequest().getRequestId(), true);
        } else {
            // When online the share dialog is shown now, which can block this thread while another
            // share dialog is open.
            if (Methods.isNetworkAvailable(RenrenApplication.getContext())) {
                showShareDialog(task.getRequest().getRequestId(), sounddata);
            } else {
                if (sounddata.hasShareTypes() && !Methods.isNetworkAvailable(RenrenApplication.getContext())) {
                    // When offline, STATE_SHARING replaces STATE_SUCCESS in memory and storage, so
                    // processQueue offers the dialog later.
                    task.getRequest().setSendStatus(SoundQueueHelper.STATE_SHARING);
                    saveSendStatus(mRequestId, SoundQueueHelper.STATE_SHARING);
                }

            }
        }

        // 广播录音的id
        if (!needseedBroadcase) {
            return;
        }
        // needseedBroadcase is true only for the sound and picture ids in onResult, and only a
        // positive voice id is broadcast; for example, voice_id 0 sends nothing.
        if (voiceId > 0) {
            GetVoiceIdReceiver.broadcastVoiceId(context, voiceId);
        }
    }

    private String getPicPath(Http_RequestData request) {
        // A single space, not null or empty, is returned when no path is known; the result is used
        // only in log lines.
        String result = " ";
        if (request != null) {
            Sound_Pic_Data sounddata = request.getSoundPicData();
            if (sounddata != null && sounddata.getPicPath() != null) {
                result = sounddata.getPicPath();
            }
        }
        return result;
    }

    /**
     * Only requests still in requestMap are touched, and the id stays in requestIds:
     * getPendingRequests and processQueue skip ids whose map entry is gone, but getQueueSize still
     * counts them.
     */
    final void removeSoundRequest(long mRequestId, boolean isSuccess) {

        Methods.logInfo(TAG, ">> removeSoundRequest 发送成功后删除任务 request Id = "
                + mRequestId);
        Http_RequestData mRequest = null;

        if (requestMap.containsKey(mRequestId)) {
            mRequest = requestMap.get(mRequestId);
            // The write lock keeps getPendingRequests and processQueue from reading the map while
            // it changes.
            lock.writeLock().lock();
            requestMap.remove(mRequestId);
            lock.writeLock().unlock();
            QueueDataHelper.getInstance().refreshData();

            // isSuccess true also deletes the stored row and the sound and photo files; false, as
            // clearQueue passes when not logging out, keeps both.
            if (isSuccess) {
                deleteRequestFromDao(mRequestId);
                // 删除录音和照片文件
                deleteSoundFile(mRequest);

            }
        }
    }

    /**
     * Stores the URL only when it is non-empty and the task carries request data.
     */
    private void savePicUrl(NetTask task, String imageUrl, long mSortKey) {
        if (task != null && task.getRequest() != null
                && task.getRequest().getSoundPicData() != null) {
            if (!TextUtils.isEmpty(imageUrl)) {
                task.getRequest().getSoundPicData().setImageUrl(imageUrl);
                // Passes the local picture path and the new URL to RecyclingUtils.copyCacheToUrl,
                // then writes the URL and sortKey to storage.
                RecyclingUtils.copyCacheToUrl(task.getRequest().getSoundPicData().getPicPath(), imageUrl);
                saveImageUrl(task.getRequest().getRequestId(), imageUrl, mSortKey);
            }
        }
    }

    /**
     * Replaces any earlier feed listener; with null, feed callbacks stop while the refresh and
     * onUpdate still run.
     */
    public void setFeedListener(SoundFateFeedListener feedListener) {
        this.feedListener = feedListener;
    }

    /**
     * Called by the task manager for each created task; userData is a Message whose obj is the
     * request's Sound_Pic_Data and whose what names the upload kind.
     */
    @Override
    public void onResult(Http_ResponseData response, NetTask task, Object userData) {


        // 获取用户当前任务
        Message msg = (Message) userData;
        Sound_Pic_Data sounddata = (Sound_Pic_Data) msg.obj;
        String errMsg = null;

        // Result code 3 is the only success; codes 1, 2, 4, 5 and 6 map to error texts, and any
        // other code is rewritten to 5.
        switch (response.resultCode) {
            case 1:
                errMsg = mainMessage;
                break;

            case 2:
                errMsg = fallbackMessage;
                break;
            case 3:
                errMsg = null;
                break;
            case 4:
                errMsg = fallbackMessage;
                break;

            case 5:
                errMsg = fallbackMessage;
                break;

            case 6:
                errMsg = "已经cancel";

                break;
            default:

                // Rewriting unknown codes to 5 sends them down the failure branch below.
                response.resultCode = 5;
                errMsg = fallbackMessage;

        }


        // resultCode is checked as well as errMsg because errMsg can be null for other codes too.
        if (errMsg == null && response.resultCode == 3) {

            byte[] buffer = (byte[]) response.data;
            String result;
            // Decoding a large body can run out of memory; in that case the sound files are
            // removed and the upload is marked failed without parsing.
            try {
                result = new String(buffer, StandardCharsets.UTF_8);
            } catch (OutOfMemoryError e) {
                sounddata.cleanupSoundFiles();
                notifyUploadState(task.getRequest(), STATE_FAILED, response.requestId);
                return;
            }

            Methods.logResponse(result);
            // Each branch below casts the value to JsonObject, so the body must be a JSON object.
            JsonValue value = JsonParser.parse(result);

            // The what value chooses the broadcast flag: sound and picture uploads pass true and
            // any other message passes false; the isSoundFile argument differs only between the
            // first two.
            if (msg.what == uploadSoundId) {
                handleUploadResponse(task, true, (JsonObject) value, sounddata,
                        true, response.requestId);
            } else if (msg.what == uploadPicId) {
                handleUploadResponse(task, false, (JsonObject) value, sounddata,
                        true, response.requestId);
            } else {
                handleUploadResponse(task, false, (JsonObject) value, sounddata,
                        false, response.requestId);
            }

        } else {
            notifyUploadState(task.getRequest(),
                    SoundQueueHelper.STATE_FAILED, response.requestId);
        }

    }

    /**
     * 向队列中添加任务 缓存到内存中
     */
    public void addRequest(Http_RequestData mRequest) {

        // An id already in the map skips the insert and the queued event, but processQueue still
        // runs.
        long mRequestId = mRequest.getRequestId();

        if (!requestMap.containsKey(mRequestId)) {
            lock.writeLock().lock();
            requestMap.put(mRequestId, mRequest);
            lock.writeLock().unlock();
            // 将requestId 加入id 队列
            requestIds.add(mRequestId);

            // Feed event 6 reaches onQueued on the feed listener.
            notifyFeedListener(mRequest, 6);
        }

        // 将id 放进去后，立刻处理队列
        processQueue();
    }

    /**
     * 取消指定通知，为null时取消队列中所有任务的通知
     */
    public void cancelNotification(Integer requestId) {

        NotificationManager notificationManager = (NotificationManager) RenrenApplication
                .getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // A non-null id cancels one notification; null cancels one for every id in requestIds,
        // each narrowed to int.
        if (requestId != null) {
            notificationManager.cancel(requestId);
        } else {
            if (requestIds.size() > 0) {
                for (Long id : requestIds) {
                    notificationManager.cancel((int) (id.longValue()));
                }
            }

        }

    }

    /**
     * Deletes all stored queue rows through the DAO and leaves the in-memory queue as it is.
     */
    public void clearQueueDao() {
        try {
            QueueSoundPhotoDAO dao = (QueueSoundPhotoDAO) DAOFactory
                    .getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
            dao.clearQueueSoundPhotoItemList(context);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancels a request whether it is in memory or only in storage; in both cases the stored
     * status becomes STATE_CANCELLED and the row is then deleted.
     */
    public void cancelRequest(long mRequestId) {

        if (requestMap == null) {
            return;
        }

        Http_RequestData mRequest = null;

        // For an in-memory request, the status, map entry, id, stored row and files are all
        // removed, and feed event 16 is sent.
        if (requestMap.containsKey(mRequestId)) {
            mRequest = requestMap.get(mRequestId);
            mRequest.setSendStatus(STATE_CANCELLED);
            if (mRequest.getSendStatus() == STATE_SENDING) {
                sendingIds.remove("" + mRequestId);
            }
            // 将元素从队列中删除
            lock.writeLock().lock();
            requestMap.remove(mRequestId);
            // The long argument is boxed to Long, so this removes the id by value, not by index.
            requestIds.remove(mRequestId);
            lock.writeLock().unlock();
            // 设置状态为放弃
            saveSendStatus(mRequestId, STATE_CANCELLED);

            // 通知监听器状态
            notifyFeedListener(mRequest, 16);

            // 放弃时删除数据和文件
            deleteRequestFromDao(mRequestId);

            deleteSoundFile(mRequest);

        } else {
            // 任务存在于数据库中，但是不存在于内存中
            saveSendStatus(mRequestId, STATE_CANCELLED);

            // Only storage changes here; there is no in-memory entry to remove and no listener
            // event.
            deleteRequestFromDao(mRequestId);
        }
    }

    /**
     * 获取队列长度
     */
    public int getQueueSize() {
        // Counts ids rather than live map entries, so ids that removeSoundRequest dropped from the
        // map are included.
        return requestIds.size();
    }

    /**
     * 获取当前队列中的任务
     */
    public final Vector<Http_RequestData> getPendingRequests() {
        // Returns a new Vector in queue order on each call, so callers can iterate it while the
        // queue changes.
        Vector<Http_RequestData> requests = new Vector<Http_RequestData>();

        // The read lock lets readers run together while shutting out the holders of the write lock
        // in addRequest, removeSoundRequest, cancelRequest, clearQueue and sendRequest.
        lock.readLock().lock();
        for (int i = 0; i < requestIds.size(); i++) {

            long requestId = requestIds.get(i);

            Http_RequestData request = requestMap.get(requestId);

            if (request != null) {
                requests.add(request);
            }
        }

        lock.readLock().unlock();
        return requests;
    }

    /**
     * 保存队列信息
     */
    public void saveRequest(Http_RequestData mRequest) {
        // Inserts the request into storage only and leaves requestMap alone, so the request is
        // sent only after addRequest.
        try {
            QueueSoundPhotoDAO dao = (QueueSoundPhotoDAO) DAOFactory
                    .getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
            dao.insertQueue(mRequest, context);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空队列并删除相关文件
     *
     * @param isLogout 是否同时清除数据库中的记录
     */
    public void clearQueue(boolean isLogout) {
        // Any Throwable is logged and swallowed, so a failure inside the loop skips the clearing
        // below and leaves the remaining entries in place.
        try {
            if (requestMap != null) {
                // Before removal, each entry has its notification cancelled, gets STATE_CANCELLED
                // in memory and storage, and sends feed event 16.
                for (int i = 0; i < requestIds.size(); i++) {
                    Http_RequestData mRequest = requestMap.get(requestIds
                            .get(i));

                    if (mRequest != null) {

                        long requestId = mRequest.getRequestId();
                        cancelNotification((int) requestId);
                        mRequest.setSendStatus(STATE_CANCELLED);
                        // 更新数据库中的状态
                        saveSendStatus(requestId, STATE_CANCELLED);
                        // 通知监听器
                        notifyFeedListener(mRequest, 16);
                        // isLogout decides whether removeSoundRequest also deletes the stored row
                        // and files.
                        removeSoundRequest(requestId, isLogout);
                        // 清空所有的文件
                        mRequest.getSoundPicData().cleanupSoundFiles();

                    }

                }
                // Both structures are cleared together, since removeSoundRequest leaves the ids in
                // requestIds.
                lock.writeLock().lock();
                requestMap.clear();
                requestIds.clear();
                lock.writeLock().unlock();

                // On logout every remaining stored row is deleted as well.
                if (isLogout) {
                    clearQueueDao();
                }
            } else {
                if (isLogout) {
                    saveSendStatusForUser(STATE_CANCELLED);
                    clearQueueDao();
                }
            }
            // Code -1 sends no feed callback, only the queue refresh and onUpdate.
            notifyFeedListener(null, -1);
        } catch (Throwable e) {
            e.printStackTrace();
            Methods.logException(e);
        }
    }

    /**
     * Deletes the stored row for one id; errors are printed and swallowed.
     */
    public void deleteRequestFromDao(long mRequestId) {
        try {
            QueueSoundPhotoDAO dao = (QueueSoundPhotoDAO) DAOFactory
                    .getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_SOUND_PHOTO);
            dao.deleteHttpRequestDataByRequestId(context, mRequestId);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks requestIds in insertion order and skips entries that are missing from the map.
     */
    public void processQueue() {
        for (int i = 0; i < requestIds.size(); i++) {
            long requestId = requestIds.get(i);
            // The read lock is held only for the single map lookup, not across the send.
            lock.readLock().lock();
            Http_RequestData mRequest = requestMap.get(requestId);
            lock.readLock().unlock();

            if (mRequest != null) {
                // Queued or failed requests are resent only when isRensendEnable is true; requests
                // in other states are not sent here.
                if (mRequest.isRensendEnable()
                        && ((mRequest.getSendStatus() == SoundQueueHelper.STATE_QUEUED) || (mRequest.getSendStatus() == SoundQueueHelper.STATE_FAILED)))

                {
                    sendRequest(requestId);
                } else if (mRequest.getSendStatus() == SoundQueueHelper.STATE_SUCCESS && mRequest.getSoundPicData().hasShareTypes() || mRequest.getSendStatus() == SoundQueueHelper.STATE_SHARING) {
                    showShareDialog(requestId, mRequest.getSoundPicData());
                }
            }
        }
    }

    /**
     * 取出任务并发送出去
     */
    public void sendRequest(long mRequestId) {
        // The task manager is created on the first send and reused afterwards.
        if (taskManager == null) {
            taskManager = Net_TaskManager.create(context);
        }
        Http_RequestData pRequest = null;
        // The containment check and the switch to STATE_SENDING happen under one write lock, so
        // two calls for the same id cannot both send it.
        lock.writeLock().lock();
        if (requestMap.containsKey(mRequestId)) {

            Http_RequestData mRequest = requestMap.get(mRequestId);

            // A request that is already sending is skipped, so repeated processQueue calls leave
            // in-flight uploads alone.
            if (mRequest.getSendStatus() != STATE_SENDING) {
                // 任务发送前将状态设置为在发送中
                mRequest.setSendStatus(STATE_SENDING);
                // The contains check keeps sendingIds free of duplicates when a failed request is
                // sent again.
                if (!sendingIds.contains("" + mRequestId)) {
                    sendingIds.add("" + mRequestId);
                }
                Methods.logInfo(TAG, " send PicPath = "
                        + getPicPath(mRequest));

                pRequest = mRequest;
            }
        }

        lock.writeLock().unlock();

        // Notification, storage and task creation happen after the lock is released; an id that is
        // not in the map, or is already sending, leaves pRequest null and nothing is sent.
        if (pRequest != null) {
            // 通知用户状态
            notifyUploadState(pRequest, SoundQueueHelper.STATE_SENDING, mRequestId);
            if (taskManager == null) {
                taskManager = Net_TaskManager.create(RenrenApplication
                        .getContext());
            }

            // 交给任务管理器发送
            taskManager.createTask(this, pRequest);
        } else {
            return;
        }

    }


}
