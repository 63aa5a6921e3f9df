/*
 * Shows a page where the user picks a private gift for one target user, previews its animation,
 * adds an optional wish and sends it. After the enter animation, three batched requests load the
 * gift list, the send permission and the token balance. Their callbacks fill shared fields such as
 * gifts, canSendGift, sendError, wishMessage and tokenBalance, and the click handlers read those
 * fields later. A send goes through an optional cost dialog, then a permission check, then the
 * send request, whose status code decides what happens next. Selecting a gift loads its animation:
 * a GIF goes through the image loader, and an APNG is downloaded, cached and then played.
 */
package com.meltavex.mobile.android.gift.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.base.BaseActivity;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gift.adapter.SecreGiftPagerAdapter;
import com.meltavex.mobile.android.gift.adapter.SecterGiftGridAdapter;
import com.meltavex.mobile.android.gift.listener.OnSecretGiftSelectedListener;
import com.meltavex.mobile.android.gift.model.SecretGift;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.live.view.LiveCostInfoDialog;
import com.meltavex.mobile.android.profile.ProfileSendPrivateGiftsFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.apng.ApngDrawable;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 私密礼物赠送页面
 */
public class SecretGiftFragment extends BaseFragment implements View.OnClickListener, OnSecretGiftSelectedListener {

    /**
     * Values for the from_type argument that openSecretGift stores in the Bundle; initData reads
     * it back into fromType.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL = 1;
    public static final int TYPE_PRIVATE = 2;

    /**
     * Marks int parameters that should hold one of the TYPE_ constants; with SOURCE retention it
     * exists only in source code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {}

    /****************************************************************************************
     * 对外接口
     */
    public static void openSecretGift(Context context, long toUserId, String toUserName, @TYPE int type) {
        // The keys written here must match the keys initData reads from args: to_user_id,
        // to_user_name and from_type.
        Bundle bundle = new Bundle();
        bundle.putLong("to_user_id", toUserId);
        bundle.putString("to_user_name", toUserName);
        bundle.putInt("from_type", type);
        // The fragment is hosted inside a generic terminal activity, so getActivity().finish()
        // after a successful send closes the whole page.
        TerminalIAcitvity.show(context, SecretGiftFragment.class, bundle);
    }

