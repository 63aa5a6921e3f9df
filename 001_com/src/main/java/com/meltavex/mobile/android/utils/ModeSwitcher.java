/*
 * Shows a night-mode overlay and a sun/moon animation over an activity by adding inflated views to
 * its window's root view, and takes them off again. setNightMode() adds or removes the views at
 * once. animateToNight() adds them with animations, and animateToDay() animates them out and
 * removes them 1900 ms later through a Handler. overlayView and animView are shared by all these
 * paths, and null means not attached. Animations are loaded once and reused. onMultiTouchEvent()
 * only flips the swipe setting in SettingManager and touches no views itself.
 */
package com.meltavex.mobile.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.settingManager.SettingManager;

/**
 * Adds or removes the overlay and sun/moon animation views on the activity's root view. A
 * three-finger vertical swipe calls setSwipeNightMode() with the opposite of isSwipeNightMode().
 */
public class ModeSwitcher {
	/*
	 * 滑动手势的阈值(距离)
	 */
	private static final int gestureThreshold = Methods.dpToPx(80);

	/**
	 * Y positions of the three pointers, recorded when a three-pointer POINTER_DOWN arrives and
	 * compared against on POINTER_UP.
	 */
	private float downY0;

	private float downY1;

	private float downY2;

	/*
	 * 来源的界面
	 */
	private Activity activity;

	private View overlayView;

	private View animView;

	private ImageView moonIcon;

	private ImageView sunIcon;

	private Animation moonDisappearAnim;

	private Animation sunAppearAnim;

	private Animation viewDisappearAnim;

	private Animation moonAppearAnim;

	private Animation sunDisappearAnim;

	private Animation viewAppearAnim;

	private Handler handler;

	private Runnable removeTask;

