/*
 * A panel for choosing a school that slides its school selection container down from above when
 * shown and back up when dismissed. onFinishInflate must run before show or dismiss, because it
 * finds the container and builds the animations. show sets the panel visible and then starts the
 * slide-in. dismiss only starts the slide-out, and the panel becomes GONE when that animation
 * ends.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;

public class SchoolmateSchoolPopupWindow extends LinearLayout {

	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;

	private AlphaAnimation fadeAnimation;

	private View contentView;
	private View overlayView;

	public SchoolmateSchoolPopupWindow(Context context) {
		super(context);
	}

	public SchoolmateSchoolPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SchoolmateSchoolPopupWindow(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void hide() {
		this.setVisibility(View.GONE);
	}

	public final void dismiss(){
		contentView.startAnimation(hideAnimation);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentView = findViewById(R.id.school_select_container);
		findViewById(R.id.popup_window_overlay_view);
		// Offsets are fractions of the container's own height: show moves it from -1 (fully above)
		// to 0 in 350 ms, and hide moves it from 0 to -1.
		showAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		showAnimation.setDuration(350);
		hideAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		hideAnimation.setDuration(350);
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			
			@Override
			public void onAnimationStart(Animation animation) {
				
				
			}
			
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
				
			}
			
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Setting GONE here, not in dismiss, lets the slide-up finish before the panel
				// disappears.
				hide();
				
				
			}
		});
		
		// Fades from transparent to opaque over 350 ms; its 350 ms start offset equals the slide
		// duration, so if started alongside showAnimation it would begin just as the slide ends.
		fadeAnimation = new AlphaAnimation(0f, 1f);
		fadeAnimation.setDuration(350);
		fadeAnimation.setStartOffset(350);
		
	}
	
	public final void show() {
		this.setVisibility(View.VISIBLE);
		contentView.startAnimation(showAnimation);
	}
}
