/*
 * Holds one queued link share and links it to the send queue. addRequest() builds the live request
 * with ServiceProvider.shareLinkRequest. serializeRequests() stores the request list as JSON on
 * the model, and buildRequests() later reads that JSON to rebuild requests after a restore, so the
 * JSON must be set before the rebuild. Status and resend changes are written to QueueShareLinkDAO
 * rows keyed by group id. When flag is 1, finish and retry also send a broadcast addressed by
 * appId.
 */
package com.meltavex.mobile.android.queue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.QueueShareLinkDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 链接分享的列队请求模型
 * 
 */
public class ShareLinkRequestModel extends BaseRequestModel<BaseRequest> {

    private final static String TAG = "ShareLinkRequestModel";
    private long requestId;
    private String title;
    private String description;
    private String url;
    private int fromId;
    private String image;
    private String comment;
    private int flag;               // 标记是否是应用请求
    private int appId;              // 标记来自哪个应用的请求
    private String messageKey;       //应用message的key,随广播发出
    /**
     * The application context is taken when the model is created. It is used for every DAO call,
     * resource lookup and broadcast-free string lookup below.
     */
    private Context context = RenrenApplication.getContext();
    private String appName;          //应用名称 随成功广播发出
    private String appUrl;          //应用icon
    private long assId;
    private boolean pending;
    

    /**
     * Only copies fields; no request exists until addRequest() or buildRequests() runs.
     */
    public ShareLinkRequestModel(long requestId, String title, String description, String url, int fromId,
            String image, String comment, int flag, int appId,String messageKey,String name,String icon,long assId, INetResponse response) {
        this.requestId = requestId;
        this.title = title;
        this.description = description;
        this.url = url;
        this.fromId = fromId;
        this.image = image;
        this.flag = flag;
        this.appId = appId;
        this.comment = comment;
        this.messageKey = messageKey;
        this.appName = name;
        this.appUrl = icon;
        this.assId = assId;
    }

    @Override
    public String serializeRequests() {
        JSONArray jsonarray = new JSONArray();
        for (int i = 0; i < getRequestList().size(); i++) {
            BaseRequest baseRequest = this.getRequestList().get(i);
            JSONObject jsonObj = fillRequestJson(baseRequest, new JSONObject());
            jsonarray.put(jsonObj);
        }

        String jsonString = jsonarray.toString();
        setRequestListJson(jsonString);
        return jsonString;
    }

