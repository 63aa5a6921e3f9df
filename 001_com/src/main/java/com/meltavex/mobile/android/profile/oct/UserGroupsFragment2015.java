/*
 * Shows the signed-in user's own profile hub: it inflates one layout, wires its entry rows to web
 * pages, fragments and activities through a single onClick switch, and keeps badge and balance
 * views in step with the server. onCreate copies the launch arguments into the shared profileModel
 * and registers two broadcast receivers, and onCreateView binds the views and inflates two
 * ViewStubs. Every onResume then starts the reward, token, car-list and profile-detail requests,
 * whose callbacks write fields and post view updates to the UI thread. A failed profile request
 * falls back to JSON cached by the last success, an app-config check gates ad loading, and a Timer
 * re-runs the sign-in check at the start of the next day.
 */
package com.meltavex.mobile.android.profile.oct;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.friends.MyRelationListFragment;
import com.meltavex.mobile.android.friends.NewFriendsFragment;
import com.meltavex.mobile.android.friends.PageContentFragment;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.car.listener.OnGetCarListSimpleListener;
import com.meltavex.mobile.android.live.car.model.LiveCarModel;
import com.meltavex.mobile.android.live.vip.LiveVipService;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.monitor.utils.SecureKit;
import com.meltavex.mobile.android.newuser.bean.SignInInfo;
import com.meltavex.mobile.android.newuser.listener.OnGetSignInInfoListener;
import com.meltavex.mobile.android.newuser.model.ISignInModelImpl;
import com.meltavex.mobile.android.newuser.view.NewUserSignInActivity;
import com.meltavex.mobile.android.profile.ProfileCompleteFragment;
import com.meltavex.mobile.android.profile.ProfileDataHelper;
import com.meltavex.mobile.android.profile.ProfileHeaderLayout;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.ProfileLiveFragment;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.ProfilePhotoWallUtil;
import com.meltavex.mobile.android.profile.ProfileReceivePrivateGiftFragment;
import com.meltavex.mobile.android.profile.ProfileSubFragment;
import com.meltavex.mobile.android.profile.ProfileViewStubUtils;
import com.meltavex.mobile.android.profile.activitys.SettingActivity;
import com.meltavex.mobile.android.profile.info.ProfileInfoFragment;
import com.meltavex.mobile.android.profile.livesubscribe.LiveSubscribeFragment;
import com.meltavex.mobile.android.profile.livesubscribe.LiveSubscribeUtils;
import com.meltavex.mobile.android.profile.model.ProfileAdInfo;
import com.meltavex.mobile.android.profile.model.ProfileVisitor;
import com.meltavex.mobile.android.reward.MyWalletFragment;
import com.meltavex.mobile.android.reward.RewardUtils;
import com.meltavex.mobile.android.reward.like.RewardLikeFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.setting.ThemeMarketFragment;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.JasonFileUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.utils.VerticalImageSpan;
import com.meltavex.mobile.android.view.MarqueeTextView;
import com.meltavex.mobile.android.view.SelectorImageView;
import com.meltavex.mobile.android.webview.AppWebViewFragment;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.webview.CommonWebViewActivity;
import com.meltavex.mobile.android.webview.GiftTicketWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.TimeUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Acts as the click listener for most rows set up in onCreateView, initChargeViews, initViews and
 * showPublishPreviewHint, so a new clickable row needs both setOnClickListener(this) and a case in
 * onClick. The title-bar and theme callbacks have empty bodies; the background colour is applied
 * once through ThemeManager.setThemeAttr when the view is built.
 */
public class UserGroupsFragment2015 extends BaseFragment implements View.OnClickListener, ITitleBar, ThemeManager.IThemeReFreshListener {
    private static final int SOURCE_ID = 2001504;
    private static final int ACTIVITY_ID = 1200104;
    private TextView renrenguoText;
    private TextView earningText;
    private Activity activity;
    private View chargeRootView = null;
    private LinearLayout shangJinLayout;
    /**
     * Single model shared by all requests and click handlers: onCreate seeds uid, name and head
     * URL from the arguments, and each profile response or cached JSON overwrites it through
     * ProfileDataHelper.parseProfile. onClick passes it as the "model" extra, so what it holds
     * reflects whichever response arrived last.
     */
    protected ProfileModel profileModel = new ProfileModel();
    private boolean isFriend = false;
    private Bundle arguments;
    private TextView nameText;
    private View personalDataIncompleteLayout;
    /**
     * Copied from the "from" argument in onCreate; stays the empty string when no arguments were
     * passed.
     */
    private String fromSource = "";
    private boolean hasFlag = false;
    private boolean unusedFlag;
    private static final String LOG_TAG = "UserGroupsFragment2015";
    private ImageView relationsIcon;
    private TextView relationsText;
    private RelativeLayout renrenStickLayout;
    private String unusedText;
    private String unusedText2;
    private String unusedText3;
    private String unusedText4;
    private String unusedText5;
    private ViewGroup rootView;
    private TextView liveSubscribePre;
    private TextView liveSubscribeTime;
    private View liveSubscribeLayout;
    private View liveSubscribeContentLayout;
    private MarqueeTextView liveSubscribeContent;
    private AutoAttachRecyclingImageView vipView;
    private LinearLayout discountNearbyLayout;
    private LinearLayout themeMarketLayout;
    private long currentUserId;
    private int hasNewGift;
    private LinearLayout editStatusLayout;
    private LinearLayout rechargeLayout;
    private RelativeLayout photoNameLayout;
    private LayoutInflater layoutInflater;
    private RelativeLayout askVjLayout;
    private RelativeLayout privateGiftLayout;
    private RelativeLayout myZanLayout;
    private LinearLayout renrenVipLayout;
    private LinearLayout messageSettingLayout;
    private LinearLayout emoticonMarketLayout;
    private LinearLayout coinLayout;
    /**
     * Lets the first onResume skip checkAdBan, leaving that first check to onEnterAnimationEnd;
     * each later resume repeats the check so ads can reload when the user comes back.
     */
    private boolean isFirstResume = true;
    private TextView myZanNum;
    private LinearLayout messageLayout;
    private TextView newFriendNum;
    private ImageView unusedImage;
    private AutoAttachRecyclingImageView emoticonMarketNewFlag;
    private ImageView newGiftFlag;
    private TextView renrenVipText;
    private TextView coinText;
    private LinearLayout addInfoLayout;
    private FullScreenGuideView guideView;
    private TextView vipCenterText;
    private SelectorImageView leftButton;
    private LinearLayout vipCenterLayout;
    private RoundedImageView photoImage;
    private SelectorImageView rightButton;
    private AutoAttachRecyclingImageView vipDialogImage;
    private LinearLayout unusedLayout;
    private AutoAttachRecyclingImageView unusedImage2;
    private LinearLayout unusedLayout2;
    private ProfileViewStubUtils viewStubUtils;
    private ProfilePhotoWallUtil photoWallUtil;
    private View honorWallDivider;
    private ProfileHeaderLayout headerLayout;
    private Timer signInTimer;
    private TimerTask signInTimerTask;
    /**
     * Time of the last successful sign-in info load. Its initial 0 falls on a different day from
     * now, so the first showSignInEntry call within the first week goes through to the network.
     */
    private long lastSignInCheckTime;
    private static final int SCHEME_ID = 3107001;
    /**
     * 86,400,000 ms; isWithinDateRange adds it to the parsed end date so the whole end day counts
     * as inside the range.
     */
    private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    private RoundedImageView redInfoImage;
    private AutoAttachRecyclingImageView themeMarketNewFlag;
    private ImageView messageNewFlag;
    private TextView detailNameText;
    /**
     * Created and registered in registerMessageReceiver from onCreate, and kept in a field so
     * onDestroy can unregister the same instance.
     */
    private BroadcastReceiver messageCountReceiver = null;
    private int pubCount = 0;
    private int completeRequestCode = -1;
    /**
     * Request code for NewUserSignInActivity; onActivityResult matches it and hides the sign-in
     * entry after RESULT_OK.
     */
    private int signInRequestCode = 10008;
    private int likedCount;
    private int subCount = 0;
    private TextView wealthLevelText;
    private TextView userGroupLevelText;
    /**
     * Source of the car-list request that onResume batches with the profile request; results land
     * in profileModel.carUrls through carListListener.
     */
    private LiveCarModel liveCarModel = new LiveCarModel();
    /**
     * Read from AppConfig.getFromId in onCreateView and sent as the fromid of every checkAdBan
     * call.
     */
    private int appId;

    @Override
    public void onThemeRefresh() {

    }

    @Override
    public void postTitleBar(ViewGroup titleBar) {
    }

    /**
     * Lazily created static singleton, so one instance and its attached Activity are shared across
     * fragment instances. onCreateView re-attaches the current Activity every time the view is
     * built, which replaces the stored reference and starts a new VIP info request.
     */
    private static class VipManager {
        private static VipManager instance;
        private Activity activity;


        /**
         * Created on the first call and reused afterwards; in this file it is reached only from
         * onCreateView.
         */
        public static VipManager getInstance() {
            if (instance == null) {
                instance = new VipManager();
            }
            return instance;
        }

