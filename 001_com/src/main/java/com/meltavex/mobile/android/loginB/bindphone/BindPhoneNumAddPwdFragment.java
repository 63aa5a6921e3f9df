/*
 * A password-setting screen for the account-binding flow. onCreateContentView reads bindFromType
 * from the arguments, and that value picks the title, the button text, the left button, the logged
 * events and what follows success. Pressing submit runs validatePassword, which stores the text in
 * the password field. sendPasswordRequest then sends that value, and handleBindResponse logs in
 * with the phone number and the new password. Finally it closes the flow through
 * RegisterFragmentManager, fetches profile info first, or shows a dialog. Cancel and back go to
 * the same closeAll call, and broadcastPasswordSet notifies BindAccountFragment listeners for some
 * bind types.
 */
package com.meltavex.mobile.android.loginB.bindphone;

import com.meltavex.mobile.net.INetResponse;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.reward.bindphone.RegisterFragmentManager;
import com.meltavex.mobile.android.loginB.register.ui.BaseRegisterFragment;
import com.meltavex.mobile.android.loginB.register.ui.NameCardFragment;
import com.meltavex.mobile.android.loginfree.LoginStatusListener;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.setting.BindAccountFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.RSA;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 账号绑定中输入密码的页面
 *
 */
public class BindPhoneNumAddPwdFragment extends BaseRegisterFragment{

    private View rootView;
    //密码输入
    private EditText passwordInput;
    //下一步
    private  Button submitButton;
    //密码输入框右边图标
    private ImageView  visibilityToggle;
    //绑定提示文字
    private TextView tipsView;

    //密码加密相关
    private static String rsaKeyId;
    /**
     * Copied from RSA in loginWithPassword and passed with the exponent to RSA.encrypt.
     */
    private String rsaModulus;
    private String rsaExponent;
    /**
     * Set only by validatePassword, even when validation then fails; sendPasswordRequest sends
     * this value rather than rereading the field.
     */
    private String password;

    //密码是否隐藏
    private boolean passwordHidden = true;
    // 绑定时的来源，区分绑定邮箱和绑定手机
    private int bindFromType = 0;
    private View leftView;
    /**
     * Read from the "phone_number" argument and used as the account name for the automatic login
     * after the password is set.
     */
    private String phoneNumber;
    /**
     * Read from "task_step_type"; getInt without a default gives 0 when the key is absent.
     */
    private int taskStepType = 0;


    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Initialised here, before loginWithPassword reads the key id, modulus and exponent from
        // RSA.
        RSA.init();