    @Override
    public void saveToQueue() {
        try {
            QueueShareLinkDAO queueShareLinkDAO = (QueueShareLinkDAO) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.QUEUE_SHARE_LINK);
            queueShareLinkDAO.insertQueue(this, context);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void buildRequests(QueueResponse response) {
        try {
            String jsonString = getRequestListJson();
            JSONArray jsonarray = new JSONArray(jsonString);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonarray.get(i);
                int priority = jsonObject.getInt("priority");
                BaseRequest baseRequest = ServiceProvider.shareLinkRequest(requestId, title, description, url,
                        fromId, image, comment, flag, appId, assId, response);
                baseRequest.setGroupId(getGroupId());
                baseRequest.setPriority(priority);
                baseRequest.setType(getType());
                // 从列队恢复的请求注册未成功完成的监听器，
                baseRequest.setResponse(response);// 维护状态
                this.getRequestList().add(baseRequest);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Methods.handleThrowable(e);
        }
    }

    @Override
    public void deleteByGroupId(long groupId) {
        try {
            QueueShareLinkDAO queueShareLinkDAO = (QueueShareLinkDAO) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.QUEUE_SHARE_LINK);
            queueShareLinkDAO.deleteItemByGroupId(context, groupId);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addRequest() {
        BaseRequest request = ServiceProvider.shareLinkRequest(requestId, title, description, url,
                fromId, image, comment, flag, appId, assId, null);
        request.setGroupId(getGroupId());
        request.setResponse(getNetResponse());
        this.getRequestList().add(request);

    }

    @Override
    public void onResendEnableChanged(boolean isResendEnable) {
        try {
            QueueShareLinkDAO queueShareLinkDAO = (QueueShareLinkDAO) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.QUEUE_SHARE_LINK);
            queueShareLinkDAO.updateResendEnableByGroupId(context, getGroupId(),
                    isResendEnable ? 1 : 0);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(int newStatus) {
        try {
            QueueShareLinkDAO queueShareLinkDAO = (QueueShareLinkDAO) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.QUEUE_SHARE_LINK);
            queueShareLinkDAO.updateSendStatusByGroupId(context, getGroupId(), newStatus);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 网络请求出现错误 发个广播
     * */
    @Override
    public void onFinish() {
        super.onFinish();
        if(flag==1) {
            Intent intent = new Intent("android.intent.action.RENRENMESSAGERECEIVER" + Integer.toString(this.appId));
            intent.putExtra("code", "failed");
            if(!TextUtils.isEmpty(this.messageKey)){
                intent.putExtra("messageKey", this.messageKey);
            }
            final Context context = RenrenApplication.getContext();
            context.sendBroadcast(intent);
        }
    }
    
    /**
     * 应用的网络请求成功 发个广播
     * **/
    @Override
    public void onRetry() {
        super.onRetry();
        if(flag==1) {
            Intent intent = new Intent("android.intent.action.RENRENMESSAGERECEIVER" + Integer.toString(this.appId));
            intent.putExtra("code", "success");
            if(!TextUtils.isEmpty(this.messageKey)){
                intent.putExtra("messageKey", this.messageKey);
            }
            if(!TextUtils.isEmpty(this.appName)){
                intent.putExtra("appname", this.appName);
            }
            if(!TextUtils.isEmpty(this.appUrl)){
                intent.putExtra("appicon", this.appUrl);
            }
            final Context context = RenrenApplication.getContext();
            context.sendBroadcast(intent);
        }
    }
    
    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }
    
    public String getMessageKey() {
        return messageKey;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    /**
     * Extra data shown with the queued share: the link's image as photo_info.urls. Null when the
     * link has no image.
     */
    public String getExtraJson() {
        if (image == null || image.length() == 0) {
            return null;
        }
        com.meltavex.mobile.utils.json.JsonObject urls = new com.meltavex.mobile.utils.json.JsonObject();
        com.meltavex.mobile.utils.json.JsonArray array = new com.meltavex.mobile.utils.json.JsonArray();
        array.add(image);
        urls.put("urls", array);
        com.meltavex.mobile.utils.json.JsonObject extra = new com.meltavex.mobile.utils.json.JsonObject();
        extra.put("photo_info", urls);
        return extra.toJsonString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }
    
    public String getAppName() {
        return appName;
    }
    
    public void setAppName(String appName) {
        this.appName = appName;
    }
    
    public String getAppUrl() {
        return appUrl;
    }
    
    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public long getAssId() {
        return assId;
    }

    public void setAssId(long assId) {
        this.assId = assId;
    }

    /**
     * Left empty; this model keeps no fake feed.
     */
    @Override
    public void setFakeFeed(String fakeFeedXml) {

    }

    /**
     * The cast assumes the share icon resource decodes to a BitmapDrawable.
     */
    @Override
    public Bitmap getIconBitmap() {
		BitmapDrawable icon = (BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.vc_0_0_1_news_type_share);
		return icon.getBitmap();
    }

    @Override
    public String getStatusText() {
        String statusText = context.getString(R.string.queue_message_prefix_share);
        // 0 等待, 1 发送中, 2 发送异常, 3 发送成功
        switch (getStatus()) {
        case 2:
            if (isResendEnable()) {
                statusText += context.getString(R.string.queue_message_status_interupt);
            } else {
                statusText += context.getString(R.string.queue_message_status_droped);
            }
            break;
        case 0:
            statusText += context.getString(R.string.queue_message_wait);
            break;
        case 1:
            statusText += context.getString(R.string.queue_message_status_sending);
            break;
        case 3:
            statusText += context.getString(R.string.queue_message_status_success);
            break;
        default:
            statusText = "";
        }
        Methods.logInfo(TAG, "message : " + statusText);
        return statusText;
    }

    @Override
    public final List<BaseRequest> getRequestList() {
        return requestList;
    }

}
