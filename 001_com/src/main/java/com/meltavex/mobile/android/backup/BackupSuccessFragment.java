/*
 * Fragment where the user chooses a daily, weekly or monthly backup frequency. It shows a success
 * image when opened with a true first_backup_success argument. The three check boxes act as one
 * choice, because checking any box unchecks the other two. Submit saves the mode (1, 2 or 3),
 * reschedules backup, broadcasts to ConnectivityChangeReceiver for daily or weekly, and closes the
 * fragment. The confirm button and back press both go through isValid, which keeps the user here
 * until the checked box matches the saved mode.
 */
package com.meltavex.mobile.android.backup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;

public class BackupSuccessFragment extends BaseFragment implements ITitleBar{
	
	private static String firstBackupKey = "first_backup_success";
	
	
	private TextView titleBarView;
	private View rootView;
	private Button submitButton;
	/**
	 * 首页成功数据图片
	 */
	private ImageView successImage;
	
	CheckBox dailyCheck;
	CheckBox weeklyCheck;
	CheckBox monthlyCheck;
	
	private static int OPTION_DAILY = 1;
	private static int OPTION_WEEKLY = 2;
	private static int OPTION_MONTHLY = 3;
	
	/**
	 * This is the mode loaded in initViews or saved by submit; isValid compares the checked box
	 * against it.
	 */
	int selectedMode;
	
	/**
	 * Returns true only when a box is checked and its mode equals selectedMode. Otherwise it shows
	 * a toast asking the user to choose a frequency or to press confirm. For example, with saved
	 * mode 2 and the daily box checked, 1 ≠ 2, so it shows a toast and returns false.
	 */
	boolean isValid(){
		boolean result = false;
		if (dailyCheck.isChecked() || weeklyCheck.isChecked() || monthlyCheck.isChecked()) {
			int checkedMode = -1;
			if (dailyCheck.isChecked()) {
				checkedMode = OPTION_DAILY;
			} else if (weeklyCheck.isChecked()) {
				checkedMode = OPTION_WEEKLY;
			} else if (monthlyCheck.isChecked()) {
				checkedMode = OPTION_MONTHLY;
			}
			
			if(checkedMode == selectedMode){
				result = true;
			} else{
				Methods.showToast("请点击确定，提交设置结果", false);
			}
		} else {
			Methods.showToast("请选择备份频率", false);
		}
		return result;
	}
	
	
	
	private void initViews() {

		//首页成功数据图片
		successImage = (ImageView)rootView.findViewById(R.id.success_image);
		
		// This runs after the listeners are attached, and at most one comparison is true, so they
		// uncheck nothing extra. A saved mode outside 1 to 3, such as 0, leaves all three boxes
		// unchecked.
		selectedMode = SettingManager.getInstance().getBackupMode();
		dailyCheck.setChecked(selectedMode == 1);
		weeklyCheck.setChecked(selectedMode == 2);
		monthlyCheck.setChecked(selectedMode == 3);
		
	}
	
	@Override
	public View getRightView(Context context, ViewGroup container) {
		// The button is built once and cached. Confirm closes the fragment only when isValid
		// passes.
		if (titleBarView == null) {
			titleBarView = TitleBarUtils.createConfirmButton(context);
			titleBarView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(isValid()){
						getBaseActivity().popFragment();
					}
				}
			});
		}
		return titleBarView;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.backup_success_fragment_layout, null);
		dailyCheck = (CheckBox)rootView.findViewById(R.id.daily_checkbox);
		weeklyCheck = (CheckBox)rootView.findViewById(R.id.weekly_checkbox);
		monthlyCheck = (CheckBox)rootView.findViewById(R.id.monthly_checkbox);
		
		submitButton = (Button)rootView.findViewById(R.id.submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dailyCheck.isChecked() || weeklyCheck.isChecked() || monthlyCheck.isChecked()) {
					if (dailyCheck.isChecked()) {
						OpLog.forPage("Mf").withAction("Ba").submit();
						selectedMode = OPTION_DAILY;
					} else if (weeklyCheck.isChecked()) {
						OpLog.forPage("Mf").withAction("Bb").submit();
						selectedMode = OPTION_WEEKLY;
					} else if (monthlyCheck.isChecked()) {
						OpLog.forPage("Mf").withAction("Bc").submit();
						selectedMode = OPTION_MONTHLY;
					}
					// Saving the mode also updates selectedMode, so a later back press or confirm
					// passes isValid.
					SettingManager.getInstance().setBackupMode(selectedMode);
					BackupTask.getInstance().scheduleBackup();
					// Only daily and weekly send the explicit broadcast to
					// ConnectivityChangeReceiver.
					if (selectedMode == 1 || selectedMode == 2) {
						BackupSuccessFragment.this.getBaseActivity().sendBroadcast(new Intent(getBaseActivity(), ConnectivityChangeReceiver.class));
					}
					getBaseActivity().popFragment();
				} else {
					Methods.showToast("提交失败，请选择备份频率", false);
				}
			}
		});
		
		// Each listener acts only on becoming checked; unchecking the others fires their listeners
		// with false, which does nothing.
		dailyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					weeklyCheck.setChecked(false);
					monthlyCheck.setChecked(false);
				}
			}
		});
		weeklyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					dailyCheck.setChecked(false);
					monthlyCheck.setChecked(false);
				}
			}
		});
		monthlyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					dailyCheck.setChecked(false);
					weeklyCheck.setChecked(false);
				}
			}
		});
		
		
		initViews();
		
		//是否为首次显示该界面
		if(args != null  && args.getBoolean(firstBackupKey, false)){
			successImage.setImageResource(R.drawable.backup_success_bg);
		}
		return rootView;
	}
	
	@Override
	public String getTitleText() {
		return "照片备份";
	}

	@Override
	public boolean interceptBack() {
		// Back is consumed while isValid fails, so leaving needs a checked box that matches the
		// saved mode.
		return !isValid();
	}
}
