/*
 * Third step of the password reset: the user types the new password twice, and on submit it is
 * checked and sent together with the code accepted in step 2. Success opens
 * ForgetPasswordStep4Fragment. Two text watchers call updateSubmitState, so the submit button is
 * enabled only while both boxes hold non-blank text. The fragment is its own click listener and
 * dispatches on view id between the back view and the submit button.
 */
package com.meltavex.mobile.android.loginfree;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ForgetPasswordStep3Fragment extends BaseFragment implements View.OnClickListener {

    private EditText passwordInput1;
    private EditText passwordInput2;
    private View submitButton;
    private View passwordTipView;
    private View rootView;
    /**
     * The code accepted in step 2, read from args under "code". It is set in onCreateView and used
     * only when submitting.
     */
    private String verifyCode;

    /**
     * Both trimmed inputs must be non-empty. For example, "abc" with "   " leaves the button
     * disabled.
     */
    private void updateSubmitState() {
        String ps1 = passwordInput1.getText().toString().trim();
        String ps2 = passwordInput2.getText().toString().trim();
        if(!ps1.isEmpty() && !ps2.isEmpty()) {
            submitButton.setEnabled(true);
        }else {
            submitButton.setEnabled(false);
        }
    }

    private void initViews() {
        passwordInput1 = rootView.findViewById(R.id.planb_login_from_publish_input_password_edt1);
        passwordInput2 = rootView.findViewById(R.id.planb_login_from_publish_input_password_edt);
        rootView.findViewById(R.id.back).setOnClickListener(this);
        submitButton = rootView.findViewById(R.id.planb_login_from_publish_login_btn);
        submitButton.setOnClickListener(this);
        passwordTipView = rootView.findViewById(R.id.forget_password_tip);
        // Both boxes share one rule, so an edit in either re-checks the pair.
        passwordInput1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        passwordInput2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id. Only the back view and the submit button are
        // registered with this listener.
        int id = v.getId();
        if (id == R.id.back) {
            getActivity().goBack();
        } else if (id == R.id.planb_login_from_publish_login_btn) {
            String ps1 = passwordInput1.getText().toString().trim();
            String ps2 = passwordInput2.getText().toString().trim();
            // Length is counted after trimming, so seven characters followed by a space show the
            // tip and stop the submit.
            if(ps1.length() < 8 || ps2.length() < 8) {
                passwordTipView.setVisibility(View.VISIBLE);
                return;
            }
            // Passwords are compared after trimming, so "abcd1234" and "abcd1234 " count as equal.
            if(!ps1.equals(ps2)) {
                Methods.showToast("两次输入密码不一致", false);
                return;
            }
            // The same trimmed text as ps1 is sent. The literals 2 and 1 are passed as they stand.
            final String pm = passwordInput1.getText().toString().trim();
            ServiceProvider.resetPassword(verifyCode, pm, 2, 1, new INetResponse() {
                @Override
                public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                    JsonObject jsonObject = (JsonObject)jsonValue;
                    int result = jsonObject.getInt("result");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success opens step 4 with an empty bundle. On failure, the server's
                            // error_msg is shown as given.
                            if(result == 1) {
                                Bundle bundle = new Bundle();
                                TerminalIAcitvity.show(getActivity(), ForgetPasswordStep4Fragment.class, bundle);
                            }else {
                                Methods.showToast(jsonObject.getString("error_msg"), false);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.forget_password_step3_fragment, null);
        initViews();
        // Read after initViews, which does not use it.
        verifyCode = args.getString("code");
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        showTitleBar(false);
    }
}