	/**
	 * The activity is kept for the object's lifetime; every public or animation entry point
	 * returns early when it is null.
	 */
	public ModeSwitcher(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 切换为白天模式
	 */
	private void animateToDay() {
		Log.d("Alex", "切换为白天模式");
		if (activity == null) {
			return;
		}
		View decorView = activity.getWindow().getDecorView().getRootView();
		if (overlayView == null || animView == null || decorView == null) {
			return;
		}
		// sunIcon and moonIcon were set by initViews() when these views were created, since
		// overlayView and animView are non-null here.
		loadAnimations();

		sunIcon.startAnimation(sunAppearAnim);
		moonIcon.startAnimation(moonDisappearAnim);
		overlayView.startAnimation(viewDisappearAnim);

		// A new Handler binds to the calling thread's looper, so this must run on a thread that
		// has one; handler and removeTask are kept so animateToNight() can cancel a pending
		// removal.
		handler = new Handler();

		removeTask = new Runnable() {

			@Override
			public void run() {
				Log.d("Alex::", "移除");
				// The root view is looked up again when the task runs, 1900 ms later, instead of
				// reusing the one read above.
				View decorView = activity.getWindow().getDecorView()
						.getRootView();

				overlayView.setVisibility(View.INVISIBLE);
				((ViewGroup) decorView).removeView(overlayView);
				((ViewGroup) decorView).removeView(animView);
				// Clearing both fields marks the views as detached, which lets initViews() inflate
				// fresh ones next time.
				overlayView = null;
				animView = null;
			}
		};
		// 动画结束后移除views
		handler.postDelayed(removeTask, 1900);
	}

	/**
	 * 切换为夜间模式
	 */
	private void animateToNight() {
		if (activity == null) {
			return;
		}
		View decorView = activity.getWindow().getDecorView().getRootView();

		// 如果views已经加到了Window中,先移除再显示
		if (overlayView != null || animView != null) {
			if (handler != null) {
				handler.removeCallbacks(removeTask);
			}
			overlayView.setVisibility(View.INVISIBLE);
			((ViewGroup) decorView).removeView(overlayView);
			((ViewGroup) decorView).removeView(animView);
			overlayView = null;
			animView = null;

			// With these cleared, a later animateToNight() skips the cancel step until
			// animateToDay() posts a new removal.
			handler = null;
			removeTask = null;
		}

		// initViews() inflates only when the fields are null, which the block above ensures if
		// views were still attached.
		initViews();
		loadAnimations();
		((ViewGroup) decorView).addView(overlayView);
		((ViewGroup) decorView).addView(animView);

		sunIcon.startAnimation(sunDisappearAnim);
		moonIcon.startAnimation(moonAppearAnim);
		overlayView.startAnimation(viewAppearAnim);
	}

	private void loadAnimations() {
		if (moonDisappearAnim == null) {
			moonDisappearAnim = AnimationUtils.loadAnimation(
					RenrenApplication.getContext(),
					R.anim.night_mode_moon_disappear_anim);
		}
		if (sunAppearAnim == null) {
			sunAppearAnim = AnimationUtils.loadAnimation(
					RenrenApplication.getContext(),
					R.anim.night_mode_sun_appear_anim);
		}
		if (viewDisappearAnim == null) {
			viewDisappearAnim = AnimationUtils.loadAnimation(
					RenrenApplication.getContext(),
					R.anim.night_mode_view_disappear_anim);
		}
		if (moonAppearAnim == null) {
			moonAppearAnim = AnimationUtils.loadAnimation(
					RenrenApplication.getContext(),
					R.anim.night_mode_moon_appear_anim);
		}
		if (sunDisappearAnim == null) {
			sunDisappearAnim = AnimationUtils.loadAnimation(
					RenrenApplication.getContext(),
					R.anim.night_mode_sun_disappear_anim);
		}
		if (viewAppearAnim == null) {
			viewAppearAnim = AnimationUtils.loadAnimation(
					RenrenApplication.getContext(),
					R.anim.night_mode_view_appear);
		}
	}

	private void initViews() {
		// Returns early only when both views exist; if just one is null, both are inflated again.
		if (overlayView != null && animView != null) {
			return;
		}
		LayoutInflater layoutInflater = (LayoutInflater) RenrenApplication
				.getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
		overlayView = layoutInflater.inflate(
				RenrenApplication
						.getContext()
						.getResources()
						.getLayout(
								R.layout.night_mode_view_layout),
				null);
		overlayView.setVisibility(View.VISIBLE);
		// This listener never consumes an event; returning false lets the overlay's own touch
		// handling run.
		overlayView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		animView = layoutInflater.inflate(RenrenApplication.getContext()
				.getResources()
				.getLayout(
						R.layout.night_mode_swith_anim_view),
				null);
		
		moonIcon = (ImageView) animView
				.findViewById(R.id.iv_night_mode_moon_icon);

		moonIcon.setImageDrawable(RenrenApplication.getContext()
				.getResources()
				.getDrawable(
						R.drawable.night_mode_moon_icon));
		
		sunIcon = (ImageView) animView
				.findViewById(R.id.iv_night_mode_sun_icon);

		sunIcon.setImageDrawable(RenrenApplication.getContext()
				.getResources()
				.getDrawable(
						R.drawable.night_mode_sun_icon));
	}

	/**
	 * 移除遮罩层
	 */
	private void removeOverlay(Activity sourceActivity) {
		// Removes only the overlay; animView stays attached, which setNightMode() handles right
		// after calling this.
		View decorView = sourceActivity.getWindow().getDecorView()
				.getRootView();
		if (overlayView != null && decorView != null) {
			((ViewGroup) decorView).removeView(overlayView);
			overlayView = null;
		}
	}

	public void onMultiTouchEvent(MotionEvent event) {
		event.getAction();
		if (event.getPointerCount() == 3) {
			// Masking with ACTION_MASK strips the pointer index and leaves the action code. With exactly
			// three pointers, POINTER_DOWN is a finger landing and POINTER_UP is one lifting while
			// all three are still reported.
			int action = (event.getAction() & MotionEvent.ACTION_MASK);
			switch (action) {
			case MotionEvent.ACTION_POINTER_DOWN: {
				downY0 = event.getY(0);
				downY1 = event.getY(1);
				downY2 = event.getY(2);
				Methods.logInfo("Sam", "multi_down_y_3   " + downY0
						+ "multi_down_y_3      " + downY1 + "multi_down_y_3   "
						+ downY2);
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				float upY0 = event.getY(0);
				float upY1 = event.getY(1);
				float upY2 = event.getY(2);

				// Every finger must move at least the threshold vertically, in either direction;
				// if the threshold were 240 px, moves of 250, -260 and 245 would all pass.
				boolean modeChangeFlag0 = (Math.abs(upY0 - downY0) >= gestureThreshold);
				boolean modeChangeFlag1 = (Math.abs(upY1 - downY1) >= gestureThreshold);
				boolean modeChangeFlag2 = (Math.abs(upY2 - downY2) >= gestureThreshold);

				// Only the first pointer sets the direction. A downward swipe acts only when isSwipeNightMode()
				// is true and an upward one only when it is false; otherwise nothing changes.
				boolean direction = (upY0 - downY0) > 0.0f ? true : false; // 第一个手指向下滑动时direction为true

				// Example: with isSwipeNightMode() true and finger 0 moving from y 100 to 400,
				// direction is true and the setting becomes false; the same swipe upward leaves it
				// unchanged.
				if (modeChangeFlag0 && modeChangeFlag1 && modeChangeFlag2) {
					if (SettingManager.getInstance().isSwipeNightMode() && direction == true) {
						SettingManager.getInstance().setSwipeNightMode(false);
					} else if (!SettingManager.getInstance().isSwipeNightMode()
							&& direction == false) {
						SettingManager.getInstance().setSwipeNightMode(true);
					}
				}
				break;
			}
			}
		}
	}

	public void setNightMode(boolean isNightMode) {
		if (activity == null) {
			return;
		}
		// Both views are detached first so repeated calls do not stack a second copy onto the root
		// view.
		removeOverlay(activity);
		View decorView = activity.getWindow().getDecorView().getRootView();
		if (animView != null && decorView != null) {
			((ViewGroup) decorView).removeView(animView);
			animView = null;
		}

		if (isNightMode) {
			Log.d("Alex::", "当前是夜间模式");
			// After the removals above both fields are null, so initViews() inflates fresh views
			// here; loadAnimations() only fills the animation fields and nothing is played.
			initViews();
			loadAnimations();
			((ViewGroup) decorView).addView(overlayView);
			((ViewGroup) decorView).addView(animView);
		} else {
			Log.d("Alex::", "当前是白天模式");
			if (overlayView == null || animView == null || decorView == null) {
				return;
			}
			((ViewGroup) decorView).removeView(overlayView);
			((ViewGroup) decorView).removeView(animView);
			overlayView = null;
		}

	}

}
