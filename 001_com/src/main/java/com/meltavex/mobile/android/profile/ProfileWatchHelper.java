/*
 * Tracks the viewer's follow relation with one profile user and drives the follow button.
 * loadRelation asks the server for the relation. relationResponse turns the returned flags into a
 * RelationStatus and two block flags. For mutual or one-way following it also fetches the profile,
 * so the fan count reaches the listener. onWatchButtonClick then picks an action from the current
 * relationStatus; each completed action stores the new status, reports it through
 * UpdateWatchTvListener and broadcasts it to the profile page. Listeners must be set before
 * loadRelation, because a null listener means that result is skipped.
 */
package com.meltavex.mobile.android.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.ExpandableFriendsListFragment;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 处理个人主页的关注、取消等操作
 */
public class ProfileWatchHelper {

    private BaseActivity activity;
    /**
     * Current relation, as last reported by the server or by a completed action;
     * onWatchButtonClick dispatches on it, so it must match what the button shows.
     */
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;
    /**
     * True when the viewer has blocked this user, taken from the server flag aIsBlockedB equal to
     * 1.
     */
    public boolean isBlockedOther = false;
    /**
     * Set only by server replies: true after a successful relation or profile reply, false after a
     * failed one; it is passed through to the listener untouched.
     */
    private boolean isDataLoaded = false;
    /**
     * True when this user has blocked the viewer, taken from the server flag bIsBlockedA equal to
     * 1.
     */
    public boolean isBlockedByOther = false;
    private long userId;
    /**
     * Chooses the cancel-dialog message and is forwarded to cancelDoubleWatch.
     */
    private boolean privacyOpen;

    private RenrenConceptDialog watchDialog;

    private UpdateWatchTvListener watchListener;

    private OnRelationListener relationListener;

    public ProfileWatchHelper(boolean mPrivacyOpen, BaseActivity activity, long uid) {
        this.privacyOpen = mPrivacyOpen;
        this.activity = activity;
        this.userId = uid;
    }

    /**
     * 点击事件防抖
     */
    private long lastClickTime = 0;