    /****************************************************************************************
     * Fragment生命周期
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        // The spinner stays up until a gift is selected or loading fails; onGiftSelected and
        // showLoadError dismiss it.
        showProgressBar();
        // The gift list, the permission and the balance are requested together and answered by the
        // giftListResponse, permissionResponse and balanceResponse fields, in no fixed order.
        ServiceProvider.batchRun(
                // 加载礼物列表
                ServiceProvider.getPrivateGiftList(giftListResponse, true),
                // 判断是否可赠送
                ServiceProvider.checkCanSendGift(String.valueOf(toUserId), permissionResponse, true),
                // 获取用户余额
                ServiceProvider.getTokensAccount(true, balanceResponse));
    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is set only by the recharge click, so the balance is fetched again only on
        // the resume that follows a trip to the recharge page. It is cleared first so later
        // resumes skip the request.
        if (needRefresh) {
            needRefresh = false;
            ServiceProvider.getTokensAccount(false, balanceResponse);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is cached here because the network callbacks post to its UI thread and
        // build adapters with it.
        this.activity = getActivity();
        this.rootView = inflater.inflate(R.layout.fragment_secret_gift_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views must be found before initData, because initData attaches the pager adapter to
        // viewPager.
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        // A running APNG drawable is stopped so its animation does not keep going after the
        // fragment is gone.
        if (gifView != null && gifView.getDrawable() instanceof ApngDrawable) {
            ((ApngDrawable) gifView.getDrawable()).stop();
        }
        super.onDestroy();
    }

    /****************************************************************************************
     * 事件监听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_secret_gift_layout_send_btn:
                // With no gift selected yet, for example before the list arrives, the send button
                // only shows a toast.
                if (selectedGift == null) {
                    Methods.showToast("没有选中赠送的礼物", false);
                    return;
                }
                // Unless the user has chosen to hide it, the cost dialog comes first, and its
                // confirm button calls checkAndSend.
                if (!SettingManager.getInstance().isCostInfoDialogHidden()) {
                    showCostInfoDialog();
                } else {
                    checkAndSend();
                }
                break;
            case R.id.fragment_secret_gift_layout_recharge_layout:
                // 跳转充值页面，返回后刷新余额
                needRefresh = true;
                TokenMoneyRechargeActivity.Companion.start(Variables.getTopActivity());
                break;
        }
    }

    @Override
    public void onGiftSelected(SecretGift gift, View selectedView, View leftItemView, View topItemView, int selectedPosition) {
        // The spinner shown during loading or sending is removed once any gift becomes selected.
        if (isProgressBarShow()) {
            dismissProgressBar();
        }
        // The old selection is kept in previousView so its dividers and background can be restored
        // before the new one is highlighted.
        this.previousView = this.selectedView;
        this.selectedView = selectedView;
        // Reselecting the same cell skips the restore step, so its neighbours' dividers stay
        // hidden and selectedPosition is not updated.
        if (this.previousView != null && previousView != selectedView) {
            previousView.setBackgroundDrawable(null);
            SecterGiftGridAdapter.ViewHolder holder = (SecterGiftGridAdapter.ViewHolder) previousView.getTag();
            // The previous cell's dividers are restored using the position stored for it, before
            // selectedPosition moves to the new cell.
            SecterGiftGridAdapter.updateDividers(this.selectedPosition, holder);
            this.selectedPosition = selectedPosition;
            // leftItemView and topItemView still refer to the old selection's neighbours here, so
            // their right and bottom dividers are shown again.
            if (this.leftItemView != null) {
                SecterGiftGridAdapter.ViewHolder leftHolder = (SecterGiftGridAdapter.ViewHolder) this.leftItemView.getTag();
                leftHolder.rightDivider.setVisibility(View.VISIBLE);
            }
            if (this.topItemView != null) {
                SecterGiftGridAdapter.ViewHolder topHolder = (SecterGiftGridAdapter.ViewHolder) this.topItemView.getTag();
                topHolder.bottomDivider.setVisibility(View.VISIBLE);
            }
        }
        if (this.selectedView != null) {
            SecterGiftGridAdapter.ViewHolder holder = (SecterGiftGridAdapter.ViewHolder) this.selectedView.getTag();
            // The selected cell hides its own dividers, and its left and top neighbours hide the
            // dividers that touch it, so the highlight background is drawn with no lines crossing
            // it.
            SecterGiftGridAdapter.hideDividers(holder);
            if (leftItemView != null) {
                SecterGiftGridAdapter.ViewHolder leftHolder = (SecterGiftGridAdapter.ViewHolder) leftItemView.getTag();
                leftHolder.rightDivider.setVisibility(View.INVISIBLE);
            }
            this.leftItemView = leftItemView;
            if (topItemView != null) {
                SecterGiftGridAdapter.ViewHolder topHolder = (SecterGiftGridAdapter.ViewHolder) topItemView.getTag();
                topHolder.bottomDivider.setVisibility(View.INVISIBLE);
            }
            this.topItemView = topItemView;
            this.selectedView.setBackground(getResources().getDrawable(R.drawable.fragment_secret_gift_item_selected_bg));
        }
        tagTv.setText(gift.name);
        tagTv.setVisibility(View.VISIBLE);
        selectedGift = gift;
        // The preview animation is loaded for the gift's Android animation URL, and loadApngAnim
        // picks GIF or APNG handling from the URL's extension.
        loadApngAnim(gifView, selectedGift.androidActUrl);
    }

    /****************************************************************************************
     * 对外嵌入的代码实现
     */
    @Override
    public View getMiddleView(Context context, ViewGroup viewGroup) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_secret_gift_titlebar_middle_layout, null);
        // The title text is registered with ThemeManager so its color follows theme changes
        // through setTextColor.
        ThemeManager.getInstance().registerView(view.findViewById(R.id.fragment_secret_gift_title_tv), "setTextColor", R.color.title_color, int.class);
        View tipsIconIv = view.findViewById(R.id.fragment_secret_gift_title_iv);
        // The icon next to the title opens the explanation web page.
        tipsIconIv.setOnClickListener(this::onExplainClick);
        return (View) view;
    }

    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        ImageView viewImpl = TitleBarUtils.createImageView(context);
        // The title bar icon is fixed at 18 by 18 dp with a 20 dp right margin. The cast assumes
        // the layout params are LinearLayout params.
        viewImpl.getLayoutParams().height = Methods.dipToPixels(18);
        viewImpl.getLayoutParams().width = Methods.dipToPixels(18);
        viewImpl.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewImpl.setImageResource(R.drawable.fragment_secret_gift_right_icon);
        ((LinearLayout.LayoutParams) viewImpl.getLayoutParams()).rightMargin = Methods.dipToPixels(20);
        // Tapping this icon opens the list of private gifts sent to toUserId.
        viewImpl.setOnClickListener(view -> onGiftRecordClick(view));
        return viewImpl;
    }

    /****************************************************************************************
     * 业务逻辑
     */
    private void initData() {
        // When args is null the target fields keep their defaults, so toUserId stays 0.
        if (args != null) {
            toUserId = args.getLong("to_user_id");
            toUserName = args.getString("to_user_name");
            fromType = args.getInt("from_type");
        }
        // sending is created here, and sendGift and the send callbacks rely on it being non-null.
        sending = new AtomicBoolean(false);
        gifts = new ArrayList<>();
        // The pager starts with an empty list. showGifts later replaces the adapter once the list
        // arrives, so gifts is shared with both adapters.
        pagerAdapter = new SecreGiftPagerAdapter(activity, gifts, this);
        viewPager.setAdapter(pagerAdapter);
        // These options are set up here, but the GIF path in loadGifImage builds its own
        // LoadOptions.
        loadOptions = new LoadOptions();
        loadOptions.setRequestWebp(false);
        loadOptions.imageOnFail = R.drawable.vc_0_0_1_newsfeed_image_default;
        loadOptions.resContext = RenrenApplication.getContext();
        loadOptions.noCache = true;
    }

    private void initViews() {
        topLayout = rootView.findViewById(R.id.fragment_secret_gift_layout_top_layout);
        topBgIv = rootView.findViewById(R.id.fragment_secret_gift_top_bg_iv);
        loadProgressBar = rootView.findViewById(R.id.fragment_secret_gift_load_progressbar);
        gifView = rootView.findViewById(R.id.fragment_secret_gift_layout_gifview);
        tagTv = rootView.findViewById(R.id.fragment_secret_gift_layout_tag_tv);
        wishEdit = rootView.findViewById(R.id.fragment_secret_gift_layout_edit);
        viewPager = rootView.findViewById(R.id.fragment_secret_gift_layout_viewpager);
        radioGroup = rootView.findViewById(R.id.fragment_secret_gift_layout_radiogroup);
        sendBtn = rootView.findViewById(R.id.fragment_secret_gift_layout_send_btn);
        rechargeLayout = rootView.findViewById(R.id.fragment_secret_gift_layout_recharge_layout);
        rechargeCountTv = rechargeLayout.findViewById(R.id.fragment_secret_gift_layout_recharge_count_tv);

        // The pager is fixed at 142 + 68 = 210 dp, which is the gift grid plus its indicator area.
        int viewpagerHeight = Methods.dipToPixels(142 + 68);
        viewPager.getLayoutParams().height = viewpagerHeight;
        // The top preview area takes the height left after the status bar, the pager and 158 dp
        // for the other controls. On a 1920 px screen with a 60 px status bar at density 3, that
        // is 1920 - 60 - 630 - 474 = 756 px.
        int topLayoutHeight = Variables.screenHeight - Variables.statusBarHeight - viewpagerHeight - Methods.dipToPixels(158);
        topLayout.getLayoutParams().height = topLayoutHeight;
        topBgIv.getLayoutParams().height = topLayoutHeight;
        // The square animation view is 72% of the top area's height, so about 544 px in the 756 px
        // example.
        gifView.getLayoutParams().width = (int) (topLayout.getLayoutParams().height * 0.72f);
        gifView.getLayoutParams().height = (int) (topLayout.getLayoutParams().height * 0.72f);

        // 初始化菊花
        initProgressBar((ViewGroup) rootView);

        // 设置顶部背景
        Looper.myQueue().addIdleHandler(() -> setTopBackground());
    }

    private void initListeners() {
        sendBtn.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageScrollStateChanged(int i) { }
            @Override
            public void onPageSelected(int position) {
                // radioGroup can be null when this runs, in which case the indicator is left
                // alone.
                if (radioGroup == null) {
                    return;
                }
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    ImageView imageView = (ImageView) radioGroup.getChildAt(i);
                    // The current page's bar uses gold_90 and the others gold_20, the same colours
                    // refreshIndicator sets for page 0 at creation.
                    imageView.setImageResource(i == position ? R.color.gold_90 : R.color.gold_20);
                }
            }
        });
    }

    private void refreshIndicator() {
        // With at most one page, the indicator row stays hidden but keeps its space because it is
        // INVISIBLE rather than GONE.
        if (pagerAdapter == null || pagerAdapter.getCount() <= 1) {
            radioGroup.setVisibility(View.INVISIBLE);
        } else {
            radioGroup.setVisibility(View.VISIBLE);
            int width = DisplayUtil.dpToPx(15f);
            int height = DisplayUtil.dpToPx(2f);
            // One LayoutParams object is shared by every bar: each is 15 by 2 dp with 5 dp on each
            // side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(DisplayUtil.dpToPx(5f), 0, DisplayUtil.dpToPx(5f), 0);
            // One indicator bar is added per page, and the first is highlighted to match the
            // adapter's starting page.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(params);
                imageView.setImageResource(i == 0 ? R.color.gold_90 : R.color.gold_20);
                radioGroup.addView(imageView);
            }
        }
    }

    private boolean setTopBackground() {
        topBgIv.setImageResource(R.drawable.fragment_secret_gift_top_bg);
        // Returning false removes this idle handler after its first run.
        return false;
    }

    private void onGiftRecordClick(View view) {
        OpLog.forAction("Di").setPosition("Ba").submit();
        ProfileSendPrivateGiftsFragment.show(getActivity(), toUserId);
    }

    private void onExplainClick(View v) {
        OpLog.forAction("Di").setPosition("Bb").submit();
        InnerWebViewFragment.show(activity, "http://events.example/common/staticfile/secretGiftExplain.html");
    }

    private void sendGift() {
        // The AtomicBoolean blocks a second send while a request is running; the toast says which
        // check failed.
        if (sending.get() || selectedGift == null) {
            Methods.showToast(sending.get() ? "正在发送礼物" : "需要选择一个礼物哦", false);
            return;
        }
        // sending is cleared only in handleSendStatus or handleSendFailure, on the UI thread.
        sending.set(true);
        showProgressBar();
        String wish = wishEdit.getText().toString();
        // An empty wish box falls back to wishMessage, the server's suggested wish or the default
        // string set in showLoadError. The quantity is always 1.
        ServiceProvider.sendPrivateGift(toUserId, selectedGift.id, 1, TextUtils.isEmpty(wish) ? wishMessage : wish, sendResponse, false);
    }

    /****************************************************************************************
     * 回调Callback
     */
    private INetResponse permissionResponse = new INetResponse() { @Override public void response(INetRequest request, JsonValue value, Throwable error) { handlePermissionResponse(request, value, error); } };

    /**
     * Only a JsonObject reply changes state; any other value leaves canSendGift and sendError as
     * they were.
     */
    private void handlePermissionResponse(INetRequest request, JsonValue obj, Throwable error) {
        if (obj instanceof JsonObject) {
            JsonObject response = (JsonObject) obj;
            if (Methods.noError(request, response, false)) {
                // 是否可以赠送礼物
                canSendGift.set(response.getNum("result") == 1);
                if (!canSendGift.get()) {
                    sendError = "不能给对方赠送礼物";
                }
            } else {
                // Server errors block sending and keep the server's message. Network errors set
                // sendError to null and leave canSendGift unchanged, so checkAndSend will ask
                // again.
                boolean serverError = !Methods.isNetworkError(response);
                if (serverError) {
                    canSendGift.set(false);
                    sendError = response.getString("error_msg");
                } else {
                    sendError = null;
                }
            }
        }
    }

    private INetResponse balanceResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
            // The value is cast without a type check, unlike the other callbacks.
            JsonObject response = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, response, false)) {
                JsonObject accountResponse = response.getJsonObject("TokensAccountResponse");
                // If the account object is missing, the balance text starts as "0" and is still
                // trimmed below.
                String tokensAmount = "0";
                if (accountResponse != null) {
                    tokensAmount = accountResponse.getString("tokensAmount");
                }
                if (tokensAmount != null) {
                    // The last character is dropped and then any trailing ".0" is removed. For
                    // example, "100.00" becomes "100.0" and then "100", while "12.50" becomes
                    // "12.5".
                    tokensAmount = tokensAmount.substring(0, tokensAmount.length() - 1);
                    if (tokensAmount.endsWith(".0")) {
                        tokenBalance = tokensAmount.substring(0, tokensAmount.length() - 2);
                    } else {
                        tokenBalance = tokensAmount;
                    }
                }
                // An empty result, such as from a one-character amount, is shown as "0".
                if (TextUtils.isEmpty(tokenBalance)) {
                    tokenBalance = "0";
                }
                runOnUiThread(() -> updateBalance());
            }
        }

        private void updateBalance() {
            // The recharge area widens by 4 dp for each digit past six, up to five extra digits.
            // For example, "12345678" has 8 digits, so 2 extra, giving 90 + 8 = 98 dp; 11 or more
            // digits give the maximum of 110 dp.
            if (tokenBalance.length() > 6) {
                int count = tokenBalance.length() - 6;
                count = count > 5 ? 5 : count;
                rechargeLayout.getLayoutParams().width = Methods.dipToPixels(90 + 4 * count);
            }
            rechargeCountTv.setText(tokenBalance);
        }
    };

    private INetResponse sendResponse = new INetResponse() {
        /**
         * status 为发送礼物的结果状态码：
         * [4: 余额不足，弹出充值提示]
         * [7: 文本或图片带有不能发布的信息]
         */
        @Override
        public void response(INetRequest request, JsonValue value, Throwable throwable) {
            if (value instanceof JsonObject) {
                JsonObject response = (JsonObject) value;
                if (Methods.noError(request, response)) {
                    // Only status goes on to the UI handling; the other fields are read from the
                    // reply but not passed on.
                    int status = (int) response.getNum("status");
                    long recordId = response.getNum("recordId");
                    String postscript = response.getString("postscript");
                    String giftPicUrl = response.getString("picUrl");
                    String actUrl = response.getString("actUrl");
                    String actUrlForIos = response.getString("actUrlForIos");
                    String giftName = response.getString("giftName");
                    String level = String.valueOf(response.getNum("level"));
                    // The UI must change on the main thread, so the status is handled through
                    // runOnUiThread.
                    runOnUiThread(() -> handleSendStatus(status));
                } else {
                    runOnUiThread(() -> handleSendFailure());
                }
            }
        }

        private void handleSendStatus(final int status) {
            // Every status first clears the spinner and the sending flag, so the user can try
            // again after a 4, a 7 or any other code.
            dismissProgressBar();
            sending.set(false);
            // Statuses 1 and 2 both count as success: a log event is sent and the hosting activity
            // is closed.
            if (status == 1 || status == 2) {
                OpLog.forAction("Zu").setPosition("Aa").submit();
                getActivity().finish();
            } else if (status == 4) {
                showNotEnoughDialog();
            } else if (status == 7) {
                Methods.showToast("抱歉，某些信息是不能发布的哦:)谢谢您的谅解。", false);
            }
        }

        // A request that fails its error check only resets the sending state; no toast is shown
        // here.
        private void handleSendFailure() {
            dismissProgressBar();
            sending.set(false);
        }
    };

    private INetResponse giftListResponse = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue value, Throwable throwable) {
            if (value instanceof JsonObject) {
                JsonObject response = (JsonObject) value;
                if (Methods.noError(request, response)) {
                    String message = response.getString("message");
                    JsonArray giftArray = response.getJsonArray("privateGiftInfoList");
                    // parsed is null when the array is missing or empty, so the list already shown
                    // is kept in that case.
                    final List<SecretGift> parsed = (giftArray != null && giftArray.size() > 0) ? new ArrayList<>() : null;
                    if (parsed != null) {
                        for (int i = 0, size = giftArray.size(); i < size; i++) {
                            SecretGift gift = SecretGift.parseFromJson((JsonObject) giftArray.get(i));
                            // Entries that parseFromJson returns as null are skipped. If every
                            // entry fails, the user gets a toast and the list becomes empty.
                            if (gift != null) {
                                parsed.add(gift);
                            }
                        }
                        if (parsed.size() == 0) {
                            Methods.showToast("解析数据失败，请稍后再试", false);
                        }
                    }
                    // The shared gifts list is changed only on the UI thread, since both adapters
                    // read it there.
                    activity.runOnUiThread(() -> {
                        if (parsed != null) {
                            gifts.clear();
                            gifts.addAll(parsed);
                        }
                        showGifts(message);
                    });
                } else {
                    activity.runOnUiThread(() -> showLoadError(response));
                }
            }
        }

        private void showGifts(final String wish) {
            // A fresh adapter is built over the updated list and given to the pager, so page count
            // and indicator match the new data.
            pagerAdapter = new SecreGiftPagerAdapter(activity, gifts, SecretGiftFragment.this);
            viewPager.setAdapter(pagerAdapter);
            // A non-empty server message becomes the wish hint and the fallback wish text sent
            // with the gift.
            if (!TextUtils.isEmpty(wish)) {
                wishMessage = wish;
                wishEdit.setHint(wishMessage);
            }
            refreshIndicator();
            // Gift 0 is selected right away through the adapter, which starts its preview
            // animation loading.
            pagerAdapter.scheduleItemClick(0);
        }

        private void showLoadError(final JsonObject response) {
            if (isProgressBarShow()) {
                dismissProgressBar();
            }
            // When the list fails to load, the default wish string from resources is used as both
            // hint and fallback.
            wishMessage = getResources().getString(R.string.secret_wish_default);
            wishEdit.setHint(wishMessage);
            // A toast appears only for network errors; other failures show nothing besides the
            // hint.
            if (Methods.isNetworkError(response)) {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.network_exception), false);
            }
        }
    };

    private String tokenBalance;
    private int fromType;
    private long toUserId;
    private boolean needRefresh;
    private String wishMessage;
    /**
     * These hold the highlighted cell, the one before it, and the cells above and to the left of
     * it, whose dividers onGiftSelected hides and restores.
     */
    private View selectedView, previousView, topItemView, leftItemView;
    private SecreGiftPagerAdapter pagerAdapter;
    private LoadOptions loadOptions;
    /**
     * Guards against two send requests at once; set in sendGift and cleared in the send callbacks.
     */
    private AtomicBoolean sending;
    /**
     * Grid position of the highlighted cell, passed to updateDividers when that cell loses the
     * highlight.
     */
    private int selectedPosition;
    private List<SecretGift> gifts;
    private View rechargeLayout;
    private TextView rechargeCountTv;
    private AutoAttachRecyclingImageView gifView, topBgIv;
    private TextView tagTv;
    private ProgressBar loadProgressBar;
    private LinearLayout radioGroup;
    private ViewPager viewPager;
    private View topLayout, rootView;
    private Button sendBtn;
    private SecretGift selectedGift;
    private EditText wishEdit;
    private String toUserName;
    private BaseActivity activity;
    private RenrenConceptDialog notEnoughDialog;

    // APNG相关参数
    private int loadedCount = 0;
    /**
     * After more than this many on-demand APNG downloads, a background preload of every gift's
     * animation starts.
     */
    private static int PRELOAD_THRESHOLD = 2;

    /**
     * Holds the latest permission answer; false until a check returns a result of 1.
     */
    private AtomicBoolean canSendGift = new AtomicBoolean(false);
    /**
     * Null means no known blocking error, so checkAndSend may check again. A non-null value is
     * shown as a toast, and checkAndSend will not send while it is set.
     */
    private String sendError = null;

    private void loadApngAnim(final AutoAttachRecyclingImageView mAPngView, final String url) {
        Log.debug("Quinn", "loadAPngAnim：" + url);

        if (mAPngView == null || TextUtils.isEmpty(url)) {
            return;
        }

        // The extension is the text after the last dot, so "a/b.gif" gives "gif". A URL with no
        // dot gives the whole URL, which takes the APNG path.
        String extension = url.substring(url.lastIndexOf(".") + 1);
        if (extension.equals("gif")) {
            mAPngView.setVisibility(View.VISIBLE);
            loadProgressBar.setVisibility(View.GONE);
            loadGifImage(mAPngView, url);
            return;
        }

        // 已下载
        if (ApngDownloadUtil.isCached(url)) {
            String apngPath = ApngDownloadUtil.getCachePath(url);
            if (TextUtils.isEmpty(apngPath)) {
                return;
            }
            // Both branches update the field gifView, not the mAPngView parameter; the only caller
            // passes gifView.
            gifView.setVisibility(View.INVISIBLE);
            loadProgressBar.setVisibility(View.VISIBLE);
            Looper.myQueue().addIdleHandler(() -> showApngDrawable(apngPath, mAPngView));
        } else {
            gifView.setVisibility(View.INVISIBLE);
            loadProgressBar.setVisibility(View.VISIBLE);
            final String saveAsPath = ApngDownloadUtil.getTempPath(url);
            // On a cache miss the file is downloaded to a temporary path and committed to the
            // cache when done.
            ApngDownloadUtil.download(url, saveAsPath, new FileHttpResponseHandler() {
                @Override
                public void onProgress(int progress, int total) {
                    super.onProgress(progress, total);
                }

                @Override
                public void onFailure(Throwable error, File failFile) {
                    super.onFailure(error, failFile);
                    runOnUiThread(() -> showDownloadError());
                }

                @Override
                public void onSuccess(File successFile) {
                    // 处理下载完成的APNG文件
                    if (ApngDownloadUtil.commitTempFile(new File(saveAsPath), url) == null) {
                        return;
                    }
                    // apng 展示
                    activity.runOnUiThread(() -> loadApng(mAPngView, url));
                    // 下载数量超过阈值后，后台预加载其他礼物动画
                    loadedCount++;
                    if (loadedCount > PRELOAD_THRESHOLD) {
                        preloadApngInBackground(gifts);
                    }
                }

                private void showDownloadError() {
                    gifView.setVisibility(View.GONE);
                    loadProgressBar.setVisibility(View.GONE);
                    Methods.showToast("加载预览动画失败", false);
                }

                private void loadApng(final AutoAttachRecyclingImageView apngView, final String url) {
                    // If the user picked another gift while this file was downloading, the
                    // finished file is not shown, so the current preview stays.
                    if (selectedGift == null || !url.equals(selectedGift.androidActUrl)) {
                        return;
                    }
                    loadApngAnim(apngView, url);
                }
            }, () -> true);
        }
    }

    private void loadGifImage(final AutoAttachRecyclingImageView mGiftView, String actUrl) {
        if (mGiftView == null || TextUtils.isEmpty(actUrl)) {
            return;
        }
        // Gif图片显示
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.setRequestWebp(false);
        // isGif asks the image loader to decode an animated GIF, and noCache applies the same
        // cache setting as the options in initData.
        loadOptions.isGif = true;
        loadOptions.imageOnFail = R.drawable.vc_0_0_1_newsfeed_image_default;
        loadOptions.resContext = RenrenApplication.getContext();
        loadOptions.noCache = true;
        mGiftView.loadImage(actUrl, loadOptions, new BaseImageLoadingListener() {
            @Override
            public void onLoadingProgress(int progress, int total) {
                super.onLoadingProgress(progress, total);
            }

            @Override
            public boolean onNeedProgress() {
                return super.onNeedProgress();
            }

            @Override
            public void onLoadingFailed(final String imageUri, final RecyclingImageView imageView, LoadOptions loadOptions, FailReason failReason) {
                super.onLoadingFailed(imageUri, imageView, loadOptions, failReason);
                // A failed GIF hides its view; the spinner was already hidden before loading
                // began.
                activity.runOnUiThread(() -> imageView.setVisibility(View.GONE));
            }

            @Override
            public void onLoadingComplete(String imageUri, final RecyclingImageView imageView, LoadOptions loadOptions, final Drawable loadedImage, boolean loadedFromCache) {
                // The loaded drawable is set on the UI thread, because the listener may be called
                // from another thread.
                activity.runOnUiThread(() -> imageView.setImageDrawable(loadedImage));
            }
        });
    }

    private boolean showApngDrawable(final String apngPath, final AutoAttachRecyclingImageView mAPngView) {
        File apngFile = new File(apngPath);
        // Files that are not valid APNG leave the view invisible with no toast.
        if (FileUtils.isApng(apngFile)) {
            int[] pngReaderInfo = FileUtils.readApngInfo(apngPath);
            ApngDrawable apngDrawable = new ApngDrawable(Uri.fromFile(apngFile), apngPath, pngReaderInfo);
            // The animation repeats 10 times and then stops.
            apngDrawable.setNumPlays(10);
            apngDrawable.setAnimationCallback(() -> {});
            // Any APNG still playing in the view is stopped before it is replaced.
            if (mAPngView.getDrawable() instanceof ApngDrawable) {
                ((ApngDrawable) mAPngView.getDrawable()).stop();
            }
            mAPngView.setImageDrawable(apngDrawable);
            apngDrawable.start();

            gifView.setVisibility(View.VISIBLE);
            loadProgressBar.setVisibility(View.GONE);
        } else {
            gifView.setVisibility(View.INVISIBLE);
            loadProgressBar.setVisibility(View.GONE);
        }
        return false; // one-shot(false), unlimited(true)
    }

    private void preloadApngInBackground(final List<SecretGift> secretGifts) {
        // The preload runs on a new plain thread, so it must not touch views.
        new Thread(() -> downloadApngFiles(secretGifts)).start();
    }

    private void downloadApngFiles(final List secretGifts) {
        // A null or empty list does nothing.
        if (secretGifts == null || secretGifts.size() == 0) {
            return;
        }
        for (final SecretGift secretGift : (List<SecretGift>) secretGifts) {
            // Gifts with no animation URL, or whose file is already cached, are skipped, so
            // repeated preloads only fetch what is missing.
            if (TextUtils.isEmpty(secretGift.androidActUrl) || ApngDownloadUtil.isCached(secretGift.androidActUrl)) {
                continue;
            }
            final String saveAsPath = ApngDownloadUtil.getTempPath(secretGift.androidActUrl);
            ApngDownloadUtil.download(secretGift.androidActUrl, saveAsPath, new FileHttpResponseHandler() {
                @Override
                public void onSuccess(File successFile) {
                    // 处理下载完成的APNG文件
                    ApngDownloadUtil.commitTempFile(new File(saveAsPath), secretGift.androidActUrl);
                    Log.debug("Quinn", "downLoadApngFiles: onSuccess");
                }
            }, () -> true);
        }
    }

    private void showCostInfoDialog() {
        // The dialog shows the selected gift's price; onClick has already checked that a gift is
        // selected.
        LiveCostInfoDialog liveCostInfoDialog = new LiveCostInfoDialog(Variables.getTopActivity(), selectedGift.price);
        View.OnClickListener confirmListener = view -> {
            onCostConfirmed(liveCostInfoDialog, view);
        };
        liveCostInfoDialog.show();
        // Listeners are set after show(); only confirm has a handler, and cancel gets null.
        liveCostInfoDialog.initListeners(confirmListener, null);
    }

    private void onCostConfirmed(final LiveCostInfoDialog dialog, View v) {
        // If the dialog's checkbox is ticked, the dialog is turned off for future sends through
        // SettingManager.
        if (dialog.getIsCHecked()) {
            SettingManager.getInstance().setCostInfoDialogHidden(true);
        }
        checkAndSend();
    }

    private void checkAndSend() {
        // A send needs both a positive permission answer and no stored error.
        if (canSendGift.get() && sendError == null) {
            sendGift();
        } else {
            // No stored error means the permission is unknown or the last check failed on the
            // network, so it is asked for again before sending.
            if (sendError == null) {
                showProgressBar();
                // 判断是否可以赠送礼物
                ServiceProvider.checkCanSendGift(String.valueOf(toUserId), new INetResponse() {

                    @Override
                    public void response(INetRequest request, JsonValue value, Throwable throwable) {
                        dismissProgressBar();
                        if (value instanceof JsonObject) {
                            JsonObject response = (JsonObject) value;
                            // This check passes true to noError, unlike the startup check, which
                            // passes false.
                            if (Methods.noError(request, response, true)) {
                                // 是否可以赠送礼物
                                canSendGift.set(response.getNum("result") == 1);
                                if (canSendGift.get()) {
                                    sendGift();
                                } else {
                                    sendError = "不能给对方赠送礼物";
                                    Methods.showToast(sendError, false);
                                }
                            } else {
                                boolean serverError = !Methods.isNetworkError(response);
                                if (serverError) {
                                    canSendGift.set(false);
                                    sendError = response.getString("error_msg");
                                    Methods.showToast(sendError, false);
                                } else {
                                    sendError = null;
                                }
                            }
                        }
                    }

                }, false);
            } else {
                // A known blocking error is shown again with no new request, so once set it blocks
                // sending for the rest of the page's life.
                Methods.showToast(sendError, false);
            }
        }
    }

    private void showNotEnoughDialog() {
        // The dialog is built once and reused for later low-balance statuses.
        if (notEnoughDialog == null) {
            notEnoughDialog = new RenrenConceptDialog.Builder(Variables.getTopActivity())
                    .setTitle(R.string.live_giftmanager_sendgift)
                    .setMessage(R.string.live_giftmanager_noenough)
                    .setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                    .setPositiveButton(R.string.live_giftmanager_tocharge, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The recharge button opens the recharge page but does not set needRefresh, so
                    // the balance is not reloaded when the user returns.
                    TokenMoneyRechargeActivity.Companion.start(Variables.getTopActivity());
                }
            })
                    .setNegativeButton(R.string.live_giftmanager_leavetopay, null)
                    .setCanceledOnTouchOutside(true).create();
        }
        notEnoughDialog.show();
    }
}
