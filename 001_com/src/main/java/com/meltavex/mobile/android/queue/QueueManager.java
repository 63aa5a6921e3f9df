/*
 * Runs queue operations in the background. Group requests, refreshes and response handling become
 * QueueTask objects, and sound uploads become SoundQueueTask objects. Both run on a pool of three
 * threads. Notification clearing, pausing and counting call the request, sound and video helpers
 * directly on the caller's thread. After each QueueTask the static listener is called on the pool
 * thread. Several public methods only forward to another method here.
 */
package com.meltavex.mobile.android.queue;

import android.os.Handler;

import com.meltavex.mobile.android.soundUGCPublisher.Http_RequestData;
import com.meltavex.mobile.android.soundUGCPublisher.SoundQueueHelper;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.VideoQueueHelper;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 负责组装和执行队列任务
 */
public class QueueManager {

  private static class SingleQueueManager {
    static QueueManager instance = new QueueManager();
  }

  // 线程池常量
  private static final int CORE_POOL_SIZE = 3;

  private static final int MAX_POOL_SIZE = 3;

  private static final int KEEP_ALIVE_SECONDS = 3;

  /**
   * A QueueTask left with this action reaches the default branch and only notifies the listener; a
   * SoundQueueTask with it does nothing.
   */
  private static final int INVALID_ACTION = -1;

  public static final int ACTION_RESPONSE = 6;

  public static final int ACTION_RETRY = 7;

  public static final int ACTION_CANCEL = 8;

  public static final int ACTION_RESTART = 9;

  public static final int ACTION_LIMIT = 16;

  private ThreadPoolExecutor executor;

  public QueueManager() {
    executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
        TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
  }

  /** 队列有变化时回调(在执行队列任务的线程上) */
  public interface QueueListener {
    void onUpdate();
  }

  private static QueueListener queueListener;

  public static void setQueueListener(QueueListener listener) {
    queueListener = listener;
  }

  static void notifyQueueChanged() {
    // Reading the static field once means a concurrent setQueueListener(null) cannot clear it
    // between the null check and the call.
    QueueListener listener = queueListener;
    if (listener != null) {
      listener.onUpdate();
    }
  }

  public static QueueManager getInstance() {
    return SingleQueueManager.instance;
  }

  /** 当前页面对新鲜事发布状态的监听(null 取消) */
  public final void setNewFeedStatusListener(QueueCommend.NewFeedStatusListener listener) {
    QueueCommend.getInstance().setSecondaryListener(listener);
  }

  /** 注销时: 暂停所有队列 */
  public static void stop() {
    getInstance().pauseQueues();
  }

  /** 注销时: 清掉所有队列的通知 */
  public static void clear() {
    getInstance().clearAllQueues();
  }

  /** 同 clearAllQueues */
  public final void clearAll() {
    clearAllQueues();
  }

  public final void clearAllQueues() {
    // clearQueues makes exactly the same three calls.
    QueueCommend.getInstance().cancelNotification(null);
    SoundQueueHelper.getInstance().cancelNotification(null);
    VideoQueueHelper.getInstance().cancelNotifications(null);
  }

  public final void clearQueues() {
    QueueCommend.getInstance().cancelNotification(null);
    SoundQueueHelper.getInstance().cancelNotification(null);
    VideoQueueHelper.getInstance().cancelNotifications(null);
  }

  public final void cancelGroup(long groupId) {
    submitQueueTask(QueueTask.ACTION_DELETE_GROUP, null, groupId, null, null, null);
  }

  public final void enqueueRequest(BaseRequestModel groupModel, boolean excludeFromQueue) {
    // The primitive flag is boxed here; QueueTask.run unboxes it only for ACTION_SEND_GROUP. Since
    // this is the only place that sets that action, the flag is never null when it is read.
    submitQueueTask(QueueTask.ACTION_SEND_GROUP, excludeFromQueue, null, groupModel, null, null);
  }

