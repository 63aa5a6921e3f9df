package com.meltavex.mobile.android.reward.RewardTixian;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.reward.RewardDetailFragment;
import com.meltavex.mobile.android.reward.RewardUtils;
import com.meltavex.mobile.android.reward.rewardpassword.RewardInputPasswordFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.math.BigDecimal;

/**
 * 提现: moves an amount of the reward balance to the user's Alipay account. The account comes
 * from RewardUtils (or is added on RewardAddzhifubaoFragment), the payment password must be set,
 * and a granted withdrawal opens its detail page.
 */
public class RewardTixianFragment extends BaseFragment implements View.OnClickListener {

    private static final int REQUEST_ADD_ACCOUNT = 101;

    private BaseActivity activity;
    private TextView balanceText;
    private TextView accountText;
    private EditText amountInput;
    private TextView submitButton;
    /** true while the withdrawal request is out, so a second tap sends nothing */
    private boolean submitting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getBaseActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = Methods.dipToPx(15);
        root.setPadding(padding, padding, padding, padding);

        balanceText = new TextView(inflater.getContext());
        root.addView(balanceText);

        accountText = new TextView(inflater.getContext());
        accountText.setPadding(0, padding, 0, padding);
        accountText.setOnClickListener(this);
        root.addView(accountText);

        amountInput = new EditText(inflater.getContext());
        amountInput.setHint("提现金额(元)");
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        root.addView(amountInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        submitButton = new TextView(inflater.getContext());
        submitButton.setText("提现");
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setPadding(0, padding, 0, padding);
        submitButton.setOnClickListener(this);
        root.addView(submitButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bindAccount();
        return root;
    }

    @Override
    public String getTitle() {
        return "提现";
    }

    @Override
    public void onResume() {
        super.onResume();
        bindAccount();
    }

    /** The balance and the Alipay account as RewardUtils now holds them. */
    private void bindAccount() {
        if (balanceText == null) {
            return;
        }
        String balance = TextUtils.isEmpty(RewardUtils.rewardBalance) ? RewardUtils.defaultMoney : RewardUtils.rewardBalance;
        balanceText.setText("可提现余额: " + balance + "元");
        if (TextUtils.isEmpty(RewardUtils.payAccount)) {
            accountText.setText("添加支付宝账号");
        } else {
            accountText.setText("支付宝: " + RewardUtils.payAccount + " (" + RewardUtils.payName + ")");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the account page answers 100 both ways; only a submit carries the account
        if (requestCode == REQUEST_ADD_ACCOUNT && data != null && !TextUtils.isEmpty(data.getStringExtra("zfb_account"))) {
            RewardUtils.payAccount = data.getStringExtra("zfb_account");
            RewardUtils.payName = data.getStringExtra("zfb_name");
            bindAccount();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == accountText) {
            TerminalIAcitvity.startFragmentForResult(activity, RewardAddzhifubaoFragment.class, null, REQUEST_ADD_ACCOUNT);
        } else if (v == submitButton) {
            submit();
        }
    }

    /**
     * The amount must be a positive number of yuan no larger than the balance.
     */
    private void submit() {
        if (submitting) {
            return;
        }
        if (TextUtils.isEmpty(RewardUtils.payAccount)) {
            Methods.showToast("请先添加支付宝账号", false);
            return;
        }
        if (!RewardUtils.isPasswordSet) {
            Methods.showToast("请先设置支付密码", false);
            activity.pushFragment(RewardInputPasswordFragment.class, null, null);
            return;
        }
        final BigDecimal amount;
        try {
            amount = new BigDecimal(amountInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            Methods.showToast("请输入提现金额", false);
            return;
        }
        BigDecimal balance;
        try {
            balance = new BigDecimal(TextUtils.isEmpty(RewardUtils.rewardBalance) ? RewardUtils.defaultMoney : RewardUtils.rewardBalance);
        } catch (NumberFormatException e) {
            balance = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            Methods.showToast("请输入提现金额", false);
            return;
        }
        if (amount.compareTo(balance) > 0) {
            Methods.showToast("提现金额超过可提现余额", false);
            return;
        }
        submitting = true;
        final String account = RewardUtils.payAccount;
        final String name = RewardUtils.payName;
        final String count = amount.setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
        ServiceProvider.applyWithdraw(count, account, name, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response, Throwable error) {
                submitting = false;
                if (!(response instanceof JsonObject)) {
                    return;
                }
                final JsonObject object = (JsonObject) response;
                if (!Methods.noError(request, object)) {
                    return;
                }
                RewardUtils.rewardBalance = balanceAfter(count);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle args = new Bundle();
                        args.putInt("type", 1);
                        args.putString("alipayAccount", account);
                        args.putString("alipayName", name);
                        args.putString("count", count);
                        args.putLong("time", System.currentTimeMillis());
                        args.putString("tradeOrder", object.getString("tradeOrder"));
                        activity.pushFragment(RewardDetailFragment.class, args, null);
                    }
                });
            }
        });
    }

    /** The balance left once count yuan went out. */
    private static String balanceAfter(String count) {
        try {
            BigDecimal balance = new BigDecimal(RewardUtils.rewardBalance);
            return balance.subtract(new BigDecimal(count)).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
        } catch (RuntimeException e) {
            return RewardUtils.rewardBalance;
        }
    }
}
