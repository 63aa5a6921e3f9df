/*
 * Process-wide event bus for feed changes, built on Android broadcasts. The single instance,
 * created lazily by getInstance, registers itself for eight actions on the module context. The
 * notify methods pack ids and flags into a Bundle and broadcast an Intent limited to this app's
 * package. onReceive moves to the main thread and passes each action and its extras to every
 * registered Listener, which can then call applyEventToBean or applyEventToList to patch its own
 * FeedBean data.
 */
package com.meltavex.mobile.android.feed.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.obvadex.renren.android.lib.base.config.ObvaDexBaseModuleHelper;
import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.meltavex.mobile.android.feed.beans.CommentItemBean;
import com.meltavex.mobile.android.feed.beans.FeedBean;
import com.meltavex.mobile.android.feed.beans.LikeUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态事件通知
 */

public class FeedReceiver extends BroadcastReceiver {

    /**
     * 动态发布完成
     */
    public static final String ACTION_PUBLISH_COMPLETE = "action_publish_complete";
    /**
     * 动态删除 参数 PARAM_SOURCE_ID
     */
    public static final String ACTION_SOURCE_DELETE = "action_source_delete";
    /**
     * 动态评论添加
     */
    public static final String ACTION_COMMENT_ADD = "action_comment_add";
    /**
     * 动态评论删除
     */
    public static final String ACTION_COMMENT_DELETE = "action_comment_delete";
    /**
     * 动态点赞状态更新
     */
    public static final String ACTION_LIKE_UPDATE = "action_like_update";
    /**
     * 动态用户屏蔽状态
     */
    public static final String ACTION_USER_SHIELD = "action_user_shield";
    /**
     * 动态用户拉黑状态
     */
    public static final String ACTION_USER_BLACK = "action_user_black";
    /**
     * 退出登录
     */
    public static final String ACTION_LOGOUT = "action_logout";


    /**
     * A feed id; applyEventToBean matches a bean when this equals its id.
     */
    public static final String PARAM_SOURCE_ID = "param_source_id";

    /**
     * A user id, used by the shield and black events; a bean matches when this equals its
     * publisher's id.
     */
    public static final String PARAM_SOURCE_UID = "param_source_uid";

    /**
     * 添加的评论 {@link CommentItemBean}
     */
    public static final String PARAM_COMMENT_ADD_BEAN = "param_comment_add_bean";

    /**
     * The deleted comment's id; applyEventToBean lowers the count only when this is above 0.
     */
    public static final String PARAM_COMMENT_DELETE_ID = "param_comment_delete_id";
    public static final String PARAM_LIKE_STATUS = "param_like_status";
    /**
     * Shared flag for both shield and black events: true means shielded or blacked.
     */
    public static final String PARAM_USER_STATUS = "param_user_status";

    /**
     * Read on the main thread each time an event is delivered.
     */
    private List<Listener> listeners = new ArrayList<>();

    private static FeedReceiver instance;

    /**
     * The first call also registers the receiver with the system, because the constructor does
     * that.
     */
    public static FeedReceiver getInstance() {
        if (instance == null) {
            synchronized (FeedReceiver.class) {
                if (instance == null) {
                    instance = new FeedReceiver();
                }
            }
        }
        return instance;
    }

