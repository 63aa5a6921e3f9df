package com.meltavex.mobile.android.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.BaseActivity;

/**
 * Same flow as NewsWidgetConfigView, but wired to the Big listener classes. It keeps its own
 * copies of the interval tables.
 */
public class NewsWidgetConfigView_big extends BaseActivity{

	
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
	    
	    // A null intent leaves mWidgetId at 0, the value of INVALID_APPWIDGET_ID, so that case
	    // also finishes.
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
	 * Half an hour is 30 * 60 * 1000 = 1,800,000 ms. The trailing 0 pairs with the "never" label
	 * at index 4.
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
	 * Holds the widget Id for the copy of this activity.
	 */
	int mWidgetId;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
	    switch (id) {
	    case DIALOG_ID:
	        // Item 0, the half-hour label, starts checked.
	        dialog = new AlertDialog.Builder(this)
	        .setTitle("更新间隔")
	        .setSingleChoiceItems(intervalLabels, 0, new NewsWidgetBigChoiceListener(this))
	        .setPositiveButton("确定", new NewsWidgetBigConfirmListener(this))
	        .setOnCancelListener(new NewsWidgetBigCancelListener(this))
	        .setNegativeButton("取消", new NewsWidgetBigNegativeListener(this))
	        .create();
	        break;
	    }
	    // null for any id other than DIALOG_ID.
	    return dialog;
	}
}
