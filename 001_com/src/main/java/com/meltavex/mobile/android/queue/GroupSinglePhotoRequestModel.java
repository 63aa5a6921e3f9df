/*
 * Queues the upload of one photo to a group album. The constructor prepares the image path once
 * and then decodes, EXIF-corrects and encodes the image, so every request built later sends the
 * same bytes. buildRequests rebuilds requests from the JSON that serializeRequests stored, one per
 * entry, each with its saved priority. addRequest appends a fresh one. Persistence, status and
 * resend flags go through the group single photo DAO from DAOFactory, and a missing DAO is only
 * printed.
 */
package com.meltavex.mobile.android.queue;

import android.content.Context;
import android.graphics.Bitmap;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.QueueGroupSinglePhotoDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 群组中群相册上传照片信息
 */
public class GroupSinglePhotoRequestModel extends BaseRequestModel<BaseRequest> {
	private Context mContext;

	private String mAlbumId;
	private String imagePath, caption;
	private String mAlbumTitle;

	private boolean resendEnabled;

	private long groupId, userId;
	private int sendType;
	private byte[] imageBytes;

	public GroupSinglePhotoRequestModel(long userId, long groupId, 
			String albumId, String albumTitle, String path, 
			String caption, int intExtra, boolean resendEnabled, 
			String activityTemplatedId, String moreTemplateData) {

		super();
		mContext = RenrenApplication.getContext();
		this.groupId = groupId;
		this.userId = userId;
		this.mAlbumId = albumId;
		this.mAlbumTitle = albumTitle;
		MultiImageManager manager = new MultiImageManager();
	    // From here on the prepared path, not the path argument, is used for the thumbnail and the
	    // bytes.
	    String path1 = manager.prepareImagePath("", path, true, true);
	    this.imagePath = path1;
		this.caption = caption;
		this.sendType = intExtra;
		// The encoded image is kept in memory for the model's whole life and shared by all its
		// requests.
		imageBytes = ImageUtil.bitmap2Bytes(ImageUtil.processExifTransform(imagePath, ImageUtil.decodeFile(imagePath)));

		this.extraInfo = activityTemplatedId;
		this.extraData = moreTemplateData;
	}

	@Override
	public final void buildRequests(QueueResponse response) {
		try {
			// This reads the JSON written by serializeRequests. Each element must have an int
			// "priority".
			String priorityJson = this.getRequestListJson();
			JSONArray priorityArray = new JSONArray(priorityJson);
			for (int i = 0; i < priorityArray.length(); i++) {
				JSONObject object = (JSONObject) priorityArray.get(i);
				int pri = object.getInt("priority");
				BaseRequest request = ServiceProvider
						.getGroupSinglePhotoSetRequest(String.valueOf(this.groupId),
								mAlbumId, this.imageBytes, caption, sendType, null);
				// Unlike addRequest, requests rebuilt here also get the user id, the saved
				// priority and the request type, and use the response passed in.
				request.setUserId(userId);
				request.setGroupId(getGroupId());
				request.setPriority(pri);
				request.setRequestType(getType());
				request.setResponse(response);
				requestList.add(request);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Methods.logException(e);
		}
	}

	@Override
	public final void addRequest() {
		BaseRequest baseRequest = ServiceProvider
				.getGroupSinglePhotoSetRequest(String.valueOf(this.groupId),
						mAlbumId, this.imageBytes, caption, sendType, null);
		baseRequest.setGroupId(getGroupId());
		// This uses the model's own network response, not one passed by the caller.
		baseRequest.setResponse(getNetResponse());
		requestList.add(baseRequest);
	}

	@Override
	public final String getStatusText() {
		String hint = "";
		String retryText = mContext
				.getString(2131756799);
		// For status 2 only the hint string is returned. Status 3 and 1 return the prefix plus a
		// suffix, and any other status returns "".
		if (getStatus() == 2) {
			hint += retryText;
			// 提示重发文字；
			if (!isResendEnable()) {
				hint += mContext
						.getString(2131756815);
			} else {
				hint += mContext
						.getString(2131756816);
			}
			String hintRetryText = mContext
					.getString(2131756793);
			// 失败时最终只显示点击重发的提示
			hint = hintRetryText;

		} else if (getStatus() == 3) {
			hint += retryText;
			hint += mContext
					.getString(2131756818);
		} else if (getStatus() == 1) {
			hint += retryText;
			hint += mContext.getString(2131756817);
		}
		return hint;
	}

	@Override
	public final Bitmap getIconBitmap() {
		return QueueCommend.loadThumbnail(mContext,imagePath);
	}

	@Override
	public final String serializeRequests() {
		JSONArray queueArray = new JSONArray();
		int count = requestList.size();
		BaseRequest request = null;
		JSONObject obj;
		for (int i = 0; i < count; ++i) {
			request = requestList.get(i);
			obj = new JSONObject();
			// The object returned by fillRequestJson is the one stored.
			obj = fillRequestJson(request, obj);
			queueArray.put(obj);
		}
		String jsonStr = queueArray.toString();
		// This is stored so that buildRequests can restore the requests later.
		setRequestListJson(jsonStr);
		return jsonStr;
	}
	
	@Override
	public final void saveToQueue() {
		QueueGroupSinglePhotoDAO dao;
		try {
			dao = (QueueGroupSinglePhotoDAO) DAOFactory.getInstance()
			.getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_SINGLE_PHOTO);
			dao.insertQueue(this, mContext);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}
	
	public final String getImagePath() {
		return imagePath;
	}

	@Override
	public final List<BaseRequest> getRequestList() {
		return requestList;
	}
	
	public final String getCaption() {
		return caption;
	}

	public final int getSendType() {
		return sendType;
	}

	/**
	 * The group id given to the constructor, which is separate from the queue's getGroupId().
	 */
	public final long getLbsGroupId() {
		return groupId;
	}

	/** 发照片的用户 */
	public final long getUserId() {
		return userId;
	}

	public final String getAlbumId() {
		return mAlbumId;
	}

	public final String getAlbumTitle() {
		return mAlbumTitle;
	}
	
	public String extraInfo;
	public String extraData;

	@Override
	public final void deleteByGroupId(long ownerId) {
		QueueGroupSinglePhotoDAO dao;
		try {
			dao = (QueueGroupSinglePhotoDAO) DAOFactory.getInstance()
			.getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_SINGLE_PHOTO);
			// The argument is used as the group id to delete. The update methods use this model's
			// getGroupId() instead.
			dao.deleteModelByGroupId(mContext, ownerId);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onResendEnableChanged(boolean enable) {
		QueueGroupSinglePhotoDAO dao;
		try {
			dao = (QueueGroupSinglePhotoDAO) DAOFactory.getInstance()
			.getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_SINGLE_PHOTO);
			// The flag is stored as 1 or 0 against this model's queue group id.
			dao.updateResendEnableByGroupId(mContext, getGroupId(), enable ? 1 : 0);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onStatusChanged(int status) {
		QueueGroupSinglePhotoDAO dao;
		try {
			dao = (QueueGroupSinglePhotoDAO) DAOFactory.getInstance()
			.getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_SINGLE_PHOTO);
			// The status is saved against this model's queue group id.
			dao.updateSendGroupStatusByGroupId(mContext, getGroupId(), status);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
	}
}
