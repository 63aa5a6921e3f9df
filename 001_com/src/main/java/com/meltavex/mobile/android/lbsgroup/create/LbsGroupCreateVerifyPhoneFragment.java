/*
 * Lets the user confirm a phone number with a five-digit code, typed in or filled automatically
 * from an incoming SMS sent by one fixed sender, then binds the number to the account and opens
 * the qualify page. onCreateView sets up RSA and calls initViews, which wires the two buttons,
 * starts a self-reposting one-second countdown task and registers the SMS receiver; onDestroyView
 * undoes both. The countdown field is shared state: resetCountdown sets it to 60 and disables
 * resend, and the task decrements it and re-enables the button at zero. The typed and SMS paths
 * both end in ServiceProvider.bindMobile with verifyCode and mPhoneNum, and success posts
 * navigation to the application handler.
 */
package com.meltavex.mobile.android.lbsgroup.create;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.loginfree.LoginStatusListener;
import com.meltavex.mobile.android.loginfree.register.LoginStatusHelper;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.RSA;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class LbsGroupCreateVerifyPhoneFragment extends BaseFragment {
    Activity mActivity;
    /**
     * Prepended to the phone number for the hint and stripped from SMS sender addresses; the
     * stripping drops exactly three characters, this prefix's length, so a different prefix needs
     * that substring changed too.
     */
    private static String countryCodePrefix = "+86";
    /**
     * Shared-preferences key under which the phone number is saved once login succeeds.
     */
    private static String registerPhoneKey = "register_phone";
    private View mRootView;
    private Button submitButton;
    Button resendButton;
    EditText codeInput;
    private TextView phoneHint;
    /**
     * Read from args under phoneArgKey; sent unchanged with every code request and bind request.
     */
    String mPhoneNum;
    /**
     * Bound to the looper of the thread that constructs the fragment; it only drives
     * countdownTask.
     */
    final Handler handler = new Handler();
    
    /** Seconds remaining until the "resend" button becomes active again. */
    int countdown;
    /** The verification code entered by the user (or received by sms). */
    String verifyCode;
    /**
     * Ticks once a second: after resetCountdown sets 60, the first tick shows "(59)" and the
     * sixtieth reaches 0, restores the plain text and enables the button. Later ticks drive
     * countdown negative and change nothing, since the button is already enabled.
     */
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            --countdown;
            if (countdown > 0) {
                updateResendText(countdown);
            } else {
                // Countdown finished: re-enable the resend button.
                if (!resendButton.isEnabled()) {
                    updateResendText();
                    resendButton.setEnabled(true);
                }
            }
            // Reposts itself every time, even after the countdown ends, so only removeCallbacks in
            // onDestroyView stops it.
            handler.postDelayed(this, 1000);
        }
    };
    
    private static final String smsReceivedAction =
            "android.provider.Telephony.SMS_RECEIVED";
    
    /**
     * Compared against the sender address after the prefix is stripped; messages from any other
     * address are ignored.
     */
    private static String smsSenderNumber = "106900000000";
    
    /**
     * Key in args under which the caller supplies the phone number to verify.
     */
    private static String phoneArgKey = "input_phone_phone_number_arg_name";

    /**
     * Listens for incoming messages; takes the code from the one sent by the
     * verification sender and submits it.
     */
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(smsReceivedAction)) {
                final StringBuilder body = new StringBuilder();
                final StringBuilder from = new StringBuilder();
                final Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // A message may arrive as several PDUs; each part's body and originating
                    // address are appended in order.
                    final Object[] pdus = (Object[]) bundle.get("pdus");
                    final SmsMessage[] messages = new SmsMessage[pdus.length];
                    for (int i = 0; i < pdus.length; ++i) {
                        messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    }
                    for (SmsMessage msg : messages) {
                        body.append(msg.getDisplayMessageBody());
                        from.append(msg.getDisplayOriginatingAddress());
                    }

                    String msgBody = body.toString();
                    String senderNumber = from.toString();
                    // strip off the country code prefix
                    if (senderNumber.contains(countryCodePrefix)) {
                        // The check only tests that the prefix occurs somewhere, then removes the
                        // first three characters, e.g. "+86106900000000" becomes "106900000000".
                        senderNumber = senderNumber.substring(3);
                    }

                    Methods.logInfo(LbsGroupCreateVerifyPhoneFragment.this, "onSmsReceived", senderNumber);

                    // only the message from the verification sender carries the code
                    if (smsSenderNumber.equals(senderNumber)) {
                        // Keeps only the digits of the whole body, so "code 12345" yields "12345",
                        // while "code 12345, valid 10 min" yields "1234510" and fails the
                        // five-digit check below.
                        final char[] chars = msgBody.toCharArray();
                        final StringBuilder sb = new StringBuilder();

                        for (char c : chars) {
                            if (Character.isDigit(c)) {
                                sb.append(c);
                            }
                        }

                        // The receiver is unregistered before submitting so later messages are
                        // ignored, and the code is re-read from the field so verifyCode matches
                        // what the user sees.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                codeInput.setText(sb.toString());
                                unregisterSmsReceiver();
                                
                                verifyCode = codeInput.getText().toString().trim();
                                // Same rule as the submit button: exactly five digits after
                                // trimming, otherwise a toast and no request.
                                if (verifyCode == null || verifyCode.length() != 5 || !Methods.isNumeric(verifyCode)) {
                                    Methods.showToastWithResStr(R.string.input_phone_code_invalid_code);
                                } else {
                                    bindPhoneNumber();
                                }
                            }
                        });
                        // Shown for every message from the sender, whether or not its digits form
                        // a valid code.
                        Methods.showToast(msgBody, false);
                        
                    }
                }
            }
        }
    };

    /**
     * Length of the resend lock, loaded into countdown by resetCountdown.
     */
    private static final int resendCountdownSeconds = 60;
    
    @Override
    public void clear() {}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mRootView = inflater.inflate(R.layout.lbesgroup_create_verify_phone_layout, container, false);
        // RSA is set up here because handleVerifyCodeResponse later reads its key, modulus and
        // exponent.
        RSA.init();
        initViews();
        return mRootView;
    }
    
    @Override
    public void onDestroyView() {
        // The receiver must be unregistered and the countdown task removed, or the task keeps
        // reposting and touching resendButton after the view is gone.
        unregisterSmsReceiver();
        handler.removeCallbacks(countdownTask);
        super.onDestroyView();
    }
    
    /**
     * Expects args to hold the phone number; resetCountdown runs before the task is first posted
     * so the first tick starts from 60.
     */
    private void initViews() {
    	submitButton = (Button) mRootView.findViewById(R.id.submit_btn);
        resendButton = (Button) mRootView.findViewById(R.id.resend_btn);
        codeInput = (EditText) mRootView.findViewById(R.id.code_input);
        phoneHint = (TextView) mRootView.findViewById(R.id.phone_hint);
        
        mPhoneNum = (String) args.get(phoneArgKey);
        final String phone = countryCodePrefix + mPhoneNum;
        phoneHint.setText(maskPhoneNumber(phone));
        
        // Set an initial value for countdown.
        resetCountdown();
        // Asks the server to send a new code; only a "result" of 1 locks the button again, any
        // other result leaves it enabled.
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                INetResponse response = new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonValue value, Throwable e) {
                        if (!(value instanceof JsonObject)) {
                            return;
                        }
                        final JsonObject object = (JsonObject) value;
                        Methods.logInfo(LbsGroupCreateVerifyPhoneFragment.this, "onResendVerifyCodeReturn", "web service return: "
                                + object.toJsonString());
                        if (Methods.noError(request, object)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final long status = object.getNum("result");
                                    if (status == 1) {
                                        resetCountdown();
                                    }
                                }
                            });
                        } else {
                            // Only network errors are reported; other server errors end silently.
                            if(Methods.isNetworkError(object)){
                                Methods.showToastByNetworkError();
                            }
                        }
                    }
                };
                ServiceProvider.getVerifyCode(mPhoneNum, response, false);
            }
        });
        
        // Validates the trimmed input, so " 12345 " passes and "1234" or "12a45" shows the
        // invalid-code toast without a request.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               verifyCode = codeInput.getText().toString().trim();
               boolean isCodeCorrect = (verifyCode != null && verifyCode.length() == 5 && Methods.isNumeric(verifyCode));
               if (!isCodeCorrect) {
                  Methods.showToastWithResStr(R.string.input_phone_code_invalid_code);
               } else {
            	  INetResponse response = new INetResponse() {
                      @Override
                      public void response(INetRequest request, JsonValue value, Throwable e) {
                          if (!(value instanceof JsonObject)) {
                              return;
                          }

                          final JsonObject object = (JsonObject) value;
                          if (Methods.noError(request, object)) {
                             // Navigation is posted to the application handler so it runs on its
                             // looper whatever thread delivers the response; failures show
                             // nothing.
                             RenrenApplication.getApplicationHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    TerminalIAcitvity.show(mActivity, LbsGroupCreateQualifyFragment.class, null);
                                }
                             });
                          }
                      }
                  };
                  ServiceProvider.bindMobile(response, verifyCode, mPhoneNum, false);
               }
            }
        });
        
        // Start the task that refreshes the countdown text.
        handler.postDelayed(countdownTask, 1000);
        
        // Register an intent filter to catch the verification message
        IntentFilter filter = new IntentFilter(smsReceivedAction);
        // Registered on the activity, so it must be unregistered on that activity, which
        // unregisterSmsReceiver and onDestroyView do.
        getActivity().registerReceiver(smsReceiver, filter);
    }
    
    /**
     * Repeats the start of initViews: re-reads the number, re-masks the hint and restarts the
     * resend lock.
     */
    private void refreshPhoneHint() {
        mPhoneNum = (String) args.get(phoneArgKey);
        final String phone = countryCodePrefix + mPhoneNum;
        phoneHint.setText(maskPhoneNumber(phone));
        resetCountdown();
    }
    
    /**
     * Shows the plain label and disables the button; countdownTask's next tick sets "(59)".
     */
    final void resetCountdown() {
        updateResendText();
        resendButton.setEnabled(false);
        countdown = resendCountdownSeconds;
    }
    
    private static int initialFlag = 1;
    
    /**
     * The SMS path's bind request, identical to the submit button's; on success openQualifyPage
     * runs via the application handler.
     */
    private void bindPhoneNumber() {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value, Throwable e) {
                if (!(value instanceof JsonObject)) {
                    return;
                }

                final JsonObject object = (JsonObject) value;
                if (Methods.noError(request, object)) {
                   RenrenApplication.getApplicationHandler().post(new Runnable() {
                      @Override
                      public void run() {
                          openQualifyPage();
                      }
                   });
                }
            }
        };
        ServiceProvider.bindMobile(response, verifyCode, mPhoneNum, false);
    }
    
    private void openQualifyPage() {
       TerminalIAcitvity.show(mActivity, LbsGroupCreateQualifyFragment.class, null);
    }
    
    /**
     * Same request and response handling as the resend button's listener.
     */
    private void requestVerifyCode() {
        INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue value, Throwable e) {
                if (!(value instanceof JsonObject)) {
                    return;
                }
                final JsonObject object = (JsonObject) value;
                Methods.logInfo(LbsGroupCreateVerifyPhoneFragment.this, "onResendVerifyCodeReturn", "web service return: "
                        + object.toJsonString());
                if (Methods.noError(request, object)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final long status = object.getNum("result");
                            if (status == 1) {
                                resetCountdown();
                            }
                        }
                    });
                } else {
                    if(Methods.isNetworkError(object)){
                        Methods.showToastByNetworkError();
                    }
                }
            }
        };
        ServiceProvider.getVerifyCode(mPhoneNum, response, false);
    }
    
    /**
     * With no argument or a non-positive one the plain label is shown; with 59 it becomes the
     * label plus "(59)". Returns early when the fragment has no activity, so detached ticks leave
     * the text alone.
     */
    final void updateResendText(int... seconds) {
        final Context ctx = getActivity();
        if (ctx == null) {
            return;
        }
        String text = ctx.getString(R.string.input_phone_resend_verify_code_hint);
        if (seconds.length > 0) {
            int s = seconds[0];
            if (s > 0) {
                text += "(" + s + ")";
            }
        }
        
        resendButton.setText(text);
    }
    
    private void registerSmsReceiver() {
        IntentFilter filter = new IntentFilter(smsReceivedAction);
        getActivity().registerReceiver(smsReceiver, filter);
    }
    
    /**
     * Android throws IllegalArgumentException for a receiver that is not registered; swallowing it
     * lets the SMS path and onDestroyView both call this.
     */
    final void unregisterSmsReceiver() {
        try {
            getActivity().unregisterReceiver(smsReceiver);
        } catch (IllegalArgumentException e) {
            // already unregistered once the verification message arrived
        }
    }
    
    /**
     * Filled from RSA in handleVerifyCodeResponse and passed straight to RSA.encrypt.
     */
    String rsaModulus;
   String rsaExponent;

