/*
 * Runs a phone sign-up screen that also handles phone binding and offers third-party login,
 * choosing its layout, title and submit path from the from_type argument. Requesting an SMS code
 * captures the phone number, and a one-second repeating tick then locks the send button for 60
 * ticks, while the Next button unlocks only when the phone, code and password lengths fit. For
 * registration the code is checked, the account is created, and a login with an RSA- or
 * MD5-prepared password runs whose listener routes onward; for binding the code is checked, a
 * password is set and a login is issued. Third-party login hands off to WXEntryActivity and
 * resumes through two broadcast receivers that run LoginBSetRenrenAccountTask before routing.
 * Network replies arrive through INetResponse callbacks and move to the UI thread with
 * runOnUiThread, and progress stays shown across chained requests until a final step hides it.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.loginB.LoginBSetRenrenAccountTask;
import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.reward.bindphone.RegisterFragmentManager;
import com.meltavex.mobile.android.loginfree.LoginStatusListener;
import com.meltavex.mobile.android.loginfree.WelcomeActivity;
import com.meltavex.mobile.android.loginfree.register.LoginStatusHelper;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.MultiProcessSettingManager;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.ShareCommandUtils;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.CustomWebActivity;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.RSA;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Acts as the click listener and TextWatcher for its own form; setTitle, showProgress,
 * hideProgress and runOnUiThread are not declared here and come from BaseRegisterFragment's chain.
 */
public class InputPhoneFragmentLogB extends BaseRegisterFragment implements View.OnClickListener, TextWatcher {
    /**
     * Static, so the key id from the last RSA read is shared by every instance of this fragment;
     * each submit path reloads it from RSA before use and may set it to null when RSA was not the
     * encryption used.
     */
    private static String rsaKeyId = null;
    /**
     * Read from "is_third"; only onBindPhoneResponse consults it, to open the main screen or the
     * desktop once a bind finishes.
     */
    private boolean isThirdLogin;
    private View rootView;
    private Button nextButton;
    private Button resendButton;
    private EditText verifyCodeInput;
    private EditText phoneInput;
    private EditText passwordInput;
    private ImageView passwordToggle;
    private ViewStub thirdLoginStub;
    private TextView tipText;
    private TextView loginRightNowText;
    private TextView thirdLoginBottomText;
    private TextView thirdLoginTopText;
    private BroadcastReceiver thirdLoginReceiver;
    private BroadcastReceiver shareLoginReceiver;
    /**
     * Filled by checkVerifyCode from the trimmed code box, then sent by the code check, bind
     * check, register and login requests.
     */
    private String verifyCode;
    /**
     * Seconds left on the resend lock; startCountdown loads countdownTotal and tickCountdown
     * lowers it once per tick. Before any code is sent it simply drops below zero, which
     * tickCountdown ignores while the button stays enabled.
     */
    private int countdownSeconds;
    /**
     * True while the send button shows its sent state; updateSendButtonState keeps the button grey
     * while it is set, and resetSendButton clears it.
     */
    private boolean codeSent;
    /**
     * Captured from the phone box whenever a code is requested and again when a code check is
     * sent, and the register, login and success steps then use this copy.
     */
    private String phoneNumber;
    /**
     * Set by validatePassword in plain text before its length and character checks; the submit
     * paths encrypt or hash it from here.
     */
    private String password;

    /**
     * Applies only when there is no arguments bundle; with a bundle, a missing "from_type" falls
     * back to 1 instead.
     */
    private int fromType = 3;
    private int bottomTabType;
    private int topTabType;
    private String successOpenType;
    private boolean showDesktopAfterLogin;
    // 注册后要发布的加章头像，交给 NameCardFragment
    private boolean needPublish;
    private String publishPhotoPath;
    private String stampInfo;
    /**
     * Converted from the boolean "is_visitor" to 0 or 1 and sent with both the register request
     * and the third-party login intent.
     */
    private int fromVisitor = 0;
    private int lastClickedId;
    /**
     * Starts true because initViews applies PasswordTransformationMethod, so the first tap on the
     * eye icon reveals the text.
     */
    private boolean passwordHidden = true;
    /**
     * Bound to the main looper so the delayed tip hide is posted to the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int horizontalPadding = Methods.dpToPx(8);
    private int verticalPadding = Methods.dpToPx(3);
    private String rsaExponent;
    private String rsaModulus;
    /**
     * Digits required in a registration code; the Next-button check also uses it as a base and
     * adds one for from_type 5.
     */
    private final int registerCodeLength = 5;
    /**
     * Digits that submitBindStep requires in a binding code.
     */
    private final int bindCodeLength = 6;
    /**
     * Loaded into countdownSeconds by startCountdown, so the send button stays locked for this
     * many ticks.
     */
    private final int countdownTotal = 60;
    /**
     * Built without a looper argument, so it posts to the looper of the thread that constructs the
     * fragment; it only drives countdownRunnable.
     */
    private final Handler countdownHandler = new Handler();

