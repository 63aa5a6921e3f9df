/*
 * A slide-down panel: a LinearLayout whose inner content view slides in from above when shown and
 * slides back up before the panel is hidden. onFinishInflate looks up the content view and builds
 * both animations, so show and dismiss work only after the layout has been inflated. show makes
 * the panel visible first so the slide-in can be seen. dismiss leaves it visible and lets the hide
 * animation's end callback set it to GONE.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;

public class SchoolmateFilterPopupWindow extends LinearLayout {

	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;
	private View contentView;

	public SchoolmateFilterPopupWindow(Context context) {
		super(context);
	}

	public SchoolmateFilterPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SchoolmateFilterPopupWindow(Context context, AttributeSet attrs,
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
		contentView = findViewById(R.id.popup_window_content_view_container);
		// Y moves from -1 to 0 times the view's own height, so the content starts one full height
		// above its place and settles there in 350 ms; hideAnimation runs the same path in
		// reverse.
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
				// Hiding only after the slide-up ends keeps the panel on screen while its content
				// moves out.
				hide();
				
				
			}
		});
		
		
	}
	
	public final void show() {
		this.setVisibility(View.VISIBLE);
		contentView.startAnimation(showAnimation);
	}
}
