/*
 * Keeps at most one leave dialog and one live-over dialog for a TV live room, and shows or
 * dismisses them. Each show method first dismisses what is on screen. It builds its dialog only on
 * the first call and reuses it afterwards, so listeners, the response, the cover and the back-key
 * flag passed on later calls are not applied. showLiveOverDialog also closes the leave dialog, so
 * opening it leaves only the live-over dialog up.
 */
package com.meltavex.mobile.android.livetv.DialogManager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

public class TVDialogHelper{
	private TVLiveOverDialog liveOverDialog = null;
	private TVLiveLeaveDialog leaveDialog = null;

	public TVDialogHelper() {
		
	}
	
	public void dismissLiveOverDialog() {
		if (liveOverDialog != null && liveOverDialog.isShowing()) {
			liveOverDialog.dismiss();
		}
	}
	
	public void dismissLeaveDialog() {
		if (leaveDialog != null && leaveDialog.isShowing()) {
			leaveDialog.dismiss();
		}
	}
	
	public void showLeaveDialog(Activity mActivity, View.OnClickListener mPositiveBtnClickListener, View.OnClickListener mNegativeBtnClickListener, boolean BackKeyEnable) {
		dismissLeaveDialog();
		if (leaveDialog == null) {
			leaveDialog = new TVLiveLeaveDialog.Builder(mActivity).build();
			leaveDialog.setCanceledOnTouchOutside(false);
			if (mPositiveBtnClickListener != null) {
				leaveDialog.setGoOnListener(mPositiveBtnClickListener);
			}
			if (mNegativeBtnClickListener != null) {
				leaveDialog.setQuitListener(mNegativeBtnClickListener);
			}
			// With back disabled, the listener returns true for KEYCODE_BACK to consume it, so the
			// dialog stays open. Any other key returns false and gets the default handling.
			if (!BackKeyEnable) {
				leaveDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							return true;
						}
						return false;
					}
				});
			}
		}
		leaveDialog.show();
	}
	
	public void showLiveOverDialog(Context mContext, String coverImg, boolean backKeyEnable, final TVLiveOverDialog.TVLiveOverResponse response) {
		dismissLeaveDialog();
		dismissLiveOverDialog();
		
		if (liveOverDialog == null) {
			liveOverDialog = new TVLiveOverDialog.Builder(mContext).buildWithCover(coverImg);
			liveOverDialog.setResponse(response);
			liveOverDialog.setCanceledOnTouchOutside(false);
			if (!backKeyEnable) {
				// Back is consumed here as well, but response.close() runs first, so the caller
				// handles back itself instead of the dialog being cancelled.
				liveOverDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode,
									KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									response.close();
									return true;
								}
								return false;
							}
						});
			}
		}
		liveOverDialog.show();
	}
	
}
