/*
 * Queues the posting of a blog entry, holding the title, content, an optional associated account
 * and the campus-sharing choice. addRequest builds the request for a new send, and
 * serializeRequests writes each request's metadata to JSON. saveToQueue stores the model through
 * the blog queue DAO. After a restore, buildRequests recreates one request per stored JSON entry
 * from the model's fields plus the stored priority. The base setStatus and setResendEnable reach
 * onStatusChanged and onResendEnableChanged, which write the change to the stored row for the
 * queue group id.
 */
package com.meltavex.mobile.android.queue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.QueueAddBlogDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddBlogRequestModel extends BaseRequestModel<BaseRequest> {
    private String content;
    private String title;
    private long requestId;
    private long assId;
    private String assHead;
    private String assName;

    public long getAssId() {
        return assId;
    }

    public String getContent() {
        return content;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getShare2Campus() {
        return share2Campus;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content2) {
        this.content = content2;
    }

    public void setSchoolId(int schoolId2) {
        this.schoolId = schoolId2;
    }

    /**
     * When this equals 1, addRequest and buildRequests both use the campus-sharing request with
     * schoolId; any other value uses the plain blog request.
     */
    private int share2Campus;
    private int schoolId;
    private boolean sendEnabled = true;

    @Override
    public String serializeRequests() {
        JSONArray requestJsonArray = new JSONArray();

        // Each entry holds only the keys fillRequestJson writes; title and content are not among
        // them and come from the model's fields when requests are rebuilt.
        for (int i = 0; i < getRequestList().size(); i++) {

            requestJsonArray
                    .put(fillRequestJson(getRequestList().get(i), new JSONObject()));
        }
        String serialized = requestJsonArray.toString();
        // Cached so that getRequestListJson can still return the JSON once the live list is empty.
        setRequestListJson(serialized);
        return serialized;
    }

    /**
     * Field initialisers run after the base constructor and before the constructor body, so
     * context is set before any method of a finished object runs.
     */
    private Context context = RenrenApplication.getContext();

    public AddBlogRequestModel(long requestId, String title2, String content2,
                               long assId, String assName, String assHead) {
        this.requestId = requestId;
        this.title = title2;
        this.content = content2;

        // The associated account is only kept when it is not the current user
        if (assId > 0 && assId != Variables.user_id) {
            // Example: with user_id 1001, passing 2002 keeps the id, name and head. Passing 1001
            // or 0 leaves assId at 0 and both strings null, and the requests then carry assId 0.
            this.assId = assId;
            this.assName = assName;
            this.assHead = assHead;
        }
    }

    @Override
    public void saveToQueue() {
        try {
            QueueAddBlogDAO dao = (QueueAddBlogDAO) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.QUEUE_ADD_BLOG);

            // If the DAO lookup fails, the error is printed and the model is not stored; the
            // caller is not told.
            dao.insertQueue(context, this);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void buildRequests(QueueResponse response) {
        try {
            // With an empty request list this is the stored JSON. If requests already exist, it
            // re-serializes them and the rebuilt requests are appended after them.
            String serialized = this.getRequestListJson();
            JSONArray requestJson = new JSONArray(serialized);
            for (int i = 0; i < requestJson.length(); i++) {
                JSONObject json = (JSONObject) requestJson.get(i);
                // Priority is the only value read from each entry. Every rebuilt request otherwise
                // gets the same model fields, requestId, queue group id, type and the given
                // response.
                int priority = json.getInt("priority");
                BaseRequest request = null;
                if (share2Campus == 1) {
                    request = ServiceProvider.addBlogShareToCampus(requestId, title, content, share2Campus, schoolId, assId);
                } else {
                    request = ServiceProvider.addBlog(requestId, title, content, assId);
                }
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
            QueueAddBlogDAO dao = (QueueAddBlogDAO) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.QUEUE_ADD_BLOG);

            dao.deleteModelByGroupId(context, groupId);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addRequest() {
        // Unlike buildRequests, this sets no request id, priority or type, and it answers to the
        // shared response captured by the base constructor.
        BaseRequest request = null;
        if (share2Campus == 1) {
            request = ServiceProvider.addBlogShareToCampus(requestId, title, content, share2Campus, schoolId, assId);
        } else {
            request = ServiceProvider.addBlog(requestId, title, content, assId);
        }
        request.setGroupId(getGroupId());
        request.setResponse(getNetResponse());
        this.getRequestList().add(request);
    }

    @Override
    public void onResendEnableChanged(boolean isResendEnable) {
        try {
            QueueAddBlogDAO dao = (QueueAddBlogDAO) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.QUEUE_ADD_BLOG);
            dao.updateResendEnableByGroupId(context, getGroupId(),
                    isResendEnable ? 1 : 0);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(int status) {
        try {
            QueueAddBlogDAO dao = (QueueAddBlogDAO) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.QUEUE_ADD_BLOG);
            dao.updateSendStatusByGroupId(context, getGroupId(), status);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Bitmap getIconBitmap() {

        // The cast requires the blog icon resource to decode to a BitmapDrawable.
        return ((BitmapDrawable) context.getResources().getDrawable(
                R.drawable.vc_0_0_1_news_type_blog)).getBitmap();
    }

    public void setShare2Campus(int share2Campus2) {
        this.share2Campus = share2Campus2;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    @Override
    public String getStatusText() {
        String prefix = context.getString(R.string.queue_message_prefix_blog);
        String statusText = "";

        // STATUS_DROPPED, STATUS_FAILED and any other code fall through and give an empty string.
        // An interrupted model with resend turned off shows the dropped text.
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

}
