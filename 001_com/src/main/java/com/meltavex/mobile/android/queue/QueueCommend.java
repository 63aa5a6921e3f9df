/*
 * Process-wide singleton that holds queued request models by group id, along with a separate list
 * of those ids that sets their order. Dropping a group clears the model's requests one second
 * later on the main looper, cancels its notification, removes it from both collections under the
 * write lock, and then notifies listeners. Listeners are picked by model type: group types go to
 * the primary and secondary listeners, and other models go to the default listener only when
 * sharing is enabled. loadThumbnail is a standalone helper that decodes a small preview bitmap
 * from a file path.
 */
package com.meltavex.mobile.android.queue;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class QueueCommend
{
    /**
     * Created eagerly, and the private constructor makes getInstance the only way to reach it.
     */
    private static QueueCommend instance = new QueueCommend();

    public static final String LOG_TAG = "QueueCommendLog";

    private static boolean initialized = true;
    private boolean clearing = false;

    /**
     * Each single get, put or remove is synchronized, and iteration follows insertion order.
     */
    private Map<Long, BaseRequestModel> modelsByGroupId;
    /**
     * Order for getModels, getGroupCount and cancelNotification comes from this list, not from the
     * map; dropGroupRequest changes it under rwLock's write lock.
     */
    private ArrayList<Long> groupIds;
	private QueueResponse response;
    private JsonArray cachedJson;
    private NewFeedStatusListener primaryListener, secondaryListener, fallbackListener, defaultListener;
    /**
     * Holds group ids as strings; an id is removed only when its model is dropped while its status
     * is 1.
     */
    private ArrayList<String> groupKeys;
    private ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    /**
     * Tied to the main looper, so the delayed cleanup in clearModelData runs on the UI thread
     * whichever thread drops a group.
     */
    private Handler handler;

    public static boolean running = false;
    public static Object monitor = new Object();
    
    private QueueCommend()
    {
        modelsByGroupId = Collections.synchronizedMap(new LinkedHashMap<Long, BaseRequestModel>());
        // 所有group的ID
        groupIds = new ArrayList<Long>();
        response = new QueueResponse(modelsByGroupId);
        groupKeys = new ArrayList<String>();
        handler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * True for six fixed type codes; models of these types notify the primary and secondary
     * listeners instead of the default one.
     */
    private boolean isGroupType(BaseRequestModel bm){
    	 return (28 == bm.getType()
                 || 34 == bm.getType()
                 || 29 == bm.getType()
                 || 31 == bm.getType()
                 || 32 == bm.getType()
                 || 33 == bm.getType()
);
    }

    /**
     * type picks the callback: 16 onDropped, 6 onSendSuccess, 9 onDeleted, 7 onSending, 8
     * onPaused, and any other value calls none. refreshData runs for every type, including unknown
     * ones.
     */
    private void notifyListeners(BaseRequestModel model, int type) {
        switch(type) {
            case 16:
                if (isGroupType(model)) {
                    if (primaryListener != null) {
                        primaryListener.onDropped(model);
                    }
                    if (secondaryListener != null) {
                        secondaryListener.onDropped(model);
                    }
                } else if (model.isShareEnabled() && defaultListener != null) {
                    defaultListener.onDropped(model);
                }
                break;
            case 6:
                if (isGroupType(model)) {
                    // Success is reported only when isResendEnable() is true, for group and
                    // non-group models alike.
                    if (primaryListener != null && model.isResendEnable()) {
                        primaryListener.onSendSuccess(model);
                    }
                    if (secondaryListener != null && model.isResendEnable()) {
                        secondaryListener.onSendSuccess(model);
                    }
                } else if (model.isShareEnabled() && defaultListener != null
                        && model.isResendEnable()) {
                    defaultListener.onSendSuccess(model);
                }
                break;
            case 9:
                if (isGroupType(model)) {
                    if (primaryListener != null) {
                        primaryListener.onDeleted(model);
                    }
                    if (secondaryListener != null) {
                        secondaryListener.onDeleted(model);
                    }
                } else if (model.isShareEnabled() && defaultListener != null) {
                    defaultListener.onDeleted(model);
                }
                break;
            case 7:
                if (isGroupType(model)) {
                    if (primaryListener != null) {
                        primaryListener.onSending(model);
                    }
                    if (secondaryListener != null) {
                        secondaryListener.onSending(model);
                    }
                } else if (model.isShareEnabled() && defaultListener != null) {
                    defaultListener.onSending(model);
                }
                break;
            case 8:
                if (isGroupType(model)) {
                    if (primaryListener != null) {
                        primaryListener.onPaused(model);
                    }
                    if (secondaryListener != null) {
                        secondaryListener.onPaused(model);
                    }
                } else if (model.isShareEnabled() && defaultListener != null) {
                    defaultListener.onPaused(model);
                }
                break;
            default:
                break;
        }
        QueueDataHelper.getInstance().refreshData();
    }

    public final void cancelNotification(Integer groupId)
    {
        Context context = RenrenApplication.getContext();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A non-null id cancels just that notification. A null id cancels one notification per
        // entry in groupIds, with each long cast to int, so an id above the int range is
        // truncated.
        if (groupId != null) {
            notificationManager.cancel(groupId);
            return;
        }
        
        if(groupIds.size() > 0) {
            for (long handle : groupIds) {
                notificationManager.cancel((int)handle);
            }
        }
    }

    private void clearModelData(final BaseRequestModel model, final boolean isClearDAO) {
        Methods.logInfo("QueueCommendLog", "ThreadId : " + Thread.currentThread().getId() +"    >> clearAllRelativeData() isClearDAO = "+isClearDAO);
        // The Runnable runs one second later, so the request list is still filled right after
        // dropGroupRequest returns. With isClearDAO, it also cancels the model's notification,
        // calls onStart and deletes its DAO rows.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                model.getRequestList().clear();

                if (isClearDAO) {
                    model.cancelNotification();
                    model.onStart();
                    model.deleteByGroupId(model.getGroupId());
                }
            }
        }, 1000);
    }
    
    final void dropGroupRequest(long groupId, boolean isClearDAO)
    {
        Methods.logInfo(LOG_TAG, ">>>>dropOneGroupRequest");
        // 按groupId作为key
        if (modelsByGroupId.containsKey(groupId)) {
            BaseRequestModel model = modelsByGroupId.get(groupId);
            synchronized (model) {
                clearModelData(model, isClearDAO);
                cancelNotification((int) groupId);
                if (model.getStatus() == 1) {
                    // groupKeys stores ids as strings, so 42 becomes "42" and is removed by
                    // equals.
                    groupKeys.remove("" + groupId);
                }
            }
	        rwLock.writeLock().lock();
            modelsByGroupId.remove(groupId);
            // groupId is boxed to Long, so this calls remove(Object) and removes that id, not the
            // element at index groupId.
            this.groupIds.remove(groupId);
            Methods.logInfo(LOG_TAG, "ThreadId : " + Thread.currentThread().getId()+ "  >>>>dropOneGroupRequest ok, rest: " + this.groupIds.size());
	        rwLock.writeLock().unlock();
            // Listeners are called after the write lock is released, with type 16, which maps to
            // onDropped.
            notifyListeners(model, 16);
        }

        
       
        
    }
    
    public interface OnResponseListener
    {
        void onResponse(BaseRequest req, JsonValue response, BaseRequestModel<?> model);
    }
    
    /**
     * A listener implements either these callbacks or their other-version names
     * (onRequestAdded, onRequestRemoved, onRequestFailed, onRequestSucceeded, onRequestRestored),
     * which these call.
     */
    public interface NewFeedStatusListener {
        /**
         * The defaults chain: onDropped reaches onDrop and then onFailed by way of
         * onRequestFailed, onSendSuccess reaches onSuccess, and onDeleted and onPaused end in
         * empty methods, so they do nothing unless overridden.
         */
        default void onDropped(BaseRequestModel<?> item) { onDrop(item); }
        default void onSendSuccess(BaseRequestModel<?> item) { onRequestSucceeded(item); }
        default void onDeleted(BaseRequestModel<?> item) { onRequestRemoved(item); }
        /**
         * A listener that overrides only onAdd and onStart gets both calls, in that order, for
         * every sending notice.
         */
        default void onSending(BaseRequestModel<?> item) { onRequestAdded(item); onStart(item); }
        default void onPaused(BaseRequestModel<?> item) { onRequestRestored(item); }
        default void onRequestAdded(BaseRequestModel<?> item) { onAdd(item); }
        default void onRequestRemoved(BaseRequestModel<?> item) {}
        default void onRequestFailed(BaseRequestModel<?> item) { onFailed(item); }
        default void onRequestSucceeded(BaseRequestModel<?> item) { onSuccess(item); }
        default void onRequestRestored(BaseRequestModel<?> item) {}
        /** 子类按需覆盖: 加入队列、开始发送、成功、失败、被丢弃 */
        default void onAdd(BaseRequestModel<?> item) {}
        default void onStart(BaseRequestModel<?> item) {}
        default void onSuccess(BaseRequestModel<?> item) {}
        default void onFailed(BaseRequestModel<?> item) {}
        /** 未覆盖时按失败处理 */
        default void onDrop(BaseRequestModel<?> item) { onRequestFailed(item); }
    }

    /** 群新鲜事页等单个页面关心发布队列状态时设置，离开页面时设 null */
    public void setSecondaryListener(NewFeedStatusListener listener) {
        // Replaces any earlier secondary listener, so only one is held at a time.
        this.secondaryListener = listener;
    }

    public static final QueueCommend getInstance()
    {
        return instance;
    }
    
    QueueResponse getResponse() {
        return this.response;
    }

    /**
     * The count comes from groupIds, not from the map.
     */
    public final int getGroupCount()
    {
        return groupIds.size();
    }
    
    public final BaseRequestModel<?> getModel(long groupId)
    {
        return modelsByGroupId.get(groupId);
    }


    public final Vector<BaseRequestModel> getModels()
    {
        Vector<BaseRequestModel> items = new Vector<BaseRequestModel>();
        BaseRequestModel itemTmp = new BaseRequestModel();
    	rwLock.readLock().lock();
        if(groupIds !=null){
	        // Models are returned in groupIds order; an id with no map entry adds null to the
	        // result.
	        for (int i = 0; i < groupIds.size(); i++) {
	            itemTmp = modelsByGroupId.get(groupIds.get(i));
	            items.add(itemTmp);
	        }
        }
    	rwLock.readLock().unlock();
        return items;
    }
    
    final void dropAllRequests(boolean isClearDAO)
    {
        clearing = true;
        try
        {
            if (modelsByGroupId != null && this.groupIds.size() > 0)
            {
                // Each pass drops the id at index 0, and dropGroupRequest removes it from
                // groupIds, so the list shrinks until it is empty. If that id has no model,
                // synchronized throws NullPointerException, which the catch reports, and the loop
                // ends.
                do{
	                BaseRequestModel model = modelsByGroupId.get(groupIds.get(0));
	                synchronized (model) {
                        long groupId = model.getGroupId();
	                    Methods.logInfo("QueueCommendLog", "ThreadId : " + Thread.currentThread().getId() +"    remove the model groupId"+groupId);
	                    cancelNotification((int) groupId);
	                    dropGroupRequest(groupId, isClearDAO);
	                }
                }while(this.groupIds.size() >0);
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            Methods.reportException(e);
        }
        clearing = false;
    }

    /**
     * uri is a file path; a null path or a file that does not exist returns null.
     */
    public static final Bitmap loadThumbnail(Context context, String uri) {
        Bitmap thumbnail = null;
        if (uri == null) {
            return null;
        }
        try {
            // 先判断本地文件是否存在
            File file = new File(uri);
            if (file.exists()) {
                uri = "file://" + uri;
                Uri imageUri = Uri.parse(uri);
                InputStream input;
                input = context.getContentResolver().openInputStream(imageUri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the dimensions, and the stream is opened again for the
                // second pass because the first one consumed it.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(input, null, options);
                Methods.closeQuietly(input);
                // 密度
                float scale = context.getResources().getDisplayMetrics().density;
                // The target side is 60 dp in pixels; for example, density 2.0 gives (int)(120.5)
                // = 120.
                int size = (int) (scale * 60.0f + 0.5f);
                int w = (int) Math.ceil(options.outWidth / size);
                int h = (int) Math.ceil(options.outHeight / size);
                // The larger ratio becomes inSampleSize when either ratio is over 1. For example,
                // a 4000x3000 image with size 120 gives w 33 and h 25, so the sample size is 33.
                if (w > 1 || h > 1) {
                    if (w > h) {
                        options.inSampleSize = w;
                    } else {
                        options.inSampleSize = h;
                    }
                }
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inDither = false;
                options.inPurgeable = true;
                options.inInputShareable = true;
                // r is passed as decodeStream's padding argument; the output size comes from
                // inSampleSize alone.
                Rect r = new Rect(0, 0, size, size);
                input = context.getContentResolver().openInputStream(imageUri);
                thumbnail = BitmapFactory.decodeStream(input, r, options);
                Methods.closeQuietly(input);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Methods.reportException(e);
        }
        return thumbnail;
    }
}
