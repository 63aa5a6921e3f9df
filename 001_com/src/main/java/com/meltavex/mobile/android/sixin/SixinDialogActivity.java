/*
 * Shows a dialog-styled screen whose title, body and button labels arrive as string resource ids
 * in Intent extras: show packs them with a type code and starts the activity, and onCreate reads
 * them back. The type picks the OK button's listener (0 none, 1 okListener, 2 typeTwoListener, any
 * other value none), and a cancel id of 0 hides the cancel button. initViews holds the same setup
 * steps as onCreate.
 */
package com.meltavex.mobile.android.sixin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

public class SixinDialogActivity extends Activity {
	private static final int typeNone = 0;
	private static final int typeOne = 1;
	private static int typeAlpha = 1;
	private static int typeBeta = 2;

	private View.OnClickListener okListener = new SixinDialogActivity$1(this);

	private View.OnClickListener cancelListener = new SixinDialogActivity$2(this);

	private View.OnClickListener typeTwoListener = new SixinDialogActivity$3(this);

	private void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			TextView title = (TextView) findViewById(R.id.title);
			TextView content = (TextView) findViewById(R.id.content);
			Button okBtn = (Button) findViewById(R.id.ok_btn);
			Button cancelBtn = (Button) findViewById(R.id.cancel_btn);

			int titleId = intent.getIntExtra("title", 0);
			int contentId = intent.getIntExtra("content", 0);
			int okBtnId = intent.getIntExtra("okBtn", 0);
			int cancelBtnId = intent.getIntExtra("cancelBtn", 0);
			int type = intent.getIntExtra("type", 0);

			title.setText(titleId);
			content.setText(contentId);
			okBtn.setText(okBtnId);

			switch (type) {
			case typeNone:
				break;
			case typeOne:
				okBtn.setOnClickListener(okListener);
				break;
			case 2:
				okBtn.setOnClickListener(typeTwoListener);
				break;
			}
			if (cancelBtnId != 0) {
				cancelBtn.setText(cancelBtnId);
				cancelBtn.setOnClickListener(cancelListener);
			} else {
				cancelBtn.setVisibility(View.GONE);
			}
		}
	}

	public static void show(Context context, int titleId, int bodyId,
			int okBtnId, int cancelBtnId, int type) {
		// The context should be an Activity: no FLAG_ACTIVITY_NEW_TASK is added, which Android
		// requires when an activity is started from other kinds of context.
		Intent intent = new Intent(context, SixinDialogActivity.class);
		intent.putExtra("title", titleId);
		intent.putExtra("content", bodyId);
		intent.putExtra("okBtn", okBtnId);
		intent.putExtra("cancelBtn", cancelBtnId);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, since Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_layout);
		Intent intent = getIntent();
		if (intent != null) {
			TextView title = (TextView) findViewById(R.id.title);
			TextView content = (TextView) findViewById(R.id.content);
			Button okBtn = (Button) findViewById(R.id.ok_btn);
			Button cancelBtn = (Button) findViewById(R.id.cancel_btn);

			int titleId = intent.getIntExtra("title", 0);
			int contentId = intent.getIntExtra("content", 0);
			int okBtnId = intent.getIntExtra("okBtn", 0);
			int cancelBtnId = intent.getIntExtra("cancelBtn", 0);
			int type = intent.getIntExtra("type", 0);

			// setText with an int looks up a string resource, so the title, body and OK ids must
			// name real resources; only the cancel id has a 0 case.
			title.setText(titleId);
			content.setText(contentId);
			okBtn.setText(okBtnId);

			switch (type) {
			case typeNone:
				break;
			case typeOne:
				okBtn.setOnClickListener(okListener);
				break;
			case 2:
				okBtn.setOnClickListener(typeTwoListener);
				break;
			}
			// SixinUtils.showDownloadDialog passes 0 here, so that dialog shows only the OK
			// button.
			if (cancelBtnId != 0) {
				cancelBtn.setText(cancelBtnId);
				cancelBtn.setOnClickListener(cancelListener);
			} else {
				cancelBtn.setVisibility(View.GONE);
			}
		}
	}

}
