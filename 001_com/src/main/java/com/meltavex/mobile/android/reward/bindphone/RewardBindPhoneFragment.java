/*
 * Runs a phone-binding screen: the user types an 11-digit number, requests an SMS code, enters or
 * receives the code, and submits both to the server. What follows a successful bind depends on the
 * integer bindType read from the arguments. Text watchers keep both buttons' look and enabled
 * state in step with the inputs. A handler-driven runnable ticks once a second, from view creation
 * until onDestroyView, to run the 60-second resend countdown, and network callbacks hide the
 * progress indicator and pass results to UI-thread runnables. verifyCode is set only inside
 * validateCodeInput, so every submit path validates before requestBindPhone sends it, and an SMS
 * receiver can fill the code and submit when a message comes from the fixed sender.
 */
package com.meltavex.mobile.android.reward.bindphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.preview.BeforeLiveRoomActivity;
import com.meltavex.mobile.android.loginfree.WelcomeActivity;
import com.meltavex.mobile.android.reward.RewardUtils;
import com.meltavex.mobile.android.reward.rewardpassword.RewardChangePasswordFragment;
import com.meltavex.mobile.android.reward.rewardpassword.RewardInputPasswordFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.setting.alipay.VerifyUserModel;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.RSA;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * bindType picks the code request, the next-button label, the error handling and the step after a
 * successful bind; the values 0 to 4 are handled.
 */
public class RewardBindPhoneFragment extends BaseRegisterFragment{

    /**
     * Seconds the resend button stays disabled after a successful code request; startCountdown
     * copies this into countdownSeconds.
     */
    private static final int COUNTDOWN_SECONDS = 60;
    /**
     * Broadcast action checked in onSmsReceived; any other action reaching smsReceiver is ignored.
     */
    private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    private View rootView;

    // 输入手机号
    private EditText phoneEditText;
    /** 重新获取/已发送验证码button */
    private Button resendButton;
    /** 验证码EditText */
    private EditText codeEditText;
    /** 下一步/完成  button */
    private Button nextButton;

    private Bundle bundle;

    /**
     * Set from the trimmed phone field when a code is requested and again when binding; the
     * registered dialog, the settings save and Variables.boundPhoneNumber all read it.
     */
    private String phoneNumber;
    private String verifyCode;
    /**
     * Remaining countdown. It is decremented on every tick even when no countdown is running, so
     * it drops below zero, which onCountdownTick treats as finished.
     */
    private int countdownSeconds;

    /**
     * Pixel padding converted from dp once at construction and reapplied each time the resend
     * button's background is swapped.
     */
    private int buttonPaddingHorizontal = Methods.dpToPx(8);
    private int buttonPaddingVertical = Methods.dpToPx(5);

    private View.OnClickListener leftClickListener;

    private View leftView;

    private InputMethodManager inputMethodManager;

    /**
     * True from showCodeSentState until resetResendButton; while it is true,
     * updateResendButtonState leaves the button alone, so typing can't recolour a counting button.
     */
    private boolean isCountingDown = false;
    /**
     * 0 unless the arguments carry a type; it is read in onCreateContentView before initViews uses
     * it for the button label.
     */
    private int bindType = 0;
    private SharedPreferences preferences2;

    /** 短信验证码长度 */
    private int codeLength = 6;

    /**
     * Compared with the SMS originating address after a +86 prefix has been stripped.
     */
    public static final String BIND_SMS_SENDER = "106500000000";

    /**
     * Forwarded to the password-input screen; for type 1 with a password already set, it chooses a
     * broadcast instead of opening the change-password screen.
     */
    private boolean isFromRmd = false;

