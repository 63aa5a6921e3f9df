/*
 * Shows whether a Weibo share account is bound and lets the user bind or unbind it with one
 * button. onCreateView inflates the layout and asks the third-party API for the current
 * authorization through weiboInfoCallback, with a progress bar shown until the callback answers.
 * It then registers a receiver for boundThirdShareAction broadcasts, which carry an auth_result
 * flag and a name. The callback, the receiver and unbindAccount all set the shared isBound flag,
 * and that flag decides whether the next click unbinds locally or opens the entry activity to
 * bind.
 */
package com.meltavex.mobile.android.setting;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.wxapi.IThirdAPI;
import com.meltavex.mobile.android.wxapi.ThirdAPIUtil;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;

/**
 * 分享设置界面
 * 
 */
public class ThirdShareSettingFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * 绑定后发送的广播
	 */
	public static String boundThirdShareAction = "com.meltavex.mobile.android.BOUND_THIRD_SHARE_ACTION";
	
	/**
	 * Host activity captured in onCreateView; used as the context when the third-party API is
	 * created lazily.
	 */
	private Context activity;
	private TextView nameText;
	private TextView bindButton;
	private InputMethodManager inputMethodManager;
	private ViewGroup rootView;
	/**
	 * True while the label shows a bound account; toggleBinding reads it to choose between
	 * unbinding and launching the bind flow.
	 */
	private boolean isBound = false;
	private Dialog dialog;
   
	/**
	 * Label text shown whenever no account is bound.
	 */
	private String defaultName = "微博授权帐号";
	
	
	/**
	 * Created on first need by requestWeiboInfo or unbindAccount; if the factory returns null,
	 * both methods do nothing.
	 */
	private IThirdAPI thirdApi;
	private BroadcastReceiver bindReceiver;
	
   /**
    * Answers the request made in requestWeiboInfo: onAuthResult shows the user name with the red
    * unbind style, and onAuthFinished restores the default label with the green bind style; both
    * close the progress bar opened there.
    */
   IThirdAPI.WeiboInfoInterface weiboInfoCallback =  new IThirdAPI.WeiboInfoInterface() {
		
		@Override
		public void onAuthResult(String username) {
			nameText.setText(username);
			bindButton.setText(getResources().getString(
					R.string.setting_share_info_unbind));
			bindButton.setBackgroundResource(R.drawable.common_btn_red_selector);
			isBound = true;
			dismissProgressBar();
		}
		
		@Override
		public void onAuthFinished() {
			nameText.setText(defaultName);
			bindButton.setText(getResources().getString(
					R.string.setting_share_info_bind));
			bindButton.setBackgroundResource(R.drawable.common_btn_green_selector);
			isBound = false;
			dismissProgressBar();
		}
	};
	
	/**
	 * 跳转到微博绑定界面
	 */
	private void launchBindActivity() {
		
			// Binding is handed to the entry activity; the three extras mark the launch as a
			// third-party login of type 3 used for binding an account.
			Intent intent = new Intent(getActivity(), WXEntryActivity.class);
			intent.putExtra("is_third_login", true);
			intent.putExtra("login_type", 3);
			intent.putExtra("is_bind_third_account", true);
			getActivity().startActivity(intent);
			
	}
	
	/**
	 * 检查并处理网络连接状况
	 * 
	 * @return true:网络连接并无错;
	 */
	private boolean checkNetworkAvailable() {
		// Shows a toast when offline, so callers such as onClick can simply return on false.
		boolean isConnected = Methods.checkNetwork(getActivity(), false);
		if (!isConnected)
			Methods.showToast("网络无法连接，请检查您的网络", false);
		return isConnected;
	}
	
	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		if (rootView != null) {
			// Skipped until onCreateView has set rootView; the input method manager is looked up
			// once and then reused.
			Binder ib = (Binder) rootView.getWindowToken();
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			inputMethodManager.hideSoftInputFromWindow(ib, 0);
		}
	}
	
	
	private void  requestWeiboInfo() {
		if (thirdApi == null) {
			thirdApi = ThirdAPIUtil.create(activity);
		}
		// The progress bar is shown only when an API instance exists, so a null factory result
		// leaves no spinner waiting for a callback.
		if (thirdApi != null) {
			thirdApi.authorizeWeibo(getActivity(), weiboInfoCallback);
			showProgressBar();
		}
		
	}
	
	/**
	 * 初始化视图
	 * 
	 */
	private void initViews() {
		nameText = (TextView) rootView.findViewById(R.id.renren_name);
		nameText.setText(defaultName);
		bindButton = (TextView) rootView.findViewById(R.id.text_bind_or_unbind);
		bindButton.setOnClickListener(this);
	}
	
	
	/**
	 * 绑定或者取消绑定操作的处理
	 */
	private void toggleBinding() {
		if (isBound) {
			unbindAccount();
		} else {
			launchBindActivity();
		}

	}
	
	
	private void registerAuthReceiver() {
		bindReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context cnt, Intent intent) {
				// Reads a boolean auth_result, which defaults to false when missing, and an
				// optional name; success shows the name (or an empty label if the name is empty or
				// absent), while failure restores the unbound state and shows a toast.
				if (intent != null) {
					boolean isSuccess = intent.getBooleanExtra("auth_result",
							false);
					String name = intent.getStringExtra("name");
					
					if (isSuccess) {
						bindButton.setText(getResources().getString(
								R.string.setting_share_info_unbind));
						bindButton
								.setBackgroundResource(R.drawable.common_btn_red_selector);
						nameText.setText(TextUtils.isEmpty(name) ? "" : name);
						isBound = true;
					} else {
						bindButton.setText(getResources().getString(
								R.string.setting_share_info_bind));
						bindButton
								.setBackgroundResource(R.drawable.common_btn_green_selector);
						nameText.setText(defaultName);
						isBound = false;
						Methods.showToast("微博帐户异常，需要转至微博处理", true);
					}
				}
			}
		};
		// From API 33 a dynamically registered receiver must declare whether it is exported;
		// NOT_EXPORTED limits it to broadcasts from this app.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(bindReceiver,
					new IntentFilter(boundThirdShareAction),
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(bindReceiver,
					new IntentFilter(boundThirdShareAction));
		}
	}
	
	
    /**
     * Calls registerApp on the API, then resets the label, button and flag to the unbound state
     * and shows the success toast.
     */
    private void unbindAccount() {
    	if (thirdApi == null) {
    		thirdApi = ThirdAPIUtil.create(activity);
    	}
    	if (thirdApi != null) {
    		thirdApi.registerApp(activity);
    		nameText.setText(defaultName);
    		bindButton.setText(getResources().getString(
    				R.string.setting_share_info_bind));
    		bindButton
    				.setBackgroundResource(R.drawable.common_btn_green_selector);
    		isBound = false;
    		Methods.showToast("微博授权解绑成功", true);
    	}
	}
	
	@Override
	public void onClick(View v) {
		// Every click first requires a network connection; when offline, a click only shows the
		// toast.
		if (!checkNetworkAvailable())
			return;
		switch (v.getId()) {
		case R.id.text_bind_or_unbind:
			toggleBinding();
			break;
		}
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initViews must run before requestWeiboInfo and the receiver registration, because both
		// the callback and the receiver write to nameText and bindButton.
		rootView = (ViewGroup) inflater.inflate(
				R.layout.vc_8_0_7_share_info_setting_layout, container, false);
		activity = ThirdShareSettingFragment.this.getActivity();
		initViews();
		requestWeiboInfo();
		registerAuthReceiver();
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Unregisters, on the same activity, the receiver that onCreateView registered.
		if (bindReceiver != null) {
			getActivity().unregisterReceiver(bindReceiver);
		}
	}

	@Override
	public void onResume() {
		// Hides the soft keyboard each time the fragment resumes.
		hideKeyboard();
	}

	@Override
	public String onSetTitleString() {
		String setShareInfoSettingTitle = getResources().getString(R.string.setting_share_info_common);
		return setShareInfoSettingTitle;
	}
}