    /**
     * Reposts itself one second after each run, from the first post in startCountdownTask until
     * onDestroy removes it, so ticks keep firing even when no countdown is active; tickCountdown
     * makes those idle ticks do nothing.
     */
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            InputPhoneFragmentLogB.this.tickCountdown();
            InputPhoneFragmentLogB.this.countdownHandler.postDelayed(this, 1000L);
        }
    };
    /**
     * Passed only to the login in loginWithPassword, so it reacts to the login that follows
     * registration; the login after binding is given a null listener.
     */
    private final LoginStatusListener loginStatusListener = new LoginStatusListener() {
        @Override
        public void onLoginFailed(long errorCode, final String errorMsg, String ticket) {
            // Hides the progress that has stayed visible through the chained code check, register
            // and login requests.
            Methods.showToast(errorMsg, false);
            InputPhoneFragmentLogB.this.hideProgress();
        }

        @Override
        public void onLoginSuccess() {
            // A successful login after registration is where the success bookkeeping and routing
            // begin.
            InputPhoneFragmentLogB.this.onRegisterSuccess();
        }

        @Override
        public void onValidateResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        }
    };

    /**
     * Must run after initViews, since every field it touches is looked up there. The fragment
     * itself watches the code and password boxes, while the phone box gets its own watcher that
     * also refreshes the send button.
     */
    private void bindListeners() {
        this.resendButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.verifyCodeInput.addTextChangedListener(this);
        this.passwordInput.addTextChangedListener(this);
        this.phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Undoes the warning colour that showTipAnimation sets, so the highlight clears as
                // soon as the user edits the number.
                InputPhoneFragmentLogB.this.phoneInput.setTextColor(InputPhoneFragmentLogB.this.getResources().getColor(R.color.light_gray));
                InputPhoneFragmentLogB.this.updateSendButtonState();
                InputPhoneFragmentLogB.this.updateNextButtonState();
            }
        });
        this.passwordToggle.setOnClickListener(view -> togglePasswordVisibility(view));
    }

    /**
     * Switches between masked and plain display with the matching eye icon, flipping
     * passwordHidden so the next tap reverses it.
     */
    private void togglePasswordVisibility(View view) {
        if (this.passwordHidden) {
            this.passwordToggle.setImageResource(R.drawable.input_password_visiable);
            this.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.passwordHidden = false;
        } else {
            this.passwordHidden = true;
            this.passwordToggle.setImageResource(R.drawable.intput_passwod_unvisiable);
            this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation method can move the cursor, so it is put back at the end of
        // the text.
        this.passwordInput.setSelection(this.passwordInput.getText().length());
    }

    /**
     * Tints the phone text with a warning colour and brings the tip down from 30dp above while
     * fading it in, then schedules the hide two seconds later on mHandler.
     */
    private void showTipAnimation() {
        phoneInput.setTextColor(getResources().getColor(R.color.flash_chat_record_seek_bar));
        tipText.setVisibility(View.VISIBLE);

        PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", Methods.dpToPx(-30), 0);
        PropertyValuesHolder fadeIn = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(tipText, transY, fadeIn);
        anim.start();
        anim.setDuration(350);
        mHandler.postDelayed(() -> {
            hideTipDelayed();
        }, 2000);
    }

    private void hideTipDelayed() {
        // Routes the hide through runOnUiThread so the animator is started on the UI thread.
        runOnUiThread(() -> hideTipAnimation());

    }

    /**
     * Reverses showTipAnimation by sliding the tip back up 30dp while fading it out; it is set to
     * GONE only in onAnimationEnd, so the tip stays in the layout while it moves.
     */
    private void hideTipAnimation() {
        PropertyValuesHolder transY = PropertyValuesHolder.ofFloat("translationY", 0, Methods.dpToPx(-30));
        PropertyValuesHolder fadeOut = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        final ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(tipText, transY, fadeOut);
        anim.start();
        anim.setDuration(350);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                InputPhoneFragmentLogB.this.tipText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Reads the launch arguments before any view work, because setupByFromType and initViews
     * branch on fromType. Each static launcher sets only some keys, so the rest fall back to the
     * defaults given here; for example showDesktopAfterLogin is true unless a caller passes false.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.input_phone_fragment_for_register_planb, null);
        if (args != null) {
            fromType = args.getInt("from_type", 1);
            fromVisitor = args.getBoolean("is_visitor", false) ? 1 : 0;
            isThirdLogin = args.getBoolean("is_third", false);
            bottomTabType = args.getInt("bottom_tab_type", 0);
            topTabType = args.getInt("top_tab_type", 0);
            successOpenType = args.getString("success_open_type");
            showDesktopAfterLogin = args.getBoolean("showDesktopAfterLogin", true);
            needPublish = args.getBoolean("is_need_publish", false);
            publishPhotoPath = args.getString("need_publish_photo_path");
            stampInfo = args.getString("stamp_info");
        }

        // Picks the binding title for from_type 5 and the registration title otherwise;
        // setupByFromType overrides it for types 2 and 4.
        setTitle(fromType == 5 ? "绑定手机号" : "注册");
        // Order matters: views are found and the tick started first, then listeners bind to those
        // views, and receivers register last.
        setupByFromType();
        bindListeners();
        registerReceivers();
        return rootView;
    }

    /**
     * Finds the views and starts the idle countdown ticks, then adapts the screen to from_type.
     * Types 1, 2 and 4 inflate a third-party login stub at the bottom or the top; 3 and 5 only
     * hide the bottom hint, and any other value keeps the base layout.
     */
    private void setupByFromType() {
        initViews();
        startCountdownTask();
        switch (fromType) {
            case 1:
                // The stub must be assigned before initThirdLoginViews, which inflates it and only
                // then can find the top text view.
                thirdLoginStub = rootView.findViewById(R.id.third_account_login_enter_bottom);
                initThirdLoginViews();
                rootView.findViewById(R.id.third_account_login_tv_center_layout).setVisibility(View.VISIBLE);
                // Type 1 shows the centred third-party area instead, so both hint texts are hidden
                // right after initThirdLoginViews made the bottom one visible.
                thirdLoginTopText.setVisibility(View.GONE);
                thirdLoginBottomText.setVisibility(View.GONE);
                TextView agreementText = rootView.findViewById(R.id.tv_register_agreement);
                agreementText.setVisibility(View.VISIBLE);
                // The underline markup makes the agreement read as a link; both agreement texts
                // send their taps to onClick.
                agreementText.setText(Html.fromHtml("登录/注册即代表阅读并同意<u>《示例直播用户协议》</u>"));
                agreementText.setOnClickListener(this);
                TextView privacyText = rootView.findViewById(R.id.tv_register_agreement1);
                privacyText.setVisibility(View.VISIBLE);
                privacyText.setText(Html.fromHtml("<u>《用户隐私协议》</u>"));
                privacyText.setOnClickListener(this);
                break;
            case 2:
            case 4:
                OpLog.create("Zh").setAction("Ba").submit();
                // Types 2 and 4 place the third-party stub at the top and show the shortcut to the
                // login screen.
                thirdLoginStub = rootView.findViewById(R.id.third_account_login_enter_top);
                initThirdLoginViews();
                loginRightNowText.setVisibility(View.VISIBLE);
                thirdLoginBottomText.setText("或者您可以使用手机号注册");
                thirdLoginTopText.setText("推荐使用第三方登录");
                setTitle("极速注册");
                break;
            case 3:
                thirdLoginBottomText.setVisibility(View.GONE);
                nextButton.setText("下一步");
                break;
            case 5:
                thirdLoginBottomText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Calls RSA.initKey first so a key may be ready when a password is submitted. It resets the
     * send button to its enabled, not-sent state, which tickCountdown relies on to tell that no
     * countdown is running.
     */
    private void initViews() {
        RSA.initKey();
        nextButton = rootView.findViewById(R.id.register_input_verfiycode_btn_next);
        resendButton = rootView.findViewById(R.id.register_input_verfiycode_btn_resend);
        verifyCodeInput = rootView.findViewById(R.id.register_input_verfiycode_code);
        thirdLoginBottomText = rootView.findViewById(R.id.third_account_login_text_bottom);
        phoneInput = rootView.findViewById(R.id.register_input_phone_number);
        tipText = rootView.findViewById(R.id.register_tip_text);
        passwordInput = rootView.findViewById(R.id.register_input_password);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordToggle = rootView.findViewById(R.id.password_inputtype_change);
        loginRightNowText = (TextView) rootView.findViewById(R.id.login_right_now);
        loginRightNowText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginRightNowText.setOnClickListener(this);
        resendButton.setEnabled(true);
        resendButton.setText("发送验证码");
        codeSent = false;
        // Same visibility that setupByFromType sets for these types.
        if (fromType == 2 || fromType == 4) {
            loginRightNowText.setVisibility(View.VISIBLE);
        }
        // Tapping the empty form area hides the keyboard through onClick.
        rootView.findViewById(R.id.edit_layout).setOnClickListener(this);
    }

    /**
     * Colours the send button blue only when no code is pending and the phone box holds at least
     * 11 characters, grey otherwise; it changes only the look, not whether the button is enabled.
     * For example ten digits leave it grey and the eleventh turns it blue.
     */
    private void updateSendButtonState() {
        if (!codeSent && !TextUtils.isEmpty(phoneInput.getText()) && phoneInput.getText().length() >= 11) {
            resendButton.setBackgroundResource(R.drawable.common_btn_blue_circle);
            resendButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            resendButton.setBackgroundResource(R.drawable.common_btn_grey_circle);
            resendButton.setTextColor(getResources().getColor(R.color.setting_about_version_color));
        }
        // Padding is set again after the background change, with zero vertical padding, unlike
        // resetSendButton.
        resendButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    /**
     * Inflates whichever stub setupByFromType assigned, then looks up the buttons inside it. Two
     * of the three buttons are hidden when their package is not installed; the third always stays
     * visible.
     */
    private void initThirdLoginViews() {
        thirdLoginStub.inflate();
        thirdLoginTopText = rootView.findViewById(R.id.third_account_login_text_top);
        ImageView qqButton = rootView.findViewById(R.id.third_login_layout_qq_button);
        ImageView weixinButton = rootView.findViewById(R.id.third_login_layout_weixin_button);
        ImageView weiboButton = (ImageView) rootView.findViewById(R.id.third_login_layout_weibo_button);
        if (!Methods.isAppInstalled("com.tencent.mobileqq")) {
            qqButton.setVisibility(View.GONE);
        }
        if (!Methods.isAppInstalled("com.tencent.mm")) {
            weixinButton.setVisibility(View.GONE);
        }
        // Makes the bottom hint visible again, overriding the state initViews left for the types
        // that show third-party login.
        thirdLoginBottomText.setVisibility(View.VISIBLE);
        qqButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
    }

    /**
     * Sets up two receivers that finish a third-party login begun by startThirdPartyLogin, one for
     * the publisher action and one for the share-login action. Both run LoginBSetRenrenAccountTask
     * and then route as a third-party user, and they stay registered until onDestroy.
     */
    private void registerReceivers() {
        IntentFilter thirdFilter = new IntentFilter();
        thirdFilter.addAction("register_from_third_publisher");
        thirdLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.debug("Robin", "thirdLoginSuccessReceiver");
                new LoginBSetRenrenAccountTask(getActivity(), new LoginBSetRenrenAccountTask.ILoginBSetRenrenAccountTask() {
                    @Override
                    public void onFinish() {
                        InputPhoneFragmentLogB.this.routeAfterRegister(true);
                    }
                }).start(new Void[0]);
            }
        };
        registerAppReceiver(thirdLoginReceiver, thirdFilter);
        IntentFilter shareFilter = new IntentFilter();
        shareFilter.addAction("com.meltavex.mobile.android.wxapi.SHAREUGC_LOGIN_SUCCESS_ACTION");
        shareLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The share receiver ignores intents that carry no action.
                if (intent.getAction() == null) {
                    return;
                }
                new LoginBSetRenrenAccountTask(getActivity(), new LoginBSetRenrenAccountTask.ILoginBSetRenrenAccountTask() {
                    @Override
                    public void onFinish() {
                        InputPhoneFragmentLogB.this.routeAfterRegister(true);
                    }
                }).start(new Void[0]);
            }
        };
        registerAppReceiver(shareLoginReceiver, shareFilter);
    }

    /**
     * On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
     * from other apps are not delivered to it; earlier releases use the plain two-argument call.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    /**
     * The first tick fires after one second, and countdownRunnable keeps reposting itself after
     * that.
     */
    private void startCountdownTask() {
        countdownHandler.postDelayed(countdownRunnable, 1000L);
    }

    /**
     * Hides the keyboard, then for from_type 5 leaving goes through confirmExit, while every other
     * type closes the host activity directly.
     */
    private void onBackPressedLeft(View view) {
        hideKeyboard();
        if (fromType == 5) {
            confirmExit();
        } else {
            getActivity().finish();
        }
    }



    /**
     * Greys and disables Next first, then returns at the first failed check, so the button is
     * enabled only when all hold: an 11-character phone, a trimmed code of the required length,
     * and a trimmed password of at least 8 characters. For example, with from_type 5 a code of
     * "12345" keeps it disabled because six characters are needed.
     */
    private void updateNextButtonState() {
        nextButton.setBackgroundResource(R.drawable.common_btn_grey_circle);
        nextButton.setEnabled(false);

        if (TextUtils.isEmpty(phoneInput.getText())) return;
        if (phoneInput.getText().length() != 11) return;

        if (TextUtils.isEmpty(verifyCodeInput.getText())) return;
        // from_type 5 needs registerCodeLength + 1, which is six and matches bindCodeLength; every
        // other type needs five.
        int requiredLength = (fromType == 5) ? registerCodeLength + 1 : registerCodeLength;
        if (verifyCodeInput.getText().toString().trim().length() != requiredLength) return;

        if (TextUtils.isEmpty(passwordInput.getText())) return;
        if (passwordInput.getText().toString().trim().length() < 8) return;

        nextButton.setBackgroundResource(R.drawable.common_btn_blue_circle);
        nextButton.setEnabled(true);
    }

    /**
     * Puts onBackPressedLeft on the title bar's back view.
     */
    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        super.getLeftView(context, viewGroup).setOnClickListener(view -> onBackPressedLeft(view));
        return super.getLeftView(context, viewGroup);
    }

    /**
     * Dispatches every click this fragment registered, by view id. Next takes the bind path for
     * from_type 5 or 6 and the register path otherwise; the send button checks the phone first,
     * then asks for a binding code for type 5 or a registration code for any other type.
     */
    @Override
    public void onClick(View view) {
        lastClickedId = view.getId();
        switch (lastClickedId) {
            case R.id.edit_layout:
                hideKeyboard();
                break;
            case R.id.login_right_now:
                LoginFromQuickRegisterFragment.show(getActivity(), fromType, bottomTabType, topTabType, successOpenType);
                break;
            case R.id.register_input_verfiycode_btn_next:
                hideKeyboard();
                OpLog.create("Zr").setAction("Cb").submit();
                if (fromType == 5 || fromType == 6) {
                    submitBindStep();
                    OpLog.create("Zh").setAction("Ta").submit();
                } else {
                    submitVerifyStep();
                }
                break;
            case R.id.register_input_verfiycode_btn_resend:
                OpLog.create("Zr").setAction("Ca").submit();
                if (checkPhoneValid()) {
                    if (fromType == 5) {
                        resendCodeForBind();
                        // The break skips the registration request and its log event for the
                        // binding type.
                        break;
                    }
                    sendRegisterVerifyCode();
                    OpLog.create("Zh").setAction("Ea").submit();
                }
                break;
            case R.id.third_login_layout_qq_button:
                // Types 2 and 8 log an extra event before the common one; the int passed to
                // startThirdPartyLogin selects the login type carried in the intent.
                if (fromType == 2) {
                    OpLog.create("Zh").setAction("Bc").submit();
                } else if (fromType == 8) {
                    OpLog.create("Xj").setAction("Dc").submit();
                }
                OpLog.create("Zs").setAction("qq").setSource("Ca").submit();
                startThirdPartyLogin(1);
                break;
            case R.id.third_login_layout_weixin_button:
                if (fromType == 2) {
                    OpLog.create("Zh").setAction("Bb").submit();
                } else if (fromType == 8) {
                    OpLog.create("Xj").setAction("Db").submit();
                }
                OpLog.create("Zs").setAction("wx").setSource("Ca").submit();
                startThirdPartyLogin(2);
                break;
            case R.id.third_login_layout_weibo_button:
                if (fromType == 2) {
                    OpLog.create("Zh").setAction("Bd").submit();

                } else if (fromType == 8) {
                    OpLog.create("Xj").setAction("Dd").submit();
                }
                OpLog.create("Zs").setAction("wb").setSource("Ca").submit();
                startThirdPartyLogin(3);
                break;
            case R.id.tv_register_agreement:
                // The agreement pages open in CustomWebActivity only while the fragment is
                // attached to an activity.
                if (getActivity() != null) {
                    CustomWebActivity.start(getActivity(), "http://events.example/common/views/app/userProtocol.html");
                }
                break;
            case R.id.tv_register_agreement1:
                if (getActivity() != null) {
                    CustomWebActivity.start(getActivity(), "http://events.example/common/staticfile/userPrivacyProtocol.html");
                    return;
                }
                break;
        }
    }
    /**
     * The null checks cover receivers that were never created and a fragment already detached,
     * where there is no activity to unregister from.
     */
    private void unregisterReceivers() {
        if (thirdLoginReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(thirdLoginReceiver);
        }
        if (shareLoginReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(shareLoginReceiver);
        }
    }

    @Override

    public void onDestroy() {
        // Stops the repeating tick before teardown so no tick touches the views afterwards; the
        // receivers are released next.
        countdownHandler.removeCallbacks(countdownRunnable);
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the binding screen Back shows confirmExit, and the key event is still passed on to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && fromType == 5) {
            confirmExit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the progress shown by startThirdPartyLogin when the user comes back to this
        // screen.
        dismissProgressBar();
    }

    /**
     * Shows progress, broadcasts WelcomeActivity.CLOSE_ACTION and clears the stored account and
     * password so the third-party flow starts from empty credentials. The intent carries the login
     * type chosen in onClick, the visitor flag and whether from_type is 4; the outcome comes back
     * later through the receivers.
     */
    private void startThirdPartyLogin(int i) {
        showProgressBar();
        getActivity().sendBroadcast(new Intent(WelcomeActivity.CLOSE_ACTION));
        Variables.account = "";
        Variables.password = "";
        Intent intent = new Intent(VarComponent.getContext(), WXEntryActivity.class);
        intent.putExtra("is_third_login", true);
        intent.putExtra("login_type", i);
        intent.putExtra("is_from_visitor", fromVisitor);
        intent.putExtra("is_from_publisher", fromType == 4);
        VarComponent.getContext().startActivity(intent);
    }

    /**
     * Requests the kv settings list and then finishes the host activity at once; the reply is
     * handled in onThirdLoginCheckResponse.
     */
    private void finishRegisterFlow() {
        requestLoginSettings(false);
        getActivity().finish();
    }

    /**
     * Uses the phone box's window token, which stands for the whole window, so the keyboard hides
     * whichever box has focus.
     */
    private void hideKeyboard() {
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
    }

    /**
     * Sends the registration code check through ServiceProvider.checkRegisterVerifyCode;
     * verifyCode must already have been set by checkVerifyCode, and an empty phone box returns
     * before any progress is shown.
     */
    private void sendBindVerifyCode() {
        INetResponse iNetResponse = new INetResponse() { @Override public void response(INetRequest iNetRequest, JsonValue obj, Throwable iRenrenIOException) { handleVerifyCodeResult(iNetRequest, obj); } };
        if (TextUtils.isEmpty(this.phoneInput.getText())) {
            return;
        }
        this.phoneNumber = this.phoneInput.getText().toString().trim();
        showProgress();
        ServiceProvider.checkRegisterVerifyCode(this.phoneNumber, this.verifyCode, iNetResponse);
    }

    /**
     * Requests a binding SMS code for the trimmed phone number after saving it in phoneNumber; the
     * reply goes through the shared SMS handler.
     */
    private void resendCodeForBind() {
        INetResponse verificationCallback = new INetResponse() { @Override public void response(INetRequest request, JsonValue obj, Throwable error) { onSendSmsResponse(request, obj, error); } };
        if (this.phoneInput.getText() != null) {
            String phone = this.phoneInput.getText().toString().trim();
            this.phoneNumber = phone;
            ServiceProvider.sendBindVerifyCode(verificationCallback, phone, "", null);
            showProgress();
        }
    }

    /**
     * First link of the registration chain. On success it leaves the progress visible and
     * continues on the UI thread in onVerifyCodeSentResult; a reply that is not an object, or any
     * error, hides the progress, and only network errors also show a toast.
     */
    private void handleVerifyCodeResult(INetRequest req, JsonValue obj) {
        if (!(obj instanceof JsonObject)) {
            hideProgress();
            return;
        }
        JsonObject resultObj = (JsonObject) obj;
        if (Methods.noError(req, resultObj)) {
            final JsonObject result = resultObj;
            this.runOnUiThread(() -> onVerifyCodeSentResult(result));
        } else if (Methods.isNetworkError(resultObj)) {
            Methods.showToastByNetworkError();
            hideProgress();
        } else {
            hideProgress();
        }
    }

    /**
     * Requests a registration SMS code for the trimmed phone number; the reply reaches
     * handleSendSmsResult, which starts the countdown on success.
     */
    private void sendRegisterVerifyCode() {
        INetResponse iNetResponse1 = new INetResponse() { @Override public void response(INetRequest iNetRequest1, JsonValue jsonValue, Throwable iRenrenIOException) {
            onResendSmsResponse(iNetRequest1, jsonValue, iRenrenIOException);
        } };
        if (phoneInput.getText() != null) {
            String trim = phoneInput.getText().toString().trim();
            this.phoneNumber = trim;
            ServiceProvider.sendRegisterVerifyCode(trim, iNetResponse1, false);
            showProgress();
        }
    }

    /**
     * Stores phoneNumber as last captured by a send or check call before validating, then requires
     * a six-digit code and a valid password before the bind check is sent.
     */
    private void submitBindStep() {
        SettingManager.getInstance().setRegisterPhone(this.phoneNumber);
        if (!checkVerifyCode(this.bindCodeLength)) {
            return;
        }
        if (!validatePassword()) {
            return;
        }
        requestBindVerify();
    }

    /**
     * Uses the same validation with a five-digit code; because of the short-circuit,
     * validatePassword runs, and may show its toast, only when the code passes. The from_type 2
     * event is logged whatever the outcome.
     */
    private void submitVerifyStep() {
        SettingManager.getInstance().setRegisterPhone(phoneNumber);
        if (checkVerifyCode(registerCodeLength) && validatePassword()) {
            sendBindVerifyCode();
        }
        if (fromType == 2) {
            OpLog.create("Zh").setAction("Be").submit();
        }
    }

    /**
     * Issues the login that ends binding, with type 0, no verify code and no listener, so nothing
     * here reacts to its result.
     */
    private void submitLoginWithPhone() {
        // Key state is reloaded on each call because the RSA fields can be reset, as
        // onRegisterResult does.
        rsaKeyId = RSA.getKeyId();
        this.rsaModulus = RSA.getModulus();
        String exponent = RSA.getExponent();
        this.rsaExponent = exponent;
        // Encrypt with RSA when a key is available, otherwise fall back to MD5
        if (rsaKeyId != null) {
            // With a key id the password is RSA-encrypted and encryptType set to 1; without one it
            // is MD5-hashed and encryptType set to 2. If encryption throws, encryptType keeps its
            // earlier value, and the check below sends the key id only when that value is 1.
            try {
                Variables.password = RSA.encrypt(this.password, this.rsaModulus, exponent);
                RSA.encryptType = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Variables.password = Md5.toMD5(this.password);
            RSA.encryptType = 2;
        }
        if (RSA.encryptType != 1) {
            rsaKeyId = null;
        }
        ServiceProvider.login(this.phoneNumber, Variables.password, 0, null, rsaKeyId, getActivity(), null);
    }

    /**
     * Copies the trimmed code into verifyCode even when it fails, and accepts it only if its
     * length equals the argument and it is numeric. With 5, "12345" passes, while "1234" and
     * "12a45" fail and show the same toast.
     */
    private boolean checkVerifyCode(int i) {
        String trim = this.verifyCodeInput.getText().toString().trim();
        this.verifyCode = trim;
        if (trim != null && trim.length() == i && Methods.isNumeric(this.verifyCode)) {
            return true;
        }
        Methods.showToastWithResStr(getActivity(), R.string.v5_7_register_input_verfiycode_errmsg_5digit);
        return false;
    }

    /**
     * Re-reads the phone box into phoneNumber and sends it with verifyCode to checkBindVerifyCode;
     * an empty box returns without showing progress.
     */
    private void requestBindVerify() {
        INetResponse verifyCheckCallback = new INetResponse() { @Override public void response(INetRequest request, JsonValue obj, Throwable error) { handleRegisterResponse(request, obj); } };

        if (TextUtils.isEmpty(phoneInput.getText())) return;

        phoneNumber = phoneInput.getText().toString().trim();
        showProgress();
        ServiceProvider.checkBindVerifyCode(verifyCheckCallback, phoneNumber, verifyCode, null);
    }

    /**
     * Hides progress before looking at the reply, unlike handleVerifyCodeResult, so
     * onBindRequestResult and any set-password call that follows run without the indicator; errors
     * other than network errors are not reported.
     */
    private void handleRegisterResponse(INetRequest req, JsonValue obj) {
        hideProgress();
        if (!(obj instanceof JsonObject)) return;
        JsonObject response = (JsonObject) obj;
        if (Methods.noError(req, response)) {
            runOnUiThread(() -> onBindRequestResult(response));
        } else if (Methods.isNetworkError(response)) {
            Methods.showToastByNetworkError();
        }
    }

    /**
     * The checks run in order and stop at the first failure: empty, shorter than 8 characters,
     * containing a space, containing Chinese characters. The text is stored in password once it is
     * non-empty, before the later checks. For example "abcd 1234" has nine characters, passes the
     * length rule and fails the space rule.
     */
    private boolean validatePassword() {
        String input = passwordInput.getText().toString();
        if (TextUtils.isEmpty(input)) {
            Methods.showToast("请正确填写密码", false);
            return false;
        }

        password = input;

        if(input.length() < 8 || input.length() < 8) {
            Methods.showToast("密码至少需要8位", false);
            return false;
        }

        if (input.contains(" ")) {
            Methods.showToast("密码不能包含空格", false);
            return false;
        }

        if (Methods.containsChinese(input)) {
            Methods.showToast(getResources().getString(R.string.v5_0_1_guide_register_pwd_have_china), false);
            return false;
        }

        return true;
    }

    /**
     * Accepts exactly 11 numeric characters whose first is '1'; a "1" followed by ten digits
     * passes, while a leading '0' or any letter fails with the toast. Spaces around the number are
     * trimmed away before the checks.
     */
    private boolean checkPhoneValid() {
        String phone = phoneInput.getText().toString().trim();
        if (phone == null || phone.length() != 11 || phone.charAt(0) != '1' || !Methods.isNumeric(phone)) {
            Methods.showToast("手机号应该为以\"1\"开头的11位数字", true);
            return false;
        }
        return true;
    }
    /**
     * Posted to the UI thread because tickCountdown can call it from the countdown handler. It
     * re-enables the button with the resend label, turns it blue and clears codeSent so
     * updateSendButtonState can colour it again.
     */
    private void resetSendButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                codeSent = false;
                resendButton.setBackgroundResource(R.drawable.common_btn_blue_circle);
                resendButton.setTextColor(getResources().getColor(R.color.white));
                resendButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                resendButton.setText("重新获取验证码");
                resendButton.setEnabled(true);
            }
        });
    }

    /**
     * The varargs let startCountdown call it with no seconds for a plain sent label, while
     * tickCountdown passes the remaining seconds to append them; 59, for example, gives the sent
     * text, then 59, then the seconds unit. It does nothing once the fragment has no activity,
     * since it reads resources.
     */
    private void showCountdownText(int... secs) {
        if (getActivity() == null) {
            return;
        }
        codeSent = true;
        resendButton.setBackgroundResource(R.drawable.common_btn_grey_circle);
        resendButton.setTextColor(getResources().getColor(R.color.setting_about_version_color));
        resendButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        String buttonText = "已发送";
        if (secs.length > 0 && secs[0] > 0) {
            buttonText = buttonText + secs[0] + "秒";
        }
        resendButton.setText(buttonText);
    }

    /**
     * Runs on every tick. After startCountdown loads 60, the first tick shows 59 and the label
     * counts down; the tick that reaches 0 finds the button disabled and resets it. Ticks before
     * any send, or after a reset, see an enabled button and do nothing.
     */
    private void tickCountdown() {
        countdownSeconds--;
        if (countdownSeconds > 0) {
            showCountdownText(countdownSeconds);
        } else if (!resendButton.isEnabled()) {
            resetSendButton();
        }
    }

    /**
     * Replies to binding and registration code requests share one handler; the throwable is not
     * read.
     */
    private void onSendSmsResponse(INetRequest req, JsonValue obj, Throwable error) {
        handleSendSmsResult(req, obj);
    }

    private void onResendSmsResponse(INetRequest req, JsonValue obj, Throwable error) {
        handleSendSmsResult(req, obj);
    }

    /**
     * Hides progress first; a successful reply moves to onSendCodeResultUi on the UI thread, and a
     * network error shows a toast. Separately, any error_code other than 0, -97 or -99 that comes
     * with a non-empty error_msg plays the tip animation over the phone box.
     */
    private void handleSendSmsResult(INetRequest req, JsonValue obj) {
        hideProgress();
        if (!(obj instanceof JsonObject)) {
            return;
        }
        JsonObject response = (JsonObject) obj;
        if (Methods.noError(req, response, false)) {
            runOnUiThread(() -> onSendCodeResultUi(response));
        } else if (Methods.isNetworkError(response)) {
            Methods.showToastByNetworkError();
        }

        // This check runs for every object reply, after the branches above and whatever they
        // decided.
        int errorCode = (int) response.getNum("error_code");
        String msg = response.getString("error_msg");
        if (errorCode == 0 || errorCode == -97 || errorCode == -99) {
        } else if (!TextUtils.isEmpty(msg)) {
            showTipOnUiThread();
        }
    }

    private void showTipOnUiThread() {
        runOnUiThread(() -> showTipAnimation());
    }

    /**
     * A result of 1 moves on to requestBindPhone; otherwise the server message is shown, or a
     * generic string when the message is empty.
     */
    private void onBindRequestResult(final JsonObject jsonObject) {
        if (jsonObject.getNum("result") == 1) {
            requestBindPhone();
            return;
        }
        final String msg = jsonObject.getString("msg");
        if (TextUtils.isEmpty(msg)) {
            Methods.showToastWithResStr(getActivity(), R.string.Methods_java_58);
            return;
        }
        Methods.showToast(msg, false);
    }

    /**
     * Sends the plain password captured by validatePassword to ServiceProvider.setPassword,
     * passing 0 as the last argument.
     */
    private void requestBindPhone() {
        INetResponse bindCallback = new INetResponse() { @Override public void response(INetRequest iNetRequest, JsonValue obj, Throwable iRenrenIOException) { onBindPhoneResponse(iNetRequest, obj, iRenrenIOException); } };
        ServiceProvider.setPassword(bindCallback, this.password, 0);
    }

    /**
     * A reply that is not an object closes every register screen through RegisterFragmentManager.
     * A successful reply with result 1 logs in with the phone number and, for a third-party user,
     * opens the main screen when LoginUtils.getLoginType() is 2 or the desktop otherwise; an error
     * shows error_msg as a toast.
     */
    private void onBindPhoneResponse(INetRequest req, JsonValue obj, Throwable error) {
        if (!(obj instanceof JsonObject)) {
            hideProgress();
            RegisterFragmentManager.INSTANCE.closeAll(true);
            return;
        }
        JsonObject response = (JsonObject) obj;
        String errorMsg = response.getString("error_msg");
        if (Methods.noError(req, response, false)) {
            long result = (int) response.getNum("result");
            if (result == 1) {
                submitLoginWithPhone();
                if (isThirdLogin) {
                    if (LoginUtils.getLoginType() == 2) {
                        openMainActivity(false, null, null, bottomTabType, topTabType, successOpenType);
                    } else {
                        openDesktop();
                    }
                }
            }
        } else {
            Methods.showToast(errorMsg, true);
        }
        hideProgress();
    }

    /**
     * Shows the sent label, disables the button and loads 60 seconds; the disabled state is what
     * tells tickCountdown that a countdown is running.
     */
    private void startCountdown() {
        showCountdownText();
        resendButton.setEnabled(false);
        countdownSeconds = countdownTotal;
    }

    /**
     * A result of 1 starts the countdown; anything else shows the generic error string.
     */
    private void onSendCodeResultUi(final JsonObject map) {
        if (map.getNum("result") == 1) {
            startCountdown();
        } else {
            Methods.showToastWithResStr(getActivity(), R.string.Methods_java_58);
        }
    }

    /**
     * Only logs: when the first clipboard item is a share command, it decodes it and records the
     * sharer's user id and source with isLogin 0. An empty clipboard or other text changes
     * nothing.
     */
    private void readClipboardShareCode() {
        String clipboardText;
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemAt(0) != null && clipboard.getPrimaryClip().getItemAt(0).getText() != null) {
            clipboardText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            if (!ShareCommandUtils.isShareCommand(clipboardText)) {
                return;
            }
            String shareCommand = ShareCommandUtils.decryptCommand(clipboardText);
            String playerID = ShareCommandUtils.getUserId(shareCommand);
            String shareFrom = ShareCommandUtils.getShareFrom(shareCommand);
            if (!TextUtils.isEmpty(playerID)) {
                OpLog.create("Xl").setAction("Aa").setSource(shareFrom).setExtra("{isLogin:0,playerId:" + playerID + "}").submit();
            }
        }
    }

    /**
     * Creates the account from phoneNumber, verifyCode and password. With an RSA key id it sends
     * the encrypted password and that key id; without one it sends the password field as captured
     * with a null key id. The visitor flag is sent in both cases.
     */
    private void submitRegister() {
        INetResponse iNetResponse = new INetResponse() { @Override public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable iRenrenIOException) { onRegisterResult(iNetRequest, jsonValue, iRenrenIOException); } };
        rsaKeyId = RSA.getKeyId();
        this.rsaModulus = RSA.getModulus();
        String exponent = RSA.getExponent();
        this.rsaExponent = exponent;
        if (rsaKeyId != null) {
            try {
                Variables.password = RSA.encrypt(this.password, this.rsaModulus, exponent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ServiceProvider.register(this.phoneNumber, this.verifyCode, Variables.password, iNetResponse, rsaKeyId, false, this.fromVisitor);
            return;
        }
        ServiceProvider.register(this.phoneNumber, this.verifyCode, this.password, iNetResponse, null, false, this.fromVisitor);
    }

    /**
     * Replies that are not objects hide progress silently. A successful reply continues on the UI
     * thread: status 0 leads to the clipboard check, stores a non-zero userid and calls
     * loginWithPassword with progress still shown, while any other status clears the RSA state,
     * calls initKey again and shows the server message or a generic string.
     */
    private void onRegisterResult(INetRequest req, JsonValue obj, Throwable error) {
        if (!(obj instanceof JsonObject)) {
            hideProgress();
            return;
        }
        JsonObject resultObj = (JsonObject) obj;
        if (Methods.noError(req, resultObj)) {
            final JsonObject result = resultObj;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result.getNum("status") == 0) {
                        readClipboardShareCode();
                        long userId = result.getNum("userid");
                        if (userId != 0) {
                            Variables.user_id = userId;
                        }
                        loginWithPassword(password);
                    } else {
                        // Every RSA field is cleared before initKey, so the next submit uses
                        // whatever key initKey sets up rather than the one just used.
                        rsaKeyId = null;
                        RSA.modulus = null;
                        RSA.exponent = null;
                        RSA.keyId = null;
                        RSA.encryptType = 0;
                        RSA.initKey();
                        String msg = result.getString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            Methods.showToastWithResStr(getActivity(), R.string.Methods_java_58);
                        } else {
                            Methods.showToast(msg, false);
                        }
                        hideProgress();
                    }
                }
            });
        } else if (Methods.isNetworkError(resultObj)) {
            Methods.showToastByNetworkError();
            hideProgress();
        } else {
            hideProgress();
        }
    }

    /**
     * Logs the new account in with login type 1 and the verify code, reporting through
     * loginStatusListener. The password is prepared as in submitLoginWithPhone, and its MD5 is
     * also handed to LoginStatusHelper.setLoginWithVerifyCode whichever encryption was chosen.
     */
    private void loginWithPassword(final String password) {
        Variables.account = this.phoneNumber;
        rsaKeyId = RSA.getKeyId();
        this.rsaModulus = RSA.getModulus();
        String exponent = RSA.getExponent();
        this.rsaExponent = exponent;
        if (rsaKeyId != null) {
            try {
                Variables.password = RSA.encrypt(password, this.rsaModulus, exponent);
                RSA.encryptType = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Variables.password = Md5.toMD5(password);
            RSA.encryptType = 2;
        }
        LoginStatusHelper.setLoginWithVerifyCode(Md5.toMD5(password));
        // Both values must be non-empty; otherwise no login is made and the progress kept from
        // registration is hidden here.
        if (Variables.account != null && Variables.account.length() > 0 && Variables.password != null && Variables.password.length() > 0) {
            if (RSA.encryptType != 1) {
                rsaKeyId = null;
            }
            ServiceProvider.login(Variables.account, Variables.password, 1, this.verifyCode, rsaKeyId, getActivity(), this.loginStatusListener);
            return;
        }
        hideProgress();
    }

    /**
     * Runs from the login listener after a registration login succeeds. It stores the phone, marks
     * the user as registered and logged in, and for every from_type except 3 marks a new user in
     * both settings stores. It then broadcasts the login action with the account name and routes
     * on the UI thread as a phone registrant.
     */
    private void onRegisterSuccess() {
        SharedPrefHelper.putString("register_phone", Variables.registerPhone = phoneNumber);
        SettingManager.getInstance().setRegistered(true);
        Methods.notifyRegisterSuccess(getActivity());
        Methods.showToast("注册成功", false);
        OpLog.create("Zh").setAction("Eb").submit();
        SettingManager.getInstance().setLoggedIn(true);
        if (fromType != 3) {
            SettingManager.getInstance().setNewUser(true);
            // commit writes synchronously, so the flag is saved before the flow continues.
            MultiProcessSettingManager.getInstance().getSharedPreferences2().edit().putBoolean(MultiProcessSettingManager.newUserKey, true).commit();
        }
        Methods.reportEvent("RegisterLoginSuccess");
        Intent intent = new Intent();
        intent.setAction(getActivity().getResources().getString(R.string.action_log_in));
        intent.putExtra("name", Variables.account);
        getActivity().sendBroadcast(intent);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                routeAfterRegister(false);
            }
        });
    }

    /** Same as startWithStepType */
    public static void show(Context context, int fromType, int stepType) {
        startWithStepType(context, fromType, stepType);
    }

    /**
     * Both this and its show alias open this fragment in TerminalIAcitvity with from_type and
     * task_step_type in the bundle.
     */
    public static void startWithStepType(Context context, int fromType, int stepType) {
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        args.putInt("task_step_type", stepType);
        TerminalIAcitvity.show(context, InputPhoneFragmentLogB.class, args);
    }

    public static void startWithDesktopOption(Context context, int fromType, int stepType, Boolean showDesktop) {
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        args.putInt("task_step_type", stepType);
        // The Boolean is unboxed into the bundle, so a null argument cannot be stored as a flag.
        args.putBoolean("showDesktopAfterLogin", showDesktop);
        TerminalIAcitvity.show(context, InputPhoneFragmentLogB.class, args);
    }

    /** Same as startWithTabs */
    public static void show(Context context, int fromType, int bottomTabType, int topTabType, String openType) {
        startWithTabs(context, fromType, bottomTabType, topTabType, openType);
    }

    /**
     * The tab types and open type travel on to openMainActivity and the screens that follow login.
     */
    public static void startWithTabs(Context context, int fromType, int bottomTabType, int topTabType, String openType) {
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        args.putInt("bottom_tab_type", bottomTabType);
        args.putInt("top_tab_type", topTabType);
        args.putString("success_open_type", openType);
        TerminalIAcitvity.show(context, InputPhoneFragmentLogB.class, args);
    }

    /**
     * Registration goes on to submitRegister only when result is 1; otherwise progress is hidden
     * after the server message or the generic string is shown.
     */
    private void onVerifyCodeSentResult(final JsonObject map) {
        if (map.getNum("result") == 1) {
            submitRegister();
        } else {
            String msg = map.getString("msg");
            if (TextUtils.isEmpty(msg)) {
                Methods.showToastWithResStr(getActivity(), R.string.Methods_java_58);
            } else {
                Methods.showToast(msg, false);
            }
            hideProgress();
        }
    }

    /**
     * Shared end of phone registration and of a new third-party login. It scans kv_list for two
     * switches: greenhand_task with value "b" turns on the novice task and guide flags, and
     * popular_people with value "a" turns on popular people; other entries, or a failed reply,
     * change nothing. The routing below runs in every case.
     */
    private void onThirdLoginCheckResponse(boolean isThird, INetRequest req, JsonValue obj, Throwable error) {
        if (obj != null && (obj instanceof JsonObject)) {
            JsonObject jsonObject = (JsonObject) obj;
            if (Methods.noError(req, jsonObject) && jsonObject.containsKey("kv_list")) {
                JsonArray jsonArray = jsonObject.getJsonArray("kv_list");
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Each entry is cast to JsonObject, so every item in kv_list is expected
                        // to be an object.
                        JsonObject kvItem = (JsonObject) jsonArray.get(i);
                        if (kvItem.containsKey("key") && kvItem.getString("key") != null && kvItem.getString("key").equals("greenhand_task") && kvItem.containsKey("value") && kvItem.getString("value") != null && kvItem.getString("value").equals("b")) {
                            SettingManager.getInstance().setGreenhandTask(true);
                            SettingManager.getInstance().setGreenhandGuide(true);
                            Variables.isGreenhandTask = true;
                            Variables.showGreenhandGuide = true;
                            Variables.greenhandTaskType = 1;
                        }
                        if (kvItem.containsKey("key") && kvItem.getString("key") != null && kvItem.getString("key").equals("popular_people") && kvItem.containsKey("value") && kvItem.getString("value") != null && kvItem.getString("value").equals("a")) {
                            SettingManager.getInstance().setPopularPeople(true);
                        }
                    }
                }
            }
        }
        // The hot-people screen takes priority for both kinds of user, and isThird only changes
        // the flag passed to it. Otherwise third-party users go to the main screen, the desktop,
        // or just close, depending on showDesktopAfterLogin, and phone registrants go to
        // NameCardFragment with the publish data.
        if (SettingManager.getInstance().shouldShowHotPeople()) {
            if (isThird) {
                RegisterAddHotPeopleNew.startWithOptions(getActivity(), fromType, true, showDesktopAfterLogin, bottomTabType, topTabType, successOpenType);
            } else {
                RegisterAddHotPeopleNew.startWithOptions(getActivity(), fromType, false, showDesktopAfterLogin, bottomTabType, topTabType, successOpenType);
            }
        } else if (isThird) {
            if (showDesktopAfterLogin) {
                if (LoginUtils.getLoginType() == 2) {
                    openMainActivity(false, null, null, bottomTabType, topTabType, successOpenType);
                } else {
                    openDesktop();
                }
            } else {
                getActivity().finish();
            }
        } else {
            NameCardFragment.startWithPublish(getActivity(), fromType, needPublish, publishPhotoPath, stampInfo,
                    showDesktopAfterLogin, bottomTabType, topTabType, successOpenType);
        }
    }

    /**
     * Fetches the kv list and hands isThird on to onThirdLoginCheckResponse.
     */
    private void requestLoginSettings(final boolean isThird) {
        INetResponse iNetResponse = new INetResponse() { @Override public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable iRenrenIOException) { onThirdLoginCheckResponse(isThird, iNetRequest, jsonValue, iRenrenIOException); } };
        ServiceProvider.getKvList(false, iNetResponse);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Shared by the code and password boxes: the eye icon shows only while the password box has
     * text, and Next is re-checked on every edit.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(passwordInput.getText())) {
            passwordToggle.setVisibility(View.GONE);
        } else {
            passwordToggle.setVisibility(View.VISIBLE);
        }
        updateNextButtonState();
    }

    /**
     * false is passed after a phone registration succeeds, and true from the two third-party
     * receivers.
     */
    private void routeAfterRegister(final boolean isThird) {
        if (isThird) {
            routeThirdPartyLogin();
        } else {
            finishRegisterFlow();
        }
    }

    /**
     * New third-party users get the kv-driven setup; returning ones open the main screen when the
     * login type is 2, the desktop otherwise, or just close when showDesktopAfterLogin is false.
     */
    private void routeThirdPartyLogin() {
        if (SettingManager.getInstance().isNewThirdPartyUser()) {
            requestLoginSettings(true);
        } else if (showDesktopAfterLogin) {
            if (LoginUtils.getLoginType() == 2) {
                openMainActivity(false, null, null, bottomTabType, topTabType, successOpenType);
            } else {
                openDesktop();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * From the publisher the flow goes back to the publisher, so the desktop is not opened after
     * login.
     */
    public static void launch(Context context, int fromType, boolean fromPublisher) {
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        // The negation means a publisher caller gets showDesktopAfterLogin false.
        args.putBoolean("showDesktopAfterLogin", !fromPublisher);
        TerminalIAcitvity.show(context, InputPhoneFragmentLogB.class, args);
    }

    /**
     * Registration that ends by publishing a photo: photoPath and stampInfo (the stamp ids) are
     * handed on to NameCardFragment after the account is made.
     */
    public static void show(Context context, int fromType, boolean needPublish, String photoPath, String stampInfo) {
        // Only the publish keys and from_type are set, so the other options take the defaults in
        // createContentView.
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        args.putBoolean("is_need_publish", needPublish);
        args.putString("need_publish_photo_path", photoPath);
        args.putString("stamp_info", stampInfo);
        TerminalIAcitvity.show(context, InputPhoneFragmentLogB.class, args);
    }

    public static void startVisitorMode(Context context, int fromType, boolean isVisitor) {
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        // createContentView turns "is_visitor" into fromVisitor as 0 or 1.
        args.putBoolean("is_visitor", isVisitor);
        TerminalIAcitvity.show(context, InputPhoneFragmentLogB.class, args);
    }

    public static void startThirdLogin(Context context, int fromType, boolean isThird) {
        Bundle args = new Bundle();
        args.putInt("from_type", fromType);
        // createContentView reads "is_third" into isThirdLogin, which decides whether binding ends
        // by opening the main screen or the desktop.
        args.putBoolean("is_third", isThird);
        TerminalIAcitvity.show(context, InputPhoneFragmentLogB.class, args);
    }
}
