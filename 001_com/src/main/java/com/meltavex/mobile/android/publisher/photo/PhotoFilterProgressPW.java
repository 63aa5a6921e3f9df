/*
 * Shows a popup window of the given size that holds a title bar and a seek bar inflated from one
 * layout, with the seek bar starting at 100. The window takes focus and closes on a touch outside
 * it; callers register a seek-bar listener and set the title and the position through the methods
 * below.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.PubSimpleTitleBar;

public class PhotoFilterProgressPW extends PopupWindow {
	public PhotoFilterProgressPW(Context context,int width,int height) {
		super(width, height);
		
		View v = LayoutInflater.from(context).inflate(R.layout.filter_progress_pw, null);
		
		titleBar = (PubSimpleTitleBar) v.findViewById(R.id.filter_progress_pw_title_bar);
		progressSeekBar = (SeekBar) v.findViewById(R.id.filter_progress_pw_sb);
		
		setContentView(v);
		setFocusable(true);
		setOutsideTouchable(true);
		// The empty ColorDrawable gives the window a background, which PopupWindow needs on older
		// platform versions for outside touches to dismiss it.
		setBackgroundDrawable(new ColorDrawable());
		
		progressSeekBar.setProgress(100);
	}
	
	/**
	 * 设置进度读条拖动的监听器
	 * @param listener
	 */
	public final void setSeekBarChangeListener (SeekBar.OnSeekBarChangeListener listener) {
		progressSeekBar.setOnSeekBarChangeListener(listener);
	}
	
	/**
	 * 设置进度条
	 * @param progress
	 */
	public final void setProgress (final int progress) {
		progressSeekBar.setProgress(progress);
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public final void setTitle (final String title) {
		titleBar.setTitleString(title);
	}
	
	private PubSimpleTitleBar titleBar;
	private SeekBar progressSeekBar;
}