    public void addListener(Listener listener) {
        if (listener == null) return;
        // Duplicates, judged by equals, are ignored, so a listener added twice is still called
        // once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** 注销时去掉所有监听 */
    public void reset() {
        // Clears listeners only; the receiver stays registered and keeps receiving broadcasts.
        listeners.clear();
    }

    private FeedReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PUBLISH_COMPLETE);
        filter.addAction(ACTION_SOURCE_DELETE);
        filter.addAction(ACTION_COMMENT_ADD);
        filter.addAction(ACTION_COMMENT_DELETE);
        filter.addAction(ACTION_LIKE_UPDATE);
        filter.addAction(ACTION_USER_SHIELD);
        filter.addAction(ACTION_USER_BLACK);
        filter.addAction(ACTION_LOGOUT);

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ObvaDexBaseModuleHelper.instance().getContext().registerReceiver(this, filter,
                Context.RECEIVER_NOT_EXPORTED);
    }

    private void sendAction(String action) {
        sendActionWithExtras(action, null);
    }

    private void sendActionWithExtras(String action, Bundle bundle) {
        // A null or empty action is dropped without sending anything.
        if (TextUtils.isEmpty(action)) return;
        Context context = ObvaDexBaseModuleHelper.instance().getContext();
        Intent intent = new Intent(action);
        // Setting the package keeps the broadcast inside this app, matching the non-exported
        // registration above.
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.sendBroadcast(intent);
    }

    public void notifyLogout() {
        sendAction(ACTION_LOGOUT);
    }

    public void notifyPublishComplete() {
        sendActionWithExtras(ACTION_PUBLISH_COMPLETE, null);
    }

    public void notifySourceDelete(long sourceId) {
        Bundle bundle = new Bundle();
        bundle.putLong(PARAM_SOURCE_ID, sourceId);
        sendActionWithExtras(ACTION_SOURCE_DELETE, bundle);
    }

    public void notifyCommentDelete(long sourceId, long commentId) {
        Bundle bundle = new Bundle();
        bundle.putLong(PARAM_SOURCE_ID, sourceId);
        bundle.putLong(PARAM_COMMENT_DELETE_ID, commentId);
        sendActionWithExtras(ACTION_COMMENT_DELETE, bundle);
    }

    public void notifyCommentAdd(long sourceId, CommentItemBean bean) {
        Bundle bundle = new Bundle();
        bundle.putLong(PARAM_SOURCE_ID, sourceId);
        bundle.putParcelable(PARAM_COMMENT_ADD_BEAN, bean);
        sendActionWithExtras(ACTION_COMMENT_ADD, bundle);
    }

    public void notifyLikeUpdate(long sourceId, boolean isLike) {
        Bundle bundle = new Bundle();
        bundle.putLong(PARAM_SOURCE_ID, sourceId);
        bundle.putBoolean(PARAM_LIKE_STATUS, isLike);
        sendActionWithExtras(ACTION_LIKE_UPDATE, bundle);
    }

    public void notifyUserShield(long userId, boolean isShield) {
        Bundle bundle = new Bundle();
        bundle.putLong(PARAM_SOURCE_UID, userId);
        bundle.putBoolean(PARAM_USER_STATUS, isShield);
        sendActionWithExtras(ACTION_USER_SHIELD, bundle);
    }

    public void notifyUserBlack(long userId, boolean isBlack) {
        Bundle bundle = new Bundle();
        bundle.putLong(PARAM_SOURCE_UID, userId);
        bundle.putBoolean(PARAM_USER_STATUS, isBlack);
        sendActionWithExtras(ACTION_USER_BLACK, bundle);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * A key missing from extras reads as 0, so feed events compare a user id of 0 with the
     * publisher and user events compare a source id of 0 with the bean id. A bean matches if
     * either comparison holds, and the method then returns true for any action, even one the
     * switch does not handle.
     */
    public boolean applyEventToBean(FeedBean feedBean, final String action, Bundle extras) {
        if (action == null || extras == null || feedBean == null) return false;

        long sourceId = extras.getLong(PARAM_SOURCE_ID);
        long userId = extras.getLong(PARAM_SOURCE_UID);

        if (feedBean.id == sourceId || userId == feedBean.getPublisher().id) {
            switch (action) {
                case ACTION_COMMENT_ADD:
                    // Only the count changes; the comment itself is not added to the bean, and a
                    // missing comment leaves the count alone.
                    CommentItemBean tempCommentTemp = extras.getParcelable(PARAM_COMMENT_ADD_BEAN);
                    if (tempCommentTemp != null) {
                        feedBean.comment_count++;
                    }
                    break;

                case ACTION_COMMENT_DELETE:
                    long deleteCommentId = extras.getLong(PARAM_COMMENT_DELETE_ID);
                    // Lowers the count by one and clamps at 0, so a delete on a count of 0 keeps
                    // it at 0.
                    if (deleteCommentId > 0) {
                        feedBean.comment_count--;
                        if (feedBean.comment_count < 0) {
                            feedBean.comment_count = 0;
                        }
                    }
                    break;
                case ACTION_LIKE_UPDATE:
                    boolean isLike = extras.getBoolean(PARAM_LIKE_STATUS);
                    feedBean.is_like = isLike ? 1 : 0;
                    feedBean.showLikeAnim = true;
                    // A like adds 1 and puts the current user at the front of the like list; an
                    // unlike subtracts 1, clamped at 0, and removes the first entry with the
                    // current user's uid.
                    if (isLike) {
                        feedBean.like_count++;
                        feedBean.getLikeList().add(0, LikeUser.createMe());
                    } else {
                        feedBean.like_count--;
                        if (feedBean.like_count < 0) {
                            feedBean.like_count = 0;
                        }

                        for (LikeUser item : feedBean.getLikeList()) {
                            if (item.uid == UserManager.INSTANCE.getUserInfo().uid) {
                                feedBean.getLikeList().remove(item);
                                // Leaving the for-each loop right after remove keeps the list from
                                // being iterated again after it has changed.
                                break;
                            }
                        }
                    }
                    break;
                case ACTION_USER_SHIELD:
                    boolean isShield = extras.getBoolean(PARAM_USER_STATUS);
                    feedBean.getPublisher().shield_state = isShield;
                    break;
                case ACTION_USER_BLACK:
                    boolean isBlack = extras.getBoolean(PARAM_USER_STATUS);
                    // Blacked sets relation to 5; unblacked sets it to 0 whatever it held before.
                    feedBean.getPublisher().relation = isBlack ? 5 : 0;
                    break;
                case ACTION_SOURCE_DELETE:
                    // The bean itself is not changed; a true result lets applyEventToList remove
                    // it from its list.
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops at the first matching bean, so only one bean per call is updated or removed, except
     * for user shield and black events, which update every bean by that publisher. Returns
     * whether any bean matched, and list must not be null.
     */
    public boolean applyEventToList(List<FeedBean> list, final String action, Bundle extras) {
        boolean result = false;
        // User events go on past the first match so that every bean by that publisher is updated.
        boolean userEvent = TextUtils.equals(action, ACTION_USER_SHIELD)
                || TextUtils.equals(action, ACTION_USER_BLACK);
        for (int i = 0; i < list.size(); i++) {
            FeedBean feedBean = list.get(i);
            boolean matched = applyEventToBean(feedBean, action, extras);

            if (matched) {
                result = true;
                if (TextUtils.equals(action, ACTION_SOURCE_DELETE)) {
                    // Removing inside the indexed loop does not skip any element, because a delete
                    // is not a user event and the loop breaks right below.
                    list.remove(feedBean);
                }
                if (!userEvent) {
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        // An intent without an action is ignored.
        final String action = intent.getAction();
        if (action == null) {
            return;
        }

        // Extras are read here, before posting, and the same Bundle is passed to every listener.
        final Bundle extras = intent.getExtras();
        // 事件回调切换到主线程执行
        ObvaDexBaseModuleHelper.instance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (Listener item : listeners) {
                    // Listeners get an empty Bundle instead of null, so they can read keys without
                    // checking; missing ids then read as 0.
                    item.onEvent(action, extras == null ? new Bundle() : extras);
                }
            }
        });
    }

    /**
     * Receives every feed event on the main thread, with the action name and its extras.
     */
    public interface Listener {
        /**
         * 事件回调
         *
         * @param actionName
         * @param extras
         */
        void onEvent(String actionName, Bundle extras);
    }
}
