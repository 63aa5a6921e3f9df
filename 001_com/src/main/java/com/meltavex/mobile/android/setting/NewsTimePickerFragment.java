/*
 * Lets the user pick the start and end of a quiet period for news notices, and answers whether a
 * given timestamp falls inside the stored period. The four static fields hold the working copy.
 * initViews loads them from SettingManager, the two picker dialogs overwrite them, and
 * refreshTimeTexts redraws the labels. saveTimes writes them back on any key press and in onStop.
 * Because the fields are static, every instance and every picker callback share one copy, and
 * isInAvoidTime reads SettingManager directly, so it sees picks only after they are saved.
 */
package com.meltavex.mobile.android.setting;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.ITitleBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 新鲜事免打扰设置时间
 */
public class NewsTimePickerFragment extends BaseFragment implements ITitleBar,View.OnTouchListener,View.OnClickListener {
	
	/**
	 * Hour and minute pairs in the 24-hour form TimePickerDialog hands over, kept here until
	 * saveTimes persists them.
	 */
	private static int startHour;
	private static int startMinute;
	private static int endHour;
	private static int endMinute;
    Dialog dialog = null;
	private RelativeLayout layoutAbove;
	private RelativeLayout layoutBelow;
	private TextView startTimeView;
	private TextView endTimeView;
	private TextView timesDescriptionView;
	private Activity activity;

	/**
	 * 返回True表示处于免打扰时间段内，False表示不在
	 * @param create_time 时间戳，单位毫秒
	 * @return
	 */
	public static boolean isInAvoidTime(long create_time){
		// Formats the millisecond timestamp in the default time zone as zero-padded 24-hour
		// "HH:mm", so splitting on ':' gives the hour part and the minute part.
		String time = new SimpleDateFormat("HH:mm")
		.format(create_time);
		String [] hourMinite = time.split(":");
		int	hour = Integer.valueOf(hourMinite[0]); 
		int minite = Integer.valueOf(hourMinite[1]);
		int startTime = SettingManager.getInstance().getNewsAvoidStartHour() * 60 + SettingManager.getInstance().getNewsAvoidStartMinute();
		int endTime = SettingManager.getInstance().getNewsAvoidEndHour() * 60 + SettingManager.getInstance().getNewsAvoidEndMinute(); 
		// All three values are minutes since midnight, 0 to 1439; for example, 22:30 becomes 22 *
		// 60 + 30 = 1350.
		int currTime = hour * 60 + minite;
		// A same-day range such as 08:00-18:00 (480 to 1080) includes both ends, so 12:00 (720) is
		// inside.
		if(startTime <= endTime && currTime >= startTime && currTime <= endTime){
			return true;
		}else if(startTime >= endTime && (currTime >= startTime || currTime <= endTime)){
			// Reached when the range wraps past midnight, e.g. 22:00-07:00 (1320 to 420): 23:00
			// (1380) and 06:00 (360) both count. When start equals end, this test passes for every
			// minute, so the whole day is quiet.
			return true;
		}
		return false;
	}

