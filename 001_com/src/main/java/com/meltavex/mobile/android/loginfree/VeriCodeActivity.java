/*
 * Handles a phone-number verification-code screen. onCreate reads style and teleNum from the
 * Intent built by start, then initView sets up the resend countdown and the code input. When the
 * input completes, style 1 checks the code, fetches a password with it, and logs in through
 * loginWithPassword and loginStatusListener. Style 0 logs in directly with the code and saves the
 * returned login info. Both success paths mark the user logged in and open NewDesktopActivity with
 * the same tab extras. countDownSeconds is shared by CountDownRunable, the resend click handler
 * and requestVerificationCode, which resets it after a successful resend.
 */
package com.meltavex.mobile.android.loginfree;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.T;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.dao.AccountDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.loginB.LoginBSetRenrenAccountTask;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.VerisionCodeView.VerificationCodeView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.RSA;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class VeriCodeActivity extends BaseActivity {

    private VerificationCodeView codeInputView;
    private View rootView;
    private String teleNum;
    private TextView teleText;
    private TextView countDownText;
    /**
     * Lowered once per second by CountDownRunable. Resend clicks are accepted once it is 0 or
     * below, which happens one tick before the resend label appears.
     */
    private int countDownSeconds = 60;
    private View errorHint;
    /**
     * Stays -1 until onCreate, which sets it from the "style" extra. Only 0 and 1 lead to a
     * request when the code is completed.
     */
    int style = -1;
    /**
     * Passed to ServiceProvider.login in loginWithPassword. UI work in its callbacks is wrapped in
     * runOnUiThread, so the callbacks may arrive on another thread.
     */
    final LoginStatusListener loginStatusListener = new LoginStatusListener() {

        @Override
        public void onLoginFailed(final long error_code, final String error_msg, final String ticket) {
            runOnUiThread(new Runnable() {
                public void run() {
                    T.show("登录失败,请检查用户名密");
                }
            });
        }

        /**
         * 登录成功
         */
        @Override
        public void onLoginSuccess() {
            // The logged-in flag and handleLoginSuccess run on the calling thread, before the
            // switch to the UI thread.
            SettingManager.getInstance().setLoggedIn(true);

            Methods.handleLoginSuccess(VeriCodeActivity.this);

            runOnUiThread(new Runnable() {
                public void run() {
                    // The task's onFinish is empty, and the desktop intent is built right after
                    // start() returns.
                    new LoginBSetRenrenAccountTask(VeriCodeActivity.this, new LoginBSetRenrenAccountTask.ILoginBSetRenrenAccountTask() {
                        @Override
                        public void onFinish() {
                        }
                    }).start();

                    Bundle bundle = new Bundle();
                    bundle.putInt("extra_show_tab_type_top", 0);

                    // Tab extras: outer tab type 1, and a nested bundle with top tab type 0. The
                    // style 0 path builds the same intent.
                    Intent intent = new Intent(VeriCodeActivity.this, NewDesktopActivity.class);
                    intent.putExtra("extra_show_tab_type", 1);
                    intent.putExtra("extra_sub_fragment_data", bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }

        @Override
        public void onLoginResponse(INetRequest request, JsonValue response) {

        }
    };

    /**
     * Asks the server to send a new code to teleNum. On result 1 it resets the counter to 60 and
     * posts the countdown at once, so the first visible value is 59. Any other result is looked up
     * by error_code: 10 opens the dialog, and everything else shows a failure toast.
     */
    private void requestVerificationCode() {
        ServiceProvider.sendVerifyCode(false, teleNum, 0, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                final int result = jsonObject.getInt("result");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, so the countdown state and the views are changed
                        // there.
                        if (result == 1) {
                            countDownSeconds = 60;
                            countDownText.post(new CountDownRunable());
                        } else {
                            int num = jsonObject.getInt("error_code");
                            jsonObject.getString("error_code");
                            if (num == 10) {
                                showTooManyCodesDialog();
                            } else {
                                Methods.showToast("获取失败", false);
                            }
                        }
                    }
                });

            }
        });
    }


    /**
     * Stores style and teleNum as extras for onCreate to read back. A style of 1 selects the
     * password flow and 0 selects code login.
     */
    public static void start(Context context, String teleNum, int style) {
        new Bundle();
        Intent intent = new Intent(context, VeriCodeActivity.class);
        intent.putExtra("style", style);
        intent.putExtra("teleNum", teleNum);
        context.startActivity(intent);
    }

    /**
     * Shows a centered, wrap-content dialog with a transparent background and 60% dim behind it.
     * It closes on an outside touch or on the know button.
     */
    private void showTooManyCodesDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.get_too_much_verification_code);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //去掉Dialog默认边框
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setDimAmount(0.6f);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initView() {
        errorHint = findViewById(R.id.error_hint);
        teleText = findViewById(R.id.teleText);
        // The number is shown with a +86 prefix inside a font tag, rendered by Html.fromHtml.
        String html = "验证码已经发送至<font color='#4C84FF'>+86" + teleNum + "<font>";
        teleText.setText(Html.fromHtml(html));
        countDownText = (TextView) findViewById(R.id.count_down);
        // Schedules only the first tick, one second from now. No code request is made here.
        countDownText.postDelayed(new CountDownRunable(), 1000);
        countDownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before the counter reaches 0 are ignored. The input is cleared before a
                // new code is requested.
                if (countDownSeconds <= 0) {
                    codeInputView.setEmpty();
                    requestVerificationCode();
                }
            }
        });
        findViewById(R.id.reset_telephone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VeriCodeActivity.this.onBackPressed();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VeriCodeActivity.this.onBackPressed();
            }
        });


        codeInputView = (VerificationCodeView) findViewById(R.id.verificationcodeview);
        codeInputView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                // Any change to the code hides the wrong-code hint.
                errorHint.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onComplete(View view, String code) {
                // Acts only when the completing view is this activity's code input.
                if (codeInputView == view) {
                    if (style == 1) {
                        ServiceProvider.checkVerifyCode(false, "3", teleNum, code, new INetResponse() {
                            @Override
                            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                                JsonObject jsonObject = (JsonObject) jsonValue;
                                final int result = jsonObject.getInt("result");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A valid code is reused to fetch the account password,
                                        // which is then used for a normal password login.
                                        if (result == 1) {
                                            ServiceProvider.getPasswordByVerifyCode(false, teleNum, code, new INetResponse() {
                                                @Override
                                                public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                                                    final JsonObject jsonObject = (JsonObject) jsonValue;
                                                    final String password = jsonObject.getString("password");
                                                    // An empty or missing password ends the flow with a
                                                    // toast. The toast shows error_msg, falls back to
                                                    // msg, and may still be null.
                                                    if (password == null || password.isEmpty()) {
                                                        String errorMsg = jsonObject.getString("error_msg");
                                                        if (errorMsg == null) {
                                                            errorMsg = jsonObject.getString("msg");
                                                        }
                                                        final String finalErrorMsg = errorMsg;
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Methods.showToast(finalErrorMsg, false);
                                                            }
                                                        });
                                                        return;
                                                    }
                                                    // Called directly inside the response callback, not
                                                    // through runOnUiThread.
                                                    loginWithPassword(teleNum, password);
                                                }
                                            });

                                        } else {
                                            // On a rejected code the input is cleared and the hint
                                            // shown, so the user can type again.
                                            codeInputView.setEmpty();
                                            errorHint.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        });
                    } else if (style == 0) {
                        ServiceProvider.loginByVerifyCode(false, teleNum, code, new INetResponse() {
                            @Override
                            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                                final JsonObject jsonObject = (JsonObject) jsonValue;
                                // On an error reply, codes -99 and -97 also show a network toast;
                                // every error clears the input and shows the hint.
                                if (!Methods.noError(iNetRequest, jsonObject)) {
                                    final long error_code = jsonObject.getNum("error_code");
                                    jsonObject.getString("error_msg");
                                    jsonObject.getString("click_url");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (error_code == -99 || error_code == -97) {
                                                Methods.showToast("无法连接网络，请检查您的手机网络设置...", false);
                                            }
                                            codeInputView.setEmpty();
                                            errorHint.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    return;
                                }
                                Variables.account = teleNum;
                                // A code login has no password, so the stored password is set to
                                // an empty string.
                                Variables.password = "";
                                // Removes any saved account with the same uid before saveLoginInfo
                                // stores the new login. A NotFoundDAOException is only printed,
                                // and saving goes on.
                                try {
                                    //删除已经存在的相同帐号
                                    AccountDAO accountDAO = (AccountDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.ACCOUNT);
                                    accountDAO.deleteAccount(VeriCodeActivity.this, jsonObject.getNum("uid"));
                                } catch (NotFoundDAOException e) {
                                    e.printStackTrace();
                                }
                                ServiceProvider.saveLoginInfo(jsonObject, VeriCodeActivity.this);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SettingManager.getInstance().setLoggedIn(true);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("extra_show_tab_type_top", 0);
                                        Intent intent = new Intent(VeriCodeActivity.this, NewDesktopActivity.class);
                                        intent.putExtra("extra_show_tab_type", 1);
                                        intent.putExtra("extra_sub_fragment_data", bundle);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        // Finishes this screen so that Back from the desktop does
                                        // not return to it.
                                        VeriCodeActivity.this.finish();
                                    }
                                });
                            }
                        });

                    }

                }
            }
        });
    }

    /**
     * Stores the plain password in Variables.password in both branches. Only passwordEncryptType
     * differs: 2 when RSA.getKeyModulus returns null, otherwise 1. After that it logs in with
     * teleNum, and results go to loginStatusListener.
     */
    private void loginWithPassword(String teleNum, String password) {
        String n = RSA.getKeyModulus();
        RSA.getKeyExponent();
        RSA.getKeyTime();
        if (n == null) {
            Variables.password = password;
            RSA.passwordEncryptType = 2;

        } else {
            try {
                Variables.password = password;
                RSA.passwordEncryptType = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Variables.account = teleNum;
        ServiceProvider.login(teleNum, Variables.password, 1, "", null, this, loginStatusListener);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra defaults to 0, the code-login path.
        style = intent.getIntExtra("style", 0);
        teleNum = intent.getStringExtra("teleNum");
        // Must come before initView, which looks up views in this layout.
        setContentView(R.layout.verification_code_fragment);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Each run decrements first, then reschedules itself only while the count is 0 or more.
     * Starting at 60, sixty runs show 59 down to 0, and the 61st run reaches -1, shows the resend
     * label and stops.
     */
    class CountDownRunable implements Runnable {
        @Override
        public void run() {
            countDownSeconds--;
            if (countDownSeconds < 0) {
                countDownText.setTextColor(0xff4C84FF);
                countDownText.setText("重新获取验证码");
            } else {
                countDownText.setTextColor(0xff9fa2b6);
                countDownText.setText(countDownSeconds + "s后可重新获取验证码");
                countDownText.postDelayed(this, 1000);
            }
        }
    }


}
