/*
 * Lets a user who is not logged in write a status and sign in before it is sent. setup strips the
 * publisher down to the input and the share row and restyles the WeChat and Weibo buttons. Once
 * the input is valid, each button starts launchThirdPartyLogin. The send button instead logs and
 * starts the app's own login. onResume hands control back to the fragment, so setup must have
 * stored the fragment first.
 */
package com.meltavex.mobile.android.publisher;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginUtils;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;

import java.util.ArrayList;

public class NoLoginStatusPublisherTheme extends PublisherTheme {

	private InputPublisherViews views;
	private InputPublisherFragment fragment;
	public String content;

	private long contentId;
	/**
	 * This field is static, so the list given to the newest constructor replaces any earlier one
	 * for every instance.
	 */
	public static ArrayList photoInfoList = null;
	public NoLoginStatusPublisherTheme(ArrayList photoInfoList,long contentId,String content){
		this.photoInfoList = photoInfoList;
		this.contentId = contentId;
		this.content = content;
	}
	

	@Override
	public void setup(InputPublisherFragment fragment) {
		this.fragment = fragment;
		views = fragment.getPublisherViews();

		views.topicButton.setVisibility(View.GONE);
		views.functionBar.setVisibility(View.GONE);
		views.inputToolView.setVisibility(View.GONE);

		views.toolButtonView.setVisibility(View.GONE);
		views.secondaryOptionView.setVisibility(View.GONE);
		views.locationLayout.setVisibility(View.GONE);

		LinearLayout.LayoutParams capacityParams = (LinearLayout.LayoutParams) views.capacityLayout
				.getLayoutParams();
		capacityParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		views.capacityLayout.setLayoutParams(capacityParams);

		views.shareHintView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams shareParams = (RelativeLayout.LayoutParams) views.wxShareButton
				.getLayoutParams();
		shareParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		shareParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		// Margins are given in dp and converted to pixels, so the spacing stays the same across
		// screen densities.
		shareParams.setMargins(Methods.dpToPx(40), Methods.dpToPx(15), 0, Methods
				.dpToPx(10));
		views.wxShareButton.setLayoutParams(shareParams);
		views.wxShareButton.setImageResource(R.drawable.nologin_publisher_wx_share_btn);

		shareParams = (RelativeLayout.LayoutParams) views.weiboShareButton.getLayoutParams();
		shareParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		shareParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		shareParams
				.setMargins(Methods.dpToPx(0), Methods.dpToPx(15), 0, Methods.dpToPx(15));
		views.weiboShareButton.setLayoutParams(shareParams);
		views.weiboShareButton.setImageResource(R.drawable.nologin_publisher_wb_share_btn);

		shareParams = (RelativeLayout.LayoutParams) views.shareToThirdText.getLayoutParams();
		shareParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		shareParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		shareParams.setMargins(Methods.dpToPx(20), Methods.dpToPx(15), 0, Methods
				.dpToPx(15));
		views.shareToThirdText.setLayoutParams(shareParams);
		views.shareToThirdText.setText(fragment.getResources().getString(
				R.string.share_to_third));
		LinearLayout.LayoutParams title_params_params = (LinearLayout.LayoutParams) views.titleLayout
				.getLayoutParams();
		// A negative top margin of 10 dp pulls the title up into the space above it.
		title_params_params.setMargins(0, Methods.dpToPx(-10), 0, 0);
		views.titleLayout.setLayoutParams(title_params_params);
		
		
		
		views.wxShareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The WeChat button checks that WeChat is installed before it validates the input;
				// the Weibo button below has no such check. Invalid input returns without logging
				// or launching.
				if (!fragment.isWeChatInstalled()) {
					Methods.showToast("对不起，请先安装微信再分享", true);
					return;
				}
				if (fragment.checkInputValid()) {
					Log.d("ThirdLoginTag","NoLoginStatusPublisherTheme啦啦啦我去微信登陆啦");
					OpLog.create("Zj").setItem("Ea").submit();
					launchThirdPartyLogin(2);
					return;
				}
			}
		});
		
		views.weiboShareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (fragment.checkInputValid()) {
					Log.d("ThirdLoginTag"," NoLoginStatusPublisherTheme去微博登陆啦");
					OpLog.create("Zj").setItem("Eb").submit();
					launchThirdPartyLogin(3);
					return;
				}
			}
		});
	}
	
	/**
	 * 拉起第三方登陆 loginType 2 代表 微信登陆 loginType 3 代表 微博 登陆
	 */
	private void launchThirdPartyLogin(int loginType) {
		// The current activity from VarComponent both builds and starts the intent. The extras
		// carry the login type and two flags marking a third-party login started from the
		// publisher.
		Intent intent = new Intent(VarComponent.getCurrentActivity(), WXEntryActivity.class);
		intent.putExtra("login_type", loginType);
		intent.putExtra("is_third_login", true);
		intent.putExtra("is_from_publisher", true); // 是否是从发布器登陆
		VarComponent.getCurrentActivity().startActivity(intent);
	}
	



	/**
	 * 指定点击事件
	 */
	@Override
	public View.OnClickListener createClickListener() {

		// PublisherTheme.getPublishListener caches this listener, so it is created once per theme.
		// A tap on send logs the event and starts the normal login instead of publishing.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpLog.create("Zj").setItem("Ec").submit();
				doLogin();
			}
		};
	}

	/**
	 * 执行登录动作
	 */
	private void doLogin() {
		OpLog.create("Zc").setItem("Aa").submit();
		// The fixed status code goes to handleStatusCode as a string. LoginUtils then starts login
		// from the fragment's own activity, not from VarComponent's current one.
		Methods.handleStatusCode(String.valueOf(10109));
		LoginUtils.startLogin(fragment.getActivity());
	}

	@Override
	public void onResume() {
        // The base onResume does nothing; the fragment's onThemeResume does the work.
        super.onResume();
        fragment.onThemeResume();
	}

}