/**
 * On a "status" of 0 (the log text says registration succeeded and login follows) it logs in with
 * the returned password, encrypted by RSA when a public key exists (mode 1) or hashed with MD5
 * otherwise (mode 2). Any other status shows the server's "msg", or a fallback string when that is
 * empty.
 */
private void handleVerifyCodeResponse(INetRequest request, JsonValue value) {
        
        if (!(value instanceof JsonObject)) {
            return;
        }
        final JsonObject object = (JsonObject) value;
        Methods.logInfo(this, "onGetVerifyCodeReturn", "web service return: " + value.toJsonString());
        if (Methods.noError(request, object)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final long status = object.getNum("status");

                    if (status == 0) {
                        Methods.logInfo(this, "onPostRegisterReturn", " 注册成功, 接下来进行登录");
                        String password = object.getString("password");
                        Variables.account = mPhoneNum;
                        publicKey = RSA.getKey();
                        rsaModulus = RSA.getModulus();
                        rsaExponent = RSA.getExponent();
                        // mode 1: password encrypted with RSA, mode 2: MD5 hash
                        if (null != publicKey) {
                            // If encryption throws, the exception is only printed and
                            // Variables.password and RSA.encryptMode keep whatever values they had
                            // before.
                            try {
                                Variables.password = RSA.encrypt(password,
                                        rsaModulus, rsaExponent);
                                RSA.encryptMode = 1;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Variables.password = Md5.toMD5(password);
                            RSA.encryptMode = 2;
                        }
                        // The plain password is stored, while Variables.password holds only the
                        // encrypted or hashed form.
                        LoginStatusHelper.setPassword(password);
                        if ((Variables.account != null)
                                && (Variables.account.length() > 0)
                                && (Variables.password != null)
                                && (Variables.password.length() > 0)) {
                            // The key is passed to the login call only when the password was
                            // RSA-encrypted; in MD5 mode it is cleared, which also clears it for
                            // every instance since the field is static.
                            if (RSA.encryptMode != 1) {
                                publicKey = null;
                            }
                            // The outcome arrives in loginListener.
                            ServiceProvider.m_RSA_login(Variables.account,
                                    Variables.password, 1, verifyCode,
                                    publicKey, getActivity(), loginListener);
                        }

                    } else {
                        Methods.logInfo(this, "onPostRegisterReturn", " 注册失败, 服务器返回：" + object.toString());
                        String msg = object.getString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            Methods.showToastWithResStr(R.string.send_fb_failed);
                        } else {
                            Methods.showToast(msg, false);
                        }
                    }
                }
            });
        } else {
            if(Methods.isNetworkError(object)){
                Methods.showToastByNetworkError();
            }
        }
    }
    
    /**
     * Same handling as the resend button: only a "result" of 1 restarts the lock, and only network
     * errors are reported.
     */
    private void handleResendResponse(INetRequest request, JsonValue value) {
        if (!(value instanceof JsonObject)) {
            return;
        }
        final JsonObject object = (JsonObject) value;
        Methods.logInfo(this, "onResendVerifyCodeReturn", "web service return: " + object.toJsonString());
        if (Methods.noError(request, object)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final long status = object.getNum("result");
                    if (status == 1) {
                        resetCountdown();
                    }
                }
            });
        } else {
            if(Methods.isNetworkError(object)){
                Methods.showToastByNetworkError();
            }
        }
    }
    
    /**
     * Masks the four characters before the last one. "+8613812345678" has last index 13, so
     * indices 9 to 12 are starred, giving "+86138123****8". Strings of two characters or fewer are
     * returned as is; for "12345" the start clamps to 0, giving "****5".
     */
    private static String maskPhoneNumber(String phone) {
        int length = phone.length() - 1;
        
        if (length <= 1) {
            return phone;
        }
        
        final char[] chars = phone.toCharArray();
        int start = length - 4;
        start = start < 0 ? 0 : start;
        
        for (int i = start; i < length; i++) {
            chars[i] = '*';
        }
        
        return String.valueOf(chars);
    }
    
    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    static String publicKey;
    
    /**
     * Callbacks for the login started in handleVerifyCodeResponse; the raw response is ignored.
     */
    final LoginStatusListener loginListener = new LoginStatusListener() {
        @Override
        public final void onLoginResponse(INetRequest request, JsonValue jsonValue) {
        }

        @Override
        public final void onLoginSuccess() {
          // Records the verified number both in memory and in shared preferences under
          // registerPhoneKey.
          Variables.registerPhone = mPhoneNum;
          SharedPrefHelper.putString(registerPhoneKey, mPhoneNum);
          Methods.logInfo(LbsGroupCreateVerifyPhoneFragment.this, "onLoginSuccess", " Login success after register, uid: "
                + Variables.user_id + ", username: " + Variables.user_name);
        }

      @Override
      public void onLoginFailed(long error_code, String error, String description) {
          Methods.logInfo(this, "onLoginFailed", " Login failed after register, uid: "
                  + Variables.user_id + ", username: " + Variables.user_name);
          // Shows the error text passed to the callback.
          Methods.showToast(error, false);
      }
    };
    
    /**
     * Title shown for this page, which in English reads "verify phone number".
     */
    @Override
    public String onSetTitleString() {
        return "验证手机号";
    }
    
}
