/*
 * Tracks which of several tip views are showing and switches their visibility. Each show or hide
 * method first sets or clears a flag on the calling thread. It then posts the visibility change to
 * the activity's UI thread, so a flag can change before its view does. The R through V flags are
 * static and shared by every instance, while W and X belong to one instance; hasAnyTipShown reads
 * both kinds. The constructor used decides which list can take header views.
 */
package com.meltavex.mobile.android.newsfeed;

import android.app.Activity;
import android.view.View;

import com.meltavex.mobile.android.view.NewsFeedScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView;

public class HorTipsManager {
	private String TAG;
	private Activity mActivity;
	private ScrollOverListView scrollListView;
	private NewsFeedScrollOverListView newsFeedListView;
	
	/**
	 * Static, so a tip R shown through one manager counts for every manager and outlives that
	 * instance.
	 */
	public static boolean	tipRShown = false;	
	public static boolean	tipSShown = false;
	public static boolean	tipTShown = false;
	public static boolean	tipUShown = false;
	public static boolean	tipVShown = false;
	/**
	 * Per instance, unlike the static R to V flags.
	 */
	public boolean tipWShown = false;
	public boolean tipXShown = false;
	/** 新手任务提示(X)正在显示；静态，各实例共用 */
	public static boolean newTaskTipsShown = false;
	/** 列表(ScrollOverListView)顶部的提示 X 是否显示, 与 tipXShown 同步 */
	public boolean isShowing = false;
	
	/**
	 * Leaves newsFeedListView null, so a manager built here supports addTipHeader but not
	 * addHeaderView.
	 */
	public HorTipsManager(ScrollOverListView listView, Activity activity) {
		scrollListView = listView;
		mActivity = activity;
	}
	
	/**
	 * Leaves scrollListView null, so a manager built here supports addHeaderView but not
	 * addTipHeader.
	 */
	public HorTipsManager(NewsFeedScrollOverListView listView, Activity activity) {
		
		newsFeedListView = listView;
		mActivity = activity;
	}
	/**
	 * The flags change even when view is null, so tipXShown can be true with nothing on screen.
	 */
	public final void showTipX(final View view){
		tipXShown = true;
		isShowing = true;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (view != null) {
						view.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	public final void hideTipX(final View view){
		tipXShown = false;
		isShowing = false;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Only a VISIBLE view is set to GONE; an INVISIBLE view is left as it is.
				if (view != null && view.getVisibility() == View.VISIBLE) {
					view.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/** 新手任务提示走X位 */
	final void showNewTaskTip(View view) {
		// The new-task tip reuses the X slot, so tipXShown alone cannot tell it apart from any
		// other X tip.
		newTaskTipsShown = true;
		showTipX(view);
	}

	final void hideNewTaskTip(View view) {
		newTaskTipsShown = false;
		hideTipX(view);
	}

	public final void addTipHeader(View view){
		scrollListView.addHeaderView(view);
	}
	
	private void showTipR(final View view) {
		tipRShown = true;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Only a GONE view is made visible, so an INVISIBLE view stays hidden; showTipT,
				// U, V, W and X set VISIBLE in every case.
				if (view != null && view.getVisibility() == View.GONE) {
					view.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	private void showTipS(final View view) {
		tipSShown = true;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (view != null && view.getVisibility() == View.GONE) {
					view.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	private void showTipT(final View view) {
		tipTShown = true;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (view != null) {
					view.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	private void showTipU(final View view) {
		tipUShown = true;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (view != null) {
					view.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	public final void showTipV(final View view) {
		tipVShown = true;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (view != null) {
					view.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	public final void hideTipV(final View view) {
		tipVShown = false;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (view != null && view.getVisibility() == View.VISIBLE) {
					view.setVisibility(View.GONE);
				}
			}
		});
	}
	
	
	
	public final void showTipW(final View view) {
		tipWShown = true;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (view != null) {
					view.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	public final void hideTipW(final View view) {
		tipWShown = false;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (view != null && view.getVisibility() == View.VISIBLE) {
					view.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Mixes shared and per-instance flags; for example, tipRShown set through another manager
	 * makes this return true here even when this instance shows nothing.
	 */
	public final boolean hasAnyTipShown(){
		return (tipRShown || tipSShown ||tipTShown ||
				tipUShown ||tipVShown || tipWShown || tipXShown); 
	}
	 public final void addHeaderView(View view){
		newsFeedListView.addHeaderView(view);
	}
	
	public final void hideTipR(final View view) {
		tipRShown = false;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (view != null && view.getVisibility() == View.VISIBLE) {
					view.setVisibility(View.GONE);
				}
			}
		});
	}
	public final void hideTipS(final View view) {
		tipSShown = false;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (view != null && view.getVisibility() == View.VISIBLE) {
					view.setVisibility(View.GONE);
				}
			}
		});
	}
	/**
	 * Hides the tip and clears both the T and U flags.
	 */
	public final void hideTipT(final View view) {
		tipTShown = false;
		// No other method in this class clears tipUShown, so hiding T is the only way to reset it.
		tipUShown = false;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (view != null &&  view.getVisibility() == View.VISIBLE) {
					view.setVisibility(View.GONE);
				}
			}
		});
	}

}
