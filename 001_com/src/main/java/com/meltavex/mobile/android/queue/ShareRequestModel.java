/*
 * Holds one queued share or collect action for a feed and links it to the send queue. addRequest()
 * builds the live request with ServiceProvider.shareRequest. serializeRequests() caches the
 * request list as JSON, and buildRequests() rebuilds requests from it after a restore. Status and
 * resend changes are written to QueueShareDAO rows keyed by group id. isShareEnabled() decides
 * whether the status text uses share or collect wording.
 */
package com.meltavex.mobile.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.QueueShareDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 分享的列队请求模型
 * 
 */
public class ShareRequestModel extends BaseRequestModel<BaseRequest> {

	private long requestId;
	private long feedId;
	private long userId;
	public int pageId;
	private int sourceType;
	private int shareType;
	private String comment;
	private String  url;
	private long shareOwner;
	private long shareId;
	private boolean batchRun;
	private String misc;
	private JsonObject statistics;

	private Context context = RenrenApplication.getContext();

	/**
	 * id is stored as feedId, uid as userId, and type as shareType.
	 */
	public ShareRequestModel(long requestId, long id, long uid, int pageId, int sourceType,
			int type, String comment, String url, long shareOwner, long shareId,
			INetResponse response, boolean batchRun, String misc, JsonObject statistics) {
		this.requestId = requestId;
		this.feedId = id;
		this.userId = uid;
		this.pageId = pageId;
		this.sourceType = sourceType;
		this.shareType = type;
		this.comment = comment;
		this.url = url;
		this.shareOwner = shareOwner;
		this.shareId = shareId;
		this.batchRun = batchRun;
		this.misc = misc;
		this.statistics = statistics;
	}

	/**
	 * Writes one JSON object per request in list order, caches the string with setRequestListJson,
	 * and returns it.
	 */
	@Override
	public String serializeRequests() {
		JSONArray jsonarray = new JSONArray();
		for (int i = 0; i < getRequestList().size(); i++) {
			BaseRequest baseRequest = getRequestList().get(i);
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
			QueueShareDAO queueShareDao = (QueueShareDAO) DAOFactory
					.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_SHARE);
			queueShareDao.insertQueue(this, context);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only each element's priority comes from JSON. Restored requests always pass batchRun false,
	 * while addRequest() passes the stored batchRun. A parse error stops the loop and keeps the
	 * requests already added.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void buildRequests(QueueResponse response) {
		try {
			String jsonString = getRequestListJson();
			JSONArray jsonarray = new JSONArray(jsonString);
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonarray.get(i);
				int priority = jsonObject.getInt("priority");
				BaseRequest baseRequest = ServiceProvider.shareRequest(
						requestId, feedId, userId, pageId, sourceType, shareType, comment, url,
						shareOwner, shareId, response, false, statistics);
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
			QueueShareDAO queueShareDao = (QueueShareDAO) DAOFactory
					.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_SHARE);
			// Deletes by the groupId argument. A DAO lookup failure is logged under the "queuedev"
			// tag, then swallowed.
			queueShareDao.deleteModelByGroupId(context, groupId);
		} catch (NotFoundDAOException e) {
			Log.d("queuedev", "first db exception");

			e.printStackTrace();
		}
	}

	@Override
	public void addRequest() {
		BaseRequest request = ServiceProvider.shareRequest(requestId, feedId, userId,
				pageId, sourceType, shareType, comment, url, shareOwner, shareId, null, batchRun,statistics);
		request.setGroupId(getGroupId());
		request.setResponse(getNetResponse());
		this.getRequestList().add(request);
	}

	@Override
	public void onResendEnableChanged(boolean isResendEnable) {
		try {
			QueueShareDAO queueShareDao = (QueueShareDAO) DAOFactory
					.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_SHARE);
			queueShareDao.updateResendEnableByGroupId(context, getGroupId(),
					isResendEnable ? 1 : 0);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStatusChanged(int newStatus) {
		try {
			QueueShareDAO queueShareDao = (QueueShareDAO) DAOFactory
					.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_SHARE);
			queueShareDao.updateSendStatusByGroupId(context, getGroupId(),
					newStatus);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	public long getFeedId() {
		return feedId;
	}
	
	public String getMisc() {
		return misc;
	}

	public long getRequestId() {
		return requestId;
	}

	public String getComment() {
		return comment;
	}

	public long getShareId() {
		return shareId;
	}

	public long getShareOwner() {
		return shareOwner;
	}

	public int getSourceType() {
		return sourceType;
	}
	
	@Override
	public Bitmap getIconBitmap() {
		  BitmapDrawable icon = (BitmapDrawable) context.getResources()
	                .getDrawable(R.drawable.vc_0_0_1_news_type_share);
	            return icon.getBitmap();
	}

	/** 构造时的第三个类型参数(分享类型) */
	public int getType3() {
		return shareType;
	}

	public int getShareType() {
		return shareType;
	}

	public long getUserId() {
		return userId;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public void setFakeFeed(String fakeFeedXml) {

	}

	public void setFeedId(long feedId) {
		this.feedId = feedId;
	}

	/**
	 * Takes an int that widens into the long field, so ids beyond the int range can't be set this
	 * way.
	 */
	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
	
	@Override
	public String getStatusText() {
		String statusText = "";
		if (isShareEnabled()) {
			statusText = context.getString(R.string.queue_message_prefix_share);
		} else {
			statusText = context.getString(R.string.queue_message_prefix_collect);
		}
		// 0 等待, 1 发送中, 2 发送异常, 3 发送成功
		switch (getStatus()) {
		case 2:
			if (isResendEnable()) {
				if (isShareEnabled()) {
					statusText += context.getString(
											R.string.queue_message_status_interupt);
				} else {
					statusText += context.getString(
											R.string.queue_message_collection_status_interupt);
				}
			} else {
				if (isShareEnabled()) {
					statusText += context.getString(
											R.string.queue_message_status_droped);
				} else {
					statusText += context.getString(
											R.string.queue_message_collection_status_droped);
				}
			}
			break;
		case 0:
			statusText += context.getString(R.string.queue_message_wait);
			break;
		case 1:
			if (isShareEnabled()) {
				statusText += context.getString(
											R.string.queue_message_status_sending);
			} else {
				statusText += context.getString(
											R.string.queue_message_collection_status_sending);
			}
			break;
		case 3:
			if (isShareEnabled()) {
				statusText += context.getString(
											R.string.queue_message_status_success);
			} else {
				statusText += context.getString(
											R.string.queue_message_collection_status_success);
			}
			break;
		default:
			statusText = "";
		}
		return statusText;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

	public void setShareOwner(long shareOwner) {
		this.shareOwner = shareOwner;
	}

	@Override
	public String toString() {
		return "ShareRequestModel{" +
				"mContext=" + context +
				", mRequestId=" + requestId +
				", mId=" + feedId +
				", mUid=" + userId +
				", mSourceType=" + sourceType +
				", mType=" + shareType +
				", mComment='" + comment + '\'' +
				", mUrl='" + url + '\'' +
				", mShareOwner=" + shareOwner +
				", mShareId=" + shareId +
				", mBatchRun=" + batchRun +
				", mMisc='" + misc + '\'' +
				", mStatistics=" + statistics +
				", mPageId=" + pageId +
				'}';
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public List<BaseRequest> getRequestList() {
		return requestList;
	}
	
	
}
