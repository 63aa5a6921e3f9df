/*
 * Verifies the current payment password as the first step of changing it. Each keyboard key is
 * appended to a password string until six digits are in. The sixth digit triggers a nonce request,
 * and the nonce callback then encrypts the nonce plus the password and sends it for checking. A
 * non-empty secret in the reply opens RewardInputPasswordFragment with that secret. A rejected
 * password is cleared, either at once or when a dialog button is tapped.
 */
package com.meltavex.mobile.android.reward.rewardpassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;

import com.meltavex.mobile.android.reward.RewardRSA;
import com.meltavex.mobile.android.reward.RewardUtils;
import com.meltavex.mobile.android.reward.rewardKeyboard.KeyboardUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RewardDialogUtils;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class RewardChangePasswordFragment extends RewardBasePasswordFragment implements View.OnClickListener {

    /**
     * Digits typed so far, from zero to six characters; reset to empty whenever an attempt ends
     * without a secret.
     */
    private String password = "";

    /**
     * Set by the nonce response and read by submitPassword, so submission has to follow a
     * successful nonce fetch.
     */
    private String nonce;

    protected RenrenConceptProgressDialog progressDialog;

    /**
     * modifyCode goes unchanged to getPaymentNonce, and the keyboard listener passes 5. On success
     * the nonce is stored and submission starts inside the same callback. On error, the entry and
     * mask are reset and the dialog is closed on the UI thread.
     */
    private void requestNonce(final int modifyCode) {
        INetResponse response = new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject result = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, result)) {
                    nonce = result.getString("nonce");
                    // Exceptions from encryption or from sending the check request are caught here
                    // and only printed.
                    try {
                       submitPassword();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            password = "";
                            showPasswordMask(password);
                            dismissProgress();
                        }
                    });
                }

            }
        };
        ServiceProvider.getPaymentNonce(false,modifyCode,response);
    }

    private void submitPassword() throws Exception {
        // 随机数与密码拼接后用RSA加密
        final String encryptedPassword = RewardRSA.encrypt(nonce+password, RewardUtils.publicKey);
        INetResponse response = new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject result = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, result)) {
                    // The secret is read in the callback and handed to the UI runnable as a final
                    // local.
                    final String secret = result.getString("secret");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            if (!TextUtils.isEmpty(secret)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("secret", secret);
                                // The next fragment receives the secret under the key "secret" in
                                // its arguments bundle.
                                getBaseActivity().pushFragment(RewardInputPasswordFragment.class, bundle, null);
                            }else {
                                password = "";
                                showPasswordMask(password);
                            }
                        }
                    });

                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            // The server's error message becomes the dialog or toast text, while
                            // the numeric code decides which of the three layouts is used.
                            String message = result.getString("error_msg");
                            long errorCode = result.getNum("error_code");
                            // Code 2100 offers retry as the first button and the forgot-password
                            // web page as the second. Code 2103 puts the web page first and retry
                            // second. Any other code only shows a toast and clears the entry.
                            if (errorCode == 2100) {
                                RewardDialogUtils.showDialog(getBaseActivity(), message, true, "重新输入",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                password = "";
                                                showPasswordMask(password);
                                            }
                                        }, true, true, "忘记密码", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                password = "";
                                                showPasswordMask(password);
                                                BaseWebViewFragment.show(getBaseActivity(), "忘记密码", "https://reward.example/paymentpassword/h5");
                                            }
                                        }, false);
                            }else if(errorCode == 2103){
                                RewardDialogUtils.showDialog(getBaseActivity(), message, true, "忘记密码",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                password = "";
                                                showPasswordMask(password);
                                                BaseWebViewFragment.show(getBaseActivity(), "忘记密码", "https://reward.example/paymentpassword/h5");
                                            }
                                        }, true, true, "稍后重试", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                password = "";
                                                showPasswordMask(password);
                                            }
                                        }, false);
                            }else {
                                Methods.showToast(message, false);
                                password = "";
                                showPasswordMask(password);
                            }

                        }
                    });


                }

            }
        };

        ServiceProvider.checkPaymentPassword(false, encryptedPassword, response);
    }


    /**
     * Does nothing when the dialog was never created or is already hidden, so every response path
     * can call it without checking first.
     */
    public void dismissProgress(){
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Shows the dialog only when it exists and is hidden, so repeated calls do not reopen it.
     */
    public void showProgress(String message){
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setLoadingText("处理中，请稍后...");
            progressDialog.show();
        }
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        if(keyboardUtil != null){
            keyboardUtil = new KeyboardUtil(getBaseActivity(), getBaseActivity());
        }
        keyboardUtil.showKeyboard();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible keyboard and consumes the event. Only when the keyboard is
        // already hidden does it pop this fragment, and the superclass still receives the key
        // after that.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            if(keyboardUtil.isShowing()){
                keyboardUtil.hideKeyboard();
                return true;
            }
            getBaseActivity().popFragment();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The done button is hidden because entry submits by itself on the sixth digit.
        tipView.setText("请输入支付密码,用于验证身份");

        setDoneButtonVisible(false);

        // The listener is registered through a static setter on KeyboardUtil rather than on an
        // instance, so it can be set before the keyboard is created in onAnimationEnd.
        KeyboardUtil.setOnKeyboardClickListener(new KeyboardUtil.OnkeyboardClickListener() {
            @Override
            public void onDelete() {
                // Delete on an empty entry is ignored; otherwise the last digit is dropped and the
                // mask redrawn.
                if(password.length() > 0) {
                    password = password.substring(0, password.length() - 1);
                    showPasswordMask(password);
                }
            }

            @Override
            public void onInput(String s) {
                // Keys after the sixth digit are ignored until the entry is shortened or cleared.
                if(password.length() == 6)
                    return;
                else if(password.length() < 6)
                    password = password + s;

                showPasswordMask(password);

                // Reaching six digits starts the nonce request and then the check, with the
                // progress dialog shown first.
                if(password.length() == 6){
                    try {
                        showProgress("处理中，请稍后...");
                        requestNonce(5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onClear() {
                password = "";
                showPasswordMask(password);
            }
        });

        // showProgress and dismissProgress both check for null, so they do nothing until this
        // dialog exists.
        progressDialog = new RenrenConceptProgressDialog(getBaseActivity());
    }

    /**
     * Empty because the done button is hidden and the entry submits itself on the sixth digit.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public String getTitle() {
        return "修改支付密码";
    }


}
