/*
 * Wallet entry screen that shows the balance, the earnings banner and the token count, and routes
 * taps to the detail screens. onResume starts three independent requests: loadAccount,
 * loadEarnings and loadTokens. Each stores its result in fields or in RewardUtils statics and then
 * posts the view update with runOnUiThread. The earnings banner is hidden once the profit screen
 * has been opened that day with the same count, through a cache saved in onClick and checked in
 * loadEarnings, and also when that screen returns result 100. Balance and token amounts read by
 * the callbacks are later passed to RewardBalanceFragment as "count".
 */
package com.meltavex.mobile.android.reward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.ProfileReceivePrivateGiftFragment;
import com.meltavex.mobile.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.mobile.android.reward.RewardTixian.RewardBalanceFragment;
import com.meltavex.mobile.android.reward.RewardTixian.RewardTixianFragment;
import com.meltavex.mobile.android.reward.rewardHistory.RewardHistoryFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 我的钱包入口界面
 */
public class MyWalletFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout earningLayout;
    private TextView earningText;
    private TextView balanceText,renrenguoText;
    private BaseActivity activity;
    /**
     * Decided in the earnings callback and read in the posted Runnable to show or hide
     * earningLayout.
     */
    private boolean earningAvailable = false;
    /**
     * Filled from the account response; only the first entry's name and account reach RewardUtils.
     */
    private ArrayList<RewardZFBData> alipayAccounts = new ArrayList<RewardZFBData>();
    /**
     * Last rewardCount received; stays null until loadAccount succeeds, and is passed as "count"
     * when the balance row is tapped.
     */
    private String balanceCount;
    /**
     * Starts at "0.0000", the same string loadEarnings treats as no earnings.
     */
    String earningCount = "0.0000";
    /**
     * Day-only format, so the earnings cache key changes once per day.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds loadTokens' trimmed tokensAmount string and is passed as "count" when that row is
     * tapped.
     */
    private String renrenguoAmount = "0";//人人果的数量


    /**
     * 获取仁币账户信息
     */
    private void loadAccount(){
        // Runs only when Methods.noError accepts the response; any other outcome leaves the fields
        // and views as they were.
        ServiceProvider.getRewardAccount(false, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject json = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, json)) {
                    JsonObject rewardAccount = json.getJsonObject("rewardAccount");
                    // Without a rewardAccount object nothing is updated, not even the RewardUtils
                    // flags.
                    if (rewardAccount == null) return;
                    final String rewardCount = rewardAccount.getString("rewardCount");
                    balanceCount=rewardCount;
                    long bindPhoneNumber = rewardAccount.getNum("bindPhoneNumber");
                    String phoneNumber = rewardAccount.getString("phoneNumber");
                    long setPaymentPassword = rewardAccount.getNum("setPaymentPassword");
                    JsonArray alipayInfoList = rewardAccount.getJsonArray("alipayInfoList");
                    // The list is cleared only when alipayInfoList is present, so a response
                    // without it keeps the accounts from the previous load.
                    if (alipayInfoList != null) {
                        alipayAccounts.clear();
                        int size = alipayInfoList.size();
                        JsonObject[] jos = new JsonObject[size];
                        alipayInfoList.copyInto(jos);
                        if (alipayInfoList.size() != 0) {
                            for (int i = 0; i < size; i++) {
                                RewardZFBData rewardZFBData = new RewardZFBData();
                                JsonObject jsonObject = jos[i];
                                rewardZFBData.alipayAccount = jsonObject.getString("alipayAccount");
                                rewardZFBData.alipayName = jsonObject.getString("alipayName");
                                // Accounts are rebuilt on each load, and only the first entry
                                // feeds RewardUtils.
                                alipayAccounts.add(rewardZFBData);
                            }
                        }
                    }
                    // Any non-zero value, not just 1, counts as bound; the password flag below
                    // follows the same rule.
                    if (bindPhoneNumber == 0) {
                        RewardUtils.isPhoneBound = false;
                    } else {
                        RewardUtils.isPhoneBound = true;
                    }
                    if (setPaymentPassword == 0) {
                        RewardUtils.isPasswordSet = false;
                    } else {
                        RewardUtils.isPasswordSet = true;
                    }
                    // An empty name or account does not overwrite the value RewardUtils already
                    // holds.
                    if (alipayAccounts != null && alipayAccounts.size() > 0) {
                        if (!TextUtils.isEmpty(alipayAccounts.get(0).alipayName)) {
                            RewardUtils.payName = alipayAccounts.get(0).alipayName;
                        }
                        if (!TextUtils.isEmpty(alipayAccounts.get(0).alipayAccount)) {
                            RewardUtils.payAccount = alipayAccounts.get(0).alipayAccount;
                        }
                    }
                    // defaultMoney is written here as well, so onResume can show the last balance
                    // right away the next time.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            RewardUtils.defaultMoney = rewardCount;
                            balanceText.setText(rewardCount + "");

                        }
                    });
                }

            }
        });
    }

    /**
     * 获取收益信息
     */
    private void loadEarnings(){
        ServiceProvider.getEarningCount(false, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject json = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, json)) {
                    earningCount = json.getString("earning_count");


                    // The cache holds the day string followed by the count, as saved when the
                    // profit row was tapped. For example, the same day and the same "1.2000" hide
                    // the banner, while a new day or a different count makes the cached string
                    // differ.
                    if (VisitorIncSyncUtil.getEarningCache().equals(dateFormat.format
                            (new Date()) + earningCount)) {
                        earningAvailable = false;
                    }
                    else {
                        //收益不是0的情况下才显示提示框
                        if (earningCount != null && !earningCount.equals("0.0000")) {
                            earningAvailable = true;
                        } else {
                            earningAvailable = false;
                        }
                    }


                    // The banner text is set only when it is shown; when hidden, the old text
                    // stays.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (earningAvailable) {
                                earningLayout.setVisibility(View.VISIBLE);
                                earningText.setText(earningCount + "");
                            } else {
                                earningLayout.setVisibility(View.GONE);
                            }
                        }
                    });


                }
            }
        });
    }

    /**
     * 获取人人果数量
     */
    private void loadTokens(){
        ServiceProvider.getTokensAccount(false, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                JsonObject json = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, json)) {
                    JsonObject res = json.getJsonObject("TokensAccountResponse");
                    // When TokensAccountResponse is missing, the amount goes through the same
                    // trimming as "0".
                    String a = null;
                    if(res!=null){
                        a = res.getString("tokensAmount");
                    }else {
                        a = "0";
                    }
                    if(a!=null) {
                        // Drops the last character and then a trailing ".0": "12.00" becomes
                        // "12.0" and then "12", while "3.50" becomes "3.5" and stays that way.
                        String tempString = a.substring(0, a.length() - 1);
                        if (tempString.endsWith(".0")) {
                            renrenguoAmount = tempString.substring(0, tempString.length() - 2);
                        } else {
                            renrenguoAmount = tempString;
                        }
                    }
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            renrenguoText.setText(renrenguoAmount);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pairs with request code 100 from the profit-row tap; result 100 from that screen hides
        // the banner without waiting for a reload.
        if(requestCode == 100&&resultCode==100){
            earningLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here and used by onClick to push screens.
        activity = getBaseActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden while this screen is shown.
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View cen = inflater.inflate(R.layout.reward_center, container);
        balanceText = (TextView) cen.findViewById(R.id.tv_balance);
        LinearLayout safeManager = (LinearLayout) cen.findViewById(R.id.ll_safety_manager);
        LinearLayout balanceManager=(LinearLayout)cen.findViewById(R.id.ll_balance_manager);
        LinearLayout rewardHistory = (LinearLayout) cen.findViewById(R.id.ll_reward_history);
        LinearLayout myGift = (LinearLayout) cen.findViewById(R.id.mygift_layout);
        LinearLayout renqiLayout = (LinearLayout) cen.findViewById(R.id.renqi_profit);
        LinearLayout giftProfit = (LinearLayout) cen.findViewById(R.id.reward_profit);
        LinearLayout activityProfit=(LinearLayout)cen.findViewById(R.id.activity_profit);
        TextView btnTixian = (TextView) cen.findViewById(R.id.btn_tixian);
        earningLayout = (LinearLayout) cen.findViewById(R.id.like_earning_layout);
        earningText = (TextView) cen.findViewById(R.id.tv_earning);
        renrenguoText = (TextView) cen.findViewById(R.id.tv_renrenguo);//人人果数量
        LinearLayout rule = (LinearLayout) cen.findViewById(R.id.tv_tixian_rule);//也是使用说明

        ImageView backIcon = (ImageView)cen.findViewById(R.id.reward_center_back_icon);//退出icon
        LinearLayout balanceLayout = (LinearLayout) cen.findViewById(R.id.ll_balance);//仁币
        LinearLayout renrenguoLayout = (LinearLayout) cen.findViewById(R.id.ll_renrenguo);//人人果

        TextView useDetails = (TextView) cen.findViewById(R.id.use_details);//也是使用说明



        // Every tappable row and button routes to onClick, which switches on the view id.
        btnTixian.setOnClickListener(this);
        myGift.setOnClickListener(this);
        safeManager.setOnClickListener(this);
        balanceManager.setOnClickListener(this);
        rewardHistory.setOnClickListener(this);
        renqiLayout.setOnClickListener(this);
        giftProfit.setOnClickListener(this);

        activityProfit.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        renrenguoLayout.setOnClickListener(this);
        useDetails.setOnClickListener(this);
        rule.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        return cen;

    }

    @Override
    public void onResume() {
        super.onResume();
        // All three requests start without waiting for each other. The cached balance is shown
        // right after, and the account response later replaces it.
        loadAccount();
        loadEarnings();
        loadTokens();
        if (!TextUtils.isEmpty(RewardUtils.defaultMoney)) {
            balanceText.setText(RewardUtils.defaultMoney);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setTitleBarVisible(false);
    }

    @Override
    public void onClick(View v) {
        // One bundle per tap; cases that push with null ignore it.
        Bundle b = new Bundle();
        switch (v.getId()) {
            case R.id.btn_tixian:
                activity.pushFragment(RewardTixianFragment.class, null, null);
                break;
            case R.id.mygift_layout:
                activity.pushFragment(ProfileReceivePrivateGiftFragment.class, null, null);
                break;
            case R.id.ll_safety_manager:
                activity.pushFragment(RewardSaftyManagerFragment.class, b, null);
                break;
            case R.id.ll_reward_history:

                activity.pushFragment(RewardHistoryFragment.class, null, null);
                break;
            case R.id.renqi_profit:
                // Saving today's date with the current count is what makes loadEarnings hide the
                // banner on the next load, until the day or the count changes.
                b.putInt("type", 0);
                //缓存收益信息
                VisitorIncSyncUtil.saveEarningCache(dateFormat.format(new Date()) + earningCount);
                // The only push that expects a result; code 100 is checked in onActivityResult.
                activity.pushFragmentForResult(MyProfitFragment.class, b, null, 100);
                break;
            case R.id.tv_tixian_rule://使用说明
                BaseWebViewFragment.show(activity, "使用说明", "http://reward.example/agreement/rewardnew");
                break;
            case R.id.reward_profit:
                // MyProfitFragment gets "type" 1 here, 0 for the renqi row and 2 for the activity
                // row.
                b.putInt("type", 1);
                activity.pushFragment(MyProfitFragment.class, b, null);
                break;
            // This view and the rule row open the same page under the same title.
            case R.id.use_details://使用说明
                BaseWebViewFragment.show(activity, "使用说明", "http://reward.example/agreement/rewardnew");
                break;
            case R.id.activity_profit:
                b.putInt("type", 2);
                activity.pushFragment(MyProfitFragment.class, b, null);
                break;
            case R.id.ll_balance:
                // "from" 1 marks the balance and 2 marks the token count, each with its own
                // "count" string.
                b.putString("count", balanceCount);
                b.putInt("from",1);
                activity.pushFragment(RewardBalanceFragment.class, b, null);
                break;
            case R.id.ll_renrenguo:
                b.putString("count", renrenguoAmount);
                b.putInt("from",2);
                activity.pushFragment(RewardBalanceFragment.class, b, null);
                break;
            case R.id.reward_center_back_icon:
                // Back icon pops this fragment rather than closing the activity.
                getBaseActivity().popFragment();
                break;
        }
    }

    @Override
    public String getTitle() {
        return "我的钱包";
    }
}
