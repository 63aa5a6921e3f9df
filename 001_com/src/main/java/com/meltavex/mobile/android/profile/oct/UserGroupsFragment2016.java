/*
 * Shows the signed-in user's own profile page, or a visitor layout with login entries when the
 * user is not logged in and the login type is 2. Profile data arrives from two sources that both
 * end in applyProfileResult: a cached JSON object read off the UI thread by GetProfileCacheTask,
 * and network requests batched through BatchRunChain in onViewCreated and onResume. Their
 * callbacks fill the one shared ProfileModel and then hop to the UI thread to refresh the title
 * bar, header, grid and red bubble. Broadcast receivers adjust the task entrance badge or open the
 * desktop activity after a third-party login, and onDestroy cancels the tasks and timer and
 * unregisters them. For users registered 0 to 7 days, a Timer re-runs the sign-in check at the
 * start of each next day.
 */
package com.meltavex.mobile.android.profile.oct;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.ViewedShortVideoDAO;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.car.listener.OnGetCarListSimpleListener;
import com.meltavex.mobile.android.live.car.model.LiveCarModel;
import com.meltavex.mobile.android.loginB.LoginBSetRenrenAccountTask;
import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.reward.bindphone.RegisterFragmentManager;
import com.meltavex.mobile.android.loginB.register.ui.InputPhoneFragmentLogB;
import com.meltavex.mobile.android.newuser.bean.SignInInfo;
import com.meltavex.mobile.android.newuser.listener.OnGetSignInInfoListener;
import com.meltavex.mobile.android.newuser.model.ISignInModelImpl;
import com.meltavex.mobile.android.newuser.view.NewUserSignInActivity;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileHeader.HeadLayoutPositionChangeHandler;
import com.meltavex.mobile.android.profile.ProfileHeader.ObservableScrollView;
import com.meltavex.mobile.android.profile.ProfileHeader.Profile2016TitleBarHelper;
import com.meltavex.mobile.android.profile.ProfileHeader.ProfileOwn2016GridViewManager;
import com.meltavex.mobile.android.profile.ProfileHeader.ProfileOwn2016LiveForeShowManager;
import com.meltavex.mobile.android.profile.ProfileHeader.ProfileOwn2016RewardLayoutManager;
import com.meltavex.mobile.android.profile.ProfileHeader.ProfilePage2016HeaderManager;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.ProfileTaskFragment;
import com.meltavex.mobile.android.profile.shortVideo.ViewedShortVideoFragment;
import com.meltavex.mobile.android.profile.widget.ProfileTaskEntranceView;
import com.meltavex.mobile.android.service.BatchRunChain;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.setting.VisitorSettingFragment;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.SelectorImageView;
import com.meltavex.mobile.android.webview.LiveCarWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.TimeUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UserGroupsFragment2016 extends BaseFragment implements HeadLayoutPositionChangeHandler.TouchEventHandler, View.OnClickListener {
    /**
     * Single model instance shared by every manager built in initViews, so each parse into it is
     * seen by all of them on their next refresh.
     */
    protected ProfileModel profileModel = new ProfileModel();
    private Activity activity;
    private View rootView;
    private Bundle arguments;
    private HeadLayoutPositionChangeHandler headHandler;
    RelativeLayout titleBarLayout;
    RelativeLayout frameLayout;
    private ProfileTaskEntranceView taskEntranceView;
    private AutoAttachRecyclingImageView mountLogoView;
    private TextView mountNameView;
    private View mountEntranceView;
    ObservableScrollView scrollView;

    public Profile2016TitleBarHelper titleBarHelper;
    public ProfilePage2016HeaderManager headerManager;
    private ProfileOwn2016RewardLayoutManager rewardLayoutManager;
    private ProfileOwn2016GridViewManager gridViewManager;// 九宫格相关类
    private ProfileOwn2016LiveForeShowManager liveForeShowManager;

    private GetProfileCacheTask profileCacheTask;
    private DeleteViewedShortVideoTask deleteShortVideoTask;
    /**
     * Created or replaced inside scheduleSignInCheck and cancelled in onDestroy; it only ever
     * holds the latest pending sign-in check.
     */
    private Timer signInCheckTimer;
    private TimerTask signInCheckTimerTask;

    private LinearLayout visitorLayout;
    private ImageView wxLoginView;
    private ImageView wbLoginView;
    private ImageView qqLoginView;
    private ImageView phoneLoginView;
    private RelativeLayout watchHistoryLayout;
    private RelativeLayout becomeVjLayout;
    private RelativeLayout renrenNumLayout;
    private SelectorImageView settingView;
    /**
     * Time in millis of the last successful sign-in info load; it holds 0 until the first load,
     * which scheduleSignInCheck compares against the current day.
     */
    private long lastSignInCheckTime;
    private LiveCarModel liveCarModel = new LiveCarModel();

    /**
     * Handles the task info request sent by requestProfileInfo: it reads the three flags on the
     * response thread and posts the badge update to the UI thread.
     */
    private INetResponse profileResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            // On an error response the method returns before touching the badge, so the task
            // entrance keeps whatever count it had.
            if (!Methods.noError(iNetRequest, jsonObject, false)) {
                return;
            }
            final int isBindMobile = (int) jsonObject.getNum("isBindMobile");
            final int isSign = (int) jsonObject.getNum("isSign");
            jsonObject.getNum("livevideo");
            jsonObject.getNum("shortvideo");
            final int firstRecharge = (int) jsonObject.getNum("firstRecharge");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setMsgCount(isSign, isBindMobile, firstRecharge);
                }
            });

        }

        // Counts pending tasks, from 0 to 3: one each for not signed in, isBindMobile equal to 1
        // and firstRecharge equal to 1. For example, isSign 0, isBindMobile 1 and firstRecharge 0
        // give a count of 2.
        private void setMsgCount(final int isSign, final int isBindMobile, final int firstRecharge) {
            int count = 0;
            if (isSign == 0) {
                count += 1;
            }
            if (isBindMobile == 1) {
                count += 1;
            }
            if (firstRecharge == 1) {
                count += 1;
            }
            taskEntranceView.setMsgCount(count);
        }
    };

    private BroadcastReceiver task_entrance_receiver_add = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("MyRelationListFragment", "mNewFriendsCountReceiver onReceive");
            RedBubbleUtil.setRelationsBubbleVisible(false);
            headerManager.nameInfoHelper.setNewFansVisible(true);
        }

    };

    /**
     * Each broadcast raises the badge by one and the minus receiver lowers it by one. Both are
     * registered in onCreate and nulled after unregistering, so unregisterReceivers skips them if
     * it runs again.
     */
    private BroadcastReceiver taskEntranceAddReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            taskEntranceView.incrementMsgCount();
        }
    };
    private BroadcastReceiver taskEntranceMinusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            taskEntranceView.decrementMsgCount();
        }
    };
    /**
     * onSuccess stores the car list on the shared model. onError does nothing, so the model keeps
     * the list it already had.
     */
    private OnGetCarListSimpleListener carListListener = new OnGetCarListSimpleListener() {
        @Override
        public void onError(JsonObject jsonObject) {
        }

        @Override
        public void onSuccess(List<String> carList) {
            profileModel.carUrls = carList;
        }
    };

    /**
     * Returns the handler built in onCreate; before onCreate it is null.
     */
    @Override
    public HeadLayoutPositionChangeHandler getHandler() {
        return this.headHandler;
    }

    /**
     * Request code passed to startActivityForResult when the sign-in button opens the sign-in
     * activity.
     */
    private int signInRequestCode = 10008;

    /**
     * Reads the cached profile JSON for the user id passed as the first parameter. It checks for
     * cancellation before and after the file read, so a task cancelled by onDestroy or by a newer
     * read yields null. Any exception also yields null, and a null result applies nothing.
     */
    private class GetProfileCacheTask extends AsyncTask<Long, Void, JsonObject> {
        @Override
        protected JsonObject doInBackground(Long... params) {
            try {
                if (isCancelled()) {
                    return null;
                }
                final String uid = String.valueOf(params[0]);
                JsonObject jsonObject = (JsonObject) JasonFileUtil.readCache(JasonFileUtil.JASONCACHETYPE.PROFILE, uid);
                if (isCancelled()) {
                    return null;
                }
                return jsonObject;

            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JsonObject jsonObject) {
            // A null result (no cache, cancellation or a read failure) leaves the model and views
            // as they were.
            if (jsonObject != null) {
                applyProfileResult(jsonObject);
                if (!TextUtils.isEmpty(Variables.head_url)) {
                    profileModel.headUrl = Variables.head_url;
                }
            }
        }
    }

    /**
     * Deletes this user's viewed short video records older than
     * ViewedShortVideoFragment.viewExpireMillis, off the UI thread. If the DAO is missing, the error is
     * only logged.
     */
    private class DeleteViewedShortVideoTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                ((ViewedShortVideoDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.VIEWED_SHORT_VIDEO)).deleteItemByTime(getActivity(), ViewedShortVideoFragment.viewExpireMillis, Variables.user_id);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Ignores the scroll offsets and derives the title bar alpha from the header's current
     * on-screen Y, so the alpha follows where the header actually sits.
     */
    private void onHeaderScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        if (headerManager != null) {
            int screenY = headerManager.getHeaderScreenY();
            if (titleBarHelper != null) {
                titleBarHelper.updateTitleAlpha(screenY);
            }
        }
    }

    /**
     * Pushes the pub and sub counts and the model to their global holders, then refreshes the
     * views that read the model. This runs on the UI thread, posted from applyProfileResult.
     */
    private void refreshProfileHeaders() {
        VisitorIncSyncUtil.setPubCount(this.profileModel.pubCount);
        VisitorIncSyncUtil.setSubCount(this.profileModel.subCount);
        LoginUtils.updateUserInfo(this.profileModel);

        //titlebar
        if (titleBarHelper != null) {
            titleBarHelper.refresh();
        }

        //header
        if (headerManager != null) {
            headerManager.refresh();
        }
        //刷新九宫格和红点
        if (gridViewManager != null && SettingManager.getInstance().isLogin()) {
            gridViewManager.refreshItems();
            refreshRedBubble();
        }
    }

    /**
     * Parses the profile into the model, then reads extra counts: pub_count and sub_count default
     * to 0. It is called from onPostExecute and from a network callback, so the view refresh at
     * the end is always posted to the UI thread.
     */
    public void applyProfileResult(final JsonObject jsonObject) {
        ProfileDataHelper.getInstance().parseProfile(jsonObject, profileModel);

        jsonObject.getNum("is_friend");
        profileModel.likedCount = (int) jsonObject.getNum("liked_count");

        profileModel.pubCount = (int) jsonObject.getNum("pub_count", 0);
        profileModel.subCount = (int) jsonObject.getNum("sub_count", 0);

        profileModel.hasRequest = (int) jsonObject.getNum("has_request");

        // Keeps the global head url in step with the model after each parse.
        if (!profileModel.headUrl.equals(Variables.head_url)) {
            Variables.head_url = profileModel.headUrl;
        }

        // The gift ticket object is optional; when it is absent, hasNewGift and newGiftTicketId
        // keep their previous values.
        JsonObject rewardObject = jsonObject.getJsonObject("hasNewGiftTicket");
        if (rewardObject != null) {
            profileModel.hasNewGift = (int) rewardObject.getNum("hasNewGift", 0);
            profileModel.newGiftTicketId = rewardObject.getNum("newGiftTicketId", 0);
        }

        runOnUiThread(() -> refreshProfileHeaders());
    }

    /**
     * Shows the bubble only when a new gift is flagged, its ticket id is non-zero and it differs
     * from the last read ticket id. For example, hasNewGift 1, newGiftTicketId 42 and read id 41
     * show it; read id 42 hides it.
     */
    public void refreshRedBubble() {
        long id = RedBubbleUtil.getReadGiftTicketId();

        if (profileModel.hasNewGift == 1 && profileModel.newGiftTicketId != 0 && id != profileModel.newGiftTicketId) {
            gridViewManager.setBubbleVisible(true);
        } else {
            gridViewManager.setBubbleVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Three ids share the phone-number entry, and the three third-party
        // entries pass fixed codes 1, 2 and 3 to LoginUtils.thirdPartyLogin.
        switch (v.getId()) {
            case R.id.settingTV:
                TerminalIAcitvity.show(activity, VisitorSettingFragment.class, null);
                break;
            case R.id.phone_login:
            case R.id.visitor_become_vj_layout:
            case R.id.renrenNum_layout:
                InputPhoneFragmentLogB.startWithTabs(activity, 1, 3, 0, "desktop");
                break;
            case R.id.wx_login:
                com.meltavex.mobile.android.login.LoginUtils.thirdPartyLogin(2);
                break;
            case R.id.qq_login:
                com.meltavex.mobile.android.login.LoginUtils.thirdPartyLogin(1);
                break;
            case R.id.wb_login:
                com.meltavex.mobile.android.login.LoginUtils.thirdPartyLogin(3);
                break;
            case R.id.profile_task_entrance:
                TerminalIAcitvity.show(getActivity(), ProfileTaskFragment.class, null);
                break;
            case R.id.visitor_watch_history_layout:
                ViewedShortVideoFragment.show(activity, 0, 1);
                break;
            case R.id.user_group_mount_entrance:
                // Opens the mount list page in the web view fragment with a fixed title.
                LiveCarWebViewFragment.show(activity, "http://livevip.example/car/mycarlist", "我的碎片",
                        null, false, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Captures the activity and builds the head position handler. The handler holds this fragment
     * only through a WeakReference, so the handler does not keep the fragment reachable.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        headHandler = new HeadLayoutPositionChangeHandler(new WeakReference<>(this));

        titleBarEnable = false;
        // args comes from BaseFragment; when it is null, the model keeps its default uid, name and
        // head url.
        arguments = this.args;
        if (arguments != null) {
            this.profileModel.uid = arguments.getLong("uid");
            this.profileModel.name = arguments.getString("name");
            this.profileModel.profileType = 2;
            this.profileModel.headUrl = arguments.getString("headUrl");

            Methods.checkUserId(this.profileModel.uid);
            this.profileModel.profileType = 2;
            arguments.getString("from");
        }

        // Badge receivers are registered on the host activity here and unregistered in onDestroy
        // through unregisterReceivers.
        IntentFilter task_entrance_filter_add = new IntentFilter("com.meltavex.mobile.android.action_task_entrance_add_count");
        activity.registerReceiver(taskEntranceAddReceiver, task_entrance_filter_add);

        // 减少
        IntentFilter task_entrance_filter_minus = new IntentFilter("com.meltavex.mobile.android.action_task_entrance_minus_count");
        activity.registerReceiver(taskEntranceMinusReceiver, task_entrance_filter_minus);
    }

    /**
     * initViews must run first, because requestProfileInfo's response and the login receivers
     * later touch the views and managers it creates.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.profile_own_2016, container, false);
        initViews();

        requestProfileInfo();
        registerLoginReceivers();

        return rootView;
    }

    /**
     * On API 14 and above, each of the two entries is shown only when the package checked for it
     * is installed; otherwise it is hidden and its click listener is removed. Below API 14 both
     * entries are hidden.
     */
    private void refreshShareLoginButtons() {
        if (Methods.isApiLevelAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            if (Methods.isAppInstalled("com.tencent.mm")) {
                wxLoginView.setVisibility(View.VISIBLE);
            } else {
                wxLoginView.setVisibility(View.GONE);
                wxLoginView.setOnClickListener(null);
            }
            if (Methods.isAppInstalled("com.tencent.mobileqq")) {
                qqLoginView.setVisibility(View.VISIBLE);
            } else {
                qqLoginView.setVisibility(View.GONE);
                qqLoginView.setOnClickListener(null);
            }
        } else {
            wxLoginView.setVisibility(View.GONE);
            qqLoginView.setVisibility(View.GONE);
        }
    }

    /**
     * Both registered actions lead to the same path: run the account task, then open the desktop
     * activity.
     */
    private void registerLoginReceivers() {
        IntentFilter registerFromThirdPublisherFilter = new IntentFilter("register_from_third_publisher");
        activity.registerReceiver(thirdPartyLoginReceiver, registerFromThirdPublisherFilter);

        //ugc微信登录成功
        IntentFilter shareLoginSuccessFilter = new IntentFilter("com.meltavex.mobile.android.wxapi.SHAREUGC_LOGIN_SUCCESS_ACTION");
        activity.registerReceiver(shareLoginSuccessReceiver, shareLoginSuccessFilter);
    }

    /**
     * When the third-party register broadcast arrives, it runs the account task and, in that
     * task's callback, opens the desktop with bottom tab type 3 and top tab type 0.
     */
    private BroadcastReceiver thirdPartyLoginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            new LoginBSetRenrenAccountTask(activity, new Runnable() {
                @Override
                public void run() {
                    showTaskEntrance();
                }
            }).start(new Void[0]);
        }

        private void showTaskEntrance() {
            openDesktop(false, null, null, 3, 0);
        }
    };

    // 微信访客登录成功
    private BroadcastReceiver shareLoginSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an action are ignored.
            if (intent.getAction() == null) {
                return;
            }
            new LoginBSetRenrenAccountTask(activity, new Runnable() {

                @Override
                public void run() {
                    showTaskEntrance();
                }
            }).start(new Void[0]);
        }

        private void showTaskEntrance() {
            openDesktop(false, null, null, 3, 0);

        }
    };

    /**
     * Cancels both AsyncTasks so their isCancelled checks stop further work, cancels the timer so
     * no pending sign-in check fires, then unregisters the receivers and dismisses any reward
     * dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (profileCacheTask != null) {
            profileCacheTask.cancel(true);
            profileCacheTask = null;
        }
        if (deleteShortVideoTask != null) {
            deleteShortVideoTask.cancel(true);
            deleteShortVideoTask = null;
        }
        if (signInCheckTimer != null) {
            signInCheckTimer.cancel();
            signInCheckTimer = null;
        }
        unregisterReceivers();
        if (rewardLayoutManager != null) {
            rewardLayoutManager.dismissDialog();
        }
    }

    /**
     * The two badge receivers are nulled after unregistering; the two login receivers are not, and
     * are guarded by the activity check instead.
     */
    private void unregisterReceivers() {
        if (taskEntranceAddReceiver != null) {
            activity.unregisterReceiver(taskEntranceAddReceiver);
            taskEntranceAddReceiver = null;
        }
        if (taskEntranceMinusReceiver != null) {
            activity.unregisterReceiver(taskEntranceMinusReceiver);
            taskEntranceMinusReceiver = null;
        }
        if (thirdPartyLoginReceiver != null && activity != null) {
            activity.unregisterReceiver(thirdPartyLoginReceiver);
        }
        if (shareLoginSuccessReceiver != null && activity != null) {
            activity.unregisterReceiver(shareLoginSuccessReceiver);
        }
    }

    /**
     * Posts the share-login button update to the UI thread.
     */
    private void refreshLoginButtons() {
        runOnUiThread(() -> refreshShareLoginButtons());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same visitor test as initViews: the visitor layout shows only when not logged
        // in and the login type is 2. In that case the method returns early and sends no requests.
        if (SettingManager.getInstance().isLogin()
                || LoginUtils.getLoginType() != 2) {
            visitorLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            if (rewardLayoutManager != null){
                rewardLayoutManager.loadData();
            }
        } else {
            visitorLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            return;
        }
        // Shows the new-fans marker when either the sync util reports new counts or the global
        // new-friend count is positive; for example, a newFriendsCount of 3 shows it.
        if (headerManager.nameInfoHelper != null) {
            if (VisitorIncSyncUtil.hasNewCount() || Variables.newFriendsCount > 0) {
                headerManager.nameInfoHelper.setNewFansVisible(true);
            } else {
                headerManager.nameInfoHelper.setNewFansVisible(false);
            }
        }
        long uid = profileModel.uid;
        if (SettingManager.getInstance().isLogin()) {
            if (Methods.isNetworkAvailable(getActivity(), false)) {
                // Batches four requests: the car list, the ticket count, the live preview and the
                // profile with caching enabled. It then starts the sign-in check; offline, it
                // falls back to the cached profile instead.
                BatchRunChain.create()
                        .add(liveCarModel.getCarListSimple(true,
                                Variables.user_id, false, carListListener))
                        .add(buildCountRequest())
                        .add(liveForeShowManager.loadLivePreview())
                        .add(buildProfileRequest(true)).run();
                scheduleSignInCheck();
            } else {
                // An AsyncTask can be executed only once, so any running read is cancelled and a
                // new task is built for each read.
                if (profileCacheTask != null) {
                    profileCacheTask.cancel(true);
                    profileCacheTask = null;
                }
                profileCacheTask = new GetProfileCacheTask();
                profileCacheTask.execute(Variables.user_id);
            }
        }
    }

    /**
     * Starts the cache read at once, so cached data can show while the network loads, and purges
     * expired viewed short videos. It then follows the same logged-in branch as onResume. In the
     * offline branch, the cache task just started is cancelled and replaced by a new one.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (profileCacheTask != null) {
            profileCacheTask.cancel(true);
            profileCacheTask = null;
        }
        profileCacheTask = new GetProfileCacheTask();
        profileCacheTask.execute(Variables.user_id);
        if (deleteShortVideoTask != null) {
            deleteShortVideoTask.cancel(true);
            deleteShortVideoTask = null;
        }
        deleteShortVideoTask = new DeleteViewedShortVideoTask();
        deleteShortVideoTask.execute();
        if (SettingManager.getInstance().isLogin()) {
            if (Methods.isNetworkAvailable(getActivity(), false)) {
                BatchRunChain.create()
                        .add(liveCarModel.getCarListSimple(true,
                                Variables.user_id, false, carListListener))
                        .add(buildCountRequest())
                        .add(liveForeShowManager.loadLivePreview())
                        .add(buildProfileRequest(true)).run();
                scheduleSignInCheck();
            } else {
                if (profileCacheTask != null) {
                    profileCacheTask.cancel(true);
                    profileCacheTask = null;
                }
                profileCacheTask = new GetProfileCacheTask();
                profileCacheTask.execute(Variables.user_id);
            }
        }
    }

    /**
     * Closes the register fragments, re-initialises Variables and starts NewDesktopActivity.
     * bottomType goes top-level as extra_show_tab_type, while topType is nested in the
     * extra_sub_fragment_data bundle. For example, the login receivers pass 3 and 0.
     */
    public void openDesktop(boolean isNeedPublish, String photoPath, String stampInfo, int bottomType, int topType){
        RegisterFragmentManager.INSTANCE.closeAll(true);
        Variables.init(getActivity());

        Bundle bundle = new Bundle();
        bundle.putInt("extra_show_tab_type_top", topType);
        Intent intent = new Intent(activity, NewDesktopActivity.class);
        intent.putExtra("autoLogin", false);
        intent.putExtra("is_need_publish", isNeedPublish);
        intent.putExtra("need_publish_photo_path", photoPath);
        intent.putExtra("stamp_info", stampInfo);
        intent.putExtra("extra_show_tab_type", bottomType);
        intent.putExtra("extra_sub_fragment_data", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * headerManager is built before the scroll listener is set, because the listener reads it.
     * Every manager receives the same profileModel and rootView.
     */
    public void initViews() {
        visitorLayout = (LinearLayout) rootView.findViewById(R.id.visitor_profile_2016);
        frameLayout = (RelativeLayout) rootView.findViewById(R.id.frames);
        this.titleBarLayout = (RelativeLayout) rootView.findViewById(R.id.title_bar_pi);
        this.scrollView = (ObservableScrollView) rootView.findViewById(R.id.scrollView_outer);

        headerManager = new ProfilePage2016HeaderManager(frameLayout, this.profileModel);
        scrollView.setOnScrollChangedListener((view, x, y, oldX, oldY) -> onHeaderScrollChanged(view, x, y, oldX, oldY));

        titleBarHelper = new Profile2016TitleBarHelper(profileModel, rootView);
        rewardLayoutManager = new ProfileOwn2016RewardLayoutManager(profileModel, rootView);
        gridViewManager = new ProfileOwn2016GridViewManager(profileModel, rootView);
        liveForeShowManager = new ProfileOwn2016LiveForeShowManager(profileModel, rootView);
        initLoginViews();
        refreshLoginButtons();
        // In the logged-in branch only the visitor layout is hidden; frameLayout keeps the
        // visibility it was inflated with until onResume sets it.
        if (SettingManager.getInstance().isLogin()
                || LoginUtils.getLoginType() != 2) {
            visitorLayout.setVisibility(View.GONE);
        } else {
            visitorLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
        }
        // Posted so the minimum height is set after the root view is attached.
        postOuterMinHeight();
        taskEntranceView = (ProfileTaskEntranceView) rootView.findViewById(R.id.profile_task_entrance);
        taskEntranceView.setOnClickListener(this);
        mountLogoView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.user_group_mount_logo);
        mountNameView = (TextView) rootView.findViewById(R.id.user_group_mount_name);
        mountEntranceView = rootView.findViewById(R.id.user_group_mount_entrance);
        mountEntranceView.setOnClickListener(this);
    }

    /**
     * Routes every login and visitor entry to onClick.
     */
    private void initLoginViews() {
        wxLoginView = (ImageView) rootView.findViewById(R.id.wx_login);
        wbLoginView = (ImageView) rootView.findViewById(R.id.wb_login);
        qqLoginView = (ImageView) rootView.findViewById(R.id.qq_login);
        phoneLoginView = (ImageView) rootView.findViewById(R.id.phone_login);
        watchHistoryLayout = (RelativeLayout) rootView.findViewById(R.id.visitor_watch_history_layout);
        becomeVjLayout = (RelativeLayout) rootView.findViewById(R.id.visitor_become_vj_layout);
        renrenNumLayout = (RelativeLayout) rootView.findViewById(R.id.renrenNum_layout);
        settingView = (SelectorImageView) rootView.findViewById(R.id.settingTV);
        wxLoginView.setOnClickListener(this);
        wbLoginView.setOnClickListener(this);
        qqLoginView.setOnClickListener(this);
        phoneLoginView.setOnClickListener(this);
        watchHistoryLayout.setOnClickListener(this);
        becomeVjLayout.setOnClickListener(this);
        renrenNumLayout.setOnClickListener(this);
        settingView.setOnClickListener(this);
    }

    private void postOuterMinHeight() {
        rootView.post(() -> setOuterWrapperMinHeight());
    }

    /**
     * The minimum height is the screen height minus 80dp. For example, a screenHeight of 1920 at a
     * density of 3 gives 1920 - 240 = 1680 px.
     */
    private void setOuterWrapperMinHeight() {
        int minHeight = Variables.screenHeight - Methods.dpToPx(80);
        rootView.findViewById(R.id.outer_warpper_layout)
                .setMinimumHeight(minHeight);
    }


    /**
     * Builds but does not send the profile request; callers add it to a batch. On success the
     * callback parses into the model, updates the header, writes the JSON cache under the user id
     * and calls applyProfileResult, which parses again and refreshes the views. It then reads the
     * optional task, VIP, nobility and salesman data. On an error it falls back to the cached
     * profile.
     */
    private INetRequest buildProfileRequest(boolean cache) {
        INetResponse callBack = new INetResponse() {
            @Override
            public void response(INetRequest netRequest, JsonValue jsonValue,
                                 Throwable error) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                boolean noError = Methods.noError(netRequest, jsonObject);
                if (noError) {

                    ProfileDataHelper.getInstance().parseProfile(jsonObject, profileModel);
                    if (headerManager != null) {
                        headerManager.setProfileModel(profileModel);
                    }

                    Variables.accountState = profileModel.accountState;
                    JasonFileUtil.writeCache(JasonFileUtil.JASONCACHETYPE.PROFILE,
                            String.valueOf(Variables.user_id), jsonObject);
                    applyProfileResult(jsonObject);
                    //task
                    final boolean showEntrance = jsonObject.getBool("showTask");
                    // The entrance is only turned visible, never hidden, by this response.
                    if (showEntrance && taskEntranceView.getVisibility() != View.VISIBLE) {
                        runOnUiThread(() -> showTaskEntrance());
                    }

                    JsonArray jsonArray = jsonObject.getJsonArray("liveVipInfoList");
                    JsonObject liveVipObject = null;
                    if (jsonArray != null && jsonArray.size() > 0) {
                        liveVipObject = (JsonObject) jsonArray.get(0);
                    }
                    // When liveVipInfoList is missing or empty, the callback returns here. The
                    // nobility and salesman parsing, saveCachedProfile and the live car update
                    // below then do not run.
                    if (liveVipObject == null) {
                        return;
                    }
                    profileModel.liveVipState = (int) liveVipObject.getNum("liveVipState");
                    // A liveVipState of 1 maps to true; any other value maps to false.
                    Variables.isLiveVip = profileModel.liveVipState == 1 ? true : false;
                    profileModel.liveVipLogo = liveVipObject.getString("liveVipTabLogo");
                    // newLogo, when present, replaces the tab logo read just above.
                    if (liveVipObject.containsKey("newLogo")) {
                        profileModel.liveVipLogo = liveVipObject.getString("newLogo");
                    }
                    JsonObject nobilityAndSaleResponseObject = jsonObject
                            .getJsonObject("nobilityAndSaleResponse");
                    // Both sub-objects are optional, and each fills its model fields only when it
                    // is present and non-null.
                    if (nobilityAndSaleResponseObject != null && nobilityAndSaleResponseObject.size() > 0) {
                        if (nobilityAndSaleResponseObject.containsKey("planetNobilityUserInfo")) {
                            JsonObject planetObject = nobilityAndSaleResponseObject
                                    .getJsonObject("planetNobilityUserInfo");
                            if (planetObject != null) {
                                profileModel.nobilityType = (int) planetObject.getNum("type");
                                profileModel.nobilityLogo = planetObject
                                        .getString("logo");
                            }
                        }

                        if (nobilityAndSaleResponseObject.containsKey("salesmanInfo")) {
                            JsonObject planetObject = nobilityAndSaleResponseObject
                                    .getJsonObject("salesmanInfo");
                            if (planetObject != null) {
                                profileModel.salesmanType = (int) planetObject.getNum("type");
                                profileModel.salesmanLogoUrl = planetObject
                                        .getString("logoUrl");
                                profileModel.salesmanDescriptionUrl = planetObject
                                        .getString("descriptionUrl");
                            }
                        }
                    }

                    ProfileDataHelper.getInstance().saveCachedProfile(activity, profileModel);

                } else {
                    // After a failed request, the page is refilled from the cached profile.
                    if (profileCacheTask != null) {
                        profileCacheTask.cancel(true);
                        profileCacheTask = null;
                    }
                    profileCacheTask = new GetProfileCacheTask();
                    profileCacheTask.execute(Variables.user_id);
                }
                // Runs for both outcomes: a liveCarInfo object shows the mount entrance with its
                // data, and a missing one hides it.
                JsonObject liveCarObject = jsonObject
                        .getJsonObject("liveCarInfo");
                if (liveCarObject != null) {
                    final JsonObject logoObject = liveCarObject;
                    runOnUiThread(() -> showLiveCar(logoObject));
                } else {
                    runOnUiThread(() -> hideLiveCar());
                }
            }
        };
        return ServiceProvider.getProfileInfo(
                profileModel.uid, -287293242L, callBack,
                cache, 0, null, true);
    }

    /**
     * Makes the entrance visible before refreshing it, so the refresh applies to the shown view.
     */
    private void showTaskEntrance() {
        taskEntranceView.setVisibility(View.VISIBLE);
        taskEntranceView.refresh();
    }

    /**
     * Shows a stub drawable while the littleGif image loads, sets the mount name and reveals the
     * entrance.
     */
    private void showLiveCar(final JsonObject resultObject) {
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.mount_defult_90;
        mountLogoView.loadImage(resultObject.getString("littleGif"),
                loadOptions, null);
        mountNameView.setText(resultObject.getString("name"));

        mountEntranceView.setVisibility(View.VISIBLE);
    }

    private void hideLiveCar() {
        mountEntranceView.setVisibility(View.GONE);
    }

    /**
     * Sends the task info request directly rather than through a batch; profileResponse turns the
     * reply into the badge count.
     */
    private void requestProfileInfo() {
        ServiceProvider.getTaskInfo(profileResponse, false);
    }


    // 获取票数量
    private INetRequest buildCountRequest() {
        INetResponse iNetResponse = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue,
                                 Throwable throwable) {
                JsonObject mJsonObjet = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, mJsonObjet, false)) {
                    // Stores total_count_now on the model; an error response leaves the previous
                    // total.
                    int mTicketCount = (int) mJsonObjet.getNum("total_count_now");
                    profileModel.totalTicketCount = mTicketCount;
                }
            }
        };
        return ServiceProvider.getTicketCount(profileModel.uid,
                1, 10, iNetResponse, true);
    }


    /**
     * Runs when registration age is 0 to 7 days and no check has succeeded today, or always when
     * it is day 0. For example, day 3 with a check earlier today is skipped, while day 0 runs
     * again. On success it records the time, updates the button on the UI thread and reschedules
     * itself for the next day start.
     */
    private void scheduleSignInCheck() {
        int days = SettingManager.getInstance().getRegisterDays();

        if ((days <= 7 && days >= 0 && !TimeUtils.isSameDay(lastSignInCheckTime, System.currentTimeMillis()))
                || days == 0) {
            if (rootView != null && activity != null && !activity.isFinishing()) {

                ISignInModelImpl impl = new ISignInModelImpl();

                impl.requestSignInInfo(false, new OnGetSignInInfoListener() {
                    @Override
                    public void onSignInInfoLoaded(final SignInInfo signInInfo) {
                        lastSignInCheckTime = System.currentTimeMillis();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int days = signInInfo.registerDays;
                                // The button shows for days 0 to 6 regardless, and on day 7 only
                                // when not signed today. For example, day 7 with signedToday true,
                                // or day 8, hides it.
                                if (days >= 0 && days <= 7 && (days != 7 || !signInInfo.signedToday)) {// 如果没签到，则显示按钮
                                    rootView.findViewById(R.id.profile_details_2015_new_user_sign_in_iv)
                                            .setVisibility(View.VISIBLE);
                                    rootView.findViewById(R.id.profile_details_2015_new_user_sign_in_iv)
                                            .setOnClickListener(v -> onSignInClick(v));
                                } else {
                                    // 隐藏签到按钮，取消定时器
                                    rootView.findViewById(R.id.profile_details_2015_new_user_sign_in_iv)
                                            .setVisibility(View.GONE);
                                    // Cancelling here drops any pending next-day check held by the
                                    // current timer.
                                    if (signInCheckTimer != null) {
                                        signInCheckTimer.cancel();
                                    }
                                }
                            }

                            // 點擊墊图进入签到页面
                            private void onSignInClick(View v) {
                                startActivityForResult(new Intent(activity, NewUserSignInActivity.class), signInRequestCode);
                            }
                        });
                        // 再定时检查是否有签到任务；TimerTask 只能被调度一次，每次都新建
                        signInCheckTimerTask = new TimerTask() {
                            @Override
                            public void run() {
                                scheduleSignInCheck();
                            }
                        };
                        // A cancelled Timer cannot schedule again, so a fresh Timer replaces the
                        // old one, and the field keeps at most one pending check.
                        if (signInCheckTimer == null) {
                            signInCheckTimer = new Timer();
                        } else {
                            signInCheckTimer.cancel();
                            signInCheckTimer = new Timer();
                        }
                        // Fires at the start of the next day, on the Timer's own thread, where
                        // scheduleSignInCheck runs the same test again.
                        signInCheckTimer.schedule(signInCheckTimerTask, new Date(TimeUtils.getNextDayStart()));
                    }

                    @Override
                    public void onSignInInfoFailed(JsonObject jsonObject) {

                    }
                });
            }
        }
    }

}
