/*
 * Runs as a widget configuration screen that lets the user pick an update interval for the widget
 * being placed. onCreate presets a canceled result and opens dialog 0. Tapping a row commits that
 * interval in milliseconds under this class's own preference keys. Confirming stores one hour if
 * nothing was tapped, starts RapidPubWidget_middle's alarm, returns RESULT_OK with the widget id
 * and forces an update. Every other exit just finishes with the canceled result.
 */
package com.meltavex.mobile.android.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.base.BaseActivity;

public class NewsWidgetConfigView_middle extends BaseActivity {
	/**
	 * Key is this prefix directly followed by the id, e.g. id 42 gives "widget_timer__middle42";
	 * with configKey this keeps values apart from the other configuration activities in this
	 * package.
	 */
	private static String timerKeyPrefix = "widget_timer__middle";
	private static String configKey = "widget_config_middle";
	private static final int oneHourMillis = 60 * 60 * 1000;
	private static final int resultCanceled = 0;
	private static final String[] intervalLabels = { "半小时", "一小时", "两小时", "六小时", "从不"}; 
	static final int[] intervalMillis = {
	        30 * 60 * 1000, oneHourMillis, 2 * oneHourMillis, 6 * oneHourMillis, 0
	};

	int widgetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any exit other than the confirm button keeps this canceled result.
		setResult(resultCanceled);

		Intent i = getIntent();

		if (i != null) {
			// A missing intent or extra leaves 0, the value of INVALID_APPWIDGET_ID, so the
			// activity finishes.
			widgetId = i.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}

		showDialog(0);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0: {
			dialog = new AlertDialog.Builder(this)
				.setTitle("更新间隔")
				.setSingleChoiceItems(intervalLabels, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//保存用户的选择
						Editor e = getSharedPreferences(configKey, MODE_PRIVATE).edit();
						// Committed on every tap; the last tapped row wins even if the dialog is
						// later cancelled.
						e.putInt(timerKeyPrefix + widgetId, intervalMillis[which]);
						e.commit();

					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Editor e = getSharedPreferences(configKey, MODE_PRIVATE).edit();

						//用户什么都没选，那么默认为一小时
						if (!getSharedPreferences(configKey, MODE_PRIVATE).contains(timerKeyPrefix + widgetId)) {
							// Row 0 looks checked but is not stored until tapped, so an untouched
							// dialog gets one hour (3,600,000 ms), written before the alarm is
							// started.
							e.putInt(timerKeyPrefix + widgetId, oneHourMillis);
							e.commit();
						}

						//set alarm
						RapidPubWidget_middle.startAlarm(NewsWidgetConfigView_middle.this, widgetId);

						//set result
						Intent res = new Intent();
						res.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);

						// The host needs RESULT_OK plus the echoed widget id to accept the
						// configuration.
						setResult(RESULT_OK, res);

						RapidPubWidget_middle.forceUpdateAll(NewsWidgetConfigView_middle.this);

						//user has chosen
						finish();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						//user doesnot choose
						finish();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						//user doesnot choose
						finish();
					}
				}).create();
		} break;
		}

		// Null for any id other than 0.
		return dialog;
	}

}
