/*
 * Runs the payment-password security screen, whose rows lead to setting, changing or recovering
 * the password. The password-set and phone-bound state lives in static RewardUtils fields.
 * loadAccountInfo refreshes those fields from the reward-account request, and the label and the
 * click handlers read them. onCreateContentView starts the request before reading the flag for the
 * label, so onResumeFragment reads it again to update the label. onClick checks the flags in a
 * fixed order before opening the bind, set, change or web page.
 */
package com.meltavex.mobile.android.reward;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.login.activitys.BindMobileActivity;
import com.meltavex.mobile.android.reward.rewardpassword.RewardChangePasswordFragment;
import com.meltavex.mobile.android.reward.rewardpassword.RewardInputPasswordFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class RewardSaftyManagerFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout changePasswordLayout;
    private LinearLayout forgetPwdLayout;
    /**
     * Captured in onCreateFragment and used by onClick and openPaymentPasswordPage to open other
     * screens.
     */
    private BaseActivity activity;
    private TextView setPwdText;
    private TextView forgetPwdText;

    /**
     * Maps the numeric flags to booleans: 0 means false and any other value means true, so
     * setPaymentPassword 1 sets isPasswordSet. After an error response the flags keep their
     * previous values.
     */
    private void loadAccountInfo() {
        ServiceProvider.getRewardAccount(false, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, jsonObject)) {
                    JsonObject rewardAccount = jsonObject.getJsonObject("rewardAccount");
                    Log.e("jsonObject",""+rewardAccount.toString());
                    rewardAccount.getString("rewardCount");
                    long bindPhoneNumber = rewardAccount.getNum("bindPhoneNumber");
                    rewardAccount.getString("phoneNumber");
                    long paymentPassword = rewardAccount.getNum("setPaymentPassword");
                    if(paymentPassword==0){
                        RewardUtils.isPasswordSet = false;
                    }else{
                        RewardUtils.isPasswordSet = true;
                    }
                    // Neither flag update touches setPwdText; the label changes only on the next
                    // onResumeFragment or content creation.
                    if(bindPhoneNumber==0){
                        RewardUtils.isPhoneBound = false;
                    }else{
                        RewardUtils.isPhoneBound = true;
                    }
                }
            }
        });
    }

    private void openPaymentPasswordPage() {
        // Returns without opening anything if onCreateFragment has not yet stored an activity.
        if (activity == null) {
            return;
        }
        Bundle bundle=new Bundle();
        bundle.putBoolean("conf_bool_show_menu",false);
        // Opens RewardUtils.paymentPasswordUrl through BaseWebViewFragment.
        BaseWebViewFragment.show(activity, "", RewardUtils.paymentPasswordUrl);
    }

    @Override
    public void onCreateFragment(Bundle bundle) {
        super.onCreateFragment(bundle);
        activity = getBaseActivity();
    }

    @Override
    protected View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        loadAccountInfo();
        View v = layoutInflater.inflate(com.meltavex.mobile.android.R.layout.reward_safety_manager, viewGroup);
        //设置支付密码
        changePasswordLayout = (LinearLayout) v.findViewById(com.meltavex.mobile.android.R.id.reward_change_pay_password);
        setPwdText = (TextView) v.findViewById(com.meltavex.mobile.android.R.id.tv_setpwd);
        forgetPwdText = (TextView) v.findViewById(com.meltavex.mobile.android.R.id.tv_forgetpwd);
        forgetPwdLayout = (LinearLayout) v.findViewById(com.meltavex.mobile.android.R.id.ll_forget_pwd);

        Log.e("RewardUtils.isSetpwd",""+RewardUtils.isPasswordSet);
        // Reads the static flag as it stands now, which can be before the reply to the request
        // just started.
        if(!RewardUtils.isPasswordSet){
            setPwdText.setText("设置支付密码");
        }else{
            setPwdText.setText("修改支付密码");
        }
        changePasswordLayout.setOnClickListener(this);
        forgetPwdLayout.setOnClickListener(this);
        return v;
    }

    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
        // Applies the same label rule as at creation, rerun on resume so that a reply, or a
        // password set on another screen, shows up.
        if(!RewardUtils.isPasswordSet){
            setPwdText.setText("设置支付密码");
        }else{
            setPwdText.setText("修改支付密码");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.meltavex.mobile.android.R.id.reward_change_pay_password:
                // Phone binding is checked first: without it the user is sent to
                // BindMobileActivity with the current password flag and type 1, and no password
                // page opens.
                if(!RewardUtils.isPhoneBound){
                    Methods.showToast("您还没有绑定手机号，请先绑定手机号",false);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSetpwd",RewardUtils.isPasswordSet);
                    bundle.putInt("type",1);
                    BindMobileActivity.Companion.start(activity,bundle);
                    return;
                }
                // With a phone bound, a missing password opens the input page and an existing one
                // opens the change page.
                if(!RewardUtils.isPasswordSet){
                    //没设置支付密码,先设置支付密码
                    TerminalIAcitvity.show(activity,RewardInputPasswordFragment.class,null);
                }else {
                    TerminalIAcitvity.show(activity,RewardChangePasswordFragment.class,null);
                }
                break;
            case com.meltavex.mobile.android.R.id.ll_forget_pwd:
                // The forget row checks the password before the phone, so with neither set it asks
                // for a password, while the change row asks for a phone.
                if(!RewardUtils.isPasswordSet){
                    //没设置支付密码,先设置支付密码
                    Methods.showToast("您还没设置密码,请先设置密码",false);
                }else if(!RewardUtils.isPhoneBound){
                    Methods.showToast("您还没有绑定手机号，请先绑定手机号",false);
                }else {
                    // Reached only when both flags are true.
                    openPaymentPasswordPage();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public String getTitle() {
        return "安全设置";
    }
}
