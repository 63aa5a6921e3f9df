/*
 * Second step of binding a phone number: the user enters the code texted to the number passed in
 * as "phone_number". It reuses the first step's layout and makes its resend button visible. A
 * background CountDownThread disables resend for a 60-second countdown and posts a label update to
 * the application handler on each tick. The countdown is started by the end of the enter animation
 * or by a successful resend, and a resend while it runs resets it instead of starting a second
 * thread. A correct code pops the fragment with RESULT_OK and an intent holding the number. A
 * rejected code opens a dialog offering a resend or a fresh entry.
 */
package com.meltavex.mobile.android.friends.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 绑定手机号，填写验证码页面
 *
 */
public class ContactBindMobileVerifyFragment extends BaseFragment {

    //UI控件
    private TextView labelView; //提示
    private SearchEditText editText;    //验证码输入
    private Button nextButton;  //下一步按钮
    private Button reloadButton;    //获取验证码按钮

    //绑定手机号
    private String phoneNumber;
    //计时器
    private CountDownThread countDownThread;

    @Override
    protected View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.contact_bind_mobile_layout, container, false);
        //初始化页面
        initViews(root);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set by the first step under the same key, and used both for resends and for the final
        // bind request.
        phoneNumber = args.getString("phone_number");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the first step, every resume refocuses the box and reopens the keyboard after 200
        // ms.
        if (editText != null) {
            //显示键盘，使输入框处于焦点
            editText.requestFocus();
            RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            }, 200L);
        }
    }

    /**
     * The first countdown starts only after the enter animation ends, unless a resend sent
     * before then has already started one.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        if (countDownThread != null && countDownThread.isAlive()) {
            return;
        }
        //倒计时开始:60秒
        countDownThread = new CountDownThread();
        countDownThread.start();
    }

    private class CountDownThread extends Thread {
        /**
         * Counts down from 60 to 0. The loop posts one UI update per value, about a second apart,
         * and ends once the value drops to -1.
         */
        private int remainingSeconds = 60;

        /**
         * Moves a running countdown back to 60, so it keeps going for another full minute without
         * a new thread. Once the loop has ended this has no effect, which is why the resend path
         * checks isAlive before calling it.
         */
        public void reset() {
            remainingSeconds = 60;
        }

        @Override
        public void run() {
            // The >= 0 bound makes sure a final update runs with the value 0, and that update
            // re-enables the resend button.
            while (remainingSeconds >= 0) {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted runnable reads remainingSeconds when it runs, not when it was
                        // posted.
                        if (remainingSeconds > 0) {
                            int second = remainingSeconds;
                            reloadButton.setText("重新获取 " + second + "'");
                            reloadButton.setEnabled(false);
                        } else {
                            // At zero, resend is re-enabled and next is disabled; typing in the
                            // box enables next again through the watcher.
                            nextButton.setEnabled(false);
                            reloadButton.setEnabled(true);
                            reloadButton.setText("重新获取");
                        }
                    }
                });
                remainingSeconds--;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initViews(ViewGroup rootView) {
        labelView = (TextView) rootView.findViewById(R.id.contact_bind_mobile_label_text_view);
        editText = (SearchEditText) rootView.findViewById(R.id.contact_bind_mobile_edit_text);
        nextButton = (Button) rootView.findViewById(R.id.contact_bind_mobile_next_btn);
        reloadButton = (Button) rootView.findViewById(R.id.contact_bind_mobile_reload_btn);
        //重新获取验证码button显示
        reloadButton.setText("重新获取");
        reloadButton.setVisibility(View.VISIBLE);

        labelView.setText(R.string.contact_bind_mobile_verify_tip);
        editText.setLeftIcon(R.drawable.contact_match_input_verify_icon);
        editText.setHint(R.string.contact_bind_mobile_verify_edit_hint);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    editText.hideClearIcon();
                    nextButton.setEnabled(false);
                } else {
                    editText.showClearIcon();
                    nextButton.setEnabled(true);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                    int arg3) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The box starts empty and the watcher has not fired yet, so next starts disabled.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verifyCode = editText.getEditableText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    Methods.showToast("请输入验证码", false);
                } else {
                    submitVerifyCode(verifyCode);
                }
            }
        });

        //重新获取验证码操作
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新请求验证码
                requestVerifyCode(phoneNumber);
            }
        });
        //初始化ProgressBar
        initProgressBar(rootView);
    }

    /**
     * 请求发送短信验证码
     * @param phoneNumber
     *
     */
    private void requestVerifyCode(final String phoneNumber) {
        // Checks the field, while the request uses the parameter. Every shown caller passes the
        // field, so both hold the same number.
        if (!TextUtils.isEmpty(this.phoneNumber)) {
            if (isInitProgressBar()) {
                showProgressBar();
            }
            // On result 1, the posted runnable toasts, clears the box and resets or starts the
            // countdown. Any other result gets a generic failure toast, and an error shows the
            // server's "error_msg".
            ServiceProvider.sendBindMobileVerifyCode(phoneNumber, new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue jsonValue, Throwable error) {
                    Log.i("contactmatch", "sendBindMobileVerifyCode response = "
                            + jsonValue.toJsonString());
                    JsonObject json = (JsonObject) jsonValue;
                    if (Methods.noError(request, json)) {
                        int result = (int) json.getNum("result");
                        //result = 1, 验证码发送成功
                        if (result == 1) {
                            RenrenApplication.getApplicationHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Methods.showToast("验证码已发送", false);
                                    // Clearing the box fires the watcher, which disables next
                                    // until a new code is typed.
                                    editText.setText("");
                                    //重新获取验证码,倒计时开始:60秒
                                    if (countDownThread != null && countDownThread.isAlive()) {
                                        //如果倒计时进程处于未结束状态，则重置为60
                                        countDownThread.reset();
                                    } else {
                                        countDownThread = new CountDownThread();
                                        countDownThread.start();
                                    }
                                }
                            });

                        } else {
                            Methods.showToast("绑定失败，请稍后重试", false);
                        }
                    } else {
                        String errorMsg = json.getString("error_msg");
                        //renren的其他错误
                        Methods.showToast(errorMsg, false);
                    }
                    // Runs for every response and is posted after any success runnable, so on the
                    // same handler it runs after it. The bar is dismissed only if it was set up
                    // and is showing.
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isInitProgressBar() && isProgressBarShow()) {
                                dismissProgressBar();
                            }
                        }
                    });
                }
            }, false);
        }
    }

    /**
     * 提交验证码，绑定手机号
     * @param verifyCode
     *
     */
    private void submitVerifyCode(String verifyCode) {
        // The button already rejects blank input; this check covers any other caller.
        if (!TextUtils.isEmpty(verifyCode)) {
            if (isInitProgressBar()) {
                showProgressBar();
            }
            INetResponse iNetResponse = new INetResponse() {
                @Override
                public void response(INetRequest request, JsonValue jsonValue,
                        Throwable error) {
                    Log.i("contactmatch", "sendVerifyCodeToBind response = "
                            + jsonValue.toJsonString());
                    JsonObject json = (JsonObject) jsonValue;
                    if (Methods.noError(request, json)) {
                        int result = (int) json.getNum("result");
                        //result = 1, 验证码校验成功
                        if (result == 1) {
                            //返回绑定结果
                            RenrenApplication.getApplicationHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    intent.putExtra("phone_number", phoneNumber);
                                    // Request code 0 with RESULT_OK and the number; the first step
                                    // passes this intent on to its own caller.
                                    getActivity().popFragmentWithResult(0, Activity.RESULT_OK, intent);
                                }
                            });

                        } else {
                            //弹出提示，提示用户重新发送验证码或者重新输入
                            RenrenApplication.getApplicationHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    showErrorDialog();
                                }
                            });
                        }
                    } else {
                        // The code the inline comment marks as a wrong verification code opens the
                        // error dialog, posted to the application handler. Any other code, for
                        // example 3, toasts the server's "error_msg" straight from the callback
                        // without posting.
                        int errorCode = (int) json.getNum("error_code");
                        String errorMsg = json.getString("error_msg");
                        //10009, 验证码错误
                        if (errorCode == 10009) {
                            RenrenApplication.getApplicationHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    showErrorDialog();
                                }
                            });
                        } else {
                            //renren的其他错误
                            Methods.showToast(errorMsg, false);
                        }
                    }
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isInitProgressBar() && isProgressBarShow()) {
                                dismissProgressBar();
                            }
                        }
                    });
                }
            };
            // Binds the number received in the arguments, not anything typed on this screen.
            ServiceProvider.sendVerifyCodeToBind(phoneNumber, verifyCode, iNetResponse, false);
        } else {
            Methods.showToast("请输入验证码", false);
        }
    }

    //显示键盘
    private void showKeyboard() {
        InputMethodManager mgr = (InputMethodManager)  getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The negative button resends through requestVerifyCode, which resets or restarts the
     * countdown on success. The positive button empties the box so the user can type the code
     * again. Every shown caller posts this to the application handler first.
     */
    private void showErrorDialog() {
        new RenrenConceptDialog.Builder(getActivity())
                .setMessage(R.string.contact_bind_mobile_verify_error_tip)
                .setNegativeButton(R.string.contact_bind_mobile_verify_error_reload, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重新发送验证码
                        requestVerifyCode(phoneNumber);
                    }
                })
                .setPositiveButton(R.string.contact_bind_mobile_verify_error_reinput, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //清空输入框
                        editText.setText("");
                    }
                })
                .create().show();
    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.contact_bind_mobile_verify_title);
    }
}
