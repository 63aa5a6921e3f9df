/*
 * Hosts the main tabbed desktop. onCreate inflates a base frame holding the BaseLayout (tab bar
 * plus content area), a live-aggregation guide overlay and a publish-entrance overlay, then
 * attaches an in-activity fragment stack to the content area. switchTab starts each tab's root
 * fragment on that stack through super.startFragment, while any other startFragment call is sent
 * to TerminalIAcitvity. Network callbacks write results into the global Variables and
 * SettingManager and post any view work back with runOnUiThread. Showing the received-gift prompt
 * depends on AtomicBoolean flags shared by the gift-count response, the network receiver and the
 * share-code dialog receiver.
 */
package com.meltavex.mobile.android.desktop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.renren.android.lib.base.config.Constants;
import com.obvadex.renren.android.lib.base.events.SwitchTabEvent;
import com.obvadex.renren.android.lib.base.utils.SPUtil;
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.meltavex.mobile.android.ChatMiddleFragment;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.comment.BaseCommentFragment;
import com.meltavex.mobile.android.data.MainTipEvent;
import com.meltavex.mobile.android.desktop.views.MainBottomTabLayout;
import com.meltavex.mobile.android.event.EventIsShowDialog;
import com.meltavex.mobile.android.feed.activitys.PublishFeedActivity;
import com.meltavex.mobile.android.gsonbean.SwitchTabBean;
import com.meltavex.mobile.android.home.TempHomeFragment;
import com.meltavex.mobile.android.lib.chat.utils.UnreadCountUtils;
import com.meltavex.mobile.android.like.LikeExecutor;
import com.meltavex.mobile.android.like.LikeMonitor;
import com.meltavex.mobile.android.live.GiftGetPromptActivity;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.fragment.LiveContainerFragment;
import com.meltavex.mobile.android.live.giftanim.GiftAnim;
import com.meltavex.mobile.android.live.giftanim.allGiftFileController.ApngAnimDownloadEngineer;
import com.meltavex.mobile.android.live.model.GiftGetPromptInfo;
import com.meltavex.mobile.android.livetv.LiveAnswerAction;
import com.meltavex.mobile.android.log.LogcatCollector;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.login.beans.LoginSuccessBean;
import com.meltavex.mobile.android.login.utils.LoginNetUtils;
import com.meltavex.mobile.android.login.utils.LoginSuccessUtils;
import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileEditGuardHelper;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.profile.beans.LiveConfigBean;
import com.meltavex.mobile.android.profile.fragments.UserCenterTempFragment;
import com.meltavex.mobile.android.profile.oct.MyTabRedBubbleHelper;
import com.meltavex.mobile.android.profile.oct.RedBubbleUtil;
import com.meltavex.mobile.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.mobile.android.profile.utils.MainActivityDialogUtils;
import com.meltavex.mobile.android.profile.utils.MainActivityPushJumpUtils;
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils;
import com.meltavex.mobile.android.profile.utils.StartLiveUtils;
import com.meltavex.mobile.android.publisher.PublisherOpLog;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.service.BatchRunChain;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.BaseLayout;
import com.meltavex.mobile.android.ui.newui.NewDesktopTabHost;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.BadgeUtils;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.IMLoginInIt;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextPopUpWindow;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.apng.assist.ApngReadFrames;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.PermissionUtil;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 桌面Activity：承载底部Tab及各个Tab对应的Fragment，并处理发布入口、礼物提示等全局逻辑。
 */
public class NewDesktopActivity extends BaseActivity implements NewDesktopTabHost.TabItemClickListener {
    //onCreate执行后置为true
    public static Boolean isDesktopCreated = Boolean.FALSE;

    /**
     * Created in onCreate right after the tab host exists and before init(), because init(),
     * switchTab, onResume and several receivers call it without a null check.
     */
    private DesktopMsgPresenter msgPresenter;  //处理消息数量的查询和角标显示
    /**
     * Read only by shareCodeDialogReceiver, which shows the gift prompt after the share-code
     * dialog closes only when this list holds at least one entry.
     */
    ArrayList<GiftGetPromptInfo> giftPromptInfos;

    /**
     * Log tag for lifecycle and receiver messages in this activity.
     */
    public static final String TAG = "DesktopActivityLog";
    /**
     * 第三方应用分享进入时的Extra，带有该Extra时切换到第2个Tab
     */
    public static final String EXTRA_THIRD_APP_SHARE = "thirdapp_share";



    /**
     * finishReceiver finishes this activity when this action arrives. Because the receiver is
     * registered as not exported, only broadcasts sent from inside this app reach it.
     */
    public static final String ACTION_FINISH_DESKTOP_ACTIVITY = "finish_desktop_activity";

    public static final String ACTION_FIND_FRIEND = "action_find_friend";
    public static final String ACTION_FIND_DISCOVER = "action_find_discover";

    /**
     * Bundle key under which onSaveInstanceState stores currentTab. onRestoreInstanceState reads
     * it back and falls back to tab 0 when the key is absent.
     */
    private static final String STATE_TAB_TYPE = "state_tab_type";

    /**
     * 登出相应的广播。
     */
    public static final String ACTION_LOGOUT = "com.meltavex.mobile.android.broadcast_logout";
    public static final String PLAN_B_LOGIN_SUCCESS_OPEN_DETAIL = "planB_login_success_open_detail";
    public static final int PLAN_A = 1;
    public static final int PLAN_B = 2;

    /**
     * 传递给指定Tab的参数Bundle的Extra。
     *
     * @see #EXTRA_SHOW_TAB_TYPE
     */
    public static final String EXTRA_SUB_FRAGMENT_DATA = "extra_sub_fragment_data";

    /**
     * Handled by weixinReAuthReceiver, which takes the openid, third_token and login_type extras
     * from the broadcast and sends them to the server in a third-party re-authorization update.
     */
    public static final String ACTION_WEIXIN_RE_AUTHORIZE_SUCCESS = "action_weixin_re_authorize_success";

    /**
     * Handled by sendGiftReceiver. The broadcast carries a "roomId" long extra, which the receiver
     * reads as -1 when it is absent.
     */
    public static final String ACTION_SHOW_DIALOG_SEND_GIFT_TO_NEW_USER = "com.meltavex.mobile.ACTION_SHOW_DIALOG_SEND_GIFT_TO_NEW_USER";

    /**
     * checkTabReceiver answers this action by selecting tab 1 on the tab host.
     */
    public static final String ACTION_CHECK_TAB = "com.meltavex.mobile.ACTION_CHECK_TAB";
    /**
     * 指定要显示的Tab的Extra。
     *
     * @see #EXTRA_SUB_FRAGMENT_DATA
     */
    public static final String EXTRA_SHOW_TAB_TYPE = "extra_show_tab_type";
    public static final String EXTRA_SHOW_TAB_TYPE_TOP = "extra_show_tab_type_top";


    /**
     * 当前的TabType。
     *
     * @see #EXTRA_SHOW_TAB_TYPE
     */
    private int currentTab = -1;
    /**
     * onResume()时是否刷新stamp数据，
     * 从修改页面成功返回后跳过一次刷新。
     */
    private boolean refreshStampOnResume = true;

    /**
     * 标记是否已经获取到礼物数量
     */
    AtomicBoolean giftCountLoaded = new AtomicBoolean();
    /**
     * 标记是否正在请求礼物数量的标志位
     */
    AtomicBoolean giftCountRequesting = new AtomicBoolean();
    /**
     * 标记是否已经弹出过礼物提示
     */
    AtomicBoolean giftPromptShown = new AtomicBoolean();
    /**
     * 标记分享码对话框是否正在显示
     */
    AtomicBoolean shareCodeDialogShowing = new AtomicBoolean();
    /**
     * 标记是否还需要保存资料编辑引导的显示时间
     */
    AtomicBoolean editGuardPending = new AtomicBoolean(true);
    /**
     * 收礼有礼的 礼物总数
     */
    private long starTicketCount;


    /**
     * Compared with Variables.user_id on every onResume. A difference means the logged-in account
     * changed, so a tab is reselected and this field takes the new id. onCreate sets it first.
     */
    private long lastUserId;
    /*
     * 发布入口浮层
     * */
    private View publishEntranceView;

    /**
     * 承载Tab和Fragment的布局
     */
    private BaseLayout baseLayout;

    /**
     * 是否已经按过一次返回键
     */
    private boolean backPressedOnce = false;
    /**
     * Opened on the same "MY_PREF" file that init() uses for the one-time shortcut flag.
     */
    SharedPreferences preferences;
    /**
     * Non-null exactly while the WeChat re-auth overlay is attached to the decor root view.
     * removeWeixinDialog detaches the view and clears this field, and showRebindDialog only acts
     * while it is set.
     */
    private View weixinAuthView;
    /**
     * Hint text of the re-auth overlay. showRebindDialog rewrites it in place when the server
     * reports that the WeChat account is bound to another user.
     */
    private TextView weixinAuthHintText;
    /**
     * Overlay button. It starts WeChat re-authorization at first and is rebound to the
     * screenshot-and-login step in rebind mode.
     */
    private Button weixinAuthButton;
    /**
     * Lottie view for the publish entrance. Progress 0 to 0.6 plays the opening and 0.6 to 1 plays
     * the closing, as set in toggleSharePanel.
     */
    private LottieAnimationView publishAnimationView;
    /**
     * Buttons area of the entrance. It is hidden when a closing animation starts and shown when an
     * opening animation ends, so it never appears while the Lottie is still expanding.
     */
    private LinearLayout publishContentLayout;

