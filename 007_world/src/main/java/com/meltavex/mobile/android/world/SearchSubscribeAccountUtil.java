/*
 * Slides a search bar up out of view, opens a search dialog, and slides the bar back once that
 * dialog is dismissed. slideOutView reads the title bar height from resources and moves the search
 * view up by that height. When that animation ends, it hides the title, turns off swipe-back and
 * shows a SearchSubscribeAccountView. The dialog's dismiss listener calls slideInView, which turns
 * swipe-back on again and, after a delay, brings the title back and moves the search view down
 * from the same offset.
 */
package com.meltavex.mobile.android.world;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.List;

public class SearchSubscribeAccountUtil {

	private static BaseActivity sActivity;
	/**
	 * Written by slideOutView and read by slideInView, so the return slide uses the height from
	 * the last slide-out; it stays 0 until slideOutView has run once.
	 */
	private static int titleHeight;
	private static long animDuration = 150;

	/**
	 * 开始隐藏
	 */
	public static void slideOutView(final BaseActivity activity, final View searchView, final View title, final int mode,final List<PublicAccount> accounts) {
		new StringBuilder("onclick title.getHeight = ").append(titleHeight);
		sActivity = activity;
		titleHeight = activity.getResources().getDimensionPixelSize(R.dimen.world_subscribe_titlebar_height);
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -titleHeight);
		animation.setDuration(animDuration);
		animation.setFillEnabled(true);
		// Fill-after keeps the search view at its shifted position until the end callback clears
		// the animation.
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			/**
			 * 动画结束
			 */
			@Override
			public void onAnimationEnd(Animation animation) {
				title.setVisibility(View.GONE);
				searchView.clearAnimation();
				activity.setSwipeBackEnabled(false);
				// A new dialog is built on every slide-out, using the mode given by the caller.
				SearchSubscribeAccountView searchSubscribeAccountView  = new SearchSubscribeAccountView(activity, mode, null);
				searchSubscribeAccountView.show();
				searchSubscribeAccountView.setOnDismissListener(new DialogInterface.OnDismissListener() {//接受 搜索弹窗界面的取消动画

					@Override
					public void onDismiss(DialogInterface dialog) {
						SearchSubscribeAccountUtil.slideInView(activity, searchView, title);
					}
				});
				

			}
		});
		searchView.startAnimation(animation);
	}

	/**
	 * 开始显示
	 */
	public static void slideInView(final BaseActivity activity, final View searchView, final View title) {
		activity.setSwipeBackEnabled(true);
		TranslateAnimation animation = new TranslateAnimation(0, 0, -titleHeight, 0);
		animation.setDuration(animDuration);
		long timeDelay = 300;
		// After 300 ms the title reappears and the slide-down starts together, moving the search
		// view from minus titleHeight back to 0.
		searchView.postDelayed(new Runnable() {
			@Override
			public void run() {
				title.setVisibility(View.VISIBLE);
				searchView.startAnimation(animation);
			}
		}, timeDelay);
	}

}
