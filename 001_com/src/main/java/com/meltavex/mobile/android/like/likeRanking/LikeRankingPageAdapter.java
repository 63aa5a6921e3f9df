/*
 * Pages a ViewPager through views held in a map keyed by page position. instantiateItem adds that
 * page's view and returns the position itself as the page key, and the other callbacks look the
 * view up in the map again by that key, so the map must be filled before the pager asks for pages.
 */
package com.meltavex.mobile.android.like.likeRanking;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public class LikeRankingPageAdapter extends PagerAdapter {
	public Map<Integer, LikeRankingPagerHolder> pagerHolders = null;

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		LikeRankingPagerHolder holder = pagerHolders.get(position);
		container.removeView(holder.pageView);
	}

	@Override
	public int getCount() {
		return pagerHolders.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pagerHolders.get(position).pageView);
		return position;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key here is the boxed position returned by instantiateItem, so its string form
		// parses back to the map key.
		return view == pagerHolders.get(Integer.parseInt(object.toString())).pageView;
	}
}