    @Override
    protected View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.reward_bind_phone, viewGroup, false);

        preferences2 = getActivity().getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);

        // Arguments are read before initViews so that the label and the request path see the right
        // bindType.
        if (args != null) {
            bindType = args.getInt("type", 0);
            isFromRmd = args.getBoolean("isFromRmd", false);
        }

        Log.e("bindFromType", bindType + "");
        initViews();
        return rootView;
    }



    /**
     * 绑定控件点击事件
     */
    private void bindClickListeners() {
        // 重新获取验证码
        resendButton.setOnClickListener(this::onRequestCodeClicked);

        // 下一步
        nextButton.setOnClickListener(this::onSubmitClicked);

        // Each phone edit re-evaluates both buttons; landing on exactly 11 characters also logs a
        // statistics event.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 11) {
                    OpLog.create("Xe").setActionId("Da").submit(); // 统计:输入了手机号
                }
                updateResendButtonState();
                updateNextButtonState();
            }
        });

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Calling setText here re-enters this watcher once with the shortened text; for
                // example, 7 pasted digits become the first 6. The cursor is then moved to the
                // end.
                if (charSequence.length() > codeLength) {
                    codeEditText.setText(charSequence.subSequence(0, codeLength));
                }
                codeEditText.setSelection(codeEditText.getText().length());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            	 if (editable.length() == 6) { // 输入6位验证码后的统计
                     OpLog.create("Xe").setActionId("Dc").submit();
                 }
            	 updateNextButtonState();
            }
        });
    }

    /**
     * 启动倒计时
     */
    private void startCountdown() {
        // Called only after the server reports result 1. The ticker, already running since
        // initViews, decrements to 59 on its next pass and shows that number.
        showCodeSentState(); // 刷新UI

        resendButton.setEnabled(false); // 点击后不让再次点击
        countdownSeconds = COUNTDOWN_SECONDS; // 重置倒计时变量，随后ticker会每秒刷新一次
    }

    /**
     * 提交验证码去绑定手机号
     */
    private void submitBindCode() {
        // validateCodeInput also stores the trimmed code in verifyCode, which requestBindPhone
        // sends, so it has to run first.
        if (!validateCodeInput()) {
            return;
        }
        requestBindPhone();
    }

    /**
     * 在这一步保存用户输入的手机号
     */
    private void saveBoundPhoneAndSubmit() {
        // phoneNumber is whatever sendVerifyCode or requestBindPhone stored last; it is saved to
        // settings even if the code check below fails.
        SettingManager.getInstance().setBindPhoneNumber(phoneNumber);
        if (!validateCodeInput()) {
            return;
        }
        requestBindPhone();
    }

    /**
     * 恢复发送验证码后原有的显示和可点击状态
     */
    private void resetResendButton() {
        // Posted to the UI thread. Clearing isCountingDown lets updateResendButtonState recolour
        // the button again.
        runOnUiThread(new Runnable() {
            public void run() {
                isCountingDown = false;
                resendButton.setBackgroundResource(R.drawable.common_btn_green_selector);
                resendButton.setPadding(buttonPaddingHorizontal, buttonPaddingVertical, buttonPaddingHorizontal, buttonPaddingVertical);
                resendButton.setText("重新获取验证码");
                resendButton.setEnabled(true);
            }
        });
    }

    // 绑定控件
    private void initViews() {
        RSA.init();
        nextButton = rootView.findViewById(R.id.register_input_verfiycode_btn_next);
        resendButton = rootView.findViewById(R.id.register_input_verfiycode_btn_resend);
        codeEditText = rootView.findViewById(R.id.register_input_verfiycode_code);
        phoneEditText = rootView.findViewById(R.id.register_input_phone_number);

        setTitle("绑定手机");
        // Only types 1 and 2 relabel the next button; other types keep the layout's text.
        if (bindType == 1) {
            nextButton.setText("下一步");
        } else if (bindType == 2) {
            nextButton.setText("完成");
        }

        // Builds the back listener later attached in getLeftView and puts the resend button into
        // its enabled default before any watcher or tick can touch it.
        setupLeftButtonAndResend();
        bindClickListeners(); // 绑定点击事件
        // The ticker starts here and runs every second until onDestroyView, whether or not a code
        // has been requested.
        startCountdownTimer(); // 启动按钮1秒刷新器
        // Stays disabled until updateNextButtonState sees at least 11 phone characters and a
        // full-length code.
        nextButton.setEnabled(false);
    }

    /**
     * 设置标题栏返回按钮的点击事件，并初始化获取验证码按钮
     */
    private void setupLeftButtonAndResend() {
        // 点击左上角返回按钮的事件
        leftClickListener = new View.OnClickListener() {
            // Pops this fragment, then hides the keyboard using the phone field's window token.
            public void onClick(View view) {
                getActivity().popFragment();
                inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
            }
        };

        // 获取验证码按钮默认是可点击的状态，点击时再校验号码格式
        resendButton.setEnabled(true);
        resendButton.setText("获取验证码");
        isCountingDown = false;
    }

    /**
     * 点击重新获取按钮事件
     * @param v
     */
    private void onRequestCodeClicked(View v) {
        // validatePhoneInput shows a toast only for 11 characters that don't start with 1; shorter
        // or non-numeric input returns silently.
        if (!validatePhoneInput()) {
            return;
        }
        OpLog.create("Xe").setActionId("Db").submit();
        sendVerifyCode();
    }

    /**
     * 点击下一步按钮事件
     * @param v
     */
    private void onSubmitClicked(View v) {
        OpLog.create("Xe").setActionId("Dd").submit(); //统计:输入验证码后点击了注册按钮
        submitBindCode();
    }

    /**
     * 发送验证码返回数据处理
     *
     * @param map
     */
    private void handleSendCodeResult(final JsonObject map) {
        // Only result 1 starts the countdown; any other result shows the generic failure string
        // and leaves the resend button enabled.
        if (map.getNum("result") == 1) {

            startCountdown();
        } else {
            Methods.showToastWithResStr(getActivity(),
                    R.string.Methods_java_58);
        }
    }

    /**
     * 展示手机号已注册或已绑定的对话框
     */
    private void showPhoneRegisteredDialog() {
        // Reached only for bindType 0 when the send-code error text matches the already-registered
        // string. Clearing the phone field through its watcher greys both buttons; the other
        // button opens the welcome screen in login mode with the number prefilled.
        new RenrenConceptDialog.Builder(getActivity())
                .setTitle("该手机号已注册或已绑定？")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("修改手机号", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        phoneEditText.setText("");
                    }
                })
                .setNegativeButton("返回登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("phone_number_from_inputPhoneFragment", phoneNumber);
                        intent.putExtra("showDesktopAfterLogin", true);
                        intent.putExtra("showLoginView", true);
                        intent.putExtra("PHONE_REGISTER", true);
                        WelcomeActivity.launch(getActivity(), intent);
                    }
                }).create(R.style.RenrenConceptDialog).show();
    }


    @Override
    public void clear() {
    }

    // ======================================================
    // ==========   回调函数回来，界面对数据的处理
    // ======================================================
    /**
     * 发送验证码的数据请求回来
     *
     * @param request
     * @param response
     * @param exception
     */
    private void onSendCodeCallback(final INetRequest request,
                                    final JsonValue response, final Throwable exception) {

        // The exception is not examined; handling relies on the response value alone.
        handleSendCodeResponse(request, response);
    }

    private void onCountdownTick() {
        // Pre-decrement: right after startCountdown sets 60, this tick yields 59 and shows 已发送59秒.
        // At 0 or below, the button is restored only if it is still disabled, so idle ticks change
        // nothing visible.
        int cd = --countdownSeconds;

        if (cd > 0) {
            showCodeSentState(cd); // 倒计时还没到，刷新界面的数字
        } else {
            if (!resendButton.isEnabled()) {
                resetResendButton(); // 倒计时到了，恢复发送验证码后原有的显示和可点击状态
            }
        }
    }

    private void handleBindResponse(INetRequest request, JsonValue response) {

        hideProgress();
        // A non-object response ends here, after the progress indicator is hidden, with no
        // message.
        if (!(response instanceof JsonObject)) {
            return;
        }
        final JsonObject jsonObject = (JsonObject) response;

        // The result is examined on the UI thread only when Methods.noError accepts the response;
        // otherwise at most a network-error toast appears.
        if (Methods.noError(request, jsonObject)) {
            runOnUiThread(new Runnable() {

                // Helpers live on this Runnable so that the verify callback below can reach them
                // from its lambdas.
                private void showLiveRoom() {
                    BeforeLiveRoomActivity.Companion.start(getActivity());
                    AnimationManager.overrideTransition(getActivity(), true,
                            AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
                }

                private void closeHostActivity() {
                    getActivity().popFragment();
                }

                // Posts closeHostActivity to the UI thread; used as the VerifyUserModel close
                // callback.
                private void postCloseHostActivity() {
                    runOnUiThread(() -> closeHostActivity());
                }

                @Override
                public void run() {
                    // Result 1 marks the phone as bound in the static RewardUtils flag and stores
                    // the number before branching on bindType.
                    if (jsonObject.getNum("result") == 1) {
                        RewardUtils.isPhoneBound = true;
                        Methods.showToast("绑定成功", false);
                        Variables.boundPhoneNumber = phoneNumber;

                        // Type 1 leaves this screen and continues to a password step chosen from
                        // RewardUtils.isPasswordSet and isFromRmd.
                        if (bindType == 1) {
                            getActivity().popFragment();
                            if (RewardUtils.isPasswordSet == false) {//未设置密码
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isFromRmd", isFromRmd);
                                TerminalIAcitvity.show(getActivity(), RewardInputPasswordFragment.class, bundle);
                            } else {//重置密码
                                if (isFromRmd) {
                                    Intent intent = new Intent();
                                    intent.setAction("com.meltavex.mobile.reward.bind");
                                    getActivity().sendBroadcast(intent);
                                } else {
                                    TerminalIAcitvity.show(getActivity(), RewardChangePasswordFragment.class, null);
                                }
                            }
                        } else if (bindType == 2) {
                            // Type 2 returns to the caller with result code 101 and isbind set to
                            // true.
                            Intent intent = new Intent();
                            intent.putExtra("isbind", true);
                            getActivity().finishWithResult(101, intent);
                        } else if (bindType == 3 || bindType == 4) {
                            // Types 3 and 4 also ask the server to verify the user for live video;
                            // the bind has already succeeded at this point.
                            INetResponse l = new INetResponse() { @Override public void response(INetRequest req, JsonValue value, Throwable error) {
                                if (!(value instanceof JsonObject)) {
                                    return;
                                }
                                JsonObject object = (JsonObject) value;
                                Log.d("VerifyUser", "livevideoVerifyUser: " + object.toJsonString());
                                if (object.containsKey("result") && object.getNum("result") == 1) {
                                    if (bindType == 3) {
                                        // These call the enclosing Runnable's showLiveRoom and
                                        // closeHostActivity helpers. Type 3 opens the live room
                                        // before the page is closed; type 4 only closes it.
                                        runOnUiThread(() -> showLiveRoom());
                                    }
                                    runOnUiThread(() -> closeHostActivity());
                                } else if (object.containsKey("error_code")) {
                                    VerifyUserModel model = new VerifyUserModel(getActivity());
                                    model.setCloseCallBack(() -> {
                                        postCloseHostActivity();
                                    });
                                    model.handleVerifyResult((int) object.getNum("error_code"), object);
                                }
                            } };
                            ServiceProvider.verifyLiveVideoUser(l, 1, false);
                        }

                    } else {
                        // A non-empty server msg is shown; an empty or missing one falls back to
                        // the generic failure string.
                        String msg = jsonObject.getString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            Methods.showToastWithResStr(getActivity(),
                                    R.string.Methods_java_58);
                        } else {
                            Methods.showToast(msg, false);
                        }
                    }
                }
            });
        } else {
            if (Methods.isNetworkError(jsonObject)) {
                Methods.showToastByNetworkError();
            }
        }
    }

    private void handleSendCodeResponse(INetRequest request, JsonValue response) {

        // 解析 发送验证码
        hideProgress();
        if (!(response instanceof JsonObject)) {
            return;
        }
        final JsonObject jsonObject = (JsonObject) response;

        if (Methods.noError(request, jsonObject, true)) {
            runOnUiThread(() -> handleSendCodeResult(jsonObject));
        } else {
            if (Methods.isNetworkError(jsonObject)) {
                Methods.showToastByNetworkError();
            }
        }
        // Runs after either branch above, so a non-zero error_code other than -97 or -99 with a
        // non-empty error_msg reaches showBindError even when noError rejected the response.
        int errorCode = (int) jsonObject.getNum("error_code");
        String errorMsg = jsonObject.getString("error_msg");
        if (errorCode != 0 && errorCode != -97 && errorCode != -99){
            if (!TextUtils.isEmpty(errorMsg)) {
                showBindError(errorMsg, errorCode);
            }
        }
    }

    private void onSmsReceived(Context context, Intent intent) {
        if (!intent.getAction().equals(SMS_RECEIVED_ACTION)) {
            return;
        }
        StringBuilder body = new StringBuilder();
        StringBuilder sender = new StringBuilder();
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        Object[] pdus = (Object[]) bundle.get("pdus");
        SmsMessage[] message = new SmsMessage[pdus.length];
        for (int i = 0; i < pdus.length; i++) {
            message[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
        }
        // A multipart SMS arrives as several PDUs, and their bodies and sender addresses are
        // concatenated in order.
        for (SmsMessage currentMessage : message) {
            body.append(currentMessage.getDisplayMessageBody());
            sender.append(currentMessage.getDisplayOriginatingAddress());
        }

        String senderNo = sender.toString();
        String content = body.toString();

        //如果短信发件人为预留的短信号码，则取出验证码填入，并直接点击下一步
        if (senderNo.contains("+86")) {
            // Drops the first three characters when +86 appears in the sender; for example,
            // +86106500000000 becomes 106500000000.
            senderNo = senderNo.substring(3);
        }
        if (BIND_SMS_SENDER.equals(senderNo)) {
            // Keeps every digit in the body, not only the code. For example, "code 123456, valid 5
            // minutes" yields 1234565, which the code field's watcher then cuts to 123456.
            char[] charArray = content.toCharArray();
            StringBuilder code = new StringBuilder();
            for (char c : charArray) {
                if (Character.isDigit(c)) {
                    code.append(c);
                }
            }
            // On the UI thread the code is filled in, the receiver is removed so later messages
            // are ignored, and the bind is submitted through the same validation as a manual tap.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    codeEditText.setText(code.toString());
                    unregisterSmsReceiver();
                    saveBoundPhoneAndSubmit();
                }
            });
            // The full message text is also shown as a toast.
            Methods.showToast(content, false);
        }
    }

    private void showBindError(String errorMsg, int errorCode) {
        // Types 1 and 3 map some server codes to fixed toasts and show errorMsg otherwise; type 0
        // reacts only to the already-registered message; types 2 and 4 show nothing here.
        if (bindType == 1 || bindType == 3) {
            switch (errorCode) {
                case 10115:
                case 10116:
                case 10007:
                    Methods.showToast("你输入的手机号已绑定示例应用，换个手机号试试", true);
                    break;
                case 10126:
                case 10125:
                    Methods.showToast("发送验证码失败，请重试", true);
                    break;
                default:
                    Methods.showToast(errorMsg, true);
                    break;
            }
        } else if (bindType == 0) {
            // Compared with the resource string, so the dialog appears only when the server text
            // matches it exactly.
            if (errorMsg.equals(getActivity().getResources().getString(R.string.toast_phone_number_already_registered))) {
                runOnUiThread(() -> showPhoneRegisteredDialog());
            }
        }
    }

    /**
     * 在绑定手机界面收到验证码，点击下一步，绑定手机
     */
    private void requestBindPhone() {
        final INetResponse nr = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response,
                                 Throwable throwable) {
                handleBindResponse(request, response);
            }
        };
        // An empty phone field aborts silently, before the progress indicator is shown.
        if (TextUtils.isEmpty(phoneEditText.getText())) {
            return;
        }
        phoneNumber = phoneEditText.getText().toString().trim();
        showProgress();
        // Sends the code stored by the most recent validateCodeInput call.
        ServiceProvider.bindPhoneNumber(nr, phoneNumber, verifyCode, "0");
    }

    //====================界面动作请求数据====================================
    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        final INetResponse nr = new INetResponse() { @Override public void response(INetRequest request, JsonValue response, Throwable throwable) { onSendCodeCallback(request, response, throwable); } };

        // getText is only checked for null, so empty text still reaches the request.
        if (phoneEditText.getText() != null) {
            phoneNumber = phoneEditText.getText().toString().trim();
            // Types 1, 2, 3 and 4 use the bind-code request; type 0 uses the general phone
            // verification request.
            if (bindType == 1 || bindType == 3 || bindType == 4) {
                ServiceProvider.sendBindPhoneCode(nr, phoneNumber, "", "0");
            } else if (bindType == 0) {
                ServiceProvider.sendPhoneVerifyCode(phoneNumber, nr, false);
            } else if (bindType == 2) {
                ServiceProvider.sendBindPhoneCode(nr, phoneNumber, "", "0");
            }
            // Shown after the request is issued; handleSendCodeResponse hides it when the reply
            // arrives.
            showProgress();
        }
    }

    //=====================控件状态变化======================= ==========
    /**
     * 发送验证码后，按钮显示正在发送的状态，以及显示倒计时
     * @param countdownSeconds 剩余秒数，可不传
     */
    private void showCodeSentState(int ... countdownSeconds) {
        // 添加判断activity是否已经销毁，只对满足条件才刷新界面
        if (getActivity() == null) {
            return;
        }
        isCountingDown = true;

        resendButton.setBackgroundResource(R.drawable.common_btn_gray_normal);

        String text = "已发送";
        // No argument, or a value of 0 or less, gives just 已发送; 59 gives 已发送59秒.
        if (countdownSeconds.length > 0) {
            int cd = countdownSeconds[0];
            if (cd > 0) {
                text += cd + "秒";
            }
        }
        resendButton.setText(text);
    }

    /**
     * 启动按钮刷新工作
     */
    private void startCountdownTimer() {
        // The first tick comes one second from now, and countdownRunnable reposts itself after
        // each tick.
        handler.postDelayed(countdownRunnable, 1000);
    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        // No view on the right side of the title bar.
        return null;
    }

    @Override
    public View getLeftView(Context context, ViewGroup container) {
        // Attaches the back listener built in setupLeftButtonAndResend.
        leftView = super.getLeftView(context, container);
        leftView.setOnClickListener(leftClickListener);
        return leftView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stops the ticker before the views go away, so no tick touches a destroyed button, and
        // removes the SMS receiver.
        handler.removeCallbacks(countdownRunnable);
        unregisterSmsReceiver();
        super.onDestroyView();
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that isn't registered,
     * so a second call, such as after an auto-submit and again in onDestroyView, is absorbed here.
     */
    private void unregisterSmsReceiver() {
        try {
            getActivity().unregisterReceiver(smsReceiver);
        } catch (IllegalArgumentException e) {
            // 接收器未注册或已注销
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the background changes here: gray while the phone has fewer than 11 characters, green
     * from 11 on. The enabled state is untouched, and nothing changes during a countdown.
     */
    private void updateResendButtonState() {
        if (isCountingDown) {
            return;
        }
        resendButton.setBackgroundResource(R.drawable.common_btn_gray_normal);
        resendButton.setPadding(buttonPaddingHorizontal, 0, buttonPaddingHorizontal, 0);
        if (TextUtils.isEmpty(phoneEditText.getText())) {
            return;
        }
        if (phoneEditText.getText().length() < 11) {
            return;
        }
        resendButton.setBackgroundResource(R.drawable.common_btn_green_selector);
        resendButton.setPadding(buttonPaddingHorizontal, 0, buttonPaddingHorizontal, 0);
    }

    /**
     * Starts from disabled gray and switches to blue and enabled only when the phone has at least
     * 11 characters and the trimmed code at least codeLength.
     */
    private void updateNextButtonState() {
        nextButton.setBackgroundResource(R.drawable.common_btn_gray_normal);
        nextButton.setEnabled(false);

        if (TextUtils.isEmpty(phoneEditText.getText())) {
            return;
        }
        if (phoneEditText.getText().length() < 11) {
            return;
        }

        if (TextUtils.isEmpty(codeEditText.getText())) {
            return;
        }
        if (codeEditText.getText().toString().trim().length() < codeLength) {
            return;
        }

        nextButton.setBackgroundResource(R.drawable.common_btn_blue_selector);
        nextButton.setEnabled(true);
    }

    //===================View事件驱动===================== = ===========
    /**
     * 检查输入的是否正确的手机号
     *
     * @return true = 输入的是标准的手机号
     */
    private boolean validatePhoneInput() {
        // A trimmed 11-character input beginning with 1 passes only if Methods.isNumeric accepts
        // it.
        String phone = phoneEditText.getText().toString().trim();
        if (phone != null && phone.length() == 11
                && phone.charAt(0) == '1') {
            if (Methods.isNumeric(phone)) {
                return true;
            }
        } else if (phone != null && phone.length() == 11
                && phone.charAt(0) != '1') {
            Methods.showToastWithResStr(getActivity(),
                    R.string.v5_7_register_input_phone_errmsg_11digit);
        }
        return false;
    }

    /**
     * 检查输入的验证码是否为指定位数的数字
     *
     */
    private boolean validateCodeInput() {
        // Side effect: the trimmed code is stored in verifyCode, which requestBindPhone sends; any
        // failure shows the same length error toast.
        verifyCode = codeEditText.getText().toString().trim();
        if (verifyCode != null && verifyCode.length() == codeLength
                && Methods.isNumeric(verifyCode)) {
            return true;
        } else {
            Methods.showToastWithResStr(getActivity(),
                    R.string.v5_7_register_input_verfiycode_errmsg_5digit);
            return false;
        }
    }

    // 倒计时按钮1秒刷新器
    private final Handler handler = new Handler();
    /**
     * Reposts itself one second after each tick, so it keeps running until it is removed in
     * onDestroyView.
     */
    private final Runnable countdownRunnable = new Runnable() {
        public void run() {
            onCountdownTick(); // 处理时间减1
            handler.postDelayed(this, 1000); // 自我循环
        }
    };

    // 接听短信监听器
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onSmsReceived(context, intent);
        }
    };

}
