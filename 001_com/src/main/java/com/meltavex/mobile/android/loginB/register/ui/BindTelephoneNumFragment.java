/*
 * Lets the user bind a phone number by typing it, asking for a verification code and then
 * submitting the number and the code. Text watchers enable the get-code button when the phone
 * field is not empty, and enable submit when both fields are not empty. Tapping get-code checks
 * the number's format, restarts a 60-second countdown on the button, and sends the code request.
 * Server replies arrive in INetResponse callbacks that post their UI work with runOnUiThread; a
 * successful bind leaves the screen. onCreateView calls findViews before bindListeners, because
 * the listeners read the view fields.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class BindTelephoneNumFragment extends BaseFragment {

	private View rootView;
	private EditText phoneEdt, codeEdt;
	private View deleteIcon, errorHint, submitView;
	private TextView getCodeTv;
	/**
	 * Shared by onGetCodeClick, which resets it to 60, and CountDownRunable, which counts it down.
	 */
	private int countdownSeconds = 60; // 发送验证码页面倒计时

	/**
	 * Each run decrements the counter first, then either shows the seconds left and posts itself
	 * again one second later, or stops. Trace from 60: the first run shows "59s", the 60th shows
	 * "0s", and the 61st sees -1 and restores the enabled white "获取验证码" label. The button stays
	 * disabled for the whole countdown.
	 */
	private class CountDownRunable implements Runnable {
		@Override
		public void run() {
			countdownSeconds--;
			if (countdownSeconds < 0) {
				getCodeTv.setEnabled(true);
				getCodeTv.setTextColor(Color.WHITE);
				getCodeTv.setText("获取验证码");
				return;
			} else {
				getCodeTv.setEnabled(false);
				getCodeTv.setTextColor(0xff9fa2b6);
				getCodeTv.setText((countdownSeconds) + "s");
				getCodeTv.postDelayed(this, 1000);
			}
		}
	}

	/**
	 * 提交绑定
	 */
	private void submit() {
		String num = phoneEdt.getText().toString().trim();
		String code = codeEdt.getText().toString().trim();
		ServiceProvider.bindPhoneNumber(new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue obj, Throwable error) {
				final JsonObject object = (JsonObject) obj;
				// A result of 1 means success, and the fragment simply goes back.
				if (object.getInt("result") == 1) { // success
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							getActivity().onBackPressed();
						}
					});
				} else {
					final int errorCode = object.getInt("error_code");
					final String errorMsg = object.getString("error_msg");
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// For the listed error codes the bind screen stays silent; any other
							// code shows the server's error_msg as a toast.
							switch (errorCode) {
							case 10110:
							case 10111:
							case 10115:
							case 10122:
							case 10125:
							case 10126:
								break;
							default:
								Methods.showToast(errorMsg, false);
								break;
							}
						}
					});
				}
			}
		}, num, code, "");
	}

	/**
	 * 获取验证码
	 */
	private void requestCode() {
		// Sends the trimmed phone text that onGetCodeClick has already checked, along with fixed
		// flag values.
		ServiceProvider.getVerifyCode(
			false,
			phoneEdt.getText().toString().trim(),
			2,
			0,
			new INetResponse() {
				@Override
				public void response(
						INetRequest req,
						JsonValue obj,
						final Throwable error) {
					final JsonObject object = (JsonObject) obj;
					if (object.getInt("result") == 1) { // success
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Methods.showToast("验证码已发送", false);
							}
						});
					} else {
						final int errorCode = object.getInt("error_code");
						final String errorMsg = object.getString("error_msg");
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								switch (errorCode) {
								case 10110:
								case 10111:
								case 10115:
								case 10122:
								case 10125:
								case 10126:
									// The same set of codes that submit ignores gets the generic
									// failure toast here instead of the server message.
									Methods.showToast("获取失败", false);
									break;
								default:
									Methods.showToast(errorMsg, false);
									break;
								}
							}
						});
					}
				}
			});
	}

	private void bindListeners() {
		submitView.setOnClickListener(view -> onSubmitClick(view));

		deleteIcon.setOnClickListener(view -> onClearPhoneClick(view));

		getCodeTv.setOnClickListener(view -> onGetCodeClick(view));

		phoneEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A field holding only spaces counts as empty, which hides the clear icon and
				// disables get-code.
				if (s.toString().trim().isEmpty()) {
					deleteIcon.setVisibility(View.INVISIBLE);
					getCodeTv.setEnabled(false);
				} else {
					deleteIcon.setVisibility(View.VISIBLE);
					getCodeTv.setEnabled(true);
				}
			}
		});

		codeEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Submit needs both the code and the phone number filled in. This watcher only
				// runs when the code field changes.
				if (!s.toString().trim().isEmpty()
						&& !phoneEdt.getText().toString().trim().isEmpty()) {
					submitView.setEnabled(true);
				} else {
					submitView.setEnabled(false);
				}
			}
		});

		rootView.findViewById(R.id.back).setOnClickListener(view -> onBackClick(view));
	}

	private void findViews() {
		phoneEdt = (EditText) rootView.findViewById(R.id.bind_telephone_num_edt);
		codeEdt = (EditText) rootView.findViewById(R.id.bind_telephone_code_edt);
		deleteIcon = rootView.findViewById(R.id.delete_icon);
		errorHint = rootView.findViewById(R.id.error_hint);
		getCodeTv = (TextView) rootView.findViewById(R.id.get_code);
		submitView = rootView.findViewById(R.id.submission);
	}

	private void onSubmitClick(View v) {
		submit();
	}

	private void onClearPhoneClick(View v) {
		phoneEdt.setText("");
	}

	private void onGetCodeClick(View v) {
		// 号码校验
		if (!Methods.isMobileNumber(phoneEdt.getText().toString().trim())) {
			Methods.showToast("手机号码输入错误", false);
			return;
		}
		// Resetting before posting restarts the countdown at 60, even if an earlier countdown was
		// still running.
		countdownSeconds = 60;
		// post runs the first tick on the UI thread as soon as possible, so the button is disabled
		// straight away and the label shows "59s".
		getCodeTv.post(new CountDownRunable());
		requestCode();
	}

	private void onBackClick(View v) {
		getActivity().onBackPressed();
	}

	public static void show(Context context) {
		TerminalIAcitvity.show(context, BindTelephoneNumFragment.class, new Bundle());
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent. findViews must run next, because bindListeners uses the fields
		// it fills.
		rootView = inflater.inflate(R.layout.fragment_bind_telephone, null);

		findViews();

		bindListeners();

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Hides the base title bar; this layout supplies its own back button, which bindListeners
		// wires up.
		showTitleBar(false);
	}
}
