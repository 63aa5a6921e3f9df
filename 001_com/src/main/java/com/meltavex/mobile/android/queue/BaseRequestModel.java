/*
 * Serves as the base for a queued send job: a generic list of requests plus job state (status,
 * resend flag, fail count, start time, notification views). Subclasses override its hooks to
 * persist, rebuild and describe the job. Most hooks here are empty or pass their input through.
 * setStatus and setResendEnable update their field and then call their hook so subclasses can
 * write the change to storage. getRequestListJson picks between fresh serialization and the stored
 * JSON. The queue group id also gives the notification id, and one notification and one
 * RemoteViews are built lazily and reused.
 */
package com.meltavex.mobile.android.queue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class BaseRequestModel<T> {
    public static final int STATUS_WAIT = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_INTERRUPTED = 2;
    public static final int STATUS_SUCCESS = 3;
    public static final int STATUS_DROPPED = 4;
    public static final int STATUS_FAILED = 5;
    public static final int STATUS_CODE_11 = 11;
    public static final int STATUS_CODE_12 = 12;


    private String fakeFeed;
    private long groupId;
    /**
     * The constructor wraps this with Collections.synchronizedList. Each single call locks the
     * list, but a loop over it is not atomic unless it synchronizes on the list.
     */
    protected List<T> requestList;
    /**
     * Holds the last serialized form of the requests; getRequestListJson returns it only while the
     * list is empty.
     */
    private String requestListJson;
    private INetResponse netResponse;
    private boolean shareEnabled = true;
    private RemoteViews remoteViews;
    private JsonObject placeData;
    private Notification notification;
    private QueueCommend.OnResponseListener responseListener;
    private long startTime;
    // 自动重发
    private boolean resendEnable = true;
    // 请求队列的状态
    private int status;
    private Context context;
    private int type = 0;
    protected int totalCount = 0;
    private long feedId = 0;

    /**
     * Bound to the main looper, so cancelNotification's delayed task runs on the UI thread
     * whichever thread calls it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public int getType() {
        return type;
    }

    public final INetResponse getNetResponse() {
        return netResponse;
    }

    public String serializeRequests() {
        return null;
    }


    public BaseRequestModel() {
        // The creation time in milliseconds becomes both the queue group id and the start time.
        // Two models created in the same millisecond share an id unless setGroupId changes it.
        this.groupId = System.currentTimeMillis();
        startTime = System.currentTimeMillis();
        this.requestList = Collections
                .synchronizedList(new ArrayList<T>());
        // Each model keeps the response object QueueCommend holds at construction; subclasses
        // attach it to new requests in addRequest.
        netResponse = QueueCommend.getInstance().getResponse();
        // Assigned directly rather than through setStatus, so onStatusChanged does not run here.
        // Subclass hooks read subclass fields, such as context, that are not yet initialised while
        // this constructor runs.
        this.status = STATUS_WAIT;
        this.context = RenrenApplication.getContext();
        // totalCount is an instance field starting at 0, so every new model holds 1 until
        // setTotalCount changes it.
        this.totalCount++;
    }

    public final int getStatus() {
        return status;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final boolean isResendEnable() {
        return resendEnable;
    }

    public final boolean isShareEnabled() {
        return shareEnabled;
    }

    public void saveToQueue() {
    }

    public void buildRequests(QueueResponse response) {
    }

    public void onCancel() {
    }

    public void deleteByGroupId(long groupId) {
    }

    /**
     * The response argument is unused by default; only prepareRequestData is applied.
     */
    public BaseRequest prepareRequest(BaseRequest request, QueueResponse response) {
        return prepareRequestData(request);
    }

    /** 发送前为子请求准备数据(如读图片)，子类覆盖 */
    public BaseRequest prepareRequestData(BaseRequest request) {
        return request;
    }

    public BaseRequest prepareRequestWithDescription(BaseRequest request, QueueResponse response, boolean needDescription) {
        return request;
    }

    public void onRestore(String serializedRequest) {
    }

    public void addRequest() {
    }

    public void onResendEnableChanged(boolean isResendEnable) {
    }

    public void onStatusChanged(int status) {
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onRetry() {
    }

    public void onRequestParsed(BaseRequest request, JsonObject json) {
        applyResponse(request, json);
    }

    /** 子请求成功后把返回值用到模型上，子类覆盖 */
    public void applyResponse(BaseRequest request, JsonObject json) {
    }

    public boolean isAutoRetryDefault() {
        return false;
    }

    /**
     * Whether a failed send is retried by itself; subclasses decide, the default is
     * isAutoRetryDefault().
     */
    public boolean isAutoRetry() {
        return isAutoRetryDefault();
    }

    public void onRequestDone(long requestId) {
    }

    public void onReset() {
    }

    public void onRequestRemoved(BaseRequest request) {
    }

    /**
     * Only failures count: three failed sends take failCount from 0 to 3, and successes leave it
     * unchanged.
     */
    public void onSendResult(boolean isSuccess) {
        if (!isSuccess) {
            this.increaseFailCount();
        }
    }

    /**
     * "type" holds the HTTP type from getHttpType and "request_type" holds the queue type. If an
     * exception is thrown, it is logged and the partly filled object is still returned; that
     * object is the same instance that was passed in.
     */
    public JSONObject fillRequestJson(BaseRequest request, JSONObject json) {
        try {
            json.put("id", request.getRequestId());
            json.put("group_id", request.getGroupId());
            json.put("url", request.getUrl());
            json.put("current_session", request.getCurrentSession());
            json.put("priority", request.getPriority());
            json.put("type", request.getHttpType());
            json.put("request_type", request.getType());
            json.put("is_show_no_net_toast", request.isShowNoNetToast());
        } catch (Throwable e) {
            e.printStackTrace();
            Methods.logException(e);
        }
        return json;
    }

    public Bitmap getIconBitmap() {
        return getThumbnail();
    }

    /** 队列通知里显示的缩略图，子类覆盖 */
    public Bitmap getThumbnail() {
        return null;
    }

    public final void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public void setFakeFeed(String fakeFeed) {
        this.fakeFeed = fakeFeed;
    }

    public void setFeedId(long mFeedId) {
        this.feedId = mFeedId;
    }

    public final void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public final void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public final void setPlaceData(JsonObject json) {
        this.placeData = json;
    }

    public final void setResponseListener(
            QueueCommend.OnResponseListener onResponseListener) {
        this.responseListener = onResponseListener;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Copies the items into the existing synchronized list instead of keeping the caller's list.
     */
    public void setRequestList(List<T> requestList) {
        this.requestList.clear();
        this.requestList.addAll(requestList);
    }

    public final void setRequestListJson(String requestListJson) {
        this.requestListJson = requestListJson;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** 同 setType */
    public void setRequestType(int type) {
        setType(type);
    }

    /** 同 setStartTime */
    public final void setTime(long startTime) {
        setStartTime(startTime);
    }

    /** 同 addRequest: 生成本次要发的请求 */
    public void prepare() {
        addRequest();
    }

    /**
     * The field changes before the hook runs, so a hook that reads isResendEnable or getStatus
     * sees the new value; subclasses use these hooks to update storage.
     */
    public final void setResendEnable(boolean enable) {
        this.resendEnable = enable;
        this.onResendEnableChanged(enable);
    }

    public final void setStatus(int status) {
        this.status = status;
        this.onStatusChanged(status);
    }

    public final void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    protected int failCount = 0;

    public final void increaseFailCount() {
        this.failCount++;
    }

    public void cancelNotification() {
        // Waits one second on the main thread, then cancels the notification whose id is groupId
        // cast to int, which keeps its low 32 bits: a groupId of 4294967297 (2^32 + 1) gives id 1.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                NotificationManager notificationManager = (NotificationManager) RenrenApplication
                        .getContext().getSystemService(
                                Context.NOTIFICATION_SERVICE);
                int notificationId = (int) getGroupId();

                notificationManager.cancel(notificationId);
            }

        }, 1000);
    }


    ;

    public final int getFailCount() {
        return failCount;
    }

    public final String getFakeFeed() {
        return fakeFeed;
    }

    public long getFeedId() {
        return feedId;
    }

    /** The queue id of this job (groupId); subclasses may use getGroupId for their own group. */
    public final long getId() {
        return groupId;
    }

    public final long getGroupId() {
        return groupId;
    }

    public final JsonObject getPlaceData() {
        return placeData;
    }

    /** Same as getPlaceData: the place JSON the request was posted with, or null. */
    public final JsonObject getPlaceJson() {
        return placeData;
    }

    public String getStatusText() {
        String prefix = context.getString(R.string.queue_message_prefix_status);
        String statusText = "";

        // Wait, sending, interrupted and success each append their text to the prefix, and any
        // other status returns an empty string. Interrupted shows the dropped text when resend is
        // off.
        switch (this.getStatus()) {
            case STATUS_WAIT:
                prefix += context.getString(R.string.queue_message_wait);
                statusText = prefix;
                break;
            case STATUS_SENDING:
                prefix += context.getString(R.string.queue_message_status_sending);
                statusText = prefix;
                break;
            case STATUS_INTERRUPTED:
                if (isResendEnable()) {
                    prefix += context.getString(R.string.queue_message_status_interupt);
                } else {
                    prefix += context.getString(R.string.queue_message_status_droped);
                }
                statusText = prefix;
                break;
            case STATUS_SUCCESS:
                prefix += context.getString(R.string.queue_message_status_success);
                statusText = prefix;
                break;
        }
        return statusText;
    }

    public Notification getNotification() {
        // Built once and cached. It auto-cancels on tap, has no default sound, vibration or lights
        // (defaults 0), and uses the model's shared RemoteViews as its content view, so later
        // edits to those views reach this notification object.
        if (null == notification) {
            Notification n = new NotificationCompat.Builder(
                    RenrenApplication.getContext())
                    .setSmallIcon(R.drawable.v5_0_1_notification_icon_small)
                    .setLargeIcon(BitmapFactory.decodeResource(RenrenApplication.getContext().getResources(),
                            R.drawable.v5_0_1_notification_icon))
                    .build();
            notification = n;
            n.flags |= Notification.FLAG_AUTO_CANCEL;
            n.defaults = 0;
            n.contentView = getRemoteViews();
        }
        return notification;
    }

    public final QueueCommend.OnResponseListener getResponseListener() {
        return responseListener;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final int getRequestCount() {
        return requestList.size();
    }

    public RemoteViews getRemoteViews() {
        // Created once per model and shared with getNotification.
        if (remoteViews == null) {
            remoteViews = new RemoteViews(RenrenApplication.getContext().getPackageName(),
                    R.layout.v5_7_queue_notification);
        }

        return remoteViews;
    }

    public List<T> getRequestList() {
        return requestList;
    }

    ;

    public final String getRequestListJson() {
        // Example: with two live requests this re-serializes them, and subclass serializers also
        // cache the result. With none, it returns the last cached JSON, which is null if never
        // set. The base serializeRequests returns null, so a non-empty list gives null unless a
        // subclass overrides it.
        return getRequestList().size() > 0 ? serializeRequests()
                : requestListJson;
    }


}
