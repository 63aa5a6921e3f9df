/*
 * Hosts two ranking pages in a ViewPager under a two-tab header and keeps the highlighted tab in
 * step with the shown page. A tab click recolors the tabs and moves the pager, and a swipe reaches
 * the same code because onPageSelected clicks the matching tab. Each page is a
 * DiscoverWeekStarSingleFragment created lazily for its position and cached, so refreshData, run
 * on every resume, can reload the visible one. The starting page comes from the optional week
 * index argument.
 */
package com.meltavex.mobile.android.discover.weekstar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;

/**
 * 声名鹊起容器页面
 */
public class DiscoverWeekStarFragment extends BaseFragment{
	/**
	 * Bundle key for the starting page index, read in onCreateView; setupPager resets any value
	 * other than 0 or 1 to 0.
	 */
	public static final String WEEK_INDEX_KEY = "WEEK_INDEX";

	private BaseActivity activity;
	
	private ViewGroup rootView;
	private ViewPager contentPager;
	private RRFragmentAdapter pagerAdapter;
	private DiscoverWeekStarSingleFragment[] weekStarFragments;
	
	private int weekIndex = 0;
	private final int pageCount = 2;
	/**
	 * Indexed by page position, and the view tags 0 and 1 set in bindViews use the same indexes.
	 */
	private TextView[] tabTextViews = new TextView[pageCount];
	/**
	 * Only onClick changes this, and both the color update and refreshData read it instead of the
	 * pager's current item.
	 */
	private int selectedTab = 0;
	private View.OnClickListener tabClickListener = null;
	
	public static DiscoverWeekStarFragment newInstance() {
		return new DiscoverWeekStarFragment();
	}
	
	public static DiscoverWeekStarFragment newInstanceForWeek(int weekIndex) {
		DiscoverWeekStarFragment fragment = new DiscoverWeekStarFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(WEEK_INDEX_KEY, weekIndex);
		// args is read in onCreateView, so the index takes effect only once the view is built.
		fragment.args = bundle;
		return fragment;
	}
	
	@Override
	public boolean createNew(Bundle args) {
		return false;
	}
	
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		titleBarEnable = false;
		activity = getActivity();
		rootView = (ViewGroup) inflater.inflate(R.layout.discover_week_star_layout, null);
		if (args != null) {
			weekIndex = args.getInt(WEEK_INDEX_KEY, 0);
		}
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 每次返回页面都重新刷新数据
		refreshData();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews();
		setupPager();
	}
	
	private void setupPager() {
		// pageCount is 2, so only 0 and 1 are valid page indexes.
		if( weekIndex < 0 || weekIndex > 1 ){
			weekIndex = 0;
		}
		// A limit of 2 keeps both pages alive, so switching back does not rebuild the other page.
		contentPager.setOffscreenPageLimit(pageCount);
		weekStarFragments = new DiscoverWeekStarSingleFragment[pageCount];
		pagerAdapter = new RRFragmentAdapter(activity) {
			
			@Override
			public int getCount() {
				return pageCount;
			}
			@Override
			public BaseFragment getItem(int position) {
				// Each page fragment is built once per position and cached in weekStarFragments,
				// which refreshData reads; the position also becomes that page's type.
				if (weekStarFragments[position] == null) {
					weekStarFragments[position] = DiscoverWeekStarSingleFragment.newInstance(position);
				}
				return weekStarFragments[position];
			}
		};
		
		contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				if (tabTextViews[position] != null) {
					// Sending swipes through performClick reuses the tab click handler, so a swipe
					// also recolors the tabs and updates selectedTab.
					tabTextViews[position].performClick();
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		contentPager.setAdapter(pagerAdapter);
		contentPager.setCurrentItem(weekIndex, false);
	}
	
	private void bindViews() {
		contentPager = (ViewPager) rootView.findViewById(R.id.discover_popularity_layout_contentpager);
		tabTextViews[0] = (TextView) rootView.findViewById(R.id.discover_rank_header_textview1);
		tabTextViews[0].setTag(0);
		tabTextViews[1] = (TextView) rootView.findViewById(R.id.discover_rank_header_textview2);
		tabTextViews[1].setTag(1);
		
		tabClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int index = (Integer) v.getTag();
				// Clicking the tab that is already selected does nothing, which also ends the
				// round trip in which a swipe's performClick calls setCurrentItem for the page
				// already showing.
				if (index != selectedTab) {
					tabTextViews[selectedTab].setTextColor(Color.rgb(160, 160, 160));
					contentPager.setCurrentItem(index);
					selectedTab = index;
					tabTextViews[selectedTab].setTextColor(Color.rgb(53, 162, 231));
				}
			}
		};
		tabTextViews[0].setOnClickListener(tabClickListener);
		tabTextViews[1].setOnClickListener(tabClickListener);
		// selectedTab is still 0 at this point, so the first tab starts highlighted.
		tabTextViews[selectedTab].setTextColor(Color.rgb(53, 162, 231));
	}
	
	@Override
	public void refreshData() {
		// Does nothing until the adapter has created the current page's fragment.
		if (weekStarFragments[selectedTab] != null) {
			weekStarFragments[selectedTab].refreshData();
		}
	}

}
