/*
 * Shows the new-feature introduction as a swipeable pager of images with a row of dot indicators.
 * onCreate finds the views and reads whether the launch came from the version intro. It hands that
 * flag and the launching intent to NewFeatureAdapter, then builds the dots. The adapter must be
 * set before updateIndicators, because the dot count comes from it. On each page change the dots
 * are restyled, and on the last page they are hidden, leaving room for the enter button the
 * adapter places there.
 */
package com.meltavex.mobile.android.newfeatures;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class NewFeatureActivity extends BaseActivity {
	/**
	 * Intent extra read in onCreate; a missing intent or a missing extra counts as false.
	 */
	private static String fromVersionIntroKey = "is_from_version_intro";
	private ViewPager mViewPager;
	NewFeatureAdapter adapter;
	RadioGroup indicatorGroup;
	private FrameLayout container;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newfeature_main);
		container = (FrameLayout) findViewById(R.id.container);
		mViewPager = (ViewPager) container.findViewById(R.id.view_pager);
		indicatorGroup = (RadioGroup) container.findViewById(R.id.indicators);
		// The layout params are replaced in code so the dots sit centred near the bottom, at a
		// height scaled to the screen.
		indicatorGroup.setLayoutParams(createIndicatorParams());
		boolean fromVersionIntro = getIntent() != null ? getIntent()
				.getBooleanExtra(fromVersionIntroKey, false) : false;
		
		// 把是否是启动页跳转过来的标志怼进adapter
		adapter = new NewFeatureAdapter(this, fromVersionIntro, getIntent());
		mViewPager.setAdapter(adapter);
		
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				final int count = adapter.getCount();
				position = position % count;
				
				if (position == adapter.getCount() - 1) { // 最后一页
					indicatorGroup.setVisibility(View.GONE);
				} else { // 动态切换三个点
					indicatorGroup.setVisibility(View.VISIBLE);
					indicatorGroup.setVisibility(View.VISIBLE);
					for (int i = 0; i < indicatorGroup.getChildCount(); i++) {
						ImageView imageView = (ImageView) indicatorGroup
								.getChildAt(i);
						// Only the dot whose index equals the page gets the selected drawable; for
						// example, page 1 lights the second dot.
						imageView.setImageResource(i == position ? R.drawable.newflow_radio_btn_bg_selected : R.drawable.newflow_radio_btn_bg_ordinary);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});
		
		
		updateIndicators();
	}

	/**
	 * Hides the group first and shows it again only when there are at least two pages. One
	 * ImageView is added per page, including the last page, whose dot is never seen because that
	 * page hides the group. Each dot after the first is spaced 15 dp from its left neighbour.
	 */
	private void updateIndicators() {
		indicatorGroup.setVisibility(View.GONE);
		if (adapter == null) {
			return;
		}
		
		final int count = adapter.getCount();
		if (count <= 1) {
			return;
		} else {
			indicatorGroup.setVisibility(View.VISIBLE);
		}

		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(this);
			if (i == 0) {
				imageView.setImageResource(R.drawable.newflow_radio_btn_bg_selected);
				imageView.setPadding(0, 0, 0, 0);
			} else {
				imageView.setImageResource(R.drawable.newflow_radio_btn_bg_ordinary);
				imageView.setPadding(Methods.dpToPx(15), 0, 0, 0);
			}
			
			indicatorGroup.addView(imageView);
		}
	}
	
	private static FrameLayout.LayoutParams createIndicatorParams() {
	    // Scales a 90 px margin defined for an 800 px tall screen; on a 1280 px screen, 90 * 1280
	    // / 800 gives 144 px, with integer division dropping any remainder.
	    int distanceFromBottom = 90 * Variables.screenHeight / 800;
	    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
	    layoutParams.setMargins(0, 0,  0, distanceFromBottom);
	    return layoutParams;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Finishes the intro whenever a started activity returns, whatever the request or result
		// code.
		finish();
	}
}
