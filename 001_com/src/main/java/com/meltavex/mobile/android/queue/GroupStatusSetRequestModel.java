/*
 * Queues a group status post so it can be stored and sent again later. addRequest builds the live
 * request from the constructor fields, and serializeRequests writes each request's JSON back onto
 * the model. saveToQueue inserts the model through the group-status DAO, and buildRequests later
 * recreates the requests from that stored JSON using the saved priorities. Resend-flag and status
 * changes are written to the same DAO, keyed by the queue group id, and getStatusText turns the
 * numeric status into the label shown in the queue screen.
 */
package com.meltavex.mobile.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.QueueGroupStatusDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupStatusSetRequestModel extends BaseRequestModel<BaseRequest>
{
    private long requestId;
    private String statusText;
    /**
     * Application context captured when the object is built; every DAO call and resource lookup in
     * this class uses it.
     */
    private Context context = RenrenApplication.getContext();
    private boolean batchRun;
    private long lbsGroupId;
    private int needSyncToRenren;
    private String tag;
    
    
    /**
     * Only stores the post fields; no request exists until addRequest or buildRequests runs.
     */
    public GroupStatusSetRequestModel(long requestId, String content, INetResponse netResponse, long mLbsGroupId, int mNeedSyncToRenren, boolean mBatchRun)
    {
        this.requestId = requestId;
        this.statusText = content;
        this.batchRun = mBatchRun;
        this.lbsGroupId = mLbsGroupId;
        this.needSyncToRenren = mNeedSyncToRenren;
        
    }

    @Override
    public String serializeRequests()
    {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < getRequestList().size(); i++)
        {
            // fillRequestJson, inherited from the base model, fills a fresh object for each
            // request. The array text is both cached with setRequestListJson and returned, and
            // buildRequests reads it back through getRequestListJson.
            jsonArray.put(fillRequestJson(getRequestList().get(i), new JSONObject()));
        }
        String ret = jsonArray.toString();
        setRequestListJson(ret);
        return ret;
    }

    @Override
    public void saveToQueue()
    {
        try
        {
            ((QueueGroupStatusDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_STATUS)).insertQueue(
                    this, context);
        }
        catch (NotFoundDAOException e)
        {
            // If getDAO throws NotFoundDAOException, only the trace is printed: the model is not
            // inserted and the caller gets no error.
            e.printStackTrace();
        }
        
    }
    
  @Override
  public void buildRequests(QueueResponse response)
  {
      try
        {
            // Only "priority" is read from each stored element, and every other value comes from
            // this model's fields. So two stored entries with priorities 5 and 3 yield two
            // requests that differ only in priority.
            String jsonToBuild = getRequestListJson();
            JSONArray jsonArray = new JSONArray(jsonToBuild);
            
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                int priority = jsonObject.getInt("priority");
                // The QueueResponse goes both into the factory and into setResponse, and requests
                // are appended to whatever the list already holds.
                BaseRequest request = ServiceProvider.createGroupStatusRequest(requestId, statusText, lbsGroupId, needSyncToRenren,
                        response, batchRun);
                request.setRequestId(requestId);
                request.setGroupId(getGroupId());
                request.setPriority(priority);
                request.setType(getType());
                request.setResponse(response);
                getRequestList().add(request);
            }
        }
        catch (Throwable e)
        {
            // Any failure, such as malformed JSON or a missing "priority" key, is reported and
            // ends the loop; requests appended before it stay in the list.
            e.printStackTrace();
            Methods.reportException(e);
        }
        
    }

    @Override
    public void deleteByGroupId(long groupId)
    {
        try
        {
            ((QueueGroupStatusDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_STATUS))
                    .deleteModelByGroupId(context, groupId);
        }
        catch (NotFoundDAOException e)
        {
            Log.d("jason","first db exception");
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void addRequest()
    {
      // Unlike buildRequests, addRequest does not call setRequestId or setPriority. It passes null
      // as the response to the factory and then attaches getNetResponse().
      BaseRequest request = ServiceProvider.createGroupStatusRequest(requestId, statusText, lbsGroupId, needSyncToRenren, null,
	  		batchRun);
	  request.setGroupId(getGroupId());
	  request.setResponse(this.getNetResponse());
	  getRequestList().add(request);
    }
    
    @Override
    public void onResendEnableChanged(boolean isNeedResend)
    {
        // The flag is stored as 1 or 0 on the DAO rows for getGroupId(); if the DAO is not found,
        // this is only logged.
        try
        {
            ((QueueGroupStatusDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_STATUS))
                                        .updateResendEnableByGroupId(context, getGroupId(), isNeedResend ? 1 : 0);
        }
        catch (NotFoundDAOException e)
        {
            Log.d("jason","first db exception");
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void onStatusChanged(int status)
    {
        // The new status is written to the DAO rows keyed by getGroupId(); if the DAO is not
        // found, this is only logged.
        try
        {
            ((QueueGroupStatusDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.QUEUE_GROUP_STATUS))
                    .updateSendGroupStatusByGroupId(context, getGroupId(), status);
        }
        catch (NotFoundDAOException e)
        {
            Log.d("jason","first db exception");
            e.printStackTrace();
        }
        
    }
    
    @Override
    public List<BaseRequest> getRequestList()
    {
        return requestList;
    }
    
    @Override
    public Bitmap getIconBitmap()
    {
        // The cast requires the resource to resolve to a BitmapDrawable; any other drawable type
        // throws ClassCastException.
        BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.vc_0_0_1_news_type_status);
        return bd.getBitmap();
    }
    
    public final String getContent()
    {
        return statusText;
    }

    public final long getLbsGroupId()
    {
        return lbsGroupId;
    }
    
    @Override
    public String getStatusText()
    {
        // Starts from the group-status prefix. Status 3 appends the success text, 1 appends the
        // sending text, and any value outside 1 to 3 returns "".
        String text = context.getString(R.string.queue_message_prefix_group_status);

        // 状态: 1 正在发送, 2 发送失败, 3 发送成功
        if (this.getStatus() == 2)
        {
            if (!this.isResendEnable())
            {
                // 消息已丢弃
                text += context.getString(R.string.queue_message_status_droped);
            }
            else
            {
                // 发送失败,网络中断
                text += context.getString(R.string.queue_message_status_interupt);
            }
            text = context.getString(R.string.queue_message_group_feed_failed);
        }
        else if (this.getStatus() == 3)
        {
            // 发送成功
            text += context.getString(R.string.queue_message_status_success);
        }
        else if (this.getStatus() == 1)
        {
            Log.d("Queue", "response: refresh notification state");
            // 正在发送
            text += context.getString(R.string.queue_message_status_sending);
        }
        else
        {
            text = "";
        }

        return text;
    }

    public final int getNeedSyncToRenren()
    {
        return needSyncToRenren;
    }

    /**
     * Returns the post text, the same value as getContent, whereas getStatusText returns the queue
     * status label.
     */
    public final String getStatusText2()
    {
        return this.statusText;
    }

    /**
     * Setters change only this model's fields; requests already built received the old values as
     * factory arguments.
     */
    public final void setLbsGroupId(long lbsGroupId)
    {
        this.lbsGroupId = lbsGroupId;
    }

    public final void setNeedSyncToRenren(int needSyncToRenren)
    {
        this.needSyncToRenren = needSyncToRenren;
    }

    public final void setStatusText(String statusText)
    {
        this.statusText = statusText;
    }
}
