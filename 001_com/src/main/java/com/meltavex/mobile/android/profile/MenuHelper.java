/*
 * Builds and runs the overflow menu of a profile screen for a person or a public page, where each
 * item sends a social-graph request and, on success, updates the shared ProfileModel. refreshMenu
 * turns the model's relation, blacklist, follow and shield fields into label strings that back
 * both menuAdapter and the dialog from showMenuDialog. onItemClick maps a tapped label back to an
 * action by comparing it with the same resource strings. Most actions post MSG_LOADING, send a
 * request through ServiceProvider or CommonApiManager, and on a result of 1 post a message whose
 * handler case edits profileModel, rebuilds the menu and refreshes the owning UserFragment2. Page
 * follow, unshield and blacklist removal make these updates inside their own callbacks, and
 * several successes also send broadcasts about follow, friend-request and page-fan changes.
 */
package com.meltavex.mobile.android.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.renren.android.lib.base.listeners.CommonCallback;
import com.obvadex.renren.android.lib.base.managers.CommonApiManager;
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.FriendsDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.AddFriendValidateRequestFragment;
import com.meltavex.mobile.android.inform.InformFragment;
import com.meltavex.mobile.android.mine.manager.MineNetUtils;
import com.meltavex.mobile.android.profile.info.ProfileInfoFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the item-click listener for both its own listView and the dialog list built in
 * showMenuDialog, so every tap reaches onItemClick with a position into menuItems.
 */
public class MenuHelper implements AdapterView.OnItemClickListener {

    /**
     * Broadcast action sent by changeFollowState after a successful follow or unfollow, carrying
     * the profile uid under "uid" and the request type (0 to cancel, otherwise follow) under
     * "type".
     */
    public static String FOLLOW_CHANGED_ACTION = "com.meltavex.mobile.android.attention.followchanged";

