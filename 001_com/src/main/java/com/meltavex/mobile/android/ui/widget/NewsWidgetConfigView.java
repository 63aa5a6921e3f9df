package com.meltavex.mobile.android.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.BaseActivity;

/**
 * Configuration activity shown when a news widget is placed. It asks the user for an update
 * interval through a single dialog.
 */
public class NewsWidgetConfigView extends BaseActivity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // Set the result to CANCELED.  This will cause the widget host to cancel
	    // out of the widget placement if they press the back button.
	    setResult(RESULT_CANCELED);
	    
	    // Find the widget id from the intent. 
	    Intent intent = getIntent();
	    if (intent != null) {
	        mWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
	    }
	    
	    // A null intent leaves mWidgetId at its int default of 0, which equals
	    // INVALID_APPWIDGET_ID, so both cases end up here.
	    if (mWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
	        finish();
	    }
	    
	    // Set up a dialog to have the user select the update interval.
	    showDialog(DIALOG_ID);
	}

	/*
	 * Dialog labels and their associated update intervals in milliseconds,
	 * matched by index.
	 */
	private static final String intervalLabels[] = {
	    "半小时", "一小时",
	    "两小时", "六小时",
	    "从不"
	};
	/**
	 * Six hours is 360 * 60 * 1000 = 21,600,000 ms, well within int range. The final 0 pairs with
	 * the "never" label at index 4.
	 */
	static final int intervalMillis[] = {
	    30 * 60 * 1000,
	    60 * 60 * 1000,
	    120 * 60 * 1000,
	    360 * 60 * 1000,
	    0 // never
	};

	/*
	 * Id for the single choice list dialog used by this application.
	 */
	static final int DIALOG_ID = 0;

	/*
	 * 小部件id
	 */
	int mWidgetId;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
	    switch (id) {
	    //单选项对话框
	    case DIALOG_ID:
	        // Checked item 0, the half-hour label, is preselected.
	        dialog = new AlertDialog.Builder(this)
	        .setTitle("更新间隔")//设置标题
	        //setSingleChoiceItems第一个参数代表单项数组列表
	        //第二个参数代表序号
	        //第三个参数选中 修改事件
	        .setSingleChoiceItems(intervalLabels, 0, new NewsWidgetChoiceListener(this))
	        .setPositiveButton("确定", new NewsWidgetConfirmListener(this))
	        .setOnCancelListener(new NewsWidgetCancelListener(this))
	        .setNegativeButton("取消", new NewsWidgetNegativeListener(this))
	        .create();
	        break;
	    }
	    // Any id other than DIALOG_ID yields null.
	    return dialog;
	}
}
