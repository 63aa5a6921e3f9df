package com.meltavex.mobile.android.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 帐号在别处登录(被挤下线)时在当前界面中间弹出的提示, 点"知道了"关闭。
 */
public class TextPopUpWindow extends PopupWindow {

	private static final String MESSAGE = "你的帐号已在其他设备登录, 当前设备已下线。";
	private static final String BUTTON = "知道了";

	private final Activity activity;

	public TextPopUpWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		int pad = Methods.dpToPx(20);
		content.setPadding(pad, pad, pad, pad / 2);

		TextView message = new TextView(activity);
		message.setText(MESSAGE);
		message.setTextColor(Color.DKGRAY);
		message.setTextSize(15);
		content.addView(message);

		TextView ok = new TextView(activity);
		ok.setText(BUTTON);
		ok.setTextColor(Color.rgb(0x00, 0x7a, 0xff));
		ok.setTextSize(15);
		ok.setGravity(Gravity.END);
		ok.setPadding(0, pad, 0, pad / 2);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		content.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(content);
		setWidth(Math.min(Methods.dpToPx(300), Methods.getScreenWidth() - Methods.dpToPx(40)));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		setOutsideTouchable(false);
	}

	/** 在界面中间显示; 界面已关掉时不显示 */
	public void show() {
		if (activity.isFinishing() || activity.getWindow() == null) {
			return;
		}
		View root = activity.getWindow().getDecorView();
		showAtLocation(root, Gravity.CENTER, 0, 0);
	}
}
