/*
 * Shows one user's profile page. It reads the target uid, name and head URL from the fragment
 * arguments, fills a ProfileModel from a local cache (own profile only) and from batched network
 * requests, then redraws the header, title bar, mount entrance and a one-page info pager from that
 * model. Network callbacks set flags such as hasRight, isBlockedOther and isNoPermission, and the
 * redraws go through updateErrorState, which picks one error screen or the content in a fixed
 * priority order on the main thread. onViewCreated builds its helpers on views found in initViews
 * during onCreateView, and registers broadcast receivers that onDestroy unregisters. Static start
 * methods build the argument bundle and route by uid to this screen or another one.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.obvadex.renren.android.lib.base.utils.T;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.ui.dialog.ConfirmDialog;
import com.meltavex.mobile.android.chat.CommonShareDialog;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.feed.activitys.PersonalFeedActivity;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.bean.LiveRoomMountBean;
import com.meltavex.mobile.android.live.dialog.MountDeatilsDialog;
import com.meltavex.mobile.android.live.fansgroup.FansGroupManager;
import com.meltavex.mobile.android.live.fansgroup.FansGroupManager$FansGroupCardInfo;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.profile.EmotionModel;
import com.meltavex.mobile.android.profile.LiveFloatingScreen;
import com.meltavex.mobile.android.profile.Profile2016MenuHelper;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileHeader.HeadLayoutPositionChangeHandler;
import com.meltavex.mobile.android.profile.ProfileHeader.OnProfileUserScrollChangedListener;
import com.meltavex.mobile.android.profile.ProfileHeader.OnPullDownActionUpListener;
import com.meltavex.mobile.android.profile.ProfileHeader.Profile2018TitleBarOperationHelper;
import com.meltavex.mobile.android.profile.ProfileHeader.ProfilePage2016HeaderManager;
import com.meltavex.mobile.android.profile.ProfileHeader.ProfileUserScrollView;
import com.meltavex.mobile.android.profile.ProfileHeader.TouchEventOfUserRelativeLayout;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.ProfileWatchHelper;
import com.meltavex.mobile.android.profile.SignatureInfo;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.BatchRunChain;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.setting.CommonSettingFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.NoScrollViewpager;
import com.meltavex.mobile.android.webview.LiveCarWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ProfileFragment2016 extends BaseFragment implements HeadLayoutPositionChangeHandler.TouchEventHandler, View.OnClickListener {
    /**
     * Action of the broadcast handled by signatureReceiver through signatureFilter; it is listened
     * for only on the user's own profile.
     */
    public static final String SIGNATURE_ACTION = "com.meltavex.android.mobile.profile.signature";
    /**
     * Action for specificIdReceiver, which registerReceivers registers only on the own profile.
     */
    public static  String PROFILE_SPECIFIC_ID_ACTION = "com.meltavex.android.mobile.profile.specificid.change";
    /**
     * Action for watchStatusReceiver, registered only when viewing another user; its
     * "watch_status" extra carries a RelationStatus.
     */
    public static String WATCH_STATUS_ACTION = "com.meltavex.android.mobile.profile.udpate.watch.status";
    /**
     * Comma-separated type codes passed unchanged as the last argument of the other-user profile
     * request in requestProfileData; the own-profile request does not send them.
     */
    public static final String FEED_TYPE_CODES = "102,103,104,107,110,501,502,601,701,709,1011,2003,2004,2005,2006,2008,2009,2012,2013,2015,2032,2035,2036,2038,8201,6002,4001,4002,4003,4004,4005,2055,2056,2057,2058,2060,2061,2062,2063,150,117,1411,505";
    /**
     * Set true in onCreate and false in onDestroy; it is a single static flag shared by every
     * instance of this fragment.
     */
    public static boolean isAlive;
    /**
     * Preference key for a counter that onCreate increments and onDestroy decrements, never going
     * below 0.
     */
    private final String tag = "profile_fragment_2016";
    public EmotionModel emotionModel = new EmotionModel();

    private FansGroupManager fansGroupManager = new FansGroupManager();
    private FansGroupManager$FansGroupCardInfo fansGroupCardInfo = new FansGroupManager$FansGroupCardInfo(fansGroupManager);
    /**
     * Taken from the "statistics" argument only when that value is a JsonObject; otherwise it
     * stays null.
     */
    private JsonObject statistics;
    public boolean isFirstLoad = true;

    /**
     * Root inflated in onCreateView. updateErrorState returns early while it is null, so a state
     * set before the view exists is only drawn by a later call.
     */
    public ViewGroup rootView;
    /**
     * 数据模型
     */
    public ProfileModel profileModel = new ProfileModel();
    /**
     * 签名
     */
    private SignatureInfo signatureInfo = new SignatureInfo();

    TouchEventOfUserRelativeLayout touchLayout;
    public ProfilePage2016HeaderManager headerManager;

    protected boolean isRefreshing = false;
    /**
     * 是否是自己
     */
    protected boolean isSelfProfile = false;
    /**
     * 分享
     */
    private BroadcastReceiver shareReceiver;
    /**
     * 签名
     */
    private BroadcastReceiver signatureReceiver;
    /**
     * Receivers are created in registerReceivers. The own profile gets signature, specific-id and
     * info-data receivers, any other profile gets watch-status and share receivers, and onDestroy
     * unregisters whichever are non-null.
     */
    private BroadcastReceiver watchStatusReceiver;
    private BroadcastReceiver specificIdReceiver;
    private BroadcastReceiver infoDataReceiver;
    /***********Live***********/
    private boolean showLiveTab = false; //进入主页是否定位到直播tab页面
    /***********Broadcast Action***********/
    protected IntentFilter signatureFilter = new IntentFilter(SIGNATURE_ACTION);


    RelativeLayout titleBarPi;
    /**
     * Set from blockCheckResponse when its result is 1, or through setBlockedByOther;
     * updateErrorState then shows the blocked-other text.
     */
    public boolean isBlockedOther = false;
    public boolean isNoPermission = false;//错误码20006时无权限查看
    LinearLayout infoShowView;
    private EmptyErrorView emptyErrorView;
    /**
     * Compared with DOUBLE_WATCH in updateErrorState: a viewer without hasRight still sees content
     * when the relation is DOUBLE_WATCH.
     */
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;
    ProfileUserScrollView scrollView;
    /**
     * Starts true. profileResponse clears it when it shows the floating screen, and from then on
     * onPause hides that screen and onResume shows it again.
     */
    private boolean isFloatingHidden = true;//是否全局悬浮窗隐藏


    protected RenrenConceptProgressDialog progressDialog;
    /**
     * Does nothing before onViewCreated creates progressDialog, and nothing while the dialog is
     * already showing, so a second call does not replace the first message.
     */
    public void showProgress(String msg) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    // ######### view pager
    private ArrayList<BaseFragment> fragments = new ArrayList<>(3);
    private RRFragmentAdapter pagerAdapter;
    private NoScrollViewpager viewPager;
    private int initialTab = 0;
    private int currentTab = 0;
    private boolean isPlay;
    private BaseFragment currentFragment = null;
    private ProfileInfoFragment infoFragment;

    /**
     * Mount entrance views. profileResponse shows the entrance only when the response has
     * liveCarInfo, and a click on it opens showMountDetails.
     */
    private View mountEntrance;
    private AutoAttachRecyclingImageView mountLogo;
    private TextView mountName;
    private AutoAttachRecyclingImageView extraImage;
    private View headerView;

    public Profile2016MenuHelper menuHelper;
    public String shareUrl;
    protected String minifeedTag;

    /**
     * 标题头部操作集合
     */
    public Profile2018TitleBarOperationHelper titleBarHelper;
    /**
     * 关注
     */
    public ProfileWatchHelper watchHelper;
    // 右上角“更多”菜单里的拉黑、举报、屏蔽等操作
    public Profile2016MenuHelper operationHelper;
    // 关注按钮的文字是否已按当前关系显示过
    public boolean watchStatusShown = false;
    // 对方是否拉黑了自己
    public boolean isBlacklistedBy = false;
    // 其他界面（如摄影师计划）改了资料后置为 true，回到本页时重新请求
    public static boolean needRefresh = false;
    /**
     * Shared instance from ProfileDataHelper.getInstance, set in onCreate and used to parse the
     * model from JSON and to save it.
     */
    protected ProfileDataHelper dataHelper;
    private BaseActivity activity;
    /**
     * Created in onCreate around a WeakReference to this fragment and handed out by getHandler for
     * the touch-event interface.
     */
    public HeadLayoutPositionChangeHandler headHandler;

    /**
     * Filled by the global layout listener in initViews on the first layout pass and 0 before it.
     * Being static, they are overwritten by whichever instance is measured last.
     */
    public static int layoutHeight;
    public static int headerHeight;
    /** Height of the tab pager at first layout, and how much of it the header can scroll away; pages size their content from these. */
    public static int viewPagerHeight;
    public static int viewPagerHeightOffset;

    /**
     * Called through the watch helper's relation listener. The header refresh is posted with
     * runOnUiThread and happens only when either flag is true, while the info page gets the lahei
     * flag on every call.
     */
    private void onRelationChanged(boolean lahei, boolean beiLaHei) {
        if (lahei || beiLaHei) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshHeaderLayout();
                }
            });
        }
        if (infoFragment != null) {
            infoFragment.setBlacklisted(lahei);
        }
    }

    private void refreshHeaderLayout() {

        if (headerManager != null) {
            headerManager.onPause();

        }
    }


    /**
     * 被对方拉黑后不能再看对方的主页
     */
    public void onBlacklistedByChanged(boolean blacklistedBy) {
        // Clearing blacklistedBy does not clear isNoPermission; within this class only the failed
        // branch of profileResponse sets it back to false.
        isBlacklistedBy = blacklistedBy;
        if (blacklistedBy) {
            isNoPermission = true;
        }
        updateErrorState();
    }

    public void showLoading(String message) {
        showProgressBar();
    }

    public void hideLoading() {
        dismissProgressBar();
    }

    /**
     * Picks exactly one screen state from the model and the flags, inside a runnable posted to the
     * application handler. A call that comes before onCreateView sets rootView is dropped, not
     * queued.
     */
    private void updateErrorState() {

        if (rootView == null) {
            return;
        }
        //方法有可能在非UI线程中被调用
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                dismissProgressBar();
                if (pullDownListener != null) {
                    pullDownListener.onRefreshComplete();
                }
                // Branches are tested in order and the first match wins. Example: with a network,
                // accountState 0, hasRight true, isNoPermission false and isBlockedOther true, the
                // first five tests fail and the blocked-other text is shown. With no network, the
                // no-network error is shown whatever the flags are.
                if (!Methods.checkNetwork(getActivity(), false)) {
                    emptyErrorView.showError(R.drawable.common_ic_wuwangluo, R.string.common_no_network);
                } else if (profileModel != null && profileModel.accountState == 6) {
                    emptyErrorView.showError(R.drawable.common_ic_yizhuxiao, R.string.profile_closure);

                    resetHeaderState();
                } else if (profileModel != null && profileModel.accountState == 7) {
                    emptyErrorView.showError(R.drawable.common_ic_yizhuxiao, R.string.profile_log_off);
                    resetHeaderState();
                }else if (profileModel != null && !profileModel.hasRight && relationStatus != RelationStatus.DOUBLE_WATCH) {

                    // No hasRight and no DOUBLE_WATCH relation: the header is reset, but unlike
                    // the neighbouring branches this one calls no showError on emptyErrorView.
                    resetHeaderState();
                } else if (isNoPermission) {
                    emptyErrorView.showError(R.drawable.common_ic_wuquanxian, R.string.profile_no_permission);
                    resetHeaderState();
                } else if (isBlockedOther) {
                    emptyErrorView.showErrorText(R.drawable.common_ic_wuquanxian, "您已拉黑对方，无法查看TA的主页");
                    resetHeaderState();
                } else {
                    showProfileContent();
                }
            }
        });


    }

    /**
     * Marks content hidden in the model before queueing the redraw, so the title bar and header
     * refresh from the new value. The redraw goes through activity, which onCreateView must
     * already have set.
     */
    public void resetHeaderState() {
        profileModel.contentVisible = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (titleBarHelper != null) {
                    titleBarHelper.refresh();
                }
                if (headerManager != null) {
                    headerManager.refresh();
                }
            }
        });
    }

    /**
     * updateErrorState completes a pull-down refresh on every path, error or content; this path
     * completes it again after the redraw.
     */
    public void showProfileContent() {
        // The flag is set before the redraw is posted, mirroring resetHeaderState.
        profileModel.contentVisible = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (titleBarHelper != null) {
                    titleBarHelper.refresh();
                }
                if (headerManager != null) {
                    headerManager.refresh();
                }
                if (pullDownListener != null) {
                    pullDownListener.onRefreshComplete();
                }
            }
        });
    }
    /**
     * Called from onViewCreated after titleBarHelper exists. It replaces menuHelper and builds
     * shareUrl from the uid known at that moment.
     */
    protected void initMenuAndUrl() {
        menuHelper = new Profile2016MenuHelper(activity, profileModel, isSelfProfile, this);
        // shareReceiver rebuilds this same string from profileModel.uid and compares its hashCode
        // with the "hash_code" extra, so both places must produce identical text.
        shareUrl = "http://page.example/" + profileModel.uid;
        minifeedTag = "profile_minifeed";

        if (isSelfProfile) {
            OpLog.create("He")
                    .setAction("Aa")
                    .commit();
        }
    }

    /**
     * @return 当前ProfileModel对象的hashCode值，为空时返回-1
     */
    public int profileHashCode() {
        return profileModel == null ? -1 : profileModel.hashCode();
    }


    public void dismissProgress() {
        // The dismissal is posted to the main thread, so network callbacks can call this. It does
        // nothing if the dialog was never created or is not showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    private static final String HEAD_URL_PROFILE = "head_url";


    /**
     * Created in initPullDownListener; updateErrorState and showProfileContent call
     * onRefreshComplete on it when it is non-null.
     */
    public OnPullDownActionUpListener pullDownListener;

    /**
     * 下拉刷新接口
     */
    public void initPullDownListener() {
        // isRefreshing goes back to false only in onRefreshComplete, which updateErrorState calls
        // on every outcome.
        pullDownListener = new OnPullDownActionUpListener() {
            /**
             * 刷新网络请求完成，隐藏下拉刷新动画
             */
            @Override
            public void onRefreshComplete() {
                if (titleBarHelper != null) {
                    titleBarHelper.hideLoading();
                }
                isRefreshing = false;
            }

            /**
             * 置刷新标志位，防止多次加载导致的并发数据改变
             */
            @Override
            public void onPullDownRefresh() {
                if (isRefreshing) {
                    return;
                }
                isRefreshing = true;
                if (titleBarHelper != null) {
                    titleBarHelper.showLoading();
                }

                // A pull reloads the relation as well as the profile. watchHelper is null until
                // setupWatchHelper runs, and until then only the profile is requested.
                if (watchHelper != null) {
                    watchHelper.loadRelation();
                }
                requestProfileData();

            }
        };

        // headerManager exists only after onViewCreated creates it; while it is null the listener
        // is kept in the field but not attached to the header.
        if (headerManager != null) {
            headerManager.setPullDownActionUpListener(pullDownListener);
        }
    }


    /**
     * Looks up views from rootView, so it must run after inflation in onCreateView. headerManager,
     * the title bar helper and the pager built later in onViewCreated depend on the views stored
     * here.
     */
    public void initViews() {
        touchLayout = rootView.findViewById(R.id.frames);
        // Swipe-to-close, matching the back key in onKeyDown. With a non-empty userName it returns
        // the name to the caller under "user_new_name" and finishes the activity; with an empty
        // name the swipe is ignored.
        touchLayout.setOnSlideListener(new TouchEventOfUserRelativeLayout.OnSlideListener() {
            @Override
            public void onSlide() {
                if (!TextUtils.isEmpty(profileModel.userName)) {
                    Intent intent = new Intent();
                    intent.putExtra("user_new_name", profileModel.userName);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }

            }
        });
        // Measures once: the listener removes itself on its first call, so later layout changes do
        // not update the static heights.
        touchLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        layoutHeight = touchLayout.getHeight();
                        headerHeight = headerView.getHeight();
                        if (viewPager != null) {
                            viewPagerHeight = viewPager.getHeight();
                            // The header can scroll away at most the pager's own height. Example:
                            // a 600 px header with a 1500 px pager gives an offset of 600, and a
                            // 600 px header with a 400 px pager gives 400.
                            viewPagerHeightOffset = Math.min(headerHeight, viewPagerHeight);
                        }
                        // removeOnGlobalLayoutListener exists from API 16 on; older releases only
                        // have removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= 16) {
                            touchLayout.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            touchLayout.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                    }
                });
        titleBarPi = rootView.findViewById(R.id.title_bar_pi);
        scrollView = rootView.findViewById(R.id.scrollView_outer);
        // Each scroll reads the header's current screen Y from headerManager and passes it to the
        // title bar as alpha. Nothing happens until both helpers exist.
        scrollView.setOnScrollChangedListener(new OnProfileUserScrollChangedListener() {
            @Override
            public void onScrollChanged(ProfileUserScrollView scrollView, int l, int t, int oldl, int oldt) {
                if (headerManager != null) {
                    int alpha = headerManager.getHeaderScreenY();
                    if (titleBarHelper != null) {
                    titleBarHelper.onScrollChanged(alpha);
                    }
                }
            }
        });
        headerView = rootView.findViewById(R.id.profile_header);

        // Runs once, before the first draw, when the header has its measured height, and hands
        // that height to scrollView. Returning true lets the draw go ahead.
        headerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                headerView.getViewTreeObserver().removeOnPreDrawListener(this);
                scrollView.setDefaultHeadViewheight(headerView.getHeight());
                return true;
            }
        });

        infoShowView = rootView.findViewById(R.id.info_show_view);

        // Error screens are drawn into infoShowView. activity is needed here, and onCreateView
        // sets it just before calling initViews.
        emptyErrorView = new EmptyErrorView(activity, infoShowView);

        mountLogo = rootView.findViewById(R.id.user_group_mount_logo);
        mountName = rootView.findViewById(R.id.user_group_mount_name);
        mountEntrance = rootView.findViewById(R.id.user_group_mount_entrance);
        // Clicks go to onClick, which opens showMountDetails for this view id.
        mountEntrance.setOnClickListener(this);

        // The global layout listener added above reads viewPager only when the layout pass runs,
        // by which time this lookup has filled it.
        viewPager = rootView.findViewById(R.id.view_pager);
    }


    /**
     * Id of the mount shown on the entrance, set from liveCarInfo in profileResponse; it holds 0
     * until such a response arrives.
     */
    private long liveCarId;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_group_mount_entrance) {
            showMountDetails();
        }
    }

    /**
     * Fetches the details of the mount in liveCarId for the logged-in user and builds a
     * LiveRoomMountBean from the response plus the profile's name and large head URL. It then
     * shows the details dialog on the main thread. A failed or error response ends the flow with
     * nothing shown.
     */
    private void showMountDetails() {
        ServiceProvider.getLiveCarDetail(Variables.user_id, liveCarId, new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                // The cast comes before the error check; Methods.noError decides whether any of
                // the rest runs.
                JsonObject ob = (JsonObject) obj;
                if (!Methods.noError(req, ob)) {

                    return;
                }
                LiveRoomMountBean bean = new LiveRoomMountBean();
                bean.mountName = ob.getString("name");
                bean.mountShowUrl = ob.getString("showUrl");
                bean.mountShowGif = ob.getString("showGif");
                bean.mountDesc = ob.getString("description");
                bean.buttonText = ob.getString("buttonText");
                bean.mountActivityText = ob.getString("activityText");
                bean.mountSpeedPercent = (int) ob.getNum("speedPercent");
                bean.hasCar = ob.getBool("hasCar");
                bean.mountType = (int) ob.getNum("type");
                bean.mountTokenCount = (int) ob.getNum("tokenCount");
                bean.mountId = liveCarId;
                bean.userName = profileModel.userName;
                bean.headUrl = profileModel.largeUrl;
                ProfileFragment2016.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MountDeatilsDialog dialog = MountDeatilsDialog.show3(getActivity(), bean);
                        dialog.setButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A mount whose type is not 1 sends the user to a web shop page.
                                // Type 1 opens a confirm dialog whose message includes the token
                                // price.
                                if (bean.mountType != 1) {
                                    dialog.dismiss();
                                    LiveCarWebViewFragment.show(activity, "http://livevip.example/car/carshop", "我的碎片", null,
                                            true, 1);
                                } else {
                                    ConfirmDialog dialog2 = new ConfirmDialog(getActivity());
                                    String msg = null;
                                    // The confirm text is built from hasCar, the token count and
                                    // the mount name; only the wording differs between the two
                                    // cases.
                                    if (bean.hasCar) {
                                        msg = "花费" + bean.mountTokenCount + "果即可获得" + bean.mountName + "哦~";
                                    } else {
                                        msg = "花费" + bean.mountTokenCount + "果即可" + bean.mountName + "续费哦~";
                                    }
                                    dialog2.setMessage(msg)
                                            .setCancelText("我再想想").setConfirmText("马上续费")
                                            .setConfirmListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog2.dismiss();
                                                    // The nested callbacks keep the details dialog and
                                                    // bean from the enclosing scopes. The purchase
                                                    // result code then picks a toast on the main thread.
                                                    ServiceProvider.buyLiveCar(Variables.user_id, bean.mountId,
                                                            false, new INetResponse() {
                                                                @Override
                                                                public void response(INetRequest req, JsonValue obj, Throwable error) {
                                                                    JsonObject ob = (JsonObject) obj;
                                                                    if (!Methods.noError(req, ob)) {

                                                                        return;
                                                                    }
                                                                    int type = (int) ob.getNum("result");
                                                                    ProfileFragment2016.this.runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // Codes 0 and 4 close the details dialog and report
                                                                            // success. Codes 1 and 5 only show a toast. Code 2
                                                                            // shows a toast and opens the recharge screen. Any
                                                                            // other code does nothing and leaves the dialog
                                                                            // open.
                                                                            switch (type) {
                                                                                case 0:
                                                                                case 4:
                                                                                    dialog.dismiss();
                                                                                    T.show("购买成功");
                                                                                    break;
                                                                                case 1:
                                                                                    T.show("该坐骑已下架");
                                                                                    break;
                                                                                case 5:
                                                                                    T.show("点击频率过快，请重试");
                                                                                    break;
                                                                                case 2:
                                                                                    T.show("果不够，请先充值");
                                                                                    TokenMoneyRechargeActivity.Companion.start(activity);
                                                                                    break;
                                                                                default:
                                                                                    break;
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            });
                                                }
                                            }).show();
                                }
                            }
                        });
                    }
                });
            }
        }, false);

    }


    @Override
    public HeadLayoutPositionChangeHandler getHandler() {
        return headHandler;
    }


    /**
     * The launch arguments are read into the model before the uid is compared with the logged-in
     * user, because isSelfProfile depends on that uid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAlive = true;
        SharedPrefHelper.putInt(tag, SharedPrefHelper.getInt(tag) + 1);
        headHandler = new HeadLayoutPositionChangeHandler(new WeakReference<>(
                this));

        if (args != null) {

            profileModel.uid = args.getLong("uid");
            profileModel.userName = args.getString("name");
            this.isPlay = args.getBoolean("isPlay");
            String headUrl = args.getString(HEAD_URL_PROFILE);
            // A missing head URL becomes an empty string, so later reads of headUrl do not see
            // null.
            profileModel.headUrl = headUrl == null ? "" : headUrl;

            final Serializable serializable = args.getSerializable("statistics");
            if (serializable instanceof JsonObject) {
                statistics = (JsonObject) serializable;
            }
            showLiveTab = args.getBoolean("is_select_live_tab");
        }
        // 是否是自己
        isSelfProfile = Variables.user_id == profileModel.uid;
        if (isSelfProfile) {
            OpLog.create("He")
                    .setAction("Aa")
                    .commit();
        }
        // 数据层对象
        dataHelper = ProfileDataHelper.getInstance();
    }

    /**
     * Inflates the layout, keeps the host activity in activity and runs initViews. Everything set
     * up in onViewCreated relies on the fields filled here.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(
                R.layout.profile_user_2018, container);

        initProgressBar(rootView);
        activity = ProfileFragment2016.this.getActivity();
        initViews();
        return rootView;
    }


    /**
     * Unregisters each receiver that registerReceivers created and nulls it, then cancels any
     * cache task before handing on to the base class.
     */
    @Override
    public void onDestroy() {
        isAlive = false;
        if (SharedPrefHelper.getInt(tag) != 0) {
            SharedPrefHelper.putInt(tag, SharedPrefHelper.getInt(tag) - 1);
        }

        // Receivers were registered on activity, so they can only be unregistered through it.
        // activity is null only when onCreateView never ran, and in that case onViewCreated never
        // registered any receiver.
        if (activity != null) {


            if (signatureReceiver != null) {
                activity.unregisterReceiver(signatureReceiver);
                signatureReceiver = null;
            }

            if (specificIdReceiver != null) {
                activity.unregisterReceiver(specificIdReceiver);
                specificIdReceiver = null;
            }


            if (watchStatusReceiver != null) {
                activity.unregisterReceiver(watchStatusReceiver);
                watchStatusReceiver = null;
            }


            if (shareReceiver != null) {
                activity.unregisterReceiver(shareReceiver);
                shareReceiver = null;
            }


            if (infoDataReceiver != null) {
                activity.unregisterReceiver(infoDataReceiver);
                infoDataReceiver = null;
            }


        }
        clear();
        // cancel(true) marks the task cancelled, and AsyncTask then skips onPostExecute, so this
        // path starts no network request after destruction.
        cancelCacheTask();

        super.onDestroy();
    }


    /**
     * Opens with an empty name and an empty head URL; every start variant ends in launch.
     */
    public static void start(Context context, long userId) {
        String name = "";
        startWithName(context, name, userId);
    }

    /**
     * Routes by uid. Nothing happens for uid 0 or null args. Otherwise
     * Methods.shouldOpenUserFragment is asked first, then the logged-in user's own uid opens
     * PersonalFeedActivity, and any other uid opens this fragment in TerminalIAcitvity. Example:
     * the own uid with shouldOpenUserFragment false opens the feed screen, not this page.
     */
    private static void launch(Context context, long userId, Bundle args) {
        if (userId !=0 && args != null){
            if (Methods.shouldOpenUserFragment(userId)) {
                TerminalIAcitvity.show(context, UserFragment2.class, args);
            } else if (userId == Variables.user_id) {
                PersonalFeedActivity.show(context, userId);
            } else {
                TerminalIAcitvity.show(context, ProfileFragment2016.class, args);
            }
        }

    }


    public static void show(Context context, Bundle args) {
        startWithArgs(context, args);
    }

    public static void show(Context context, long userId) {
        start(context, userId);
    }

    public static void showProfile(Context context, long userId) {
        start(context, userId);
    }

    public static void startWithArgs(Context context, Bundle args) {
        // A null bundle gives uid 0, which launch ignores.
        launch(context, args != null ? args.getLong("uid") : 0, args);
    }

    public static void start(Context context, String name, long userID) {
        startWithName(context, name, userID);
    }

    public static void startWithName(Context context, String name, long userID) {
        String headUrl = "";
        startWithHead(context, name, userID, headUrl);
    }

    public static void startWithHead(Context context, String name, long userId, String headUrl) {
        launch(context, userId, buildArgs(userId, name, headUrl));
    }


    public static void startWithShareCard(Context context, String name, long userId, String headUrl, int isShowShareCardMengCeng) {
        startWithHead(context, name, userId, headUrl);
    }

    /**
     * Adds the boolean under "isShowShareCardMengCeng" to the standard arguments before launching.
     */
    public static void startWithShareCardFlag(Context context, String name, long userId, String headUrl, boolean isShowShareCardMengCeng) {
        Bundle args = buildArgs(userId, name, headUrl);
        args.putBoolean("isShowShareCardMengCeng", isShowShareCardMengCeng);
        launch(context, userId, args);
    }

    /**
     * These keys must match what onCreate reads: "uid", "name" and the value of HEAD_URL_PROFILE.
     */
    private static Bundle buildArgs(long userId, String userName, String headUrl) {
        Bundle args = new Bundle();
        args.putLong("uid", userId);
        args.putString("name", userName);
        args.putString("head_url", headUrl);
        return args;
    }

    /**
     * Back with a known userName returns the name to the caller, as the swipe in initViews does,
     * and consumes the key. With an empty name the base class handles back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(profileModel.userName)) {
                Intent intent = new Intent();
                intent.putExtra("user_new_name", profileModel.userName);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();

                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static boolean isCreated = false;

    /**
     * Hides the floating screen only after profileResponse has shown it once.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (!isFloatingHidden) {
            LiveFloatingScreen.INSTANCE.hideFloatingScreen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is static, so a change flagged by another screen is picked up by the next
        // instance to resume. It is cleared before the request, so one flag triggers one reload.
        if (needRefresh) {
            needRefresh = false;
            requestProfileData();
        }

        if (CommonSettingFragment.cacheCleared) {
            CommonSettingFragment.cacheCleared = false;
        }
        // Shows the floating screen again with the model's current floatingScreenInfo.
        if (!isFloatingHidden) {
            LiveFloatingScreen.INSTANCE.showFloatingScreen(getActivity(), profileModel.floatingScreenInfo);
        }

    }

    private void cancelCacheTask() {
        if (cacheTask != null) {
            cacheTask.cancel(true);
            cacheTask = null;
        }
    }

    /**
     * Cached JSON for one uid; GetProfileCacheTask fills all six fields, but onPostExecute reads
     * only profileJson.
     */
    private class CacheHolder {
        public JsonObject userInfoJson;
        public JsonObject profileJson;
        public JsonObject vipJson;
        public JsonObject guardJson;
        public JsonObject liveInfoJson;

        public JsonObject relationJson;
    }

    /**
     * Reads the cached JSON off the main thread. onPostExecute then runs on the main thread, fills
     * the model from the cached profile and starts the network request.
     */
    private class GetProfileCacheTask extends AsyncTask<Long, Void, CacheHolder> {

        protected CacheHolder doInBackground(Long... params) {
                // An early cancel skips all file reads, and the second check after the reads drops
                // the results of a task cancelled in the meantime.
                if (isCancelled()) {
                    return null;
                }

                CacheHolder holder = new CacheHolder();
                try {
                    String uid = String.valueOf(params[0]);
                    holder.userInfoJson =
                            (JsonObject) JasonFileUtil.readCache(JasonFileUtil.JASONCACHETYPE.USER_INFO, uid);
                    holder.relationJson =
                            (JsonObject) JasonFileUtil.readCache(JasonFileUtil.JASONCACHETYPE.RELATION, uid);
                    holder.profileJson =
                            (JsonObject) JasonFileUtil.readCache(JasonFileUtil.JASONCACHETYPE.PROFILE, uid);
                    holder.liveInfoJson =
                            (JsonObject) JasonFileUtil.readCache(JasonFileUtil.JASONCACHETYPE.LIVE_INFO, uid);
                    holder.guardJson =
                            (JsonObject) JasonFileUtil.readCache(JasonFileUtil.JASONCACHETYPE.GUARD, uid);
                    holder.vipJson =
                            (JsonObject) JasonFileUtil.readCache(JasonFileUtil.JASONCACHETYPE.VIP, uid);
                    if (isCancelled()) {
                        return null;
                    }
                } catch (Exception e) {

                    // Any failure while reading or casting returns null, which onPostExecute
                    // treats the same as having no cache.
                    return null;
                }

                return holder;
            }

        protected void onPostExecute(final CacheHolder holder) {

            // Only the cached profile JSON is used here, although the local is named after user
            // info; null covers both a failed read and a missing cache.
            JsonObject userInfoJson = holder == null ? null : holder.profileJson;
            if (userInfoJson == null) {
                // Both branches act only for the own profile; for other users this task does
                // nothing, and setupWatchHelper requests their data directly.
                if (isSelfProfile) {
                    requestProfileData();
                }
            } else {
                if (isSelfProfile) {
                    // 直接使用缓存数据填充Model
                    dataHelper.parseProfileModel(userInfoJson, profileModel);
                    // The logged-in user's stored head URL replaces the cached one when it is
                    // non-empty.
                    if (!TextUtils.isEmpty(Variables.head_url)) {
                        profileModel.headUrl = Variables.head_url;
                    }
                    refreshState();
                    // The cached data is drawn first through refreshState, then the network
                    // request replaces it when profileResponse arrives.
                    requestProfileData();
                }
            }

        }
    }

    private GetProfileCacheTask cacheTask;
    private boolean isDataRequested = false;

    /**
     * 获取Profile
     */
    public void requestProfileData() {

        // Set here if this runs before onCreate has assigned the shared instance.
        if (dataHelper == null) {
            dataHelper = ProfileDataHelper.getInstance();
        }
        /** 网络请求 */
        if (profileModel.uid == Variables.user_id) {
            // The own profile needs only one request; the permission and block checks apply only
            // to other users.
            BatchRunChain.create()
                    .add(ServiceProvider.getSelfProfileInfo(profileModel.uid, 1152921504606846975L, profileResponse, true, 1, null))
                    .execute();
        } else {
            // Three requests run as one batch, each with its own callback. blockCheckResponse and
            // profileResponse each redraw through updateErrorState. permissionResponse only
            // updates the model and the title bar, so its hasRight takes effect at the next
            // redraw.
            BatchRunChain.create()
                    .add(ServiceProvider.getProfileRight(profileModel.uid, permissionResponse, true))
                    .add(ServiceProvider.checkBlackList(true, blockCheckResponse, profileModel.uid))
                    .add(ServiceProvider.getUserProfileInfo(profileModel.uid, 1152921504606846975L, profileResponse, true, 1, null, false, FEED_TYPE_CODES))
                    .execute();
        }
    }

    private INetResponse permissionResponse = new INetResponse() {
        @Override
        public void response(INetRequest req, JsonValue obj, Throwable error) {
            if (obj instanceof JsonObject) {
                JsonObject ob = (JsonObject) obj;
                if (Methods.noError(req, ob, false)) {
                    if (profileModel != null) {
                        // The right is granted only when has_right equals 99; any other value
                        // clears it.
                        profileModel.hasRight = ob.getNum("has_right") == 99;
                        // The uid is overwritten with the one the server returns.
                        profileModel.uid = ob.getNum("user_id");
                    }
                    if (titleBarHelper != null) {
                        titleBarHelper.setHasRight(ob.getNum("has_right") == 99);
                    }
                }
            }
        }
    };
    INetResponse blockCheckResponse = new INetResponse() {
        @Override
        public void response(INetRequest req, JsonValue obj, Throwable error) {
            if (obj instanceof JsonObject) {

                JsonObject ob = (JsonObject) obj;

                Methods.logInfo("HttpProviderWrapper", ob.toJsonString());
                if (Methods.noError(req, ob)) {
                    // Any result other than 1 clears the flag, so a later unblock is picked up on
                    // the next check.
                    isBlockedOther = ob.getNum("result") == 1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshState();
                        }
                    });

                }
            }
        }
    };


    /**
     * Sets the flag without redrawing; the next updateErrorState call shows the result.
     */
    public void setBlockedByOther(boolean isLaHei) {
        isBlockedOther = isLaHei;
    }

    /**
     * Unlike setBlockedByOther, this redraws at once, because the DOUBLE_WATCH test in
     * updateErrorState depends on the relation.
     */
    public void setRelationStatus(RelationStatus statu) {
        relationStatus = statu;
        updateErrorState();

    }

    public void refreshState() {
        updateErrorState();
    }


    /**
     * 个人档主请求
     */
    private INetResponse profileResponse = new INetResponse() {
        // Called through runOnUiThread. infoFragment is created by setupViewPager, which
        // onViewCreated runs before setupWatchHelper starts any request.
        private void updateInfoCell() {
            infoFragment.setProfileModel(profileModel);
        }

        @Override
        public void response(final INetRequest req, final JsonValue obj, Throwable error) {
            final JsonObject result = (JsonObject) obj;
            // On failure the model keeps its earlier data and only the permission flag is
            // recomputed: error code 20006 sets it, any other error clears it, and then the error
            // state is redrawn.
            if (!Methods.noError(req, result, false)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isNoPermission = false;
                        if (result.getNum("error_code") == 20006) {
                            isNoPermission = true;
                        }
                        refreshState();
                    }
                });
            } else {
                // The parsed model is stored back in the field and handed to headerManager, so the
                // header draws from the new data.
                profileModel = dataHelper.parseProfileModel(result, profileModel);
                if (headerManager != null) {
                    headerManager.setProfileModel(profileModel);
                }

                /**
                 *  设置livevip Logo
                 */
                parseLiveVipInfo(result);
                // VIP and nobility fields are read from the same response into the model before
                // the redraw below, so that redraw already shows them.
                parseNobilityInfo(result);
                //更新InfoFragment的内容
                runOnUiThread(() -> updateInfoCell());
                refreshState();
                if (isSelfProfile) {
                    // Only the own profile is cached, under PROFILE for its uid;
                    // GetProfileCacheTask reads it back the next time the own profile opens.
                    JasonFileUtil.saveCache(JasonFileUtil.JASONCACHETYPE.PROFILE, String.valueOf(profileModel.uid), result);
                }
                // The floating screen is shown only when none is visible and no live room is
                // current. Showing it also turns on the hide and re-show in onPause and onResume.
                if (!LiveFloatingScreen.INSTANCE.fSViewIsShow() && Variables.currentLiveRoomId == 0L) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isFloatingHidden = false;
                            LiveFloatingScreen.INSTANCE.showFloatingScreen(getActivity(), profileModel.floatingScreenInfo);
                        }
                    });
                }
                // With liveCarInfo present, the entrance gets its gif, name and id and becomes
                // visible. Without it the entrance is hidden, so a profile that no longer has a
                // mount loses the entrance on the next refresh.
                JsonObject jsonObject = result.getJsonObject("liveCarInfo");
                if (jsonObject != null) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadOptions option = new LoadOptions();
                            option.stubImage = R.drawable.mount_defult_90;
                            mountLogo.loadImage(jsonObject.getString("littleGif"), option, null);
                            mountName.setText(jsonObject.getString("name"));
                            liveCarId = jsonObject.getNum("id");
                            mountEntrance.setVisibility(View.VISIBLE);
                            mountName.setVisibility(View.GONE);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mountEntrance.setVisibility(View.GONE);
                        }
                    });
                }

            }


        }


    };


    /**
     * Only the first entry of liveVipInfoList is used; an absent or empty list leaves the VIP
     * fields unchanged.
     */
    private void parseLiveVipInfo(JsonObject result) {
        JsonArray infoList = result.getJsonArray("liveVipInfoList");
        JsonObject vipInfo = null;
        if (infoList != null && infoList.size() > 0) {
            vipInfo = (JsonObject) infoList.get(0);
        }
        if (vipInfo == null) {
            return;
        }
        profileModel.liveVipState = (int) vipInfo.getNum("liveVipState");
        profileModel.liveVipLogo = vipInfo.getString("liveVipTabLogo");
        // newLogo, when present, replaces the tab logo. Example: liveVipTabLogo "a" with newLogo
        // "b" leaves liveVipLogo as "b".
        if (vipInfo.containsKey("newLogo")) {
            profileModel.liveVipLogo = vipInfo.getString("newLogo");
        }
    }


    /**
     * 解析达人标识和星球贵族标识
     */
    private void parseNobilityInfo(JsonObject result) {
        // Each part is read only when its key is present and its object is non-null; absent parts
        // leave the earlier values in the model.
        JsonObject nobilityAndSaleResponse = result.getJsonObject("nobilityAndSaleResponse");
        if (nobilityAndSaleResponse != null && nobilityAndSaleResponse.size() > 0) {
            if (nobilityAndSaleResponse.containsKey("planetNobilityUserInfo")) {
                JsonObject planetNobilityUserInfo = nobilityAndSaleResponse.getJsonObject("planetNobilityUserInfo");
                if (planetNobilityUserInfo != null) {
                    profileModel.nobilityType = (int) planetNobilityUserInfo.getNum("type");
                    profileModel.nobilityLogo = planetNobilityUserInfo.getString("logo");
                }
            }
            if (nobilityAndSaleResponse.containsKey("salesmanInfo")) {
                JsonObject salesmanInfo = nobilityAndSaleResponse.getJsonObject("salesmanInfo");
                if (salesmanInfo != null) {
                    profileModel.salesmanType = (int) salesmanInfo.getNum("type");
                    profileModel.salesmanLogoUrl = salesmanInfo.getString("logoUrl");
                    profileModel.salesmanDescriptionUrl = salesmanInfo.getString("descriptionUrl");
                }
            }
        }
    }


    /**
     * 关注助手
     */
    private void setupWatchHelper() {
        // Needs titleBarHelper, whose mainPrivacy is passed in and which becomes the watch
        // listener, so this must run after onViewCreated creates the title bar helper.
        watchHelper = new ProfileWatchHelper(titleBarHelper.mainPrivacy, getActivity(), profileModel.uid);
        watchHelper.setWatchListener(titleBarHelper);
        // Relation changes from the helper go to onRelationChanged, which refreshes the header and
        // the info page.
        watchHelper.setRelationListener((lahei, beiLaHei) -> onRelationChanged(lahei, beiLaHei));

        // The own profile starts from the cache and lets GetProfileCacheTask issue the network
        // request. Any earlier task is cancelled first, so only one can deliver a result.
        if (isSelfProfile) {
            if (cacheTask != null) {
                cacheTask.cancel(true);
                cacheTask = null;
            }

            cacheTask = new GetProfileCacheTask();
            cacheTask.execute(profileModel.uid);

        } else {
            // Other users skip the cache: the relation and the profile are requested together.
            watchHelper.loadRelation();
            requestProfileData();
        }
    }


    /**
     * 业务入口
     */
    private void setupViewPager(boolean isContainLiveFeeds) {

        // The pager holds only the info page, and each call adds a new instance to fragments.
        infoFragment = new ProfileInfoFragment(viewPager);
        fragments.add(infoFragment);
        // initialTab is clamped to 0 or 1, and then isPlay forces it to 1. Example: an initialTab
        // of 3 becomes 0, and with isPlay true it ends as 1.
        if (initialTab < 0 || initialTab > 1) {
            initialTab = 0;
        }
        if (isPlay) {
            initialTab = 1;
        }
        // Tab state is updated before the adapter exists, so for another user's profile on tab 0,
        // currentFragment points at infoFragment from the start.
        onTabSelected(initialTab);
        pagerAdapter = new RRFragmentAdapter(getActivity(), null) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public BaseFragment getFragment(int position) {
                // Each page is handed out with its own title bar turned off.
                fragments.get(position).titleBarEnable = false;
                return fragments.get(position);
            }

        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initialTab);
        // The offscreen limit equals the page count, so every page stays alive while switching.
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The modulo keeps the position inside the adapter's range before it reaches
                // onTabSelected.
                position = position % (pagerAdapter.getCount());
                onTabSelected(position);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
    }


    /**
     * Records the tab. For another user's profile, choosing tab 0 makes the info page current;
     * other tabs leave currentFragment unchanged.
     */
    public void onTabSelected(int pos) {
        if (currentTab != pos) {
            currentTab = pos;
        }
        /*
         * 切到infoFragment时设置当前的currentFragment
         **/
        if (pos == 0 && !isSelfProfile && currentFragment != infoFragment) {
            currentFragment = infoFragment;
        }
    }


    /**
     * Builds the helpers in dependency order. The header manager uses the views from initViews,
     * and the pull-down listener attaches to that manager. The pager creates infoFragment, which
     * profileResponse uses. The watch helper needs titleBarHelper and starts loading. The progress
     * dialog and the receivers come last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        showTitleBar(false);
        initProgressBar(rootView);

        headerManager = new ProfilePage2016HeaderManager(touchLayout, profileModel);


        titleBarHelper = new Profile2018TitleBarOperationHelper(profileModel, rootView, this);
        operationHelper = new Profile2016MenuHelper(getActivity(), profileModel, isSelfProfile, this);

        initMenuAndUrl();

        initPullDownListener();

        setupViewPager(true);

        setupWatchHelper();

        progressDialog = new RenrenConceptProgressDialog(activity);

        registerReceivers();
    }


    /**
     * Chooses receivers by isSelfProfile, which onCreate fixed. All are registered on activity as
     * not exported, so only broadcasts from this app reach them, and onDestroy unregisters them.
     */
    private void registerReceivers() {
        if (isSelfProfile) {
            //注册广播接口，修改签名
            signatureReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only a signature update for this profile's uid is applied; a missing uid
                    // extra reads as -1 and so matches no profile uid other than -1.
                    long uid = intent.getLongExtra("uid", -1);
                    String content = intent.getStringExtra("content");

                    if (profileModel != null && uid == profileModel.uid) {
                        if (signatureInfo == null) {
                            signatureInfo = new SignatureInfo();
                        }
                        signatureInfo.content = content;
                        if (profileModel != null) {
                            // The signature text is rebuilt from signatureInfo, applied to the
                            // model and saved through dataHelper.
                            profileModel.signature = signatureInfo.toString();
                            profileModel.updateSignatureInfo();
                            if (isSelfProfile) {
                                dataHelper.saveProfileModel(activity, profileModel);
                            }
                        }
                    }
                }
            };
            specificIdReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String specificId = intent.getStringExtra("specificId");
                    if (!TextUtils.isEmpty(specificId)) {

                    }
                }
            };
            infoDataReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Any info-data broadcast reloads the profile. Removing the sticky broadcast
                    // afterwards stops it from being delivered again to the next receiver
                    // registered for that action.
                    requestProfileData();
                    getActivity().removeStickyBroadcast(intent);
                }
            };
            ContextCompat.registerReceiver(activity, specificIdReceiver, new IntentFilter(PROFILE_SPECIFIC_ID_ACTION),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(activity, signatureReceiver, signatureFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(activity, infoDataReceiver, new IntentFilter("com.meltavex.android.mobile.profile.info.data"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            //接收关注状态的改变
            watchStatusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing status leaves everything unchanged. Otherwise the new relation
                    // updates the title bar's watch button and the error state, which depends on
                    // DOUBLE_WATCH.
                    RelationStatus status = (RelationStatus) intent.getExtras()
                            .getSerializable("watch_status");

                    if (status != null) {
                        relationStatus = status;
                        if (titleBarHelper != null) {
                            titleBarHelper.relationStatus = relationStatus;
                            titleBarHelper.updateWatchButton();
                        }
                        updateErrorState();
                    }
                }
            };
            ContextCompat.registerReceiver(activity, watchStatusReceiver, new IntentFilter(
                    WATCH_STATUS_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);

            shareReceiver =
                    new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Only share requests whose hash_code extra equals the hashCode of
                            // this profile's share URL are handled, so each open profile page
                            // reacts only to its own share. A missing extra reads as 0.
                            if (("http://page.example/" + profileModel.uid).hashCode() != intent.getIntExtra("hash_code", 0)) {
                                return;
                            }
                            MessageHistory message = (MessageHistory) intent.getSerializableExtra("feed_message");
                            CommonShareDialog dialog = new CommonShareDialog(activity);
                            String targetType = intent.getStringExtra("target_type");
                            // The target_type extra picks where the message goes; any other value
                            // shows no dialog.
                            if ("contacts".equals(targetType)) {
                                dialog.setDataFromContacts(message, (ArrayList) intent.getSerializableExtra("contact"));
                                dialog.show();
                            } else if ("room".equals(targetType)) {
                                dialog.setDataFromRoom(message, (Room) intent.getSerializableExtra("room"));
                                dialog.show();
                            } else if ("session".equals(targetType)) {
                                dialog.setDataFromSession(message, (Session) intent.getSerializableExtra("session"));
                                dialog.show();
                            }
                        }
                    };
            ContextCompat.registerReceiver(activity, shareReceiver, new IntentFilter("com.meltavex.mobile.android.INNERWEB_SHARE_TO_TALK_ACTION"),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }


}
