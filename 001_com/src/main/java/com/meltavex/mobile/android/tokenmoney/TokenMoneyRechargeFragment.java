/*
 * Runs a recharge screen for a token balance: it loads the account balance, the product list and
 * the recharge history in one batch, lets the user pick a listed product or type a custom amount,
 * choose a pay channel, and submit an order. Selection state is shared between the list and the
 * input box: picking an item clears the typed text, and typing clears the picked item, so at most
 * one of selectedPosition and useCustomProduct drives submitRecharge. Lifecycle order matters:
 * onCreateView inflates rootLayout, onViewCreated reads arguments and binds views, and
 * onEnterAnimationEnd starts the first load. An order check success or a matching activity result
 * posts handler message 1, which hides the progress dialog and reloads everything.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenConsumeListActivity;
import com.meltavex.mobile.android.tokenmoney.beans.TokensMoney;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as click handler for the pay button, the refresh button and the red packet banner, and as
 * pull-down listener whose onRefresh reloads the data.
 */
public class TokenMoneyRechargeFragment extends BaseFragment implements View.OnClickListener, ScrollOverListView.OnPullDownListener {

    private static final String TAG = "TokenMoneyRechargeFragment";
    /**充值来源标识key*/
    private static String pageFromOriginKey = "page_from_origin";
    /**
     * Origin codes compared with pageOrigin in logOriginStat; only ORIGIN_LIVE and
     * ORIGIN_PERSONAL_TAB produce a stat entry.
     */
    private static int ORIGIN_LIVE = 1000;//直播
    private static int ORIGIN_PERSONAL_TAB = 1001;//个人Tab
    private static int ORIGIN_OTHER = 1002;
    /**充值来源*/
    int pageOrigin = -1;
    private static int initialPage = 1;

    FrameLayout rootLayout;
    /**
     * 充值金额
     */
    List<TokensMoney> mItems = new ArrayList<>();
    LinearLayout productListLayout;
    ScrollView mScrollView;
    EditText customAmountInput = null;
    View customAmountContainer = null;

    String customAmountText = "";
    int tokenCountCache = 0;
    TokensMoney customProduct = new TokensMoney();

    /**
     * -1 means no listed product is chosen; clearSelection resets it and selectProductView sets
     * it.
     */
    int selectedPosition = -1;
    /**支付渠道，2为微信*/
    int payChannel = 1;

    //选中的view
    View selectedItemView;

    /**
     * Formats prices with at most one decimal, e.g. 6.0 shows as "6" and 6.5 as "6.5".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.#");
    private DecimalFormat amountFormat;
    TextView tokenBalanceText;
    private TextView rechargeButton;
    private View payOptionOne, payOptionTwo;

    ImageView bannerImageLeft, bannerImageRight;

    View firstItemView;

    View tipsContainer;
    View contentContainer;
    Button refreshButton;
    TextView helpText;
    TextView noticeText;
    View redPacketBanner;

    TokenMoneyRechargeData tokenMoneyRechargeData = new TokenMoneyRechargeData();

    String currentBalance = "0";

    /**
     * true用户有自定义输入价格，不用这个id
     */
    boolean useCustomProduct = false;

    /**
     * 输入框的内容是否非法
     */
    boolean customAmountInvalid = false;

    /**
     * True from checkOrderStatus until makePayCheck gets a non-empty reply; updatePayButton keeps
     * the pay button disabled while it is set.
     */
    boolean orderCheckPending = false;

    String lastOrderNo = "";

    BaseActivity activity;

    LayoutInflater mInflater;

    private boolean isDataLoaded;
    private int pendingTokenCount, totalTokenCount;
    private int pendingOrderState;
    private int lastOrderState;
    private int itemWidth, itemHeight;
    private double customPrice;

    /**
     * Message 1 is the single reload signal, sent by onActivityResult and by a successful order
     * check.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                hideProgress();
                loadAllData();
            }
        }
    };

    /**
     * 监听输入框变化
     */
    private TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty box turns custom mode off, so submitRecharge falls back to the list or to a
            // toast.
            useCustomProduct = !TextUtils.isEmpty(s.toString());
            customAmountInvalid = false;

