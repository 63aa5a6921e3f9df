/*
 * Lets the user pick one of three modes, stored in SettingManager as 0, 1 or 2. onCreateView
 * inflates the layout; initViews finds the rows and check icons and shows the saved mode;
 * bindClickListeners then hooks each row to one shared listener. Each select method shows exactly
 * one check icon and writes its own number, so the icons and the stored mode stay matched.
 */
package com.meltavex.mobile.android.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

public class SaiyarenModeControlFragment extends BaseFragment {
	private String TAG;
	private ImageView modeTwoIcon;
	private LinearLayout modeTwoRow;
	private ImageView modeOneIcon;
	private LinearLayout modeOneRow;
	private ImageView defaultModeIcon;
	private LinearLayout defaultModeRow;
	private View mContentView;

	private void bindClickListeners(){
		this.defaultModeRow.setOnClickListener(this.clickListener);
		this.modeOneRow.setOnClickListener(this.clickListener);
		this.modeTwoRow.setOnClickListener(this.clickListener);
	}
	
	/**
	 * Shows only the default icon and stores 0; selectModeOne and selectModeTwo do the same with 1
	 * and 2. Each call writes to SettingManager, including the call initViews makes for the mode
	 * already saved.
	 */
	final void selectDefaultMode(){
		this.defaultModeIcon.setVisibility(View.VISIBLE);
		this.modeOneIcon.setVisibility(View.GONE);
		this.modeTwoIcon.setVisibility(View.GONE);
		SettingManager.getInstance().setSaiyarenMode(0);
	}
	
	final void selectModeOne(){
		this.defaultModeIcon.setVisibility(View.GONE);
		this.modeOneIcon.setVisibility(View.VISIBLE);
		this.modeTwoIcon.setVisibility(View.GONE);
		SettingManager.getInstance().setSaiyarenMode(1);
	}
	
	final void selectModeTwo(){
		this.defaultModeIcon.setVisibility(View.GONE);
		this.modeOneIcon.setVisibility(View.GONE);
		this.modeTwoIcon.setVisibility(View.VISIBLE);
		SettingManager.getInstance().setSaiyarenMode(2);
	}
	
	private void initViews(){
		this.defaultModeRow = (LinearLayout)this.mContentView.findViewById(R.id.fragment_mode_control_default_mode_row_ll);
		this.modeOneRow = (LinearLayout)this.mContentView.findViewById(R.id.fragment_mode_control_mode_one_row_ll);
		this.modeTwoRow = (LinearLayout)this.mContentView.findViewById(R.id.fragment_mode_control_mode_two_row_ll);
		this.defaultModeIcon = (ImageView)this.mContentView.findViewById(R.id.fragment_mode_control_default_mode_select_icon_iv);
		this.modeOneIcon = (ImageView)this.mContentView.findViewById(R.id.fragment_mode_control_mode_one_select_icon_iv);
		this.modeTwoIcon = (ImageView)this.mContentView.findViewById(R.id.fragment_mode_control_mode_two_select_icon_iv);
		// A stored value outside 0 to 2 matches no case. For example, 3 writes nothing and leaves
		// the icons as the layout inflated them.
		switch(SettingManager.getInstance().getSaiyarenMode()){
		case 0:
			this.selectDefaultMode();
			break;
		case 1:
			this.selectModeOne();
			break;
		case 2:
			this.selectModeTwo();
			break;
		default:
			break;
		}
	}
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.mContentView = View.inflate(getActivity(),
				R.layout.frgment_saiyaren_mode_control_activity, null);
		// initViews must run before bindClickListeners, which calls setOnClickListener on the row
		// fields that initViews assigns.
		this.initViews();
		this.bindClickListeners();
		this.setTitle("赛亚人版本设置");
		return this.mContentView;
	}

	/**
	 * Set in the field initializer, so the listener exists before onCreateView binds it to the
	 * rows.
	 */
	private View.OnClickListener clickListener = new SaiyarenModeControlFragment$1(this);
}
