/*
 * Shows a three-tab ranking screen: header text views act as tabs over a ViewPager, and each page
 * is a list fragment built on demand with its own duration value. onViewCreated runs initViews
 * first, which finds the pager and tab views and wires tab clicks, and then initPager, which
 * builds the adapter and the page listener that use them. Tab clicks and page swipes stay in step:
 * a swipe clicks the matching tab, and a click moves the pager and recolors the tabs. selectedTab
 * is shared by the click listener and refreshData, so onResume reloads only the visible page.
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

public class DiscoverOnlineStarContributeFragment extends BaseFragment {
	/**
	 * Added to a tab index to give each page its duration, so tabs 0, 1 and 2 get 5, 6 and 7.
	 */
	private static final int BASE_GAG_DURATION = 5;
	private FrameLayout rootView;
	private ViewPager viewPager;	
	private RRFragmentAdapter pagerAdapter;
	private BaseActivity activity;
	private DiscoverOnlineStarContributeSingleFragment[] fragments;
	/**
	 * The page shown first; initPager resets any value outside 0 to 2 to 0.
	 */
	private int initialIndex = 0;
	
	private void initPager(){
		
		 if(initialIndex < 0 || initialIndex > 2) {
			 initialIndex = 0;
	      }
		 // A limit equal to the tab count keeps every created page alive while the user switches
		 // tabs.
		 viewPager.setOffscreenPageLimit(TAB_COUNT);
		 fragments = new DiscoverOnlineStarContributeSingleFragment[TAB_COUNT];
			pagerAdapter = new RRFragmentAdapter(activity) {
	            @Override
	            public BaseFragment getFragment(int arg0) {
	            	
	            	// Pages are created lazily; each tab asks for its own rank duration
	            	if (fragments[arg0] == null){
	            		fragments[arg0] = DiscoverOnlineStarContributeSingleFragment.newInstance(arg0 + BASE_GAG_DURATION);
	            	}
	            	return fragments[arg0];  
	            }


	            @Override
	            public int getCount() {
	                return TAB_COUNT;
	            }
	        };
	        
	        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	       
				@Override
				public void onPageSelected(int index) {
					// Swipes reuse the tab click handler so that selectedTab and the tab colors
					// follow the page; the handler's setCurrentItem call then targets the page
					// already shown.
					if (tabViews[index] != null){
						tabViews[index].performClick();
					}
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {		
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {		
				}
	            
	        });
	        
	        viewPager.setAdapter(pagerAdapter);
	        
	        // Passing false jumps to the page without a scroll animation.
	        viewPager.setCurrentItem(initialIndex, false);
	}
	
	private final int TAB_COUNT = 3;
	private TextView [] tabViews =  new TextView[TAB_COUNT];
	private int selectedTab = 0;

	private void initViews() {
		viewPager=(ViewPager)rootView.findViewById(R.id.discover_popularity_layout_contentpager);

		tabViews[0] = (TextView) rootView.findViewById(R.id.discover_rank_header_textview1);
		// Each tag holds the tab's page index, which the click listener reads back as an Integer.
		tabViews[0].setTag(0);
		tabViews[1] = (TextView) rootView.findViewById(R.id.discover_rank_header_textview2);
		tabViews[1].setTag(1);
		tabViews[2] = (TextView) rootView.findViewById(R.id.discover_rank_header_textview3);
		tabViews[2].setTag(2);
		tabClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				int position = (Integer) view.getTag();
				// A click on the selected tab does nothing; otherwise the old tab turns gray, the
				// pager moves and the new tab turns blue.
				if (position != selectedTab){
					tabViews[selectedTab].setTextColor(Color.rgb(160, 160, 160));
					viewPager.setCurrentItem(position);
					selectedTab = position;
					tabViews[selectedTab].setTextColor(Color.rgb(53, 162, 231));
				}
			}
		};
		tabViews[0].setOnClickListener(tabClickListener);
		tabViews[1].setOnClickListener(tabClickListener);
		tabViews[2].setOnClickListener(tabClickListener);
		// Highlights the starting tab, which is index 0 unless selectedTab was changed earlier.
		tabViews[selectedTab].setTextColor(Color.rgb(53, 162, 231));
	}
	private View.OnClickListener tabClickListener = null;

	public static DiscoverOnlineStarContributeFragment newInstance() {
		DiscoverOnlineStarContributeFragment fragment = new DiscoverOnlineStarContributeFragment();
		return fragment;
	}
	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		titleBarEnable = false;
		activity =  getActivity();
		// The root of this layout must be a FrameLayout for the cast below; it is inflated without
		// a parent.
		View view = inflater.inflate(R.layout.discover_popularity_layout, null);
		rootView=(FrameLayout) view;
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		initPager();
	}
	
	@Override
	public boolean createNew(Bundle args) {
		return false;
	}

	@Override
	public void refreshData() {
		// Only the visible page reloads, and only once the adapter has created it.
		if (fragments[selectedTab] != null)
			fragments[selectedTab].refreshData();		
	}

}
