package com.meltavex.mobile.android.contact;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.TitleBar;

/**
 * 通讯录同步欢迎页: 标题栏, 三个步骤的图标(同步、导入、推荐), 说明, "开始同步"和"删除已同步信息"按钮.
 * 建好后把步骤图标和删除按钮交给 activity (stepIcons, button).
 */
class WelcomeLayout extends LinearLayout {

	final SyncContactWelcomeActivity activity;

	final TitleBar titleBar;

	final Button startButton;

	static final String[] STEPS = { "同步通讯录", "导入联系人", "推荐好友" };

	WelcomeLayout(Context context, final SyncContactWelcomeActivity activity) {
		super(context);
		this.activity = activity;
		setOrientation(VERTICAL);

		titleBar = new TitleBar(context);
		titleBar.setTitle("通讯录同步");
		titleBar.setBackText("返回");
		titleBar.setBackVisible(true);
		titleBar.setBackClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		addView(titleBar);

		LinearLayout steps = new LinearLayout(context);
		steps.setOrientation(HORIZONTAL);
		steps.setGravity(Gravity.CENTER);
		activity.stepIcons = new ImageView[STEPS.length];
		for (int i = 0; i < STEPS.length; i++) {
			LinearLayout step = new LinearLayout(context);
			step.setOrientation(VERTICAL);
			step.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageView icon = new ImageView(context);
			activity.stepIcons[i] = icon;
			step.addView(icon);
			TextView label = new TextView(context);
			label.setText((i + 1) + "." + STEPS[i]);
			step.addView(label);
			steps.addView(step, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		addView(steps, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView desc = new TextView(context);
		desc.setText("把好友的头像、生日等信息同步到手机通讯录, 并找到通讯录里已注册的朋友。");
		addView(desc);

		startButton = new Button(context);
		startButton.setText("开始同步");
		startButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SyncContactWelcomeActivity.running) {
					return;
				}
				if (activity.hasAgreed) {
					activity.startSync();
				} else {
					activity.showAgreementDialog();
				}
			}
		});
		addView(startButton);

		activity.button = new Button(context);
		activity.button.setText("删除已同步信息");
		activity.button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showDeleteConfirmDialog();
			}
		});
		addView(activity.button);

		SyncContactWelcomeActivity.stepIndex = 0;
		post(activity.stepRunnable);
	}

	TitleBar getTitleBar() {
		return titleBar;
	}
}
