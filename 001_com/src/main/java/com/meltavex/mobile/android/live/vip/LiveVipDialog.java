/*
 * Offers live VIP plans for purchase in a dialog. onCreate caches views, wires clicks, reads the
 * entry source from the arguments and shows the user's name and id. It then batches two requests.
 * The state request decides whether the pay button reads as a renewal. The product-list request
 * fills goods and lays the cards out two per row. Each card carries hidden position and state text
 * views; tapping one moves the selection held in selectedItemView and selectedPosition and updates
 * the price on the pay button. The wechat and alipay layouts set payType, and confirm passes the
 * selected good and fromType to LiveVipService.pay.
 */
package com.meltavex.mobile.android.live.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.GiftGetPromptActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveVipDialog extends Dialog implements View.OnClickListener {

    private final static String TAG = "LiveVipDialog";

    private final int baseMode = 0;
    //支付类型
    private int payType = 2;

    private View contentLayout;
    private Activity activity;
    private LinearLayout vipListLayout;
    private View loadLayout;
    private Button loadButton;
    private View progressLayout;
    private View wechatLayout;
    private View alipayLayout;
    private ImageView closeButton;
    private Button confirmPayButton;
    private TextView nameText;
    private TextView numberText;
    /**
     * Filled only by the product list callback, in response order. Indexes into it are stored in
     * each card's hidden position text and in selectedPosition.
     */
    private List<LiveVipGood> goods = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Prints at most one decimal digit and drops a trailing zero, so 24.0 shows as 24 and 12.5 as
     * 12.5. The same format feeds both the card price and the pay button.
     */
    DecimalFormat priceFormat = new DecimalFormat("0.#");
    //选择的view
    private View selectedItemView;
    //选择控件index
    private int selectedPosition = -1;

    /**
     * Builds each BigDecimal from the value's Double.toString text, so the digits as printed are
     * multiplied exactly. For example, 0.1 times 3 gives 0.3 here, while plain double
     * multiplication gives 0.30000000000000004. The product is then turned back into a double.
     */
    public static double multiply2(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    private Bundle arguments;
    /**
     * Entry sources read from FROM_TYPE_KEY. In this class only FROM_TYPE_4 and FROM_TYPE_5 change
     * behavior, by sending the H5 refresh broadcast after a payment check. Every value is
     * forwarded to LiveVipService.pay.
     */
    public final static int FROM_TYPE_1 = 1;
    public final static int FROM_TYPE_2 = 2;
    public final static int FROM_TYPE_3 = 3;
    public final static int FROM_TYPE_4 = 4;
    public final static int FROM_TYPE_5 = 5;
    public final static int FROM_TYPE_6 = 6;
    public final static int FROM_TYPE_7 = 7;
    public final static int FROM_TYPE_8 = 8;
    public final static int FROM_TYPE_9 = 9;
    public final static int FROM_TYPE_10 = 10;

    public static final int NO_TYPE = -1;
    public static final String FROM_TYPE_KEY = "live_vip_from_type_key";

    /**
     * Keeps NO_TYPE only when the dialog is created without an arguments bundle.
     */
    private int fromType = NO_TYPE;

    /**
     * Set by the VIP state response and read each time the pay button text is built.
     */
    private boolean isRenewal = false;

    private INetResponse vipStateCallback = new INetResponseWrapper() {
        @Override
        public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
            super.onFailed(iNetRequest, jsonValue, throwable);
        }

        @Override
        public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
            int vipState = (int) jsonObject.getNum("liveVipState");
            // A liveVipState of 1 marks an existing VIP, so the pay button offers renewal. Any
            // other value, or a failed request, leaves isRenewal false.
            isRenewal = vipState == 1;
        }
    };

    private INetResponse productListCallback = new INetResponseWrapper() {
        @Override
        public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
            showError();
            super.onFailed(iNetRequest, jsonValue, throwable);
        }

        @Override
        public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
            // Content is shown before parsing, so an empty or missing list still replaces the
            // loading view, just with no cards.
            showContent();
            final JsonArray vipList = jsonObject.getJsonArray("livevipProductList");
            if (vipList != null && vipList.size() > 0) {
                int listSize = vipList.size();
                // Parsing runs wherever this callback is delivered. Only the view building below
                // is posted with runOnUiThread.
                for (int i = 0; i < listSize; i++) {
                    LiveVipGood good = new LiveVipGood();
                    JsonObject json = (JsonObject) vipList.get(i);
                    good.id = (int) json.getNum("id");
                    good.isDiscount = json.getBool("isDiscount");
                    good.productName = json.getString("productName");
                    good.monthCount = json.getString("monthCount");
                    // unitPrice arrives as a string. A discounted item replaces it with price
                    // times discount: 30 with discount 0.8 becomes 24.0. Every later display,
                    // average and pay button text therefore uses the discounted price.
                    good.unitPrice = Double.parseDouble(json.getString("unitPrice"));
                    good.suggest = (int) json.getNum("suggest");
                    if (good.isDiscount) {//折扣
                        good.discount = Double.parseDouble(json.getString("discount"));
                        good.unitPrice = multiply2(good.unitPrice, good.discount);
                    }
                    good.productDescription = json.getString("productDescription");
                    good.hasActivity = json.getBool("hasActivity");
                    // Activity text and amount are read only when hasActivity is set; otherwise
                    // they are not assigned here.
                    if (good.hasActivity) {
                        good.activityInfo = json.getString("activityInfo");
                        good.activityAmount = json.getString("activityAmount");
                    }
                    goods.add(good);
                }
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int goodSize = goods.size();
                    // Builds one row per pair of goods. With 5 goods, goodSize / 2 is 2, giving
                    // rows for indexes 0-1 and 2-3; the odd branch below adds index 4.
                    for (int i = 0; i < goodSize / 2; i++) {
                        LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.live_video_vip_item, null);
                        View itemLayoutOne = itemLayout.findViewById(R.id.live_vip_item_layout_one);
                        View itemLayoutTwo = itemLayout.findViewById(R.id.live_vip_item_layout_two);
                        bindGoodItem(itemLayoutOne, goods.get(i * 2), i * 2);
                        bindGoodItem(itemLayoutTwo, goods.get(i * 2 + 1), i * 2 + 1);
                        LinearLayout.LayoutParams paramsList = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The 5 dp gap between rows is converted to pixels before it goes into the
                        // layout params.
                        paramsList.bottomMargin = Methods.dip2px(5);
                        itemLayout.setLayoutParams(paramsList);
                        vipListLayout.addView(itemLayout);
                    }
                    if (goodSize % 2 == 1) {//单数处理
                        LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.live_video_vip_item, null);
                        View itemLayoutOne = itemLayout.findViewById(R.id.live_vip_item_layout_one);
                        View itemLayoutTwo = itemLayout.findViewById(R.id.live_vip_item_layout_two);
                        // INVISIBLE, unlike GONE, keeps the unused half's space in the row.
                        itemLayoutTwo.setVisibility(View.INVISIBLE);
                        // Index goodSize - 1 is the leftover item, for example 4 when there are 5
                        // goods.
                        bindGoodItem(itemLayoutOne, goods.get(goodSize - 1), goodSize - 1);
                        vipListLayout.addView(itemLayout);
                    }
                }
            });
        }
    };

    /**
     * 绑定数据
     *
     * @param view
     * @param good  需要展示物的内容
     * @param pos   位置
     */
    private void bindGoodItem(View view, LiveVipGood good, int pos) {
        // Fills one card and records its index. The hidden position and state views are what
        // TagClickListener reads later, so they are set for every card, even when good is null.
        TextView moneyText = (TextView) view.findViewById(R.id.money);
        TextView position = (TextView) view.findViewById(R.id.position);
        TextView state = (TextView) view.findViewById(R.id.state);
        TextView averagePriceText = (TextView) view.findViewById(R.id.average_price);
        ImageView suggestIcon = (ImageView) view.findViewById(R.id.suggest_icon);
        if (good != null) {
            //内容处理
            String priceStr;
            // With unitPrice 24 and monthCount "3", priceStr is "24元/" (4 chars) and monthStr is
            // "24元/3个月" (7 chars). Chars 0-4 get 15 dip text and chars 4-7 get 9 dip, so the price
            // stands out from the period.
            priceStr = priceFormat.format(good.unitPrice) + "元/";
            int priceStrLength = priceStr.length();
            String monthStr = priceStr + good.monthCount + "个月";
            SpannableStringBuilder priceSpan = new SpannableStringBuilder(monthStr);

            int totalLength = monthStr.length();
            priceSpan.setSpan(new AbsoluteSizeSpan(15, true),
                    0, priceStrLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpan.setSpan(new AbsoluteSizeSpan(9, true),
                    priceStrLength, totalLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            moneyText.setText(priceSpan);
            //月数为数字时计算每月均价
            int month = 0;
            String averagePrice = "";
            // isNumeric also accepts an empty string, so the isEmpty check keeps parseInt from
            // receiving one.
            if (!TextUtils.isEmpty(good.monthCount) && isNumeric(good.monthCount)) {
                month = Integer.parseInt(good.monthCount);
                // The double quotient is truncated to int. Price 30 over 3 months gives 10, and 25
                // over 12 gives 2. Price 10 over 12 gives 0, which leaves averagePrice empty and
                // hides the view. A month of 0 also yields 0 instead of dividing.
                int average = month > 0 ? ((int) (good.unitPrice / month)) : 0;
                if (average > 0) {
                    averagePrice = "每月" + average + "元";
                }
            }
            //处理每月价格
            if (!TextUtils.isEmpty(averagePrice)) {
                averagePriceText.setText(averagePrice);
                averagePriceText.setVisibility(View.VISIBLE);
            } else {
                averagePriceText.setVisibility(View.GONE);
            }
            //处理推荐等icon
            if (month == 12) {//年费
                if (suggestIcon.getVisibility() == View.GONE) {
                    suggestIcon.setImageResource(R.drawable.live_vip_year_icon);
                    suggestIcon.setVisibility(View.VISIBLE);
                }
            } else if (good.suggest == 1) {//推荐
                if (suggestIcon.getVisibility() == View.GONE) {
                    suggestIcon.setImageResource(R.drawable.live_vip_suggest_icon);
                    suggestIcon.setVisibility(View.VISIBLE);
                }
            } else {//隐藏
                if (suggestIcon.getVisibility() == View.VISIBLE) {
                    suggestIcon.setVisibility(View.GONE);
                }
            }
        }
        // position holds the index that TagClickListener parses back. state holds 0 or 1 for
        // whether the card is selected.
        position.setText(String.valueOf(pos));
        state.setText(String.valueOf(0));
        // The first card is preselected while binding, so the pay button shows a price as soon as
        // the list appears. Its price is read from goods rather than good, so goods must already
        // hold index 0.
        if (pos == 0) {
            state.setText("1");
            view.setBackgroundResource(R.drawable.live_video_vip_item_selected_bg);
            selectedItemView = view;
            selectedPosition = pos;
            setPayButtonText(priceFormat.format(goods.get(pos).unitPrice));
        }
        view.setOnClickListener(new TagClickListener());
    }

    /**
     * 清除选择的item信息
     */
    private void clearSelection() {
        // Only the previously selected card is reset. Its background switches to the unselect
        // drawable and its state text to 0, so a later tap on it selects it again.
        selectedPosition = -1;
        if (selectedItemView != null) {
            selectedItemView.setBackgroundResource(R.drawable.recharge_token_money_unselect_bg);
            ((TextView) selectedItemView.findViewById(R.id.state)).setText("0");
        }
    }

    /**
     * 设置要支付的数字
     *
     * @param amount 金额
     */
    private void setPayButtonText(String amount) {
        // An empty amount leaves the button text unchanged.
        if (!TextUtils.isEmpty(amount)) {
            String priceStr = "";
            // isRenewal is read when the text is built, so the label follows whatever the state
            // response has set by then. A state response that lands later does not rebuild the
            // label.
            if (this.isRenewal) {
                priceStr = "立即续费";
            } else {
                priceStr = "立即支付";
            }
            // startIndex and endIndex bracket only the amount. For amount 24 the text is the
            // prefix, then 24, then the currency unit, and only 24 is bold.
            int startIndex = priceStr.length();
            priceStr = priceStr + amount;
            int endIndex = priceStr.length();
            priceStr = priceStr + "元";
            SpannableString ss = new SpannableString(priceStr);
            StyleSpan ssb = new StyleSpan(Typeface.BOLD);
            ss.setSpan(ssb, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            confirmPayButton.setText(ss);
        }
    }

    /**
     * 执行支付操作
     */
    private void submitPayment() {
        // Does nothing until a valid card is selected. This also covers the list not having loaded
        // yet, since selectedPosition starts at -1.
        if (selectedPosition < 0 || selectedPosition >= goods.size()) {
            return;
        }
        final LiveVipGood good = goods.get(selectedPosition);
        // The dialog's method choice is written onto the good itself before paying. payType only
        // ever takes the values 1 and 2 in this class.
        if (payType == 1) {
            good.payType = 1;
        } else if (payType == 2) {
            good.payType = 2;
        }
        if (good != null) {
            LiveVipService.pay(activity, good,
                    new LiveVipService.ILiveVipCallBack() {
                        @Override
                        public void onPayChecked(VipCheckInfo checkInfo) {
                            // Sources 4 and 5 get the H5 refresh broadcast. It is sent before the
                            // message check, so it goes out even when no message is shown.
                            if (fromType == FROM_TYPE_4 || fromType == FROM_TYPE_5) {
                                Intent intent = new Intent("action.refresh.H5");
                                intent.putExtra("noNeedSetRefreshParam", true);
                                VarComponent.getAppContext().sendBroadcast(intent);
                            }
                            // The dialog is dismissed only when the check returns a message; with
                            // an empty message it stays open.
                            if (!TextUtils.isEmpty(checkInfo.message)) {
                                Methods.showToast(checkInfo.message, true);
                                dismiss();
                            }

                            // Independently of the message, a positive starTicketCount opens
                            // GiftGetPromptActivity from the hosting activity with that count.
                            if (checkInfo.starTicketCount > 0L) {
                                Intent intent = new Intent(activity, GiftGetPromptActivity.class);
                                intent.putExtra("starTicketCount", checkInfo.starTicketCount);
                                activity.startActivity(intent);
                            }
                        }
                    }, fromType);
        }
    }

    // 创建弹窗
    public static LiveVipDialog create(Activity activity, int style, Bundle arguments) {
        final LiveVipDialog dialog = new LiveVipDialog(activity, style, arguments);
        return dialog;
    }

    public LiveVipDialog(Activity activity, int themeResId, Bundle arguments) {
        super(activity, themeResId);
        // The activity is kept for runOnUiThread, the payment call and starting the prompt
        // activity. The inflater comes from the application context instead.
        this.activity = activity;
        this.arguments = arguments;
        inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before findViews, and findViews before initData, because the
        // request callbacks started by initData use the cached views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_video_vip_dialog_view);
        findViews();
        bindClickListeners();
        initData();
    }

    private void initData() {
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without FROM_TYPE_KEY sets
            // fromType to 0 rather than NO_TYPE.
            fromType = arguments.getInt(FROM_TYPE_KEY);
        }
        if (!TextUtils.isEmpty(Variables.user_name)) {
            nameText.setText(Variables.user_name);
        }
        // An id of 0 leaves the number text as laid out; any other id is shown in parentheses.
        if (Variables.user_id != 0) {
            numberText.setText("(" + String.valueOf(Variables.user_id) + ")");
        }
        requestData();
    }

    private void bindClickListeners() {
        wechatLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        confirmPayButton.setOnClickListener(this);
        loadButton.setOnClickListener(this);
    }

    private void findViews() {
        contentLayout = findViewById(R.id.content_layout);
        vipListLayout = (LinearLayout) findViewById(R.id.vip_list_layout);
        loadLayout = findViewById(R.id.load_layout);
        progressLayout = findViewById(R.id.progress_layout);
        loadButton = (Button) findViewById(R.id.load_btn);
        wechatLayout = findViewById(R.id.pay_wechat_layout);
        alipayLayout = findViewById(R.id.pay_alipay_layout);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        confirmPayButton = (Button) findViewById(R.id.confirm_pay);
        nameText = (TextView) findViewById(R.id.name);
        numberText = (TextView) findViewById(R.id.number);
    }

    /**
     * 判断是否是数字
     */
    private boolean isNumeric(String text) {
        // matches() needs the whole string to be digits, and no sign or decimal point is accepted,
        // so "12" passes while "-1" and "1.5" fail. The empty string also matches.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(text);
        if (!isNum.matches()) {//非数字
            return false;
        } else {
            return true;
        }
    }

    private void requestData() {
        // The state and product list requests are sent together through batchRun; reload calls
        // this again to repeat both.
        INetRequest[] requests = new INetRequest[2];
        requests[0] = ServiceProvider.getLiveVipState(vipStateCallback, true);
        requests[1] = ServiceProvider.getLiveVipProductList(0, 1, productListCallback, true);
        ServiceProvider.batchRun(requests);
    }

    //===============================  各种显示 =============================================

    protected void showContent() {
        // Posted with runOnUiThread so the network callbacks can call it. The visibility checks
        // only change views not already in the wanted state.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (loadLayout.getVisibility() == View.VISIBLE) {
                    loadLayout.setVisibility(View.GONE);
                }
                if (contentLayout.getVisibility() == View.INVISIBLE) {
                    contentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    protected void showError() {
        // Swaps the spinner for the retry button and hides the content with INVISIBLE; reload and
        // showContent reverse these steps.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (loadButton.getVisibility() == View.GONE) {
                    loadButton.setVisibility(View.VISIBLE);
                }
                if (progressLayout.getVisibility() == View.VISIBLE) {
                    progressLayout.setVisibility(View.GONE);
                }
                if (contentLayout.getVisibility() == View.VISIBLE) {
                    contentLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 重新加载
     */
    protected void reload() {
        // Hides the retry button and shows the spinner before requesting again, the reverse of
        // showError.
        if (loadButton.getVisibility() == View.VISIBLE) {
            loadButton.setVisibility(View.GONE);
        }
        if (progressLayout.getVisibility() == View.GONE) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        requestData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.load_btn:
                reload();
                break;
            case R.id.pay_wechat_layout:
                // Re-tapping the method already chosen does nothing. Otherwise the two layouts
                // swap their selected and unselected backgrounds.
                if (payType != 2) {
                    payType = 2;
                    wechatLayout.setBackgroundResource(R.drawable.live_video_vip_item_selected_bg);
                    alipayLayout.setBackgroundResource(R.drawable.live_video_vip_item_unselect_bg);
                }
                break;
            case R.id.pay_alipay_layout:
                if (payType != 1) {
                    payType = 1;
                    alipayLayout.setBackgroundResource(R.drawable.live_video_vip_item_selected_bg);
                    wechatLayout.setBackgroundResource(R.drawable.live_video_vip_item_unselect_bg);
                }
                break;
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.confirm_pay:
                // isFastClick filters rapid repeat taps, so a burst of taps starts one payment.
                // The op log event is submitted only for taps that pass.
                if (!TokenMoneyUtil.isFastClick()) {
                    OpLog.obtain("Hm").setOpType("Fd").setAction("Ab").submit();
                    submitPayment();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击事件
     */
    class TagClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TextView statusText = (TextView) view.findViewById(R.id.state);
            String status = statusText.getText().toString();
            // Only an unselected card, one with state 0, reacts, so tapping the current card does
            // nothing. clearSelection runs first so the old card is reset before this one is
            // marked.
            if (Integer.parseInt(status) == 0) {
                clearSelection();
                statusText.setText("1");
                view.setBackgroundResource(R.drawable.live_video_vip_item_selected_bg);
                selectedItemView = view;
                TextView positionText = (TextView) selectedItemView.findViewById(R.id.position);
                // The index is parsed back from the hidden position text set in bindGoodItem.
                selectedPosition = Integer.parseInt(positionText.getText().toString());
                setPayButtonText(priceFormat.format(goods.get(selectedPosition).unitPrice));
            }
        }
    }
}
