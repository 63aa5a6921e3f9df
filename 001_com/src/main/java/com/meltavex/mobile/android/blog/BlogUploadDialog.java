/*
 * Shows a centred, full-width upload progress dialog that Back and outside taps cannot dismiss.
 * The constructor inflates the layout and wires the cancel button through BlogUploadDialog$1 to
 * cancelListener. onCreate then installs that prebuilt view, and updateProgress pushes values to
 * its bar.
 */
package com.meltavex.mobile.android.blog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

public class BlogUploadDialog extends Dialog {

	private ProgressBar progressBar;
	private TextView cancelButton;

	private Context mContext;
	private View mRootView;

	private BlogUploadDialog(Context context) {
		super(context, R.style.DialogStyle_Transparent);
		mContext = context;
		Window mWindow = getWindow();
		WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
		mWindow.setGravity(Gravity.CENTER);
		// A MATCH_PARENT width lets the transparent-style dialog span the window.
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		mWindow.setAttributes(layoutParams);
		setCancelable(false);
		mRootView = View.inflate(mContext, R.layout.blog_upload_dialog, null);
		progressBar = (ProgressBar) mRootView
				.findViewById(R.id.blog_upload_progressbar);
		cancelButton = (TextView) mRootView
				.findViewById(R.id.blog_upload_progress_cancel);
		cancelButton.setOnClickListener(new BlogUploadDialog$1(this));
	}

	/**
	 * Stays null until setCancelListener runs, and while it is null the cancel button does
	 * nothing.
	 */
	View.OnClickListener cancelListener;

	private void setCancelListener(View.OnClickListener listener) {
		cancelListener = listener;
	}

	// TODO 无用方法
	private void initViews() {
		mRootView = View.inflate(mContext, R.layout.blog_upload_dialog, null);
		progressBar = (ProgressBar) mRootView
				.findViewById(R.id.blog_upload_progressbar);
		cancelButton = (TextView) mRootView
				.findViewById(R.id.blog_upload_progress_cancel);
		cancelButton.setOnClickListener(new BlogUploadDialog$1(this));
	}
	private void updateProgress(int progress) {
		// ProgressBar clamps values outside 0 to its maximum.
		progressBar.setProgress(progress);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on the constructor having already inflated mRootView.
		setContentView(mRootView);
	}
}