    private ListView listView;
    private ArrayAdapter<String> menuAdapter;
    /**
     * Labels are resource strings resolved at refresh time, and onItemClick compares the tapped
     * label with those same strings, so two resources with equal text would both run the action of
     * whichever is checked first.
     */
    private List<String> menuItems = new ArrayList<>();
    private BaseActivity activity;
    /**
     * isMe and isPage are fixed at construction: isPage picks the page menu and the page follow
     * calls, and isMe switches onItemClick to the own-profile branch.
     */
    private boolean isMe;
    private boolean isPage;
    /**
     * Copy of profileModel.relationStatus taken in refreshMenu: 2 selects the friend menu, 1
     * leaves the menu empty, and any other value selects the stranger menu.
     */
    private int friendStatus;
    /**
     * Shared model that handler cases and callbacks mutate directly; each refreshMenu call
     * replaces it, so later actions use the model most recently passed in.
     */
    private ProfileModel profileModel;
    private UserFragment2 fragment;
    /**
     * what-codes for handler; the values are distinct, so the switch in handleMessage maps each
     * message to exactly one UI update.
     */
    private final int MSG_LOADING = 24;
    private final int MSG_DISMISS_LOADING = 9;
    private final int MSG_SPECIAL_FOLLOW_ADDED = 1;
    private final int MSG_SPECIAL_FOLLOW_REMOVED = 2;
    private final int MSG_FRIEND_DELETED = 3;
    private final int MSG_BLACKLIST_ADDED = 7;
    private final int MSG_FOLLOW_CANCELED = 18;
    private final int MSG_FOLLOWED = 19;
    private final int MSG_FRIEND_ADDED = 16;
    private final int MSG_FRIEND_IGNORED = 17;
    private final int MSG_USER_SHIELDED = 20;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs MenuHelper; network listeners post these codes here rather than touching views
     * themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message, MSG_LOADING included, is dropped while either reference is null, so
            // no progress is shown and no model change is made in that state.
            if (fragment == null || profileModel == null) {
                return;
            }
            switch (msg.what) {
                case MSG_LOADING:
                    fragment.showProgress("请求中");
                    break;
                case MSG_DISMISS_LOADING:
                    fragment.dismissProgressBar();
                    break;
                // Each success case sets the model flag before rebuilding the menu, because
                // refreshMenu chooses each label from the model; reversing the order would keep
                // the old label.
                case MSG_SPECIAL_FOLLOW_ADDED:
                    Methods.showToast("添加特别关注成功", false);
                    profileModel.isSpecialFollow = true;
                    refreshMenu(profileModel);
                    menuAdapter.notifyDataSetChanged();
                    fragment.dismissProgressBar();
                    break;
                case MSG_SPECIAL_FOLLOW_REMOVED:
                    Methods.showToast(getResString(R.string.profile_delete_focuse_account_success), false);
                    profileModel.isSpecialFollow = false;
                    refreshMenu(profileModel);
                    fragment.updateFooterButtons();
                    menuAdapter.notifyDataSetChanged();
                    fragment.dismissProgressBar();
                    break;
                case MSG_FRIEND_DELETED:
                    fragment.dismissProgressBar();
                    profileModel.isSpecialFollow = false;
                    profileModel.isFriend = false;
                    // relationStatus 3 sends refreshMenu into the non-friend branch, which builds
                    // its items from blacklistStatus and followMode in place of the five friend
                    // items.
                    profileModel.relationStatus = 3;
                    refreshMenu(profileModel);
                    fragment.updateFooterButtons();
                    menuAdapter.notifyDataSetChanged();
                    // headerView is invalidated so the header is redrawn after the relation
                    // change.
                    fragment.headerView.invalidate();
                    break;
                case MSG_BLACKLIST_ADDED:
                    fragment.dismissProgressBar();
                    profileModel.isSpecialFollow = false;
                    profileModel.isFriend = false;
                    // blacklistStatus 1 combined with relationStatus 3 makes refreshMenu show only
                    // the remove-blacklist and report items.
                    profileModel.blacklistStatus = 1;
                    profileModel.relationStatus = 3;
                    refreshMenu(profileModel);
                    menuAdapter.notifyDataSetChanged();
                    fragment.headerView.invalidate();
                    break;
                case MSG_FOLLOW_CANCELED:
                    fragment.dismissProgressBar();
                    profileModel.isFollowed = false;
                    refreshMenu(profileModel);
                    fragment.updateFooterButtons();
                    menuAdapter.notifyDataSetChanged();
                    fragment.headerView.invalidate();
                    break;
                case MSG_FOLLOWED:
                    fragment.dismissProgressBar();
                    profileModel.isFollowed = true;
                    refreshMenu(profileModel);
                    fragment.updateFooterButtons();
                    menuAdapter.notifyDataSetChanged();
                    fragment.headerView.invalidate();
                    break;
                case MSG_FRIEND_ADDED:
                    fragment.dismissProgressBar();
                    profileModel.isFriend = true;
                    profileModel.relationStatus = 2;
                    refreshMenu(profileModel);
                    fragment.updateFooterButtons();
                    menuAdapter.notifyDataSetChanged();
                    fragment.headerView.invalidate();
                    // Accepting a request makes the user a friend (relationStatus 2) and
                    // broadcasts friendRequestHandled with type 1 and this uid, so receivers of
                    // that action learn the request was accepted.
                    Intent intent = new Intent("com.meltavex.mobile.android.action.friendRequestHandled");
                    intent.putExtra("type",1);
                    intent.putExtra("user_id",profileModel.uid);
                    activity.sendBroadcast(intent);
                    break;
                case MSG_FRIEND_IGNORED:
                    fragment.dismissProgressBar();
                    profileModel.isFriend = false;
                    profileModel.relationStatus = 3;
                    // Ignoring also resets friendRequestState to 0 and broadcasts the same action
                    // with type 0, which is the value that tells it apart from the accept case
                    // above.
                    profileModel.friendRequestState = 0;
                    refreshMenu(profileModel);
                    menuAdapter.notifyDataSetChanged();
                    fragment.updateFooterButtons();
                    Intent ignoredIntent = new Intent("com.meltavex.mobile.android.action.friendRequestHandled");
                    ignoredIntent.putExtra("type",0);
                    ignoredIntent.putExtra("user_id",profileModel.uid);
                    activity.sendBroadcast(ignoredIntent);
                    break;
                case MSG_USER_SHIELDED:
                    fragment.dismissProgressBar();
                    // shieldStatus 1 makes the friend menu offer the unban-newsfeed label in place
                    // of the ban label.
                    Methods.showToast("已屏蔽" + profileModel.name + "的新鲜事", false);
                    profileModel.shieldStatus = 1;
                    refreshMenu(profileModel);
                    menuAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Requires a non-null profileModel, because refreshMenu reads its fields at once and stores
     * it; the adapter is wired to menuItems before that call so the first fill shows up in
     * listView.
     */
    public MenuHelper(BaseActivity activity, ProfileModel profileModel, boolean isMe, boolean isPage, UserFragment2 fragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.isMe = isMe;
        this.isPage = isPage;
        listView = new ListView(this.activity);
        // ArrayAdapter keeps the menuItems reference, which is why refreshMenu mutates the list in
        // place instead of replacing it.
        menuAdapter = new ArrayAdapter<>(this.activity, R.layout.v5_0_1_flipper_pop_up_black_menu_item, menuItems);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(this);
        refreshMenu(profileModel);
    }

    private String getResString(int id) {
        return this.activity.getResources().getString(id);
    }

    /**
     * Opens ProfileSubFragment with the serialized model, a section key such as
     * "profile_collection" from onItemClick, the name, and the uid stored under both "uid" and
     * "userId".
     */
    private void openSubPage(String title) {
        Bundle args = new Bundle();
        args.putSerializable("model", profileModel);
        args.putString("type", title);
        args.putString("name", profileModel.name);
        args.putLong("uid", profileModel.uid);
        args.putLong("userId", profileModel.uid);
        TerminalIAcitvity.showFragment(activity, ProfileSubFragment.class, args, null);
    }

    /**
     * Called only after a successful followPage; it sends the page uid as "pageId".
     */
    private void sendBecomePageFanBroadcast() {
        Intent intent = new Intent();
        intent.putExtra("pageId", profileModel.uid);
        intent.setAction("com.meltavex.mobile.android.ui.becomepagefan");
        activity.sendBroadcast(intent);
    }

    /**
     * Prefers the server's error_msg and falls back to defaultMsg only when getString returns null
     * for that key; a null or empty default shows nothing, and a null json does nothing at all.
     */
    private void showErrorToast(JsonObject json, String defaultMsg) {
        if (json == null) {
            return;
        }
        String errorMsg = json.getString("error_msg");
        if (errorMsg != null) {
            Methods.showToast(errorMsg, false);
        } else {
            if (!TextUtils.isEmpty(defaultMsg)) {
                Methods.showToast(defaultMsg, false);
            }
        }
    }

    /**
     * Both branches open InformFragment on the activity returned by VarComponent rather than on
     * the activity field, and they differ only in the first createArgs value: 5 for pages and 1
     * for people. The uid and name are each passed twice.
     */
    private void openReportDialog() {
        Bundle args;
        if (isPage) {
            args = InformFragment.createArgs(5, profileModel.uid, "", profileModel.headUrl, profileModel.name, null, profileModel.uid, profileModel.name, null);
            TerminalIAcitvity.show(VarComponent.getCurrentActivity(), InformFragment.class, args);
        } else {
            args = InformFragment.createArgs(1, profileModel.uid, "", profileModel.headUrl, profileModel.name, null, profileModel.uid, profileModel.name, null);
            TerminalIAcitvity.show(VarComponent.getCurrentActivity(), InformFragment.class, args);
        }
    }

    /**
     * Request pattern shared by most actions: post MSG_LOADING, then on an object response check
     * isResponseValid, then Methods.noError, then result == 1. Each failure path posts
     * MSG_DISMISS_LOADING to close the progress started here.
     */
    private void addSpecialFollow() {
        handler.sendEmptyMessage(MSG_LOADING);
        INetResponse listener = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                // A null or non-object response falls through without posting any message.
                if ((jsonValue != null) && jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;
                    // An invalid response goes to the activity's handler first; the progress is
                    // then closed and the remaining checks are skipped.
                    if (!ServiceProvider.isResponseValid(json)) {
                        activity.handleInvalidResponse(json);
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        return;
                    }
                    if (Methods.noError(iNetRequest, json)) {
                        // Only a result of exactly 1 counts as success; any other number gets the
                        // failure toast.
                        if (json.getNum("result") == 1) {
                            handler.sendEmptyMessage(MSG_SPECIAL_FOLLOW_ADDED);
                        } else {
                            handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                            Methods.showToast("添加特别关注失败", false);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        showErrorToast(json, "添加特别关注失败");
                    }
                }
            }
        };
        ServiceProvider.addSpecialFollow(profileModel.uid, listener, false);
    }

