package com.meltavex.mobile.android.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.google.gson.Gson;
import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.BaseFragment;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.bean.LuckGiftResultBean;
import com.meltavex.mobile.android.live.manager.LiveRoomGetFreeTreasureBoxHelp;
import com.meltavex.mobile.android.live.manager.LiveRoomTreasureBoxDialog;
import com.meltavex.mobile.android.live.model.ConfigNumDataInfo;
import com.meltavex.mobile.android.live.model.GiftCategory;
import com.meltavex.mobile.android.live.model.LiveChristmasGiftInfo;
import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.util.LogHelper;
import com.meltavex.mobile.android.live.util.LuckyBagUtil;
import com.meltavex.mobile.android.live.util.UrlConcatUtil;
import com.meltavex.mobile.android.live.view.LiveLuckyGiftDialog;
import com.meltavex.mobile.android.live.view.LiveLuckyGiftStyle2Dialog;
import com.meltavex.mobile.android.live.vip.LiveVipService;
import com.meltavex.mobile.android.live.vip.LiveVipTipDialog;
import com.meltavex.mobile.android.profile.dialog.FirstPayDialog;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.pay.PayService;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.GiftTitleView;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.mobile.utils.ossupload.Glog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LiveGiftMallFragment extends BaseFragment {
    public static String giftTicketAction="com.meltavex.android.live.charge.gift.tiket";
    public static final String closeChristmasWishAction = "close_christmas_wish_dialog";
    private static final double baseTokenPrice = 6.0;
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    /**
     * 余额不足
     */
    private static final int MSG_NOT_ENOUGH = 2;
    /**
     * 未开通vip提示
     */
    private static final int MSG_VIP_TIP = 3;
    /**
     * 未开通守护
     */
    private static final int MSG_GUARD = 4;
    /**
     * 未开通贵族
     */
    private static final int MSG_NOBLE = 5;
    /**
     * 没有专属礼物的权限
     */
    private static final int MSG_PRIVILEGE = 6;

    public static final String liveGiftItemKey = "live_gift_item";
    /**
     * 7 * 24 * 60 * 60 = 604800 seconds.
     */
    private static final int oneWeekSeconds = 7 * 24 * 60 * 60;
    public List<ConfigNumDataInfo> configNumList;
    public List<ConfigNumDataInfo> numTagSource;
    public boolean hasNewTask;
    private static final String ROOM_ID_KEY = "live_room_id";
    private static final String USER_ID_KEY = "live_user_id";
    private static final String USER_AVATAR_KEY = "live_user_avatar";
    private static final String USER_NAME_KEY = "live_user_name";
    private static final String FROM_KEY = "live_from";
    private static final String NUM_CONTENT_KEY = "num_content";
    private static final String HAVE_NEW_TASK_KEY = "live_have_new_task";
    private static final String CLIENT_TYPE_KEY = "live_client_type";
    public static String newTaskStep4Action = "com.meltavex.android.live.show.newtask.step4";
    /** 余额变化：由 giftUpdateReceiver 收下 (type 1 + isUpdateTokensAccount) */
    public static final String ACTION_UPDATE_ACCOUNT = "com.meltavex.android.live.show.newtask.step4";
    private static final String SEND_GIFT_TO_USER_KEY = "send_gift_to_user";
    private LinearLayout emptyDataLayout;
    private ImageView emptyDataImage;
    private TextView toUserNameView;
    private RoundedImageView toUserHeadView;
    public View titleLayout;
    public LinearLayout sendToUserLayout;
    private LoadOptions headLoadOptions;
    private final int defaultSource = 1;
    private final int alternateSource = 2;

    FragmentActivity activity;
    private FrameLayout contentLayout;
    /**
     * 礼物分类列表
     */
    private GiftTitleView giftTitleView;

    /**
     * 礼物显示列表
     */
    private ViewPager giftViewPager;
    private LiveGiftMallPagerAdapter mallPagerAdapter;

    private ImageView comboImage;
    private LiveGiftComboManager comboManager;
    /**
     * 指示点
     */
    private RadioGroup indicatorGroup;
    private LiveGiftNewPagerAdapter newPagerAdapter;

    private List<LiveGift> giftList = new ArrayList<>();
    private List<GiftCategory> categoryList = new ArrayList<>();
    private List<LiveChristmasGiftInfo> christmasGiftList = new ArrayList<>();
    private HashMap<Integer, LiveGift> giftMap = new HashMap<Integer, LiveGift>();
    private INetResponse giftListCallback;
    private INetResponse categoryCallback;
    private INetResponse tokensAccountCallback;
    private INetResponse giftSendCallback;
    private INetResponse luckyGiftCallback;

    private TextView tokensCountView;

    private ILiveGiftCliked giftClickListener;
    private ILiveGiftListener giftListener;
    private IOpenChristMasDg christmasDialogListener;

    private RenrenConceptDialog insufficientDialog;
    private RenrenConceptDialog guardDialog;
    private RenrenConceptDialog nobleDialog;
    private LiveVipTipDialog vipTipDialog;

    private LinearLayout mallLayout;
    private Timer refreshTimer;
    private TimerTask refreshTask;

    private long roomId = 0l;
    public LiveRoomAudienceModel sendToUser;
    private long targetUserId;
    private int giftTimes = 0;
    private int clientType = 0;

    private LinearLayout progressLayout = null;
    private LiveRoomTreasureBoxDialog treasureBoxDialog;
    private INetResponse halloweenBoxCallback;

    private int fromSource = 0;
    private int sendToUserType = 0;

    private LinearLayout chargeLayout;
    private String leftTokensText = null;

    private int currentPageIndex = 0;
    private int currentCount = 1;
    boolean isGiftLoaded = false;
    /**
     * 礼物栏联网完成是否成功标识
     */
    private boolean giftDataLoaded = false;
    private HListView numTagList;
    private NumTagAdapter numTagAdapter;
    private View numPanelView;
    private ListView numListView;
    private boolean chargeTicketFlag=false;
    private TextView multipleText;
    private ImageView multipleArrow;
    private View tipView;
    private View noticeView;
    private ViewStub newTaskStub;
    private ViewStub guideStub;
    private View guideView;
    private View multipleLayout;

    private static final String noPrivilegeContacts = "[专属礼物]相关详情请咨询官方销售\nexample_sales_a\nexample_sales_b";
    private static final String MSG_NO_PRIVILEGE = "主人,您目前没有专属礼物的权限!荣耀专属礼物仅为特定用户所属~";
    private boolean isActive = true;

    /**
     * Computed once when the class loads, so these pixel heights reflect the density at that
     * moment.
     */
    public static final int listHeightPortrait = Methods.computePixelsWithDensity(301);
    public static final int pagerHeightPortrait = Methods.computePixelsWithDensity(202);
    public static final int listHeightLandscape = Methods.computePixelsWithDensity(295);
    public static final int pagerHeightLandscape = Methods.computePixelsWithDensity(295);
    private  String[] giftBarClickEvents = new String[]{
            "zb_app_liveroom_giftbar_type1_click",
            "zb_app_liveroom_giftbar_type2_click",
            "zb_app_liveroom_giftbar_type3_click",
            "zb_app_liveroom_giftbar_type4_click",
            "zb_app_liveroom_giftbar_type5_click",
            "zb_app_liveroom_giftbar_type6_click",
    };
    private void showNoPrivilegeDialog() {
        if (nobleDialog != null && nobleDialog.isShowing()) {
            return;
        }
        // Built once and reused. The isShowing check above keeps repeated errors from stacking
        // dialogs.
        if (nobleDialog == null) {
            SpannableString spannableString = new SpannableString(MSG_NO_PRIVILEGE);
            nobleDialog = new RenrenConceptDialog.Builder(activity)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton("知道了", (View.OnClickListener) null)
                    .setCanceledOnTouchOutside(true)
                    .create();
            nobleDialog.setSpannableContent(spannableString);
            nobleDialog.setTitleVisible(false);
            nobleDialog.setSubMessage(noPrivilegeContacts);
        }
        nobleDialog.show();
    }

    private void showGuardDialog() {
        if (guardDialog != null && guardDialog.isShowing()) {
            return;
        }
        if (guardDialog == null) {
            SpannableString spannableString = new SpannableString(activity.getResources().getString(R.string.live_giftmanager_to_open_guard_service));
            // The span covers characters 2 and 3 (end index 4 is exclusive), so the string
            // resource needs at least 4 characters.
            spannableString.setSpan(new ForegroundColorSpan(Color.rgb(53, 162, 231)), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            guardDialog = new RenrenConceptDialog.Builder(activity)
                    .setTitle(R.string.live_giftmanager_warm_tips)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.live_giftmanager_to_open_ime, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlConcatUtil.openGuardPage(activity, targetUserId, 8);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .setCanceledOnTouchOutside(true)
                    .create();
            guardDialog.setSpannableMessage(spannableString);
        }
        guardDialog.show();
    }

    private void showNobleDialog() {
        if (nobleDialog != null && nobleDialog.isShowing()) {
            return;
        }
        if (nobleDialog == null) {
            SpannableString spannableString = new SpannableString(activity.getResources().getString(R.string.live_giftmanager_to_open_noble_service));
            spannableString.setSpan(new ForegroundColorSpan(Color.rgb(53, 162, 231)), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nobleDialog = new RenrenConceptDialog.Builder(activity)
                    .setTitle(R.string.live_giftmanager_warm_tips)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.live_giftmanager_to_open_ime, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseWebViewFragment.show(activity, null, "http://activity.example/recharge/noblePurchase/index");
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .setCanceledOnTouchOutside(true)
                    .create();
            nobleDialog.setSpannableMessage(spannableString);
        }
        nobleDialog.show();
    }

    private void showVipTipDialog() {
        if (vipTipDialog != null && vipTipDialog.isShowing()) {
            return;
        }
        if (vipTipDialog == null) {
            vipTipDialog = LiveVipTipDialog.create(activity, R.style.RenrenConceptDialog);
            vipTipDialog.setCanceledOnTouchOutside(true);
            vipTipDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpLog.create("Bl").setAction("Nc").submit();
                    Bundle bundle = new Bundle();
                    bundle.putInt("live_vip_from_type_key", 2);
                    LiveVipService.openVipPage(activity, true, null, bundle);
                }
            });
            vipTipDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpLog.create("Bl").setAction("Nd").submit();
                }
            });
        }
        vipTipDialog.show();
    }

    /**
     * A new dialog is built on each call. It cannot be dismissed by touching outside, and recharge
     * starts from the current top activity.
     */
    private void showRechargeDialog() {
        new RenrenConceptDialog.Builder(activity).setTitle("赠送礼物")
                .setMessage("主人,你的果貌似不够支付这个礼物哦~")
                .setPositiveButton("跑去充值",
                        view -> TokenMoneyRechargeActivity.Companion.start(Variables.getTopActivity()))
                .setNegativeBinderButton("狠心离开", new RenrenConceptDialog.BinderOnClickListener() {
                    @Override
                    public void onClick(View v, RenrenConceptDialog.Binder binder) {
                    }
                }).setCanceledOnTouchOutside(false)
                .create().show();
    }

    /**
     * A Handler created without a Looper binds to the thread that constructs the fragment. Network
     * callbacks send message codes here to open dialogs on that thread.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOT_ENOUGH:
                    showInsufficientTokensDialog();
                    break;
                case MSG_VIP_TIP:
                    showVipTipDialog();
                    break;
                case MSG_GUARD:
                    showGuardDialog();
                    break;
                case MSG_NOBLE:
                    showNobleDialog();
                    break;
                case MSG_PRIVILEGE:
                    showNoPrivilegeDialog();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private int chargeProductId;
    private int tokensPerCount;
    int payChannel;
    FirstPayDialog firstPayDialog;
    private INetResponseWrapper tokensProductCallback = new INetResponseWrapper() {
        @Override
        public void onSuccess(INetRequest iNetRequest, JsonObject mJsonObejct) {
            JsonArray tokensProductListArray = mJsonObejct.getJsonArray("tokensProductInfoList");
            if (null != tokensProductListArray && tokensProductListArray.size() > 0) {
                int count = tokensProductListArray.size();
                for (int i = 0; i < count; i++) {
                    JsonObject jsonObject = (JsonObject) tokensProductListArray.get(i);
                    int tokenCount = (int) jsonObject.getNum("tokensCount");
                    // Only the entry whose tokensCount is exactly 1 sets chargeProductId and
                    // tokensPerCount. Until this response arrives, both stay 0.
                    if (tokenCount == 1) {
                        chargeProductId = (int) jsonObject.getNum("id");
                        double unitPrice = Double.parseDouble(jsonObject.getString("unitPrice"));
                        // The price of one token is derived from the single-token product and
                        // truncated toward zero. unitPrice "1.5" gives 6.0 / 1.5 = 4, "2.0" gives
                        // 3, and "4.0" gives 1.5, stored as 1. If several entries have tokensCount
                        // 1, the last one wins.
                        tokensPerCount =(int) (baseTokenPrice / unitPrice);
                    }
                }
            }
        }
    };
    BroadcastReceiver christmasWishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (treasureBoxDialog != null && treasureBoxDialog.isShowing()){
                            treasureBoxDialog.dismiss();
                        }
                    }
                });
            }
        }
    };
    BroadcastReceiver giftUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int type = intent.getIntExtra("type", 0);
                boolean isUpdateTokensAccount = intent.getBooleanExtra("isUpdateTokensAccount", false);
                // Type 0 hides the tip and notice views. Type 1 reloads the gift list and, when
                // asked, the balance. Other types are ignored.
                if (type == 0) {
                    if (tipView != null) {
                        tipView.setVisibility(View.GONE);
                    }
                    if (noticeView != null) {
                        noticeView.setVisibility(View.GONE);
                    }
                } else if (type == 1) {
                    ServiceProvider.getLiveGiftList("1,4,8", currentCount, targetUserId,
                            clientType, false, giftListCallback);
                    if (isUpdateTokensAccount) {
                        ServiceProvider.getTokensAccount(false, tokensAccountCallback);
                    }
                }
            }
        }
    };
    BroadcastReceiver chargeTicketReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null){
                // Set by the ticket broadcast. It forces a full gift reload the next time the
                // fragment is shown.
                chargeTicketFlag=intent.getBooleanExtra("isChargeTiket",false);
            }
        }
    };
    private LuckyBagUtil luckyBagUtil;

    /**
     * 新建Fragment
     */
    public static LiveGiftMallFragment newInstance(long roomId, long userId, int from,
                                                   ArrayList<ConfigNumDataInfo> configNumDataInfos,
                                                   boolean haveNewTadk, int clientType, int source) {
        LiveGiftMallFragment fragment = new LiveGiftMallFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ROOM_ID_KEY, roomId);
        bundle.putLong(USER_ID_KEY, userId);
        bundle.putInt(FROM_KEY, from);
        bundle.putBoolean(HAVE_NEW_TASK_KEY, haveNewTadk);
        bundle.putParcelableArrayList(NUM_CONTENT_KEY, configNumDataInfos);
        bundle.putInt(CLIENT_TYPE_KEY, clientType);
        bundle.putInt(SEND_GIFT_TO_USER_KEY, source);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This factory does not store SEND_GIFT_TO_USER_KEY, so sendToUserType reads as 0 for
     * fragments built here.
     */
    public static LiveGiftMallFragment newInstanceWithUserInfo(long roomId, long userId,
                                                               int from,
                                                               ArrayList<ConfigNumDataInfo> configNumDataInfos,
                                                               boolean haveNewTadk, int clientType,
                                                               String avatar, String name) {
        LiveGiftMallFragment fragment = new LiveGiftMallFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(ROOM_ID_KEY, roomId);
        bundle.putLong(USER_ID_KEY, userId);
        bundle.putInt(FROM_KEY, from);
        bundle.putBoolean(HAVE_NEW_TASK_KEY, haveNewTadk);
        bundle.putParcelableArrayList(NUM_CONTENT_KEY, configNumDataInfos);
        bundle.putInt(CLIENT_TYPE_KEY, clientType);
        bundle.putString(USER_AVATAR_KEY, avatar);
        bundle.putString(USER_NAME_KEY, name);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateLayoutForType(int type) {
        if (type == defaultSource) {
            emptyDataLayout.setVisibility(View.GONE);
        }

        if (numPanelView != null && numPanelView.getVisibility() == View.VISIBLE) {
            numPanelView.setVisibility(View.GONE);
            multipleArrow.setImageResource(R.drawable.multiple_down);
        }
    }

    /**
     * Any running timer is cancelled first, so at most one timer polls. The first check runs after
     * 1000 ms, then every refreshIntervalMs.
     */
    private void startRefreshTimer() {
        cancelRefreshTimer();
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                checkChristmasEvent();
            }
        };
        refreshTimer.schedule(refreshTask, 1000, refreshIntervalMs);
    }

    private void addNumPanelToLayout() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    Methods.computePixelsWithDensity(254));
            params.topMargin = Methods.computePixelsWithDensity(5);
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            params.rightMargin = Methods.computePixelsWithDensity(10);
            params.bottomMargin = Methods.computePixelsWithDensity(35);
            // The panel is added to contentLayout here, and initNumPanel's guard keeps it from
            // being added twice.
            contentLayout.addView(numPanelView, params);

        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // (1 << 30) - 1 = 1073741823 is the largest size a MeasureSpec can carry, so the panel
            // is measured with no practical limit.
            int widthSpec = View.MeasureSpec.makeMeasureSpec( (1 << 30) - 1, View.MeasureSpec.AT_MOST);
            numPanelView.measure(widthSpec, widthSpec);
            numPanelView.getMeasuredHeight();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    Methods.computePixelsWithDensity(254));
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            params.rightMargin = Methods.computePixelsWithDensity(10);
            params.bottomMargin = Methods.computePixelsWithDensity(35);
            contentLayout.addView(numPanelView, params);
        }

    }

    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
    }

    /** 换送礼对象；界面已建好时立即刷新收礼人头部 */
    public void setGiftTarget(LiveRoomAudienceModel target) {
        sendToUser = target;
        if (sendToUserLayout != null && activity != null) {
            updateSendToUser();
        }
    }

    public void updateSendToUser() {
        headLoadOptions = new LoadOptions();
        headLoadOptions.stubImage = R.drawable.common_default_head;
        headLoadOptions.imageOnFail = R.drawable.common_default_head;
        // In portrait the recipient header replaces the title only when sendToUser is set. In
        // landscape the title is always shown.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (sendToUser != null) {
                sendToUserLayout.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                toUserNameView.setText(sendToUser.name);
                toUserHeadView.loadImage(sendToUser.headUrl, headLoadOptions, null);
            }
        } else {

            sendToUserLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void toggleNumPanel() {
        // INVISIBLE matches neither branch and is left as is. The arrow always follows the panel's
        // state.
        if (numPanelView.getVisibility() == View.GONE) {
            multipleArrow.setImageResource(R.drawable.multiple_up);
            numPanelView.setVisibility(View.VISIBLE);
        } else if (numPanelView.getVisibility() == View.VISIBLE) {
            multipleArrow.setImageResource(R.drawable.multiple_down);
            numPanelView.setVisibility(View.GONE);
        }
    }

    public void loadChristmasGifts() {
        ServiceProvider.getChristmasGiftList(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject responseObj = (JsonObject) jsonValue;
                    if (LiveMethods.noError(iNetRequest, responseObj)) {
                        JsonArray christmasGiftArray = responseObj.getJsonArray("christmasGiftList");
                        christmasGiftList = LiveChristmasGiftInfo.parseListData(christmasGiftArray);
                        // Every champion is cleared before the fresh list is applied, so a gift
                        // that lost its champion on the server does not keep a stale one. The
                        // adapters are refreshed only when the new list is non-empty.
                        for (Map.Entry<Integer, LiveGift> entry : giftMap.entrySet()) {
                            LiveGift liveGift = entry.getValue();
                            liveGift.championName = null;
                            liveGift.championHeadUrl = null;
                        }
                        if (christmasGiftList.size() > 0) {
                            for (int i = 0; i < christmasGiftList.size(); i++) {
                                LiveChristmasGiftInfo liveChristmasGiftInfo = christmasGiftList.get(i);
                                LiveGift gift = giftMap.get(liveChristmasGiftInfo.christmasGiftid);
                                if (gift != null) {
                                    gift.championName = liveChristmasGiftInfo.championName;
                                    gift.championHeadUrl = liveChristmasGiftInfo.championHeadUrl;
                                }
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mallPagerAdapter != null) {
                                        mallPagerAdapter.notifyAllAdapters();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }, false);
    }

    public boolean isFragmentVisible() {
        if (this.isAdded() && !this.isHidden()) {
            return true;
        } else {
            return false;
        }
    }

    public void setAudience(LiveRoomAudienceModel item) {
        sendToUser = item;
        // Before the view exists, only the model is stored. onViewCreated shows it later for
        // sendToUserType 3.
        if (sendToUserLayout != null) {
            updateSendToUser();
        }
    }

    public void hideContent() {
        contentLayout.setVisibility(View.GONE);
        if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
            guideView.setVisibility(View.GONE);

        }
        if (numPanelView.getVisibility() == View.VISIBLE) {
            numPanelView.setVisibility(View.GONE);
            multipleArrow.setImageResource(R.drawable.multiple_down);
        }
    }

    public View getContentView() {
        return contentLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        payChannel=1;
        contentLayout = (FrameLayout) inflater.inflate(R.layout.live_giftmanager_layout, container, false);
        activity.registerReceiver(giftUpdateReceiver, new IntentFilter(newTaskStep4Action));
        activity.registerReceiver(chargeTicketReceiver, new IntentFilter(giftTicketAction));
        activity.registerReceiver(christmasWishReceiver, new IntentFilter(closeChristmasWishAction));
        // luckyBagUtil is created here, so onResume, which dereferences it, can only follow a
        // created view.
        luckyBagUtil=new LuckyBagUtil(new WeakReference<>(activity));
        if ((Object) activity instanceof LiveVideoActivity){
            audienceModel=((LiveVideoActivity)(Object)activity).audienceModel;
        }
        return contentLayout;
    }
    private LiveRoomAudienceModel audienceModel;

    @Override
    public void onDestroy() {
        if (luckyBagUtil != null) {
            luckyBagUtil.stopTimer();
        }
        Intent freeGiftIntent = new Intent(LiveMallGiftAdapter.FREE_GIFT_COUNT_ACTION);
        freeGiftIntent.putExtra("updateData", 2);
        Intent starTimeIntent = new Intent(LiveMallGiftAdapter.STAR_TIME_DOWN_ACTION);
        starTimeIntent.putExtra("downTime", -2);

        Intent luckyBagTimeIntent = new Intent(LiveMallGiftAdapter.LUCKY_BAG_TIME_DOWN_ACTION);
        luckyBagTimeIntent.putExtra("downTime", -2);

        Intent treasureBoxTimeIntent = new Intent(LiveRoomGetFreeTreasureBoxHelp.timeDownAction);
        treasureBoxTimeIntent.putExtra("downTime",-2);

        Intent bottomTextIntent = new Intent(LiveRoomGetFreeTreasureBoxHelp.bottomTextAction);
        bottomTextIntent.putExtra("bottomText","destroy");
        if(activity!=null){
            activity.sendBroadcast(freeGiftIntent);
            activity.sendBroadcast(starTimeIntent);
            activity.sendBroadcast(luckyBagTimeIntent);
            activity.sendBroadcast(treasureBoxTimeIntent);
            activity.sendBroadcast(bottomTextIntent);
        }else if(RenrenApplication.getContext()!=null){
            RenrenApplication.getContext().sendBroadcast(freeGiftIntent);
            RenrenApplication.getContext().sendBroadcast(starTimeIntent);
            RenrenApplication.getContext().sendBroadcast(luckyBagTimeIntent);
            RenrenApplication.getContext().sendBroadcast(treasureBoxTimeIntent);
            RenrenApplication.getContext().sendBroadcast(bottomTextIntent);
        }

        if (activity != null && giftUpdateReceiver != null) {
            activity.unregisterReceiver(giftUpdateReceiver);
        }
        if (activity != null && chargeTicketReceiver != null) {
            activity.unregisterReceiver(chargeTicketReceiver);
        }
        if (activity != null && christmasWishReceiver != null) {
            activity.unregisterReceiver(christmasWishReceiver);
        }
        LogHelper.GIFTSENDINSTANCE.doLast();
        cancelRefreshTimer();
        if (mallPagerAdapter != null) {
            mallPagerAdapter.releaseAdapters();
        }
        // Cleared so gift and category results that arrive after destruction skip their UI
        // updates.
        isActive = false;
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The product list fills chargeProductId and tokensPerCount for later recharge orders.
        ServiceProvider.getTokensProductList(false, tokensProductCallback, 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // On becoming visible, only the balance is refreshed if gifts were already loaded and
            // no ticket broadcast arrived. Otherwise the flag is consumed, and gifts and balance
            // are refetched together in one batch behind the progress overlay.
            if(giftDataLoaded&&!chargeTicketFlag){
                ServiceProvider.getTokensAccount(false, tokensAccountCallback);
            }else {
                chargeTicketFlag=false;
                showProgress();
                INetRequest galleryListID = ServiceProvider.getLiveGiftList("1,4,8", currentCount, targetUserId,
                        clientType, false, giftListCallback);
                INetRequest userAccountID = ServiceProvider.getTokensAccount(true, tokensAccountCallback);
                ServiceProvider.batchRun(galleryListID, userAccountID);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is refetched on every resume so recharges made elsewhere show up.
        ServiceProvider.getTokensAccount(false, tokensAccountCallback);
        luckyBagUtil.refreshState();

    }

    /**
     * Order matters. initViews must run before initArguments, which sets the pager adapter and
     * reads the bundle. initNumPanel needs numTagSource from initArguments. Both request branches
     * below issue the same category request; type 3 also fills the recipient header first.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews();
        initCallbacks();
        bindListeners();
        initArguments();
        initNumPanel();
        RecyclingImageLoader.clearMemoryCache();
        SettingManager.getInstance().refresh();
        if (sendToUserType == 3) {
            updateSendToUser();
            ServiceProvider.getGiftCategoryList(targetUserId, false, categoryCallback);
        } else {
            ServiceProvider.getGiftCategoryList(targetUserId, false, categoryCallback);
        }
    }

    private void bindListeners() {
        // Touches on the dimmed area outside the mall are all consumed. The fragment closes on
        // finger-up, not on finger-down.
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    closeFragment();
                }
                return true;
            }
        });

        chargeLayout.setOnClickListener(view -> onChargeClick(view));
        // Consuming every touch here keeps taps inside the mall from reaching contentLayout.
        // Without it, any tap in the gift area would close the fragment.
        mallLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        giftViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float ratio, int offset) {
                giftTitleView.updateDragLine(position, ratio, offset);
                // Any pager scroll closes the number panel without resetting the arrow.
                numPanelView.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int index) {
                giftTitleView.setSelectItem(index);
                updateIndicators();
                currentPageIndex = index;
                if (comboManager != null) {
                    comboManager.updateComboVisibility(currentPageIndex);
                }
            }

        });
        progressLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (isProgressShowing()) {
                        hideProgress();
                        result = true;
                    }
                }
                return result;
            }
        });

        // While loading, the progress overlay swallows touches so the gift grid underneath cannot
        // be used.
        progressLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        multipleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
                    guideView.setVisibility(View.GONE);
                }
                toggleNumPanel();
            }
        });

    }

    private boolean isProgressShowing() {
        return progressLayout != null && progressLayout.getVisibility() == View.VISIBLE;
    }

    private void initViews() {
        giftTitleView = (GiftTitleView) contentLayout.findViewById(R.id.giftTitle);
        giftViewPager = (ViewPager) contentLayout.findViewById(R.id.live_giftmanager_viewpager);
        giftTitleView.setViewPager(giftViewPager);
        indicatorGroup = (RadioGroup) contentLayout.findViewById(R.id.live_giftmanager_radiogroup);

        mallLayout = (LinearLayout) contentLayout.findViewById(R.id.live_gift_mall_layout);
        progressLayout = (LinearLayout) contentLayout.findViewById(R.id.live_giftmanager_progressbar);
        chargeLayout = (LinearLayout) contentLayout.findViewById(R.id.live_giftmanager_charge_layout);
        tokensCountView = (TextView) contentLayout.findViewById(R.id.live_gift_mall_num);

        giftContainer = (FrameLayout) contentLayout.findViewById(R.id.live_giftmall_layout);
        comboImage = (ImageView) contentLayout.findViewById(R.id.live_giftmanager_combo);
        comboManager = new LiveGiftComboManager(giftContainer, activity, comboImage);
        newTaskStub = (ViewStub) contentLayout.findViewById(R.id.layout_new_task_step3_stub);

        multipleLayout = contentLayout.findViewById(R.id.duobei_layout);
        multipleText = (TextView) contentLayout.findViewById(R.id.duobei);
        multipleArrow = (ImageView) contentLayout.findViewById(R.id.duobei_image);
        emptyDataLayout = (LinearLayout) contentLayout.findViewById(R.id.no_data_view);
        emptyDataLayout.setVisibility(View.GONE);
        emptyDataImage = (ImageView) emptyDataLayout.findViewById(R.id.live_gift_mall_na_data_bg);

        guideView = LayoutInflater.from(activity).inflate(R.layout.video_publish_guide_view, null);
        guideView.setVisibility(View.GONE);
        titleLayout = contentLayout.findViewById(R.id.live_gift_title_layout);
        sendToUserLayout = (LinearLayout) contentLayout.findViewById(R.id.send_gift_to_user_title);
        toUserNameView = (TextView) contentLayout.findViewById(R.id.send_to_user_name);
        toUserHeadView = (RoundedImageView) contentLayout.findViewById(R.id.send_to_user_header);
        sendToUserLayout.setVisibility(View.GONE);
        // currentCount starts at 1, which equals defaultSource, so the empty view starts hidden.
        updateLayoutForType(currentCount);
        adjustLayoutParams();
    }

    private void initCallbacks() {
        categoryCallback = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                Log.info("礼物列表信息", new Gson().toJson(jsonValue));
                if (jsonValue instanceof JsonObject) {
                    final JsonObject responseObj = (JsonObject) jsonValue;
                    if (LiveMethods.noError(iNetRequest, responseObj)) {
                        // This flag is set on any successful response, even an empty one, so
                        // onHiddenChanged will then only refresh the balance.
                        giftDataLoaded = true;
                        JsonArray categoryArray = responseObj.getJsonArray("giftCategoryList");
                        // An empty or missing array keeps the previous categories and only shows
                        // the empty view.
                        if (categoryArray != null && categoryArray.size() > 0) {
                            categoryList.clear();
                            int size = categoryArray.size();
                            for (int i = 0; i < size; i++) {
                                GiftCategory category = GiftCategory.parseData((JsonObject) categoryArray.get(i));
                                if (category != null) {
                                    int from = fromSource;
                                    categoryList.add(category);
                                }
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A response arriving after onDestroy stops here instead of
                                    // touching released adapters.
                                    if (!isActive) {
                                        return;
                                    }
                                    if (isProgressShowing()) {
                                        hideProgress();
                                    }
                                    List<String> list = new ArrayList<>();
                                    for (int i = 0; i < categoryList.size(); i++) {
                                        list.add(categoryList.get(i).categoryName);
                                    }
                                    giftTitleView.setTitles(list);
                                    list.clear();
                                    for (int i = 0; i < categoryList.size(); i++) {
                                        list.add(categoryList.get(i).categoryIconUrl);
                                    }
                                    giftTitleView.setTitleIcons(list);
                                    list.clear();
                                    for (int i = 0; i < categoryList.size(); i++) {
                                        list.add(categoryList.get(i).categoryIconUrlGray);
                                    }
                                    giftTitleView.setTitleGrayIcons(list);
                                    giftTitleView.setSelectItem(0);
                                    if (newPagerAdapter != null) {
                                        newPagerAdapter.setCategories(categoryList);
                                        newPagerAdapter.notifyDataSetChanged();
                                        startRefreshTimer();
                                    }
                                    updateIndicators();
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    emptyDataLayout.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isProgressShowing()) {
                                    hideProgress();
                                }
                                if (Methods.isNetworkError(responseObj)) {
                                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.network_exception), false);
                                }
                            }
                        });
                    }
                }
            }
        };

        giftListCallback = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                Log.info("礼物列表信息", new Gson().toJson(jsonValue));
                if (jsonValue instanceof JsonObject) {
                    final JsonObject responseObj = (JsonObject) jsonValue;
                    if (LiveMethods.noError(iNetRequest, responseObj)) {
                        giftDataLoaded = true;
                        JsonArray giftArray = responseObj.getJsonArray("giftList");
                        if (giftArray != null && giftArray.size() > 0) {
                            giftList.clear();
                            int size = giftArray.size();
                            for (int i = 0; i < size; i++) {
                                LiveGift gift = LiveGift.parseData((JsonObject) giftArray.get(i));
                                // For defaultSource, Christmas-wish gifts are left out. Every
                                // other source keeps them.
                                if (gift != null && (fromSource != defaultSource
                                        || gift.giftType != LiveGift.CHRISTMAS_WISH_TYPE)) {
                                    giftList.add(gift);
                                    // giftMap is keyed by giftId, and a repeated id overwrites the
                                    // earlier entry. The map is never cleared between loads.
                                    giftMap.put(gift.giftId, gift);
                                }
                            }
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    emptyDataLayout.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isActive) {
                                    return;
                                }
                                if (isProgressShowing()) {
                                    hideProgress();
                                }
                                Methods.logInfo("oldgiftListResponse", " " + giftList.size());
                                if (mallPagerAdapter != null) {
                                    mallPagerAdapter.setGifts(giftList, giftViewPager);
                                    mallPagerAdapter.notifyDataSetChanged();
                                    startRefreshTimer();
                                }
                                updateIndicators();
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isProgressShowing()) {
                                    hideProgress();
                                }
                                if (Methods.isNetworkError(responseObj)) {
                                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.network_exception), false);
                                }
                            }
                        });
                    }
                }
            }
        };

        tokensAccountCallback = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject responseObj = (JsonObject) jsonValue;
                if (LiveMethods.noError(iNetRequest, responseObj)) {
                    JsonObject accountObj = responseObj.getJsonObject("TokensAccountResponse");
                    String tokensAmount;
                    if (accountObj != null) {
                        tokensAmount = accountObj.getString("tokensAmount");
                    } else {
                        // A response without TokensAccountResponse is treated as a balance of 0.
                        tokensAmount = "0";
                    }
                    if (tokensAmount != null) {
                        // The raw amount goes to the combo manager for balance checks. The
                        // integer-only text is used for display.
                        audienceModel.leftTokensMoneyCount = Double.parseDouble(tokensAmount);
                        if (comboManager != null) {
                            comboManager.balance = audienceModel.leftTokensMoneyCount;
                        }
                        leftTokensText = StringUtils.transWithStringJustSaveInterger(tokensAmount);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLeftTokensText(leftTokensText);
                        }
                    });
                } else {
                    // On error the label falls back to "0" through setLeftTokensText(null).
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setLeftTokensText(null);
                        }
                    });
                }
            }
        };
    }

    /**
     * firstPayDialog must be set before this is called, because the payment result dereferences
     * it. The order uses chargeProductId and tokensPerCount from the product list response, which
     * are 0 until that arrives.
     */
    final void rechargeTokens() {
        logRechargeClick();
        ServiceProvider.createRechargeOrder(false, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, final JsonValue jsonValue, Throwable error) {
                final JsonObject responseObj = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, responseObj)) {
                    JsonObject rechargeOrderObj = responseObj.getJsonObject("rechargeOrderInfo");
                    long productId = rechargeOrderObj.getNum("rrPayProductId");
                    int tokenCount = (int) rechargeOrderObj.getNum("productCount");
                    final String extraInput = rechargeOrderObj.getString("extra");
                    final String ticket = rechargeOrderObj.getString("ticket");
                    // isWeiPayChecked selects pay descriptor index 1; otherwise index 0 is used.
                    // Both paths dismiss firstPayDialog on any result.
                    if (firstPayDialog.isWeiPayChecked()) {
                        PayService.pay(getActivity(),
                                String.valueOf(productId),
                                tokenCount,
                                extraInput,
                                new IPayListener() {
                                    @Override
                                    public void onPayResult(boolean isSuccess, String resultInfo, int errorCode) {
                                        firstPayDialog.dismiss();
                                        if (isSuccess) {
                                            OpLog.create("Ze").setAction("Fb").setExtra("Cc").submit();
                                        }
                                    }
                                }, PayService.getPayDescriptors().get(1), ticket, 1);
                    } else {
                        PayService.pay(getActivity(),
                                String.valueOf(productId),
                                tokenCount,
                                extraInput,
                                new IPayListener() {
                                    @Override
                                    public void onPayResult(boolean isSuccess, final String resultInfo, int errorCode) {
                                        firstPayDialog.dismiss();
                                        if (!isSuccess) {
                                            // A failure whose resultInfo contains
                                            // resultStatus={6001} shows no toast. A null
                                            // resultInfo shows nothing either.
                                            if (resultInfo != null && !resultInfo.contains("resultStatus={6001}")) {
                                                Methods.showToast(resultInfo, false);
                                            }
                                        } else {
                                            OpLog.create("Ze").setAction("Fb").setExtra("Cc").submit();
                                        }
                                    }
                                }, PayService.getPayDescriptors().get(0), ticket, 1);
                    }
                } else {
                    if (Methods.isNetworkError(responseObj)) {
                        Methods.showToastByNetworkError();
                    }
                }
            }
        }, chargeProductId, tokensPerCount, payChannel, "");
    }

    private void logRechargeClick() {
        OpLog.create("Ze").setAction("Fb").setExtra("Cb").submit();
    }

    /**
     * Posts to the UI thread, so this may be called from network callbacks.
     */
    private void hideProgress() {
        if (progressLayout != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    private void initNumPanel() {
        // Reinflating would add a second panel and reverse numTagSource again, so this runs only
        // once.
        if (this.numPanelView != null) return;
        numPanelView = LayoutInflater.from(activity).inflate(R.layout.live_gift_num_list, null);
        numPanelView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.live_gift_num_list_bg));
        numListView = (ListView) numPanelView.findViewById(R.id.live_giftmanager_numlist);
        numTagAdapter = new NumTagAdapter(activity);
        numListView.setAdapter(numTagAdapter);
        // Reversal happens once per fragment, guarded by the numPanelView check above.
        // numTagSource is a fresh copy of configNumList, so only the panel's list is flipped and
        // configNumList keeps the bundle order. Row positions in the click listener index this
        // same reversed list.
        Collections.reverse(numTagSource);
        numTagAdapter.setItems(numTagSource);
        addNumPanelToLayout();

        numListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already selected does nothing.
                if (numTagAdapter.selectedPosition != position) {
                    numTagAdapter.selectedPosition = position;
                    int num = numTagSource.get(position).numCount;
                    multipleText.setText("" + num);
                    multipleText.setSelected(true);
                    if (numPanelView.getVisibility() == View.VISIBLE) {
                        numPanelView.setVisibility(View.GONE);
                        multipleArrow.setImageResource(R.drawable.multiple_down);
                    }
                    numTagAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setLeftTokensText(String tokens) {
        // null and "" both display "0".
        if (TextUtils.isEmpty(tokens)) {
            tokensCountView.setText("0");
        } else {
            tokensCountView.setText(tokens);
        }
    }

    private void refreshGifts() {
        ServiceProvider.getLiveGiftList("1,4,8", currentCount, targetUserId, clientType, false, giftListCallback);
    }

    /**
     * 5000 ms between Christmas checks.
     */
    private int refreshIntervalMs = 5000;

    private void updateIndicators() {
        // Indicators are rebuilt only when the dot count differs from the adapter count. Calling
        // this repeatedly with an unchanged adapter is cheap.
        if (newPagerAdapter != null && (newPagerAdapter.getCount() == indicatorGroup.getChildCount())) {
            return;
        }
        if (newPagerAdapter != null && newPagerAdapter.getCount() > 0) {
            indicatorGroup.clearCheck();
            indicatorGroup.removeAllViews();
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DisplayUtil.dpToPx(4.0F), DisplayUtil.dpToPx(4.0F));
            params.setMargins(DisplayUtil.dpToPx(3.0F), 0, DisplayUtil.dpToPx(3.0F), 0);
            // Dots follow the page count of the current category, not the total number of
            // categories.
            int count = newPagerAdapter.getPageCountAt(giftViewPager.getCurrentItem());
            // 只有一页礼物时，小圆点不显示。
            if (count > 1) {
                for (int i = 0; i < count; i++) {
                    RadioButton radioButton = new RadioButton(activity);
                    radioButton.setButtonDrawable(R.drawable.live_giftmanager_banner_selector);
                    // Button ids equal page indexes. This lets check() below select a dot directly
                    // by the index from getCurrentItemAt; with 3 pages the ids are 0, 1 and 2.
                    radioButton.setId(i);
                    radioButton.setClickable(false);
                    indicatorGroup.addView(radioButton, params);
                }

                if (giftViewPager != null) {
                    indicatorGroup.check(newPagerAdapter.getCurrentItemAt(giftViewPager.getCurrentItem()));
                }
            }
        } else if (mallPagerAdapter != null && mallPagerAdapter.getCount() == 0) {
            indicatorGroup.clearCheck();
            indicatorGroup.removeAllViews();
        }
    }

    private void initArguments() {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            roomId = arguments.getLong(ROOM_ID_KEY);
            targetUserId = arguments.getLong(USER_ID_KEY);
            fromSource = arguments.getInt(FROM_KEY);
            configNumList = arguments.getParcelableArrayList(NUM_CONTENT_KEY);
            numTagSource = new ArrayList<>();
            numTagSource.addAll(configNumList);
            hasNewTask = arguments.getBoolean(HAVE_NEW_TASK_KEY, false);
            clientType = arguments.getInt(CLIENT_TYPE_KEY, 0);
            sendToUserType = arguments.getInt(SEND_GIFT_TO_USER_KEY);
            userAvatarUrl = arguments.getString(USER_AVATAR_KEY);
            userName = arguments.getString(USER_NAME_KEY);

        }
        giftClickListener = new ILiveGiftCliked() {
            @Override
            public void onGiftClicked(LiveGift gift, int[] position) {
                if (gift == null) {
                    return;
                }
                // When the listener's interceptGift returns true, the send is dropped entirely.
                if (giftListener != null && giftListener.interceptGift(gift)) {
                    return;
                }
                // && binds tighter than ||. A non-lucky gift is always sent. A lucky gift is sent
                // only when luckyBagUtil exists and reports canBuy.
                if (gift.giftType != LiveGift.LUCKY_GIFT_TYPE || gift.giftType == LiveGift.LUCKY_GIFT_TYPE && luckyBagUtil != null && luckyBagUtil.canBuy) {
                    sendGift(gift, position);
                }
            }
        };
        christmasDialogListener = new IOpenChristMasDg() {
            @Override
            public void onOpenTreasureBox(final String url, final long roomId, final long playerId) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        treasureBoxDialog = new LiveRoomTreasureBoxDialog(activity, url, roomId, playerId);
                        treasureBoxDialog.show();
                    }
                });
            }
        };
        // Built after the arguments are read so roomId and targetUserId come from the bundle
        // instead of the 0 defaults.
        newPagerAdapter = new LiveGiftNewPagerAdapter(activity, giftClickListener, christmasDialogListener, roomId, targetUserId);
        newPagerAdapter.setRadioGroup(indicatorGroup);
        giftViewPager.setAdapter(newPagerAdapter);
    }

    public static boolean isEventOver(GregorianCalendar endTime) {
        GregorianCalendar curCalendar = new GregorianCalendar();
        // Strictly after. The exact end instant still counts as not over.
        return curCalendar.after(endTime);
    }

    private void checkChristmasEvent() {
        // GregorianCalendar months are zero-based, so 11 is the twelfth month.
        GregorianCalendar startTime = new GregorianCalendar(2017, 11, 22, 12, 0);
        // Hour 24 is accepted because GregorianCalendar is lenient by default. It rolls over to
        // 00:00 of the next day, which makes the window's end exclusive of that whole last day.
        GregorianCalendar endTime = new GregorianCalendar(2017, 11, 25, 24, 0);
        // This method runs on the Timer thread every refreshIntervalMs. Before the window it does
        // nothing and keeps polling. Inside the window it refetches champions each tick. After the
        // window it clears them once and stops the timer.
        if (Methods.isNowBetween(startTime, endTime)) {
            loadChristmasGifts();
        } else if (isEventOver(endTime)) {
            for (Map.Entry<Integer, LiveGift> entry : giftMap.entrySet()) {
                LiveGift liveGift = entry.getValue();
                liveGift.championName = null;
                liveGift.championHeadUrl = null;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mallPagerAdapter != null) {
                        mallPagerAdapter.notifyAllAdapters();
                    }
                }
            });
            // After the event ends the champions stay cleared and polling stops for good, until a
            // later load calls startRefreshTimer again.
            cancelRefreshTimer();
        }
    }

    private void onChargeClick(View v) {
        OpLog.create("Bq").setAction("Ab").submit();
        TokenMoneyRechargeActivity.Companion.start(activity);
    }

    public boolean closeFragment() {
        // giftListener must be set, since it is called unconditionally. Always returns true so
        // touch and back handlers can report the event as consumed.
        giftListener.onClose();
        activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
        if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
            guideView.setVisibility(View.GONE);
        }
        if (numPanelView.getVisibility() == View.VISIBLE) {
            numPanelView.setVisibility(View.GONE);
            multipleArrow.setImageResource(R.drawable.multiple_down);
        }
        return true;
    }

    public void setActivity(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public void setTimes(int times) {
        giftTimes = times;
    }

    public void setGiftListener(ILiveGiftListener listener) {
        this.giftListener = listener;
    }

    private void showProgress() {
        if (progressLayout != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void showInsufficientTokensDialog() {
        if (insufficientDialog != null && insufficientDialog.isShowing()) {
            return;
        }
        if (insufficientDialog == null) {
            insufficientDialog = new RenrenConceptDialog.Builder(activity)
                    .setTitle(R.string.live_giftmanager_sendgift)
                    .setMessage(R.string.live_giftmanager_noenough)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButton(R.string.live_giftmanager_tocharge, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            TokenMoneyRechargeActivity.Companion.start(activity);
                        }
                    })
                    .setNegativeButton(R.string.live_giftmanager_leavetopay, null)
                    .setCanceledOnTouchOutside(true)
                    .create();
        }
        insufficientDialog.show();
    }

    private void sendGift(final LiveGift gift, final int[] position) {
        // The callbacks are rebuilt on every send so each one captures the gift being sent now.
        // Previous callbacks are replaced.
        giftSendCallback = new INetResponse() {
            @Override
            public void response(INetRequest request, final JsonValue jsonValue, Throwable error) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject responseObj = (JsonObject) jsonValue;
                    if (Methods.noError(request, responseObj)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                applyGiftResult(responseObj, gift);
                            }
                        });
                    } else {
                        Log.d("错误处理", jsonValue.toJsonString());
                        // The server error codes map to dialogs as follows: 1050 shows the VIP
                        // tip, 1006 the noble dialog, and 1011 the guard dialog. Any other code is
                        // only logged.
                        int errorCode = (int) responseObj.getNum("error_code");
                        if (errorCode == 1050) {
                            // The message goes through uiHandler so the dialog is shown on the
                            // handler's thread rather than the network thread.
                            uiHandler.sendEmptyMessage(MSG_VIP_TIP);
                        } else if (errorCode == 1006) {
                            uiHandler.sendEmptyMessage(MSG_NOBLE);
                        } else if (errorCode == 1011) {
                            uiHandler.sendEmptyMessage(MSG_GUARD);
                        }
                    }
                }
            }
        };

        luckyGiftCallback = new INetResponseWrapper() {

            @Override
            public void onSuccess(INetRequest request, JsonObject responseObj) {
                if (responseObj == null)
                    return;
                Glog.write("userId = " + Variables.user_id + " luckyBagSendResponse onSuccess JsonValue = " + responseObj.toJsonString());
                int result = (int) responseObj.getNum("result");
                String resultMsg = responseObj.getString("resultMsg");
                Log.d("宝箱", responseObj.toJsonString());
                // CDcount is in seconds and replaces the shared static cooldown for every
                // LuckyBagUtil. For example, 20 becomes 20000 ms. A missing or non-positive value
                // keeps the previous cooldown.
                long CDcount = responseObj.getNum("CDcount", -1L);
                if (CDcount > 0) {
                    LuckyBagUtil.defaultCooldown = CDcount * 1000;
                }

                if (result == 1) {
                    // countDown arrives in seconds; 30 becomes 30000 ms. The persisted end time is
                    // now + 30000, so the countdown can be restored later.
                    long countDown = responseObj.getNum("countDown", 0L) * 1000;
                    if (countDown > 0) {
                        luckyBagUtil.stopTimer();
                        luckyBagUtil.startCooldown(countDown);
                        luckyBagUtil.setEndTime(countDown + System.currentTimeMillis());
                    } else {
                        int count = (int) responseObj.getNum("giftCount");
                        // With no server countdown, cooldown starts only once the reported
                        // giftCount reaches defaultBagCount. The end time saved is now plus the
                        // current defaultCooldown.
                        if (count >= LuckyBagUtil.defaultBagCount) {
                            luckyBagUtil.startDefaultCooldown();
                            luckyBagUtil.setEndTime(System.currentTimeMillis() + LuckyBagUtil.defaultCooldown);
                        }
                    }

                    // A non-empty actUrl from the response overrides the gift's own before the
                    // result is applied.
                    String url = responseObj.getString("actUrl");
                    if (!TextUtils.isEmpty(url)) {
                        gift.actUrl = url;
                    }
                    applyGiftResult(responseObj, gift);

                    final String avatar = gift.fromUserImgUrl;
                    final JsonArray luckyBagResponseInfoList = responseObj.getJsonArray("luckyBagResponseInfoList");
                    // Bag contents are replayed 3000 ms after the bag itself. Each inner gift
                    // takes the sender's consume level and avatar from the bag gift, so it renders
                    // as sent by the same user.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A missing luckyBagResponseInfoList replays nothing. Entries whose
                            // giftResponse fails to parse are skipped.
                            if (luckyBagResponseInfoList != null){
                                for (int i = 0; i < luckyBagResponseInfoList.size(); i++) {
                                    JsonObject luckyBagResponseInfo = (JsonObject) luckyBagResponseInfoList.get(i);
                                    JsonObject giftResponseObj = luckyBagResponseInfo.getJsonObject("giftResponse");//幸运礼物响应
                                    JsonObject giftSendResponseObj = luckyBagResponseInfo.getJsonObject("giftSendResponse");
                                    LiveGift gift1 = LiveGift.parseData(giftResponseObj);
                                    if (gift1 != null) {
                                        gift1.consumeLevelModel.copyFrom(gift.consumeLevelModel);
                                        gift1.fromUserImgUrl = avatar;
                                        applyGiftResult(giftSendResponseObj, gift1);
                                    }
                                }
                            }

                        }
                    }, 3000);
                } else if (result == -1) {
                    // Even when the balance is too low, a server countdown still restarts the
                    // local timer before the recharge dialog is requested.
                    final long countDown = responseObj.getNum("countDown", 0L) * 1000;
                    if (countDown > 0) {
                        luckyBagUtil.stopTimer();
                        luckyBagUtil.startCooldown(countDown);
                        luckyBagUtil.setEndTime(countDown + System.currentTimeMillis());
                    }
                    uiHandler.sendEmptyMessage(MSG_NOT_ENOUGH);
                } else if (result == -3) {
                    long countDown = responseObj.getNum("countDown", 0L) * 1000;
                    if (countDown > 0) {
                        luckyBagUtil.stopTimer();
                        luckyBagUtil.startCooldown(countDown);
                        luckyBagUtil.setEndTime(countDown + System.currentTimeMillis());
                    }
                    // For -3 and any other non-success result, the server's resultMsg is shown
                    // as-is after the countdown sync.
                    Methods.showToast(resultMsg, true);
                } else {
                    long countDown = responseObj.getNum("countDown", 0L) * 1000;
                    if (countDown > 0) {
                        luckyBagUtil.stopTimer();
                        luckyBagUtil.startCooldown(countDown);
                        luckyBagUtil.setEndTime(countDown + System.currentTimeMillis());
                    }
                    Methods.showToast(resultMsg, true);
                }
            }

            @Override
            public void onFailed(INetRequest request, final JsonValue jsonValue, Throwable error) {
                super.onFailed(request, jsonValue, error);
                String jsonText = jsonValue != null ? jsonValue.toJsonString() : "null";
                Log.d("宝箱", jsonText);
                Glog.write("userId = " + Variables.user_id + " luckyBagSendResponse onFailed JsonValue = " + jsonText);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonValue != null && jsonValue instanceof JsonObject) {
                            // A null or non-object failure body shows nothing. A network error
                            // shows the generic toast. Only code 1050 gets a dialog; anything else
                            // toasts error_msg.
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            int errorCode = (int) jsonObject.getNum("error_code");
                            String errorMsg = jsonObject.getString("error_msg");
                            if (Methods.isNetworkError(jsonObject)) {
                                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.network_exception), false);
                            } else {
                                if (errorCode == 1050) {
                                    uiHandler.sendEmptyMessage(MSG_VIP_TIP);
                                } else {
                                    Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
                });
            }


        };

        halloweenBoxCallback = new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest request, final JsonObject responseObj) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseObj != null) {
                            int result = (int) responseObj.getNum("result");
                            if (result == 1) {
                                final JsonObject openTreasureResponse = responseObj.getJsonObject("openTreasureResponse");
                                int fromSelf = (int) openTreasureResponse.getNum("fromSelf");
                                // Only when fromSelf is 1 is the box result applied as this user's
                                // send. Otherwise only the description text is shown.
                                if (fromSelf == 1) {
                                    applyGiftResult(openTreasureResponse, gift);
                                } else {
                                    Methods.showToast(openTreasureResponse.getString("openTreasureDes"), false);
                                }

                            } else if (result == -1) {
                                uiHandler.sendEmptyMessage(MSG_NOT_ENOUGH);
                            } else if (result == -2) {
                                Methods.showToast(responseObj.getString("resultMsg"), false);
                            } else if (result == -3) {
                                Methods.showToast(responseObj.getString("resultMsg"), false);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(INetRequest request, final JsonValue jsonValue, Throwable error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonValue != null && jsonValue instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            int errorCode = (int) jsonObject.getNum("error_code");
                            String errorMsg = jsonObject.getString("error_msg");
                            if (Methods.isNetworkError(jsonObject)) {
                                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.network_exception), false);
                            } else {
                                if (errorCode == 1050) {
                                    uiHandler.sendEmptyMessage(MSG_VIP_TIP);
                                } else if (errorCode == 1006) {
                                    uiHandler.sendEmptyMessage(MSG_NOBLE);
                                } else if (errorCode == 1011) {
                                    uiHandler.sendEmptyMessage(MSG_GUARD);
                                } else {
                                    Methods.showToast(errorMsg, false);
                                }
                            }
                        }
                    }
                });
            }

        };

        Log.info("礼物名字1", gift.giftName);
        INetResponse newLuckyGiftCallback = new INetResponse() {
            @Override
            public void response(INetRequest request, final JsonValue jsonValue, Throwable error) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject responseObj = (JsonObject) jsonValue;
                    if (Methods.noError(request, responseObj)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleNewLuckyGiftResult(responseObj, gift);
                            }
                        });
                    } else {
                        Log.d("错误处理", jsonValue.toJsonString());
                        int errorCode = (int) responseObj.getNum("error_code");
                        if (errorCode == 1050) {
                            uiHandler.sendEmptyMessage(MSG_VIP_TIP);
                        } else if (errorCode == 1006) {
                            uiHandler.sendEmptyMessage(MSG_NOBLE);
                        } else if (errorCode == 1011) {
                            uiHandler.sendEmptyMessage(MSG_GUARD);
                        }
                    }
                }
            }
        };
        INetResponse superLuckyGiftCallback = new INetResponse() {
            @Override
            public void response(INetRequest request, final JsonValue jsonValue, Throwable error) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject responseObj = (JsonObject) jsonValue;
                    if (Methods.noError(request, responseObj)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleLuckyGiftResult(responseObj, gift);
                            }
                        });
                    } else {
                        Log.d("错误处理", jsonValue.toJsonString());
                        int errorCode = (int) responseObj.getNum("error_code");
                        if (errorCode == 1050) {
                            uiHandler.sendEmptyMessage(MSG_VIP_TIP);
                        } else if (errorCode == 1006) {
                            uiHandler.sendEmptyMessage(MSG_NOBLE);
                        } else if (errorCode == 1011) {
                            uiHandler.sendEmptyMessage(MSG_GUARD);
                        }
                    }
                }
            }
        };

        // The callback is chosen by gift type. Types not listed use giftSendCallback.
        INetResponse callback = giftSendCallback;
        if (gift.giftType == LiveGift.LUCKY_GIFT_TYPE) {
            callback = luckyGiftCallback;
        } else if (gift.giftType == LiveGift.HALLOWEEN_BOX_GIFT_TYPE) {
            callback = halloweenBoxCallback;
        } else if (gift.giftType == LiveGift.NEW_LUCKY_GIFT_TYPE) {
            callback = newLuckyGiftCallback;
        } else if (gift.giftType == LiveGift.NEW_SUPER_LUCKY_GIFT_TYPE) {
            callback = superLuckyGiftCallback;
        }

        if (fromSource == defaultSource) {
            // For defaultSource, every send adds 604800 to giftTimes before it is passed to the
            // combo manager. Sends accumulate: the third send carries 3 * 604800 more than the
            // starting value.
            giftTimes += oneWeekSeconds;
        }

        if (comboManager != null) {
            // For sendToUserType 3 the recipient is sendToUser.userId, so setAudience must have
            // supplied a non-null user before a gift is clicked.
            if (sendToUserType == 3) {
                // The send count comes from the selected row of the number panel. If nothing valid
                // is selected, the count is 1. A null entry at a valid position sends nothing.
                if (numTagAdapter.selectedPosition >= 0 && numTagAdapter.selectedPosition < numTagSource.size()) {
                    ConfigNumDataInfo item = numTagSource.get(numTagAdapter.selectedPosition);
                    if (item != null) {
                        comboManager.onGiftClickedWithNormalUser(gift, position, callback, roomId, targetUserId, giftTimes, currentPageIndex,
                                item.numCount,sendToUser.userId);
                    }
                } else {
                    comboManager.onGiftClickedWithNormalUser(gift, position, callback, roomId, targetUserId, giftTimes, currentPageIndex, 1,sendToUser.userId);
                }
            } else {
                if (numTagAdapter.selectedPosition >= 0 && numTagAdapter.selectedPosition < numTagSource.size()) {
                    ConfigNumDataInfo item = numTagSource.get(numTagAdapter.selectedPosition);
                    if (item != null) {
                        comboManager.onGiftClicked(gift, position, callback, roomId, targetUserId, giftTimes, currentPageIndex, item.numCount);
                    }
                } else {
                    comboManager.onGiftClicked(gift, position, callback, roomId, targetUserId, giftTimes, currentPageIndex, 1);
                }

            }
        }
    }

    final void handleLuckyGiftResult(JsonObject data, LiveGift liveGift) {
        LuckGiftResultBean bean;
        try {
            bean = new Gson().fromJson(data.toJsonString(), LuckGiftResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        // If parsing fails or luckGiftResult is absent, nothing happens, not even a balance
        // update.
        if (bean != null && bean.luckGiftResult != null) {
            // Balance and gift fields are applied before the result code is examined, so they
            // update even for results 2 through 6.
            applyGiftResult(data, liveGift);
            LuckGiftResultBean.ResultBean luckGiftResult = bean.luckGiftResult;
            int result = luckGiftResult.result;
            // Result codes other than 0 to 6 are ignored silently.
            if (result == 0) {
                Toast.makeText(activity, "系统出错", Toast.LENGTH_SHORT).show();
            } else if (result == 1) {
                int rewardTimes = luckGiftResult.sendBackCountRewardTimes;
                if (rewardTimes != 0) {
                    // A rewardTimes of 0 shows no dialog. Values 1 to 19 use LiveLuckyGiftDialog;
                    // 20 and above use the style-2 dialog. For example, 5 uses the first and 50
                    // the second.
                    if (rewardTimes < 20) {
                        LiveLuckyGiftDialog dialog = new LiveLuckyGiftDialog(activity);
                        dialog.setGiftNameAndMultiple(bean.giftName, bean.luckGiftResult.sendBackCountRewardTimes);
                        dialog.setOnLookActivityClickListener(new LiveLuckyGiftDialog.OnLookActivityClickListener() {
                            @Override
                            public void onLookActivityClick() {
                                new LiveRoomTreasureBoxDialog(activity, "http://activity.example/common/LuckGift/home",
                                        roomId, targetUserId).show();
                            }
                        });
                        dialog.show();
                    } else {
                        LiveLuckyGiftStyle2Dialog dialog = new LiveLuckyGiftStyle2Dialog(activity);
                        dialog.setGiftNameAndMultiple(bean.giftName, bean.luckGiftResult.sendBackCountRewardTimes);
                        dialog.setOnLookActivityClickListener(new LiveLuckyGiftStyle2Dialog.OnLookActivityClickListener() {
                            @Override
                            public void onLookActivityClick() {
                                new LiveRoomTreasureBoxDialog(activity, "http://activity.example/common/LuckGift/home",
                                        roomId, targetUserId).show();
                            }
                        });
                        dialog.show();
                    }
                }
            } else if (result == 2) {
                showRechargeDialog();
            } else if (result == 3) {
                Toast.makeText(activity, "送礼数量超过最大值", Toast.LENGTH_SHORT).show();
            } else if (result == 4) {
                Toast.makeText(activity, "操作太频繁,请稍后重试", Toast.LENGTH_SHORT).show();
            } else if (result == 5) {
                Toast.makeText(activity, "失败,请稍后重试", Toast.LENGTH_SHORT).show();
            } else if (result == 6) {
                Toast.makeText(activity, "送礼数量超出限制", Toast.LENGTH_SHORT).show();
            }
        }
    }

    final void handleNewLuckyGiftResult(JsonObject data, LiveGift liveGift) {
        LuckGiftResultBean bean;
        try {
            bean = new Gson().fromJson(data.toJsonString(), LuckGiftResultBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = null;
        }
        if (bean != null && bean.luckGiftResult != null) {
            applyGiftResult(data, liveGift);
            LuckGiftResultBean.ResultBean luckGiftResult = bean.luckGiftResult;
            int result = luckGiftResult.result;
            if (result == 0) {
                Toast.makeText(activity, "系统出错", Toast.LENGTH_SHORT).show();
            } else if (result == 1) {
                int rewardTimes = luckGiftResult.sendBackCountRewardTimes;
                if (rewardTimes != 0) {
                    // Same threshold as handleLuckyGiftResult: below 20 uses the plain dialog, 20
                    // or more uses style 2, and 0 shows none.
                    if (rewardTimes < 20) {
                        LiveLuckyGiftDialog dialog = new LiveLuckyGiftDialog(activity);
                        dialog.setGiftNameAndMultiple(bean.giftName, bean.luckGiftResult.sendBackCountRewardTimes);
                        dialog.setOnLookActivityClickListener(new LiveLuckyGiftDialog.OnLookActivityClickListener() {
                            @Override
                            public void onLookActivityClick() {
                                new LiveRoomTreasureBoxDialog(activity, "http://activity.example/common/LuckGift/home",
                                        roomId, targetUserId).show();
                            }
                        });
                        dialog.show();
                    } else {
                        LiveLuckyGiftStyle2Dialog dialog = new LiveLuckyGiftStyle2Dialog(activity);
                        dialog.setGiftNameAndMultiple(bean.giftName, bean.luckGiftResult.sendBackCountRewardTimes);
                        dialog.setOnLookActivityClickListener(new LiveLuckyGiftStyle2Dialog.OnLookActivityClickListener() {
                            @Override
                            public void onLookActivityClick() {
                                new LiveRoomTreasureBoxDialog(activity, "http://activity.example/common/LuckGift/home",
                                        roomId, targetUserId).show();
                            }
                        });
                        dialog.show();
                    }
                }
            } else if (result == 2) {
                showRechargeDialog();
            } else if (result == 3) {
                Toast.makeText(activity, "送礼数量超过最大值", Toast.LENGTH_SHORT).show();
            } else if (result == 4) {
                Toast.makeText(activity, "操作太频繁,请稍后重试", Toast.LENGTH_SHORT).show();
            } else if (result == 5) {
                Toast.makeText(activity, "失败,请稍后重试", Toast.LENGTH_SHORT).show();
            } else if (result == 6) {
                Toast.makeText(activity, "送礼数量超出限制", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void cancelRefreshTimer() {
        if (refreshTimer != null) {
            // Cancelling the Timer also discards its pending task. The field is nulled so
            // startRefreshTimer can tell nothing is running.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    public void applyGiftResult(JsonObject data, LiveGift gift) {
        if (data == null)
            return;
        // Returns early on a null result. The balance label is refreshed even when tokensCount is
        // absent, in which case the previous text is shown again.
        int giftTotalCount = (int) data.getNum("giftTotalCount");
        String tokensCount = data.getString("tokensCount");
        if (!TextUtils.isEmpty(tokensCount)) {
            audienceModel.leftTokensMoneyCount= Double.parseDouble(tokensCount);
            if (comboManager!=null){
                comboManager.balance=audienceModel.leftTokensMoneyCount;
            }
            leftTokensText = StringUtils.transWithStringJustSaveInterger(tokensCount);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLeftTokensText(leftTokensText);
            }
        });

        // Gift fields are updated only when a listener is set, because they exist to be handed to
        // onGiftSent.
        if (giftListener != null) {
            int combo = (int) data.getNum("combo");
            int giftCount = (int) data.getNum("giftCount");
            String tinyPicUrl = data.getString("giftTinyPicUrl");
            int mHasBackground = (int) data.getNum("hasBackground", 0L);
            int mulShowSecond = (int)data.getNum("mulShowSecond", 0L);
            ConsumeLevelModel level = ConsumeLevelModel.fromJsonObject(data);
            gift.combo = combo;
            gift.giftCount = giftCount;
            gift.giftTinyPicUrl = tinyPicUrl;
            gift.hasBackground = mHasBackground == 0 ? false : true;
            // The consume level only ever moves up. A lower level in a later response leaves the
            // gift's level unchanged.
            if (gift.consumeLevelModel.level < level.level) {
                gift.consumeLevelModel.copyFrom(level);
            }
            JsonObject fromUserImgUrlJson = data.getJsonObject("fromUserImgUrl");
            // An avatar already on the gift, such as one copied in a lucky-bag replay, is never
            // overwritten.
            if (fromUserImgUrlJson != null && TextUtils.isEmpty(gift.fromUserImgUrl)) {
                gift.fromUserImgUrl = fromUserImgUrlJson.getString("main_url");
            }
            // A missing or zero mulShowSecond keeps the gift's existing barrage duration.
            if(mulShowSecond > 0){
                gift.barrageShowSecond = mulShowSecond;
            }
            String actionThreeUrl = data.getString("actionThreeUrl");
            String maxGiftName = data.getString("maxGiftName");

            if(!TextUtils.isEmpty(actionThreeUrl)) {
                gift.actUrl = actionThreeUrl;
                gift.apngSection = actionThreeUrl;
            }

            if (gift.giftType == 9111) {
                if(!TextUtils.isEmpty(maxGiftName)) {
                    gift.newGiftName = maxGiftName;
                }
                // alignRatio is a percentage: 75 becomes 0.75.
                gift.newpercent = (float)data.getNum("alignRatio") / 100.0f;
            }
            gift.showArea = (int)data.getNum("showAnimation");
            gift.giftBombUrl = data.getString("androidBombUrl");
            gift.powerBarUrl = data.getString("androidPowerBarUrl");
            giftListener.onGiftSent(gift, giftTotalCount, data);
        }
    }

    public interface IOpenChristMasDg {
        void onOpenTreasureBox(String url, long roomd, long playerId);
    }

    /**
     * 选择礼物栏点击回调
     */
    public interface ILiveGiftCliked {
        void onGiftClicked(LiveGift liveGift, int[] position);
    }

    public interface ILiveGiftListener {
        void onClose();

        void onGiftSent(LiveGift gift, int giftNum, JsonObject data);

        /**
         * @return 返回true时拦截礼物的发送动作
         */
        boolean interceptGift(LiveGift gift);
    }

    public void adjustLayoutParams() {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            FrameLayout.LayoutParams mallLayouyParams  = (FrameLayout.LayoutParams) mallLayout.getLayoutParams();
            mallLayouyParams.height = listHeightPortrait;
            mallLayout.setLayoutParams(mallLayouyParams);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftViewPager.getLayoutParams();
            params.height = pagerHeightPortrait;
            giftViewPager.setLayoutParams(params);
            // The empty view receives the pager's own params, so it takes the same height and
            // position.
            emptyDataLayout.setLayoutParams(params);
            // These are static, so they apply to every LiveGiftMallPagerAdapter. Portrait shows 10
            // gifts per page in 5 columns, i.e. two rows. Landscape shows 16 in 8 columns.
            LiveGiftMallPagerAdapter.pageSize = 10;
            LiveGiftMallPagerAdapter.numColumns = 5;
            Point p = new Point();
            RenrenApplication.getCurrentActivity().getWindowManager().getDefaultDisplay().getRealSize(p);
            giftTitleView.setWith(p.x);
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout.LayoutParams mallLayouyParams  = (FrameLayout.LayoutParams) mallLayout.getLayoutParams();
            mallLayouyParams.height = listHeightLandscape;
            mallLayout.setLayoutParams(mallLayouyParams);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftViewPager.getLayoutParams();
            params.height = pagerHeightLandscape;
            giftViewPager.setLayoutParams(params);
            emptyDataLayout.setLayoutParams(params);
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) emptyDataImage.getLayoutParams();
            imageParams.height = Methods.computePixelsWithDensity(60);
            imageParams.width = Methods.computePixelsWithDensity(60);
            emptyDataImage.setLayoutParams(imageParams);

            LiveGiftMallPagerAdapter.pageSize = 16;
            LiveGiftMallPagerAdapter.numColumns = 8;
            giftTitleView.setWith(Methods.computePixelsWithDensity(376));
        }
    }

    public void showGuideView() {
        final TextView description = (TextView) guideView.findViewById(R.id.description);
        description.setBackgroundResource(R.drawable.live_room_gift_guide_bg);
        description.setText("\u8bd5\u8bd5\u591a\u500d\u8fde\u51fb\uff0c\u5f15\u7206\u80fd\u91cf\u68d2");

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // For example, with a portrait height of 1920 the top margin is 1536. In landscape the
            // portrait width is used: 1080 * 2 / 3 = 720.
            params.topMargin = Variables.screenHeightForPortrait * 4 / 5;
            params.leftMargin = Methods.computePixelsWithDensity(10);
            params.bottomMargin = Methods.computePixelsWithDensity(50);
            // guideView can only have one parent. Calling this a second time adds it again, and
            // addView throws.
            contentLayout.addView(guideView, params);
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = Variables.screenWidthForPortrait * 2 / 3;
            params.leftMargin = Methods.computePixelsWithDensity(10);
            params.bottomMargin = Methods.computePixelsWithDensity(50);
            contentLayout.addView(guideView, params);
        }
        guideView.setVisibility(View.VISIBLE);
        // Stored so the guide is not shown again.
        SettingManager.getInstance().setShowGiftGuide(false);
    }

    private FrameLayout giftContainer;

    String userName;
    String userAvatarUrl;

}