    //入口动画的类型记录在entranceAnimType中，取值为entranceShowType或entranceHideType
    private boolean entranceAnimating;
    /**
     * Holds entranceShowType or entranceHideType once the panel has been toggled. It stays 0
     * before the first toggle, so the animator listener's type checks all fail until then.
     */
    private int entranceAnimType = 0;
    /**
     * Value of entranceAnimType while the opening animation (progress 0 to 0.6) runs.
     */
    private int entranceShowType = 1;
    /**
     * Value of entranceAnimType while the closing animation (progress 0.6 to 1) runs. The overlay
     * is set GONE when such an animation ends.
     */
    private int entranceHideType = 2;
    /**
     * Full-screen guide overlay added under the publish entrance. switchTab hides it whenever tab
     * 0 is opened.
     */
    private View liveAggGuideView;
    /**
     * Second page of the guide. setupLiveAggGuide tags it "noClicked", and switchTab(0) logs an
     * event only while it is visible with that tag.
     */
    private RelativeLayout liveAggGuideTwo;
    /**
     * Set to this in onCreate. Network callbacks and the pre-draw listener use it to start
     * activities, post to the UI thread and read the window service.
     */
    private Context context;
    /**
     * Non-null only while the publish guide exists. showVideoPublishGuide returns early when it is
     * set, and both the description click and the dismiss listener clear it, so a second guide
     * cannot stack on the first.
     */
    private FullScreenGuideView publishGuideView; //发布入口的一次性引导蒙层


    /**
     * Handles the profile request from loadInitialRequests. On success it parses the profile,
     * copies the VIP and star flags into Variables, caches the raw JSON and saves the model. On
     * error it reloads the locally saved profile for Variables.user_id, so the flags still hold
     * the last known values.
     */
    public INetResponse profileResponseListener = new INetResponse() {

        @Override
        public void response(final INetRequest request, final JsonValue obj, Throwable error) {

            // Assumes the response is a JsonObject. Methods.noError then decides whether it counts
            // as a success.
            JsonObject jsonResponse = (JsonObject) obj;
            if (Methods.noError(request, jsonResponse)) {
                ProfileModel model = ProfileDataHelper.getInstance().parseProfile(jsonResponse);
                if (model != null) {
                    // vipFlag and starFlag count as true only when they equal 1. Any other value,
                    // 0 included, clears the global flag.
                    Variables.isVip = model.vipFlag == 1;
                    Variables.vipLevel = model.vipLevel;
                    Variables.vipMedal = model.vipMedal;
                    Variables.vipBadge = model.vipBadge;
                    Variables.isStar = model.starFlag == 1;
                    // The upload helper gets the VIP state only after the global flags are set, so
                    // both agree.
                    UploadImageUtil.setVip(Variables.isVip);
                    // The cache entry is keyed by the uid of the parsed model rather than by
                    // Variables.user_id.
                    JasonFileUtil.saveCachedJsonWithKey(JasonFileUtil.JASONCACHETYPE.profileBriefUserType, String.valueOf(model.uid), jsonResponse);
                    ProfileDataHelper.getInstance().saveProfile(NewDesktopActivity.this, model);
                }
                // Posted to the UI thread because the response can arrive on a network thread.
                // Only the success path refreshes the theme.
                runOnUiThread(() -> ThemeManager.getInstance().refreshTheme());
            } else {
                // Fallback on a failed request. When nothing was saved before, model is null and
                // the global flags keep their current values.
                ProfileModel model = ProfileDataHelper.getInstance().loadProfile(context, Variables.user_id);
                if (model != null) {
                    Variables.isVip = model.vipFlag == 1;
                    Variables.vipLevel = model.vipLevel;
                    Variables.vipMedal = model.vipMedal;
                    Variables.vipBadge = model.vipBadge;
                    Variables.isStar = model.starFlag == 1;
                    UploadImageUtil.setVip(Variables.isVip);
                }

            }
        }
    };

