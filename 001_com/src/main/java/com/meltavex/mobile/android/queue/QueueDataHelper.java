/*
 * Builds the rows shown for pending uploads. refreshData clears the old state and fetches request
 * models from QueueCommend and video tasks from VideoQueueHelper. It turns each one into a
 * QueueItem, adding requests first and then videos to an insertion-ordered synchronized map keyed
 * by id. When the map reaches totalCount entries, rebuildIndex copies the keys, in order, into
 * queueIds. A copy of the map and the live queueIds list are then passed to the registered
 * callback. Every step of a refresh runs under the instance lock.
 */
package com.meltavex.mobile.android.queue;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.VideoQueueHelper;
import com.meltavex.mobile.android.video.VideoUploadItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * 获取队列的数据
 */
public class QueueDataHelper {

  private static final String logTag = "QueueDataHelper";

  /**
   * Set by refreshData to the number of request models plus video tasks. addItem compares the map
   * size against it to detect that the last row has gone in.
   */
  private int totalCount = 0;

  private int soundCount = 0;

  // 普通请求数
  private int requestCount = 0;

  private int videoCount = 0;

  /**
   * Replaced on each refresh by the list from QueueCommend; null leaves requestCount at 0 and adds
   * no request rows.
   */
  private Vector<BaseRequestModel> requestModels = new Vector<>();

  private Vector<VideoUploadItem> videoItems = new Vector<>();

  /**
   * Keyed by group id for request rows and by task id for video rows; the LinkedHashMap inside
   * keeps the order in which rows were added.
   */
  private volatile Map<Long, QueueItem> queueItems;

  private Context context;

  /**
   * Filled only by rebuildIndex. The callback receives this same list object, not a copy, so it
   * changes on the next refresh.
   */
  private ArrayList<Long> queueIds;

  /**
   * Type of the request model being converted right now; addRequestTask overwrites it for every
   * model.
   */
  private int requestType;

  private SendingStatusChangedCallback statusCallback;

  public interface SendingStatusChangedCallback {
    /**
     * 队列状态变化时回调
     * 
     * @param items 待发送的数据
     * @param ids 队列项 id 的顺序列表
     */
    void onStatusChanged(Map<Long, QueueItem> items, ArrayList<Long> ids);
  }

  /**
   * 获取单例
   */
  public static QueueDataHelper getInstance() {
    return SingleInstance.instance;
  }

  public QueueDataHelper() {
    // Used only to look up string resources for row text.
    context = RenrenApplication.getContext();
    queueItems = Collections.synchronizedMap(new LinkedHashMap<Long, QueueItem>());
    queueIds = new ArrayList<>();
  }

  private static class SingleInstance {
    /**
     * The holder class is initialised only on the first getInstance call, so the singleton is
     * built lazily.
     */
    public static QueueDataHelper instance = new QueueDataHelper();
  }

  public int getRequestCount() {
    return requestCount;
  }

  public Map<Long, QueueItem> getQueueItems() {
    return queueItems;
  }

  public int getQueueSize() {
    return queueItems.size();
  }

  public int getSoundCount() {
    return soundCount;
  }

  public int getTotalCount() {
    // Computed from the counters rather than returned from totalCount. soundCount is reset to 0 in
    // refreshData and not raised in this class, so after a refresh this equals request count plus
    // video count.
    return soundCount + requestCount + videoCount;
  }

  public int getVideoCount() {
    return videoCount;
  }

  public boolean isEmpty() {
    synchronized (this) {
      return queueItems == null || (queueItems != null && queueItems.size() == 0);
    }
  }

