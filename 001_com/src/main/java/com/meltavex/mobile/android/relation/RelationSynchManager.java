/*
 * Fan-out point for relation changes. Screens register an IRelationChangedListener under a string
 * tag, and notifyRelationChanged passes each change (user id, old and new status) to every
 * listener still reachable. Listeners are held as weak references in a static concurrent map, so
 * registering does not keep a screen alive, and each tag holds one listener at a time. The add,
 * register, unregister and markSynced variants all route to addListener or removeListener on the
 * single instance.
 */
package com.meltavex.mobile.android.relation;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class RelationSynchManager {
  /**
   * Tag strings declared for callers. All values are distinct, which matters because each tag keys
   * a single listener.
   */
  public static final String KEY_ADDRESS = "key_address";
  public static final String KEY_NEW_FRIEND = "key_new_friend";
  public static final String KEY_DISCOVER_RELATION = "key_discover_relation";
  public static final String KEY_DISCOVER_RELATION_SCHOOLMATE = "key_discover_relation_schoolmate";
  public static final String KEY_DISCOVER_RELATION_MAY_KNOW = "key_discover_relation_may_know";
  public static final String KEY_SCHOOLMATE_OR_MAYKNOWN = "key_schoolmate_or_mayknown";
  public static final String KEY_LIVE_AGGREGATE = "key_live_aggregate";
  public static final String KEY_SEARCH_FRIEND = "key_key_search_friend";
  public static final String KEY_PHOTO_GRAPHER = "key_photo_grapher";
  public static final String KEY_BASE_COMMENT_FRAGMENT= "key_base_comment_fragment";
  public static final String KEY_LIKE_RANKING_TAB_0 = "key_like_ranking_tab_0";
  public static final String KEY_DISCOVER_ONLINESTAR = "key_discover_onlinestar";
  public static final String KEY_LIKE_RANKING_TAB_1 ="key_like_ranking_tab_1";//点赞排行榜关注
  public static final String KEY_LIKE_RANKING_TAB_2 ="key_like_ranking_tab_2";//点赞排行榜关注
  public static final String KEY_GIFT_RANKING_IN_LIVE_ROOM ="key_gift_ranking_in_live_room";//直播间贡献榜
  public static final String KEY_GIFT_RANKING_IN_LIVE_RECORDER ="key_gift_ranking_in_live_recorder";//录播间贡献榜
  
  public static final String KEY_GIFT_RANKING_TAB_0 ="key_gift_ranking_tab_0";
  public static final String KEY_GIFT_RANKING_TAB_1 ="key_gift_ranking_tab_1";
  public static final String KEY_GIFT_RANKING_TAB_2 ="key_gift_ranking_tab_2";
  
  public static final String KEY_LIVE_STAR_PERSON_LIST = "key_live_star_person_list";
  public static final String KEY_GIFT_STAR_DETAIL_LIST = "gift_star_detail_list";
  public static final String KEY_LIVE_VIDEO_NAMECARD = "live_video_namecard";

  public static interface IRelationChangedListener {
    public void onRelationChanged(long userId, RelationStatus oldRelationStatus,
        RelationStatus newRelationStatus);
  }

  private RelationSynchManager() {
  }

  private static RelationSynchManager instance;

  /**
   * Static and shared by every caller. A cleared weak reference stays in the map until its tag is
   * removed.
   */
  private static ConcurrentMap<String, WeakReference<IRelationChangedListener>> listeners =
      new ConcurrentHashMap<String, WeakReference<IRelationChangedListener>>();

  public static RelationSynchManager getInstance() {
    // Double-checked lazy creation, which takes the lock only while no instance exists yet.
    if (instance == null) {
      synchronized (RelationSynchManager.class) {
        if (instance == null) {
          instance = new RelationSynchManager();
        }
        return instance;
      }
    }
    return instance;
  }

  public void addListener(String tag, IRelationChangedListener listener) {
    // A null or empty tag, or a null listener, is ignored. Reusing a tag replaces the earlier
    // listener.
    if (!TextUtils.isEmpty(tag) && listener != null) {
      listeners.put(tag, new WeakReference<IRelationChangedListener>(listener));
    }
  }

  /** 同 addListener */
  public void registerListener(String tag, IRelationChangedListener listener) {
    addListener(tag, listener);
  }

  /** 同 getInstance().addListener */
  public static void addRelationChangedListener(String tag, IRelationChangedListener listener) {
    getInstance().addListener(tag, listener);
  }

  /** 同 removeListener */
  public void unregister(String tag) {
    removeListener(tag);
  }

  /** 同 removeListener */
  public void unregisterListener(String tag) {
    removeListener(tag);
  }

  /** 界面关闭时调用: tag 下的监听不再接收关系变化, 同 getInstance().removeListener */
  public static void markSynced(String tag) {
    getInstance().removeListener(tag);
  }

  public void removeListener(String tag) {
    // Removing a tag that is not present does nothing.
    listeners.remove(tag);
  }

  public void notifyRelationChanged(long userId, RelationStatus oldRelationStatus,
      RelationStatus newRelationState) {
    // Iterating a ConcurrentHashMap throws no ConcurrentModificationException if a callback adds
    // or removes tags. Callbacks run on the thread that calls this method.
    for (WeakReference<IRelationChangedListener> listener : listeners.values()) {
      // Entries whose listener has been garbage-collected are skipped.
      if (listener.get() != null) {
        listener.get().onRelationChanged(userId, oldRelationStatus, newRelationState);        
      }
    }
  }
  
}