        if(args != null) {
            // A failure here, such as phone_number not being a String, is printed, and any field
            // not yet read keeps its default.
            try {
                bindFromType = args.getInt("bind_from_type", 0);
                phoneNumber = (String) args.get("phone_number");
                taskStepType = args.getInt("task_step_type");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rootView = inflater.inflate(R.layout.bind_phone_add_pwd_fagment, container, false);
        passwordInput = (EditText)rootView.findViewById(R.id.register_input_password);
        submitButton = (Button)rootView.findViewById(R.id.register_select_school_go_to_select_year);
        visibilityToggle = (ImageView)rootView.findViewById(R.id.password_inputtype_change);
        tipsView= (TextView) rootView.findViewById(R.id.bind_tips);


        // Starts masked, matching the initial passwordHidden value of true.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Types 1, 2 and 3 change the title and button text and show the tip; type 5 only relabels
        // the button; other values keep the layout's defaults.
        if(bindFromType == 1 || bindFromType ==  3 || bindFromType== 2) {
            setTitle("设置密码");
            submitButton.setText("完成");
            tipsView.setVisibility(View.VISIBLE);
        }

        if (bindFromType == 5) {
            submitButton.setText("确定");
        }

        visibilityToggle.setOnClickListener((View v) -> {
            this.togglePasswordVisibility(v);
        });

        // getLeftView attaches this listener to the title bar's left view, so both the cancel
        // button and the back arrow end in onLeftButtonClick.
        cancelClickListener = (View v) -> {
            this.onLeftButtonClick(v);
        };

        // 监听文字输入
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is disabled on every edit and re-enabled only at 8 or more
                // characters: "1234567" leaves it grey, while "12345678" enables it with the blue
                // background.
                submitButton.setEnabled(false);
                submitButton.setBackgroundResource(R.drawable.common_btn_gray_normal);

                if (s == null) {
                    return;
                }

                if (!TextUtils.isEmpty(s.toString()) && s.toString().toString().length() >= 8) {
                    submitButton.setEnabled(true);
                    submitButton.setBackgroundResource(R.drawable.common_btn_blue_selector);
                }

            }
        });

        submitButton.setOnClickListener((View v) -> {
            this.onSubmitClicked(v);
        });

        return rootView;
    }

    /**
     * The bundle is handed to TerminalIAcitvity and becomes the arguments read in
     * onCreateContentView.
     */
    public static void show2(Context context, Bundle args) {
        TerminalIAcitvity.show(context, BindPhoneNumAddPwdFragment.class, args);
    }


    /**
     * 密码输入框右边图标点击
     * @param view
     */
    private void togglePasswordVisibility(View view) {
        // passwordHidden and the icon flip together, so the icon always reflects the current
        // transformation method.
        if(passwordHidden) {
            visibilityToggle.setImageResource(R.drawable.intput_passwod_visiable);
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordHidden = false;
        }else{
            passwordHidden = true;
            visibilityToggle.setImageResource(R.drawable.intput_passwod_unvisiable);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character so typing continues at the end after the
        // switch.
        passwordInput.setSelection(passwordInput.getText().length());
    }


    /**
     * 左上角按钮点击
     * @param view
     */
    private void onLeftButtonClick(View view){
        hideKeyboard();
        // Types 1 and 3 log an event and then close the flow; types 2 and 5 only close it. Every
        // type then reaches broadcastPasswordSet, which broadcasts only for 2, 3 and 5.
        if(bindFromType == 1 || bindFromType == 3){
            if(bindFromType == 1) OpLog.create("Zf").action("Eb").submit();
            if(bindFromType == 3) {
                OpLog.create("Xb").action("Db").submit();
            }
            RegisterFragmentManager.INSTANCE.closeAll(true);//关闭绑定账号流程的所有相关页面
        } else if (bindFromType == 2) {
            RegisterFragmentManager.INSTANCE.closeAll(true);//关闭绑定账号流程的所有相关页面
        } else if (bindFromType == 5) {
            RegisterFragmentManager.INSTANCE.closeAll(true);//关闭绑定账号流程的所有相关页面
        }
        broadcastPasswordSet();
    }


    /**
     * 监听返回键
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For any nonzero bind type, back broadcasts, closes the whole binding flow and consumes
        // the key. Type 0 falls through to the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK && bindFromType != 0){
            broadcastPasswordSet();
            RegisterFragmentManager.INSTANCE.closeAll(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 下一步按钮点击事件
     * @param view
     */
    private void onSubmitClicked(View view){
        boolean isValid = this.validatePassword();
        if(!isValid){
            return;
        }

        hideKeyboard();
        //显示菊花
        showProgressBar();
        // Must follow validatePassword, which fills the password field that this request sends.
        this.sendPasswordRequest();

    }



    /**
     * 验证输入的密码
     * @return
     */
    private boolean validatePassword(){
        // Checks run in order: empty shows "请正确填写密码", fewer than 8 characters shows the length
        // toast, and any space shows "密码不能包含空格". For example, "abc def12" has 9 characters but is
        // rejected for its space.
        String passwordText = passwordInput.getText().toString();
        int minPswLen = 8;
        if (!TextUtils.isEmpty(passwordText)) {
            password = passwordText;
            int passwordSize = password.length();
            if (passwordSize < minPswLen) {
                Methods.showToast("密码至少需要" + minPswLen + "位", false);
                return false;
            } else {
                int passwordLen = passwordText.length();

                if (passwordLen >= 8) {
                    if (passwordText.contains(" ")) {
                        Methods.showToast("密码不能包含空格", false);
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    Methods.showToast("密码至少需要" + 8 + "位", false);
                    return false;
                }
            }

        } else {
            Methods.showToast("请正确填写密码", false);
            return false;
        }
    }



    /**
     * 发送密码设置请求
     */
    private void sendPasswordRequest(){
        // Types 1 and 3 log a submit event before the request; the other types send without
        // logging.
        if(bindFromType == 1){
            OpLog.create("Zf").action("Ea").submit();
        }
        if(bindFromType == 3){
            OpLog.create("Xb").action("Da").submit();
        }
        //设置密码成功后，会自动登录，设置的密码就是登录密码
        ServiceProvider.setPassword(new INetResponse() { @Override public void response(INetRequest req, JsonValue jsonValue, Throwable error) { BindPhoneNumAddPwdFragment.this.handleBindResponse(req, jsonValue, error); } }, password, 0);
    }

    /**
     * 获取输入的密码
     */
    private String getPasswordText() {
        return passwordInput.getText().toString();
    }

    /**
     * 跳转到名片页面
     */
    private void openNameCardPage(){
        NameCardFragment.show(getActivity(), 3 ,false, 1, 0, "desktop");

    }


    private View.OnClickListener cancelClickListener;


    /**
     * 隐藏键盘
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);

    }

    /**
     * 设置密码回调
     */
    private void handleBindResponse(INetRequest req, JsonValue obj, Throwable error){
        // Stays true except for type 5 success. There the progress bar must stay up until
        // onBindCompleted dismisses it after the profile request.
        boolean isDismissDialog = true;
        // Any response that is not a JsonObject, including null, dismisses the progress bar and
        // closes the whole flow without a message.
        if (obj instanceof JsonObject) {
            JsonObject object = (JsonObject) obj;
            int result = 0;
            String errorMsg = object.getString("error_msg");
            // When Methods.noError rejects the response, the server's error_msg is shown as a long
            // toast and the page stays open.
            if (Methods.noError(req, object, false)) {
                result = (int)object.getNum("result");
                // A result other than 1 does nothing beyond dismissing the progress bar at the
                // end.
                if(result == 1) {
                    // The automatic login is started before the flow is closed or the dialog is
                    // shown; its own callbacks also dismiss the progress bar.
                    loginWithPassword();
                    //关闭绑定账号流程的所有相关页面
                    if (bindFromType == 2) {
                        RegisterFragmentManager.INSTANCE.closeAll(true);
                    } else {
                        if (bindFromType == 5) {
                            // Type 5 fetches profile info, and the callback opens the name card
                            // page and closes the flow.
                            ServiceProvider.requestProfileInfo(new INetResponse() { @Override public void response(INetRequest req1, JsonValue jsonValue, Throwable error1) { BindPhoneNumAddPwdFragment.this.onBindCompleted(req1, jsonValue, error1); } }, 0, 2);
                            isDismissDialog = false;//完成前不去关闭菊花
                        } else {
                            //绑定完毕，弹出框提示用户可以手机号+密码登录
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    new RenrenConceptDialog.Builder(getActivity())
                                            .setTitle("以后你可以使用手机号+密码进行登录了")
                                            .setCanceledOnTouchOutside(false)
                                            .setPositiveButton("确认", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    RegisterFragmentManager.INSTANCE.closeAll(true);
                                                }
                                            }).setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            RegisterFragmentManager.INSTANCE.closeAll(true);
                                        }
                                    }).create(R.style.RenrenConceptDialog).show();
                                }
                            });
                        }
                    }
                }

            } else {
                Methods.showToast(errorMsg, true);
                dismissProgressBar();

            }
        } else {
            dismissProgressBar();
            RegisterFragmentManager.INSTANCE.closeAll(true);
            return;
        }
        if (isDismissDialog) {
            dismissProgressBar();
        }
    }

    /**
     * 请求完成后跳转名片页，并关闭绑定流程的所有页面
     * @param req
     * @param jsonValue
     * @param error
     */
    private void onBindCompleted(INetRequest req, JsonValue jsonValue, Throwable error) {
        // Dismisses the progress bar left up by handleBindResponse for type 5, whatever the
        // profile request returned.
        dismissProgressBar();
        openNameCardPage();
        RegisterFragmentManager.INSTANCE.closeAll(true);
    }

    /**
     * 设置成功后，就这是自动登录
     */
    private void loginWithPassword(){
        // With a key id, the password is RSA-encrypted and encryptType becomes 1; otherwise its
        // MD5 is used and encryptType becomes 2. If RSA.encrypt throws, passwordDigest and
        // encryptType keep their earlier values.
        rsaKeyId = RSA.getKeyId();
        rsaModulus = RSA.getModulus();
        rsaExponent = RSA.getExponent();

        if (rsaKeyId != null) {
            try {
                Variables.passwordDigest = RSA.encrypt(getPasswordText(), rsaModulus, rsaExponent);
                RSA.encryptType = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Variables.passwordDigest = Md5.toMD5(getPasswordText());
            RSA.encryptType = 2;
        }
        // The key id is sent only alongside an RSA digest; for any other encryptType the login is
        // made without it.
        if (RSA.encryptType != 1) {
            rsaKeyId = null;
        }
        // The digest is kept in the shared Variables.passwordDigest and used with phoneNumber for
        // the login.
        ServiceProvider.login(phoneNumber, Variables.passwordDigest, 0, null, rsaKeyId, getActivity(), new LoginStatusListener() {
            @Override
            public void onLoginFailed(long error_code, String error_msg, String ticket) {
                // A failed login only dismisses the progress bar; the page itself is left as it
                // is.
                dismissProgressBar();
            }

            @Override
            public void onLoginResponse(INetRequest request, JsonValue response) {

            }

            @Override
            public void onLoginSuccess() {
                broadcastPasswordSet();
                dismissProgressBar();

                //针对普通手机号绑定成功自动登录的情况上报
                if(bindFromType==1){
                    // Only type 1 reports a successful automatic login.
                    OpLog.create("Zf").action("Da").submit();
                }

            }
        });
    }

    /**
     *  广播密码设置成功
     */
    private void broadcastPasswordSet(){
        // Only types 2, 3 and 5 broadcast. The cancel and back handlers also call this method, so
        // they send the same extra with the value true.
        if (bindFromType== 2 || bindFromType== 3 || bindFromType== 5 ) {
            Intent intent = new Intent();
            intent.putExtra("is_set_password_successful", true);
            intent.setAction(BindAccountFragment.ACTION_PASSWORD_SET);
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public View getLeftView(Context c, ViewGroup parentView) {
        // Types 1 and 3 get a "取消" text button, and the rest use the base class's left view; all
        // of them get cancelClickListener.
        if (bindFromType == 5) {
            leftView = super.getLeftView(c, parentView);

        } else if (bindFromType == 1 || bindFromType == 3) {
            leftView = TitleBarUtils.createTextView(c, "取消");
        } else {
            leftView = super.getLeftView(c, parentView);
        }
        leftView.setOnClickListener(cancelClickListener);
        return leftView;
    }

    @Override
    public View getRightView(Context c, ViewGroup parentView) {
        // The title bar shows no right-hand button on this page.
        return null;
    }

}
