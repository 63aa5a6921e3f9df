package com.meltavex.mobile.android.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.reward.RewardTixian.RewardBalanceFragment;
import com.meltavex.mobile.android.reward.RewardTixian.RewardTixianFragment;
import com.meltavex.mobile.android.reward.rewardHistory.RewardHistoryData;
import com.meltavex.mobile.android.reward.rewardHistory.RewardTixianDetailFragment;
import com.meltavex.mobile.android.reward.rewardpassword.RewardInputPasswordFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The wallet as the profile opens it: the reward balance, coin count and earnings come from the
 * server, the account's phone and password flags are kept, and the balance and coin entries open
 * the balance page in their own mode (coins lead on to recharge).
 */
@RunWith(RobolectricTestRunner.class)
public class MyWalletFragmentTest {
    private LoginTestServer server;
    private final String secretKey = ServiceProvider.secretKey;

    @After
    public void tearDown() {
        server.stop();
        ServiceProvider.secretKey = secretKey;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountAndOpensBalanceAndCoins() throws Exception {
        server = new LoginTestServer()
                .reply("/api/reward/getRewardAccount", "{\"rewardAccount\":{\"rewardCount\":\"35.5\",\"bindPhoneNumber\":1,"
                        + "\"phoneNumber\":\"138\",\"setPaymentPassword\":0,\"alipayInfoList\":[{\"alipayAccount\":\"a@b.example\",\"alipayName\":\"Ann\"}]}}")
                .reply("/api/client/getEarningCount", "{\"earning_count\":\"2.5000\"}")
                .reply("/api/pay/getTokensAccount", "{\"TokensAccountResponse\":{\"tokensAmount\":\"12.00\"}}");
        ServiceProvider.secretKey = "test-secret";
        TerminalIAcitvity.show(RuntimeEnvironment.getApplication(), MyWalletFragment.class, new Bundle());
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        View wallet = host.getTopFragment().getView();
        assertTrue(LoginTestServer.await(() -> "35.5".equals(text(wallet, R.id.tv_balance))
                && "12".equals(text(wallet, R.id.tv_renrenguo))
                && wallet.findViewById(R.id.like_earning_layout).getVisibility() == View.VISIBLE
                && "2.5000".equals(text(wallet, R.id.tv_earning))));
        assertTrue(RewardUtils.isPhoneBound);
        assertTrue(!RewardUtils.isPasswordSet);
        assertEquals("a@b.example", RewardUtils.payAccount);
        // the payout account changed meanwhile: the wallet's next load takes the new one
        server.reply("/api/reward/getRewardAccount", "{\"rewardAccount\":{\"rewardCount\":\"35.5\",\"bindPhoneNumber\":1,"
                + "\"phoneNumber\":\"138\",\"setPaymentPassword\":0,\"alipayInfoList\":[{\"alipayAccount\":\"c@d.example\",\"alipayName\":\"Cy\"}]}}");

        wallet.findViewById(R.id.ll_balance).performClick();
        assertTrue(host.getTopFragment() instanceof RewardBalanceFragment);
        View balance = host.getTopFragment().getView();
        assertTrue(LoginTestServer.await(() -> "35.5".equals(text(balance, R.id.tv_balance))));
        host.popFragment();
        assertTrue(LoginTestServer.await(() -> "c@d.example".equals(RewardUtils.payAccount)));

        wallet.findViewById(R.id.ll_renrenguo).performClick();
        View coins = host.getTopFragment().getView();
        assertEquals("12", text(coins, R.id.tv_balance));
        coins.findViewById(R.id.btn_tixian).performClick();
        assertEquals(TokenMoneyRechargeActivity.class.getName(),
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawalStaysWithinTheBalanceAndShowsTheApplication() throws Exception {
        server = new LoginTestServer().reply("/api/reward/applyWithdraw", "{\"result\":1,\"tradeOrder\":\"W9\"}");
        ServiceProvider.secretKey = "test-secret";
        RewardUtils.rewardBalance = "35.50";
        RewardUtils.payAccount = "a@b.example";
        RewardUtils.payName = "Ann";
        RewardUtils.isPasswordSet = true;
        TerminalIAcitvity.show(RuntimeEnvironment.getApplication(), MyWalletFragment.class, new Bundle());
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        host.getTopFragment().getView().findViewById(R.id.btn_tixian).performClick();
        assertTrue(host.getTopFragment() instanceof RewardTixianFragment);
        ViewGroup form = (ViewGroup) host.getTopFragment().getView();
        EditText amount = (EditText) find(form, EditText.class);
        ViewGroup fields = (ViewGroup) amount.getParent();
        TextView submit = (TextView) fields.getChildAt(fields.indexOfChild(amount) + 1);
        assertEquals("提现", submit.getText().toString());

        amount.setText("40");
        submit.performClick();
        amount.setText("0");
        submit.performClick();
        amount.setText("20.509");
        submit.performClick();
        assertTrue(LoginTestServer.await(() -> host.getTopFragment() instanceof RewardDetailFragment));
        assertEquals(Collections.singletonList("/api/reward/applyWithdraw"), filter(server.paths, "applyWithdraw"));
        assertEquals("¥ 20.50", text(host.getTopFragment().getView(), R.id.reward_count));
        assertEquals("W9", text(host.getTopFragment().getView(), R.id.trade_order));
        assertEquals("15.00", RewardUtils.rewardBalance);
    }

    @Test
    public void safetyPageOpensThePasswordSettingOnceThePhoneIsBound() throws Exception {
        server = new LoginTestServer().reply("/api/reward/getRewardAccount",
                "{\"rewardAccount\":{\"rewardCount\":\"1\",\"bindPhoneNumber\":1,\"setPaymentPassword\":0}}");
        ServiceProvider.secretKey = "test-secret";
        RewardUtils.isPhoneBound = false;
        RewardUtils.isPasswordSet = false;
        TerminalIAcitvity.show(RuntimeEnvironment.getApplication(), MyWalletFragment.class, new Bundle());
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        host.getTopFragment().getView().findViewById(R.id.ll_safety_manager).performClick();
        assertTrue(host.getTopFragment() instanceof RewardSaftyManagerFragment);
        assertTrue(LoginTestServer.await(() -> RewardUtils.isPhoneBound));
        View safety = host.getTopFragment().getView();
        assertEquals("设置支付密码", text(safety, R.id.tv_setpwd));
        safety.findViewById(R.id.reward_change_pay_password).performClick();
        TerminalIAcitvity passwordHost = LoginTestServer.openStarted(TerminalIAcitvity.class);
        assertTrue(passwordHost.getTopFragment() instanceof RewardInputPasswordFragment);
        assertTrue(passwordHost.findViewById(R.id.psw_view) != null);
    }

    @Test
    public void aRewardsDetailOpensTheSendersProfile() throws Exception {
        server = new LoginTestServer();
        RewardHistoryData data = new RewardHistoryData();
        data.fromUserId = Variables.user_id + 7;
        data.fromUserName = "Bob";
        data.toUserId = Variables.user_id;
        Bundle args = new Bundle();
        args.putInt("type", 2);
        args.putSerializable("data", data);
        TerminalIAcitvity.show(RuntimeEnvironment.getApplication(), RewardTixianDetailFragment.class, args);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        TextView name = (TextView) host.getTopFragment().getView().findViewById(R.id.tv_username);
        assertEquals("Bob", name.getText().toString());
        name.performClick();
        Intent profile = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(PersonalIndexActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(data.fromUserId), profile.getStringExtra("uid"));
    }

    private static List<String> filter(List<String> paths, String part) {
        List<String> found = new ArrayList<String>();
        for (String path : new ArrayList<String>(paths)) {
            if (path.contains(part)) {
                found.add(path);
            }
        }
        return found;
    }

    private static View find(View view, Class<?> what) {
        if (what.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), what);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
