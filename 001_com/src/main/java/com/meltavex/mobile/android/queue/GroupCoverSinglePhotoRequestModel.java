/*
 * Queues one group-cover photo upload. The constructor decodes and compresses the image at the
 * given path into bytes held in memory. addRequest or buildRequests then turn those bytes into
 * network requests for the group. serializeRequests stores the request list as JSON so that
 * buildRequests can rebuild it later. Status, the resend flag and deletion are written through the
 * group-cover single-photo DAO, keyed by group id.
 */
package com.meltavex.mobile.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.QueueGroupCoverSinglePhotoDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupCoverSinglePhotoRequestModel extends BaseRequestModel<BaseRequest>{
	
	private Context context = RenrenApplication.getContext();
	/**
	 * Compressed image bytes, made once in the constructor; every request built by addRequest or
	 * buildRequests is created from this same array.
	 */
	private byte[] imageBytes;
	
	private long requestId;
	public String imgPath;
	public long lbsGroupId;
	
	public GroupCoverSinglePhotoRequestModel(long requestId,long groupId,String path) {
		this.lbsGroupId = groupId;
		this.requestId = requestId;
		this.imgPath = path;
		// The image work runs eagerly, so constructing the model decodes the file; imgPath must be
		// assigned before this because processImage reads it.
		Bitmap bm = ImageUtil.decodeImage(path);
		Bitmap compressBmp = ImageUtil.processImage(imgPath, bm);
		imageBytes = ImageUtil.toByteArray(compressBmp);
	}
	
	@Override
	public String serializeRequests() {
		JSONArray array = new JSONArray();
		for (int i = 0; i < this.getRequestList().size(); i++) {
			array.put(fillRequestJson(getRequestList().get(i),new JSONObject()));
		}
		// The JSON is both cached through setRequestListJson and returned; buildRequests later
		// reads it back through getRequestListJson.
		String requestListJson = array.toString();
		setRequestListJson(requestListJson);
		return requestListJson;
	}

	@Override
	public void saveToQueue() {
		try {
			((QueueGroupCoverSinglePhotoDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_COVER_SINGLE_PHOTO)).insertQueue(this,context);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addRequest() {
		BaseRequest request = null;
		// Unlike buildRequests, only the group id and response are set here; request id, priority
		// and type stay as createRequest leaves them.
		request = ServiceProvider.createRequest(this.lbsGroupId, imageBytes);
		request.setGroupId(this.getGroupId());
		request.setResponse(this.getNetResponse());
		this.getRequestList().add(request);
	}

	@Override
	public void buildRequests(QueueResponse netResponse) {
		try {
			String json = this.getRequestListJson();
			JSONArray array = new JSONArray(json);
			BaseRequest request;
			for (int i = 0; i < array.length(); i++) {
				// Only the priority is read from each stored element and everything else comes
				// from this model, so a two-element array yields two requests sharing imageBytes.
				int priority = ((JSONObject) array.get(i)).getInt("priority");
				request = ServiceProvider.createRequest(this.lbsGroupId, imageBytes);
				request.setRequestId(this.requestId);
				request.setGroupId(this.getGroupId());
				request.setPriority(priority);
				request.setType(this.getType());
				request.setResponse(netResponse);
				getRequestList().add(request);
			}
		} catch (Throwable e) {
			// Any failure, including malformed JSON, is logged and dropped; requests added before
			// the failing element stay in the list.
			e.printStackTrace();
			Methods.logException(e);
		}

	}

	@Override
	public Bitmap getIconBitmap() {
		// The thumbnail is loaded from the original image path, not from the compressed bytes.
		return QueueCommend.loadThumbnail(context, getImgPath());
	}
	
	public String getImgPath() {
		return imgPath;
	}
	
	@Override
	public String getStatusText() {
		// Statuses other than 1, 2 and 3 match no branch and return this empty string.
		String result = "";
		// 系统通知小字
		String prefix = context.getString(R.string.lbsgroup_groupinfo_upload_photo_title_prefix);
		// 状态: 2 失败, 3 成功, 1 进行中
		if (getStatus() == 2) {
			if (!this.isResendEnable()) {
				// 不可重发
				String statusText = prefix + context.getString(R.string.queue_message_status_droped);
			} else {
				// 可重发,失败
				String statusText = prefix + context.getString(R.string.queue_message_status_interupt);
			}
			// Status 2 returns the failed-feed string without the prefix.
			result = context.getString(R.string.queue_message_group_feed_failed);
		} else if (getStatus() == 3) {
			// 成功
			result = prefix + context.getString(R.string.queue_message_status_success);
		} else if (getStatus() == 1) {
			Log.d("Queue", "response: refresh notification state");
			// 进行中
			result = prefix + context.getString(R.string.queue_message_status_sending);
		}
		return result;
	}
	
	@Override
	public void onStatusChanged(int status) {
		try {
			((QueueGroupCoverSinglePhotoDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_COVER_SINGLE_PHOTO))
					.updateSendGroupStatusByGroupId(context, this.getGroupId(), status);
		} catch (NotFoundDAOException e) {
			// If the DAO cannot be found, the change is only logged and the database is left as it
			// was.
			Log.d("jason", "first db exception");
			e.printStackTrace();
		}

	}

	@Override
	public void onResendEnableChanged(boolean isResendEnable) {
		// The resend flag is stored as 1 for true and 0 for false.
		try {
			((QueueGroupCoverSinglePhotoDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_COVER_SINGLE_PHOTO))
					.updateResendEnableByGroupId(context, getGroupId(), isResendEnable ? 1 : 0);
		} catch (NotFoundDAOException e) {
			Log.d("jason", "first db exception");
			e.printStackTrace();
		}
	}

	@Override
	public void deleteByGroupId(long groupId) {
		try {
			((QueueGroupCoverSinglePhotoDAO) DAOFactory.getInstance()
					.getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_COVER_SINGLE_PHOTO)).deleteModelByGroupId(context, groupId);
		} catch (NotFoundDAOException e) {
			Log.d("jason", "first db exception");
			e.printStackTrace();
		}

	}

	@Override
	public List<BaseRequest> getRequestList() {
		// Returns the inherited list itself, so addRequest and buildRequests append to the model's
		// own state.
		return requestList;
	}
}
