/*
 * Hosts three season PK ranking pages in a ViewPager with a row of three tab labels above it.
 * Pages are created lazily by index through DiscoverSeasonPKSingleFragment.newInstance and cached
 * in pages. A tab click moves the pager and recolours the labels. A swipe performs a click on the
 * matching tab, so selectedTab tracks both ways of changing page. Each onResume asks the selected
 * page, if it has been created, to refresh its data.
 */
package com.meltavex.mobile.android.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;

public class DiscoverSeasonPKFragment extends BaseFragment{

	private BaseActivity activity;
	private FrameLayout rootView;
	private ViewPager viewPager;
	private RRFragmentAdapter pagerAdapter;
	private DiscoverSeasonPKSingleFragment[] pages;
	private int currentIndex = 0;
	private static final int MAX_PAGES = 5;
	private final int tabCount = 3; 
	/**
	 * Tab labels indexed like the pages; each label's tag holds its index for the click listener.
	 */
	private TextView[] tabViews = new TextView[tabCount]; 
	/**
	 * Index of the highlighted tab; both refreshData and the click listener use it.
	 */
	private int selectedTab = 0;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
		
		this.titleBarEnable=false; 
		this.activity=this.getActivity();
		this.rootView = (FrameLayout)inflater.inflate(R.layout.discover_popularity_layout, null);
		return rootView;
	}
	
	
    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment refreshes the visible page.
        refreshData();
    }


	private void initViewPager(){
		// An out-of-range start index falls back to the first page.
		if(currentIndex < 0 || currentIndex > tabCount-1){
			currentIndex = 0;
		}
		// With a limit equal to the page count, pages the user has visited stay alive instead of
		// being destroyed when they scroll off.
		viewPager.setOffscreenPageLimit(tabCount);
		pages = new DiscoverSeasonPKSingleFragment[tabCount];
		pagerAdapter = new RRFragmentAdapter(activity){

			@Override
			public int getCount() {
				return tabCount;
			}

			@Override
			public BaseFragment getFragment(int position) {
				// Each page is built once per pager setup and then reused from the cache.
				if(pages[position] == null){
					pages[position] = DiscoverSeasonPKSingleFragment.newInstance(position);
				}
				return pages[position];
			}
			
		};
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int index) {
				// A swipe is turned into a click on the matching tab, so recolouring and
				// selectedTab follow the same path as a tap.
				if(tabViews[index] != null){
					tabViews[index].performClick();
				}
			}
			
		});
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentIndex,false);
	}
	
	private View.OnClickListener tabClickListener = null;
	private void initTabs(){
		this.viewPager = (ViewPager)rootView.findViewById(R.id.discover_popularity_layout_contentpager);
		tabViews[0] = (TextView)rootView.findViewById(R.id.discover_rank_header_textview1);
		tabViews[0].setTag(0);
		tabViews[1] = (TextView)rootView.findViewById(R.id.discover_rank_header_textview2);
		tabViews[1].setTag(1);
		tabViews[2] = (TextView)rootView.findViewById(R.id.discover_rank_header_textview3);
		tabViews[2].setTag(2);
		// Labels for the weekly, overall and contribution rankings, in page order.
		tabViews[0].setText("周榜");
		tabViews[1].setText("总榜");
		tabViews[2].setText("贡献榜");

		tabClickListener = new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				int sel=((Integer)v.getTag());
				// A click on the tab that is already selected changes nothing; otherwise the old
				// label turns grey, the pager moves, and the new label turns blue.
				if(sel!=selectedTab){
					tabViews[selectedTab].setTextColor(Color.rgb(160, 160, 160));
					viewPager.setCurrentItem(sel);
					selectedTab = sel;
					tabViews[selectedTab].setTextColor(Color.rgb(53, 162, 231));
				}
			}
		}; 
		this.tabViews[0].setOnClickListener(tabClickListener); 
		this.tabViews[1].setOnClickListener(tabClickListener);  
		this.tabViews[2].setOnClickListener(tabClickListener);  
		// Highlights the initially selected tab before any click.
		this.tabViews[this.selectedTab].setTextColor(Color.rgb(53, 162, 231));
	}
	public static DiscoverSeasonPKFragment newInstance() {
		DiscoverSeasonPKFragment fragment = new DiscoverSeasonPKFragment();
		return fragment;
	}



	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.initTabs();
		this.initViewPager();
	}
	
	@Override
	public boolean createNew(Bundle newArgs) {
		return false;
	}

	@Override
	public void refreshData() {
		// Only the selected page is refreshed, and only once the pager adapter has created it.
		if( pages[selectedTab]!=null ){
			pages[selectedTab].refreshData(); 				
		}
	}

}