  /**
   * 更新数据
   */
  public void refreshData() {
    // Holding the lock for the whole refresh keeps addItem and rebuildIndex from seeing a
    // half-reset state.
    synchronized (this) {
      Methods.logInfo(logTag, ">> refreshData");
      if (requestModels != null) {
        requestModels.clear();
      }
      if (queueItems != null) {
        queueItems.clear();
      }
      if (queueIds != null) {
        queueIds.clear();
      }
      // 获取所有请求
      requestModels = QueueCommend.getInstance().getModels();
      videoItems = VideoQueueHelper.getInstance().getTasks();
      // 获取全部的请求任务条数
      totalCount = 0;
      soundCount = 0;
      requestCount = 0;
      videoCount = 0;
      if (requestModels != null) {
        requestCount = requestModels.size();
      }
      if (videoItems != null) {
        videoCount = videoItems.size();
      }
      // For example, 3 request models and 2 video tasks give totalCount 5, so rebuildIndex runs
      // when the fifth row is added.
      totalCount = soundCount + requestCount + videoCount;
      // 毫无意义，就像没有此函数一样
      prepareQueue();
      addRequestItems();
      addVideoItems();
      // Because the callback gets a copy, clearing queueItems on the next refresh does not empty
      // the map it is holding.
      Map<Long, QueueItem> temp = Collections.synchronizedMap(new LinkedHashMap<Long, QueueItem>());
      temp.putAll(queueItems);
      if (statusCallback != null) {
        statusCallback.onStatusChanged(temp, queueIds);
      }
    }
  }

  private void prepareQueue() {
    synchronized (this) {
    }
  }

  private void addRequestItems() {
    synchronized (this) {
      if (requestModels == null) {
        return;
      }
      for (BaseRequestModel model : requestModels) {
        addRequestTask(model);
      }
    }
  }

  public final void setStatusCallback(SendingStatusChangedCallback statusCallback) {
    this.statusCallback = statusCallback;
  }

  /**
   * Maps a share type code to a label, with some codes sharing one label: 8 and 136 both give the
   * album text, and 1 and 20 both give the blog text. Any unlisted code returns an empty string.
   */
  private String getShareTypeText(int requestType) {
    if (requestType == 1) {
      return context.getResources().getString(R.string.queue_share_type_message_blog);
    } else if (requestType == 2) {
      return context.getResources().getString(R.string.queue_share_type_message_photo);
    } else if (requestType == 6) {
      return context.getResources().getString(R.string.queue_share_type_message_link);
    } else if (requestType == 8) {
      return context.getResources().getString(R.string.queue_share_type_message_alumb);
    } else if (requestType == 10) {
      return context.getResources().getString(R.string.queue_share_type_message_video);
    } else if (requestType == 136) {
      return context.getResources().getString(R.string.queue_share_type_message_alumb);
    } else if (requestType == 20) {
      return context.getResources().getString(R.string.queue_share_type_message_blog);
    } else if (requestType == 21) {
      return context.getResources().getString(R.string.queue_share_type_message_link);
    } else if (requestType == 22) {
      return context.getResources().getString(R.string.queue_share_type_message_photo);
    } else if (requestType == 23) {
      return context.getResources().getString(R.string.queue_share_type_message_video);
    } else {
      return "";
    }
  }