  /** 同 enqueueRequest */
  public final void addRequest(BaseRequestModel groupModel, boolean excludeFromQueue) {
    enqueueRequest(groupModel, excludeFromQueue);
  }

  /** Queues a sound upload; it is also saved unless excludeFromQueue. */
  public final void addRequest(Http_RequestData request, boolean excludeFromQueue) {
    // getRequestId is called on the caller's thread, so a null request fails here rather than in
    // the pool.
    submitSoundTask(SoundQueueTask.ACTION_ENQUEUE, request, request.getRequestId(), null, excludeFromQueue);
  }

  public void removeSoundRequest(long requestId) {
    submitSoundTask(SoundQueueTask.ACTION_REMOVE, null, requestId, null, false);
  }

  public final void flushQueues() {
    submitTask(QueueTask.ACTION_RESUME);
  }

  public ThreadPoolExecutor getExecutor() {
    return executor;
  }

  public final int getPendingCount() {
    // Sum of the pending counts of the request, sound and video helpers, read at the moment of the
    // call.
    return QueueCommend.getInstance().getGroupCount()
      + SoundQueueHelper.getInstance().getQueueSize()
      + VideoQueueHelper.getInstance().getTaskCount();
  }

  /** 队列中待发送的请求数, 同 getPendingCount */
  public final int getQueueSize() {
    return getPendingCount();
  }

  /** 发送队列中的请求, 同 flushQueues */
  public final void sendQueue() {
    flushQueues();
  }

  /** 刷新队列状态, 同 runPending */
  public final void refreshQueue() {
    runPending();
  }

  public final void handleResponse(BaseRequest request, JsonObject json) {
    submitQueueTask(QueueTask.ACTION_HANDLE_RESPONSE, null, null, null, request, json);
  }

  public final void pauseQueues() {
    QueueCommend.getInstance().dropAllRequests(false);
    SoundQueueHelper.getInstance().clearQueue(false);
    VideoQueueHelper.getInstance().removeAll2(false);
  }

  public final void processQueue() {
    submitTask(QueueTask.ACTION_PROCESS);
  }

  public final void retryGroup(final long groupId) {
    // The model is looked up on the caller's thread before the task is queued. The notification is
    // cancelled at once, without waiting for the task to run.
    BaseRequestModel groupModel = QueueCommend.getInstance().getModel(groupId);
    submitQueueTask(QueueTask.ACTION_RETRY_GROUP, null, groupId, groupModel, null, null);
    // The (int) cast keeps only the low 32 bits of the group id.
    setCurrentGroup((int) groupId);
  }

  public void retrySound(final long requestId) {
    submitSoundTask(SoundQueueTask.ACTION_SEND, null, requestId, null, false);
    // The sound notification is cancelled at once, while the send runs later on the pool; the cast
    // keeps only the low 32 bits of the id.
    cancelSoundRequest((int) requestId);
  }

  public final void runPending() {
    submitTask(QueueTask.ACTION_REFRESH);
  }

