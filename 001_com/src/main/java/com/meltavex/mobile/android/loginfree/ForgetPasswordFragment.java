/*
 * First step of resetting a forgotten password: the user types a phone number and asks for a
 * verification code to be sent to it. On success, ForgetPasswordStep2Fragment opens with the
 * number in its arguments. onCreateView inflates the layout and then calls initViews, which finds
 * every view through rootView, so rootView must be set first. A text watcher keeps the clear icon
 * and the request button in step with the input. Server replies are read in the callback, and all
 * view and navigation work is posted with runOnUiThread.
 */
package com.meltavex.mobile.android.loginfree;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ForgetPasswordFragment extends BaseFragment{
    private View rootView;
    private EditText phoneInput;
    private View deleteIcon;
    private View getCodeButton;

    private void initViews() {
        phoneInput = rootView.findViewById(R.id.telephone_num);
        deleteIcon = rootView.findViewById(R.id.delete_icon);
        getCodeButton = rootView.findViewById(R.id.get_verify_code_btn);
        getCodeButton.setOnClickListener(this::requestVerifyCode);
        deleteIcon.setOnClickListener(this::clearPhoneInput);
        // Runs after every edit, including the programmatic clear from the delete icon, so both
        // controls always match the current text.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text decides both states, so an input of only spaces hides the clear
                // icon and keeps the button disabled.
                if(s.toString().trim().isEmpty()) {
                    deleteIcon.setVisibility(View.GONE);
                }else {
                    deleteIcon.setVisibility(View.VISIBLE);
                }
                // The button turns on at 11 or more trimmed characters. With ten digits it stays
                // disabled, the eleventh digit enables it, and deleting one disables it again.
                if(s.toString().trim().length() >= 11) {
                    getCodeButton.setEnabled(true);
                }else {
                    getCodeButton.setEnabled(false);
                }
            }
        });
        // The back view leaves the screen through the activity's own back handling.
        rootView.findViewById(R.id.back).setOnClickListener(this::goBack);
    }

    /**
     * Reads the trimmed number, checks it against the bound number, then asks the server for a
     * code. The reply decides between opening step 2, a dialog and a toast.
     */
    private void requestVerifyCode(View v) {
        String phone = phoneInput.getText().toString().trim();
        // When Variables.bindPhoneNumber is null, the check below is skipped and any number is
        // sent.
        String boundPhone = Variables.bindPhoneNumber;
        // Only the phone number bound to the account may be used
        if(boundPhone != null && !boundPhone.equals(phone)) {
            Methods.showToast("请输入您绑定的手机号", false);
            return;
        }
        // The literal arguments false, 4 and 0 are passed as they stand. The result field is read
        // inside the callback before any UI work is posted.
        ServiceProvider.sendVerifyCode(false, phone, 4, 0, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject)jsonValue;
                int result = jsonObject.getInt("result");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result of 1 opens step 2 and passes the trimmed number under the key
                        // "telephone", which ForgetPasswordStep2Fragment reads in onCreateView.
                        if(result == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("telephone", phone);
                            TerminalIAcitvity.show(getActivity(), ForgetPasswordStep2Fragment.class, bundle);
                        }else {
                            // error_code is read only when result is not 1. Code 10 gets a dialog,
                            // and any other code gets a toast.
                            int errorCode = jsonObject.getInt("error_code");
                            if(errorCode == 10) {
                                // The dialog is sized to its content and centred. It is drawn on a
                                // transparent background with no decor padding, so only the layout
                                // shows, and it dims the screen behind it by 0.6. Touching outside
                                // it or tapping its know view closes it.
                                Dialog getMuchDialog = new Dialog(getActivity());
                                getMuchDialog.setContentView(R.layout.get_too_much_verification_code);
                                Window dialogWindow = getMuchDialog.getWindow();
                                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                dialogWindow.setAttributes(lp);
                                dialogWindow.setGravity(Gravity.CENTER);
                                dialogWindow.getDecorView().setPadding(0,0,0,0);
                                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                                dialogWindow.setDimAmount(0.6f);
                                getMuchDialog.setCanceledOnTouchOutside(true);
                                getMuchDialog.show();
                                getMuchDialog.findViewById(R.id.know).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getMuchDialog.dismiss();
                                    }
                                });
                             }else {
                                Methods.showToast("获取失败", false);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Setting empty text fires the watcher, which hides this icon and disables the request button.
     */
    private void clearPhoneInput(View v) {
        phoneInput.setText("");
    }

    private void goBack(View v) {
        getActivity().onBackPressed();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; rootView is assigned before initViews because every lookup
        // there goes through it.
        rootView = inflater.inflate(R.layout.forget_password_fragment,null);
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the title bar from BaseFragment each time the fragment starts; the layout has its
        // own back view.
        showTitleBar(false);
    }
}