  /**
   * 增加一个队列项
   */
  private void addRequestTask(BaseRequestModel model) {
    // Fills one row from a request model. The status decides the button, and the type decides the
    // text, thumbnail and url string. The row is then stored under the model's group id.
    if (model == null) {
      return;
    }
    String itemText = model.getStatusText();
    long itemId = model.getGroupId();
    String itemDate = "";
    String itemPath = null;
    String itemSiteInfo = "";
    String itemCoolEmotion = null;
    int btnTag = 0;
    // Types 24 and 28 are cast to GroupRequestModel, and their group state is prepared before any
    // field is read.
    if (model.getType() == 24 || model.getType() == 28) {
      // 获取group的相关信息
      ((GroupRequestModel) model).prepareGroupState();
    }
    requestType = model.getType();
    // Status to button: 0 gives resend, 1 gives upload, 2 gives resend if resend is enabled and
    // delete if not. 3 and 4 give share only when both auto-retry and resend are enabled,
    // otherwise delete. Any other status leaves btnTag at 0.
    switch (model.getStatus()) {
      case 0:
        btnTag = QueueItem.RIGHT_BTN_RESEND;
        break;
      case 1:
        btnTag = QueueItem.RIGHT_BTN_UPLOAD;
        break;
      case 2:
        if (model.isResendEnable()) {
          btnTag = QueueItem.RIGHT_BTN_RESEND;
        } else {
          btnTag = QueueItem.RIGHT_BTN_DELETE;
        }
        break;
      case 3:
      case 4:
        if (model.isAutoRetry() && model.isResendEnable()) {
          btnTag = QueueItem.RIGHT_BTN_SHARE;
        } else {
          btnTag = QueueItem.RIGHT_BTN_DELETE;
        }
        break;
      default:
        break;
    }
    switch (requestType) {
      case 24:
      case 28:
      case 34:
        // The thumbnail comes from the first sub-request's path. When the request list is empty,
        // the group model's last image path is used instead.
        int size = model.getRequestList().size();
        if (size > 0) {
          itemPath = ((GroupRequest) model.getRequestList().get(0)).getPath();
        } else {
          itemPath = ((GroupRequestModel) model).getLastImagePath();
        }
        break;
      case 25:
        StatusSetRequestModel statusModel = (StatusSetRequestModel) model;
        String statusText = "";
        statusText = statusModel.getStatusText3();
        itemCoolEmotion = statusModel.getCoolEmotion();
        itemText = context.getResources().getString(R.string.queue_message_prefix_status)
            + statusText;
        break;
      case 30:
        String title = ((AddBlogRequestModel) model).getTitle();
        itemText = context.getResources().getString(R.string.queue_message_prefix_blog) + title;
        break;
      case 26:
        String statusTitle = ((StatusForwardRequestModel) model).getStatusContent();
        itemText = context.getResources().getString(R.string.queue_message_prefix_status)
            + statusTitle;
        // When the forwarded status has no content, the status text is replaced by the share
        // prefix and a fixed label.
        if (TextUtils.isEmpty(statusTitle)) {
          itemText = context.getResources().getString(R.string.queue_message_prefix_share)
              + "分享状态";
        }
        break;
      case 221:
        ShareLinkRequestModel shareLinkRequestModel = (ShareLinkRequestModel) model;
        String title2 = shareLinkRequestModel.getTitle();
        String extraJson = shareLinkRequestModel.getExtraJson();
        if (!TextUtils.isEmpty(extraJson)) {
          JsonObject obj = JsonObject.parseObject(extraJson);
          if (obj != null && obj.containsKey("photo_info")) {
            JsonObject details = obj.getJsonObject("photo_info");
            if (details != null && details.containsKey("urls")) {
              JsonArray urls = details.getJsonArray("urls");
              if (urls != null && urls.size() > 0) {
                // Joins photo_info.urls with commas and no trailing comma. With [a, b, c], the
                // loop appends "a," and "b,", then the last line appends "c".
                for (int index = 0; index < urls.size() - 1; index++) {
                  itemSiteInfo += urls.get(index).toString() + ",";
                }
                itemSiteInfo += urls.get(urls.size() - 1);
              }
            }
          }
        }
        if (TextUtils.isEmpty(title2)) {
          title2 = title2 + getShareTypeText(requestType);
        }
        itemText = context.getResources().getString(R.string.queue_message_prefix_share) + title2;
        break;
      case 1:
      case 2:
      case 6:
      case 8:
      case 10:
      case 20:
      case 22:
      case 23:
      case 136:
        ShareRequestModel shareModel = (ShareRequestModel) model;
        String shareTitle = shareModel.getComment();
        String shareJson = shareModel.getMisc();
        if (!TextUtils.isEmpty(shareJson)) {
          JsonObject obj = JsonObject.parseObject(shareJson);
          if (obj != null && obj.containsKey("photo_info")) {
            JsonObject details = obj.getJsonObject("photo_info");
            if (details != null && details.containsKey("urls")) {
              JsonArray urls = details.getJsonArray("urls");
              if (urls != null && urls.size() > 0) {
                for (int index = 0; index < urls.size() - 1; index++) {
                  itemSiteInfo += urls.get(index).toString() + ",";
                }
                itemSiteInfo += urls.get(urls.size() - 1);
              }
            }
          }
        }
        // An empty comment falls back to the type label. For example, type 2 with no comment
        // becomes the share prefix plus the photo label.
        if (TextUtils.isEmpty(shareTitle)) {
          shareTitle = shareTitle + getShareTypeText(requestType);
        }
        itemText =
            context.getResources().getString(R.string.queue_message_prefix_share) + shareTitle;
        break;
      case 29:
        GroupStatusSetRequestModel groupStatusModel = (GroupStatusSetRequestModel) model;
        String groupStatusText = groupStatusModel.getContent();
        itemText = context.getResources().getString(R.string.queue_message_prefix_group_status)
            + groupStatusText;
        break;
      default:
        break;
    }
    long itemTS = model.getStartTime();
    // Start time is formatted as milliseconds since the epoch, in the default time zone, with a
    // new formatter for each row.
    itemDate = new SimpleDateFormat("yy-MM-dd HH:mm").format(itemTS);
    QueueItem item =
        new QueueItem(itemText, itemDate, itemPath, btnTag, QueueItem.TYPE_OTHER, itemSiteInfo,
            itemCoolEmotion, null);
    // Request rows are always TYPE_OTHER with no button text.
    addItem(itemId, item);
  }