            // Typing always drops the list selection, so a typed amount and a picked item are
            // never both active.
            clearSelection();
            /**加上过滤，去掉第一个0或者“.”*/
            if (!TextUtils.isEmpty(s)) {
                String text = s.toString();
                //去除0开头
                if (text.startsWith("0")) {
                    customAmountInput.setText("");
                    customAmountInput.setText(text.substring(1, text.length()));
                }
                //去除 . 开头
                if (text.startsWith(".")) {
                    customAmountInput.setText("");
                    customAmountInput.setText(text.substring(1, text.length()));
                }
            }
            // An empty box shows 0 on the pay button rather than the plain label, because "0" is
            // passed on to setPayAmount.
            String amountDigitStr = s.toString();
            if (TextUtils.isEmpty(amountDigitStr)) {
                amountDigitStr = "0";
            }
            if (!TextUtils.isEmpty(amountDigitStr)) {
                setPayAmount(amountDigitStr);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public TokenMoneyRechargeFragment() {
    }

    private void readArguments() {
        // args is absent when launch gets no bundle; then pageOrigin keeps -1.
        if (args != null) {
            pageOrigin = args.getInt(pageFromOriginKey);
        }

    }

    public static void launch(Context context, Bundle args) {
        TerminalIAcitvity.show(context, TokenMoneyRechargeFragment.class, args);
    }

    /**
     * 填充单个充值项的显示内容，第一个充值项默认选中
     */
    void bindProductView(View itemView, TokensMoney money, int position) {
        TextView tokenCountView = (TextView) itemView.findViewById(2131302554);
        TextView priceView = (TextView) itemView.findViewById(2131302555);
        TextView promotionView = (TextView) itemView.findViewById(2131296340);
        TextView positionTextView = (TextView) itemView.findViewById(R.id.position);
        TextView buyCountView = (TextView) itemView.findViewById(R.id.buy_count);
        AutoAttachRecyclingImageView promotionIcon = (AutoAttachRecyclingImageView) itemView.findViewById(2131297784);
        // Prefixes the formatted price with the yen sign, e.g. unitPrice 30.0 shows as "¥30".
        priceView.setText("\u00a5" + priceFormat.format(money.unitPrice));
        // A non-zero activityType shows the promotion text and, when present, its icon, and also
        // reveals the red packet banner; the hasActivity branch only runs when activityType is 0.
        if (money.activityType != 0) {
            if (!TextUtils.isEmpty(money.activityInfo)) {
                promotionView.setText(money.activityInfo);
                promotionView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(money.activityIcon)) {
                    promotionIcon.setVisibility(View.VISIBLE);
                    promotionIcon.loadImage(money.activityIcon);
                }
            }
            if (redPacketBanner.getVisibility() != View.VISIBLE) {
                redPacketBanner.setVisibility(View.VISIBLE);
            }
        } else if (money.hasActivity) {
            if (!TextUtils.isEmpty(money.activityInfo) && !TextUtils.isEmpty(money.activityAmount)) {
                String promotionFormat = money.activityInfo;
                // The promotion text is used as a format string only when it holds a "%s"
                // placeholder, e.g. "extra %s" with activityAmount "10" gives "extra 10"; without
                // one, nothing is shown for this item.
                if (promotionFormat.lastIndexOf("%s") != -1) {
                    String promotion = String.format(promotionFormat, money.activityAmount);
                    promotionView.setText(new SpannableString(promotion));
                    promotionIcon.setVisibility(View.VISIBLE);
                    promotionView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            promotionIcon.setVisibility(View.GONE);
            promotionView.setVisibility(View.GONE);
        }
        // Uses 10sp on portrait widths up to 720 and 12sp above that.
        tokenCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Variables.screenWidthForPortrait <= 720 ? 10.0F : 12.0F);
        String tokenCountText = Integer.toString(money.tokensCount) + "果";
        tokenCountView.setText(new SpannableString(tokenCountText));
        positionTextView.setText(String.valueOf(position));
        // Every item starts unpicked with count "0"; selectProductView sets it to "1" for the
        // chosen one.
        buyCountView.setText("0");
        itemView.setOnClickListener(new TagClickListener());
        // Selects the first item by default and keeps it in firstItemView.
        if (position == 0) {
            selectProductView(itemView);
            firstItemView = itemView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK and non-null data triggers a reload; any other result
        // is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.token_with_draw_btn) {
            // isFastClick filters repeated taps so a double tap does not create two orders.
            if (!TokenMoneyUtil.isFastClick()) {
                if (payChannel == 2) {
                    if (TokenMoneyUtil.isWeixinReady(activity)) {
                        submitRecharge();
                    } else {
                        Methods.showToast("暂未安装微信客户端，请先安装微信", true);
                    }
                } else {
                    submitRecharge();
                }
            }
        } else if (id == R.id.empty_select_view) {
            // Hides the refresh button and shows the content area before reloading, the same steps
            // as showRefreshing.
            if (refreshButton.getVisibility() == View.VISIBLE){
                refreshButton.setVisibility(View.GONE);
            }
            if (contentContainer.getVisibility() == View.GONE){
                contentContainer.setVisibility(View.VISIBLE);
            }
            //点击刷新按钮再向网络请求
            loadAllData();
        }else if (id == R.id.red_packet_banner){
            //跳转后至固定h5
            BaseWebViewFragment.show(activity, "春节红包活动", "http://events.example/common/activity/newYear2017/getRedPackageStatusJSP");
        }
    }

    /**
     * 根据当前的选中状态和各项参数提交充值
     */
    private void submitRecharge() {
        // Picks the product in precedence order: typed amount, then listed item, then a toast;
        // only the first two log the origin stat, show progress and create an order.
        if (useCustomProduct) {
            logOriginStat();
            showProgress("处理中，请稍候...");
            // The order reply goes to createOrderResponse, which closes the progress dialog shown
            // one line above.
            ServiceProvider.createRechargeOrder(false, createOrderResponse, customProduct.id, customProduct.productCount, payChannel, "");
        } else if (selectedPosition != -1) {
            logOriginStat();
            showProgress("处理中，请稍候...");
            TokensMoney t = mItems.get(selectedPosition);
            ServiceProvider.createRechargeOrder(false, createOrderResponse, t.id, t.productCount, payChannel, "");
        } else {
            // With neither a typed amount nor a picked item, the toast depends on
            // customAmountInvalid: the range hint when the input was flagged invalid, otherwise a
            // plain prompt to choose an amount.
            if (customAmountInvalid) {
                Methods.showToast("请输入1-100000之内的整数", false);
            } else {
                Methods.showToast("请选择充值金额", true);
            }
        }
    }

    /**
     * 打充值页的具体入口的统计onshowlog
     */
    private void logOriginStat() {
        // Any other origin, including ORIGIN_OTHER and the default -1, logs nothing.
        if (pageOrigin == ORIGIN_LIVE) {
            OpLog.of("Hm").action("Ba").submit();
            Methods.logInfo(TAG, "直播间埋点统计");
        } else if (pageOrigin == ORIGIN_PERSONAL_TAB) {
            OpLog.of("Hm").action("Aa").submit();
            Methods.logInfo(TAG, "个人Tab埋点统计");
        }
    }

    private void showRefreshing() {
        if (refreshButton.getVisibility() == View.VISIBLE){
            refreshButton.setVisibility(View.GONE);
        }
        if (contentContainer.getVisibility() == View.GONE){
            contentContainer.setVisibility(View.VISIBLE);
        }
        //点击刷新按钮再向网络请求
        loadAllData();
    }

    /**
     * Divides through decimal strings and truncates toward zero, e.g. 10 and 3 give 3, and 7.5 and
     * 2.5 give exactly 3 instead of risking 2 from binary rounding.
     */
    public static int divideRoundDown(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        b1 = b1.divide(b2, 0, BigDecimal.ROUND_DOWN);
        return b1.intValue();
    }

    /**
     * Multiplies through decimal strings so 0.1 times 3 yields 0.3 rather than a binary
     * approximation.
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * Builds the pay button label as title + amount + the yuan sign, bolding only the amount; e.g.
     * a title of length 4 and amount "12" bold characters 4 to 6.
     */
    final void setPayAmount(String amount) {
        if (!TextUtils.isEmpty(amount)) {
            String amountTitle = getResources().getString(R.string.token_money_pay_amount);
            int len = amountTitle.length();
            amountTitle += amount;
            int len2 = amountTitle.length();
            amountTitle += "元";
            SpannableString spannableString = new SpannableString(amountTitle);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold from spreading to text placed at either edge
            // of the span.
            spannableString.setSpan(boldSpan, len, len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            rechargeButton.setText(spannableString);
        } else {
            rechargeButton.setText(getResources().getString(R.string.token_money_pay_btn));
        }
    }

    /** 点选一个充值金额 */
    class TagClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectProductView(v);
        }
    }

