/*
 * Extends the platform Gallery so each fling moves one item, by sending a directional key press
 * instead of running Gallery's own fling. After a fling, and on each single-finger release, it
 * writes a readiness flag on the host fragment registered through setImageActivity, with
 * fragmentType choosing which of the three hosts. With gestureDisabled set, flings and touches go
 * straight to Gallery and no flags are written. Until setImageActivity is called every host field
 * is null, so the flag writes are skipped.
 */
package com.meltavex.mobile.android.setting.skinUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.meltavex.mobile.android.setting.ThemeMarketFragment;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.emotion.common.BigEmotionStoreFragment;
import com.meltavex.mobile.android.ui.emotion.common.LikePkgListFragment;

import java.util.Timer;
import java.util.TimerTask;

public class GuideGallery extends Gallery {


	private ThemeMarketFragment marketFragment;
	private BigEmotionStoreFragment emotionStoreFragment;
	private LikePkgListFragment likePkgListFragment;
	public boolean gestureDisabled = false;
	// 0: theme market, 1: emotion store, 2: liked package list
	private int fragmentType = 0;

	public GuideGallery(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	/**
	 * A finger moving right, so that e2 lies to the right of e1, counts as forward. A missing
	 * event, either one, also counts as forward.
	 */
	private boolean isForwardFling(MotionEvent e1, MotionEvent e2) {
		if (e1 == null || e2 == null) {
			return true;
		}
		if (e2.getX() > e1.getX()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if(gestureDisabled){
			return super.onFling(e1, e2, velocityX, velocityY);
		}
		
		int keyCode;
		if (isForwardFling(e1, e2)) {
			// A rightward swipe sends D-pad left, which Gallery handles by stepping one item back;
			// a leftward swipe steps one item forward.
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
			System.out.println("AAAA" + getSelectedItemPosition());
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
			System.out.println("BBB" + getSelectedItemPosition());
		}
		onKeyDown(keyCode, null);
		// If the step lands on item 0, the selection moves to ImageAdapter.FRONT_VIEW_COUNT, so
		// item 0 is not left selected.
		if (getSelectedItemPosition() == 0) {
			setSelection(ImageAdapter.FRONT_VIEW_COUNT);
		}
		System.out.println("DDD" + getSelectedItemPosition());
		// Each fling creates a Timer with its own thread; its task runs once, 3000 ms later and
		// off the UI thread, writing the host's flag. For the liked-package host this path sets
		// timerReady to true, while the release path sets it false.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (fragmentType == 0) {
					if (marketFragment != null) {
						marketFragment.galleryReady = false;
					}
				} else if (fragmentType == 1) {
					if (emotionStoreFragment != null) {
						emotionStoreFragment.bannerReady = false;						
					}
				} else if (fragmentType == 2) {
					if (likePkgListFragment != null) {
						likePkgListFragment.timerReady = true;
					}
				}
				cancel();

			}

		}, 3000L);
		// Gallery's own fling is never called on this path, so there is no momentum scrolling.
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(gestureDisabled){
			return super.onTouchEvent(event);
		}
		
		if (event.getPointerCount() == 1) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// runs the task right away on the calling thread
				new TimerTask() {
					@Override
					public void run() {
						if (fragmentType == 0) {
							if (marketFragment != null) {
								marketFragment.galleryReady = false;
							}
						} else if (fragmentType == 1) {
							if (emotionStoreFragment != null) {
								emotionStoreFragment.bannerReady = false;						
							}
						} else if (fragmentType == 2) {
							if (likePkgListFragment != null) {
								likePkgListFragment.timerReady = false;
							}
						}
						cancel();

					}


				}.run();

			}
		}
		return super.onTouchEvent(event);
	}


	/**
	 * Later calls switch fragmentType but keep hosts stored by earlier calls; an argument of none
	 * of the three types changes nothing.
	 */
	public void setImageActivity(BaseFragment iact) {
		if (iact instanceof ThemeMarketFragment) {
			marketFragment = (ThemeMarketFragment) iact;
			fragmentType = 0;
		} else if(iact instanceof BigEmotionStoreFragment){
			emotionStoreFragment = (BigEmotionStoreFragment)iact;
			fragmentType = 1;
		}else if(iact instanceof LikePkgListFragment){
			likePkgListFragment = (LikePkgListFragment)iact;
			fragmentType = 2;
		}
	}

}
