/*
 * Queued request model for posting a status with its text, emotion, place data and an optional
 * second user held in the ass fields, so the post can be stored, restored and resent. addRequest
 * builds the live request, and serializeRequests turns the request list into JSON that saveToQueue
 * persists through the status-set DAO. buildRequests later rebuilds requests from that stored
 * JSON, taking only each entry's priority from it. Resend flag, send status and deletion are
 * written to the DAO rows matched by group id. A failed DAO lookup is only printed, so callers
 * never see an error.
 */
package com.meltavex.mobile.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.QueueStatusSetDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusSetRequestModel extends BaseRequestModel<BaseRequest> {
	
	private long requestId;
	private String statusText;
	private String coolEmotion;

	private boolean batchRun;
	private String statistic;
	private int htf;
	private int privacy;
	
	private long assId;
	private String assName;
	private String assHead;
	
	/**
	 * Application context, used for every DAO call and for loading the icon resource.
	 */
	private Context context = RenrenApplication.getContext();


	public StatusSetRequestModel(long requestId,String statusText, String coolEmotion, 
			long assId,String assName,String assHead,
			INetResponse response, JsonObject placeData,boolean batchRun,String statistic,int htf,int privacy) {
		this.requestId = requestId;
		this.statusText = statusText;
		this.coolEmotion =  coolEmotion;
		this.setPlaceData(placeData);

		this.batchRun = batchRun;
		this.statistic = statistic;
		this.htf = htf;
		
    	// The ass fields are kept only for another user. For example, with assId 5 and user_id 7,
    	// the name and head are stored and privacy becomes 99 whatever was passed. With assId 0 or
    	// equal to user_id, assId stays 0 and the passed privacy is kept.
    	if(assId > 0 && assId != Variables.user_id){
    		this.assId = assId;
			this.assName = assName;
			this.assHead = assHead;
			
			this.privacy = 99;
    	}else{
    		this.privacy = privacy;
    	}
	}

	@Override
	public String serializeRequests() {
		JSONArray jArray = new JSONArray();
		
		// fillRequestJson, inherited from the base class, fills each entry. The array string is
		// also kept with setRequestListJson, which is the string buildRequests parses later.
		for (int i = 0; i < getRequestList().size(); i++) {
			BaseRequest request=getRequestList().get(i);
			JSONObject jObject = new JSONObject();
			jObject = fillRequestJson(request,jObject);
			jArray.put(jObject);
		}
		String jString = jArray.toString();
		
		setRequestListJson(jString);
		return jString;
	}

	@Override
	public void saveToQueue() {
		try {
			QueueStatusSetDAO dao = (QueueStatusSetDAO) DAOFactory
					.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_STATUS_SET);
			dao.insertQueue(this,context);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void buildRequests(QueueResponse response) {
		try {
			// Any parse or build error is caught and logged, so requests added before the failing
			// entry stay in the list.
			JSONArray jArray = new JSONArray(getRequestListJson());
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObject = (JSONObject) jArray.get(i);
				int priority = jObject.getInt("priority");
				// Rebuilt requests use the queue response and pass batchRun false, statistic null
				// and htf 0, not the constructor values. Only priority comes from the stored JSON.
				final BaseRequest sendFeedBackRequest = ServiceProvider.statusSet(requestId, statusText, coolEmotion, assId, response, getPlaceData(), false,null,0,privacy);
				
				sendFeedBackRequest.setRequestId(requestId);
				sendFeedBackRequest.setGroupId(getGroupId());
				sendFeedBackRequest.setPriority(priority);
				sendFeedBackRequest.setType(getType());
				sendFeedBackRequest.setResponse(response);
				getRequestList().add(sendFeedBackRequest);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Methods.logError(e);
		}
	}

	@Override
	public void deleteByGroupId(long groupId) {
		try {
			QueueStatusSetDAO dao = (QueueStatusSetDAO) DAOFactory
					.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_STATUS_SET);
			dao.deleteModelByGroupId(context,groupId);
		} catch (NotFoundDAOException e) {
			Log.d("jason","first db exception");
			e.printStackTrace();
		}
	}

	@Override
	public void addRequest() {
		// The response goes in as null here and is then set from the model's net response by
		// setResponse below.
		BaseRequest request = ServiceProvider.statusSet(
				requestId, statusText, coolEmotion, assId, null, getPlaceData(), batchRun,statistic,htf,privacy);
		request.setGroupId(getGroupId());
		request.setResponse(getNetResponse());
		getRequestList().add(request);
	}

	@Override
	public void onResendEnableChanged(boolean resendEnable) {
		try{
			QueueStatusSetDAO dao = (QueueStatusSetDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_STATUS_SET);
			// The DAO stores the flag as 1 for true and 0 for false.
			dao.updateResendEnableByGroupId(context,getGroupId(), resendEnable ? 1 : 0);
		}catch (NotFoundDAOException e) {
			Log.d("jason","first db exception");
			e.printStackTrace();
		}
		
	}

	@Override
	public void onStatusChanged(int status) {
		try{
			QueueStatusSetDAO dao = (QueueStatusSetDAO) DAOFactory.getInstance().getDAO(
					DAOFactory.DAOTYPE.QUEUE_STATUS_SET);
			dao.updateSendStatusByGroupId(context,getGroupId(), status);
		}catch (NotFoundDAOException e) {
			Log.d("jason","first db exception");
			e.printStackTrace();
		}
	}
	
	public final String getStatusText3() {
		return statusText;
	}
	
	public final  String getCoolEmotion() {
		return coolEmotion;
	}
	
	public final void setStatusText(String statusText) {
		this.statusText = statusText;
	}
	
	@Override
	public List<BaseRequest> getRequestList() {
		return requestList;
	}

	private boolean needShowXiang = true;

	public void setNeedShowXiang(boolean needShowXiang) {
		this.needShowXiang = needShowXiang;
	}

	@Override
	public Bitmap getIconBitmap() {
		// The cast throws ClassCastException if this resource does not load as a BitmapDrawable.
		return ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.vc_0_0_1_news_type_status)).getBitmap();
	}
	
	public final int getPrivacy() {
		return privacy;
	}
	
	public final long getAssId() {
		return assId;
	}
	
	public String getAssName() {
		return assName;
	}
	
	public String getAssHead() {
		return assHead;
	}
}
