/*
 * Shows the guardians of the user in the "user_id" argument, leaving loading and row display to
 * GuardianListUtil. onCreateView builds that helper for the user, and the end of the enter
 * animation triggers its first reload. The title-bar button lets a visitor open the guard page for
 * this user and sets pendingRefresh. onResume hands that flag to refreshIfNeeded and clears it, so
 * coming back from the guard page can refresh the list.
 */
package com.meltavex.mobile.android.profile.guard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.util.UrlConcatUtil;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;

/**
 * 守护界面 
 *
 */
public class GuardianFragment extends BaseFragment implements ITitleBar{
	
	private long userId;
	private boolean isSelf;
	private FrameLayout rootView;
	private ScrollOverListView listView;
	@SuppressWarnings("unused")
	private LayoutInflater inflater;
	private GuardianListUtil listUtil;
	private int padding = Methods.computePixels(2);
	// 点击开通守护后置为true，onResume时据此刷新列表
	private boolean pendingRefresh = false;
	
	@Override
	public String onSetTitleString() {
		return getResources().getString(R.string.guard_band_title);
	}
	@Override
	public View getRightView(android.content.Context context, android.view.ViewGroup parentView) {
		TextView tv = TitleBarUtils.createRightTextView(context,"开通守护");
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pendingRefresh = true;
				OpLog.create("Dk").setModule("Ba").setAction("Aa").submit();
				UrlConcatUtil.openGuardPage(getActivity(), Variables.user_id, userId,6);
			}
		});
		// Only visitors get the button; the owner's right view is null.
		return isSelf?null:tv;
	}
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = (FrameLayout) inflater.inflate(R.layout.profile_guard_list_layout, null);
		listView = (ScrollOverListView) rootView.findViewById(R.id.guard_list);
		this.inflater = inflater;
		// Binds the white background through ThemeManager by setter name and int parameter type
		// instead of setting it directly.
		ThemeManager.getInstance().bindThemeResource(rootView, "setBackgroundColor", R.color.white, Integer.TYPE);
		// Must run before setUid so the helper gets the argument's userId; it also sets isSelf for
		// getRightView.
		initUserArgs();
		listUtil = new GuardianListUtil(1, inflater, listView, getActivity());
        listUtil.setUid(userId);
		return rootView;
	}
	
	private void initUserArgs() {
		Bundle bundle = this.args;
		if (bundle != null) {
			userId = bundle.getLong("user_id");
		}
		isSelf = userId == Variables.user_id;
	}
	
	@Override
	public void onEnterAnimationEnd(Animation animation) {
		listUtil.reload();
		super.onEnterAnimationEnd(animation);
	};
	
	public static void start(Context context,Bundle args) {
		TerminalIAcitvity.show(context, GuardianFragment.class, args);
	}

	@Override
	public void onResume() {
		// listUtil is assigned only in onCreateView, hence the null check.
		if (null != listUtil) {
			listUtil.refreshIfNeeded(pendingRefresh);
		}
		// Cleared on every resume, so one tap on the button leads to at most one refresh request.
		pendingRefresh = false;
		super.onResume();
	}
}