        /**
         * Sends a VIP info request. On success it hops to the attached Activity's UI thread,
         * copies eight numeric fields into a VipInfo and saves its underscore form through
         * SettingManager, which is the state bindClickListener later reads. A failed response, or
         * one that arrives while no Activity is attached, leaves the saved string as it was.
         */
        private void requestVipInfo() {
            ServiceProvider.getVipInfo(false, new INetResponse() {
                @Override
                public void response(final INetRequest req, JsonValue arg1, Throwable arg2) {

                    final JsonObject object = (JsonObject) arg1;
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (Methods.noError(req, object)) {

                                VipInfo info = new VipInfo();

                                // Each getNum result is narrowed to int, so any fractional part is
                                // truncated before it is stored.
                                info.startGrowUpValue = (int) object.getNum("startGrowUpValue");
                                info.level = (int) object.getNum("level");
                                info.continueLoginDays = (int) object.getNum("continueLoginDays");
                                info.vipStatus = (int) object.getNum("vipStatus");
                                info.growUpValue = (int) object.getNum("growUpValue");
                                info.endGrowUpValue = (int) object.getNum("endGrowUpValue");
                                info.growUpSpeed = (int) object.getNum("growUpSpeed");
                                info.outDays = (int) object.getNum("outDays");

                                // toString joins the fields in the fixed order that parse expects.
                                // For example, startGrowUpValue 100, level 3, continueLoginDays 5,
                                // vipStatus 1, growUpValue 150, endGrowUpValue 200, growUpSpeed 10
                                // and outDays 0 are saved as "100_3_5_1_150_200_10_0".
                                SettingManager.getInstance().setVipInfo(info.toString());
                            }

                        }
                    });
                }
            });
        }

        /**
         * Does nothing until attach has supplied an Activity; otherwise it logs the op event and
         * opens the member-centre web page titled "会员中心".
         */
        private void openMemberCenter() {
            if (activity == null) {
                return;
            }
            OpLog.create("Hk").action("Aa").commit();
            Bundle bundle = new Bundle();
            bundle.putBoolean("conf_bool_show_menu", false);
            BaseWebViewFragment.show(activity, "会员中心",
                    "http://i.example/clientcenter/home");
        }

        /**
         * Opens the payment-centre web page titled "支付中心" in the attached Activity, or does
         * nothing when none is attached.
         */
        private void openPayCenter() {
            if (activity == null) {
                return;
            }
            BaseWebViewFragment.show(activity, "支付中心",
                    "http://i.example/client/home?wc=2014113");
        }

        /**
         * Parses the saved VIP string on each click rather than at bind time, so a refresh that
         * finishes later still changes the target. Status 3 opens the pay centre and every other
         * status opens the member centre. A string that does not split into exactly eight fields
         * makes the click do nothing. With "100_3_5_3_150_200_10_0" the fourth field is 3, so
         * isLapsed holds and openPayCenter runs.
         */
        public void bindClickListener(View v) {
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    VipInfo info = VipInfo.parse(SettingManager.getInstance()
                            .getVipInfo());
                    if (info == null) {
                        return;
                    }
                    if (info.isActive()) {
                        openMemberCenter();
                    } else if (info.isLapsed()) {
                        openPayCenter();
                    } else {
                        openMemberCenter();
                    }
                }
            });
        }

        /**
         * Stores the Activity used by every later request and page launch, then refreshes at once,
         * so each attach costs one network request.
         */
        public void attach(Activity fatherActivity) {
            this.activity = fatherActivity;
            refresh();
        }

        public void refresh() {
            requestVipInfo();
        }


        /**
         * Flat record that round-trips through toString and parse. parse maps fields by position,
         * so the field order in both methods must stay identical.
         */
        private static class VipInfo {
            private static final int FIELD_COUNT = 8;
            public int startGrowUpValue;
            public int level;
            public int continueLoginDays;
            public int vipStatus;
            public int growUpValue;
            public int endGrowUpValue;
            public int growUpSpeed;
            public int outDays;

            /**
             * Splits on "_" and requires exactly FIELD_COUNT pieces, so a string such as "1_2"
             * yields null. String.split drops trailing empty pieces, so "1_2_3_4_5_6_7_" also
             * gives seven pieces and returns null.
             */
            public static VipInfo parse(String info) {
                VipInfo vipInfo = new VipInfo();
                String fields[] = info.split("_");
                if (fields == null || fields.length != FIELD_COUNT) {
                    return null;
                }

                // Fields are parsed independently, so one unreadable piece becomes 0 instead of
                // rejecting the whole record.
                vipInfo.startGrowUpValue = parseInt(fields[0]);
                vipInfo.level = parseInt(fields[1]);
                vipInfo.continueLoginDays = parseInt(fields[2]);
                vipInfo.vipStatus = parseInt(fields[3]);
                vipInfo.growUpValue = parseInt(fields[4]);
                vipInfo.endGrowUpValue = parseInt(fields[5]);
                vipInfo.growUpSpeed = parseInt(fields[6]);
                vipInfo.outDays = parseInt(fields[7]);

                return vipInfo;
            }

            private static int parseInt(String value) {
                return parseIntOrDefault(value, 0);
            }

            /**
             * Returns def whenever Integer.valueOf throws. That covers non-numeric text, an empty
             * piece, and values outside the int range such as "3000000000". A leading minus sign
             * is accepted.
             */
            private static int parseIntOrDefault(String value, int def) {
                int res = def;
                try {
                    res = Integer.valueOf(value);
                } catch (Exception e) {
                }
                return res;
            }

            /**
             * Statuses 1 and 2 both count as active; bindClickListener checks this before
             * isLapsed.
             */
            public boolean isActive() {
                return vipStatus == 1 || vipStatus == 2;
            }

            public boolean isLapsed() {
                return vipStatus == 3;
            }

            /**
             * Appends "_" after every field but the last, producing exactly seven separators and
             * so eight pieces for parse.
             */
            @Override
            public String toString() {
                StringBuffer res = new StringBuffer();
                res.append(startGrowUpValue + "_");
                res.append(level + "_");
                res.append(continueLoginDays + "_");
                res.append(vipStatus + "_");
                res.append(growUpValue + "_");
                res.append(endGrowUpValue + "_");
                res.append(growUpSpeed + "_");
                res.append(outDays);
                return res.toString();
            }
        }
    }

    /**
     * Copies the launch arguments into profileModel before any view exists, because onCreateView
     * reads the name and head URL right away; without arguments they keep the model defaults. The
     * SharedPreferences handle is opened here because isAdShown needs it once ad responses arrive.
     * Both receivers are registered on the same Activity that onDestroy later unregisters them
     * from.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = this.args;
        if (arguments != null) {
            profileModel.uid = arguments.getLong("uid");
            profileModel.userName = arguments.getString("name");
            profileModel.profileType = 2;
            profileModel.headUrl = arguments.getString("headUrl");
            isFriend = Methods.isFriend(profileModel.uid);
            profileModel.profileType = 2;
            fromSource = arguments.getString("from");
        }
        activity = getActivity();
        prefs = activity.getSharedPreferences("MY_PREF",
                Context.MODE_PRIVATE);
        registerAppReceiver(headChangeReceiver2, new IntentFilter("com.meltavex.moible.android.ui.head.change"));

        registerMessageReceiver();
    }

    /**
     * On API 33 and newer the receiver is registered with RECEIVER_NOT_EXPORTED, so only
     * broadcasts sent from inside this app are delivered; older platforms lack that flag and use
     * the plain overload. Both of this fragment's receivers are registered through here.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
    }

    /**
     * Binds every view that later callbacks touch, so it must finish before onResume's requests
     * post their UI updates. The charge and live-subscribe ViewStubs are inflated near the end.
     * renrenguoText and earningText come from the charge stub and are written by the balance
     * requests started in onResume.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
                                Bundle savedInstanceState) {
        ThemeManager.getInstance().register(this);
        // With a non-null root, LayoutInflater.inflate attaches the layout to viewGroup and
        // returns viewGroup itself. rootView is therefore that container rather than the layout's
        // own top view, and all lookups below search it.
        rootView = (ViewGroup) inflater.inflate(
                R.layout.profile_details_2015, viewGroup);
        layoutInflater = inflater;
        ThemeManager.getInstance().setThemeAttr(rootView, "setBackgroundColor", R.color.profile_detail_bg_new, int.class);

        photoNameLayout = (RelativeLayout) rootView
                .findViewById(R.id.profile_details_2015_photo_name_add_info_Layout);
        photoImage = (RoundedImageView) rootView
                .findViewById(R.id.profile_details_2015_photo);
        redInfoImage = (RoundedImageView) rootView
                .findViewById(R.id.profile_red_info);
        detailNameText = (TextView) rootView
                .findViewById(R.id.profile_details_2015_name_text);
        liveLevelText = (TextView) rootView
                .findViewById(R.id.live_level);
        vipView = (AutoAttachRecyclingImageView) rootView
                .findViewById(R.id.profile_vipview);
        addInfoLayout = (LinearLayout) rootView
                .findViewById(R.id.profile_details_2015_add_info_text_layout);
        myZanNum = (TextView) rootView.findViewById(R.id.my_zan_num);
        photoNameLayout.setOnClickListener(this);
        addInfoLayout.setOnClickListener(this);
        // The default head is set first so the photo is never empty while the URL from the
        // arguments loads at 35dp.
        photoImage.setImageResource(R.drawable.common_default_head);
        if (profileModel.headUrl != null) {
            loadHeadImage(photoImage, profileModel.headUrl, Methods.dipToPx(35));
        }
        detailNameText.setText(profileModel.userName);
        messageSettingLayout = (LinearLayout) rootView
                .findViewById(R.id.profile_details_2015_message_setting_layout);
        messageLayout = (LinearLayout) rootView
                .findViewById(R.id.profile_details_2015_message_layout);
        messageNewFlag = (ImageView) rootView
                .findViewById(R.id.profile_details_2015_message_new_flag);
        messageLayout.setOnClickListener(this);
        askVjLayout = (RelativeLayout) rootView.findViewById(R.id.ask_vj_layout);
        askVjLayout.setOnClickListener(this);
        privateGiftLayout = (RelativeLayout) rootView.findViewById(R.id.my_private_gift_layout);
        privateGiftLayout.setOnClickListener(this);

        newFriendNum = (TextView) rootView
                .findViewById(R.id.profile_details_2015_newfriend_num);
        emoticonMarketLayout = (LinearLayout) rootView
                .findViewById(R.id.profile_details_2015_emoticon_market_Layout);
        emoticonMarketNewFlag = (AutoAttachRecyclingImageView) rootView
                .findViewById(R.id.profile_details_2015_emoticon_market_new_flag);
        // Shows the emoticon "new" badge, loaded from the bubble URL, only while RedBubbleUtil
        // reports a pending bubble; otherwise the badge takes no space.
        if (RedBubbleUtil.hasEmoticonBubble()) {
            emoticonMarketNewFlag.setVisibility(View.VISIBLE);
            emoticonMarketNewFlag.loadImage(RedBubbleUtil.getEmoticonBubbleUrl());
        } else {
            emoticonMarketNewFlag.setVisibility(View.GONE);
        }
        emoticonMarketLayout.setOnClickListener(this);
        renrenStickLayout = (RelativeLayout) rootView
                .findViewById(R.id.renren_stick_layout);
        newGiftFlag = (ImageView) rootView
                .findViewById(R.id.is_have_newgift_flag);
        renrenStickLayout.setOnClickListener(this);
        renrenVipLayout = (LinearLayout) rootView
                .findViewById(R.id.renren_vip_layout);
        renrenVipLayout.setOnClickListener(this);
        renrenVipText = (TextView) rootView
                .findViewById(R.id.renren_vip_text);
        rootView.findViewById(R.id.profile_details_2015_level_description_layout).setOnClickListener(this);
        themeMarketLayout = (LinearLayout) rootView
                .findViewById(R.id.profile_details_2015_theme_market_Layout);
        themeMarketNewFlag = (AutoAttachRecyclingImageView) rootView
                .findViewById(R.id.profile_details_2015_theme_market_new_flag);
        themeMarketLayout.setOnClickListener(this);
        discountNearbyLayout = (LinearLayout) rootView
                .findViewById(R.id.profile_details_2015_discount_nearby_layout);
        discountNearbyLayout.setOnClickListener(this);
        vipCenterLayout = (LinearLayout) rootView
                .findViewById(R.id.profile_details_2015_vip_center_layout);
        vipCenterText = (TextView) rootView
                .findViewById(R.id.profile_details_2015_vip_center);
        // attach starts a fresh VIP info request each time the view is built. bindClickListener
        // then reads whatever string that request, or an earlier one, has saved.
        VipManager.getInstance().attach(getActivity());
        VipManager.getInstance().bindClickListener(vipCenterLayout);
        coinLayout = (LinearLayout) rootView
                .findViewById(R.id.profile_details_2015_coin_layout);
        coinText = (TextView) rootView
                .findViewById(R.id.profile_details_2015_coin);
        myZanLayout = (RelativeLayout) rootView
                .findViewById(R.id.my_zan);
        myZanLayout.setOnClickListener(this);
        appId = AppConfig.getFromId();
        Log.e(LOG_TAG, appId + "");
        relationsIcon = (ImageView) rootView
                .findViewById(R.id.profile_details_2015_relations_iv);
        relationsText = (TextView) rootView
                .findViewById(R.id.profile_details_2015_relations_textview);
        personalDataIncompleteLayout = rootView
                .findViewById(R.id.profile_detail_personal_data_not_complete_layout);
        // The header helper is built on the inflated root. bindProfileData binds each parsed
        // profile into it, and onResume toggles its bubble.
        headerLayout = new ProfileHeaderLayout(1, rootView, getActivity(), this);
        // Keyed by the logged-in user id from Variables, not by profileModel.uid;
        // requestProfileDetail calls its loadHonors after each successful response.
        viewStubUtils = new ProfileViewStubUtils(getActivity(), rootView, Variables.user_id);
        honorWallDivider = rootView.findViewById(R.id.profile_honor_wall_divider);
        // The same LayoutParams object is captured and mutated inside the divider callback, then
        // handed back with setLayoutParams so the new margin triggers a layout pass.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) renrenVipLayout.getLayoutParams();
        viewStubUtils.setDivider(new ProfileViewStubUtils.UpdateDivider() {
            @Override
            public void setFirstDividerVisibility(int visible) {

            }

            @Override
            public void setSecondDividerVisibility(final int visible) {
                honorWallDivider.setVisibility(visible);

                // When the honor-wall divider is visible, the VIP row sits against it with a 0 top
                // margin. When the divider is hidden or gone, the row gets a 5dp gap instead,
                // which is 15px on a density-3 screen.
                if (visible == View.VISIBLE) {
                    params.topMargin = 0;
                } else {
                    params.topMargin = Methods.dipToPx(5);
                }
                renrenVipLayout.setLayoutParams(params);
            }
        });
        initChargeViews(rootView);
        initLiveSubscribeViews();
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showTitleBar(false);
    }

    /**
     * Inflates the live-subscribe ViewStub and binds its views. A ViewStub removes itself from the
     * hierarchy when inflated, so this lookup only works on a freshly built view.
     * updateLiveVipVisibility, showLivePreview and showPublishPreviewHint all rely on these fields
     * being set.
     */
    private void initLiveSubscribeViews() {
        ((ViewStub) rootView.findViewById(R.id.live_subscribe_layout)).inflate();


        liveSubscribeLayout = rootView.findViewById(R.id.profile_live_subscribe_layout);
        liveSubscribePre = (TextView) rootView.findViewById(R.id.live_subscribe_pre);
        liveSubscribeTime = (TextView) rootView.findViewById(R.id.live_subscribe_time);
        liveSubscribeContentLayout = rootView.findViewById(R.id.live_subscribe_content_layout);
        liveSubscribeContent = (MarqueeTextView) rootView.findViewById(R.id.live_subscribe_content);
    }

    /**
     * Binds the name row, the level labels and the two title buttons. The name's maximum width is
     * the portrait screen width minus 215dp; on a 1080px screen at density 3 that is 1080 − 645 =
     * 435px.
     */
    private void initViews(View rootView) {
        leftButton = (SelectorImageView) rootView
                .findViewById(R.id.left_button);
        rightButton = (SelectorImageView) rootView
                .findViewById(R.id.right_button);
        nameText = (TextView) rootView
                .findViewById(R.id.profile_name_text);
        userGroupLevelText = (TextView) rootView
                .findViewById(R.id.live_level_user_group);
        wealthLevelText = (TextView) rootView.findViewById(R.id.live_user_wealth_level);
        vipDialogImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.profile_show_vip_dialog);
        userGroupLevelText.setOnClickListener(this);
        wealthLevelText.setOnClickListener(this);
        vipDialogImage.setOnClickListener(this);
        // A name made only of whitespace leaves the layout's text untouched; otherwise newlines
        // are stripped so the name carries no line breaks.
        if (!TextUtils.isEmpty(Variables.user_name) && !TextUtils.isEmpty(Variables.user_name.trim())) {
            nameText.setText(Variables.user_name.replace("\n", ""));
        }
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, RenrenApplication.getContext().getResources()
                .getDimension(R.dimen.fontsize_16));
        int width = Variables.screenWidthForPortrait - Methods.dipToPx(215);
        nameText.setMaxWidth(width);
        nameText.requestLayout();
        // Opens SettingActivity with a plain Intent and no extras.
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", profileModel);
                Intent intent = new Intent(activity, SettingActivity.class);
                activity.startActivity(intent);
            }
        });
        // Opens the full profile for profileModel, passing its large photo URL and name, tagged
        // with source "prof".
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProfileInfoFragment.startProfileWithSource(getActivity(), profileModel.uid, profileModel.largeUrl,
                        profileModel.userName, null, "prof");
            }
        });
    }

    /**
     * Static, so the time of the last successful visitor response is shared by every instance of
     * this fragment in the process.
     */
    public static long lastSyncTime;
    /**
     * Set by requestLivePreviewInfo only when publishing is blocked with code 1 or 2 and a nonzero
     * nextTime. The live_subscribe_pre click shows it as a toast, so for any other blocked code
     * the toast shows the earlier message or null.
     */
    private String preSubscribeMessage;

    // Handles the visitor count response and updates the stored visitor bubble state
    private INetResponse visitorResponse = new INetResponse() {
        // Compares the newest visitor with the stored last-visit time. Only a visitor at or after
        // that time who has a head URL advances the stored counts; every other outcome just
        // redraws the bubble from stored state. The recent count grows by the change in the total:
        // with a stored total of 40, a recent count of 3 and a server count of 45, the recent
        // count is saved as 3 + (45 − 40) = 8.
        @Override
        public void response(INetRequest req, JsonValue obj, Throwable error) {
            JsonObject object = (JsonObject) obj;
            if (Methods.noError(req, object)) {
                // Stamped before the visitors are parsed, so a response with no visitors still
                // counts as a sync.
                lastSyncTime = System.currentTimeMillis();
                int visitorCount = (int) object.getNum("count");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                // Both stored counts are read before anything is written, so the delta below is
                // measured against the previous response's total.
                int lastVisitorCount = VisitorIncSyncUtil.getVisitorCount();
                int recentVisitorCount = VisitorIncSyncUtil.getRecentVisitorCount();
                ArrayList<ProfileVisitor> visitors = VisitorIncSyncUtil.parseVisitors(object);
                if (visitors.size() > 0) {
                    long lastVisitTime = VisitorIncSyncUtil.getLastVisitTime();
                    ProfileVisitor visitor = visitors.get(0);
                    if (visitor.time >= lastVisitTime) {
                        // The new total is written here directly; saveVisitorState is called with
                        // flag false, so it does not write the total again.
                        VisitorIncSyncUtil.setVisitorCount(visitorCount);
                        if (!TextUtils.isEmpty(visitor.headUrl)) {
                            saveVisitorState(false, true, false, visitor.headUrl, visitorCount,
                                    recentVisitorCount + (visitorCount - lastVisitorCount));
                            saveLatestVisitTime(visitor.time);
                            // A pending clear request runs after the incremented recent count was
                            // saved, so the clear wins: the count ends at 0 and the request flag
                            // is dropped.
                            if (VisitorIncSyncUtil.needClearRecentCount()) {
                                VisitorIncSyncUtil.setRecentVisitorCount(0);
                                VisitorIncSyncUtil.setNeedClearRecentCount(false);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateVisitorBubble(true);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshVisitorBubble();
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshVisitorBubble();
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshVisitorBubble();
                        }
                    });
                }
                // Set on every successful response, whichever bubble branch ran.
                profileModel.visitorCount = visitorCount;
            } else {
                // On a failed response nothing stored changes; the bubble is redrawn from the
                // saved flags.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int count = VisitorIncSyncUtil.getVisitorCount();
                        if (count > 0 && (count <= 0 || count >= 100000)) {
                            int thousands = count / 1000;
                        }
                        refreshVisitorBubble();
                    }
                });
            }
        }
    };

    /**
     * Asks for the current user's live previews. A non-empty livePreviewInfoList shows its first
     * entry. An empty or missing list switches to the publish hint and records in canPreview
     * whether publishing is allowed. Failures go only to the wrapper's default handling, leaving
     * the views as they were.
     */
    private INetRequest requestLivePreviewInfo(final boolean autoFeatchFromCach) {
        INetResponseWrapper wrapper = new INetResponseWrapper() {
            @Override
            public void onFailed(INetRequest request, JsonValue response, Throwable error) {
                super.onFailed(request, response, error);
            }

            @Override
            public void onSuccess(INetRequest request, final JsonObject result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JsonArray livePreviewInfoList = result.getJsonArray("livePreviewInfoList");
                        if (livePreviewInfoList != null && livePreviewInfoList.size() >= 1) {
                            JsonObject object = (JsonObject) livePreviewInfoList.get(0);
                            if (object != null) {
                                String title = object.getString("title");
                                int dayTime = (int) object.getNum("dayTime");
                                int minutes = (int) object.getNum("minutes");
                                showLivePreview(title, dayTime, minutes);
                            }
                        } else {
                            // A canPreview value of 0 means publishing is allowed, and any other
                            // code blocks it. For codes 1 and 2 the message names the day the
                            // right returns, formatted as "MM月dd日" in the device's default time
                            // zone. A missing nextTime defaults to 0 and leaves the message
                            // unchanged.
                            int errorCode = (int) result.getNum("canPreview");
                            canPreview = (errorCode == 0);
                            if (!canPreview) {
                                long nextTime = result.getNum("nextTime", 0L);
                                if (nextTime != 0) {
                                    final Date date = new Date(nextTime);
                                    SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
                                    if (errorCode == 1) {
                                        preSubscribeMessage = "您累计2次未准时开播,该权限将于"
                                                + sdf2.format(date) + "重新开放";
                                    } else if (errorCode == 2) {
                                        preSubscribeMessage = "由于直播预告累计被管理员删除2次,您已被禁止预告一周,此权限将于"
                                                + sdf2.format(date) + "重新开放";
                                    }
                                }
                            }
                            // The hint is drawn whether or not publishing is allowed; the
                            // difference only shows when it is tapped.
                            showPublishPreviewHint();
                        }
                    }
                });
            }
        };
        long userId = Variables.user_id;
        // The logged-in user id, narrowed to int, is passed as both id arguments.
        return ServiceProvider.getLivePreviewInfo(autoFeatchFromCach, wrapper, (int) userId, (int) userId);
    }

    /**
     * On success the response is parsed into profileModel, Variables.isLiveAnchor is updated, the
     * JSON is cached under the user id for GetProfileCacheTask, honors are reloaded and the data
     * is bound. VIP state comes from the first element of liveVipInfoList. When that list is
     * missing or empty the method returns early, so live-subscribe visibility, VIP text, VIP logo
     * and the gift flag keep their previous state. Any failure loads the cached JSON instead.
     */
    private INetRequest requestProfileDetail(final boolean useForceCache) {
        INetResponse responseCallback = new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue response, Throwable error) {
                final JsonObject object = (JsonObject) response;
                if (Methods.noError(req, object)) {
                    ProfileDataHelper.getInstance().parseProfile(object, profileModel);
                    // Written before updateLiveVipVisibility runs, and that method reads this
                    // global flag rather than profileModel.
                    Variables.isLiveAnchor = profileModel.isLiveAnchor;
                    JasonFileUtil.saveCache(JasonFileUtil.JASONCACHETYPE.PROFILE, String.valueOf(Variables.user_id), object);
                    viewStubUtils.loadHonors();
                    bindProfileData(object);

                    final JsonObject info;
                    JsonArray livePreviewInfoList = object.getJsonArray("liveVipInfoList");
                    if (livePreviewInfoList != null && livePreviewInfoList.size() > 0) {
                        info = ((JsonObject) livePreviewInfoList.get(0));
                    } else {
                        info = null;
                    }
                    if (info == null) {
                        return;
                    }
                    liveVipState = (int) info.getNum("liveVipState");
                    profileModel.liveVipState = liveVipState;
                    // newLogo, when present, replaces the tab logo, and vipDialogImage loads
                    // whichever value remains.
                    profileModel.liveVipLogo = info.getString("liveVipTabLogo");
                    if (info.containsKey("newLogo")) {
                        profileModel.liveVipLogo = info.getString("newLogo");
                    }

                    // The gift fields keep their previous values when hasNewGiftTicket is absent;
                    // onResume reads the same fields to redraw the flag before the next response
                    // arrives.
                    JsonObject jo = object.getJsonObject("hasNewGiftTicket");
                    if (jo != null) {
                        hasNewGift = (int) jo.getNum("hasNewGift", 0);
                        newGiftTicketId = jo.getNum("newGiftTicketId", 0);
                    }
                    final long bubbleTime = RedBubbleUtil.getReadGiftTicketId();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           updateLiveVipVisibility();

                            // States 0, 1 and 2 each get their own label, meaning open, my and
                            // activate live membership; any other state keeps the previous text.
                            if (liveVipState == 0) {
                                renrenVipText.setText("开通直播会员");
                            } else if (liveVipState == 1) {
                                renrenVipText.setText("我的直播会员");
                            } else if (liveVipState == 2) {
                                renrenVipText.setText("激活直播会员");
                            }
                            vipDialogImage.loadImage(profileModel.liveVipLogo);
                            // The flag shows only for a nonzero new ticket id that differs from
                            // the id saved when the gift-ticket row was last tapped. For example,
                            // newGiftTicketId 57 with a saved id of 57 hides it, while a saved id
                            // of 56 shows it.
                            if (hasNewGift == 1 && newGiftTicketId != 0 && bubbleTime != newGiftTicketId) {
                                newGiftFlag.setVisibility(View.VISIBLE);
                            } else {
                                newGiftFlag.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    // Any running cache read is cancelled first. A cancelled AsyncTask calls
                    // onCancelled instead of onPostExecute, so only the newest read binds its
                    // data.
                    if (cacheTask != null) {
                        cacheTask.cancel(true);
                        cacheTask = null;
                    }
                    cacheTask = new GetProfileCacheTask();
                    cacheTask.execute(Variables.user_id);
                }
            }
        };
        // The request is returned so that onResume can pass it to ServiceProvider.batchRun
        // together with the car-list request.
        return ServiceProvider.getProfileInfo(profileModel.uid, -287293242L, responseCallback, useForceCache, 0, null, true);
    }


    /**
     * Shows rewardAccount.rewardCount exactly as the server sends it and also publishes it through
     * the static RewardUtils.rewardCount. A missing rewardAccount object or a failed response
     * changes neither.
     */
    private void requestRewardAccount() {
        ServiceProvider.getRewardAccount(false, new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue response, Throwable error) {
                final JsonObject object = (JsonObject) response;
                if (Methods.noError(req, object)) {
                    JsonObject rewardAccountJson = object.getJsonObject("rewardAccount");
                    if (rewardAccountJson == null) {
                        return;
                    }
                    final String rewardCount = rewardAccountJson.getString("rewardCount");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RewardUtils.rewardCount = rewardCount;
                            earningText.setText("" + rewardCount);
                        }
                    });
                }
            }
        });
    }

    /**
     * Last formatted token balance. It is kept between responses, so a response whose tokensAmount
     * is null redisplays the previous value.
     */
    private String tokensAmount = "0";

    /**
     * Drops the last character of the server string, then a trailing ".0". Traced examples:
     * "12.50" becomes "12.5"; "3.00" becomes "3.0" and then "3"; a one-character "7" becomes ""
     * and falls back to "0". A missing TokensAccountResponse object takes the same path: "0"
     * becomes "" and then "0".
     */
    private void requestTokensAccount() {
        ServiceProvider.getTokensAccount(false, new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue response, Throwable error) {
                final JsonObject object = (JsonObject) response;
                if (Methods.noError(req, object)) {
                    JsonObject tokensAmountJson = object.getJsonObject("TokensAccountResponse");
                    String number = "0";
                    if (tokensAmountJson != null) {
                        number = tokensAmountJson.getString("tokensAmount");
                    }
                    if (number != null) {
                        String numberStr = number.substring(0, number.length() - 1);
                        if (numberStr.endsWith(".0")) {
                            tokensAmount = numberStr.substring(0, numberStr.length() - 2);
                        } else {
                            tokensAmount = numberStr;//去掉最后的一位
                        }
                    }
                    if (TextUtils.isEmpty(tokensAmount)) {
                        tokensAmount = "0";
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            renrenguoText.setText(tokensAmount);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns early once the charge stub has been inflated, because a second inflate would find no
     * ViewStub. The recharge and wallet rows route their clicks through onClick.
     */
    private void initChargeViews(View rootView) {
        if (chargeRootView != null) {
            return;
        }
        ((ViewStub) rootView.findViewById(R.id.profile_deitals_charge_layout)).inflate();
        chargeRootView = rootView.findViewById(R.id.profile_deitals_charge_root_layout);
        renrenguoText = (TextView) rootView.findViewById(R.id.tv_renrenguo);
        earningText = (TextView) rootView.findViewById(R.id.tv_earning);
        rechargeLayout = (LinearLayout) rootView.findViewById(R.id.profile_details_2015_recharge_layout);
        rechargeLayout.setOnClickListener(this);
        shangJinLayout = (LinearLayout) rootView.findViewById(R.id.my_shangjin_layout);
        shangJinLayout.setOnClickListener(this);
    }

    /**
     * Written inside the profile response callback and read on the UI thread, both in the posted
     * runnable and in onResume.
     */
    private int liveVipState;
    private long newGiftTicketId;

    /**
     * Stores the car image URLs in profileModel for whoever reads the model next; errors leave the
     * previous list.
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
     * For anchors it shows the live-subscribe block and requests preview info; for everyone else
     * it only hides the block. The null checks cover a call made before initLiveSubscribeViews has
     * run.
     */
    private void updateLiveVipVisibility() {
        if (Variables.isLiveAnchor) {
            if (liveSubscribeLayout != null && liveSubscribeLayout.getVisibility() == View.GONE) {
                liveSubscribeLayout.setVisibility(View.VISIBLE);
            }
            requestLivePreviewInfo(false);
        } else {
            if (liveSubscribeLayout != null && liveSubscribeLayout.getVisibility() == View.VISIBLE) {
                liveSubscribeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A bubble is shown only when one is stored and the user has not clicked it yet.
     */
    private void refreshVisitorBubble() {
        boolean bUserClickedBubble = VisitorIncSyncUtil.isBubbleClicked();
        boolean bHasBubble = VisitorIncSyncUtil.hasBubble();
        final boolean bShowBubble = bHasBubble && !bUserClickedBubble;
        updateVisitorBubble(bShowBubble);
    }

    /**
     * Counts from 1 to 98 show as "+n", and 99 or more show as "+99": 5 gives "+5" and 150 gives
     * "+99". Zero or a negative count hides both the number and the message dot.
     */
    private void updateNewFriendNum() {
        if (Variables.newFriendCount > 0) {
            newFriendNum.setText(Variables.newFriendCount < 99 ? "+"
                    + String.valueOf(Variables.newFriendCount) : "+99");
            newFriendNum.setVisibility(View.VISIBLE);
            messageNewFlag.setVisibility(View.VISIBLE);
        } else {
            newFriendNum.setVisibility(View.GONE);
            messageNewFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Maps one ad JSON object onto ProfileAdInfo. The id is the numeric creative_id turned into
     * text, so 123 becomes "123", and that text is what isAdShown compares against. labelVisible
     * is true only while the current day lies inside the start and end range.
     */
    private ProfileAdInfo parseAdInfo(JsonObject profileAdObject) {
        ProfileAdInfo info = new ProfileAdInfo();
        info.appName = profileAdObject.getString("appName");
        info.iconUrl = profileAdObject.getString("picUrl");
        info.title = profileAdObject.getString("title");
        info.copyWriter1 = profileAdObject.getString("adCopy1");
        info.copyWriter2 = profileAdObject.getString("adCopy2");
        info.downloadUrl = profileAdObject.getString("androidClickUrl");
        info.type = profileAdObject.getString("gameType");
        info.id = String.valueOf(profileAdObject.getNum("creative_id"));
        info.isNew = isAdShown(info.id);
        info.nativeUrl = profileAdObject.getString("nativeUrl");
        info.h5Url = profileAdObject.getString("h5Url");
        info.lableText = profileAdObject.getString("activityTitle");
        info.reportUrl = profileAdObject.getString("reportUrl");
        // 活动标识
        String startTime = profileAdObject.getString("startTime");
        String endTime = profileAdObject.getString("endTime");
        // Endless ads get a far-future end date, so only their start date can hide the label.
        boolean isLimit = !profileAdObject.getBool("endless");
        if (!isLimit) {
            endTime = "2100-10-10";
        }
        info.labelVisible = isWithinDateRange(startTime, endTime);
        return info;
    }

    // Returns true when the ad id is not yet in the stored list of shown ids
    private boolean isAdShown(String creative_id) {
        // Stored per user as one pipe-separated string such as "11|42|7"; the pipe is escaped
        // because split takes a regular expression. The loop leaves i equal to the array length
        // only when no entry matches. For "42" it stops at 1, so isNew becomes false; for "5" it
        // reaches 3 and isNew stays true. A missing stored string also gives true.
        String key = "profile_id_showed_" + Variables.user_id;
        String id = prefs.getString(key, null);
        boolean isNew = true;
        if (id != null) {

            int i = 0;
            String[] showedID = id.split("\\|");

            for (; i < showedID.length; i++) {
                if (showedID[i].equals(creative_id)) {
                    break;
                }
            }
            if (i != showedID.length) {
                isNew = false;
            }
        }

        return isNew;
    }

    /**
     * Asks the app config service for BanAdByFromid under this build's from id. Content of exactly
     * "1" suppresses ads for this pass; any other content, including empty, loads them. A failed
     * response does nothing, so no ads load.
     */
    private void checkAdBan(final String fromid) {
        ServiceProvider.getAppConfig(false, fromid, "BanAdByFromid",
                new INetResponse() {

                    @Override
                    public void response(final INetRequest req, JsonValue obj, Throwable arg0) {
                        final JsonObject jsonJsonObject = (JsonObject) obj;
                        if (Methods.noError(req, jsonJsonObject)) {
                            final String content = jsonJsonObject.getString("content");
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(content) && content.equals("1")) {
                                        Log.e(LOG_TAG, "屏蔽广告");
                                    } else {
                                        loadProfileAds();
                                        Log.e(LOG_TAG, "显示广告");
                                    }
                                }
                            });

                        }
                    }
                });
    }

    /**
     * Parses "yyyy-MM-dd" to midnight in the device's default time zone; every isWithinDateRange
     * call shares this one instance.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The range is half-open: it includes midnight at the start and excludes the midnight after
     * the end day. With start and end on the same day, any moment of that day passes and the
     * following midnight fails. Unparseable text logs the exception and returns false, which hides
     * the label.
     */
    private boolean isWithinDateRange(String startTime, String endTime) {
        Date currentDate = new Date();

        try {
            Date startDate = dateFormat.parse(startTime);
            Date endDate = dateFormat.parse(endTime);
            endDate = new Date(endDate.getTime() + ONE_DAY_MILLIS);

            return currentDate.getTime() >= startDate.getTime()
                    && currentDate.getTime() < endDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Swaps the publish hint for the preview content and refreshes the time text. An empty title
     * keeps whatever title was shown before.
     */
    private void showLivePreview(String title, int dayTime, int minutes) {
        if (liveSubscribeLayout == null) {
            return;
        }

        if (liveSubscribeLayout.getVisibility() == View.GONE) {
            liveSubscribeLayout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title)) {
            liveSubscribeContent.setText(title);
        }
        if (liveSubscribePre.getVisibility() == View.VISIBLE) {
            liveSubscribePre.setVisibility(View.GONE);
        }

        if (liveSubscribeContentLayout.getVisibility() == View.GONE) {
            liveSubscribeContentLayout.setVisibility(View.VISIBLE);
        }
        // 更新显示预告时间
        LiveSubscribeUtils.setMinutesText(liveSubscribeTime, dayTime, minutes, 14);
    }

    /**
     * False until a preview response with an empty list sets it, so until then a tap on the hint
     * shows the toast.
     */
    private boolean canPreview;

    /**
     * Builds "%   发布直播预告 ,获得更多关注" as a spannable. The "%" at index 0 is replaced by the notice
     * icon. The first part is 6 + 4 = 10 characters, so the blue colour covers indices 6 to 10,
     * the "直播预告" words, and leaves "发布" and the trailing text in the default colour.
     */
    private void showPublishPreviewHint() {
        if (liveSubscribeLayout == null) {
            return;
        }

        if (liveSubscribePre.getVisibility() == View.GONE) {
            liveSubscribePre.setVisibility(View.VISIBLE);
        }

        if (liveSubscribeContentLayout.getVisibility() == View.VISIBLE) {
            liveSubscribeContentLayout.setVisibility(View.GONE);
        }
        // Routes taps to the live_subscribe_pre case in onClick, which decides between opening the
        // subscribe page and showing the toast.
        liveSubscribePre.setOnClickListener(this);

        String subLive = "%   发布";
        subLive = subLive + "直播预告";
        int subTextOneLen = subLive.length();
        // 后面需要拼上“，获得更多关注”
        subLive = subLive + " ,获得更多关注";
        SpannableStringBuilder span = new SpannableStringBuilder();
        // The icon bitmap is decoded from resources on every call.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.live_notice_icon);
        VerticalImageSpan imgSpan = new VerticalImageSpan(activity, bmp, DynamicDrawableSpan.ALIGN_BASELINE);
        span.append(subLive);
        try {
            span.setSpan(imgSpan, 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan spTextOneBlue = new ForegroundColorSpan(
                    Color.parseColor("#35A2E7"));
            span.setSpan(spTextOneBlue, 6, subTextOneLen,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            liveSubscribePre.setText(span);

        } catch (IndexOutOfBoundsException e) {
            Methods.logInfo(LOG_TAG, "弹幕截取出现数组越界 ");
        }
    }

    /**
     * Reacts only to update_message_count broadcasts whose type extra is 0; a missing type reads
     * as -1 and is ignored. Counts missing from the intent fall back to the values stored in
     * SettingManager, and the two are summed, so 3 mail plus 2 reward gives 5.
     */
    private void registerMessageReceiver() {
        messageCountReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Methods.logInfo(LOG_TAG, "onReceive ");
                String action = intent.getAction();
                if ("com.meltavex.mobile.android.update_message_count".equals(action)
                        && intent.getIntExtra("extra_int_update_message_type", -1) == 0) {
                    int mailCount = intent.getIntExtra("notify_news_count", SettingManager.getInstance().getNotifyNewsCount());
                    int rewardCount = intent.getIntExtra("reward_news_count", SettingManager.getInstance().getRewardNewsCount());
                    int sum = mailCount + rewardCount;
                    updateMessageNotifyIcon(sum);
                }
            }
        };

        registerAppReceiver(messageCountReceiver, new IntentFilter(
                "com.meltavex.mobile.android.update_message_count"));
    }

    /**
     * The guard holds only when every source is empty or switched off. The passed count, new
     * replies, new mentions and unread system messages must each be zero or below, or have
     * notifications disabled or already read.
     */
    private void updateMessageNotifyIcon(int messageNotifyCount) {
        Methods.logInfo(LOG_TAG, "updateMessageNotifyIcon notifyCount = " + messageNotifyCount);
        if ((messageNotifyCount <= 0 || !SettingManager.getInstance().isNotifyNewsEnabled())
                && (Variables.newReplyCount <= 0 || !SettingManager.getInstance().isReplyNotifyOn())
                && (Variables.newMentionCount <= 0 || !SettingManager.getInstance().isMentionNotifyOn())
                && (SettingManager.getInstance().getSystemMessageCount() <= 0
                || SettingManager.getInstance().isSystemMessageRead())) {
            int noticeCount = Variables.newNoticeCount;
        }
    }

    /**
     * The flag decides only whether the total visitor count is written; bubble state, head URL and
     * the recent count are written every time.
     */
    private void saveVisitorState(boolean flag, boolean hasBubble, boolean isVisit, String visitorHeadUrl,
                                  int visitorNum, int recentlyVisitorNum) {
        VisitorIncSyncUtil.setHasBubble(hasBubble);
        VisitorIncSyncUtil.setVisited(isVisit);
        VisitorIncSyncUtil.setVisitorHeadUrl(visitorHeadUrl);
        if (flag) {
            VisitorIncSyncUtil.setVisitorCount(visitorNum);
        }
        VisitorIncSyncUtil.setRecentVisitorCount(recentlyVisitorNum);
    }

    /**
     * Resets the recent count while a clear request is pending, but leaves the request flag set.
     */
    private void updateVisitorBubble(boolean show) {
        if (VisitorIncSyncUtil.needClearRecentCount()) {
            VisitorIncSyncUtil.setRecentVisitorCount(0);
        }
    }

    /**
     * Because && binds tighter than ||, the request runs when the user is in registration days 0
     * to 7 and was not checked today, or on day 0 regardless of the last check. Day 3 after a
     * check earlier today skips; day 10 always skips.
     */
    private void showSignInEntry() {
        // 注册七天之内
        int signInDays = SettingManager.getInstance().getRegisterDays();
        if (signInDays <= 7 && signInDays >= 0 &&
                !TimeUtils.isSameDay(lastSignInCheckTime, System.currentTimeMillis())
                || signInDays == 0) {
            // This method also runs from the Timer thread at the start of the next day, when the
            // view or Activity may already be gone.
            if (rootView == null || activity == null || activity.isFinishing()) {
                return;
            }
            new ISignInModelImpl().requestSignInInfo(false, new OnGetSignInInfoListener() {

                @Override
                public void onSignInInfoLoaded(final SignInInfo info) {
                    // Recorded before any UI work, so from day 1 onwards a later onResume on the
                    // same day skips the request.
                    lastSignInCheckTime = System.currentTimeMillis();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The entry appears for days 0 to 7, except on day 7 once the user has
                            // already signed in today.
                            if (info.registerDays >= 0 && info.registerDays <= 7 && !(info.registerDays == 7 && info.signedToday)) {
                                rootView.findViewById(R.id.profile_details_2015_new_user_sign_in_iv).setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.profile_details_2015_new_user_sign_in_iv).setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        OpLog.create("Xm").action("Ba").commit();
                                        startActivityForResult(new Intent(activity, NewUserSignInActivity.class),
                                                signInRequestCode);
                                    }
                                });
                            } else {
                                rootView.findViewById(R.id.profile_details_2015_new_user_sign_in_iv).setVisibility(View.GONE);
                                // Stops any pending next-day check once the entry no longer
                                // applies.
                                if (signInTimer != null) {
                                    signInTimer.cancel();
                                }
                            }
                        }
                    });

                    // A cancelled Timer and an already scheduled TimerTask cannot be scheduled again
                    signInTimerTask = new TimerTask() {

                        @Override
                        public void run() {
                            showSignInEntry();
                        }
                    };
                    // The previous Timer is cancelled before it is replaced, so this path leaves
                    // one next-day check pending. That check fires on the Timer's own thread at
                    // TimeUtils.getNextDayStartTime and runs the whole check again.
                    if (signInTimer != null) {
                        signInTimer.cancel();
                    }
                    signInTimer = new Timer();
                    signInTimer.schedule(signInTimerTask,
                            new Date(TimeUtils.getNextDayStartTime()));
                }

                // A failed load leaves the entry, the check time and the Timer unchanged, so the
                // next onResume tries again.
                @Override
                public void onSignInInfoFailed(JsonObject json) {

                }
            });
        }
    }

    /**
     * Called from the profile response callback and from GetProfileCacheTask.onPostExecute. The
     * model and header are updated on the calling thread. View changes, the Variables.head_url
     * sync, the stored pub and sub counts and the saved model are all posted to the UI thread.
     */
    public void bindProfileData(final JsonObject object) {
        ProfileDataHelper.getInstance().parseProfile(object, profileModel);
        headerLayout.bindProfile(profileModel);
        long isFriend = object.getNum("is_friend");
        likedCount = (int) object.getNum("liked_count");

        // Missing counts default to 0; onClick passes subCount to the fans list and pubCount to
        // the follow list.
        pubCount = (int) object.getNum("pub_count", 0);
        subCount = (int) object.getNum("sub_count", 0);
        profileModel.hasRequest = (int) object.getNum("has_request");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The ask-VJ row is offered only to users who are not anchors.
                askVjLayout.setVisibility(profileModel.isLiveAnchor ? View.GONE : View.VISIBLE);

                ProfileIconUtils.getInstance().setNameIcon(nameText,
                        profileModel);

                ProfileIconUtils.getInstance().setUserGroupLevel(profileModel.userGroupLevel, userGroupLevelText);
                // The wealth label is made visible here but is never hidden again by this method.
                if (profileModel.isLiveAnchor && profileModel.showWealthLevel) {
                    wealthLevelText.setVisibility(View.VISIBLE);
                    ProfileIconUtils.getInstance().setWealthLevel(profileModel.wealthLevel,
                            profileModel.wealthLevelName, wealthLevelText);
                }
                // The profile's head URL replaces the global one whenever they differ, so later
                // readers of Variables.head_url get the new head.
                profileModel.headUrl = object.getString("head_url");
                if (!profileModel.headUrl.equals(Variables.head_url)) {
                    Variables.head_url = profileModel.headUrl;
                }
                VisitorIncSyncUtil.setPubCount(pubCount);
                VisitorIncSyncUtil.setSubCount(subCount);
                ProfileDataHelper.getInstance().saveProfileModel(getActivity(), profileModel);
                // The photo wall helper is created once per fragment instance, on the first bind.
                if (photoWallUtil == null) {
                    photoWallUtil = new ProfilePhotoWallUtil(getActivity(), rootView, true, profileModel.uid);
                }
            }
        });
    }

    /**
     * Saves the newest visitor time, which visitorResponse compares against on the next response.
     */
    public void saveLatestVisitTime(Long time) {
        VisitorIncSyncUtil.setLastVisitTime(time);
    }

    /**
     * Loads a square image of size by size pixels, using the same drawable as both placeholder and
     * failure image.
     */
    private void loadHeadImage(AutoAttachRecyclingImageView view, String url, int size) {
        LoadOptions options = new LoadOptions();
        options.setSize(size, size);
        options.stubImage = R.drawable.welcom_login_btn;
        options.imageOnFail = R.drawable.welcom_login_btn;
        view.loadImage(url, options, null);
    }

    /**
     * Handles head-change broadcasts for the logged-in user only; a missing uid extra reads as 0.
     * A local file path wins over the new URL and is wrapped in the file scheme for the image
     * loader. The chosen URL, or the old global one when profileModel belongs to another user, is
     * then saved through the account DAO.
     */
    private BroadcastReceiver headChangeReceiver2 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            long id = Long.valueOf(intent.getLongExtra("uid", 0));

            if (id == Variables.user_id) {
                String path = intent.getStringExtra("local_path");
                String headUrl = intent.getStringExtra("new_head_url");
                // When both extras are empty there is nothing to show, so the broadcast is
                // dropped.
                if (TextUtils.isEmpty(path) && TextUtils.isEmpty(headUrl)) {
                    return;
                }
                String savedHeadUrl = Variables.head_url;
                if (profileModel.uid == Variables.user_id) {
                    if (path != null && !TextUtils.isEmpty(path)) {
                        headUrl = RecyclingUtils.Scheme.FILE.wrap(path);
                    }
                    loadHeadImage(photoImage, headUrl, context.getResources().getDimensionPixelSize(R.dimen.profile_details_2015_photo_height));
                    savedHeadUrl = headUrl;
                } else {
                    loadHeadImage(photoImage, profileModel.headUrl,
                            context.getResources().getDimensionPixelSize(R.dimen.profile_details_2015_photo_height));
                }
                try {
                    ((AccountDAO) DAOFactory.getInstance()
                            .getDAO(DAOFactory.DAOTYPE.ACCOUNT))
                            .saveHeadUrl(getActivity(), savedHeadUrl);
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Requests ads for this device and location. The response's "data" string is Base64-decoded,
     * decrypted with SecureKit and parsed as JSON. When its result is 1, each array item's nested
     * "data" object becomes one ProfileAdInfo. A response that is not a JSON object, or that lacks
     * "data", is ignored.
     */
    private void loadProfileAds() {
        INetResponse callback = new INetResponse() {

            @Override
            public void response(INetRequest requst, JsonValue response, Throwable error) {
                if (null == response || !(response instanceof JsonObject)) {
                    return;
                }
                JsonObject object = (JsonObject) response;
                if (!object.containsKey("data")) {
                    return;
                }
                String tmp = object.getString("data");
                byte[] res = android.util.Base64.decode(tmp, android.util.Base64.DEFAULT);
                JsonObject result = JsonObject.parseObject(new String(SecureKit.decrypt(res,
                        NewsfeedInsertUtil.AD_DECRYPT_KEY.getBytes())));
                if (result.getNum("result", 0) == 1) {
                    JsonArray array = result.getJsonArray("data");
                    int size = array.size();
                    JsonObject[] infos = new JsonObject[size];
                    array.copyInto(infos);
                    // The old list is cleared only when new items exist, so an empty array keeps
                    // the ads from the previous load.
                    if (array.size() > 0) {
                        profileAdInfos.clear();
                        for (int i = 0; i < size; i++) {
                            JsonObject itemObject = infos[i];
                            ProfileAdInfo info = parseAdInfo(itemObject.getJsonObject("data"));
                            profileAdInfos.add(info);
                        }
                    }
                }
            }
        };
        ServiceProvider.getProfileAds(Methods.getDeviceInfo(VarComponent.getCurrentActivity()),
                Variables.latitude, Variables.longitude, callback);
    }


    /**
     * Vector synchronizes each call; loadProfileAds clears and refills it from its response
     * callback.
     */
    private Vector<ProfileAdInfo> profileAdInfos = new Vector<>();


    /**
     * Opened in onCreate as "MY_PREF" and read by isAdShown.
     */
    private SharedPreferences prefs;

    /**
     * One switch over the clicked view's id; ids without a case fall to default and do nothing.
     * Each case passes its Bundle either as fragment arguments, through TerminalIAcitvity or
     * pushFragment, or as parameters to a web page or activity.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_vj_layout:
                BaseWebViewFragment.show(getActivity(), null, "http://huodong.example/common/player/submitInfo");
                break;
            case R.id.live_level:
            case R.id.live_level_user_group:
            case R.id.live_user_wealth_level:
                CommonWebViewActivity.Companion.start(getActivity(), "http://huodong.example/common/starLevel/home");
                break;
            case R.id.live_playback_data_layout:
                OpLog.create("Hp").action("Af").commit();
                Bundle b = new Bundle();
                b.putSerializable("model", profileModel);
                ProfileLiveFragment.show(getActivity(), profileModel.uid, profileModel);
                break;
            // When publishing is allowed, the subscribe page opens with isMale set to true for
            // gender 1. Otherwise the reason saved by requestLivePreviewInfo is shown as a toast.
            case R.id.live_subscribe_pre:
                OpLog.create("Dg").action("Ad").commit();
                if (canPreview) {
                    Bundle pBundle = new Bundle();
                    pBundle.putBoolean("isMale", profileModel.gender == 1);
                    LiveSubscribeFragment.show(activity, pBundle);
                } else {
                    Methods.showToast(preSubscribeMessage, true);
                }
                break;
            case R.id.my_private_gift_layout:
                OpLog.create("Di").action("Ca").commit();
                TerminalIAcitvity.show(getActivity(), ProfileReceivePrivateGiftFragment.class,
                        null);
                break;
            case R.id.my_shangjin_layout:
                OpLog.create("Xe").action("Aa").commit();
                TerminalIAcitvity.show(activity, MyWalletFragment.class, new Bundle());
                break;
            case R.id.my_status_layout:
                Bundle statusArgs = new Bundle();
                statusArgs.putString("type", "profile_minifeed");
                statusArgs.putSerializable("model", profileModel);
                TerminalIAcitvity.show(getActivity(), ProfileSubFragment.class, statusArgs);
                break;
            case R.id.my_zan:
                Bundle likeArgs = new Bundle();
                likeArgs.putLong("uid", Variables.user_id);
                getActivity().pushFragment(RewardLikeFragment.class,
                        likeArgs, null);
                break;
            // Fans and follows share PageContentFragment for the logged-in user: from 2 with
            // subCount for fans, and from 1 with pubCount for follows.
            case R.id.profile_2015_coincide_layout_fans_num:
            case R.id.profile_2015_coincide_layout_fans_num_layout:
            case R.id.profile_details_2015_fensi_Layout:
                OpLog.create("Hf").action("Ac").commit();
                Bundle fansArgs = new Bundle();
                fansArgs.putInt("from", 2);
                fansArgs.putLong("userId", Variables.user_id);
                fansArgs.putInt("mFansCount", subCount);
                fansArgs.putSerializable("model", profileModel);
                TerminalIAcitvity.showFragment(activity, PageContentFragment.class, fansArgs, null);
                break;
            case R.id.profile_2015_coincide_layout_focus_num:
            case R.id.profile_2015_coincide_layout_focus_num_layout:
                OpLog.create("Hf").action("Ab").commit();
                Bundle focusArgs = new Bundle();
                focusArgs.putInt("from", 1);
                focusArgs.putLong("userId", Variables.user_id);
                focusArgs.putInt("mFansCount", pubCount);
                TerminalIAcitvity.showFragment(activity, PageContentFragment.class, focusArgs, null);
                break;
            case R.id.profile_detail_personal_data_not_complete_layout:
                OpLog.create("Hl").action("Aa").commit();
                ProfileCompleteFragment.start(activity, profileModel, completeRequestCode);
                break;
            case R.id.profile_details_2015_coin_layout:
                // The coin page URL carries the device id, os=2 and the session id as query
                // parameters.
                String url = "http://appbox.example/index?deviceId="
                        + Variables.deviceId + "&os=2" + "&sid="
                        + Variables.sessionId;
                AppWebViewFragment.show(activity, "发现",
                        url);
                break;
            case R.id.profile_details_2015_level_description_layout:
                BaseWebViewFragment.show(getActivity(), null, "http://huodong.example/common/starLevel/index");
                break;
            case R.id.profile_details_2015_message_layout:
                OpLog.create("Ha").action("Ab").commit();
                getActivity().pushFragment(NewFriendsFragment.class, null, null);
                break;
            case R.id.profile_details_2015_recharge_layout:
                TokenMoneyRechargeActivity.Companion.start(activity);
                break;
            case R.id.profile_details_2015_relations_layout:
                Bundle relationsArgs = new Bundle();
                relationsArgs.putLong("uid", Variables.user_id);
                relationsArgs.putBoolean("myselft_key", true);
                TerminalIAcitvity.showFragment(activity,
                        MyRelationListFragment.class,
                        relationsArgs, null);
                // Opening relations also logs event "3" and marks the relations bubble as clicked
                // and hidden.
                StatisticsManager.onEvent("3");
                RedBubbleUtil.setRelationsBubbleClicked(true);
                RedBubbleUtil.setRelationsBubbleVisible(false);
                OpLog.create("He").action("Ab").commit();
                break;
            case R.id.profile_details_2015_theme_market_Layout:
                // The theme "new" badge is cleared in SettingManager, in RedBubbleUtil and on
                // screen before the market opens.
                SettingManager.getInstance().setThemeMarketClicked(true);
                themeMarketNewFlag.setVisibility(View.GONE);
                RedBubbleUtil.setThemeBubbleClicked(true);
                RedBubbleUtil.setThemeBubbleVisible(false);
                TerminalIAcitvity.showFragment(activity, ThemeMarketFragment.class, null, null);
                break;
            case R.id.profile_show_vip_dialog:
                Bundle bundle = new Bundle();
                bundle.putInt("live_vip_from_type_key", 3);
                LiveVipService.showVipDialog(getActivity(), true, new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                }, bundle);
                break;
            case R.id.renren_stick_layout:
                OpLog.create("Hp").action("Ad").commit();
                // Saving the ticket id as read makes the next onResume or profile response hide
                // the gift flag for this ticket.
                if (newGiftTicketId != 0) {
                    RedBubbleUtil.setReadGiftTicketId(newGiftTicketId);
                }
                GiftTicketWebViewFragment.show(getActivity(),
                        null, "http://huodong.example/common/giftTicket/index");
                break;
            case R.id.renren_vip_layout:
                OpLog.create("Hq").action("Aa").commit();
                // The live VIP page receives the user id and viewtype 0.
                CommonWebViewActivity.Companion.start(activity, "http://livevip.example/vip/getVipTypeNew?userId=" + Variables.user_id + "&viewtype=0");
                break;
            default:
                break;
        }
    }

    /**
     * Undoes the registrations made in onCreate and onCreateView, using the same Activity. It also
     * cancels the cache task and the sign-in Timer so neither delivers further work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeManager.getInstance().unregister(this);
        if (activity != null && headChangeReceiver2 != null) {
            activity.unregisterReceiver(headChangeReceiver2);

        }
        if (activity != null && messageCountReceiver != null) {
            activity.unregisterReceiver(messageCountReceiver);
        }
        if (cacheTask != null) {
            cacheTask.cancel(true);
            cacheTask = null;
        }
        if (signInTimer != null) {
            signInTimer.cancel();
        }
    }

    /**
     * The first ad-ban check runs once the enter animation ends, and onResume handles later ones.
     * Any exception thrown while starting the request is swallowed.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        currentUserId = profileModel.uid;
        try {
            checkAdBan(String.valueOf(appId));
        } catch (Exception e) {

        }
    }

    /**
     * Request 530 carries a new name. An identical name returns early, which also skips
     * super.onActivityResult. A different name is shown, saved through the account DAO, and the
     * account info is refreshed. A RESULT_OK from the sign-in activity hides the sign-in entry.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 530) {
            if (data != null) {
                String updateProfileName = data.getStringExtra("user_new_name");
                if (!TextUtils.isEmpty(updateProfileName)) {
                    if (detailNameText.getText().toString().equals(updateProfileName))
                        return;

                    detailNameText.setText(updateProfileName);
                    try {
                        ((AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT))
                                .saveName(getActivity(), updateProfileName);
                        Methods.refreshAccountInfo(getActivity());
                    } catch (NotFoundDAOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        else if(requestCode == signInRequestCode){
            if(resultCode == Activity.RESULT_OK){
                rootView.findViewById(R.id.profile_details_2015_new_user_sign_in_iv).setVisibility(View.GONE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dismissing the guide also restores the relations icon and text.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (guideView != null) {
            guideView.dismiss();
            relationsIcon.setVisibility(View.VISIBLE);
            relationsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every resume redraws badges from stored counts and starts both balance requests, then
     * batches the car-list and profile requests with force-cache set. The header bubble shows when
     * there are new friends or recent visitors. The gift flag here uses values from the last
     * profile response, so on the first resume hasNewGift is still 0 and the flag stays hidden
     * until a response arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstResume) {
            try {
                checkAdBan(String.valueOf(appId));
            } catch (Exception e) {

            }
        } else {
            isFirstResume = false;
        }

        updateMessageNotifyIcon(SettingManager.getInstance().getNotifyNewsCount());
        updateNewFriendNum();
        currentUserId = profileModel.uid;
        requestRewardAccount();
        requestTokensAccount();
        ServiceProvider.batchRun(liveCarModel.getCarListSimple(true, Variables.user_id, false, carListListener),
                requestProfileDetail(true));

        int recentVisitor = VisitorIncSyncUtil.getRecentVisitorCount();
        if (Variables.newFriendCount > 0 || recentVisitor > 0) {
            headerLayout.setBubbleVisible(true);
        } else {
            headerLayout.setBubbleVisible(false);
        }

        final long bubbleTime = RedBubbleUtil.getReadGiftTicketId();

        if (hasNewGift == 1 && newGiftTicketId != 0 && bubbleTime != newGiftTicketId) {
            newGiftFlag.setVisibility(View.VISIBLE);
        } else {
            newGiftFlag.setVisibility(View.GONE);
        }

        showSignInEntry();
    }

    private TextView liveLevelText;
    private GetProfileCacheTask cacheTask;

    /**
     * Reads the profile JSON that requestProfileDetail cached for a user id and binds it.
     * Cancellation is checked before and after the read, and any exception returns null, which
     * onPostExecute ignores.
     */
    private class GetProfileCacheTask extends
            AsyncTask<Long, Void, JsonObject> {


        @Override
        protected JsonObject doInBackground(Long... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                String userId = String.valueOf(params[0]);
                JsonObject cacheJsonData = (JsonObject) JasonFileUtil.readCache(
                        JasonFileUtil.JASONCACHETYPE.PROFILE, String.valueOf(userId));
                if (isCancelled()) {
                    return null;
                }
                return cacheJsonData;
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(JsonObject result) {
            if (result != null) {
                bindProfileData(result);
                // After binding, the global head URL replaces the cached one in the model.
                if (!TextUtils.isEmpty(Variables.head_url)) {
                    profileModel.headUrl = Variables.head_url;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the global user name each time the fragment starts, so a name change made
        // elsewhere shows on return; the null check covers a start before the view was built.
        if(detailNameText != null)
            detailNameText.setText(Variables.user_name);
    }

    /**
     * The pattern keeps exactly one decimal, so 12.345 gives "12.3" and 0.04 gives "0.0".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#####0.0");
}
