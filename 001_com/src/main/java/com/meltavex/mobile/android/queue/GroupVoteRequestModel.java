/*
 * Queues the creation of a group vote so it can be stored and sent again later, following the same
 * pattern as the status model but with the vote DAO and vote request factory. addRequest and
 * buildRequests both pass every vote field to ServiceProvider.createGroupVoteRequest.
 * serializeRequests and saveToQueue store the requests, and status and resend changes go to the
 * DAO by queue group id. getItemTexts parses the option texts out of the items JSON.
 */
package com.meltavex.mobile.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.QueueGroupVoteDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupVoteRequestModel extends BaseRequestModel<BaseRequest> {

	/**
	 * The group id passed to the vote factory, separate from the queue group id returned by
	 * getGroupId(), which keys the DAO updates; the deleteByGroupId parameter of the same name
	 * hides this field inside that method.
	 */
	public long groupId;
	private final long requestId;
	public long creatorId;
	public String title;
	/**
	 * JSON text; getItemTexts expects an object with an "itemlist" array whose entries are objects
	 * carrying "text".
	 */
	public String items;
	public int allowAdd;
	public int maxVoteCount;
	public long expiredTime;
	
	final private Context context = RenrenApplication.getContext();

	public GroupVoteRequestModel(long requestId, long groupId, long creatorId,String title,
			String items, int allowAdd, int maxVoteCount, long expiredTime) {
		this.groupId = groupId;
		this.creatorId = creatorId;
		this.title = title;
		this.items = items;
		this.allowAdd = allowAdd;
		this.requestId = requestId;
		this.maxVoteCount = maxVoteCount;
		this.expiredTime = expiredTime;
	}

	/** The user who creates the vote. */
	public long getUserId() {
		return creatorId;
	}

	@Override
	public String serializeRequests() {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < getRequestList().size(); i++) {
			jsonArray.put(fillRequestJson(getRequestList().get(i),
					new JSONObject()));
		}
		String ret = jsonArray.toString();
		setRequestListJson(ret);
		return ret;

	}
	

	@Override
	public void saveToQueue() {
		try {
			((QueueGroupVoteDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_GROUP_VOTE)).insertQueue(this,
					context);
		} catch (NotFoundDAOException e) {
			// If the DAO is not found, the model is not inserted and the caller gets no error.
			e.printStackTrace();
		}

	}

	@Override
	public void buildRequests(QueueResponse response) {
		try {
			String jsonToBuild = getRequestListJson();
			JSONArray jsonArray = new JSONArray(jsonToBuild);

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = (JSONObject) jsonArray.get(i);
				// Only "priority" comes from each stored element; all vote fields come from this
				// model, so every rebuilt request carries the same vote content.
				int priority = jsonObject.getInt("priority");
				BaseRequest request = ServiceProvider.createGroupVoteRequest(requestId,
						groupId, creatorId, title, items, allowAdd, maxVoteCount, expiredTime);
				request.setRequestId(requestId);
				request.setGroupId(getGroupId());
				request.setPriority(priority);
				request.setType(getType());
				request.setResponse(response);
				getRequestList().add(request);
			}
		} catch (Throwable e) {
			// A parse failure or a missing "priority" key is reported and ends the loop, leaving
			// already-built requests in the list.
			e.printStackTrace();
			Methods.reportException(e);
		}

	}

	@Override
	public void deleteByGroupId(long groupId) {
		try {
			((QueueGroupVoteDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_GROUP_VOTE)).deleteModelByGroupId(
					context, groupId);
		} catch (NotFoundDAOException e) {
			Log.d("jason", "first db exception");
			e.printStackTrace();
		}

	}
	@Override
	public void addRequest() {
		// setRequestId and setPriority are not called here, unlike buildRequests; the response
		// comes from getNetResponse().
		BaseRequest request = ServiceProvider.createGroupVoteRequest(requestId,
				groupId, creatorId, title, items, allowAdd, maxVoteCount, expiredTime);
		request.setGroupId(getGroupId());
		request.setResponse(this.getNetResponse());
		getRequestList().add(request);
	}
	
	/**
	 * 更新是否允许重新发送
	 */
	@Override
	public void onResendEnableChanged(boolean isNeedResend) {
		// Stored as 1 or 0 on the DAO rows for getGroupId().
		try {
			((QueueGroupVoteDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_GROUP_VOTE))
					.updateResendEnableByGroupId(context, getGroupId(),
							isNeedResend ? 1 : 0);
		} catch (NotFoundDAOException e) {
			Log.d("jason", "first db exception");
			e.printStackTrace();
		}

	}

	@Override
	public void onStatusChanged(int status) {
		try {
			((QueueGroupVoteDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_GROUP_VOTE))
					.updateSendGroupStatusByGroupId(context, getGroupId(),
							status);
		} catch (NotFoundDAOException e) {
			Log.d("jason", "first db exception");
			e.printStackTrace();
		}

	}

	@Override
	public List<BaseRequest> getRequestList() {
		return requestList;
	}

	@Override
	public Bitmap getIconBitmap() {
		// Uses the same status-type drawable as the status model, and the cast fails unless it is
		// a BitmapDrawable.
		BitmapDrawable bd = (BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.vc_0_0_1_news_type_status);
		return bd.getBitmap();
	}

	@Override
	public String getStatusText() {

		// Status 3 and 1 append to the vote prefix, status 2 replaces the whole text with the
		// interrupt message and drops the prefix, and any other value returns "".
		String text = context.getString(R.string.queue_message_prefix_group_vote);
		// 状态: 1 正在发送, 2 发送失败, 3 发送成功
		if (this.getStatus() == 2) {
			text = context.getString(R.string.queue_message_status_interupt);
		} else if (this.getStatus() == 3) {
			text += context.getString(R.string.queue_message_status_success);
		} else if (this.getStatus() == 1) {
			Log.d("Queue", "response: refresh notification state");
			text += context.getString(R.string.queue_message_status_sending);
		} else {
			text = "";
		}

		return text;
	}
	
	public ArrayList<String> getItemTexts() {
		ArrayList<String> itemTexts = new ArrayList<String>();
		// Texts come back in list order; for example, {"itemlist":[{"text":"A"},{"text":"B"}]}
		// gives ["A","B"]. A null or empty array gives an empty list, and an entry that is not an
		// object throws ClassCastException.
		JsonObject jobj = JsonObject.parseObject(items);
		JsonArray itemArray = jobj.getJsonArray("itemlist");
		
		if (itemArray != null && itemArray.size() > 0) {
			for (int i = 0; i < itemArray.size(); i++) {
				JsonObject it = (JsonObject) itemArray.get(i);
				itemTexts.add(it.getString("text"));
			}
		}
		
		return itemTexts;
	}


}
