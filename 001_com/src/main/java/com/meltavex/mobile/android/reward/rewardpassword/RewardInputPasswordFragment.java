package com.meltavex.mobile.android.reward.rewardpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.meltavex.mobile.android.reward.RewardRSA;
import com.meltavex.mobile.android.reward.RewardUtils;
import com.meltavex.mobile.android.reward.rewardKeyboard.KeyboardUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Sets a new payment password: typed twice, then sent RSA-encrypted with a fresh nonce. The
 * "secret" argument (from RewardChangePasswordFragment) marks a change of an existing password;
 * "isFromRmd" broadcasts the bind action when done.
 */
public class RewardInputPasswordFragment extends RewardBasePasswordFragment implements View.OnClickListener {

    /** nonce request code: 1 sets a first password, 2 changes one */
    private static final int MODIFY_CODE_SET = 1;
    private static final int MODIFY_CODE_CHANGE = 2;

    private String password = "";
    private String firstPassword = null;
    private String secret;
    private boolean isFromRmd;

    protected RenrenConceptProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.args != null) {
            secret = args.getString("secret");
            isFromRmd = args.getBoolean("isFromRmd", false);
        }
    }

    private void resetInput(String tip) {
        password = "";
        showPasswordMask(password);
        tipView.setText(tip);
    }

    private void onPasswordTyped() {
        if (firstPassword == null) {
            firstPassword = password;
            resetInput("请再次输入支付密码");
            return;
        }
        if (!firstPassword.equals(password)) {
            Methods.showToast("两次输入的密码不一致，请重新设置", false);
            firstPassword = null;
            resetInput("请设置6位数字支付密码");
            return;
        }
        showProgress();
        requestNonce();
    }

    private void requestNonce() {
        ServiceProvider.getPaymentNonce(false, TextUtils.isEmpty(secret) ? MODIFY_CODE_SET : MODIFY_CODE_CHANGE,
                new INetResponse() {
                    @Override
                    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                        JsonObject result = (JsonObject) jsonValue;
                        if (Methods.noError(iNetRequest, result)) {
                            try {
                                submitPassword(result.getString("nonce"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(null);
                            }
                        } else {
                            onFailed(result == null ? null : result.getString("error_msg"));
                        }
                    }
                });
    }

    private void submitPassword(String nonce) throws Exception {
        String encryptedPassword = RewardRSA.encrypt(nonce + password, RewardUtils.publicKey);
        ServiceProvider.setPaymentPassword(secret, encryptedPassword, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                final JsonObject result = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, result)) {
                    RewardUtils.isPasswordSet = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            Methods.showToast("支付密码设置成功", false);
                            if (isFromRmd) {
                                Intent intent = new Intent();
                                intent.setAction("com.meltavex.mobile.reward.bind");
                                getBaseActivity().sendBroadcast(intent);
                            }
                            getBaseActivity().popFragment();
                        }
                    });
                } else {
                    onFailed(result == null ? null : result.getString("error_msg"));
                }
            }
        });
    }

    private void onFailed(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                Methods.showToast(TextUtils.isEmpty(message) ? "设置支付密码失败，请重试" : message, false);
                firstPassword = null;
                resetInput("请设置6位数字支付密码");
            }
        });
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setLoadingText("处理中，请稍后...");
            progressDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && keyboardUtil != null && keyboardUtil.isShowing()) {
            keyboardUtil.hideKeyboard();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipView.setText("请设置6位数字支付密码");
        setDoneButtonVisible(false);
        KeyboardUtil.setOnKeyboardClickListener(new KeyboardUtil.OnkeyboardClickListener() {
            @Override
            public void onDelete() {
                if (password.length() > 0) {
                    password = password.substring(0, password.length() - 1);
                    showPasswordMask(password);
                }
            }

            @Override
            public void onInput(String s) {
                if (password.length() >= 6) {
                    return;
                }
                password = password + s;
                showPasswordMask(password);
                if (password.length() == 6) {
                    onPasswordTyped();
                }
            }

            @Override
            public void onClear() {
                password = "";
                showPasswordMask(password);
            }
        });
        progressDialog = new RenrenConceptProgressDialog(getBaseActivity());
    }

    @Override
    public String getTitle() {
        return TextUtils.isEmpty(secret) ? "设置支付密码" : "修改支付密码";
    }
}
