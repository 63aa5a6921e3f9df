/*
 * Registration step where the user enters a mobile number and asks for a verification code.
 * onCreateView inflates the layout, finds the views, prefills any stored number and wires the
 * button and agreement listeners. A click saves the contact-upload choice, validates the trimmed
 * number, sends the request and shows progress. The reply comes back through the network callback
 * to handleVerifyCodeResponse, which hides progress and posts a check of the result field to the
 * UI thread. If the result is 1, InputVerifyCodeFragment starts with the number in its arguments.
 */
package com.meltavex.mobile.android.loginfree.register;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class InputPhoneFragment extends BaseRegisterFragment {
    private static String COUNTRY_CODE = "+86";
    /**
     * Bundle key under which gotoVerifyCodePage stores the trimmed number for the next page.
     */
    private static String phoneNumberArgName = "input_phone_phone_number_arg_name";
    /**
     * Package-private, like phoneEditText, because the separate listener classes in this package
     * reach into these fields directly.
     */
    Button getCodeButton;
    private TextView agreementText;
    private CheckBox agreementCheck;
    EditText phoneEditText;
    CheckBox uploadContactCheck;

    @Override
    public final void onResume() {
        super.onResume();
        phoneEditText.requestFocus();
        // The keyboard is shown 200 ms later through the field's message queue rather than inline,
        // after focus has been requested above.
        phoneEditText.postDelayed(new InputPhoneFragment$1(this), 200);
    }

    final String getPhoneNumber() {
        // The number is trimmed so leading or trailing spaces do not fail the 11-character check.
        // Validation, the request and the next page's argument all read this same value.
        return phoneEditText.getText().toString().trim();
    }

    /**
     * Repeats the view lookup done in onCreateView and needs rootView to be set first.
     */
    private void initViews() {
        getCodeButton = (Button) rootView
                .findViewById(R.id.input_page_get_code_button);
        phoneEditText = (EditText) rootView.findViewById(R.id.phone_edit_text);
        uploadContactCheck = (CheckBox) rootView.findViewById(R.id.upload_contact_check);
        agreementText = (TextView) rootView.findViewById(R.id.agreement_text);
        agreementCheck = (CheckBox) rootView.findViewById(R.id.agreement_check);

        setupDefaults();
        bindListeners();
    }

    private void bindListeners() {
        getCodeButton.setOnClickListener(new InputPhoneFragment$2(this));
        agreementCheck.setOnCheckedChangeListener(new InputPhoneFragment$3(this));
    }

    private void setupDefaults() {
        setTitle(R.string.register_title, new Object[0]);
        String number = Variables.getPhoneNumber(getActivity());
        // A stored number prefills the field; when none is stored, the field keeps the layout's
        // content.
        if (null != number) {
            phoneEditText.setText(number);
        }

        // LinkMovementMethod lets links inside the agreement text respond to taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setGetCodeEnabled(boolean enabled) {
        getCodeButton.setEnabled(enabled);
    }

    void onGetCodeClicked() {
        // The contact-upload choice is stored as 1 or 0 before validation, so it is saved even
        // when the number is then rejected.
        if (uploadContactCheck.isChecked()) {
            SharedPrefHelper.putInt
                    ("is_allow_upload_contact", 1);
        } else {
            SharedPrefHelper.putInt
                    ("is_allow_upload_contact", 0);
        }
        if (isPhoneValid()) {
            requestVerifyCode();
        }
    }

    // an accepted number has 11 digits and starts with '1'
    private boolean isPhoneValid() {
        String phoneNumber = getPhoneNumber();
        // For example, "12345678901" passes if Methods.isNumeric accepts it. "+8612345678901" (14
        // characters) or "02345678901" instead shows the invalid-number toast, and no request is
        // sent.
        if (phoneNumber == null
                || phoneNumber.length() != 11
                || phoneNumber.charAt(0) != '1'
                || !Methods.isNumeric(phoneNumber)) {
            Methods.showToast(R.string.invalid_phone_number);
            return false;
        } else {
            return true;
        }
    }

    private void requestVerifyCode() {
        InputPhoneFragment$4 response = new InputPhoneFragment$4(this);
        Methods.logInfo(InputPhoneFragment.this, "getVerifyCode", Long.toString(System
                .currentTimeMillis())
                + "begin getVerifyCode, api_base = " + ServiceProvider.apiBase);
        // The reply arrives through InputPhoneFragment$4, which calls handleVerifyCodeResponse;
        // that method hides the progress shown on the next line.
        ServiceProvider.getVerifyCode(getPhoneNumber(), response, false);
        showProgress();
    }

    void handleVerifyCodeResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // Progress is hidden first, so every reply ends the waiting state, including malformed or
        // failed ones.
        hideProgress();
        // A reply that is not a JSON object is only logged, and the user sees no message.
        if (!(jsonValue instanceof JsonObject)) {
            Methods.logInfo(InputPhoneFragment.this, "onGetVerifyCodeReturn", "failed getVerifyCode");
        } else {
            final JsonObject json = (JsonObject) jsonValue;
            Methods.logInfo(InputPhoneFragment.this, "onGetVerifyCodeReturn", "web service return: "
                    + jsonValue.toJsonString());
            if (Methods.isResponseOk(iNetRequest, json)) {
                // The check of the result field and any navigation happen on the UI thread through
                // InputPhoneFragment$5.
                runOnUiThread(new InputPhoneFragment$5(this, json));
            } else if (Methods.isNetworkError(json)) {
                Methods.showNetworkError();
            }
        }
    }

    void gotoVerifyCodePage() {
        Bundle args = new Bundle();
        // The number is read again now, so if the field was edited while the request was pending,
        // the next page receives the edited, trimmed value.
        args.putString(phoneNumberArgName, getPhoneNumber());
        TerminalIAcitvity.startFragment(getActivity(), InputVerifyCodeFragment.class, null, args, -1, true,
                false, -1);
    }
    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.register_input_phone_page, container,
                false);

        // Views are looked up right after inflation because setupDefaults and bindListeners below
        // use them.
        getCodeButton = (Button) rootView
                .findViewById(R.id.input_page_get_code_button);
        phoneEditText = (EditText) rootView.findViewById(R.id.phone_edit_text);
        uploadContactCheck = (CheckBox) rootView.findViewById(R.id.upload_contact_check);
        agreementText = (TextView) rootView.findViewById(R.id.agreement_text);
        agreementCheck = (CheckBox) rootView.findViewById(R.id.agreement_check);

        setupDefaults();
        bindListeners();
        return rootView;
    }
    /**
     * Set by onCreateView and read by initViews; it is null until the view is created.
     */
    private View rootView;
}
