/*
 * Builds and shows one progress or custom-content dialog at a time, kept in the static dialog
 * field together with an optional progressBar that updateProgress targets. createDialogBuilder
 * first dismisses any current dialog, then picks the content by the runtime type of its view
 * argument. showDialog shows the result and stores it. Updates and dismissal go through
 * ThreadUtils.postUpdate with the caller's Handler, and dismissDialog clears both static fields.
 */
package com.meltavex.mobile.android.shortvideo.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

/**
 * 对话框管理工具类
 */
public class DialogManager {

	private final static String TAG = "DialogManager";
	
	/**
	 * A positive value is passed to AlertDialog.Builder as a theme resource; 0 uses the default
	 * theme.
	 */
	public static int theme = 0;

	public static ProgressBar progressBar = null;
	
	public static AlertDialog dialog = null;
	
	/**
	 * 构造Dialog的Builder（不show）
	 * @param view  Integer：进度条最大值；View：自定义内容
	 * @param hasTitle  是否可取消
	 */
	public static AlertDialog.Builder createDialogBuilder(Context c, Handler h, Object view, boolean hasTitle){
		// Dismissing first means a new dialog replaces the previous one in the static field.
		dismissDialog(h);
		AlertDialog.Builder temp = null;
		if(theme > 0){
			temp = new AlertDialog.Builder(c,theme);
		}else{
			temp = new AlertDialog.Builder(c);
		}

		// hasTitle decides whether the dialog can be cancelled; the title text is set either way.
		temp.setCancelable(hasTitle);
		temp.setTitle("请等待...");
		if (view != null) {
			// An Integer above 0 gets a horizontal bar with that maximum inside a centred layout
			// with side margins; 0 or less gets an indeterminate spinner, as does a null view.
			if (view.getClass().equals(Integer.class)) {
				int max = (Integer)view;
				if(max > 0){
					RelativeLayout layout = new RelativeLayout(c);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
					layoutParams.leftMargin = 15;
					layoutParams.rightMargin = 15;
					progressBar = new ProgressBar(c,null,android.R.attr.progressBarStyleHorizontal);
					progressBar.setMax(max);
					layout.addView(progressBar, layoutParams);
					temp.setView(layout);
				}else{
					progressBar = new ProgressBar(c);
					temp.setView(progressBar);
				}
			} else if (View.class.isAssignableFrom(view.getClass())) {
				LogUtils.d(TAG,"buildDialogNotShow========View.class.isAssignableFrom(view.getClass())");
				RelativeLayout layout = new RelativeLayout(c);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				layoutParams.topMargin = 30;
				layout.addView((View)view, layoutParams);
				temp.setView(layout);
			} else {
				LogUtils.d(TAG, "未知的Dialog View类型: "
						+ view.getClass().getName());
			}
		} else {
			progressBar = new ProgressBar(c);
			temp.setView(progressBar);
		}
		
		return temp;
	}
	
	public static void updateProgress(int progress,Handler h){
		ThreadUtils.postUpdate(h, progressBar, progress);
	}
	
	public static void updateDialogText(String text,Handler h){
		ThreadUtils.postUpdate(h, dialog, text);
	}
	
	
	/**
	 * show一个不可取消的Dialog
	 */
	public static void showDialog(Context c,Handler h , Object view,boolean hasTitle){
		// Stores the shown dialog so later text updates and dismissal can reach it.
		dialog = createDialogBuilder(c, h, view, false).show();
	}
	
	/** Shows a non-cancelable dialog with a horizontal progress bar of the given maximum. */
	public static void showProgressDialog(Context c, Handler h, int max, boolean hasTitle){
		showDialog(c, h, Integer.valueOf(max), hasTitle);
	}

	/** Shows a non-cancelable dialog holding the given view. */
	public static void showCustomDialog(Context c, Handler h, View view, boolean hasTitle){
		showDialog(c, h, view, hasTitle);
	}

	/** Same as dismissDialog. */
	public static void dismissLoading(Handler h){
		dismissDialog(h);
	}

	public static void dismissDialog(Handler h){
		if(dialog!=null){
			try {
				// Sets the superclass's private mShowing field to true by reflection; if the field
				// is absent or inaccessible, the error is logged and the dismiss request below
				// still goes out.
				Field mShowing = dialog.getClass().getSuperclass()
						.getDeclaredField("mShowing");
				mShowing.setAccessible(true);
				mShowing.set(dialog, true);
			} catch (Exception e1) {
				e1.printStackTrace();
				LogUtils.e(TAG, "dialog no dismiss failed", e1);
			}
			// The dismiss is posted through the Handler, while the fields are cleared at once,
			// before it runs.
			ThreadUtils.postUpdate(h, dialog, false);
			dialog = null;
			progressBar=null;
		}
	}
}
