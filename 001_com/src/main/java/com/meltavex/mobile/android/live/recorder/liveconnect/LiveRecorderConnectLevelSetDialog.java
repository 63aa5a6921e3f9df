/*
 * Shows a bottom-anchored picker dialog whose non-cyclic wheel offers levels 1 to 99. The finish
 * button hands the chosen level to the registered ISetLevelDialog listener as a decimal string and
 * then closes; the cancel button only closes. The views are inflated and wired in the constructor,
 * so setLevel can move the wheel before the dialog is first shown. show stretches the window to
 * the portrait screen width at 200 dp high along the bottom edge.
 */
package com.meltavex.mobile.android.live.recorder.liveconnect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.wheel.ArrayWheelAdapter;
import com.meltavex.mobile.android.view.wheel.WheelView;

import java.util.ArrayList;

public class LiveRecorderConnectLevelSetDialog extends Dialog
{
	private Activity activity;
	private LayoutInflater inflater;
	private View contentView;
	private TextView cancelButton;
	private TextView finishButton;
	private WheelView wheelView;
	private ISetLevelDialog levelListener;
	private int level;
	public LiveRecorderConnectLevelSetDialog(Context context, int theme)
	{
		super(context, theme);
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here.
		activity = (Activity) context;
		// initViews must run before bindListeners, because the listeners are attached to the
		// buttons that initViews looks up.
		initViews();
		bindListeners();
	}
	
	private void bindListeners()
	{
		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LiveRecorderConnectLevelSetDialog.this.dismiss();
			}
		});
		
		finishButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 滚轮位置从0开始，等级从1开始
				String mChosenLevel = Integer.toString(wheelView.getCurrentItem() + 1);
				// setLevelListener must have been called before finish is tapped. The listener
				// runs before dismiss, so it sees the dialog still open.
				levelListener.onLevelSelected(mChosenLevel);
				LiveRecorderConnectLevelSetDialog.this.dismiss();
			}
		});
	}
	
	private void initViews()
	{
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.live_level_set_dialog, null);
		
		cancelButton = (TextView) contentView.findViewById(R.id.cancel_set);
		finishButton = (TextView) contentView.findViewById(R.id.finish_set);
		
		wheelView = (WheelView) contentView.findViewById(R.id.wheelview);
		
		// 等级1到99
		ArrayList<String> levelList = new ArrayList<String>();
		// Index i-1 holds the string for level i, for example index 0 holds "1" and index 98 holds
		// "99"; setLevel and the finish handler both rely on this offset.
		for (int i = 1; i < 100; i++)
		{
			levelList.add("" + i);
		}
		
		wheelView.setAdapter(new ArrayWheelAdapter<String>(levelList));
		wheelView.setCyclic(false);
		
	}
	
	public void setLevel(int level)
	{
		this.level = level;
		// Turns a level into a wheel index, for example level 10 selects item 9; levels outside 1
		// to 99 have no matching entry.
		wheelView.setCurrentItem(level - 1);
	}
	
	public void setLevelListener(ISetLevelDialog levelListener)
	{
		this.levelListener = levelListener;
	}
	
	public interface ISetLevelDialog
	{
		void onLevelSelected(String chosenLevel);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Attaches the view built in the constructor, so any wheel position set earlier is kept.
		setContentView(contentView);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void show()
	{
		super.show();
		// The attributes are changed after super.show so that they apply to the window that is now
		// displayed.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = Variables.screenWidthForPortrait;
		layoutParams.height = DisplayUtil.dpToPx(200.0f);
		layoutParams.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(layoutParams);
	}
}
