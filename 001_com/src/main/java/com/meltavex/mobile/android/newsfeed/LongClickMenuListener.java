/*
 * Long-press handler that shows a one-item dialog offering to copy a fixed string. Choosing the
 * item writes the string to the clipboard and shows a confirmation toast. The clipboard is
 * resolved once at construction, either passed in or fetched from the activity, and the listener
 * always reports the long press as consumed.
 */
package com.meltavex.mobile.android.newsfeed;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;

public class LongClickMenuListener implements View.OnLongClickListener {

	private Activity activity;

	private String text;

	private ClipboardManager clipboard;

	public LongClickMenuListener(Activity activity, String cpText) {
		this.activity = activity;
		this.text = cpText;
		clipboard = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
	}
	
	/**
	 * A null clipboardManager falls back to the activity's clipboard service, as the other
	 * constructor does.
	 */
	public LongClickMenuListener(Activity activity, String cpText,
			ClipboardManager clipboardManager) {
	    this.activity = activity;
	    this.text = cpText;
	    this.clipboard = clipboardManager == null ? (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE) : clipboardManager; 
	}


	public boolean onLongClick(View v) {
		// No dialog is built for a null or finishing activity, which avoids attaching a window to
		// an activity that is going away; the press is still consumed.
		if (activity != null && !activity.isFinishing()) {
			RenrenConceptDialog selectDialog = new RenrenConceptDialog.Builder(activity)
					.setItems(
							new String[] { RenrenApplication.getContext()
									.getResources().getString(
											R.string.newsfeed_text_copy) },
							new AdapterView.OnItemClickListener() {
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									clipboard.setText(text);
									Methods
											.showToast(
													RenrenApplication
															.getContext()
															.getResources()
															.getString(
																	R.string.newsfeed_copy_to_clipboard),
													false);
								}
							}, null).create();
			// Tapping outside dismisses the dialog without copying anything.
			selectDialog.setCanceledOnTouchOutside(true);
			selectDialog.show();
		}
		// Returning true consumes the press even when no dialog was shown, so no ordinary click
		// follows it.
		return true;
	}
}