    /**
     * On result 1 it shows the success toast, posts MSG_BLACKLIST_ADDED and deletes the user from
     * the local friends table, because blacklisting also ends the friendship, as the confirm
     * dialog states.
     */
    private void addToBlacklist() {
        handler.sendEmptyMessage(MSG_LOADING);
        INetResponse listener = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if ((jsonValue != null) && jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;
                    if (!ServiceProvider.isResponseValid(json)) {
                        activity.handleInvalidResponse(json);
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        return;
                    }
                    if (Methods.noError(iNetRequest, json)) {
                        if (json.getNum("result") == 1) {
                            Methods.showToast(getResString(R.string.setting_add_to_blacklist_success), false);
                            handler.sendEmptyMessage(MSG_BLACKLIST_ADDED);
                            deleteLocalFriend();
                        } else {
                            handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                            Methods.showToast(getResString(R.string.setting_add_to_blacklist_failed), false);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    }
                }
            }
        };
        ServiceProvider.addToBlacklist(listener, String.valueOf(profileModel.uid), false);
    }

    /**
     * addToBlacklist runs only from the positive button; the negative button's listener is empty.
     */
    private void showBlacklistConfirm() {
        new RenrenConceptDialog.Builder(activity)
                .setMessage("确定要加入黑名单么,加入后将自动解除好友,并不能查看来自他的新鲜事")
                .setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addToBlacklist();
                    }
                })
                .setNegativeButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).create().show();
    }

    /**
     * deleteFriend runs only after the user confirms with the positive button.
     */
    private void showRemoveFriendDialog() {
        new RenrenConceptDialog.Builder(activity).setMessage(getResString(R.string.remove_friend_dialog_message))
                .setPositiveButton(getResString(R.string.add_friend_dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteFriend();
                    }
                }).setNegativeButton(getResString(R.string.add_friend_dialog_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).create().show();
    }

    /**
     * Counterpart of addSpecialFollow; on success it posts MSG_SPECIAL_FOLLOW_REMOVED, whose
     * handler case also refreshes the footer buttons.
     */
    private void removeSpecialFollow() {
        handler.sendEmptyMessage(MSG_LOADING);
        INetResponse listener = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if ((jsonValue != null) && jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;
                    if (!ServiceProvider.isResponseValid(json)) {
                        activity.handleInvalidResponse(json);
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        return;
                    }
                    if (Methods.noError(iNetRequest, json)) {
                        if (json.getNum("result") == 1) {
                            handler.sendEmptyMessage(MSG_SPECIAL_FOLLOW_REMOVED);
                        } else {
                            handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                            Methods.showToast("删除特别关注失败", false);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        showErrorToast(json, "删除特别关注失败");
                    }
                }
            }
        };
        ServiceProvider.removeSpecialFollow(profileModel.uid, listener, false);
    }

    /**
     * Removes the friend on the server first; the local friends row is deleted only after result
     * 1, through deleteLocalFriendByUid with the current model uid.
     */
    private void deleteFriend() {
        handler.sendEmptyMessage(MSG_LOADING);
        INetResponse listener = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if ((jsonValue != null) && jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;
                    if (!ServiceProvider.isResponseValid(json)) {
                        activity.handleInvalidResponse(json);
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        return;
                    }
                    if (Methods.noError(iNetRequest, json)) {
                        if (json.getNum("result") == 1) {
                            Methods.showToast(getResString(R.string.profile_delete_friend_success), false);
                            handler.sendEmptyMessage(MSG_FRIEND_DELETED);
                            deleteLocalFriendByUid(profileModel.uid);
                        } else {
                            handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        showErrorToast(json, "删除好友失败");
                    }
                }
            }
        };
        ServiceProvider.deleteFriend(profileModel.uid, listener, false);
    }

    /**
     * Looks up the friends DAO from DAOFactory; a NotFoundDAOException is printed and swallowed,
     * so the server-side blacklist stands even when the local delete does not happen.
     */
    private void deleteLocalFriend() {
        try {
            FriendsDAO friendsDAO = (FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
            friendsDAO.deleteByUid(activity, profileModel.uid);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same delete with an explicit uid; a missing DAO is ignored without printing anything.
     */
    private void deleteLocalFriendByUid(long uid) {
        try {
            FriendsDAO friendsDAO = (FriendsDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.FRIENDS);
            friendsDAO.deleteByUid(activity, uid);
        } catch (NotFoundDAOException e) {
        }
    }

    /**
     * Checks only noError and the result; on success it posts MSG_FRIEND_IGNORED before showing
     * the toast.
     */
    protected void ignoreFriend() {
        handler.sendEmptyMessage(MSG_LOADING);
        INetResponse listener = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if ((jsonValue != null) && jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, json)) {
                        if (json.getNum("result") == 1) {
                            handler.sendEmptyMessage(MSG_FRIEND_IGNORED);
                            Methods.showToast("忽略好友成功", false);
                        } else {
                            handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                            Methods.showToast("忽略好友失败", false);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        showErrorToast(json, "忽略请求失败");
                    }
                }
            }
        };
        ServiceProvider.ignoreFriendRequest(profileModel.uid, listener, false);
    }

    /**
     * type 0 cancels a follow and any other value follows; type picks the toast texts, the success
     * code, and the value sent to the server and in the broadcast. Example: type 1 gives "关注成功"
     * and MSG_FOLLOWED (19), which sets isFollowed to true so refreshMenu shows the cancel-follow
     * label when followMode is 2 or 3.
     */
    protected void changeFollowState(final int type) {
        handler.sendEmptyMessage(MSG_LOADING);
        final String successInfo = type == 0 ? "取消关注成功" : "关注成功";
        final String errorInfo = type == 0 ? "取消关注失败" : "关注失败";
        final int code = type == 0 ? MSG_FOLLOW_CANCELED : MSG_FOLLOWED;
        INetResponse listener = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if ((jsonValue != null) && jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;
                    if (!ServiceProvider.isResponseValid(json)) {
                        activity.handleInvalidResponse(json);
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        return;
                    }
                    if (Methods.noError(iNetRequest, json)) {
                        if (json.getNum("result") == 1) {
                            Methods.showToast(successInfo, false);
                            handler.sendEmptyMessage(code);
                            // The broadcast goes out only after result 1 and carries the same type
                            // that was sent to the server.
                            Intent intent = new Intent(FOLLOW_CHANGED_ACTION);
                            intent.putExtra("uid", profileModel.uid);
                            intent.putExtra("type", type);
                            activity.sendBroadcast(intent);
                        } else {
                            handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        showErrorToast(json, errorInfo);
                    }
                }
            }
        };
        ServiceProvider.changeFollowState(profileModel.uid, Variables.user_id, type, listener);
    }

    /**
     * Page unfollow does its UI work in a Runnable posted to the application handler rather than
     * through the handler field. It dismisses the progress at the end of every path that gets past
     * the fragment check.
     */
    protected void cancelPageFollow() {
        handler.sendEmptyMessage(MSG_LOADING);
        INetResponse listener = new INetResponse() {
            @Override
            public void response(final INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                // The response is cast without an instanceof check, so this path expects the
                // request layer to deliver a JsonObject or null.
                final JsonObject json = (JsonObject) jsonValue;
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // fragment is checked again here because the Runnable runs after the
                        // response has arrived.
                        if (fragment == null) return;
                        if (Methods.noError(iNetRequest, json)) {
                            if (json.getNum("result") == 1) {
                                Methods.showToast("取消关注成功", false);
                                profileModel.isPageFan = false;
                                // bottomLeftText and leftFooterLayout get the same tag so they stay in
                                // step. This path writes 2 and followPage writes 5 before
                                // styleFooterButton reads them.
                                fragment.bottomLeftText.setText("关注");
                                fragment.bottomLeftText.setTag(2);
                                fragment.leftFooterLayout.setTag(2);
                                fragment.styleFooterButton(fragment.bottomLeftText);
                                // isPageFan was set above, so the rebuilt page menu now starts
                                // with the follow label.
                                refreshMenu(profileModel);
                                menuAdapter.notifyDataSetChanged();
                                fragment.headerView.invalidate();
                            } else {
                                Methods.showToast(getResString(R.string.profile_quite_page_fail), false);
                            }
                        } else {
                            showErrorToast(json, getResString(R.string.profile_quite_page_fail));
                        }
                        fragment.dismissProgressBar();
                    }
                });
            }
        };
        ServiceProvider.unfollowPage(profileModel.uid, listener, false);
    }

    /**
     * Uses MineNetUtils instead of ServiceProvider. On success it updates blacklistStatus and the
     * menu directly in onSuccess instead of posting a handler message; a failure only closes the
     * progress.
     */
    protected void removeFromBlacklist() {
        handler.sendEmptyMessage(MSG_LOADING);
        MineNetUtils.INSTANCE.updateBlacklist(profileModel.uid, false, new CommonResponseListener<BaseResponseBean>() {
            @Override
            public void onFailure(Object o) {
                handler.sendEmptyMessage(MSG_DISMISS_LOADING);
            }

            @Override
            public void onSuccess(BaseResponseBean baseResponseBean, String s) {
                if (ResponseUtils.getInstance().isNoError(baseResponseBean)) {
                    Methods.showToast("黑名单移出成功", true);
                    handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    // When relationStatus is neither 1 nor 2, blacklistStatus 0 brings back the
                    // stranger items: follow when followMode allows it, add friend, report and
                    // blacklist.
                    profileModel.blacklistStatus = 0;
                    refreshMenu(profileModel);
                    menuAdapter.notifyDataSetChanged();
                    fragment.headerView.invalidate();
                } else {
                    handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                }
            }
        });
    }

    /**
     * Rebuilds menuItems from the model and keeps that model as current. Page: follow or
     * cancel-follow, then report. Friend (relationStatus 2): add or remove special follow, ban or
     * unban newsfeed, report, blacklist, delete friend. relationStatus 1: no items. Any other
     * status: remove-blacklist and report when blacklisted; otherwise an optional follow item, add
     * friend, report and blacklist.
     */
    protected void refreshMenu(ProfileModel profileModel) {
        this.profileModel = profileModel;
        friendStatus = profileModel.relationStatus;
        menuItems.clear();
        if (isPage) {
            // 公共主页
            if (this.profileModel.isPageFan) {
                menuItems.add(getResString(R.string.profile_cacel_follow));
            } else {
                menuItems.add(getResString(R.string.profile_follow));
            }
            menuItems.add(getResString(R.string.profile_report));
        } else {
            // 人人个人主页
            if (friendStatus == 2) {
                // 好友
                if (profileModel.isSpecialFollow) {
                    menuItems.add(getResString(R.string.profile_delete_focuse_friend));
                } else {
                    menuItems.add(getResString(R.string.profile_add_focuse_friend));
                }
                // shieldStatus 1 means the user is already shielded, so the item offers unbanning;
                // any other value offers banning.
                int textId = profileModel.shieldStatus == 1 ? R.string.profile_unban_newsfeed : R.string.profile_ban_newsfeed;
                menuItems.add(getResString(textId));
                menuItems.add(getResString(R.string.profile_report));
                menuItems.add(getResString(R.string.profile_add_blacklist));
                menuItems.add(getResString(R.string.profile_delete_friend));
            } else if (friendStatus != 1) {
                if (profileModel.blacklistStatus == 0) {
                    // Example: followMode 3, isFollowed false and blacklistStatus 0 give four
                    // items (follow, add friend, report, blacklist); followMode 1 gives only the
                    // last three.
                    if (profileModel.followMode == 2 || profileModel.followMode == 3) {
                        if (profileModel.isFollowed) {
                            menuItems.add(getResString(R.string.profile_cacel_follow));
                        } else {
                            menuItems.add(getResString(R.string.profile_follow));
                        }
                    }
                    menuItems.add(getResString(R.string.profile_add_friends));
                    menuItems.add(getResString(R.string.profile_report));
                    menuItems.add(getResString(R.string.profile_add_blacklist));
                } else {
                    menuItems.add(getResString(R.string.profile_remove_blacklist));
                    menuItems.add(getResString(R.string.profile_report));
                }
            }
        }

        // Notifying here means the constructor's first refreshMenu call, and any other direct
        // call, also updates listView.
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * menuItems is copied into an array when the dialog is built, while onItemClick indexes the
     * live list; the two stay in step as long as the list is not rebuilt while the dialog is open.
     */
    public void showMenuDialog(View v) {
        new RenrenConceptDialog.Builder(activity)
                .setItems(menuItems.toArray(new String[0]), this)
                .create().show();
    }

    /**
     * Accepts a pending request from this profile; success posts MSG_FRIEND_ADDED, which marks the
     * friendship and broadcasts friendRequestHandled.
     */
    protected void addFriend() {
        handler.sendEmptyMessage(MSG_LOADING);
        INetResponse listener = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if ((jsonValue != null) && jsonValue instanceof JsonObject) {
                    JsonObject json = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, json)) {
                        if (json.getNum("result") == 1) {
                            handler.sendEmptyMessage(MSG_FRIEND_ADDED);
                            Methods.showToast("添加好友成功", false);
                        } else {
                            handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                            Methods.showToast("添加好友失败", false);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                        showErrorToast(json, "添加好友失败");
                    }
                }
            }
        };
        ServiceProvider.acceptFriendRequest(profileModel.uid, listener, false);
    }

    /**
     * Logs a profile statistic of type "3", then opens the add-friend validation screen for this
     * uid with myText as the message; onItemClick passes null.
     */
    protected void openAddFriendValidate(String myText) {
        StatisticsLog.PROFILE.log().setType("3").commit();
        AddFriendValidateRequestFragment.launch(activity, profileModel.uid, 596, 3, myText, null);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The label, not the position, decides the action: each else-if compares it with the same
        // resource strings that refreshMenu adds.
        String action = menuItems.get(position);
        if (isMe) {
            // 个人主页 - 我
            if (action.equals(getResString(R.string.profile_my_collect))) {
                // A missing model or a uid of 0 stops the own-profile actions; editing info also
                // needs the fragment's emotionModel.
                if ((profileModel == null) || (profileModel.uid == 0)) {
                    return;
                }
                openSubPage("profile_collection");
            } else if (action.equals(getResString(R.string.profile_my_edit_info))) {
                if ((profileModel == null) || (profileModel.uid == 0) || (fragment.emotionModel == null)) {
                    return;
                }
                // Opens the info screen with the uid, specificId, name and the fragment's
                // emotionModel.
                ProfileInfoFragment.startProfile(activity, profileModel.uid, profileModel.specificId, profileModel.name, fragment.emotionModel);
            } else if (action.equals("取消")) {

            }
        } else {
            // 个人主页 - TA
            if (action.equals(getResString(R.string.profile_add_focuse_friend))) {
                addSpecialFollow();
            } else if (action.equals(getResString(R.string.profile_delete_focuse_friend))) {
                removeSpecialFollow();
            } else if (action.equals(getResString(R.string.profile_delete_friend))) {
                showRemoveFriendDialog();
            } else if (action.equals(getResString(R.string.profile_add_blacklist))) {
                showBlacklistConfirm();
            } else if (action.equals(getResString(R.string.profile_add_friends))) {
                openAddFriendValidate(null);
            } else if (action.equals(getResString(R.string.profile_follow))) {
                // The shared follow and cancel-follow labels are split by isPage: pages use the
                // page-fan calls, and people use changeFollowState with 1 or 0.
                if (isPage) {
                    followPage();
                } else {
                    changeFollowState(1);
                }
            } else if (action.equals(getResString(R.string.profile_cacel_follow))) {
                if (isPage) {
                    cancelPageFollow();
                } else {
                    changeFollowState(0);
                }
            } else if (action.equals(getResString(R.string.profile_unban_newsfeed))) {
                unshieldUser();
            } else if (action.equals(getResString(R.string.profile_ban_newsfeed))) {
                // Shielding goes through a confirm dialog first, while unshielding starts at once.
                showBanNewsfeedDialog();
            } else if (action.equals(getResString(R.string.profile_report))) {
                openReportDialog();
            } else if (action.equals(getResString(R.string.profile_remove_blacklist))) {
                removeFromBlacklist();
            } else if (action.equals("取消")) {

            }
        }
    }

    /**
     * The outcome comes from CommonApiManager.addShieldUser's Boolean callback: true posts
     * MSG_USER_SHIELDED, which sets shieldStatus to 1, and false only closes the progress.
     */
    protected void shieldUser(long uid) {
        handler.sendEmptyMessage(MSG_LOADING);
        INetResponse listener = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if ((jsonValue instanceof JsonObject)) {
                    JsonObject json = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, json)) {
                        if (json.getNum("result") == 1) {
                            handler.sendEmptyMessage(MSG_USER_SHIELDED);
                        } else {
                            handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                            Methods.showToast("屏蔽失败", false);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                }
            }
        };
        CommonApiManager.addShieldUser(uid, -1, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean result) {
                // result is unboxed by the if, so the callback must pass a non-null Boolean.
                if (result) {
                    handler.sendEmptyMessage(MSG_USER_SHIELDED);
                    com.obvadex.renren.android.lib.base.utils.T.show("屏蔽成功");
                } else {
                    handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    com.obvadex.renren.android.lib.base.utils.T.show("屏蔽失败");
                }
            }
        });
    }

    /**
     * canOperate gates the request; when it returns false, the fragment's onOperateDenied runs and
     * no progress is shown.
     */
    protected void followPage() {
        if (!fragment.canOperate()) {
            fragment.onOperateDenied();
            return;
        }
        handler.sendEmptyMessage(MSG_LOADING);
        INetResponse listener = new INetResponse() {
            @Override
            public void response(final INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                final JsonObject json = (JsonObject) jsonValue;
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment == null) return;
                        if (Methods.noError(iNetRequest, json, false)) {
                            if (json.getNum("result") == 1) {
                                Methods.showToast(getResString(R.string.ProfileContentFragment_java_22), false);
                                profileModel.isPageFan = true;
                                fragment.bottomLeftText.setText("已关注");
                                fragment.bottomLeftText.setTag(5);
                                fragment.leftFooterLayout.setTag(5);
                                fragment.styleFooterButton(fragment.bottomLeftText);
                                refreshMenu(profileModel);
                                menuAdapter.notifyDataSetChanged();
                                fragment.headerView.invalidate();
                                // The page-fan broadcast is sent only on result 1, after the
                                // model, footer and menu have been updated.
                                sendBecomePageFanBroadcast();
                            } else {
                                Methods.showToast(getResString(R.string.ProfileStatus_java_2), false);
                            }
                        } else {
                            showErrorToast(json, getResString(R.string.ProfileStatus_java_2));
                        }
                        fragment.dismissProgressBar();
                    }
                });
            }
        };
        ServiceProvider.followPage(profileModel.uid, listener, false, 10103);
    }

    /**
     * The outcome comes from CommonApiManager.removeShieldUser: true clears shieldStatus and
     * rebuilds the menu inside the callback, and false only closes the progress and shows a
     * failure toast.
     */
    protected void unshieldUser() {
        handler.sendEmptyMessage(MSG_LOADING);
        INetResponse listener = new INetResponse() {
            @Override
            public void response(final INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if ((jsonValue == null) || !(jsonValue instanceof JsonObject)) {
                            handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                            return;
                        }
                        JsonObject json = (JsonObject) jsonValue;
                        if (Methods.noError(iNetRequest, json)) {
                            if (((int) json.getNum("result")) == 1) {
                                handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                                Methods.showToast("已取消屏蔽", true);
                                // shieldStatus 0 makes the friend menu show the ban label again.
                                profileModel.shieldStatus = 0;
                                refreshMenu(profileModel);
                                menuAdapter.notifyDataSetChanged();
                                fragment.headerView.invalidate();
                            } else {
                                handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                                Methods.showToast("取消屏蔽失败", true);
                            }
                        } else {
                            handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                            Methods.showToast(json.getString("error_msg"), true);
                        }
                    }
                });
            }
        };
        CommonApiManager.removeShieldUser(profileModel.uid, new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean result) {
                if (result) {
                    handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    Methods.showToast("已取消屏蔽", true);
                    // Clearing shieldStatus before refreshMenu is what switches the friend item
                    // back from unban to ban.
                    profileModel.shieldStatus = 0;
                    refreshMenu(profileModel);
                    menuAdapter.notifyDataSetChanged();
                    fragment.headerView.invalidate();
                    com.obvadex.renren.android.lib.base.utils.T.show("取消屏蔽成功");
                } else {
                    handler.sendEmptyMessage(MSG_DISMISS_LOADING);
                    com.obvadex.renren.android.lib.base.utils.T.show("取消屏蔽失败");
                }
            }
        });
    }

    /**
     * Confirm dialog whose positive binder button is the only path to shieldUser, called with the
     * current profile uid.
     */
    protected void showBanNewsfeedDialog() {
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
        builder.setPositiveBinderButton(activity.getApplicationContext().getString(R.string.dialog_positive),
                new RenrenConceptDialog.BinderOnClickListener() {
                    @Override
                    public void onClick(View view, RenrenConceptDialog.Binder binder) {
                        shieldUser(profileModel.uid);
                    }
                });
        builder.setNegativeButton(activity.getApplicationContext().getString(R.string.dialog_cancel),

                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        // String.format fills the newsfeed_ban_friend resource's placeholder with
        // profileModel.name; wrapping it in a StringBuilder yields the same text.
        builder.setMessage(new StringBuilder(String.format(activity.getApplicationContext().getResources().getString(R.string.newsfeed_ban_friend), profileModel.name)).toString());
        builder.create().show();
    }
}
