/*
 * Lets a logged-in user change the password using three fields. The first field is sent as its own
 * value, and the second and third must match before anything is sent. Each field's watcher hides
 * the error hint, shows or hides that field's clear icon, and enables submit only when all three
 * trimmed fields are filled. The server reply is read on the callback thread and then handled on
 * the UI thread: success shows a toast and starts WelcomeActivity, and failure shows the server's
 * error_msg. The forget-password link opens ForgetPasswordFragment when Variables holds a bound
 * phone number; otherwise a dialog offers to open BindTelephoneNumFragment.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.loginfree.ForgetPasswordFragment;
import com.meltavex.mobile.android.loginfree.WelcomeActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 修改密码的fragment
 *
 */
public class ChangePasswordFragment extends BaseFragment {

	/**
	 * errorHint marks a mismatch between the second and third fields. submitView stays disabled
	 * until all three fields have text.
	 */
	private View rootView, errorHint, submitView;
	private View clearPwdIcon, clearPwdAgainIcon, clearPwdAgain2Icon;
	private EditText passwordEdt, passwordAgainEdt, passwordAgainEdt2;
	private TextView forgetPwdTv;

	/**
	 * 初始化控件
	 */
	private void initViews() {
		forgetPwdTv = (TextView) rootView.findViewById(R.id.forget_pwd);
		forgetPwdTv.setVisibility(View.VISIBLE);
		// Html.fromHtml turns the second half of the link text blue, while the whole TextView
		// stays clickable.
		forgetPwdTv.setText(Html.fromHtml("忘记当前密码,<font color='#4C84FF'>立即重置</font>"));
		errorHint = rootView.findViewById(R.id.error_hint);
		submitView = rootView.findViewById(R.id.submission);
		clearPwdIcon = rootView.findViewById(R.id.delete_icon1);
		clearPwdAgainIcon = rootView.findViewById(R.id.delete_icon2);
		clearPwdAgain2Icon = rootView.findViewById(R.id.delete_icon3);
		passwordEdt = (EditText) rootView.findViewById(R.id.set_password_edt);
		passwordAgainEdt = (EditText) rootView.findViewById(R.id.set_password_again_edt);
		passwordAgainEdt2 = (EditText) rootView.findViewById(R.id.set_password_again_edt2);

		forgetPwdTv.setOnClickListener(view -> onForgetPwdClick(view));

		submitView.setOnClickListener(view -> onSubmitClick(view));

		passwordEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Any edit clears an earlier mismatch hint, using GONE so the hint gives up its
				// space.
				errorHint.setVisibility(View.GONE);
				if (s.toString().trim().isEmpty()) {
					clearPwdIcon.setVisibility(View.INVISIBLE);
				} else {
					clearPwdIcon.setVisibility(View.VISIBLE);
				}
				// The same three-field check is repeated in every watcher, so a change in any
				// field re-checks whether submit is allowed.
				if (!passwordEdt.getText().toString().trim().isEmpty()
						&& !passwordAgainEdt.getText().toString().trim()
								.isEmpty()
						&& !passwordAgainEdt2.getText().toString().trim()
								.isEmpty()) {
					submitView.setEnabled(true);
				} else {
					submitView.setEnabled(false);
				}
			}
		});

		passwordAgainEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				errorHint.setVisibility(View.GONE);
				if (s.toString().trim().isEmpty()) {
					clearPwdAgainIcon.setVisibility(View.INVISIBLE);
				} else {
					clearPwdAgainIcon.setVisibility(View.VISIBLE);
				}
				if (!passwordEdt.getText().toString().trim().isEmpty()
						&& !passwordAgainEdt.getText().toString().trim()
								.isEmpty()
						&& !passwordAgainEdt2.getText().toString().trim()
								.isEmpty()) {
					submitView.setEnabled(true);
				} else {
					submitView.setEnabled(false);
				}
			}
		});

		passwordAgainEdt2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				errorHint.setVisibility(View.GONE);
				if (s.toString().trim().isEmpty()) {
					clearPwdAgain2Icon.setVisibility(View.INVISIBLE);
				} else {
					clearPwdAgain2Icon.setVisibility(View.VISIBLE);
				}

				if (!passwordEdt.getText().toString().trim().isEmpty()
						&& !passwordAgainEdt.getText().toString().trim()
								.isEmpty()
						&& !passwordAgainEdt2.getText().toString().trim()
								.isEmpty()) {
					submitView.setEnabled(true);
				} else {
					submitView.setEnabled(false);
				}
			}
		});

		clearPwdIcon.setOnClickListener(view -> onClearPwdClick(view));
		clearPwdAgainIcon.setOnClickListener(view -> onClearPwdAgainClick(view));
		clearPwdAgain2Icon.setOnClickListener(view -> onClearPwdAgain2Click(view));

		rootView.findViewById(R.id.back).setOnClickListener(view -> onBackClick(view));
	}

	/**
	 * 如果绑定了手机，直接跳转到忘记密码；否则弹框显示绑定手机号
	 */
	private void onForgetPwdClick(View v) {
		// A null or empty bound number leads to the bind-phone dialog instead of the reset screen.
		String phone = Variables.boundPhoneNumber;
		if (phone != null && !phone.isEmpty()) {
			// Opens the reset screen in TerminalIAcitvity and passes args through unchanged.
			TerminalIAcitvity.show(getActivity(), ForgetPasswordFragment.class, args);
		} else {
			showBindPhoneDialog();
		}
	}

	/**
	 * 提交修改密码
	 */
	private void onSubmitClick(View v) {
		final String pwd = passwordEdt.getText().toString().trim();
		String pwd1 = passwordAgainEdt.getText().toString().trim();
		// Both values are trimmed before comparing. Example: " abc123" and "abc123" match, but
		// "abc123" and "abc124" show the hint and return without a request.
		if (!pwd1.equals(passwordAgainEdt2.getText().toString().trim())) {
			errorHint.setVisibility(View.VISIBLE);
			return;
		}
		// This uses INVISIBLE, which keeps the hint's space, while the watchers use GONE.
		errorHint.setVisibility(View.INVISIBLE);

		// Sends the first field and the already-checked second field; the third field is only used
		// for the match check.
		ServiceProvider
				.changePassword(pwd, pwd1, false, new INetResponse() {
					// Runs on the UI thread, where response posts it. On success WelcomeActivity
					// is started, and this method does not finish the current activity.
					private void handleResult(int result, JsonObject object) {
						if (result == 1) {// success
							Methods.showToast("密码更改成功", false);
							Intent intent = new Intent(
									getActivity(), WelcomeActivity.class);
							getActivity().startActivity(intent);
						} else {
							final String errorMsg = object.getString("error_msg");
							Methods.showToast(errorMsg, false);
						}
					}

					@Override
					public void response(INetRequest req, JsonValue obj, Throwable error) {
						// The result is read on the callback thread, and both the result and the
						// object are handed to the UI-thread lambda.
						final JsonObject object = (JsonObject) obj;
						final int result = object.getInt("result");
							getActivity().
							runOnUiThread(() -> handleResult(result,object));
					}
				});
	}

	private void onClearPwdClick(View v) {
		passwordEdt.setText("");
	}

	private void onClearPwdAgainClick(View v) {
		passwordAgainEdt.setText("");
	}

	private void onClearPwdAgain2Click(View v) {
		passwordAgainEdt2.setText("");
	}

	private void onBackClick(View v) {
		getActivity().onBackPressed();
	}

	/**
	 * 跳转到绑定手机号的界面
	 */
	private void onBindPhoneClick(View v) {
		TerminalIAcitvity.show(getActivity(), BindTelephoneNumFragment.class, args);
	}

	public static void show(Context context) {
		TerminalIAcitvity.show(context, ChangePasswordFragment.class, new Bundle());
	}

	/**
	 * 显示绑定手机号的对话框
	 */
	private void showBindPhoneDialog() {
		// A plain Dialog built from a custom layout; its title and button texts are set in code
		// below.
		final Dialog dialog = new Dialog(getActivity());

		dialog.setContentView(R.layout.account_manager_dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Wrap-content size, centered gravity and a transparent window background let the layout's
		// own shape set how the dialog looks.
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// Tapping outside the dialog closes it, just like the cancel button.
		dialog.setCanceledOnTouchOutside(true);

		TextView titleTv = (TextView) dialog.findViewById(R.id.title);
		TextView leftBtn = (TextView) dialog.findViewById(R.id.left_btn);
		TextView rightBtn = (TextView) dialog.findViewById(R.id.right_btn);
		titleTv.setText("绑定手机号后即可重置密码，是否绑定手机号？");
		leftBtn.setText("取消");
		rightBtn.setText("去绑定");

		leftBtn.setOnClickListener(v -> {
			dialog.dismiss();
		});

		// Opens the bind-phone screen; this handler does not dismiss the dialog.
		rightBtn.setOnClickListener(v -> {
			onBindPhoneClick(v);
		});

		dialog.show();
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, then initViews wires every view and listener before the view is
		// returned.
		rootView = inflater.inflate(R.layout.fragment_change_password, null);

		initViews();

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Hides the base title bar, because the layout supplies its own back button.
		showTitleBar(false);
	}
}
