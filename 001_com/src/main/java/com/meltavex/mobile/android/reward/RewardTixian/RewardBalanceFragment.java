/*
 * Shows either a withdrawable reward balance or a token balance, picked by the "from" argument (1
 * by default for withdrawal, 2 for recharge). onCreate reads the arguments, onCreateView binds the
 * views and applies the mode's labels, and each onResume shows a cached or passed-in value at once
 * before asking the server for the current amount. Network callbacks post their text updates
 * through runOnUiThread. The reward path also writes the shared static fields in RewardUtils,
 * which later resumes read back. The action button either pushes RewardTixianFragment or starts
 * TokenMoneyRechargeActivity, again by mode.
 */
package com.meltavex.mobile.android.reward.RewardTixian;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.reward.RewardUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class RewardBalanceFragment extends BaseFragment implements View.OnClickListener {

    private BaseActivity activity;
    private TextView balanceView;
    private LinearLayout headerLayout;
    private LinearLayout ruleLayout;
    private TextView actionButton;
    private TextView balancePrefixView;
    private TextView typeView;
    private String count;
    private int from;
    private TextView titleView;
    private ImageView backIcon;
    /**
     * Shown only by the token path; it keeps its previous value when the response carries no
     * amount.
     */
    private String balance = "0";

    private void loadRewardAccount() {
        ServiceProvider.getRewardAccount(false, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue value, Throwable error) {
                JsonObject object = (JsonObject) value;
                if (Methods.noError(request, object)) {
                    JsonObject rewardAccount = object.getJsonObject("rewardAccount");
                    // A missing rewardAccount ends the callback silently: no toast, and the views
                    // and static fields keep their old values.
                    if (rewardAccount == null) {
                        return;
                    }
                    final String rewardCount = rewardAccount.getString("rewardCount");
                    // Cached statically so that the next onResume can show this value right away,
                    // before its own request returns.
                    RewardUtils.rewardBalance = rewardCount;
                    long bindPhoneNumber = rewardAccount.getNum("bindPhoneNumber");
                    rewardAccount.getString("phoneNumber");
                    long setPaymentPassword = rewardAccount.getNum("setPaymentPassword");
                    // Any non-zero flag counts as true; for example 2 still marks the phone as
                    // bound.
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
                    // The response may arrive off the main thread, so the view update is posted;
                    // rewardCount is final so the runnable can capture it.
                    RewardBalanceFragment.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RewardBalanceFragment.this.balanceView.setText("" + rewardCount);
                        }
                    });
                } else {
                    // Only the reward path reports a failed request; the token path ignores errors
                    // and leaves the balance as it was.
                    Methods.showToast("获取账户信息失败", false);
                }
            }
        });
    }

    private void loadTokensAccount() {
        ServiceProvider.getTokensAccount(false, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue value, Throwable error) {
                JsonObject object = (JsonObject) value;
                if (Methods.noError(request, object)) {
                    JsonObject tokensAccountResponse = object.getJsonObject("TokensAccountResponse");
                    // "0" stands in when TokensAccountResponse is absent, so it then goes through
                    // the trimming below.
                    String tokensAmount = "0";
                    if (tokensAccountResponse != null) {
                        tokensAmount = tokensAccountResponse.getString("tokensAmount");
                    }
                    if (tokensAmount != null) {
                        // Drop the last character, then a trailing ".0"
                        String substring = tokensAmount.substring(0, tokensAmount.length() - 1);
                        // Worked example: "5.00" becomes "5.0" after the first cut, ends with
                        // ".0", and shows as "5"; "3.50" becomes "3.5" and is kept.
                        if (substring.endsWith(".0")) {
                            RewardBalanceFragment.this.balance = substring.substring(0, substring.length() - 2);
                        } else {
                            RewardBalanceFragment.this.balance = substring;
                        }
                    }
                    RewardBalanceFragment.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RewardBalanceFragment.this.balanceView.setText(RewardBalanceFragment.this.balance);
                        }
                    });
                }
            }
        });
    }

    private void updateViewsForMode() {
        // Mode 2 removes the rule link from the layout with GONE, while mode 1 uses INVISIBLE so
        // its space stays and also swaps the header background; any other value leaves the
        // layout's own texts.
        if (this.from == 2) {
            this.titleView.setText("果");
            this.balancePrefixView.setText("果:");
            this.typeView.setText("个");
            this.ruleLayout.setVisibility(View.GONE);
            this.actionButton.setText("充值");
        } else if (this.from == 1) {
            this.titleView.setText("余额提现");
            this.balancePrefixView.setText("余额:");
            this.typeView.setText("元");
            this.actionButton.setText("提现");
            this.ruleLayout.setVisibility(View.INVISIBLE);
            this.headerLayout.setBackgroundResource(com.obvadex.renren.android.lib.base.R.drawable.reward_balance_bg_blue);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = getBaseActivity();
        // With no arguments, from stays 0, which sends onResume down the token branch and the
        // action button to recharge.
        if (this.args != null) {
            this.count = this.args.getString("count");
            // A missing "from" key falls back to 1, the withdrawal mode.
            this.from = this.args.getInt("from", 1);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.reward_balance, container);
        this.balanceView = (TextView) rootView.findViewById(R.id.tv_balance);
        this.actionButton = (TextView) rootView.findViewById(R.id.btn_tixian);
        this.titleView = (TextView) rootView.findViewById(R.id.reward_center_title);
        this.typeView = (TextView) rootView.findViewById(R.id.tv_type);
        this.balancePrefixView = (TextView) rootView.findViewById(R.id.balance_pre);
        this.headerLayout = (LinearLayout) rootView.findViewById(R.id.header_bg);
        this.ruleLayout = (LinearLayout) rootView.findViewById(R.id.tv_tixian_rule);
        this.backIcon = (ImageView) rootView.findViewById(R.id.reward_center_back_icon);
        this.actionButton.setOnClickListener(this);
        this.ruleLayout.setOnClickListener(this);
        this.backIcon.setOnClickListener(this);
        // Must run after every lookup above, since it writes to those views.
        updateViewsForMode();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request starts first, but the cached static balance is shown immediately and stays
        // until the response replaces it.
        if (this.from == 1) {
            loadRewardAccount();
            if (!TextUtils.isEmpty(RewardUtils.rewardBalance)) {
                this.balanceView.setText(RewardUtils.rewardBalance);
            }
        } else {
            // Shows the passed-in count until the token response arrives; a null count shows as
            // empty text.
            this.balanceView.setText(this.count);
            loadTokensAccount();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The base title bar is hidden because this layout carries its own title view and back
        // icon.
        setTitleBarVisible(false);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Anything other than the action button is either the back icon or the rule link; other
        // ids do nothing.
        if (viewId != R.id.btn_tixian) {
            if (viewId == R.id.reward_center_back_icon) {
                getBaseActivity().popFragment();
            } else if (viewId == R.id.tv_tixian_rule) {
                // Opens the withdrawal notice page in a web view with a fixed title and address.
                BaseWebViewFragment.show(this.activity, "示例打赏服务提现须知", "http://reward.example/agreement/withdraw");
            }
        } else if (this.from == 1) {
            // Withdrawal pushes the next fragment with no arguments, so it must read any balance
            // state from RewardUtils or fetch it itself.
            this.activity.pushFragment(RewardTixianFragment.class, null, null);
        } else {
            TokenMoneyRechargeActivity.Companion.start(this.activity);
        }
    }
}
