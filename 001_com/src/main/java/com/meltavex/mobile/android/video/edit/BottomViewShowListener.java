/*
 * Callbacks for a bottom view being shown or hidden.
 */
package com.meltavex.mobile.android.video.edit;

public interface BottomViewShowListener{
	public void onBottomViewShown();
	public void onBottomViewHidden();
}
