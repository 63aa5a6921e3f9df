/*
 * Drives sign-up by phone number and password, with the verification code either read from an
 * incoming SMS or typed by the user. A submit with the code field hidden requests a code and arms
 * a 10-second RegisterTimeoutTask. An SMS from the expected sender fills verifyCode and posts
 * message 1 to handler, which submits if the timeout has not fired yet; message 2 from the timeout
 * reveals the code field and resend button if nothing was submitted. The shared timedOut and
 * submitted flags arbitrate between these two paths. A successful registration shows a dialog
 * whose OK button logs in and then runs AccountLoginTask.
 */
package com.meltavex.mobile.android.loginfree;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.renren_account_manager.sdk.RenrenAccountManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields without a private modifier are read directly by AccountLoginTask, RegisterTimeoutTask and
 * ResendCountDown in the same package.
 */
public class PhoneRegisterFragment extends BaseSecondFragment {
    private static int retryCount = 0;
    /**
     * Set from hostActivity in onCreateContentView; the account manager, dialogs, receivers and
     * helper classes all reach resources and the window through it.
     */
    BaseActivity activity;
    private Button submitButton;
    TextView codeHint;
    CheckBox agreeCheck;
    private TextView agreeText;
    private ScrollView rootView;
    /**
     * Registered in onCreateContentView for SMS_RECEIVED and unregistered in release; it acts only
     * on messages whose combined sender equals one fixed number.
     */
    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        public void onReceive(Context context,
                Intent intent) {
            if (intent.getAction().equals(
                    "android.provider.Telephony.SMS_RECEIVED")) {
                boolean isVerifySms = false;
                Bundle bundle = intent.getExtras();
                StringBuilder bodyBuilder = new StringBuilder();
                StringBuilder senderBuilder = new StringBuilder();
                SmsMessage[] messages;
                SmsMessage message;
                if (bundle != null) {
                    // The "pdus" extra holds one raw PDU per message part; each becomes an
                    // SmsMessage, and the bodies are concatenated in order so a split message is
                    // read as one text.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    messages = new SmsMessage[pdus.length];
                    for (int i = 0; i < pdus.length; i++) {
                        messages[i] = SmsMessage
                                .createFromPdu((byte[]) pdus[i]);
                    }
                    SmsMessage[] receivedMessages = messages;
                    int j = receivedMessages.length;
                    for (int k = 0; k < j; k++) {
                        message = receivedMessages[k];
                        bodyBuilder.append(message.getDisplayMessageBody());
                        senderBuilder.append(message
                                .getDisplayOriginatingAddress());
                    }
                    String body = bodyBuilder.toString();
                    String sender = senderBuilder.toString();
                    // Drops the first three characters when "+86" occurs in the sender, so
                    // "+8612345" becomes "12345" before the exact comparison below.
                    if (sender.contains("+86")) {
                        sender = sender.substring(3);
                    }
                    // Only an exact match on this sender counts as a verification SMS; any other
                    // message is left alone and its broadcast is not aborted.
                    if (sender.equals("106900000000")) {
                        isVerifySms = true;
                        char[] bodyChars = body.toCharArray();
                        // Keeps every digit of the body in order and drops everything else; a body
                        // "Your code: 4821." yields "4821".
                        verifyCode = "";
                        for (int m = 0; m < bodyChars.length; m++) {
                            if (Character.isDigit(bodyChars[m])) {
                                verifyCode = (verifyCode + String
                                        .valueOf(bodyChars[m]));
                            }
                        }
                        // Auto-submission applies only while the code field is hidden; once the
                        // field is shown, the SMS just sets verifyCode, which the next submit
                        // overwrites from the field.
                        if (codeEdit.getVisibility() != View.VISIBLE) {
                            Message codeMessage = new Message();
                            codeMessage.what = 1;
                            handler.sendMessage(codeMessage);
                        }
                        Methods.showToast(body, false);
                    }
                    // abortBroadcast stops this ordered SMS broadcast from reaching lower-priority
                    // receivers, and it is reached only for the matching sender.
                    if (isVerifySms) {
                        abortBroadcast();
                    }
                }
            }
        }
    };
    EditText phoneEdit;
    EditText passwordEdit;
    EditText codeEdit;
    String phoneNumber;
    /**
     * Trimmed plain text of the password, used for the length rule and sent to phoneRegister,
     * while Variables.password holds its MD5 instead.
     */
    StringBuffer password;
    /**
     * Filled either from an SMS or from codeEdit; isFormComplete requires it to be non-empty
     * before an automatic submit.
     */
    String verifyCode;
    Button resendButton;
    /**
     * Created in onCreateContentView; if the user cancels it, every pending HTTP request is
     * aborted.
     */
    ProgressDialog progressDialog;
    Handler uiHandler = new Handler();
    /**
     * Receives message 1 from smsReceiver and message 2 from RegisterTimeoutTask, which runs on
     * the Timer thread and reaches the fragment only through this handler.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:// 收到短信
                // timedOut blocks submitting a code that arrives after the 10-second window, by
                // which time the code field may already be visible.
                if (timedOut == false && isFormComplete()) {
                    submitRegistration();
                }
                break;
            case 2:// 超时
                // submitted becomes true once submitRegistration has run, so a timeout that fires
                // after an SMS-driven submit leaves the form alone.
                if (submitted == false) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The code field is revealed only while the dialog for this attempt is
                            // still up and the field is still hidden.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                if (PhoneRegisterFragment.this.codeEdit.getVisibility() != View.VISIBLE) {
                                    PhoneRegisterFragment.this.setResendVisible(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
                break;
            }
        }
    };
    
    InputMethodManager inputMethodManager = null;
    /**
     * Starts true and is inverted on each checkbox click; AccountLoginTask forwards it as
     * "isChecked".
     */
    Boolean agreed = true;
    private BaseFlipperHead$Mode headMode;
    private int pendingState;
    private String savedPassword;
    private String savedPhone;
    /**
     * Both flags are reset to false just before each automatic verification-code request from
     * submit.
     */
    Boolean submitted = false;
    Boolean timedOut = false;
    /**
     * One Timer thread is reused for every timeout; only the most recently scheduled
     * RegisterTimeoutTask is left pending.
     */
    Timer timer = new Timer();
    /**
     * This first instance only gives the first submit something to cancel; it is never scheduled
     * itself.
     */
    TimerTask timeoutTask = new RegisterTimeoutTask(this);
    /**
     * Created in onCreateContentView; AccountLoginTask adds the new account to it.
     */
    RenrenAccountManager accountManager;
    private BroadcastReceiver finishReceiver;
    /**
     * AccountLoginTask broadcasts this action after login, and finishReceiver listens for it.
     */
    public static String FINISH_REGISTER = "com.meltavex.mobile.android.FINISH_REGISTER";
    public static final String ACTION_FINISH_PHONE_REGISTER = FINISH_REGISTER;

    /**
     * Logs in with Variables.account and Variables.password, which by now hold the phone number
     * and the password's MD5. A success hands off to AccountLoginTask on the UI thread, a failure
     * hides the progress dialog and toasts the server message, and a cancel does nothing.
     */
    private void autoLogin() {
        Login.LoginStatusListener statusListener = new Login.LoginStatusListener() {
            @Override
            public final void onLoginSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // An AsyncTask has to be started from the UI thread, hence the
                        // runOnUiThread wrapper around execute.
                        new AccountLoginTask(PhoneRegisterFragment.this)
                                .execute(new Void[0]);
                    }
                });
            }

            @Override
            public final void onLoginFailed(long arg2, String arg3) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
                Methods.showToast(arg3, false);
            }

            @Override
            public final void onLoginCancel() {
            }
        };
        ServiceProvider.login(Variables.account, Variables.password, 0, null, this.activity,
                statusListener);
    }

    private void bindViews() {
        agreeCheck = ((CheckBox) rootView.findViewById(R.id.send_checkbox));
        agreeText = ((TextView) rootView.findViewById(R.id.send_record_award));
        agreeCheck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PhoneRegisterFragment.this.agreed = (!PhoneRegisterFragment.this.agreed);
            }
        });
        agreeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (agreeCheck.isChecked()) {
                    agreeCheck.setChecked(false);
                    agreed = false;
                } else {
                    agreeCheck.setChecked(true);
                    agreed = true;
                }
            }
        });
        codeHint = ((TextView) rootView
                .findViewById(R.id.phone_register_code_hint));
        phoneEdit = ((EditText) rootView
                .findViewById(R.id.phone_register_edit_phone));
        passwordEdit = ((EditText) rootView
                .findViewById(R.id.phone_register_edit_password));
        codeEdit = ((EditText) rootView
                .findViewById(R.id.phone_register_edit_code));
        submitButton = ((Button) rootView
                .findViewById(R.id.phone_register_btn_submit));
        resendButton = ((Button) rootView
                .findViewById(R.id.phone_register_btn_resend));
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                phoneNumber = phoneEdit.getText().toString().trim();
                password = new StringBuffer(passwordEdit.getText().toString()
                        .trim());
                inputMethodManager.hideSoftInputFromWindow(phoneEdit
                        .getWindowToken(), 0);
                Variables.account = phoneNumber;
                Variables.password = new String(password.toString());
                if ((Variables.account != null) && (Variables.account.length() != 0)) {
                    if ((Variables.password != null) && (Variables.password.length() != 0)) {
                        if ((!TextUtils.isEmpty(phoneNumber))
                                && (!Methods.isValidAccount(phoneNumber))) {
                            Methods.showToast(Variables.context.getResources().getString(
                                    R.string.Register_failed), false);
                        } else if (Methods.hasIllegalChar(phoneNumber)) {
                            Methods.showToast(activity.getResources().getString(
                                    R.string.Login_phone_char_alert), false);
                        } else if (Methods.hasIllegalChar(password.toString())) {
                            Methods.showToast(activity.getResources().getString(
                                    R.string.Login_password_char_alert), false);
                        } else {
                            Methods.log(this, "tag", "number = " + Variables.account);
                            Variables.password = Md5.toMd5(password.toString());
                            if (((Variables.account != null) && (Variables.account.length() > 0))
                                    && ((Variables.password != null) && (Variables.password
                                            .length() > 0))
                                    && ((Variables.account.length() != 11)
                                            || (password.length() < 6) || (password
                                            .length() > 20))) {
                                Variables.password = null;
                                Variables.account = null;
                                Methods.showToast(activity.getResources().getString(
                                        R.string.Login_passowrd_wrong), false);
                            } else {
                                if (codeEdit.getVisibility() == View.VISIBLE) {
                                    verifyCode = codeEdit.getText().toString()
                                            .trim();
                                    if ((verifyCode == null)
                                            || (verifyCode.length() == 0)) {
                                        Methods
                                                .showToast(
                                                        activity
                                                                .getResources()
                                                                .getString(
                                                                        R.string.phone_verification),
                                                        false);
                                        return;
                                    }
                                }
                                if (progressDialog != null)
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            progressDialog.show();
                                        }
                                    });
                                if (codeEdit.getVisibility() != View.VISIBLE) {
                                    timedOut = false;
                                    submitted = false;
                                    requestVerifyCode();
                                    timeoutTask.cancel();
                                    PhoneRegisterFragment.this.timeoutTask = new RegisterTimeoutTask(
                                            PhoneRegisterFragment.this);
                                    timer.schedule(timeoutTask, 10000L);
                                }
                                if (codeEdit.getVisibility() == View.VISIBLE)
                                    submitRegistration();
                            }
                        }
                    } else {
                        Methods.showToast(activity.getResources().getString(
                                R.string.Login_password_alert), false);
                    }
                } else {
                    Methods.showToast(activity.getResources().getString(
                            R.string.Login_phone_alert), false);
                }
            }
        });
        resendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                PhoneRegisterFragment.this.phoneNumber = PhoneRegisterFragment.this.phoneEdit
                        .getText().toString().trim();
                Variables.account = PhoneRegisterFragment.this.phoneNumber;
                if ((Variables.account == null) || (Variables.account.length() == 0))
                    Methods.showToast(activity.getResources()
                            .getString(R.string.Login_phone_alert), false);
                else {
                    if (Variables.account.length() != 11) {
                        Methods.showToast(activity.getResources().getString(
                                R.string.Register_phone_char_alert), false);
                    } else {
                        requestVerifyCode();
                        new ResendCountDown(PhoneRegisterFragment.this, 30000L,
                                1000L).start();
                    }
                }
            }
        });
    }

    private static int defaultCount() {
        return 0;
    }

    /**
     * Checks only that phoneNumber, password and verifyCode are each non-empty; no length or
     * format rule is applied here, unlike in the submit handler.
     */
    private Boolean isFormComplete() {
        if ((this.phoneNumber == null) || (this.phoneNumber.length() <= 0))
            return Boolean.valueOf(false);
        if ((this.password == null) || (this.password.length() <= 0))
            return Boolean.valueOf(false);
        if ((this.verifyCode == null) || (this.verifyCode.length() <= 0))
            return Boolean.valueOf(false);
        return Boolean.valueOf(true);
    }

    /**
     * Asks the server to send a code to phoneNumber, so the field must be set first, as both
     * callers do immediately before calling.
     */
    private void requestVerifyCode() {
        INetResponse response = new INetResponse() {

            @Override
            public final void onResponse(INetRequest request,
                    JsonValue value) {

                // A response that is not a JSON object is ignored entirely.
                if ((value instanceof JsonObject)) {
                    final JsonObject jsonObject = (JsonObject) value;
                    Methods.log(this, "tag", "phone register = \t"
                            + jsonObject.toJsonString());
                    if (Methods.isResponseOk(request,
                            jsonObject)) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                jsonObject.getNum("result");
                            }
                        });
                    } else {
                        // Error codes -99 and -97 add a network-retry toast; every error response,
                        // these included, then dismisses the progress dialog.
                        long l = jsonObject.getNum("error_code");
                        if ((l == -99L) || (l == -97L))
                            Methods.showToast(activity.getResources().getString(
                                    R.string.Network_error_please_retry), false);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        });

                    }
                }
            }
        };
        ServiceProvider.requestVerifyCode(this.phoneNumber, response, false);
    }

    /**
     * Posts to uiHandler so it can be called from any thread. Showing also replaces the dialog
     * message with Login_loadding, and a dialog that is already visible is left as it is.
     */
    private void setProgressVisible(final boolean visible) {
        if (this.progressDialog != null)
            this.uiHandler.post(new Runnable() {
                public void run() {
                    if (visible) {
                        if (PhoneRegisterFragment.this.progressDialog
                                .isShowing())
                            return;
                        PhoneRegisterFragment.this.progressDialog
                                .setMessage(activity.getResources().getString(
                                        R.string.Login_loadding));
                        PhoneRegisterFragment.this.progressDialog.show();
                        return;
                    }
                    if (PhoneRegisterFragment.this.progressDialog.isShowing())
                        PhoneRegisterFragment.this.progressDialog.dismiss();
                }
            });
    }

    /**
     * Applies one visibility to the code hint, code field and resend button together. It then
     * starts a 30-second ResendCountDown so resend stays disabled right after a code request.
     */
    private void setResendVisible(int visibility) {
        this.codeHint.setVisibility(visibility);
        this.codeEdit.setVisibility(visibility);
        this.resendButton.setVisibility(visibility);
        new ResendCountDown(this, 30000L, 1000L).start();
    }

    /**
     * Sets submitted first so a timeout firing during the request does not reveal the code field,
     * then sends the phone number, code and plain password to phoneRegister.
     */
    private void submitRegistration() {
        this.submitted = true;
        INetResponse response = new INetResponse() {
            @Override
            public final void onResponse(INetRequest request,
                    JsonValue value) {
                Methods.log(this, "tag", "register" + value.toString());
                if ((value instanceof JsonObject)) {
                    final JsonObject jsonObject = (JsonObject) value;
                    if (Methods.isResponseOk(request,
                            jsonObject)) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Long status = jsonObject
                                        .getNum("status");
                                String str = jsonObject
                                        .getString("msg");
                                Long result = jsonObject
                                        .getNum("result");
                                // Status 0 counts as success: the spinner is hidden and only the
                                // dialog's OK button continues into login.
                                if (status.longValue() == 0L) {
                                    PhoneRegisterFragment.this
                                            .setProgressVisible(false);
                                    new AlertDialog.Builder(activity)
                                            .setTitle(
                                                    activity
                                                            .getResources()
                                                            .getString(
                                                                    R.string.Register_successfully))
                                            .setMessage(
                                                    activity
                                                            .getResources()
                                                            .getString(
                                                                    R.string.Register_successfully_alert,
                                                                    phoneNumber,
                                                                    password))
                                            .setPositiveButton(
                                                    activity
                                                            .getResources()
                                                            .getString(R.string.OK),
                                                    new DialogInterface.OnClickListener() {

                                                        public void onClick(
                                                                DialogInterface arg0,
                                                                int arg1) {
                                                            // Shows the spinner again for the login that
                                                            // follows; AccountLoginTask dismisses it after
                                                            // account setup, and onLoginFailed dismisses it on
                                                            // failure.
                                                            PhoneRegisterFragment.this
                                                                    .setProgressVisible(true);
                                                            PhoneRegisterFragment.this
                                                                    .autoLogin();
                                                        }
                                                    }).create().show();
                                } else if ((result.longValue() == 0L)
                                        && (PhoneRegisterFragment.this.progressDialog
                                                .isShowing())) {
                                    PhoneRegisterFragment.this.progressDialog
                                            .dismiss();
                                    Methods.showToast(str, false);
                                }
                            }
                        });
                    } else
                        runOnUiThread(new Runnable() {

                            public void run() {
                                // error_code is narrowed to int for the switch; -99 and -97 add a
                                // network-retry toast before the server's error_msg toast, and
                                // other codes show only error_msg.
                                int i = (int) jsonObject
                                        .getNum("error_code");
                                String str = jsonObject
                                        .getString("error_msg");
                                switch (i) {
                                case -99:
                                case -97:
                                    Methods
                                            .showToast(
                                                    activity
                                                            .getResources()
                                                            .getString(
                                                                    R.string.Network_error_please_retry),
                                                    false);
                                    break;
                                default:
                                    break;
                                }
                                Methods.showToast(str, false);
                            }
                        });

                    // Queued after the status handling for any JSON object response, so the
                    // progress dialog ends up dismissed once such a response arrives.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    });
                }

            }

        };
        ServiceProvider.phoneRegister(this.phoneNumber, this.verifyCode,
                this.password.toString(), response, false);
    }

    private void registerFinishReceiver() {
        this.finishReceiver = new BroadcastReceiver() {
            public void onReceive(Context context,
                    Intent intent) {
                if (intent.getAction() != null) {
                    Methods.log(this, "tag", "注册关闭广播");
                    PhoneRegisterFragment.this.activity.finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH_REGISTER);
        activity.registerReceiver(this.finishReceiver,
                filter);
    }

    /**
     * Builds the form and wires it up. activity must be assigned from hostActivity first, since
     * the account manager, dialog, receivers and listeners all use it.
     */
    @Override
    protected final View onCreateContentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        this.activity = this.hostActivity;
        this.accountManager = new RenrenAccountManager(this.activity, null);
        // Used to hide the soft keyboard on submit.
        this.inputMethodManager = ((InputMethodManager) activity
                .getSystemService("input_method"));
        this.rootView = ((ScrollView) inflater.inflate(
                R.layout.fragment_phone_register, container, false));
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(
                R.string.Login_loadding_comment));
        // Cancelling the dialog aborts every request held by the shared HTTP provider, not only
        // this screen's.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                HttpProviderWrapper.getInstance().cancelAll();
            }
        });
        IntentFilter smsIntentFilter = new IntentFilter(
                "android.provider.Telephony.SMS_RECEIVED");
        // Paired with unregisterReceiver in release.
        activity.registerReceiver(smsReceiver, smsIntentFilter);
        agreeCheck = ((CheckBox) rootView.findViewById(R.id.send_checkbox));
        agreeText = ((TextView) rootView.findViewById(R.id.send_record_award));
        // Each click inverts agreed rather than reading the checkbox state.
        agreeCheck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                agreed = (!agreed);
            }
        });
        // Tapping the label flips the checkbox and sets agreed explicitly to the new checked
        // state.
        agreeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (agreeCheck.isChecked()) {
                    agreeCheck.setChecked(false);
                    agreed = false;
                } else {
                    agreeCheck.setChecked(true);
                    agreed = true;
                }
            }
        });
        codeHint = ((TextView) rootView
                .findViewById(R.id.phone_register_code_hint));
        phoneEdit = ((EditText) rootView
                .findViewById(R.id.phone_register_edit_phone));
        passwordEdit = ((EditText) rootView
                .findViewById(R.id.phone_register_edit_password));
        codeEdit = ((EditText) rootView
                .findViewById(R.id.phone_register_edit_code));
        submitButton = ((Button) rootView
                .findViewById(R.id.phone_register_btn_submit));
        resendButton = ((Button) rootView
                .findViewById(R.id.phone_register_btn_resend));
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both trimmed values are copied into Variables before any validation; of the
                // failures below, only the length rule clears them again.
                phoneNumber = phoneEdit.getText().toString().trim();
                password = new StringBuffer(passwordEdit.getText().toString()
                        .trim());
                inputMethodManager.hideSoftInputFromWindow(phoneEdit
                        .getWindowToken(), 0);
                Variables.account = phoneNumber;
                Variables.password = new String(password.toString());
                // An empty phone number is checked first, then an empty password, and each gets
                // its own alert toast in the outer else branches.
                if ((Variables.account != null) && (Variables.account.length() != 0)) {
                    if ((Variables.password != null) && (Variables.password.length() != 0)) {
                        // The account format is checked first, then illegal characters in the
                        // phone number, then in the password; each failure shows one toast and
                        // stops.
                        if ((!TextUtils.isEmpty(phoneNumber))
                                && (!Methods.isValidAccount(phoneNumber)))
                            Methods.showToast(Variables.context.getResources().getString(
                                    R.string.Register_failed), false);
                        else if (Methods.hasIllegalChar(phoneNumber))
                            Methods.showToast(activity.getResources().getString(
                                    R.string.Login_phone_char_alert), false);

                        else if (Methods.hasIllegalChar(password.toString()))
                            Methods.showToast(activity.getResources().getString(
                                    R.string.Login_password_char_alert), false);

                        else {
                            Methods.log(this, "tag", "number = " + Variables.account);
                            // From here Variables.password holds the MD5 of the password, and that
                            // digest is what login later uses.
                            Variables.password = Md5.toMd5(password.toString());
                            // Length rule on the raw inputs: the number must be exactly 11
                            // characters and the plain password 6 to 20. An 11-character number
                            // with a 5-character password fails, and both Variables fields are
                            // cleared.
                            if (((Variables.account != null)
                                    && (Variables.account.length() > 0))
                                    && ((Variables.password != null) && (Variables.password
                                            .length() > 0))
                                    && ((Variables.account.length() != 11)
                                            || (password.length() < 6) || (password
                                            .length() > 20))) {
                                Variables.password = null;
                                Variables.account = null;
                                Methods.showToast(activity.getResources().getString(
                                        R.string.Login_passowrd_wrong), false);
                            } else {
                                // When the code field is visible the user must type the code; an
                                // empty field returns before the progress dialog appears.
                                if (codeEdit.getVisibility() == View.VISIBLE) {
                                    verifyCode = codeEdit.getText().toString()
                                            .trim();
                                    if ((verifyCode == null)
                                            || (verifyCode.length() == 0)) {
                                        Methods
                                                .showToast(
                                                        activity
                                                                .getResources()
                                                                .getString(
                                                                        R.string.phone_verification),
                                                        false);
                                        return;
                                    }
                                }
                                if (progressDialog != null)
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            progressDialog.show();
                                        }
                                    });
                                // Automatic path: reset both flags, request a code, and replace
                                // the pending timeout with a fresh one firing after 10000 ms. A
                                // TimerTask cannot be scheduled twice, so a new instance is needed
                                // each time.
                                if (codeEdit.getVisibility() != View.VISIBLE) {
                                    timedOut = false;
                                    submitted = false;
                                    requestVerifyCode();
                                    timeoutTask.cancel();
                                    timeoutTask = new RegisterTimeoutTask(
                                            PhoneRegisterFragment.this);
                                    timer.schedule(timeoutTask, 10000L);
                                }
                                // Manual path: with the field visible, the typed code goes
                                // straight to registration and no timeout is armed.
                                if (codeEdit.getVisibility() == View.VISIBLE)
                                    submitRegistration();
                            }
                        }
                    } else {
                        Methods.showToast(activity.getResources().getString(
                                R.string.Login_password_alert), false);
                    }
                } else {
                    Methods.showToast(activity.getResources().getString(
                            R.string.Login_phone_alert), false);
                }
            }
        });
        resendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Resend checks only that the number is non-empty and exactly 11 characters; it
                // does not touch the password or the timeout flags.
                phoneNumber = phoneEdit.getText().toString().trim();
                Variables.account = phoneNumber;
                if ((Variables.account == null) || (Variables.account.length() == 0))
                    Methods.showToast(activity.getResources().getString(
                            R.string.Login_phone_alert), false);
                else {
                    if (Variables.account.length() != 11) {
                        Methods.showToast(activity.getResources().getString(
                                R.string.Register_phone_char_alert), false);
                    } else {
                        // The countdown keeps the resend button disabled for 30 seconds after each
                        // request.
                        requestVerifyCode();
                        new ResendCountDown(PhoneRegisterFragment.this, 30000L,
                                1000L).start();
                    }
                }
            }
        });
        // Any intent with an action finishes the host activity; the filter admits only
        // FINISH_REGISTER, which AccountLoginTask sends after login.
        finishReceiver = new BroadcastReceiver() {
            public void onReceive(Context context,
                    Intent intent) {
                if (intent.getAction() != null) {
                    Methods.log(this, "tag", "注册关闭广播");
                    activity.finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH_REGISTER);
        activity.registerReceiver(this.finishReceiver,
                filter);
        return this.rootView;
    }

    /**
     * Built once and cached in headMode; the right-hand button opens the Login activity with a
     * zoom transition.
     */
    @Override
    public final BaseFlipperHead$Mode getHeadMode() {
        if (this.headMode == null) {
            this.headMode = new BaseFlipperHead$ModeBuilder()
                    .setType(1)
                    .setTitle(
                            this.activity.getResources().getString(
                                    R.string.Register_account))
                    .setRightText(
                            this.activity.getResources().getString(
                                    R.string.Register_proposal))
                    .setRightClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {

                            Intent intent = new Intent(PhoneRegisterFragment.this.activity,Login.class);
                            launchActivity(intent);
                            activity.overridePendingTransition(R.anim.zoom_exit,
                                    R.anim.zoom_enter);

                        }
                    }).setBackVisible(true).build();
        }
        return headMode;
    }

    @Override
    public final void refresh() {
    }

    /**
     * Unregisters the SMS receiver and, when present, the finish receiver that onCreateContentView
     * registered.
     */
    @Override
    public final void release() {
        super.release();
        activity.unregisterReceiver(this.smsReceiver);
        if ((this.activity != null) && (this.finishReceiver != null))
            activity.unregisterReceiver(this.finishReceiver);
    }

}
