/*
 * Serves ViewPager pages from a map of holders keyed by page index; each page view is its holder's
 * container, and the boxed position itself is the page key handed back to the pager.
 */
package com.meltavex.mobile.android.live.giftRanking;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.Map;

public class GiftRankingPageAdapter extends PagerAdapter {
	public Map<Integer,GiftRankingPagerHolder> pagerHolders = null;

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pagerHolders.get(position).container);
	}

	@Override
	public int getCount() {
		return pagerHolders.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GiftRankingPagerHolder holder = pagerHolders.get(position);
		container.addView(holder.container);
		return position;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The key object is the boxed position from instantiateItem, so parsing its text gives
		// back the map index of the holder.
		return arg0 == pagerHolders.get(Integer.parseInt(arg1.toString())).container ;
	}
}
