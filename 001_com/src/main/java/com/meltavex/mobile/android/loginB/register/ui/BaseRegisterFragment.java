/*
 * Base for registration-flow pages. onCreate builds a per-class broadcast action, hands it to
 * RegisterFragmentManager and registers finishReceiver for it, so that broadcast finishes the host
 * activity; onDestroy unregisters it. Leaving registration goes through openMainActivity or
 * openMainActivityForAccount, which report the push token, act on any stored group invite and call
 * closeAll before either broadcasting a detail-open action or starting NewDesktopActivity. It also
 * builds the exit and quit dialogs, and sets or hides the soft keyboard in onResume and onStop
 * through the isAdjustPan and getFocusedEditText hooks.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.reward.bindphone.RegisterFragmentManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public abstract class BaseRegisterFragment extends MiniPublishFragment {
	
	public static final String REGISTER_PHONE = "register_phone";
	
	/**
	 * Set in onCreate from the app package name plus the lowercased simple class name; for
	 * example, a subclass PhoneStepFragment in app a.b gets a.b.phonestepfragment. It is null
	 * before onCreate.
	 */
	public String receiverAction;
	
	private RenrenConceptDialog dialog;
	
	public final BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// getActivity can return null once the fragment is detached, so that case is skipped.
			BaseActivity activity = getActivity();
            if(activity != null){
                activity.finish();
            }
		}
		
	};
	
	/** createContentView 建好的页面 */
	public View contentView;

	/** 关闭宿主 activity */
	public void finish() {
		getActivity().finish();
	}

	public void hideProgress() {
		dismissProgressBar();
	}
	
	public void openDesktop() {
		// Login type 2 opens tab 0 and any other type opens tab 1; both pass openType desktop and
		// is_account 1, so this always starts NewDesktopActivity.
		if(LoginUtils.getLoginType()==2){
			openMainActivityForAccount(false, null, null, 0, 0, "desktop",1);
		}else{
			openMainActivityForAccount(false, null, null, 1, 0, "desktop",1);
		}
	}
	
	public void openMainActivity(boolean isNeedPublish, String photoPath,
			String stampInfo, int intExtra,int intExtra2,String openType) {
		reportPushToken();
		handleGroupInvite();
		RegisterFragmentManager.INSTANCE.closeAll(true);
		// Only openType other broadcasts planB_login_success_open_detail through the application
		// context; every other value, null included, starts the desktop.
		if("other".equals(openType)){
			Intent intent = new Intent();
			intent.setAction("planB_login_success_open_detail");
			RenrenApplication.getContext().sendBroadcast(intent);
		}else{
			Variables.prepareForDesktop(getActivity());
			Intent intent = null;
			Bundle args = new Bundle();
			// intExtra2 travels inside the nested bundle under extra_sub_fragment_data, while
			// intExtra goes at top level as extra_show_tab_type.
			args.putInt("extra_show_tab_type_top", intExtra2);
			intent = new Intent(getActivity(), NewDesktopActivity.class);
			intent.putExtra("autoLogin", false);
			intent.putExtra("is_need_publish", isNeedPublish);
			intent.putExtra("need_publish_photo_path", photoPath);
			intent.putExtra("stamp_info", stampInfo);
			intent.putExtra("extra_show_tab_type", intExtra);
			intent.putExtra("extra_sub_fragment_data", args);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
	
	/**
	 * Same flow as openMainActivity, with one more extra, is_account, on the desktop intent.
	 */
	public void openMainActivityForAccount(boolean isNeedPublish, String photoPath,
			String stampInfo, int intExtra,int intExtra2,String openType,int is_account) {
		reportPushToken();
		handleGroupInvite();
		RegisterFragmentManager.INSTANCE.closeAll(true);
		if("other".equals(openType)){
			Intent intent = new Intent();
			intent.setAction("planB_login_success_open_detail");
			RenrenApplication.getContext().sendBroadcast(intent);
		}else{
			Variables.prepareForDesktop(getActivity());
			Intent intent = null;
			Bundle args = new Bundle();
			args.putInt("extra_show_tab_type_top", intExtra2);
			intent = new Intent(getActivity(), NewDesktopActivity.class);
			intent.putExtra("autoLogin", false);
			intent.putExtra("is_need_publish", isNeedPublish);
			intent.putExtra("need_publish_photo_path", photoPath);
			intent.putExtra("stamp_info", stampInfo);
			intent.putExtra("is_account", is_account);
			intent.putExtra("extra_show_tab_type", intExtra);
			intent.putExtra("extra_sub_fragment_data", args);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
	
	/** Same as openMainActivity. */
	public void goToMainPage(boolean isNeedPublish, String photoPath,
			String stampInfo, int intExtra,int intExtra2,String openType) {
		openMainActivity(isNeedPublish, photoPath, stampInfo, intExtra, intExtra2, openType);
	}

	/** Closes every register page and this activity. */
	public void finishRegister() {
		RegisterFragmentManager.INSTANCE.closeAll(true);
		getActivity().finish();
	}

	public void showProgress() {
		this.showProgressBar();
	}
	
	/**
	 * Sends the stored push token only when it is non-empty; the callback has an empty body, so
	 * the result is ignored.
	 */
	private void reportPushToken(){
		INetResponse callback = new INetResponse(){
			@Override
			public void response(INetRequest request, JsonValue response, Throwable tr) {
			}
		};
		String token = SettingManager.getInstance().getPushToken();
		if (!TextUtils.isEmpty(token)) {
			ServiceProvider.reportPushToken(callback,token);
		}
	}
	
	private void handleGroupInvite() {
		SharedPreferences pref = getActivity().getSharedPreferences("group_invite", Context.MODE_PRIVATE);
		if (pref.contains("uri")) {
			Uri uri = Uri.parse(pref.getString("uri", null));
			if (uri != null) {
				Log.d("groupInvite", uri.toString());
				String scheme = uri.getScheme();
				String host = uri.getHost();

				// Only an invite URI with scheme renreninvited and host joingroup sends a join
				// request.
				if ("renreninvited".equals(scheme) && "joingroup".equals(host)) {
					try {
					// Long.parseLong and Integer.parseInt throw NumberFormatException for a
					// missing parameter as well as a malformed one, so either case is logged and
					// no request is sent; phone may be null.
					long linkId = Long.parseLong(uri.getQueryParameter("linkId"));
					long groupId = Long.parseLong(uri.getQueryParameter("groupId"));
					long operatorId = Long.parseLong(uri.getQueryParameter("operatorId"));
					int type = Integer.parseInt(uri.getQueryParameter("type"));
					String phone = uri.getQueryParameter("phone");
					INetResponse response = new INetResponse() {

						@Override
						public void response(INetRequest arg0, JsonValue arg1, Throwable arg2) {
							Methods.noError(arg0, (JsonObject) arg1);
						}
					};
					ServiceProvider.joinGroupByInvite(response,groupId,operatorId,type,linkId,phone);
					} catch (NumberFormatException e) {
						Log.d("groupInvite", "invalid invite parameters", e);
					}
				}
			}
		}
		// Runs whether or not an invite was found or sent, clearing the whole group_invite file so
		// a stored invite is handled once; commit writes it before returning.
		pref.edit().clear().commit();
	}
	
	public void confirmExit() {
		this.showExitConfirm(null);
	}
	
	/**
	 * The dialog is built on the first call and cached, so a listener passed on a later call is
	 * ignored and the first call's button action stays.
	 */
	public void showExitConfirm(View.OnClickListener l) {
		if (dialog != null) {
			dialog.show();
			return;
		}

		RenrenConceptDialog.Builder build = new RenrenConceptDialog.Builder(getActivity());
		build.setTitle("确定退出？").setCanceledOnTouchOutside(false);
		build.setPositiveButton("确定", l != null ? l : new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Default action: with args set, go to the desktop; without them, close all
				// register pages and the activity.
				if (args != null) {
					openDesktop();
				} else {
					RegisterFragmentManager.INSTANCE.closeAll(true);
					getActivity().finish();
				}
			}
		});
		dialog = build.create(R.style.RenrenConceptDialog);
		dialog.show();
	}
	
	/**
	 * Built anew on each call; confirm finishes the host activity and cancel's listener has an
	 * empty body.
	 */
	public void showTaskQuitDialog() {
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getActivity());
		builder.setTitle(getActivity().getString(R.string.new_task_quite_dialog_title)).setCanceledOnTouchOutside(false);
		builder.setPositiveButton(getActivity().getString(R.string.new_task_quite_dialog_sure), new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		}).setNegativeButton(getActivity().getString(R.string.new_task_quite_dialog_cancle), new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		}).create(R.style.RenrenConceptDialog).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiverAction = getActivity().getApplicationContext()
				.getPackageName() + "." + getClass().getSimpleName().toLowerCase();
		RegisterFragmentManager.INSTANCE.addAction(receiverAction);
		// Registered here and unregistered in onDestroy; the two calls must stay paired over the
		// fragment's lifetime.
		getActivity().registerReceiver(finishReceiver, new IntentFilter(
				receiverAction));

		View rootView = getActivity().getWindow().getDecorView().getRootView();
		// The progress bar is set up only when the window's root view is a FrameLayout.
		if (rootView instanceof FrameLayout) {
			this.initProgressBar((FrameLayout) rootView);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(finishReceiver);
		this.dismissProgressBar();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press hides the progress bar before the superclass handles the key.
		hideProgress();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Package-private hook, so only subclasses in this package can override it; false keeps the
	 * keyboard always hidden on resume.
	 */
	boolean isAdjustPan(){
	    return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	    int mode = isAdjustPan() ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
	            : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
		getActivity().getWindow().setSoftInputMode(mode);
	}

	@Override
	public void onStop() {
		super.onStop();
		EditText focusedEditText = getFocusedEditText();
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);  
		// The keyboard is hidden from bodyView's window, then again from the focused field's
		// window when a subclass returns one.
		imm.hideSoftInputFromWindow(bodyView.getWindowToken(), 0);
		if(focusedEditText != null){
			imm.hideSoftInputFromWindow(focusedEditText.getWindowToken(), 0);
		}
	}
	
	/**
	 * Package-private hook naming the field to hide the keyboard from on stop; it returns null
	 * here, so only bodyView is used.
	 */
	EditText getFocusedEditText(){
	    return null;
	}
	

}