  private void addVideoItems() {
    synchronized (this) {
      if (videoItems == null) {
        return;
      }
      for (VideoUploadItem itemModel : videoItems) {
        addVideoTask(itemModel);
      }
    }
  }

  /**
   * 增加一个队列项
   */
  private void addVideoTask(VideoUploadItem itemModel) {
    // Status codes for video rows: 0 shows "waiting" with resend. 11, 21, 31, 41 and 51 show a
    // failure text with the error code and a resend button. 10 to 50 in steps of ten, and any
    // unknown code, show "uploading" with an upload button and its label.
    if (itemModel == null) {
      return;
    }
    String itemPath = itemModel.thumbPath;
    int state = itemModel.status;
    String btnText = null;
    int btnState = -1;
    String itemText = "";
    switch (state) {
      case 0:
        itemText = context.getString(R.string.queue_message_shortvideo_wait);
        btnState = QueueItem.RIGHT_BTN_RESEND;
        break;
      case 11:
      case 21:
      case 31:
      case 41:
      case 51:
        btnText = null;
        btnState = QueueItem.RIGHT_BTN_RESEND;
        itemText = context.getString(R.string.queue_message_shortvideo_fail)
            + String.format(context.getString(R.string.queue_message_shortvideo_error_code), itemModel.errorCode);
        break;
      case 10:
      case 20:
      case 30:
      case 40:
      case 50:
      default:
        btnText =
            context.getString(R.string.queue_btn_text_uploading);
        itemText =
            context.getString(R.string.queue_message_shortvideo_uploading);
        btnState = QueueItem.RIGHT_BTN_UPLOAD;
        break;
    }
    // The task id is formatted as a millisecond timestamp for the date, and is also the map key.
    long itemTS = itemModel.id;
    String itemDate = new SimpleDateFormat("yy-MM-dd HH:mm").format(itemTS);
    QueueItem item =
        new QueueItem(itemText, itemDate, itemPath, btnState,
            QueueItem.TYPE_VIDEO, null, null, btnText);
    addItem(itemModel.id, item);// 保存id作为主键

  }

  /**
   * Skips null rows. A repeated id keeps the first row and does not increase the map size, so
   * rebuildIndex only runs if the number of distinct ids reaches totalCount.
   */
  private void addItem(long id, QueueItem item) {
    if (item == null) {
      return;
    }
    synchronized (this) {
      if (!queueItems.containsKey(id)) {
        queueItems.put(id, item);
        boolean shouldSort = queueItems.size() == totalCount;
        if (shouldSort) {
          rebuildIndex();// 重新构造map使转为顺序append
        }
      }
    }
  }

  /**
   * 重建队列数据，并生成有序的 id 列表
   */
  private void rebuildIndex() {
    // Copies the entries into a fresh ordered map and then refills the existing map object from
    // it. References already handed out by getQueueItems therefore keep pointing at the current
    // data. Finally it replaces queueIds' contents with the keys in insertion order.
    synchronized (this) {
      Map<Long, QueueItem> map = Collections.synchronizedMap(new LinkedHashMap<Long, QueueItem>());
      Set<Long> keys = queueItems.keySet();
      for (Long id : keys) {
        if (!map.containsKey(id)) {
          map.put(id, queueItems.get(id));
        }
      }
      if (queueItems == null) {
        queueItems = Collections.synchronizedMap(new LinkedHashMap<Long, QueueItem>());
      } else {
        queueItems.clear();
        queueItems.putAll(map);
      }
      keys = queueItems.keySet();
      ArrayList<Long> temp = new ArrayList<Long>(keys);
      if (queueIds != null) {
        queueIds.clear();
        queueIds.addAll(temp);
      }
    }
  }

}
