/*
 * Holds one queued status forward and links it to the send queue. addRequest() builds the live
 * request with ServiceProvider.statusForwardRequest. serializeRequests() caches the request list
 * as JSON, and buildRequests() rebuilds requests from it after a restore. Status and resend
 * changes are written to QueueStatusForwardDAO rows keyed by group id. Unlike the share models,
 * the requests live in this class's own synchronized list.
 */
package com.meltavex.mobile.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.QueueStatusForwardDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 状态转发的列队请求模型
 * 
 */
public class StatusForwardRequestModel extends BaseRequestModel<BaseRequest> {

	private long requestId;
	private String statusContent;
	private long forwardId;
	private long forwardOwner;
	private boolean isCommentOwner;
	private boolean isCommentOrigin;
	private boolean batchRun;
	private JsonObject statistics;
	private Context context = RenrenApplication.getContext();
	/**
	 * A synchronized list created in the constructor. getRequestList() returns it, so every add
	 * and read in this class goes here and not to the inherited list. Each single call is
	 * synchronized; a sequence of calls is not.
	 */
	private List<BaseRequest> requests;

	public StatusForwardRequestModel(long requestId, String status,
			long forward_id, long forward_owner, boolean isCommentOwner,
			boolean isCommentOrigin, INetResponse response, boolean batchRun, JsonObject statistics) {
		super();
		this.requestId = requestId;
		this.statusContent = status;
		this.forwardId = forward_id;
		this.forwardOwner = forward_owner;
		this.isCommentOwner = isCommentOwner;
		this.isCommentOrigin = isCommentOrigin;
		this.batchRun = batchRun;
		this.statistics = statistics;
		requests = Collections.synchronizedList(new ArrayList<BaseRequest>());
	}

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
		// This local context shadows the field and fetches the application context again. It
		// resolves to the same object as the field.
		Context context = RenrenApplication.getContext();
		try {
			QueueStatusForwardDAO queueStatusForwardDao = (QueueStatusForwardDAO) DAOFactory
					.getInstance().getDAO(
							DAOFactory.DAOTYPE.QUEUE_STATUS_FORWARD);
			queueStatusForwardDao.insertQueue(this, context);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only priority comes from each JSON element. Restored requests always pass batchRun false and
	 * also get requestId set explicitly. A parse error ends the loop, keeps the requests already
	 * added, and passes the throwable to handleThrowable.
	 */
	@Override
	public void buildRequests(QueueResponse response) {
		try {
			String jsonString = getRequestListJson();
			JSONArray jsonarray = new JSONArray(jsonString);
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonarray.get(i);
				int priority = jsonObject.getInt("priority");
				BaseRequest baseRequest = ServiceProvider.statusForwardRequest(
						requestId, statusContent, forwardId, forwardOwner,
						isCommentOwner, isCommentOrigin, response, false, statistics);
				baseRequest.setRequestId(requestId);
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
			QueueStatusForwardDAO queueStatusForwardDao = (QueueStatusForwardDAO) DAOFactory
					.getInstance().getDAO(
							DAOFactory.DAOTYPE.QUEUE_STATUS_FORWARD);
			queueStatusForwardDao.deleteModelByGroupId(context, groupId);
		} catch (NotFoundDAOException e) {
			Log.d("queuedev", "first db exception");
			e.printStackTrace();
		}
	}

	@Override
	public void addRequest() {
		BaseRequest request = ServiceProvider.statusForwardRequest(requestId, statusContent,
				forwardId, forwardOwner, isCommentOwner, isCommentOrigin, null, batchRun, statistics);
		request.setGroupId(getGroupId());
		request.setResponse(getNetResponse());
		this.getRequestList().add(request);
	}

	@Override
	public void onResendEnableChanged(boolean isResendEnable) {
		try {
			QueueStatusForwardDAO queueStatusForwardDao = (QueueStatusForwardDAO) DAOFactory
					.getInstance().getDAO(
							DAOFactory.DAOTYPE.QUEUE_STATUS_FORWARD);
			queueStatusForwardDao.updateResendEnableByGroupId(context,
					getGroupId(), isResendEnable ? 1 : 0);
		} catch (NotFoundDAOException e) {
			Log.d("queuedev", "first db exception");
			e.printStackTrace();
		}
	}

	@Override
	public void onStatusChanged(int newStatus) {
		try {
			QueueStatusForwardDAO queueStatusForwardDao = (QueueStatusForwardDAO) DAOFactory
					.getInstance().getDAO(
							DAOFactory.DAOTYPE.QUEUE_STATUS_FORWARD);
			queueStatusForwardDao.updateSendStatusByGroupId(context,
					getGroupId(), newStatus);
		} catch (NotFoundDAOException e) {
			Log.d("queuedev", "first db exception");
			e.printStackTrace();
		}
	}

	@Override
	public Bitmap getIconBitmap() {
		// The cast assumes the status icon resource decodes to a BitmapDrawable.
		BitmapDrawable icon = (BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.vc_0_0_1_news_type_status);
		return icon.getBitmap();
	}

	@Override
	public void setFakeFeed(String fakeFeedXml) {
	}

	public final long getForwardId() {
		return forwardId;
	}

	public final long getForwardOwner() {
		return forwardOwner;
	}

	public final String getStatusContent() {
		return statusContent;
	}

	public final boolean isCommentOrigin() {
		return isCommentOrigin;
	}

	public final boolean isCommentOwner() {
		return isCommentOwner;
	}

	/**
	 * Both forward setters take ints that widen into long fields, so values beyond the int range
	 * can't be set this way.
	 */
	public final void setForwardId(int forwardId) {
		this.forwardId = forwardId;
	}

	public final void setForwardOwner(int forwardOwner) {
		this.forwardOwner = forwardOwner;
	}

	public final void setStatusContent(String status) {
		this.statusContent = status;
	}

	public final void setCommentOrigin(boolean isCommentOrigin) {
		this.isCommentOrigin = isCommentOrigin;
	}

	public final void setCommentOwner(boolean isCommentOwner) {
		this.isCommentOwner = isCommentOwner;
	}

	@Override
	public final List<BaseRequest> getRequestList() {
		return requests;
	}
}
