/*
 * PagerAdapter over a fixed list of prebuilt page views. instantiateItem adds the view at the
 * given position and returns that view as the page key, so isViewFromObject can compare by
 * identity.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class EmotionPageAdapter extends PagerAdapter {

	private List<View> views;

	public EmotionPageAdapter(List<View> views, Context c) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		int index = position;
		// With one page or fewer, removal always uses index 0.
		if (views.size() <= 1) {
			index = 0;
		}
		container.removeView(views.get(index));
	}

	@Override
	public int getItemPosition(Object object) {

		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}
}