  public final void scheduleRecheck() {
    @SuppressWarnings("deprecation")
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Methods.logDebug("检查未完成的第三方分享任务 NewsPushService.isStart  ThreadPoolExecutor().isTerminated() "
          + QueueManager.this.getExecutor().isTerminated());
        // After 8000 ms the recheck task is submitted only if the executor reports terminated;
        // otherwise nothing happens.
        if (QueueManager.this.getExecutor().isTerminated()) {
          QueueManager.this.submitTask(QueueTask.ACTION_RECHECK);
        }
      }
    }, 8000L);
  }

  public final void setCurrentGroup(int groupId) {
    QueueCommend.getInstance().cancelNotification(groupId);
  }

  protected void cancelSoundRequest(int requestId) {
    SoundQueueHelper.getInstance().cancelNotification(requestId);
  }

  private void submitQueueTask(int action, Boolean excludeFromQueue, Long groupId, BaseRequestModel groupModel, BaseRequest request,
      JsonObject json) {
    // Each call builds a new task and sets all its fields before execute, so the pool thread sees
    // them through the executor's handoff.
    QueueTask task = new QueueTask();
    task.configure(action, excludeFromQueue, groupId, groupModel, request, json);
    executor.execute(task);
  }

  private void submitSoundTask(int action, Http_RequestData self, long requestId, JsonObject json, boolean excludeFromQueue) {
    SoundQueueTask task = new SoundQueueTask();
    task.configure(action, self, requestId, json, excludeFromQueue);
    executor.execute(task);
  }


  private void submitTask(int action) {
    QueueTask task = new QueueTask();
    task.setAction(action);
    executor.execute(task);
  }

  /**
   * Only ACTION_SEND_GROUP does work: it saves the group model unless the flag is set. Every other
   * action just notifies the listener. Fields are set once, before the task is submitted.
   */
  public class QueueTask implements Runnable {
    static final int ACTION_REFRESH = 0;
    static final int ACTION_SEND_GROUP = 1;
    static final int ACTION_DELETE_GROUP = 2;
    static final int ACTION_PROCESS = 3;
    static final int ACTION_RETRY_GROUP = 4;
    static final int ACTION_RESUME = 5;
    static final int ACTION_HANDLE_RESPONSE = 6;
    static final int ACTION_RECHECK = 7;

    private int action = INVALID_ACTION;

    private BaseRequestModel groupRequestModel;

    private Long groupId;

    private Boolean isFromLogout;

    private BaseRequest request;

    private JsonObject responseObj;

    public QueueTask() {

    }

    /**
     * 初始化队列任务
     * 
     * @param action 行为
     */
    public final void configure(int action, Boolean excludeFromQueue, Long groupId, BaseRequestModel groupModel, BaseRequest request, JsonObject json) {
      this.action = action;
      isFromLogout = excludeFromQueue;
      this.groupId = groupId;
      groupRequestModel = groupModel;
      this.request = request;
      responseObj = json;
    }

    /**
     * 设置动作，共8种
     * 
     * @param action
     */
    public final void setAction(int action) {
      this.action = action;
    }

    @Override
    public final void run() {
      switch (action) {
        case ACTION_SEND_GROUP:
          if (!isFromLogout) {
            groupRequestModel.saveToQueue();
          }
          break;
        default:
          break;
      }
      notifyQueueChanged();
    }
  }

  /**
   * ENQUEUE adds the request to SoundQueueHelper and saves it unless the flag is set. REMOVE and
   * CANCEL_SOUND both cancel by id, and SEND sends by id. Unlike QueueTask, it does not call
   * notifyQueueChanged.
   */
  public class SoundQueueTask implements Runnable {
    static final int ACTION_ENQUEUE = 1;

    static final int ACTION_REMOVE = 2;

    static final int ACTION_CANCEL_SOUND = 4;

    static final int ACTION_SEND = 6;

    private Http_RequestData request;

    private JsonObject responseObj;

    private long lastId;

    private long requestId;

    private boolean isFromLogout;

    private int action = INVALID_ACTION;

    public SoundQueueTask() {

    }

    public final void configure(int action, Http_RequestData request, long requestId, JsonObject json, boolean excludeFromQueue) {
      this.action = action;
      this.requestId = requestId;
      this.request = request;
      responseObj = json;
      isFromLogout = excludeFromQueue;
    }

    @Override
    public final void run() {
      switch (action) {
        case ACTION_ENQUEUE:
          SoundQueueHelper.getInstance().addRequest(request);
          if (!isFromLogout) {
            SoundQueueHelper.getInstance().saveRequest(request);
          }
          break;
        case ACTION_REMOVE:
          SoundQueueHelper.getInstance().cancelRequest(requestId);
          break;
        case ACTION_SEND:
          SoundQueueHelper.getInstance().sendRequest(requestId);
          break;
        case ACTION_CANCEL_SOUND:
          SoundQueueHelper.getInstance().cancelRequest(requestId);
      }
    }
  }
}
