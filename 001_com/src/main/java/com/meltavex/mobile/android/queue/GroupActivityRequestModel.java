/*
 * Queues the creation of a group activity, holding the activity's group, start time, subject,
 * summary, location, place id and reminder time. All its requests come from
 * ServiceProvider.createGroupActivity. addRequest builds the request for a new send, and
 * serializeRequests stores each request's metadata as JSON. saveToQueue writes the model through
 * the group-activity DAO. buildRequests rebuilds one request per stored entry, taking only the
 * priority from JSON and everything else from these fields. Status and resend changes made through
 * the base setters are written to the stored row for the queue group id.
 */
package com.meltavex.mobile.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.QueueGroupActivityDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupActivityRequestModel extends BaseRequestModel<BaseRequest> {

    private Date beginTime;
    /**
     * This is the activity's group, kept apart from the queue group id returned by getGroupId;
     * getActivityGroupId and setActivityGroupId work on this field.
     */
    private long groupId2;
    private String location;
    private String poiId;
    private int remindTime;
    private String subject;
    private String summary;
    private long requestId;
    /**
     * Final and set by an initialiser that runs after the base constructor; the base constructor
     * calls no hook that reads it.
     */
    private final Context context = RenrenApplication.getContext();

    @Override
    public String serializeRequests() {
        JSONArray requestJsonArray = new JSONArray();

        for (int i = 0; i < getRequestList().size(); i++) {

            requestJsonArray
                    .put(fillRequestJson(getRequestList().get(i), new JSONObject()));
        }
        // Caches the result so that getRequestListJson can return it while the live list is empty.
        String serialized = requestJsonArray.toString();
        setRequestListJson(serialized);
        return serialized;
    }

    public GroupActivityRequestModel(long requestId, long groupId2,
                                     Date beginTime, String subject, String summary, String location,
                                     String poiId, int remindTime) {
        super();
        this.groupId2 = groupId2;
        this.beginTime = beginTime;
        this.subject = subject;
        this.summary = summary;
        this.location = location;
        this.poiId = poiId;
        this.remindTime = remindTime;
        this.requestId = requestId;
    }

    @Override
    public void saveToQueue() {
        try {
            QueueGroupActivityDAO dao = (QueueGroupActivityDAO) DAOFactory
                    .getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_ACTIVITY);
            dao.insertQueue(this, context);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void buildRequests(QueueResponse response) {
        try {
            // Returns the stored JSON when the list is empty. Otherwise it is freshly serialized
            // JSON of the current requests, and the rebuilt requests are appended after them.
            String serialized = this.getRequestListJson();
            JSONArray requestJson = new JSONArray(serialized);
            for (int i = 0; i < requestJson.length(); i++) {
                JSONObject json = (JSONObject) requestJson.get(i);
                int priority = json.getInt("priority");
                // Every entry gets the same model fields, so the rebuilt requests differ only in
                // priority; the trailing null and false match those in addRequest.
                BaseRequest request = ServiceProvider
                        .createGroupActivity(requestId, groupId2,
                                beginTime, subject, summary, location,
                                poiId, remindTime, null, false);
                request.setRequestId(requestId);
                request.setGroupId(getGroupId());
                request.setPriority(priority);
                request.setType(getType());
                request.setResponse(response);
                this.getRequestList().add(request);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Methods.logException(e);
        }
    }

    @Override
    public void deleteByGroupId(long groupId) {
        try {
            QueueGroupActivityDAO dao = (QueueGroupActivityDAO) DAOFactory
                    .getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_ACTIVITY);
            dao.deleteModelByGroupId(context, groupId);
        } catch (NotFoundDAOException e) {
            Log.d("queue_dev", "first db exception");
            e.printStackTrace();
        }
    }

    @Override
    public void addRequest() {

        BaseRequest request = ServiceProvider
                .createGroupActivity(requestId,
                        groupId2, beginTime, subject,
                        summary, location, poiId, remindTime,
                        null, false);
        // Only the queue group id and the shared response from the base constructor are set here;
        // request id, priority and type are not set in this method.
        request.setGroupId(getGroupId());
        request.setResponse(getNetResponse());
        this.getRequestList().add(request);
    }

    @Override
    public void onResendEnableChanged(boolean isResendEnable) {
        try {
            QueueGroupActivityDAO dao = (QueueGroupActivityDAO) DAOFactory
                    .getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_ACTIVITY);
            // Writes 1 or 0 for the resend flag against this model's queue group id.
            dao.updateResendEnableByGroupId(context, getGroupId(),
                    isResendEnable ? 1 : 0);
        } catch (NotFoundDAOException e) {
            Log.d("queue_dev", "first db exception");
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(int status) {
        try {
            QueueGroupActivityDAO dao = (QueueGroupActivityDAO) DAOFactory
                    .getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_ACTIVITY);
            dao.updateSendGroupStatusByGroupId(context, getGroupId(), status);
        } catch (NotFoundDAOException e) {
            Log.d("queue_dev", "first db exception");
            e.printStackTrace();
        }
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public long getActivityGroupId() {
        return groupId2;
    }

    public String getLocation() {
        return location;
    }

    public String getPoiId() {
        return poiId;
    }

    public int getRemindTime() {
        return remindTime;
    }

    /** 活动由当前登录用户发起 */
    public long getUserId() {
        // Read from the current login at call time rather than stored with the model, so a model
        // restored under another login reports that login's id.
        return com.meltavex.mobile.android.utils.Variables.user_id;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public Bitmap getIconBitmap() {
        return ((BitmapDrawable) context.getResources().getDrawable(
                R.drawable.vc_0_0_1_news_type_status)).getBitmap();
    }

    public String getSummary() {
        return summary;
    }

    public void setBeginTime(Date mBeginTime) {
        this.beginTime = mBeginTime;
    }

    public void setActivityGroupId(long mGroupId) {
        this.groupId2 = mGroupId;
    }

    public void setLocation(String mLocation) {
        this.location = mLocation;
    }

    public void setPoiId(String mPoiId) {
        this.poiId = mPoiId;
    }

    public void setRemindTime(int mRemindTime) {
        this.remindTime = mRemindTime;
    }

    @Override
    public String getStatusText() {
        String prefix = context
                .getString(R.string.queue_message_prefix_group_activity);
        String statusText = "";
        // Unlike the base text, interrupted replaces the prefix with the interrupt text alone, and
        // a disabled resend does not switch it to the dropped text. Wait and any other status give
        // an empty string.
        if (this.getStatus() == STATUS_INTERRUPTED) {

            prefix = context
                    .getString(R.string.queue_message_status_interupt);
            statusText = prefix;

        } else if (this.getStatus() == STATUS_SUCCESS) {
            prefix += context.getString(R.string.queue_message_status_success);
            statusText = prefix;

        } else if (this.getStatus() == STATUS_SENDING) {
            Log.d("Queue", "response: refresh notification state");
            prefix += context.getString(R.string.queue_message_status_sending);
            statusText = prefix;

        }
        return statusText;
    }

    public void setRequestId(long mRequestId) {
        this.requestId = mRequestId;
    }

    public void setSubject(String mSubject) {
        this.subject = mSubject;
    }

    public void setSummary(String mSummary) {
        this.summary = mSummary;
    }

    @Override
    public List<BaseRequest> getRequestList() {
        return requestList;
    }

}