    /**
     * 登出广播的receiver
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The receiver is registered only for ACTION_LOGOUT, and this check keeps it from
            // reacting to any other action.
            if (NewDesktopActivity.ACTION_LOGOUT.equals(action)) {
                //处理登出事件。
                onLogout();
            }
        }
    };
    private BroadcastReceiver checkTabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (NewDesktopActivity.ACTION_CHECK_TAB.equals(action)) {
                intent.getIntExtra("Index", 0);
                // Guard so the receiver never touches the tab host if the base layout was not
                // built.
                if (null != baseLayout) {
                    // Always selects tab 1. The tab host then drives the switch.
                    baseLayout.getTabHost().setSelected(1);
                }
            }
        }
    };
    private BroadcastReceiver sendGiftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The dialog is built lazily: its view is inflated in the anonymous Dialog's own
            // onCreate, which runs when show() is called.
            if (ACTION_SHOW_DIALOG_SEND_GIFT_TO_NEW_USER.equals(action)) {
                final Activity activity = NewDesktopActivity.this;
                // Skips showing a dialog on an activity that is finishing, because attaching a
                // window to it would fail.
                if (!activity.isFinishing()) {
                    // -1 when the broadcast carries no room id. That value is still passed on to
                    // the server call unchanged.
                    long roomId = intent.getLongExtra("roomId", -1);
                    new Dialog(activity, R.style.feed_to_talk_dialog_style) {
                        @Override
                        protected void onCreate(Bundle savedInstanceState) {
                            super.onCreate(savedInstanceState);
                            View dialogView = LayoutInflater.from(activity)
                                    .inflate(R.layout.common_dialog_no_title_layout, null);
                            setContentView(dialogView);
                            TextView tipText = (TextView) dialogView.findViewById(R.id.common_dialog_no_title_content_tv);
                            tipText.setText(R.string.dialog_record_live_send_gift_to_new_user);
                            Button sendGiftBtn = (Button) dialogView.findViewById(R.id.common_dialog_no_title_ok_btn);
                            sendGiftBtn.setText("好的");
                            // The click handler captures the room id read from this broadcast.
                            sendGiftBtn.setOnClickListener((view) -> giveStarDust(roomId, view));
                        }

                        /**
                         * 发送星尘；
                         */
                        private void giveStarDust(final long roomId, View view) {
                            // Dismisses first so the dialog closes at once and does not wait for
                            // the network reply.
                            dismiss();
                            // The server reply is only written to the debug log. The user sees no
                            // success or error feedback.
                            ServiceProvider.giveStarDustToNewUser(false, roomId, new INetResponse() { @Override public void response(INetRequest request, JsonValue jsonObject, Throwable e) { Log.d("Riley", "giveStarDustToUsersSatisfy: " + ((JsonObject) jsonObject).toJsonString()); } });

                        }
                    }.show();
                }
            }
        }
    };
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_FINISH_DESKTOP_ACTIVITY.equals(action)) {
                Log.i(TAG, "finish DesktopActivity from broadcast.");
                // Closes only this desktop activity. Anything else it opened keeps its own
                // lifecycle.
                NewDesktopActivity.this.finish();
            }
        }
    };

    private BroadcastReceiver weixinReAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String openId = intent.getStringExtra("openid");
            final String thirdToken = intent.getStringExtra("third_token");
            // -1 when the broadcast has no login type. The values are forwarded to the server as
            // received.
            final int loginType = intent.getIntExtra("login_type", -1);
            boolean isThirdLogin = false;
            ServiceProvider.updateThirdAuthorize(isThirdLogin, new INetResponseWrapper() {
                @Override
                public void onFailed(INetRequest iNetRequest, JsonValue reponseObject, Throwable throwable) {
                    super.onFailed(iNetRequest, reponseObject, throwable);
                    // The overlay is a view in the decor tree, so removal must run on the UI
                    // thread.
                    runOnUiThread(() -> {
                        removeWeixinDialog();
                    });
                }

                @Override
                public void onSuccess(INetRequest iNetRequest, JsonObject responseObject) {
                    Log.d("Morgan", "重新授权更新结果 = " + responseObject.toJsonString());
                    // result is read before the error check. handleRebind only runs when
                    // Methods.noError accepts the response.
                    final int result = (int) responseObject.getNum("result");
                    if (Methods.noError(iNetRequest, responseObject, false)) {
                        runOnUiThread(() -> {
                            handleRebind(result, openId, loginType, thirdToken);
                        });
                    }
                }

                // Example: result 0 means the update succeeded and the overlay is removed. Result
                // -2 turns the overlay into the rebind prompt for the same openid. Any other value
                // leaves the overlay as it is.
                private void handleRebind(final int result, final String openid, final int loginType, final String third_token) {
                    if (result == 0) {
                        removeWeixinDialog();
                    } else if (result == -2) {
                        showRebindDialog(openid, loginType, third_token);
                    }
                }
            }, openId, thirdToken, loginType, "WECHAT_APP_ID_PLACEHOLDER");
        }
    };
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registered in onCreate holds only CONNECTIVITY_ACTION, so this branch
            // handles every broadcast the receiver gets.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //创建一个ConnectivityManager对象
                ConnectivityManager connectivityManager = (ConnectivityManager) NewDesktopActivity.this.getSystemService(CONNECTIVITY_SERVICE);
                //获取代表联网状态的NetWorkInfo对象
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                //获取当前的网络连接是否可用
                if (networkInfo != null && networkInfo.isAvailable()) {
                    networkInfo.getTypeName();

                    // Only a mobile connection notifies the APNG downloader. Wi-Fi and the other
                    // listed type fall into an empty branch.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == 9) {
                        //WI-FI连接
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        //移动网络连接
                        ApngAnimDownloadEngineer.getInstance().onSwitchTo4G();
                    }
                    // Retries the gift-count request after connectivity returns, but only when no
                    // count has been loaded and none is in flight. Example: if init's request
                    // failed offline, loaded and requesting could both be false, and reconnecting
                    // while logged in sends a new request.
                    if (!(giftCountLoaded.get() || giftCountRequesting.get())) {
                        if (SettingManager.getInstance().isLogin()) {
                            // Passes false, so requestGiftCount does not put the request into a
                            // batch run itself.
                            requestGiftCount(false);
                        }
                    }
                }

            }
        }
    };
    /**
     * 分享码弹窗的显示和关闭事件
     */
    private BroadcastReceiver shareCodeDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The null check covers broadcasts without an action. The extra below tells whether
            // the dialog opened or closed.
            if (action != null && action.equals(LiveToGetShareCodeView.DISMISS_ACTION)) {
                boolean isShareCodeDialog = intent.getBooleanExtra("share_code_dialog_show", false);
                if (isShareCodeDialog) {
                    //分享码弹窗正在显示，避免弹框的互相覆盖
                    shareCodeDialogShowing.set(true);
                } else {
                    // 分享码弹窗已关闭，需要时展示礼物提示
                    shareCodeDialogShowing.set(false);
                    // After the dialog closes, the prompt is shown only if it was not shown in
                    // this session, a count has been loaded, the persistent setting has not
                    // recorded it, and the prompt list is non-empty.
                    if (!giftPromptShown.get() && giftCountLoaded.get()) {
                        if (!SettingManager.getInstance().hasShownGiftPrompt()) {
                            if (null != giftPromptInfos && giftPromptInfos.size() > 0) {
                                showGiftPrompt();
                            }
                        }

                    }
                }

            }
        }
    };

    /**
     * 新礼物券信息
     */
    private int hasNewGift = 0;
    /**
     * Filled together with hasNewGift from the user info response. refreshGiftTicket compares it
     * with the stored gift ticket time to decide whether a new bubble is due.
     */
    private long newGiftTicketId = 0;
    //更新任务入口计数器的广播接收者
    private BroadcastReceiver taskEntranceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sets the persistent badge flag before the refresh, so refreshAllBadges reads the new
            // state.
            SettingManager.getInstance().setTaskEntranceBadge(true);
            msgPresenter.refreshAllBadges();


        }
    };

    /** 同 isTabHostShown */
    public boolean isTabBarShown() {
        // Same as isTabHostShown. It returns false until onCreate has built the base layout.
        return isTabHostShown();
    }

    /** 同 setTabHostVisible */
    public void showTabBar(boolean show) {
        // Same as setTabHostVisible. It does nothing before the base layout exists.
        setTabHostVisible(show);
    }

    /** 底部的tab栏是否显示中 */
    public boolean isTabHostVisible() {
        // Null-safe check. It returns false both before onCreate builds the layout and while the
        // tab bar is hidden.
        return baseLayout != null && baseLayout.isTabHostShown();
    }

    public void setTabHostVisible(boolean visible) {
        Log.v("miniPublisherView", "NewDesktopActivity.showTabHost(), show:" + visible);
        if (baseLayout != null) {

            // requestLayout follows so that the content area is measured again for the tab bar's
            // new visibility.
            baseLayout.showTabHost(visible);
            baseLayout.requestLayout();
        }
    }

    @Override
    public boolean isTabClickEnabled() {
        // Tab clicks are never blocked on the desktop.
        return true;
    }

    @Override
    public void onTabItemClick(int tabId, @NonNull Bundle args) {
        // 点击Tab项时隐藏发布入口
        if (publishEntranceView.getVisibility() == View.VISIBLE) {
            publishEntranceView.setVisibility(View.GONE);
        }
        // Every tab click leads to switchTab. Clicking the current tab again with an empty args
        // bundle still counts as a new switch, because only a null bundle triggers the refresh
        // path.
        switchTab(tabId, args);
    }

    public void triggerLivePublish() {
        if (publishEntranceView != null) {
            // performClick runs onLiveEntryClick, which starts the live flow and hides the
            // overlay. This does nothing if the overlay was never inflated.
            publishEntranceView.findViewById(R.id.publish_live_layout).performClick();
        }
    }

    public void selectTab(int tabType, Bundle bundle) {
        // Goes through the tab host rather than calling switchTab directly, so the tab bar's
        // selected state follows the request. The bundle is passed along with the selection.
        baseLayout.getTabHost().setSelected(tabType, bundle);
    }

    /**
     * Called from onCreate only when a user is logged in. It collects the WeChat auth status,
     * profile, bound mobile, like security config and notice interval requests and sends them in a
     * single batchRun. Each request handles its own response.
     */
    private void loadInitialRequests() {
        ArrayList<INetRequest> netRequestArrayList = new ArrayList<>();
        netRequestArrayList.add(fetchWeixinAuthStatus());
        // 获取当前登录用户的个人资料
        netRequestArrayList.add(ProfileDataHelper.getInstance().getProfile(Variables.user_id, profileResponseListener, true));
        // 获取手机号
        netRequestArrayList.add(fetchMobileInfo());

        netRequestArrayList.add(LikeMonitor.getInstance().fetchSecurityConfig());
        // 获取 notice_interval 配置
        netRequestArrayList.add(fetchNoticeInterval());

        // batchRun takes an array, so the list is copied into one sized to match.
        INetRequest requests[] = new INetRequest[netRequestArrayList.size()];
        netRequestArrayList.toArray(requests);
        ServiceProvider.batchRun(requests);
    }

    /**
     * 添加微信授权状态查询逻辑
     *
     * @return
     */
    private INetRequest fetchWeixinAuthStatus() {
        // Passed as the first argument of getWeixinAuthStatus.
        boolean isPostRequest = true;
        INetRequest netRequest = ServiceProvider.getWeixinAuthStatus(isPostRequest, new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                // result为1时需要重新授权
                if (Methods.noError(iNetRequest, jsonObject, false)) {
                    // result is only read after Methods.noError accepts the response.
                    final int result = (int) jsonObject.getNum("result");

                    if (result == 1) {
                        // The overlay is added to the decor view, so it has to be created on the
                        // UI thread.
                        runOnUiThread(() -> showWeixinReauthDialogOnUi());
                    }
                }
            }

            private void showWeixinReauthDialogOnUi() {
                showWeixinReauthDialog();
            }

        });
        return netRequest;
    }

    private void showWeixinReauthDialog() {
        // Inflated fresh on each call and attached over the whole window, tab bar included.
        weixinAuthView = View.inflate(this, R.layout.weixin_re_auth_dialog_layout, null);
        weixinAuthHintText = (TextView) weixinAuthView.findViewById(R.id.text_hint);
        weixinAuthHintText.setText("因微信授权过期，为保障您的账号安全及您的利益，请重新授权后继续使用。");
        weixinAuthButton = (Button) weixinAuthView.findViewById(R.id.btn_auth);
        weixinAuthButton.setText("授权");
        weixinAuthButton.setOnClickListener((view) -> startWeixinReauth(view));
        // An empty click listener still consumes taps on the overlay, so the screen under it
        // cannot be used until the overlay is removed.
        weixinAuthView.setOnClickListener(v -> {
        });

        ((ViewGroup) this.getWindow().getDecorView().getRootView()).addView(weixinAuthView);
    }

    private void startWeixinReauth(View v) {
        // Opens the WeChat entry activity with extras marking a third-party login in re-authorize
        // mode.
        Intent intent = new Intent(NewDesktopActivity.this, WXEntryActivity.class);
        intent.putExtra("is_third_login", true);
        intent.putExtra("login_type", 2);
        intent.putExtra("is_re_authorize", true);
        startActivity(intent);
    }

    /**
     * Runs on every onResume and does nothing for a guest. BatchRunChain sends the user info
     * request, which carries red-host and new-gift-ticket data, and the visitor count request.
     * Their listeners forward to onUserRedInfoResponse and onVisitorIncResponse.
     */
    private void loadTabBadges() {

        // The anonymous listener only forwards to the private method so that the handling code
        // stays in one place.
        INetResponse userRedInfoResponseListener = new INetResponse() { @Override public void response(INetRequest request, JsonValue jsonValue, Throwable iBinder) { onUserRedInfoResponse(request, jsonValue, iBinder); } };

        //我的页面获取访客数量
        INetResponse visitorIncResponseListener = new INetResponse() { @Override public void response(INetRequest request, JsonValue obj, Throwable error) { onVisitorIncResponse(request, obj, error); } };

        if (SettingManager.getInstance().isLogin()) {
            BatchRunChain.create()
                    //首先获取是否有new礼物
                    .add(ServiceProvider.getUserInfo(Variables.user_id, 283467841536L, userRedInfoResponseListener, true, 1, null, true))
                    //获取我的页面访客数量(访客信息)
                    .add(ServiceProvider.getVisitorCount(Variables.user_id, 1L, 1L, 2, visitorIncResponseListener, true))
                    .run();
        }

    }

    /**
     * 获取手机号绑定信息
     *
     * @return
     */
    private INetRequest fetchMobileInfo() {

        // Passed as the trailing argument of getBindMobile.
        boolean isPost = true;
        return ServiceProvider.getBindMobile(new INetResponse() { @Override public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) {
            final JsonObject json = (JsonObject) jsonValue;
            if (Methods.noError(req, json)) {
                // The mobile is stored even when it is empty. Only a non-empty value sets the
                // bound flag, and an empty one never clears a flag that is already set.
                Variables.bindMobile = json.getString("mobile");

                if (!TextUtils.isEmpty(Variables.bindMobile)) {
                    SettingManager.getInstance().setMobileBound(true);
                }
            }
        } }, isPost);
    }

    /**
     * 获取notice_interval配置
     *
     * @return
     */
    public INetRequest fetchNoticeInterval() {
        // Asks for config key "notice_interval" with the "default" variant. The content string
        // must be a decimal integer: "300" sets Variables.noticeInterval to 300, while "abc"
        // throws NumberFormatException, which is printed and leaves the old value.
        boolean isPost = false;
        return ServiceProvider.getAppConfig(
                isPost,
                "notice_interval",
                "default",
                new INetResponseWrapper() {
                    @Override
                    public void onSuccess(INetRequest req, JsonObject json) {
                        if (Methods.noError(req, json)) {
                            String content = json.getString("content");
                            if (!android.text.TextUtils.isEmpty(content)) {
                                try {
                                    int timeInterval = Integer.parseInt(content);
                                    Variables.noticeInterval = timeInterval;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                });
    }

    /**
     * 切到指定的Tab(0 首页, 1 直播, 2 消息, 3 我的)，bundle交给该Tab的界面
     */
    void showTab(int item, Bundle bundle) {
        // Calls switchTab directly, so the tab host's selection is not changed here.
        switchTab(item, bundle);
    }

    /**
     * Starts the root fragment of the given tab on this activity's own fragment stack. Example:
     * currentTab 3 and a tap on tab 3 with a null bundle refreshes the top fragment and clears the
     * task badge. The same tap with a bundle restarts the tab fragment. Values other than 0 to 3
     * still update currentTab and refresh the badges, but start no fragment.
     */
    private void switchTab(int item, Bundle bundle) {
        // 当两次切换的Tab指向同一个item时，刷新当前Tab
        if (currentTab == item && bundle == null) {
            // 不需要重新切换，只需要刷新数据
            BaseFragment fragment = getFragmentStack().getTopFragment();
            // The stack can be empty before the first fragment starts, so the top fragment may be
            // null.
            if (null != fragment) {
                fragment.refreshData();
            }
            if (item == 3) {
                SettingManager.getInstance().setTaskEntranceBadge(false);
                msgPresenter.refreshAllBadges();
            }
            return;
        }

        // Updated before the fragment starts, so onSaveInstanceState records the tab that was just
        // chosen.
        currentTab = item;

        switch (item) {
            case 0:
                // getTag is never null here because setupLiveAggGuide tags the view with
                // "noClicked" before any switch can run.
                if (liveAggGuideTwo.getVisibility() == View.VISIBLE && liveAggGuideTwo.getTag().equals("noClicked")) {
                    OpLog.create("Xp").setPage("Ab").setExtra("Ab").submit();
                }
                liveAggGuideView.setVisibility(View.GONE);
                // super.startFragment keeps tab roots inside this activity. The override in this
                // class would open them in TerminalIAcitvity instead.
                super.startFragment(TempHomeFragment.class,
                        bundle, null);
                break;
            case 1:
                // When no bundle was given, tab 1 falls back to the sub-fragment data of the
                // launch intent.
                if (bundle == null) {
                    bundle = getIntent().getBundleExtra(EXTRA_SUB_FRAGMENT_DATA);
                }
                super.startFragment(LiveContainerFragment.class,
                        bundle, null);
                OpLog.create("Ja").setPage("Aa").submit();
                break;
            case 2:
                // An IM notification value in the launch intent is added to the bundle, which is
                // created if null, and also saved with SPUtil so it outlives this switch.
                String notifyValue = getIntent().getStringExtra("imNotifyValue");
                if (!android.text.TextUtils.isEmpty(notifyValue)) {
                    if (bundle != null) {
                        bundle.putString("imNotifyValue", notifyValue);
                    } else {
                        bundle = new Bundle();
                        bundle.putString("imNotifyValue", notifyValue);
                    }
                    SPUtil.putString("imNotifyValue", notifyValue);
                }
                super.startFragment(ChatMiddleFragment.class,
                        bundle, null);
                break;
            case 3:
                // Tab 3 always builds its own bundle with the current user's uid and name, so any
                // bundle passed in is dropped.
                bundle = new Bundle();
                bundle.putLong("uid", Variables.user_id);
                bundle.putString("name", Variables.user_name);
                super.startFragment(UserCenterTempFragment.class, bundle, null);
                OpLog.create("Ha").setPage("Aa").submit();
                // Opening tab 3 hides its badge and clears the task entrance flag before the
                // refresh below.
                baseLayout.getTabHost().hideBadge(3);
                SettingManager.getInstance().setTaskEntranceBadge(false);
                break;

        }
        // Badges are refreshed after every real switch so the new selection is reflected.
        msgPresenter.refreshAllBadges();


    }


    private void handleLaunchExtras() {
        // 处理启动 Extras
        final Intent intent = getIntent();
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey("photo_info_list")) {
                    extras.getParcelableArrayList("photo_info_list");
                }

                if (extras.containsKey("content")) {
                    extras.getString("content");
                }

                Object fromObj = extras.get("from");
                if (fromObj instanceof Integer) {
                    ((Integer) fromObj).intValue();
                }
            }
        }
    }

    private Bitmap captureScreen() {
        // Draws the whole decor view into its drawing cache, which must be enabled and built
        // before getDrawingCache returns a bitmap.
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap decorBitmap = view.getDrawingCache();
        Rect frame = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height and cropped away.
        int statusBarHeight = frame.top;
        Log.i("TAG", statusBarHeight + "");

        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        int height = this.getWindowManager().getDefaultDisplay().getHeight();

        // Example: on a 1080x2340 display with a status bar 72 px tall, this returns a 1080x2268
        // bitmap starting at y = 72 of the cached image.
        Bitmap b = Bitmap.createBitmap(decorBitmap, 0, statusBarHeight, width, height - statusBarHeight);

        // The cache is released once the cropped bitmap has been made from it.
        view.destroyDrawingCache();
        return b;

    }

    private void saveBitmapToGallery(Bitmap image) {

        // Writes only when external storage is mounted. Otherwise the bitmap is dropped without
        // any message.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断sdcard是否挂载

            String path = Environment.getExternalStorageDirectory() + "/Pictures/Xinghe/";
            new File(path).mkdirs();
            // The name is the current time in milliseconds. The folder is created first if it
            // does not exist; if the stream still cannot open, the exception is only printed.
            String fileName = path + System.currentTimeMillis() + ".png";
            try {
                FileOutputStream stream = new FileOutputStream(fileName);
                // The quality value 90 is ignored for lossless PNG output.
                image.compress(Bitmap.CompressFormat.PNG, 90, stream);
                // A media scanner broadcast for the new file makes it appear in the gallery.
                Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName));
                NewDesktopActivity.this.sendBroadcast(media);
                stream.flush();
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void requestGiftCount(final boolean withBatch) {
        // Set before the request is created, so init and networkReceiver see a request in flight
        // and do not start a second one.
        giftCountRequesting.set(true);
        INetRequest iNetRequest = ServiceProvider.getStarTicketCount(withBatch, new INetResponse() { @Override public void response(INetRequest iNetRequest1, JsonValue jsonValue, Throwable e) { onGiftCountResponse(withBatch, iNetRequest1, jsonValue, e); } });
        // With batching, the single request is wrapped in an array and run through batchRun.
        // Without it, this method sends nothing further itself.
        if (withBatch) {
            ArrayList<INetRequest> netRequests = new ArrayList<>();
            netRequests.add(iNetRequest);
            INetRequest[] array = new INetRequest[netRequests.size()];
            for (int i = 0; i < netRequests.size(); i++) {
                array[i] = netRequests.get(i);
            }
            ServiceProvider.batchRun(array);
        }
    }

    private void onGiftCountResponse(boolean withBatch, INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        JsonObject json = (JsonObject) jsonValue;
        // A response without "count" reads as 0, and then no prompt is scheduled.
        starTicketCount = json.getNum("count", 0);
        // From here on the pending edit-guard flag is false.
        editGuardPending.set(false);
        // Marked loaded before the share-code check, so shareCodeDialogReceiver can still show the
        // prompt when that dialog closes later.
        giftCountLoaded.set(true);
        if (starTicketCount > 0) {
            // While the share-code dialog is visible, the prompt is left to
            // shareCodeDialogReceiver.
            if (shareCodeDialogShowing.get()) {
                return;
            }
            ((BaseActivity) context).runOnUiThread(() -> scheduleGiftPrompt());
        }


        // Cleared here so the network receiver may retry if the count never loaded.
        giftCountRequesting.set(false);
        if (!withBatch && editGuardPending.get()) {
            runOnUiThread(() -> ProfileEditGuardHelper.saveShowTime(context));
        }
    }

    private void scheduleGiftPrompt() {
        // A no-argument Handler uses the current thread's looper. This runs on the UI thread, so
        // the prompt opens 10 seconds later on the main thread.
        new Handler().postDelayed(() -> showGiftPromptIfLoggedIn(), 10000);
    }

    private void showGiftPromptIfLoggedIn() {
        // Login is checked again after the delay because the user may have logged out in those 10
        // seconds.
        if (SettingManager.getInstance().isLogin()) {
            showGiftPrompt();
        }
    }

    /**
     * 显示收到礼物的提示页面
     */
    private void showGiftPrompt() {
        // Clearing this keeps the edit-guard show time from being saved while the gift prompt is
        // in play.
        editGuardPending.set(false);
        // Returns without marking the prompt as shown, so the share-code receiver can show it once
        // the dialog closes.
        if (shareCodeDialogShowing.get()) {
            return;
        }
        // Marked only when the prompt is actually launched. The share-code receiver checks this
        // flag so the prompt is not shown twice in one session.
        giftPromptShown.set(true);

        Intent intent = new Intent(context, GiftGetPromptActivity.class);
        // The prompt activity gets the count from the last gift-count response.
        intent.putExtra("starTicketCount", starTicketCount);
        context.startActivity(intent);
        AnimationManager.overridePendingTransition(this, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);

    }

    private void refreshGiftTicket(long giftTicketTime) {
        // 礼物券气泡+小红点 在我的tab中显示
        if ((hasNewGift == 1) && (newGiftTicketId != 0) && (giftTicketTime != newGiftTicketId)) {
            MyTabRedBubbleHelper.updateGiftTicketBubble(newGiftTicketId, this);
            msgPresenter.refreshSettingBadge();
        }
    }


    private void refreshMsgBadges() {
        // Null check so a callback that arrives before onCreate has created the presenter changes
        // nothing.
        if (msgPresenter != null) {
            msgPresenter.refreshSettingBadge();
        }
    }

    private void onUserRedInfoResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            JsonObject redAndVipInfoResponse = jsonObject.getJsonObject("userRedAndVipInfoResponse");
            if (redAndVipInfoResponse != null) {
                Variables.isRedHost = redAndVipInfoResponse.getNum("red_host_flag") == 6;
            }
            JsonObject giftTicketResponse = jsonObject.getJsonObject("hasNewGiftTicket");
            if (giftTicketResponse != null) {
                // Both values default to 0 when their keys are absent. A 0 in either one stops
                // refreshGiftTicket from showing a bubble.
                hasNewGift = (int) giftTicketResponse.getNum("hasNewGift", 0);
                newGiftTicketId = giftTicketResponse.getNum("newGiftTicketId", 0);
            }

            // 礼物券新增
            long giftTicketTime = RedBubbleUtil.getGiftTicketTime();
            runOnUiThread(() -> refreshGiftTicket(giftTicketTime));

            // 头像相框
            if (jsonObject.containsKey("headFrameUrl")) {
                Variables.headFrameUrl = jsonObject.getString("headFrameUrl");
            }
            // Bind-phone state is taken from the same response.
            BindPhoneUtils.applyBindMobileResult(jsonObject);
        }
    }


    private void onVisitorIncResponse(INetRequest iNetRequest, JsonValue obj, Throwable throwable) {
        JsonObject jsonObject = (JsonObject) obj;
        // 访客数量
        if (Methods.noError(iNetRequest, jsonObject)) {
            int count = (int) jsonObject.getNum("count");
            // Example: with 10 visitors already synced, a count of 12 shows the visitor bubble and
            // refreshes badges. A count of 10 or less, or a sync already done, changes nothing.
            if (count > VisitorIncSyncUtil.getSyncedVisitorCount()) {
                if (!VisitorIncSyncUtil.isSynced()) {
                    MyTabRedBubbleHelper.updateVisitorBubble(count, this);
                    // The bubble helper runs on the response thread. Only the badge refresh is
                    // posted to the UI thread.
                    this.runOnUiThread(() -> refreshMsgBadges());

                }

            }
        }
    }

    @Override
    public void popFragment() {
        // Any call throws. The desktop's tab roots are replaced by switchTab and are never popped.
        throw new RuntimeException("Invalid call, NewDesktopActivity.popFragment() can't be called!");
    }

    @Override
    public void popFragmentForResult(int requestCode, int resultCode, Intent data) {
        // Throws like popFragment, for the same reason.
        throw new RuntimeException("Invalid call, NewDesktopActivity.popFragment() can't be called!");
    }

    @Override
    public void popFragmentWithResult(int resultState, Intent data) {
        // Throws like popFragment, for the same reason.
        throw new RuntimeException("Invalid call, NewDesktopActivity.popFragment() can't be called!");
    }

    @Override
    public void startFragment(Class<? extends BaseFragment> clazz, Bundle params,
                              HashMap<String, Object> animationConfig) {
        // Every fragment start that does not come from switchTab opens in its own
        // TerminalIAcitvity, which leaves the desktop stack holding only tab roots.
        TerminalIAcitvity.show(this, clazz, params, animationConfig);

    }

    @Override
    public void startFragmentForResult(Class<? extends BaseFragment> fragmentClass,
                                       Bundle params, HashMap<String, Object> animationConfig, int requestCode) {
        // TerminalIAcitvity takes requestCode before the animation config, unlike this method's
        // own parameter order.
        TerminalIAcitvity.showForResult(this, fragmentClass, params, requestCode,
                animationConfig);
    }

    private void init() {
        //更新IM参数，统一管理
        ProfileNetUtils.INSTANCE.getLiveConfig(new CommonResponseListener<LiveConfigBean>() {
            @Override
            public void onSuccess(@Nullable LiveConfigBean baseResponseBean, @NonNull String s) {
                if (ResponseUtils.getInstance().isNoError(baseResponseBean)) {
                    int appID = AppConfig.getImAppId();
                    if (baseResponseBean.getData().getAppId() != appID) {
                        Constants.TxSdkAppId = baseResponseBean.getData().getAppId();
                        AppConfig.setImAppId(baseResponseBean.getData().getAppId());
                        IMLoginInIt.getInstance().relogin();
                    }

                }
            }

            @Override
            public void onFailure(@Nullable Object o) {

            }
        });
        // Records this activity as the current one for code that needs a foreground activity.
        VarComponent.setCurrentActivity(this);
        // With an invalid session intent the activity has already been told to finish, and none of
        // the requests or receivers below are set up.
        if (!isSessionIntentValid(getIntent())) {
            return;
        }
        ArrayList<INetRequest> netRequestList = new ArrayList<>();
        // The startup request and the star-ticket-right request are sent together by sendBatch
        // below.
        netRequestList.add(DesktopService.getInstance().getStartupRequest(NewDesktopActivity.this));

        INetRequest request = ServiceProvider.getStarTicketRight(Variables.user_id, new INetResponse() { @Override public void response(INetRequest request1, JsonValue jsonValue, Throwable e) {
            if (!(jsonValue instanceof JsonObject)) {
                return;
            }
            JsonObject json = (JsonObject) jsonValue;
            if (Methods.noError(request1, json, false)) {
                boolean haveStrTicket = (json.getNum("has_right") == 99L);
                SettingManager.getInstance().setHasStarTicketRight(haveStrTicket);
            }
        } }, true);

        netRequestList.add(request);
        // Once the gift prompt has been shown, the prompt and its pending state are switched off
        // and no count is fetched. Otherwise the prompt is enabled and a logged-in user gets a
        // count request through its own batch run.
        if (SettingManager.getInstance().hasShownGiftPrompt()) {
            editGuardPending.set(false);
            SettingManager.getInstance().setGiftPromptEnabled(false);
            SettingManager.getInstance().setGiftPromptPending(false);
        } else {
            SettingManager.getInstance().setGiftPromptEnabled(true);
            if (!giftCountRequesting.get()) {
                if (SettingManager.getInstance().isLogin()) {
                    requestGiftCount(true);
                }
            }
        }

        INetRequest[] requestArray = new INetRequest[netRequestList.size()];
        netRequestList.toArray(requestArray);
        ServiceProvider.sendBatch(requestArray);

        SharedPreferences sharedPrefs = getSharedPreferences("MY_PREF", MODE_PRIVATE);
        // The shortcut flag is true only on the first run and is then stored as false.
        if (sharedPrefs.getBoolean("shortcut", true)) {
            sharedPrefs.edit().putBoolean("shortcut", false).apply();
        }
        IntentFilter filter = new IntentFilter(ACTION_FINISH_DESKTOP_ACTIVITY);
        // Each receiver registered here is unregistered in onDestroy.
        registerLocalReceiver(finishReceiver, filter);
        IntentFilter logoutfilter = new IntentFilter(ACTION_LOGOUT);
        registerLocalReceiver(logoutReceiver, logoutfilter);
        IntentFilter weixinReAuthfilter = new IntentFilter(ACTION_WEIXIN_RE_AUTHORIZE_SUCCESS);
        registerLocalReceiver(weixinReAuthReceiver, weixinReAuthfilter);
        IntentFilter sendGiftfilter = new IntentFilter(ACTION_SHOW_DIALOG_SEND_GIFT_TO_NEW_USER);
        registerLocalReceiver(sendGiftReceiver, sendGiftfilter);
        IntentFilter checkTabfilter = new IntentFilter(ACTION_CHECK_TAB);
        registerLocalReceiver(checkTabReceiver, checkTabfilter);
        //加载消息列表Tab的Badge
        msgPresenter.refreshBadges();
    }

    /**
     * 注册只接收本应用发出的广播的receiver
     */
    private void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach the receiver.
        // networkReceiver is registered separately with registerReceiver because its broadcasts
        // come from the system.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 检查IntentData是否有效
     *
     * @param intent 待检查的intent
     * @return 合法则返回true，否则返回false
     */
    private boolean isSessionIntentValid(Intent intent) {
        if (intent != null) {
            // The session-key failure is checked first. It switches account with a null intent,
            // while the SSO failure passes the intent on. Both finish the desktop and return
            // false.
            if (intent.getBooleanExtra("is_session_key_failure", false)) {
                DesktopService.getInstance().switchAccount(null);
                finish();
                return false;
            } else if (intent.getBooleanExtra("is_sso_verify_key_failure", false)) {
                DesktopService.getInstance().switchAccount(intent);
                finish();
                return false;
            }
        }
        return true;
    }

    private void removeWeixinDialog() {
        // Safe to call repeatedly: once the view is removed and cleared, later calls do nothing.
        if (weixinAuthView != null) {
            ((ViewGroup) this.getWindow().getDecorView().getRootView()).removeView(weixinAuthView);
            weixinAuthView = null;
        }
    }

    private void showRebindDialog(final String openId, final int loginType, final String thirdToken) {
        // Acts only while the re-auth overlay is still attached. It rewrites the overlay's text
        // with the current user id and points its button at the rebind step.
        if (weixinAuthView != null) {
            weixinAuthHintText.setText("该微信已绑定其它他账号，点击确定切换至已绑定的账号，本号码的uid为" + Variables.user_id + "，如需保留此账号请联系客服并发送此页面截图(点击“确定”，截图会自动保存至星河直播相册)。");
            weixinAuthButton.setText("确定");
            weixinAuthButton.setOnClickListener((view) -> onRebindConfirmClick(openId, loginType, thirdToken, view));
        }
    }

    private void loginWithThirdParty(final String openid, final int loginType, final String third_token) {

        LoginNetUtils.INSTANCE.thirdLogin(openid, loginType, third_token, new CommonResponseListener<LoginSuccessBean>() {
            @Override
            public void onSuccess(@Nullable LoginSuccessBean baseResponseBean, @NonNull String s) {
                // On success the account field is set to the uid as a string before the common
                // login-success handling runs. Failures are ignored.
                if (ResponseUtils.getInstance().isNoError(baseResponseBean)) {
                    baseResponseBean.setAccount(String.valueOf(baseResponseBean.getUid()));
                    LoginSuccessUtils.INSTANCE.onLoginSuccess(baseResponseBean, NewDesktopActivity.this);
                }
            }

            @Override
            public void onFailure(@Nullable Object o) {

            }
        });
    }

    /**
     * 登出广播的处理，目前不做任何事
     */
    private void onLogout() {
    }

    /**
     * 重置返回键的点击状态
     */
    private void resetBackPressed() {
        // Posted by onBackPressed 3 seconds after each press, so a second press must come within
        // that window to count as a double press.
        backPressedOnce = false;
    }

    private void onEntranceToggleClick(View view) {
        // Tapping the overlay background toggles the panel like the entrance button does.
        toggleSharePanel();
    }

    /**
     * 点击开直播按钮
     *
     * @param view
     */
    private void onLiveEntryClick(View view) {
        StartLiveUtils.INSTANCE.startLive(NewDesktopActivity.this);
        // Hidden without the closing animation once the live flow has been started.
        publishEntranceView.setVisibility(View.GONE);
    }

    /**
     * 点击发布视频按钮
     *
     * @param view
     */
    private void onVideoPublishClick(View view) {
        // The three statistics events are logged on every tap, whether or not publishing is
        // allowed.
        PublisherOpLog.log("Aa");
        StatisticsLog.PUBLISHER_BUTTON_CLICK.log().setArg("1").commit();
        OpLog.create("Ca").setPage("Ad").submit();

        // If publishing is disabled nothing else happens. Without a bound phone the bind flow
        // starts and the overlay stays open.
        if (SettingManager.getInstance().isPublishEnabled()) {
            if (SettingManager.getInstance().isPhoneBound()) {
                PublishFeedActivity.start(NewDesktopActivity.this);
                AnimationManager.overridePendingTransition(NewDesktopActivity.this, true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
                publishEntranceView.setVisibility(View.GONE);
            } else {
                BindPhoneUtils.startBindPhone(NewDesktopActivity.this);
            }

        }
    }

    private void onPublishGuideClick(View view) {
        // Clearing the field after dismiss lets a later showVideoPublishGuide create a new guide.
        publishGuideView.dismiss();
        publishGuideView = null;
    }

    private void onPublishGuideDismiss() {
        // Dismiss listener of the guide. Clearing the field here covers dismissals by touch or
        // back press.
        publishGuideView = null;
    }

    @Override
    public void openPublishFeed() {
        // A guest gets the login popup anchored at the bottom of the publish overlay and no
        // publish screen.
        if (!SettingManager.getInstance().isLogin()) {
            VisitorUnLoginPW unloginPW = new VisitorUnLoginPW(this, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, "desktop");
            unloginPW.showAtLocation(publishEntranceView, Gravity.BOTTOM, 0, 0);
            return;
        }
        if (SettingManager.getInstance().isPublishEnabled()) {
            // 检查用户是否绑定了手机
            if (SettingManager.getInstance().isPhoneBound()) {
                // Unlike onVideoPublishClick, this path neither hides the overlay nor overrides
                // the transition, and it logs after the activity starts.
                PublishFeedActivity.start(NewDesktopActivity.this);
                StatisticsLog.PUBLISH_STATUS.log().setArg("0").commit();
                PublisherOpLog.log("Ab");
            } else {
                BindPhoneUtils.startBindPhone(NewDesktopActivity.this);
            }
        }
    }

    private void setupLiveAggGuide(FrameLayout baseFrameLayout) {
        liveAggGuideView = LayoutInflater.from(this).inflate(R.layout.live_agg_guide, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Added first, so the publish entrance added afterwards draws above it in the frame.
        baseFrameLayout.addView(liveAggGuideView, params);
        liveAggGuideTwo = (RelativeLayout) liveAggGuideView.findViewById(R.id.guide_view_two);
        // switchTab(0) checks this tag before logging the guide event.
        liveAggGuideTwo.setTag("noClicked");
    }

    private void setupPublishEntrance(FrameLayout baseFrameLayout) {
        publishEntranceView = LayoutInflater.from(this).inflate(R.layout.popup_publish_entrance, null);
        publishAnimationView = publishEntranceView.findViewById(R.id.publish_lottieanimationview);
        publishContentLayout = publishEntranceView.findViewById(R.id.publish_content_layout);

        //根据屏幕宽度设置动画和内容布局的高度
        publishAnimationView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                publishAnimationView.getViewTreeObserver().removeOnPreDrawListener(this);
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int screenWidth = wm.getDefaultDisplay().getWidth();     // 宽度
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) publishAnimationView.getLayoutParams();
                lp.height = screenWidth / 15 * 8;
                publishAnimationView.setLayoutParams(lp);

                //设置布局的高度和动画的高度一致
                FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) publishContentLayout.getLayoutParams();
                lp2.height = screenWidth / 15 * 8;
                publishContentLayout.setLayoutParams(lp2);
                return true;
            }
        });

        publishAnimationView.addAnimatorListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                // The buttons are hidden as soon as the closing animation starts, so they never
                // show over a collapsing animation.
                if (entranceAnimType == entranceHideType) {
                    publishContentLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                //收起动画结束后隐藏入口
                if (publishEntranceView.getVisibility() == View.VISIBLE) {
                    // When a closing animation ends with the overlay still visible, the APNG
                    // status broadcast is sent with value 1 and the overlay is hidden. It pairs
                    // with the value 2 sent when opening.
                    if (entranceAnimType == entranceHideType) {
                        Intent intent_apng = new Intent();
                        intent_apng.setAction("com.meltavex.mobile.android.live.update.apngsurfaceview");
                        intent_apng.putExtra("apngsurfacevi_status", 1);
                        NewDesktopActivity.this.sendBroadcast(intent_apng);
                        publishEntranceView.setVisibility(View.GONE);

                    }
                }
                //显示发布引导
                if (publishEntranceView.getVisibility() == View.GONE) {
                    // Fires only when an opening animation ends with the overlay already GONE, for
                    // example after a tab click or back press hid it mid-animation, and only if
                    // the guide is still pending.
                    if (entranceAnimType == entranceShowType) {
                        if (SettingManager.getInstance().needShowPublishGuide()) {
                            showVideoPublishGuide();
                        }
                    }
                }

                // The buttons appear only after the opening animation has finished.
                if (entranceAnimType == entranceShowType) {
                    publishContentLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        // Fills the frame and anchors to the bottom, so the Lottie and buttons sit above the tab
        // bar area.
        params.gravity = Gravity.BOTTOM;
        publishEntranceView.setLayoutParams(params);

        baseFrameLayout.addView(publishEntranceView);

        // Clicks on the overlay's background toggle it, while the two inner layouts have their own
        // handlers.
        publishEntranceView.setOnClickListener(this::onEntranceToggleClick);
        publishEntranceView.findViewById(R.id.publish_live_layout).setOnClickListener(this::onLiveEntryClick);
        publishEntranceView.findViewById(R.id.publish_video_layout).setOnClickListener(this::onVideoPublishClick);
    }

    @Override
    public void toggleSharePanel() {
        if (!SettingManager.getInstance().isLogin()) {
            VisitorUnLoginPW unloginPW = new VisitorUnLoginPW(this, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, "desktop");
            unloginPW.showAtLocation(publishEntranceView, Gravity.BOTTOM, 0, 0);
            return;
        }
        // Cancelling first stops an animation that is still running from ending with the wrong
        // entranceAnimType.
        publishAnimationView.cancelAnimation();
        // Visible overlay: play 0.6 to 1 with the hide type, and the listener hides the overlay at
        // the end. Hidden overlay: send APNG status 2, make the overlay visible and play 0 to 0.6
        // with the show type.
        if (publishEntranceView.getVisibility() == View.VISIBLE) {
            entranceAnimType = entranceHideType;
            publishAnimationView.setMinAndMaxProgress((float) 0.6, 1);
        } else {
            Intent intent_apng = new Intent();
            intent_apng.setAction("com.meltavex.mobile.android.live.update.apngsurfaceview");
            intent_apng.putExtra("apngsurfacevi_status", 2);
            sendBroadcast(intent_apng);

            entranceAnimType = entranceShowType;
            publishEntranceView.setVisibility(View.VISIBLE);
            publishAnimationView.setMinAndMaxProgress(0, (float) 0.6);
        }
        publishAnimationView.playAnimation();

    }

    //导航栏是否显示
    public boolean isTabHostShown() {
        // Returns false until onCreate has built the base layout.
        if (baseLayout != null) {
            return baseLayout.isTabHostShown();
        } else {
            return false;
        }
    }

    /**
     * 显示发布入口的引导蒙层
     */
    public void showVideoPublishGuide() {
        // Only one guide can exist at a time. The need flag is cleared before showing, so the
        // guide appears at most once.
        if (publishGuideView != null) {
            return;
        }
        SettingManager.getInstance().setNeedShowPublishGuide(false);
        publishGuideView = new FullScreenGuideView((Activity) context);
        View guideView = LayoutInflater.from(context).inflate(R.layout.video_publish_guide_view, null);
        guideView.setBackgroundResource(R.drawable.home_tab_publish_video_guide);
        TextView description = (TextView) guideView.findViewById(R.id.description);
        description.setText("上传照片在这里！");
        description.setOnClickListener(view -> onPublishGuideClick(view));
        publishGuideView.setOnDismissListener(() -> onPublishGuideDismiss());
        // The guide is placed at the left and bottom, 15 dp from the left and 150 dp from the
        // bottom, converted to pixels for the screen density.
        publishGuideView.addGuideView(guideView, Gravity.LEFT | Gravity.BOTTOM, Methods.computePixelsWithDensity(15), 0, 0, Methods.computePixelsWithDensity(150), null);
        publishGuideView.setMaskColor(RenrenApplication.getContext().getResources().getColor(R.color.transparent));
        publishGuideView.setDismissOnTouch(true);
        publishGuideView.show();
        // 引导文字上下浮动
        ObjectAnimator animator = ObjectAnimator.ofFloat(guideView, "translationY",
                new float[]{0.0F, DisplayUtil.dip2px(-5.0F), 0.0F});
        // The text moves up 5 dp and back over 800 ms and repeats with no end while the guide view
        // exists.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setDuration(800L).start();
    }

    /**
     * 注册事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTipDialogEvent(MainTipEvent event) {
        // Only event type 0 has warning text. Any other type opens a dialog with empty content.
        String content = event.type == 0 ? "亲爱的主播您好!您本次直播已被关闭,请改善直播内容后再开播,如再出现违规行为,可能会导致您的账号禁止直播" : "";
        IOSChooseDialog dialog = new IOSChooseDialog(this, content, "", "确定");
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventIsShowDialog eventIsShowDialog) {
        if (eventIsShowDialog.state) {
            new TextPopUpWindow(this).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelect(SwitchTabEvent event) {
        // Forwards the event's tab index to the tab host with no bundle.
        selectTab(event.checkTab, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchSelectTab(SwitchTabBean tabBean) {
        if (tabBean != null) {
            int position = tabBean.position;
            // Accepts positions 0 to 3 only. For example, position 4 or -1 is ignored.
            if (position >= 0 && position < 4) {
                baseLayout.getTabHost().setSelected(tabBean.position);
            }
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Set before the login check, so it is true even when the activity finishes straight away.
        isDesktopCreated = true;
        handleLaunchExtras();
        // A guest with login type 1 finishes the activity. Guests with any other login type go on
        // to build the desktop.
        if (!SettingManager.getInstance().isLogin()) {
            //未登录时直接结束当前Activity
            if (LoginUtils.getLoginType() == 1) {
                Log.v(TAG, "user is not login, finish NewDesktopActivity");
                finishSelf(false);
                return;
            }
        }

        lastUserId = Variables.user_id;

        context = this;

        // The check prevents a second registration, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout baseFrameLayout = (FrameLayout) inflater.inflate(R.layout.base, null);

        baseLayout = (BaseLayout) baseFrameLayout.findViewById(R.id.base_activity);
        ProgressBar progressBar = (ProgressBar) baseFrameLayout.findViewById(R.id.load_progressbar);

        // The guide is added before the entrance, so the entrance draws on top.
        setupLiveAggGuide(baseFrameLayout);
        setupPublishEntrance(baseFrameLayout);

        setContentView(baseFrameLayout);
        // 各Tab的根界面放在baseLayout的内容区，由本Activity的界面栈管理
        baseLayout.getContentLayout().setId(View.generateViewId());
        // Passing the saved state lets the stack restore its fragments after the activity is
        // recreated.
        attachFragmentStack(baseLayout.getContentLayout().getId(), arg0);
        //去掉窗口默认背景，减少过度绘制
        getWindow().setBackgroundDrawable(null);
        baseLayout.showTabHost(true);
        baseLayout.setTabItemClickListener(this);
        // Built before init(), which calls refreshBadges on it.
        msgPresenter = new DesktopMsgPresenter(this, baseLayout.getTabHost());
        // Tab switches replace root fragments without fragment transition animations.
        baseLayout.setFragmentAnimationEnable(false);

        preferences = getSharedPreferences("MY_PREF", MODE_PRIVATE);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = 0;
        baseFrameLayout.requestLayout();

        // init may finish the activity on an invalid session. The steps below still run
        // afterwards.
        init();

        DesktopActivityManager.getInstance().showPendingTab(this);

        // ThirdApp分享
        if (getIntent().getBooleanExtra(EXTRA_THIRD_APP_SHARE, false)) {
            // Sends third-party shares to tab 2 through the tab host.
            selectTab(2, null);
        }
        if (LoginUtils.getLoginType() == 2) {
            // Only login type 2 honours the tab type and sub-fragment data in the launch intent.
            handleVideoIntent(getIntent());
        }
        // The default tab is chosen only on a fresh start. After recreation,
        // onRestoreInstanceState selects the saved tab.
        if (arg0 == null) {
            selectDefaultTab();
        }
        checkAnchorStatus();

        // Opens a deep link saved earlier in the "h5_uri" preferences, if there is one.
        handlePendingH5Uri();
        QueueManager.getInstance().scheduleRecheck();
        SettingManager.getInstance().setDesktopFirstShow(false);

        if (SettingManager.getInstance().isLogin()) {
            // The batch of profile and config requests is sent only for a logged-in user.
            loadInitialRequests();
        }
        openLiveVideoFromIntent();

        // check net status
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Uses plain registerReceiver because the connectivity broadcast comes from the system.
        registerReceiver(networkReceiver, intentFilter);
        // 分享码弹窗事件监听
        IntentFilter filterDialog = new IntentFilter();
        filterDialog.addAction(LiveToGetShareCodeView.DISMISS_ACTION);
        // Listens for the share-code dialog's show and dismiss broadcasts, which coordinate the
        // gift prompt.
        registerLocalReceiver(shareCodeDialogReceiver, filterDialog);

        ApngReadFrames.init();
        //更新任务入口计数器的广播接收者
        IntentFilter intentFilter_task_entrance = new IntentFilter("com.meltavex.mobile.android.action_task_entrance_add_count");
        registerLocalReceiver(taskEntranceReceiver, intentFilter_task_entrance);

        clearFirstRunFlag();
        fetchSessionKey();
        MainActivityPushJumpUtils.INSTANCE.handlePushJump(this, getIntent().getExtras());
        MainActivityDialogUtils.INSTANCE.showMainDialogs();
        Methods.onDesktopCreate(this);
    }

    private void fetchSessionKey() {
        // 获取key
        boolean ispost = false;
        // Converts the user id to int for the call. The key is stored only when the response's
        // result equals 0.
        ServiceProvider.getUserKey(ispost, (int) Variables.user_id, new INetResponse() { @Override public void response(INetRequest request, JsonValue jsonValue, Throwable throwable) {
            if (jsonValue != null) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (jsonObject.getInt("result") == 0) {
                    Variables.userKey = jsonObject.getString("key");
                }
            }
        } });
    }

    //检查用户是否需要打开检测主播状态的页面
    private void checkAnchorStatus() {
        // The flag is cleared before the web page opens, so the anchor status page opens only
        // once.
        if (SettingManager.getInstance().needCheckAnchorStatus()) {
            SettingManager.getInstance().setNeedCheckAnchorStatus(false);
            BaseWebViewFragment.show(RenrenApplication.getContext(), null, "http://events.app.example/common/recuritAnchor/getUserStatus", true);
        }
    }


    private void clearFirstRunFlag() {
        if (SettingManager.getInstance().isFirstRun()) {
            SettingManager.getInstance().setFirstRun(false);
        }
    }

    private void selectDefaultTab() {
        // Login type 1 starts on tab 1 and every other login type on tab 0.
        if (LoginUtils.getLoginType() != 1) {
            baseLayout.getTabHost().setSelected(0);
        } else {
            baseLayout.getTabHost().setSelected(1);
        }

    }

    private void openLiveVideoFromIntent() {
        if (getIntent() != null) {
            String liveVideo = getIntent().getStringExtra("livevideo");
            if (!TextUtils.isEmpty(liveVideo)) {
                // Expects "userId:roomId". For example, "123:456" opens room 456 of user 123. Both
                // parts must be decimal longs, or Long.parseLong throws.
                if (liveVideo.contains(":")) {
                    String[] ids = liveVideo.split(":");
                    if (ids.length > 1) {
                        String userId = ids[0];
                        String roomId = ids[1];
                        LiveVideoActivity.startWithPlayer(this, Long.parseLong(roomId), Long.parseLong(userId));
                    }
                }

            }
        }
    }

    private void handleVideoIntent(Intent intent) {
        Log.i("intent", "from -------------video");

        if (intent != null) {
            int tabType = intent.getIntExtra(EXTRA_SHOW_TAB_TYPE, -1);
            Bundle params = intent.getBundleExtra(EXTRA_SUB_FRAGMENT_DATA);
            // A tab type of -1, meaning the extra is absent, selects nothing.
            if (tabType >= 0) {
                selectTab(tabType, params);
            }
        }
    }

    private void handlePendingH5Uri() {
        SharedPreferences preferences = this.getSharedPreferences("h5_uri",
                Context.MODE_PRIVATE);
        if (preferences.contains("uri")) {
            String url = preferences.getString("uri", null);
            Uri uri = Uri.parse(url);
            Log.i("wxn", "====url==" + uri);
            if (uri != null) {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                // Only URIs with the expected scheme and host are dispatched. Others are dropped.
                if ("renrenweb".equals(scheme) && "2015.h5-app.example".equals(host)) {
                    dispatchOpenUri(uri);
                }
            }
        }
        // The preferences are cleared whether or not the URI was dispatched, so a saved link is
        // handled at most once.
        preferences.edit().clear().apply();
    }

    private void onRebindConfirmClick(final String openId, final int loginType, final String thirdToken, View view) {
        // The screenshot is taken while the rebind text with the current uid is still on screen,
        // before the login switches accounts.
        Bitmap rebindBitmap = captureScreen();
        saveBitmapToGallery(rebindBitmap);

        loginWithThirdParty(openId, loginType, thirdToken);
    }

    private void dispatchOpenUri(Uri uri) {
        // String.valueOf turns an absent openType into the text "null", which falls to the default
        // branch and does nothing.
        switch (String.valueOf(uri.getQueryParameter("openType"))) {
            // 用户主页
            case "userPage":
                String userId = uri.getQueryParameter("uid");
                if (!TextUtils.isEmpty(userId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", userId);
                    PersonalIndexActivity.Companion.start(this, bundle);
                }
                break;
            // 单图评论
            case "singlePhoto":
                String userId2 = uri.getQueryParameter("uid");
                // String.valueOf turns an absent name into the non-empty text "null", so it passes
                // the empty check below.
                String userName = String.valueOf(uri.getQueryParameter("name"));
                String photoId = uri.getQueryParameter("source_id");
                if (!TextUtils.isEmpty(userId2) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(photoId)) {
                    int defaultEntrance = BaseCommentFragment.DEFAULT_FROM;
                    PhotoCommentFragment.show(this, userName, Long.parseLong(userId2), Long.parseLong(photoId), defaultEntrance);
                }
                break;
            // 多图评论
            case "mutilPhoto":
                String multiphotoUserId = uri.getQueryParameter("uid");
                String multiphotoUserName = String.valueOf(uri.getQueryParameter("user_name"));
                String multiphotoPhotoId = uri.getQueryParameter("source_id");
                String.valueOf(uri.getQueryParameter("album_name"));
                if (!TextUtils.isEmpty(multiphotoUserId) && !TextUtils.isEmpty(multiphotoUserName)
                        && !TextUtils.isEmpty(multiphotoPhotoId)) {
                    AlbumCommentFragment.show(this,
                            multiphotoUserName, Long.parseLong(multiphotoUserId), Long.parseLong(multiphotoPhotoId), "", BaseCommentFragment.DEFAULT_FROM);
                }
                break;
            // 盖章页面
            case "chart":
                String ownerId = uri.getQueryParameter("normal_id");
                String action = String.valueOf(uri.getQueryParameter("stamp_name"));
                String type = uri.getQueryParameter("stamp_type");
                if (!TextUtils.isEmpty(ownerId) && !TextUtils.isEmpty(action) && !TextUtils.isEmpty(type)) {
                    // normal_id and stamp_type must be decimal ints, or Integer.parseInt throws.
                    PhotoStampOrTagGatherFragment.start(this, Integer.parseInt(ownerId), action, Integer.parseInt(type));
                }
                break;
            // 相册
            case "album":
                String albumUserId = uri.getQueryParameter("uid");
                String albumUserName = String.valueOf(uri.getQueryParameter("name"));
                String albumId = uri.getQueryParameter("album_id");
                String albumTitle = String.valueOf(uri.getQueryParameter("title"));
                // All four values must be present. The album opens with its id and title from the
                // URI and fixed values for every other argument.
                if (!TextUtils.isEmpty(albumUserId) && !TextUtils.isEmpty(albumUserName) && !TextUtils.isEmpty(albumId) && !TextUtils.isEmpty(albumTitle)) {
                    PhotosNew.show(this, Long.parseLong(albumUserId), albumUserName, Long.parseLong(albumId), 0L,
                            albumTitle, null, null, null, null, null, null, null, 1, null,
                            0, 0, -100, 99);
                }
                break;
            // 跳转直播房间
            case "liveRoom":
                // There is no empty check here. An absent userId or roomId becomes "null" and
                // makes Long.parseLong throw.
                String anchorId = String.valueOf(uri.getQueryParameter("userId"));
                String roomId = String.valueOf(uri.getQueryParameter("roomId"));
                LiveVideoActivity.startWithPlayer(VarComponent.getCurrentActivity(), Long.parseLong(roomId), Long.parseLong(anchorId));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every press schedules a reset 3 seconds later and shows the toast. A second press before
        // the reset finishes the activity.
        new Handler().postDelayed(() -> resetBackPressed(), 3000L);
        Methods.showToast("连续点击退出", false);
        if (backPressedOnce) {
            finish();
        }
        // Also read in onDestroy, where a true value stops the desktop services.
        backPressedOnce = true;
        // The overlay and the guide are closed on back without animation.
        if (publishEntranceView.getVisibility() == View.VISIBLE) {
            publishEntranceView.setVisibility(View.GONE);
        }
        FullScreenGuideView guideView = this.publishGuideView;
        if (guideView != null && guideView.isShowing()) {
            this.publishGuideView.dismiss();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {

        Log.v(TAG, "onDestroy() " + backPressedOnce);
        // Unregistered first so no event reaches an activity that is being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The APNG downloads are cancelled and the desktop service stopped only when the activity
        // ends after a back press.
        if (backPressedOnce) {
            ApngAnimDownloadEngineer.getInstance().cancelAll();
            DesktopService.getInstance().stopDesktop(null);

        }
        // Nulled after unregistering so this step is not repeated.
        if (null != taskEntranceReceiver) {
            unregisterReceiver(taskEntranceReceiver);
            taskEntranceReceiver = null;
        }
        long b = System.currentTimeMillis();
        super.onDestroy();
        Log.v(TAG, "super.onDestroy() takes " + (System.currentTimeMillis() - b) + " ms");
        // If init returned early, these receivers were never registered and unregisterReceiver
        // throws IllegalArgumentException. It is caught and logged here.
        try {
            if (null != finishReceiver) {
                unregisterReceiver(finishReceiver);
            }
            if (null != logoutReceiver) {
                unregisterReceiver(logoutReceiver);
            }
            if (null != weixinReAuthReceiver) {
                unregisterReceiver(weixinReAuthReceiver);
            }
            if (null != networkReceiver) {
                unregisterReceiver(networkReceiver);
            }
            if (null != sendGiftReceiver) {
                unregisterReceiver(sendGiftReceiver);
            }
            if (null != checkTabReceiver) {
                unregisterReceiver(checkTabReceiver);
            }
        } catch (Exception e) {
            Log.d(TAG, "UnregisterReceiver error");
        }

        // Shared singletons are released last, after super.onDestroy.
        LikeExecutor.SINGLETON.destroy();
        LogcatCollector.INSTANCE.stop();

    }

    @Override
    public void onLowMemory() {
        Log.v(TAG, "onLowMemory()");
        super.onLowMemory();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.v(TAG, "onRestoreInstanceState()");
        super.onRestoreInstanceState(savedInstanceState);

        if (null != savedInstanceState) {
            // Tab 0 when the key is absent.
            int selectedTabType = savedInstanceState.getInt(STATE_TAB_TYPE, 0);
            baseLayout.getTabHost().setSelected(selectedTabType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 登录用户变化时重新选择Tab
        if (Variables.user_id != lastUserId) {
            Bundle params = new Bundle();
            if (LoginUtils.getLoginType() == 1) {
                baseLayout.getTabHost().setSelected(1, params);
            } else if (lastUserId != 0L) {
                baseLayout.getTabHost().setSelected(0, params);
            }
            lastUserId = Variables.user_id;
        }
        msgPresenter.refreshAllBadges(); // 数字角标
        GiftAnim.loadAnimType();

        // A refresh is skipped only once, after onActivityResult reported a successful return from
        // the stamp editor, and then refreshes resume.
        if (refreshStampOnResume) {
            StampUtils.refreshStamps();
        } else {
            refreshStampOnResume = true;
        }
        // Shows whatever the desktop manager has queued for this activity.
        DesktopActivityManager.getInstance().showPending(this);

        //加载Tab的Badge
        loadTabBadges();

        //更新桌面图标上的未读数
        BadgeUtils.setBadgeCount(this, UnreadCountUtils.getInstance().getTotalCount());
        LiveAnswerAction.fetchInviteCode();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.v(TAG, "onSaveInstanceState()" + currentTab);
        super.onSaveInstanceState(outState);

        // Only a chosen tab is saved. If none has been chosen yet, tab 0 is selected instead and
        // nothing is stored.
        if (currentTab >= 0) {
            outState.putInt(STATE_TAB_TYPE, currentTab);
        } else {
            // 还没有选中过Tab时选中第一个Tab
            baseLayout.getTabHost().setSelected(0);
        }

    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop()");
        Methods.onDesktopStop();
        super.onStop();
    }

    @Override
    protected void onStart() {
        Log.v(TAG, "onStart()");
        super.onStart();
        // Tells the desktop manager that the desktop has started.
        DesktopActivityManager.getInstance().setDesktopReady();
    }

    @Override
    protected void onRestart() {
        Methods.logInfo("publisherqbb", "onRestart");

        Log.v(TAG, "onRestart()");
        // Registered again as the current activity, since another activity may have replaced it
        // while this one was stopped.
        VarComponent.setCurrentActivity(this);
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called here, so later getIntent() calls still return the launch intent.
        Log.d("选中的tab", currentTab + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult(), requestCode:" + requestCode + ", resultCode:" + resultCode + ", data:" + data);
        if (requestCode == 1235) {
            if (resultCode == RESULT_OK) {
                // A new empty bundle makes switchTab restart tab 0 even when it is already
                // current.
                selectTab(0, new Bundle());
            }
        } else if (requestCode == 1001) {
            // 通知信息页 互动红点提示跳转
            if (null != data) {
                final boolean isFromBulletin = data.getBooleanExtra("isShowHome", false);
                if (isFromBulletin) {
                    // Tab 1 opens only when the result asks for it through the "isShowHome" extra.
                    baseLayout.getTabHost().setSelected(1);
                }
            }
        }

        // 从修改页面成功返回后，下次onResume不刷新盖章列表
        refreshStampOnResume = !(requestCode == 10013 && resultCode == RESULT_OK && data != null);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 处理关于 Permission 的反馈
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After any permission result, storage write access is requested again with code 1000002
        // if it is still not granted.
        if (!PermissionUtil.hasPermission(NewDesktopActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            String storage[] = {
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            };
            PermissionUtil.requestPermissions(NewDesktopActivity.this, storage, 1000002);
        }
    }
}