    /**
     * Debounces taps with a 600 ms window measured from the previous tap, whether that tap was
     * accepted or not. Example: after a long pause, taps at 0, 500 and 1000 ms give pass, reject,
     * reject. The second tap moves the mark to 500, so the third is only 500 ms later. A tap needs
     * 600 ms of quiet to pass.
     */
    private boolean shouldProcessClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 600) {
            lastClickTime = now;
            return false;
        } else {
            lastClickTime = now;
            return true;
        }
    }

    /**
     * Handles the profile fetch that starts once a following relation is found; the work is posted
     * to the UI thread since it may show a toast.
     */
    private INetResponse profileResponse = new INetResponse() {
        @Override
        public void response(final INetRequest request, final JsonValue response,
                             Throwable error) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    JsonObject result = (JsonObject) response;
                    if (Methods.noError(request, result)) {
                        isDataLoaded = true;
                        ProfileModel profileModel = new ProfileModel();
                        // Only fansCount from the parsed model is used here.
                        ProfileDataHelper.getInstance().parseProfile(result, profileModel);
                        if (watchListener != null) {
                            watchListener.onProfileLoaded(profileModel.fansCount);
                        }
                    } else {
                        // A failure with no body leaves isDataLoaded unchanged and shows nothing.
                        if (result != null) {
                            isDataLoaded = false;
                            Methods.showToast(result.getString("error_msg"), false);
                        }
                    }

                }
            });
        }
    };

    /**
     * Decodes the relation reply. Block flags are reported first through relationListener. The
     * status then comes from the first matching flag in this order: isFriend, bhasRequestA,
     * ahasFollowedB, bhasFollowedA, ahasRequestB. Example: isFriend 0, ahasFollowedB 1 and
     * bhasFollowedA 1 gives SINGLE_WATCH, not SINGLE_WATCHED.
     */
    private INetResponse relationResponse = new INetResponse() {

        @Override
        public void response(INetRequest req, JsonValue obj, Throwable error) {
            // A reply that is not a JSON object is ignored, and every field keeps its value.
            if (obj instanceof JsonObject) {
                final JsonObject jsonObject = (JsonObject) obj;
                Methods.logInfo("HttpProviderWrapper", jsonObject.toJsonString());
                final JsonObject result = jsonObject;
                if (Methods.noError(req, result)) {
                    isDataLoaded = true;
                    isBlockedOther = result.getNum("aIsBlockedB") == 1 ? true : false;
                    isBlockedByOther = result.getNum("bIsBlockedA") == 1 ? true : false;
                    if (relationListener != null) {
                        relationListener.onRelationChanged(isBlockedOther, isBlockedByOther);
                    }
                    if (result.getNum("isFriend") == 1) {
                        relationStatus = RelationStatus.DOUBLE_WATCH;
                        // Only DOUBLE_WATCH here and SINGLE_WATCH below fetch the profile, so
                        // onProfileLoaded fires only for those two states.
                        ServiceProvider.getProfileInfo(profileResponse, userId, false);
                    } else if (result.getNum("bhasRequestA") == 1) {
                        // 界面用户请求用户，但是本用户没有
                        relationStatus = RelationStatus.APPLY_WATCHED;
                    } else if (result.getNum("ahasFollowedB") == 1) {
                        relationStatus = RelationStatus.SINGLE_WATCH;
                        ServiceProvider.getProfileInfo(profileResponse, userId, false);
                    } else if (result.getNum("bhasFollowedA") == 1) {
                        // 界面用户关注用户，但是本用户没有
                        relationStatus = RelationStatus.SINGLE_WATCHED;
                    } else if (result.getNum("ahasRequestB") == 1) {
                        // 用户请求界面用户，界面用户没有
                        relationStatus = RelationStatus.APPLY_WATCH;
                    } else {
                        // 互不认识
                        relationStatus = RelationStatus.NO_WATCH;
                    }
                    if (watchListener != null) {
                        // Delta is 0 here; only addWatch and the single-follow cancel pass nonzero
                        // values.
                        watchListener.onWatchStatusChanged(relationStatus, isBlockedOther, isBlockedByOther, isDataLoaded, 0);
                    }
                } else {
                    // On a server error the status and block flags keep their previous values and
                    // no listener is called.
                    isDataLoaded = false;
                }
            }
        }
    };

    // 已发出请求时不做处理
    private void applyWatch() {
    }

    /**
     * Used when this user has a pending request to the viewer; the new status is taken from the
     * server result rather than assumed.
     */
    private void acceptWatchRequest() {
        RelationUtils.addDoubleWatch(userId, new IRelationCallback() {
            @Override
            public void onHandleRelation(boolean hasOperated, RelationStatus result, JsonObject errorObject) {
                if (hasOperated) {
                    relationStatus = result;
                    if (watchListener != null) {
                        watchListener.onWatchStatusChanged(relationStatus, isBlockedOther, isBlockedByOther, isDataLoaded, 0);
                    }
                    broadcastWatchStatus();
                }
            }
        }, true);
    }

    /**
     * Follows the user. The listener gets delta 1 only when the result is SINGLE_WATCH, and 0 for
     * any other returned status.
     */
    private void addWatch() {
        RelationUtils.watchSingle(userId, true, new IRelationCallback() {
            @Override
            public void onHandleRelation(boolean hasOperated, RelationStatus result, JsonObject errorObject) {
                if (hasOperated) {
                    relationStatus = result;
                    if (relationStatus == RelationStatus.SINGLE_WATCH) {
                        if (watchListener != null) {
                            watchListener.onWatchStatusChanged(relationStatus, isBlockedOther, isBlockedByOther, isDataLoaded, 1);
                        }
                    } else {
                        if (watchListener != null) {
                            watchListener.onWatchStatusChanged(relationStatus, isBlockedOther, isBlockedByOther, isDataLoaded, 0);
                        }
                    }
                    broadcastWatchStatus();
                }
            }
        });
    }

    /**
     * Follows back a user who already follows the viewer; the resulting status comes from the
     * server.
     */
    private void watchBack() {
        RelationUtils.watchEachOther(userId, true, new IRelationCallback() {
            @Override
            public void onHandleRelation(boolean hasOperated, RelationStatus result, JsonObject errorObject) {
                if (hasOperated) {
                    relationStatus = result;
                    if (watchListener != null) {
                        watchListener.onWatchStatusChanged(relationStatus, isBlockedOther, isBlockedByOther, isDataLoaded, 0);
                    }
                    broadcastWatchStatus();
                }
            }
        });
    }

    /**
     * 发广播通知，主页update
     */
    private void broadcastWatchStatus() {
        // Sends the current relationStatus as the serializable extra watch_status under
        // WATCH_STATUS_ACTION so the profile page can refresh. Callers store the new status before
        // calling this.
        Intent closeProfileIntent = new Intent(
                ProfileFragment2016.WATCH_STATUS_ACTION);
        Bundle b = new Bundle();
        b.putSerializable("watch_status", relationStatus);
        closeProfileIntent.putExtras(b);
        activity.sendBroadcast(closeProfileIntent);
    }

    // 弹出取消关注框
    private void showCancelWatchDialog() {
        // Picks the message. A single follow, or a mutual follow with privacyOpen, uses the
        // single-follow hint; a mutual follow without privacyOpen uses the remove-mutual message.
        // Any other status leaves -1, but onWatchButtonClick calls this only for SINGLE_WATCH and
        // DOUBLE_WATCH.
        int layoutId = -1;
        if (relationStatus == RelationStatus.SINGLE_WATCH) {
            layoutId = R.string.cancel_single_watch_dialog_hint;
        } else if (privacyOpen
                && relationStatus == RelationStatus.DOUBLE_WATCH) {
            layoutId = R.string.cancel_single_watch_dialog_hint;
        } else if (!privacyOpen
                && relationStatus == RelationStatus.DOUBLE_WATCH) {
            layoutId = R.string.remove_double_watch_dialog_message;
        }
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
                activity);
        builder.setMessage(layoutId).setNegativeButton(R.string.cancel, null);

        builder.setPositiveButton(R.string.confirm, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // watchDialog is assigned below before the dialog is shown, so it is set by the
                // time this click runs.
                final boolean isControlSend = watchDialog.isCheckBoxChecked();
                // Reads relationStatus at click time, not at the time the dialog was built.
                if (relationStatus == RelationStatus.SINGLE_WATCH) {
                    RelationUtils.cancelSingleWatch(userId, true, new IRelationCallback() {
                        @Override
                        public void onHandleRelation(boolean hasOperated, RelationStatus result, JsonObject errorObject) {
                            if (hasOperated) {
                                relationStatus = result;
                                if (watchListener != null) {
                                    watchListener.onWatchStatusChanged(relationStatus, isBlockedOther, isBlockedByOther, isDataLoaded, -1);
                                }
                                broadcastWatchStatus();
                            }
                        }
                    });
                    // Sent as soon as the cancel request is issued, without waiting for its
                    // result; being sticky, it also reaches receivers registered later.
                    Intent intent = new Intent("com.meltavex.android.mobile.profile.singlewatch");
                    activity.sendStickyBroadcast(intent);
                } else {
                    // The mutual unfollow passes privacyOpen and the dialog checkbox state to the
                    // server call. In its callback the friends list is told to resync before the
                    // status is stored.
                    RelationUtils.cancelDoubleWatch(userId, privacyOpen, isControlSend, true, new IRelationCallback() {
                        @Override
                        public void onHandleRelation(boolean hasOperated, RelationStatus result, JsonObject errorObject) {
                            notifyFriendsListChanged();
                            relationStatus = result;
                            if (watchListener != null) {
                                watchListener.onWatchStatusChanged(relationStatus, isBlockedOther, isBlockedByOther, isDataLoaded, 0);
                            }
                            broadcastWatchStatus();
                        }
                    });
                }
            }
        });

        watchDialog = builder.create();
        watchDialog.show();
    }

    /**
     * On one's own profile no request is sent, so relationStatus keeps its current value (NO_WATCH
     * at first) and no listener is called.
     */
    public void loadRelation() {
        // 如果不是查看自己的资料，就需要发送重新加载关系状态数据
        if (userId != Variables.user_id) {
            ServiceProvider.getRelation(false, userId, relationResponse);
        }
    }


    /**
     * Broadcasts the friends-list incremental-sync action with this uid as the extra uid.
     */
    public void notifyFriendsListChanged() {
        Intent intent = new Intent(ExpandableFriendsListFragment.updateIncSyncAction);
        intent.putExtra("uid", userId);
        activity.sendBroadcast(intent);
    }

    // 点击关注按钮，按当前关注状态处理
    public void onWatchButtonClick() {
        // Debounce first, so a double tap cannot start two requests or open two dialogs.
        if (!shouldProcessClick()) {
            return;
        }
        // SINGLE_WATCH and DOUBLE_WATCH both go through the confirmation dialog instead of acting
        // at once.
        switch (relationStatus) {
            case NO_WATCH:
                addWatch();
                break;
            case SINGLE_WATCHED:
                watchBack();
                break;
            case SINGLE_WATCH:
                showCancelWatchDialog();
                break;
            case APPLY_WATCHED:
                acceptWatchRequest();
                break;
            case APPLY_WATCH:
                applyWatch();
                break;
            case DOUBLE_WATCH:
                showCancelWatchDialog();
                break;
        }
    }

    public void setWatchListener(UpdateWatchTvListener l) {
        this.watchListener = l;
    }

    public void setRelationListener(OnRelationListener l) {
        this.relationListener = l;
    }

    public interface UpdateWatchTvListener {
        /**
         * Called after a successful relation load and after each completed action. Delta is +1
         * after a follow that ends in SINGLE_WATCH, -1 after a confirmed single unfollow, and 0
         * otherwise.
         */
        void onWatchStatusChanged(RelationStatus status, boolean isBlockedOther,
                                  boolean isBlockedByOther, boolean isDataLoaded, int delta);

        /**
         * Called only when the profile fetch for a followed user succeeds.
         */
        void onProfileLoaded(int fansCount);
    }

    public interface OnRelationListener {
        /**
         * Called once per successful relation load, before the status is worked out.
         */
        void onRelationChanged(boolean isBlockedOther, boolean isBlockedByOther);
    }
}
