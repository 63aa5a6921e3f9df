package com.meltavex.mobile.android.loginfree.register;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Registration step after InputPhoneFragment: the user enters the code sent to the phone number
 * from the arguments. A code the server accepts stores the number for the later steps (the
 * "registaer_phone" preference that the school step reads) and opens InputNameFragment.
 */
public class InputVerifyCodeFragment extends BaseRegisterFragment {
	/** Key InputPhoneFragment passes the number under. */
	private static final String PHONE_NUMBER_ARG = "input_phone_phone_number_arg_name";
	private static final String PHONE_PREF_KEY = "registaer_phone";

	private String phoneNumber;
	private EditText codeEditText;

	@Override
	protected View createPageView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		phoneNumber = args != null ? args.getString(PHONE_NUMBER_ARG) : null;

		LinearLayout root = new LinearLayout(inflater.getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		codeEditText = new EditText(inflater.getContext());
		codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeEditText.setHint(R.string.contact_bind_mobile_verify_edit_hint);
		root.addView(codeEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Button nextButton = new Button(inflater.getContext());
		nextButton.setText(R.string.next_step);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onNextButtonClicked(view);
			}
		});
		root.addView(nextButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	@Override
	EditText getInputField() {
		return codeEditText;
	}

	@Override
	public void onNextStep() {
		String code = codeEditText == null ? null : codeEditText.getText().toString().trim();
		if (TextUtils.isEmpty(code) || TextUtils.isEmpty(phoneNumber)) {
			Methods.showToast(R.string.contact_bind_mobile_verify_error_reinput);
			return;
		}
		showProgress();
		ServiceProvider.checkRegisterVerifyCode(phoneNumber, code, new INetResponse() {
			@Override
			public void response(INetRequest request, JsonObject value) {
				hideProgress();
				if (value != null && Methods.noError(request, value, true)) {
					SharedPrefHelper.putString(PHONE_PREF_KEY, phoneNumber);
					builderFor(InputNameFragment.class).start();
				}
			}
		});
	}
}
