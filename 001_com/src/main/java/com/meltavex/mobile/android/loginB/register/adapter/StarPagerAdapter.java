/*
 * Supplies pages to a ViewPager from a map of page position to StarPagerHolder. Each holder owns a
 * ready page view together with its list, adapter, items and paging state. instantiateItem adds
 * the holder's page view and returns the position as the key object, isViewFromObject parses that
 * key back to compare views, and destroyItem removes the view. The holders field must be assigned
 * before the pager asks for pages, and its keys must run from 0 to size minus 1.
 */
package com.meltavex.mobile.android.loginB.register.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.loginB.register.data.StarItem;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StarPagerAdapter extends PagerAdapter {
	public Map<Integer, StarPagerHolder> holders = null;

	@Override
	public int getCount() {
		return holders.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The object is the Integer returned by instantiateItem; toString and parseInt turn it
		// back into the map key.
		return arg0 == holders.get(Integer.parseInt(arg1.toString())).pageView;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(holders.get(position).pageView);
		return position;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(holders.get(position).pageView);
	}

	public static class StarPagerHolder {
		public FrameLayout pageView;
		public ScrollOverListView listView;
		public BaseAdapter adapter;
		public EmptyErrorView mEmptyUtil;
		public int position;

		public List<StarItem> items = new ArrayList<StarItem>();
		public boolean hasMore = true;
		public boolean canRefresh = true;
		public boolean loading = false;

		public int page = 0;
		public int offset = 0;

		/**
		 * Joins the uids of items with isLive set, in list order, and adds a comma only once the
		 * buffer holds something. For example, uid 5 live, 7 not and 9 live gives "5,9"; no
		 * selection gives "".
		 */
		public final String joinSelectedUids() {
			final StringBuilder buffer = new StringBuilder();
			for (int i = 0; i < items.size(); ++i) {
				if (items.get(i).isLive) {
					if (!buffer.toString().equals("")) {
						buffer.append(",");
					}
					buffer.append(items.get(i).uid);
				}
			}

			return buffer.toString();
		}

		/**
		 * The limit counts list positions, not selected items: with the items above and a limit of
		 * 2, only 5 and 7 are examined, which gives "5".
		 */
		public final String joinSelectedUidsUpTo(final int limit) {
			final StringBuilder buffer = new StringBuilder();
			for (int i = 0; i < items.size(); ++i) {
				if (i >= limit) {
					break;
				}

				if (items.get(i).isLive) {
					if (!buffer.toString().equals("")) {
						buffer.append(",");
					}
					buffer.append(items.get(i).uid);
				}
			}

			return buffer.toString();
		}

		public final int countSelected() {
			int count = 0;
			for (int i = 0; i < items.size(); ++i) {
				if (items.get(i).isLive) {
					++count;
				}
			}

			return count;
		}
	}

	public static class StarType {
		private static int defaultType;
		private static int emptyType = 1;
	}
}