    /**
     * Clearing the input first fires the text watcher, which resets custom mode and clears the
     * selection; the new selection is applied afterwards so it is not wiped by that callback.
     */
    final void selectProductView(View view) {
        if (view != null) {
            TextView positionTextView = (TextView) view.findViewById(R.id.buy_count);
            customAmountInput.getText().clear();
            clearSelection();
            positionTextView.setText("1");
            view.setBackgroundResource(R.drawable.token_money_box_selected);
            selectedItemView = view;
            // Reads the index from the hidden position text set in bindProductView, so the price
            // shown comes from mItems at that index.
            selectedPosition = Integer.parseInt(((TextView) selectedItemView.findViewById(R.id.position)).getText().toString());
            setPayAmount(priceFormat.format(mItems.get(selectedPosition).unitPrice));
        }

    }

    /**
     * 显示帮助说明，并且每日最多弹出三次提示弹框
     */
    private void showDailyTipDialog() {
        // The help panel opens on each call and again on the question mark tap; tapping the panel
        // hides it.
        final View tipsContainer = rootLayout.findViewById(R.id.tokensHelp);
        View tipsTrigger = rootLayout.findViewById(R.id.question_mark);
        tipsContainer.setVisibility(View.VISIBLE);
        tipsTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsContainer.setVisibility(View.VISIBLE);
            }
        });

        tipsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
            }
        });

        // The counter key combines today's date and the user id, so each user gets a fresh count
        // every day.
        String key = new SimpleDateFormat("yyyy_MM_dd_").format(new Date(System.currentTimeMillis())) + Variables.user_id;
        SharedPreferences prefs = activity.getSharedPreferences("tips", Context.MODE_PRIVATE);
        int count = prefs.getInt(key, 0);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // The count is incremented and saved before the check, so only the first three calls per
        // day reach the dialog.
        count++;
        prefsEditor.putInt(key, count);
        prefsEditor.commit();
        if (count > 3) {
            return;
        }
        // custom dialog
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.token_daily_tip_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        //取消padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置透明背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);

        dialog.findViewById(R.id.close_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.close_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the three requests as one batch; each reply goes to its own wrapper below and they
     * share no ordering.
     */
    private void loadAllData() {
        ServiceProvider.m_batchRun(
                new INetRequest[]{
                        ServiceProvider.getTokensAccount(true, accountResponse),
                        ServiceProvider.getTokensProduct(true, tokensProductResponse, 1),
                        ServiceProvider.getTokensHasRecharge(false, rechargeHistoryResponse)
                }
        );
    }

    private INetResponseWrapper rechargeHistoryResponse = new INetResponseWrapper() {
        @Override
        public void response(INetRequest request, JsonObject response) {
            super.response(request, response);
            // An empty JSON object is treated as no data and only logged.
            if (response.toJsonString().equals("{}")) {
                Methods.logInfo(TAG, "from:" + request.getBookmark() + " rechargeHistoryResponse response：" + response.toJsonString());
                return;
            }
            // Only errorCode 1 is acted on, and only by logging the message; no UI changes here.
            int errorCode = (int) Methods.getValueFromJsonObject(response, "errorCode");
            if (errorCode == 1) {
                String errorMsg = (String) Methods.getValueFromJsonObject(response, "errorMsg");
                Methods.logInfo(TAG, "from:" + request.getBookmark() + " rechargeHistoryResponse response-errorMsg：" + errorMsg);
            }
        }
    };
    INetResponseWrapper accountResponse = new INetResponseWrapper() {
        @Override
        public void response(INetRequest request, JsonObject response) {
            super.response(request, response);

            if (response.toJsonString().equals("{}")) {
                Methods.logInfo(TAG, "from:" + request.getBookmark() + " accountResponse response：" + response.toJsonString());
                return;
            }
            int errorCode = (int) Methods.getValueFromJsonObject(response, "errorCode");
            // errorCode 0 stores accountNumber in tokenMoneyRechargeData and shows it as the
            // balance; errorCode 1 toasts the server message; other codes do nothing.
            if (errorCode == 0) {
                //返回结果
                JsonObject accountObject = (JsonObject) Methods.getValueFromJsonObject(response, "rechargeAccount");
                tokenMoneyRechargeData.accountNumber = (int) Methods.getValueFromJsonObject(accountObject, "accountNumber");
                Methods.logInfo(TAG, " accountResponse:accountNumber：" + tokenMoneyRechargeData.accountNumber);
                tokenBalanceText.setText(tokenMoneyRechargeData.accountNumber + "果实");
            } else if (errorCode == 1) {
                //返回结果
                String errorMsg = (String) Methods.getValueFromJsonObject(response, "errorMsg");
                Methods.logInfo(TAG, "from:" + request.getBookmark() +  " accountResponse:errorMsg：" + errorMsg);
                Methods.showToast(errorMsg, false);
            }
        }
    };
    private INetResponseWrapper tokensProductResponse = new INetResponseWrapper() {
        @Override
        public void response(INetRequest request, JsonObject response) {
            super.response(request, response);

            if (response.toJsonString().equals("{}")) {
                Methods.logInfo(TAG, "tokensProduct:response：" + response.toJsonString());
                return;
            }
            int errorCode = (int) Methods.getValueFromJsonObject(response, "errorCode");
            // On success the loading bar is hidden after a 100 ms delay through mHandler;
            // errorCode 1 only logs, so the loading bar stays up.
            if (errorCode == 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingState();
                    }
                }, 100);
            } else if (errorCode == 1) {
                //返回结果
                String errorMsg = (String) Methods.getValueFromJsonObject(response, "errorMsg");
                Methods.logInfo(TAG, "from:" + request.getBookmark() +  " tokensProductResponse:errorMsg：" + errorMsg);
            }
        }
    };

    private INetResponse createOrderResponse = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonObject response) {
            // Closes the progress dialog before any checks so it disappears for empty and error
            // replies too.
            hideProgress();
            if (response.toJsonString().equals("{}")) {
                Methods.logInfo(TAG, "from:" + request.getBookmark() +  " createOrderResponse response：" + response.toJsonString());
                return;
            }
            int errorCode = (int) Methods.getValueFromJsonObject(response, "errorCode");
            // lastOrderNo is reset on every non-empty reply, whatever the error code.
            lastOrderNo = "";
            if (errorCode == 1) {
                //返回结果
                String errorMsg = (String) Methods.getValueFromJsonObject(response, "errorMsg");
                Methods.logInfo(TAG, "from:" + request.getBookmark() +  " createOrderResponse:errorMsg：" + errorMsg);
                Methods.showToast(errorMsg, false);
            }
        }
    };

    /**
     * Maps pay result codes to stat actions: 1001 and 1002 log action Ea with two extras, 1005 to
     * 1007 log action Ec with extras 3 to 5; any other code logs nothing.
     */
    private static void payServerOplog(int payType) {
        switch (payType) {
            case 1001:
                OpLog.of("Hm").action("Ea").extra("zfb").submit();
                break;
            case 1002:
                OpLog.of("Hm").action("Ea").extra("wx").submit();
                break;
            case 1005:
                OpLog.of("Hm").action("Ec").extra("3").submit();
                break;
            case 1006:
                OpLog.of("Hm").action("Ec").extra("4").submit();
                break;
            case 1007:
                OpLog.of("Hm").action("Ec").extra("5").submit();
                break;
        }
    }

    /**
     * Dismisses only when the dialog exists and is showing, so extra calls do nothing.
     */
    public final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * 清除已选中的充值项
     */
    final void clearSelection() {

        // Restores the previous item's normal background and count "0"; selectedItemView still
        // points to it, so a repeat call is harmless.
        selectedPosition = -1;
        if (selectedItemView != null) {
            selectedItemView.setBackgroundResource(R.drawable.token_money_box_nomal);
            ((TextView) selectedItemView.findViewById(R.id.buy_count)).setText("0");
        }
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mInflater = inflater;
        activity = getActivity();
        //设置软键盘模式
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootLayout = (FrameLayout) inflater.inflate(R.layout.fragment_tokenmoney_recharge, container, false);
        // The progress bar stays up until tokensProductResponse hides it after a successful
        // product reply.
        showProgressBar();
        return rootLayout;
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        // Loading starts only after the enter animation, not in onCreateView.
        loadAllData();
    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.token_money_recharge_title);
    }

    @Override
    public View getLeftView(Context context, ViewGroup rootLayout) {
        View viewLayout = TitleBarUtils.getLeftBackView(context);
        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return viewLayout;
    }

    @Override
    public View getRightView(Context context, ViewGroup rootLayout) {
        TextView myAccountText = TitleBarUtils.getRightTextView(activity, "我的账单", Color.parseColor("#282828"), 0);
        myAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TokenConsumeListActivity.Companion.start(activity);
            }
        });
        return myAccountText;
    }

    @Override
    public void onRefresh() {
        loadAllData();
    }

    @Override
    public void onMore() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after onCreateView, since initView looks up all views in rootLayout.
        readArguments();
        initView();
    }

    private void initView() {
        // The progress dialog is created here; showProgress does nothing before this point because
        // the field is null.
        progressDialog = new RenrenConceptProgressDialog(activity);
        productListLayout = (LinearLayout) rootLayout.findViewById(R.id.token_money_item_root_container);
        mScrollView = (ScrollView) rootLayout.findViewById(R.id.token_root_scroll_view);
        customAmountInput = (EditText) rootLayout.findViewById(R.id.money_input_box);
        customAmountContainer = rootLayout.findViewById(R.id.custom_amount_value_region);
        tokenBalanceText = (TextView) rootLayout.findViewById(R.id.token_money_balance);
        rechargeButton = (TextView) rootLayout.findViewById(R.id.token_with_draw_btn);
        payOptionOne = rootLayout.findViewById(R.id.pay_option_one);
        payOptionTwo = rootLayout.findViewById(R.id.pay_option_two);

        bannerImageLeft = (ImageView) rootLayout.findViewById(R.id.recharge_left_pic);
        bannerImageRight = (ImageView) rootLayout.findViewById(R.id.recharge_right_pic);
        tipsContainer = rootLayout.findViewById(R.id.token_tips_container);
        contentContainer = rootLayout.findViewById(R.id.token_content_container);
        refreshButton = (Button) rootLayout.findViewById(R.id.empty_select_view);
        helpText = (TextView) rootLayout.findViewById(R.id.help_text);
        noticeText = (TextView) rootLayout.findViewById(R.id.notice_text);
        redPacketBanner = rootLayout.findViewById(R.id.red_packet_banner);
        redPacketBanner.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        // Pay option one selects channel 2 and option two channel 1; nothing here marks the chosen
        // option visually.
        payOptionOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payChannel = 2;
            }
        });
        payOptionTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payChannel = 1;
            }
        });
        rechargeButton.setOnClickListener(this);
        customAmountInput.setOnClickListener(this);

        customAmountInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press, refreshes the pay button label from the current text; returning false
                // lets the box still take focus and place the cursor.
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    if (TextUtils.isEmpty(customAmountInput.getText().toString())) {
                        setPayAmount("");
                    } else {
                        setPayAmount(customAmountInput.getText().toString());
                    }

                }
                return false;
            }
        });
        customAmountInput.addTextChangedListener(amountTextWatcher);
        customAmountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send action or an Enter key submits, going through the same checks as
                // the pay button but without the fast click filter.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    submitRecharge();
                    return true;
                }
                return false;
            }
        });
        ruleLinkText = (TextView) rootLayout.findViewById(R.id.token_withdraw_rule_link);
        ruleLinkText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                rootLayout.findViewById(R.id.tokensHelp).setVisibility(View.VISIBLE);
            }
        });
    }

    protected final void showLoadingState() {
        // Wrapped in runOnUiThread so network callbacks can toggle the loading bar safely from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressBar();
            }
        });
    }

    private TextView ruleLinkText;

    private RenrenConceptProgressDialog progressDialog;

    private void showProgress(String message) {
        // Shows only if not already showing, so a second call keeps the first message.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    protected final void hideLoadingState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressBar();
            }
        });
    }

    /**
     * 可充值时才能点充值按钮：选了一项或输入了自定义金额，且没有正在处理的订单。
     */
    final void updatePayButton(boolean busy) {
        if (rechargeButton == null) {
            return;
        }
        // Enabled only when not busy, no order check is pending, and either a typed amount or a
        // list item is active.
        rechargeButton.setEnabled(!busy && !orderCheckPending && (useCustomProduct || selectedPosition != -1));
    }

    /**
     * amount / price，向下取整
     */
    static int divideRoundDown(int amount, double price) {
        // A price of zero or below returns 0 instead of dividing; otherwise truncates, e.g. 100
        // and 6.0 give 16.
        if (price <= 0) {
            return 0;
        }
        return new BigDecimal(amount).divide(BigDecimal.valueOf(price), 0, BigDecimal.ROUND_DOWN).intValue();
    }

    /**
     * 未充值过的用户看到首充弹框：关闭，或去首充页
     */
    final void showFirstChargeDialog() {
        // Skips the dialog when the activity is gone or finishing, because a dialog needs a live
        // window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.token_first_charge_dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        final Dialog firstChargeDialog = dialog;
        // One button just closes; the other closes and opens the first charge screen.
        dialog.findViewById(R.id.first_charge_close).setOnClickListener(v -> firstChargeDialog.dismiss());
        dialog.findViewById(R.id.first_charge_go).setOnClickListener(v -> {
            firstChargeDialog.dismiss();
            startActivity(new Intent(activity, OneYuanFirstChargeActivity.class));
        });
        dialog.show();
    }

    /**
     * 支付完成后查询订单状态，查到后刷新余额
     */
    final void checkOrderStatus(long rechargeOrderId, String ticket) {
        // Marks a check as pending before the request, so updatePayButton disables the pay button
        // until the reply arrives.
        orderCheckPending = true;
        showProgress("处理中，请稍候...");
        makePayCheck(rechargeOrderId, ticket);
    }

    /**
     * 支付结果码记入统计
     */
    final void handlePayResult(int code) {
        // Keeps the code in lastOrderState and logs it through payServerOplog.
        lastOrderState = code;
        payServerOplog(code);
    }

    private void makePayCheck(long order, final String from) {
        ServiceProvider.rechargeOrderCheck(false, new INetResponseWrapper() {
            @Override
            public void response(INetRequest request, JsonObject response) {
                super.response(request, response);
                // An empty reply returns before either branch, so orderCheckPending and the
                // progress dialog are left as they are.
                if (response.toJsonString().equals("{}")) {
                    Methods.logInfo(TAG, "from:" + request.getBookmark() +  " makePayCheck response：" + response.toJsonString());
                    return;
                }
                int errorCode = (int) Methods.getValueFromJsonObject(response, "errorCode");
                // On success clears the pending flag and order number, closes the dialog and posts
                // message 1 to reload the balance and products; any other code only clears the
                // flag and closes the dialog.
                if (errorCode == 0) {
                    orderCheckPending = false;
                    lastOrderNo = "";
                    hideProgress();
                    mHandler.sendEmptyMessage(1);
                } else {
                    orderCheckPending = false;
                    hideProgress();
                }
            }
        }, order, from);
    }

}
