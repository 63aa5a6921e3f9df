/*
 * Privacy settings screen with a main privacy toggle, a contact sync toggle, a bind phone link and
 * rows for the blacklist, mobile binding, real-name certification and privacy details.
 * onCreateView inflates the layout, wires the listeners and seeds both toggles from
 * SettingManager. Changes go out through ServiceProvider, and replies come back through the
 * numbered helper classes. privacyCallback saves or reverts the main toggle,
 * PrivacySettingFragment$5 handles certification, and PrivacySettingFragment$8 records phone
 * binding.
 */
package com.meltavex.mobile.android.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.contact.ContactObserveService;
import com.meltavex.mobile.android.friends.blacklist.BlackListFriendFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.SlipButton;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;
import com.meltavex.mobile.net.INetResponse;

/**
 * 隐私设置
 */
public class PrivacySettingFragment extends BaseFragment implements View.OnClickListener{
	
	private LinearLayout privacyRow;
	/**
	 * Package-private so PrivacySettingFragment$1$1 and $2 can read it and set it back; while a
	 * request is pending it already shows the requested state.
	 */
	SlipButton privacyToggle;
	private TextView detailsLink;
	private LinearLayout spareRow;
	private TextView bindPhoneLink;
	/**
	 * Kept equal to SettingManager.isContactSyncOn: toggleContactSync always changes the button
	 * and the stored flag together.
	 */
	private SlipButton contactSyncToggle;

	// 标记是否WebView已经打开
	private boolean webOpened = false;

	private FullScreenGuideView guideView;

	private TextView tipText;
	private TextView hintText;