	/**
	 * Pads to two digits: 0 gives "00", 7 gives "07", 45 gives "45".
	 */
	private String padTime(int num){
		String packedTime = "";
		if(num == 0) {
			packedTime = "00";
		}else if(num > 9) {
			packedTime += num;
		}else packedTime = "0" + num;
		return packedTime;
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews(final ViewGroup root) {
		// Reloads the stored period into the shared static copy each time the view is built, which
		// drops any picks not yet saved.
		startHour = SettingManager.getInstance().getNewsAvoidStartHour();
		startMinute = SettingManager.getInstance().getNewsAvoidStartMinute();
		endHour = SettingManager.getInstance().getNewsAvoidEndHour();
		endMinute = SettingManager.getInstance().getNewsAvoidEndMinute();
		startTimeView=(TextView) root.findViewById(R.id.textView_start);
		endTimeView = (TextView) root.findViewById(R.id.textView_end);
		this.layoutAbove = (RelativeLayout) root.findViewById(R.id.layout_above);
		this.layoutBelow = (RelativeLayout) root.findViewById(R.id.layout_below);
		this.timesDescriptionView = (TextView) root.findViewById(R.id.textView_times_description);
		// Needs the three TextViews found above, so it must come after the lookups.
		refreshTimeTexts();
		// Touching a time label and clicking its surrounding row both open the same picker.
		startTimeView.setOnTouchListener(this);
		endTimeView.setOnTouchListener(this);
		layoutAbove.setOnClickListener(this);
		layoutBelow.setOnClickListener(this);
	}
	
	
	/**
	 * 保存时间设置
	 */
	private void saveTimes() {
		SettingManager.getInstance().setNewsAvoidStartHour(startHour);
		SettingManager.getInstance().setNewsAvoidStartMinute(startMinute);
		SettingManager.getInstance().setNewsAvoidEndHour(endHour);
		SettingManager.getInstance().setNewsAvoidEndMinute(endMinute);
	}
	/**
	 * 刷新时间显示
	 */
	private void refreshTimeTexts() {
		startTimeView.setText(padTime(startHour) + ":" + padTime(startMinute));
		endTimeView.setText(padTime(endHour) + ":" + padTime(endMinute));
		timesDescriptionView.setText(padTime(startHour) + ":" + padTime(startMinute) + " - " + padTime(endHour) + ":" + padTime(endMinute) +
				getActivity().getResources().getString(R.string.setting_news_choose_avoid_time_text_below));
	}

	/**
	 * 显示停止时间的时间选择器
	 */
	private void showEndTimePicker() {
		Calendar ca = Calendar.getInstance();
		TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker arg0, int hour, int minute) {
				NewsTimePickerFragment.endHour = hour;
				NewsTimePickerFragment.endMinute = minute;
				refreshTimeTexts();
			}

		};
		// The dialog opens at the current clock time rather than the stored end time, and uses a
		// 12-hour display. The chosen values only reach the static fields; nothing is stored until
		// saveTimes runs.
		dialog = new TimePickerDialog(activity, mTimeSetListener, ca.get(Calendar.HOUR_OF_DAY),ca.get(Calendar.MINUTE),false);
		dialog.show();
	}

	
	/**
	 * 显示开始时间选择器
	 */
	private void showStartTimePicker() {
		Calendar ca = Calendar.getInstance();
		TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker arg0, int hour, int minute) {
				NewsTimePickerFragment.startHour = hour;
				NewsTimePickerFragment.startMinute = minute;
				refreshTimeTexts();
			}

		};
		// Same as the end picker, but it writes the start pair; both pickers share the dialog
		// field.
		dialog = new TimePickerDialog(activity, mTimeSetListener, ca.get(Calendar.HOUR_OF_DAY),ca.get(Calendar.MINUTE),false);
		dialog.show();
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.layout_above:
			showStartTimePicker();
			break;
		case R.id.layout_below:
			showEndTimePicker();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Cached because the picker dialogs need a Context; it is set before onCreateView runs.
		activity = getActivity();
	}

	@Override
	protected View onCreateView(LayoutInflater arg0, ViewGroup arg1,
			Bundle arg2) {
		final ViewGroup root = (ViewGroup) arg0.inflate(R.layout.vc_0_0_1_setting_news_time_picker_layout, arg1, false);
		initViews(root);
		return root;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Saves on every key, not only Back, before the base class handles the key.
		saveTimes();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String onSetTitleString() {
		return getActivity().getResources().getString(R.string.setting_news_choose_avoid_time);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Also saves here, so picks are kept when the screen is left without a key press.
		saveTimes();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(v.getId()==R.id.textView_start){
				showStartTimePicker();
			}else if(v.getId()==R.id.textView_end){
				showEndTimePicker();
			}
		}
		// Returning true consumes the whole gesture, and only ACTION_DOWN opens a picker, so one
		// touch opens one dialog.
		return true;
	}
}
