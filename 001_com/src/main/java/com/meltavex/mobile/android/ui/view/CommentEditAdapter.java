package com.meltavex.mobile.android.ui.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Each page is the list's view at that position and also its key. Until setViews runs the list is
 * empty, so the pager shows no pages.
 */
public class CommentEditAdapter extends PagerAdapter {
	private ArrayList<View> views = new ArrayList<View>();

	private void setViews(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int postion, Object object) {
		// 从父容器里移除当前view
		container.removeView(views.get(postion));

	}

	@Override
	public int getCount() {
		// 返回view数量
		return views.size();
	}

	/**
	 * Returns the view itself as the page key; isViewFromObject depends on this identity.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 获得该位置所对应的view
		View view = views.get(position);
		// 把当前view加入到父容器内
		container.addView(view, 0);
		// 创建view成功，返回该view
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// view 是需要比较的view, object是instantiateItem返回的对象
		return view == object;
	}

}