	@Override
	public void clear() {
	}
	@Override
	public String onSetTitleString() {
		return getActivity().getResources().getString(R.string.setting_fragment_title);
	}
	/**
	 * Inflates fragment_profile_setting without attaching it to the container. It then does the
	 * same wiring as initViews: every listed row goes to onClick, and the two toggles get their
	 * listener classes and saved states.
	 */
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup)inflater.inflate(R.layout.fragment_profile_setting,container, false);
		view.findViewById(R.id.rl_black_list_btn).setOnClickListener(this);
		view.findViewById(R.id.rl_contact_sync_btn).setOnClickListener(this);
		
		privacyRow = (LinearLayout)view.findViewById(R.id.all_see_feeds_row);
		privacyToggle= (SlipButton)view.findViewById(R.id.toggle_button);
		detailsLink = (TextView)view.findViewById(R.id.feeds_details_link);
		view.findViewById(R.id.rl_subscribe_setting);
		view.findViewById(R.id.rl_bind_phone_number);
		

		detailsLink.setOnClickListener(this);
		privacyRow.setOnClickListener(this);
		// Seeded from the locally saved value; the server is not asked when the screen opens.
		privacyToggle.setStatus(SettingManager.getInstance().isMainPrivacyOn());
		privacyToggle.setOnChangedListener(new PrivacySettingFragment$2(this));

		bindPhoneLink = (TextView) view.findViewById(R.id.rl_phone_number);
		// Shown only when SettingManager reports phone transfer as enabled; otherwise it is GONE
		// and takes no space.
		bindPhoneLink.setVisibility(SettingManager.getInstance().isPhoneTransferEnabled() ? View.VISIBLE : View.GONE);
		bindPhoneLink.setOnClickListener(new PrivacySettingFragment$3(this));
		contactSyncToggle=(SlipButton)view.findViewById(R.id.contact_sync_toggle_button);
		contactSyncToggle.setOnChangedListener(new PrivacySettingFragment$4(this));

		if(SettingManager.getInstance().isContactSyncOn()) {
			contactSyncToggle.setStatus(true);
		} else {
			contactSyncToggle.setStatus(false);
		}

		// These rows lead to the mobile binding web page and the certification request in onClick.
		view.findViewById(R.id.rl_mobile_bind_btn).setOnClickListener(this);
		view.findViewById(R.id.rl_certification_btn).setOnClickListener(this);


		return view;
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onEnterAnimationEnd(Animation animation) {
		super.onEnterAnimationEnd(animation);

	}

	/**
	 * Single click handler for all rows registered with this fragment; cases that return and cases
	 * that break both end the method, since nothing follows the switch.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			
			// Flips the toggle before sending, so it already shows the request. For example, if
			// the toggle is off, a tap turns it on and sends true; on an error reply,
			// PrivacySettingFragment$1$1 sets it back to off. Without network the toggle is left
			// unchanged.
			case R.id.all_see_feeds_row:
				if (Methods.isNetworkAvailable()) {
					boolean open = privacyToggle.isOpen();
					privacyToggle.setStatus(!open);
					ServiceProvider.setMainPrivacy(!open, privacyCallback, false);
				} else {
					Methods.showToast(R.string.common_network_error, false);
				}
				return;

			case R.id.feeds_details_link:

				getActivity().pushFragment(PrivacyDetailsFragment.class, null, null);
				return;

			case R.id.rl_black_list_btn:
				getActivity().pushFragment(BlackListFriendFragment.class, null, null);
				break;
			case R.id.rl_contact_sync_btn:
				toggleContactSync();
				break;
			case R.id.rl_mobile_bind_btn:
				//	绑定手机
				if(Variables.user_id>0){
					String url = "https://safe.example/redirect/3g/bindmobile?id="+Variables.user_id;
					InnerWebViewFragment.show(getActivity(), url);
					webOpened = true;
				}
				break;
			// The progress bar shown here is hidden first thing in
			// PrivacySettingFragment$5.response.
			case R.id.rl_certification_btn:
				//	实名认证
				showProgressBar();
				ServiceProvider.livevideoVerifyUser(new PrivacySettingFragment$5(this), 0, false);
				break;
			default:
				break;
		}
	}

	/**
	 * 显示认证结果
	 * @param resId
	 */
	void showMessageDialog(int resId) {
		// Wraps the dialog in PrivacySettingFragment$6 and posts it with runOnUiThread, so network
		// callbacks can call this directly.
		runOnUiThread(new PrivacySettingFragment$6(this, resId));
	}

	/**
	 * 通讯录同步
	 */
	final void toggleContactSync() {
		// The new state comes from SettingManager, not from the button, so the row click and the
		// button listener flip the same saved state. Turning sync off also clears the phone-bound
		// flag and stops ContactObserveService. Turning it on starts the service and asks for the
		// bound phone, and PrivacySettingFragment$8 may then set the flag again.
		if (SettingManager.getInstance().isContactSyncOn()) {
			contactSyncToggle.setStatus(false);
			SettingManager.getInstance().setContactSyncOn(false);
			SettingManager.getInstance().setPhoneBound(false);
			getActivity().stopService(new Intent(getActivity(),ContactObserveService.class));
		} else {
			contactSyncToggle.setStatus(true);
			SettingManager.getInstance().setContactSyncOn(true);
			getActivity().startService(new Intent(getActivity(),ContactObserveService.class));
			//  获取是否绑定了手机
			ServiceProvider.getBindPhoneNumber(new PrivacySettingFragment$8(this),false);
		}
	}

	
	/**
	 * Created in the field initializer, so it exists before onCreateView registers the listeners
	 * that use it. A single instance serves the row click, togglePrivacy and
	 * PrivacySettingFragment$2.
	 */
	INetResponse privacyCallback = new PrivacySettingFragment$1(this);
	
	/**
	 * Same wiring as onCreateView, applied to an already inflated view. It finds the rows and
	 * toggles, registers this fragment and the numbered listeners, and seeds both toggles from
	 * SettingManager.
	 */
	private void initViews(ViewGroup view) {

		view.findViewById(R.id.rl_black_list_btn).setOnClickListener(this);
		view.findViewById(R.id.rl_contact_sync_btn).setOnClickListener(this);

		privacyRow = (LinearLayout)view.findViewById(R.id.all_see_feeds_row);
		privacyToggle= (SlipButton)view.findViewById(R.id.toggle_button);
		detailsLink = (TextView)view.findViewById(R.id.feeds_details_link);
		view.findViewById(R.id.rl_subscribe_setting);
		view.findViewById(R.id.rl_bind_phone_number);
	   

		detailsLink.setOnClickListener(this);
		privacyRow.setOnClickListener(this);
		privacyToggle.setStatus(SettingManager.getInstance().isMainPrivacyOn());
		privacyToggle.setOnChangedListener(new PrivacySettingFragment$2(this));

		 bindPhoneLink = (TextView) view.findViewById(R.id.rl_phone_number);
		bindPhoneLink.setVisibility(SettingManager.getInstance().isPhoneTransferEnabled() ? View.VISIBLE : View.GONE);
		bindPhoneLink.setOnClickListener(new PrivacySettingFragment$3(this));
		contactSyncToggle=(SlipButton)view.findViewById(R.id.contact_sync_toggle_button);
		contactSyncToggle.setOnChangedListener(new PrivacySettingFragment$4(this));

		if(SettingManager.getInstance().isContactSyncOn()) {
			contactSyncToggle.setStatus(true);
		} else {
			contactSyncToggle.setStatus(false);
		}

		view.findViewById(R.id.rl_mobile_bind_btn).setOnClickListener(this);
		view.findViewById(R.id.rl_certification_btn).setOnClickListener(this);
	}

	/**
	 * 显示控制按设置来显示状态
	 * @param textView
	 * @param state
	 */
	private void showFillState(final TextView textView, final boolean state) {
		// Posts PrivacySettingFragment$7 so the text and color change runs on the UI thread.
		runOnUiThread(new PrivacySettingFragment$7(this, state, textView));
	}

	/**
	 * 手机绑定状态
	 */
	private void loadBindPhone() {
		// Same lookup toggleContactSync sends when sync is turned on; the reply can set the
		// phone-bound flag but never clear it.
		ServiceProvider.getBindPhoneNumber(new PrivacySettingFragment$8(this),false);
	}

	/**
	 * 切换主隐私设置
	 */
	private void togglePrivacy() {
		// Same steps as the privacy row case in onClick: flip the toggle, send the new value, then
		// let privacyCallback save it or set it back.
		if (Methods.isNetworkAvailable()) {
			boolean open = privacyToggle.isOpen();
			privacyToggle.setStatus(!open);
			ServiceProvider.setMainPrivacy(!open, privacyCallback, false);
			return;
		}
		Methods.showToast(R.string.common_network_error, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets the flag set when the binding page or openWebPage showed a web view.
		if (webOpened) {
			webOpened = false;
		}
	}

	/**
	 * Opens MainPrivacyExplainFragment through TerminalIAcitvity with no arguments.
	 */
	private void openPrivacyExplain() {
		TerminalIAcitvity.startFragment(getActivity(), MainPrivacyExplainFragment.class, null);
	}
	
	/**
	 * Sets webOpened after showing the page, like the mobile binding case in onClick, so onResume
	 * sees it.
	 */
	private void openWebPage(String url) {
		InnerWebViewFragment.show(getActivity(), url);
		webOpened = true;
	}
	
	/**
	 * Same as the certification case in onClick: the progress bar comes first, then the request
	 * with 0 and false, answered by PrivacySettingFragment$5.
	 */
	private void verifyCertification() {
		showProgressBar();
		ServiceProvider.livevideoVerifyUser(new PrivacySettingFragment$5(this),0,false);
	}
}
