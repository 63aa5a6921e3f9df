/*
 * Drives a title bar with eight fixed tab slots, each a RelativeLayout holding a TextView, of
 * which only as many as there are titles are used. setTabInfo copies and checks the titles,
 * inflates the tab layout and calls findTabViews. findTabViews looks up all eight slots, writes
 * the titles and selection styling, builds tabTexts sized to the title count, and tags each slot
 * with its position for the shared click listener. onTabSelected and setSelectedTab restyle
 * tabTexts so only one index shows as selected, and onTabSelected also forwards the index to the
 * registered OnTabClickListener.
 */
package com.meltavex.mobile.android.discover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.view.titlebarIndicator.TitlebarWithTabLayout;
import com.meltavex.mobile.android.viewpagerIndicator.ITabPageOnSelectable;

public class DiscoverTitlebarTabLayout extends TitlebarWithTabLayout{

	/**
	 * Slots one to eight map to positions 0 to 7, and all eight are looked up and bound even when
	 * fewer titles are set.
	 */
	private RelativeLayout tabLayout1;
	private RelativeLayout tabLayout2;
	private RelativeLayout tabLayout3;
	private RelativeLayout tabLayout4;
	private RelativeLayout tabLayout5;
	private RelativeLayout tabLayout6;
	private RelativeLayout tabLayout7;
	private RelativeLayout tabLayout8;
	
	private TextView tabText1;	
	private TextView tabText2;
	private TextView tabText3;
	private TextView tabText4;
	private TextView tabText5;
	private TextView tabText6;
	private TextView tabText7;
	private TextView tabText8;
	/**
	 * Holds only the text views that have a title, indexed by tab position. It stays null until
	 * findTabViews runs, so getTabView and setSelectedTab expect setTabInfo to have succeeded
	 * first.
	 */
	private TextView[] tabTexts;
	/**
	 * Called from onTabSelected after restyling; when it is null, a selection only changes the
	 * styling.
	 */
	protected OnTabClickListener tabClickListener;


	public DiscoverTitlebarTabLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public DiscoverTitlebarTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiscoverTitlebarTabLayout(Context context) {
		super(context);
	}
	
	

	
	/**
	 * Tags each slot with its zero-based position so the shared tabItemClickListener can tell from
	 * the view alone which slot was pressed.
	 */
	private void bindTabClicks(){
		tabLayout1.setTag(0);
		tabLayout2.setTag(1);
		tabLayout3.setTag(2);
		tabLayout4.setTag(3);
		tabLayout5.setTag(4);
		tabLayout6.setTag(5);
		tabLayout7.setTag(6);
		tabLayout8.setTag(7);
		
		tabLayout1.setOnClickListener(tabItemClickListener);
		tabLayout2.setOnClickListener(tabItemClickListener);
		tabLayout3.setOnClickListener(tabItemClickListener);
		tabLayout4.setOnClickListener(tabItemClickListener);
		tabLayout5.setOnClickListener(tabItemClickListener);
		tabLayout6.setOnClickListener(tabItemClickListener);
		tabLayout7.setOnClickListener(tabItemClickListener);
		tabLayout8.setOnClickListener(tabItemClickListener);
	}

	/**
	 * A missing text view, or an index with no title in tabTitles, is skipped.
	 */
	private void updateTabText(TextView tView, int index){
		if(tView == null || index >= tabTitles.length){
			return;
		}
		// Styling comes from selectedIndex, which setTabInfo sets before calling findTabViews, so
		// the starting tab already shows as selected.
		NewsfeedUtils.applyTextSelection(tView, selectedIndex == index);
		tView.setText(tabTitles[index]);
	}

	@Override
    protected void onTabSelected(int currentItem) {
		
		// Skipped until findTabViews has built the array.
		if(tabTexts == null){
			return;
		}
		for(int i=0; i<tabTexts.length; i++){
			// Every titled tab is restyled, so the previous selection is cleared without tracking
			// it; with four titles and currentItem 2, indexes 0, 1 and 3 are styled unselected.
			NewsfeedUtils.applyTextSelection(tabTexts[i], i == currentItem);
		}
		if(tabClickListener != null){
			tabClickListener.onTabClick(currentItem);
		}
	}

	@Override
	protected void findTabViews() {
		tabLayout1 = (RelativeLayout) tabLayoutView.findViewById(R.id.title_bar_tab_layout_1);
		tabLayout2 = (RelativeLayout) tabLayoutView.findViewById(R.id.title_bar_tab_layout_2);
		tabLayout3 = (RelativeLayout) tabLayoutView.findViewById(R.id.title_bar_tab_layout_3);
		tabLayout4 = (RelativeLayout) tabLayoutView.findViewById(R.id.title_bar_tab_layout_4);
		tabLayout5 = (RelativeLayout) tabLayoutView.findViewById(R.id.title_bar_tab_layout_5);
		tabLayout6 = (RelativeLayout) tabLayoutView.findViewById(R.id.title_bar_tab_layout_6);
		tabLayout7 = (RelativeLayout) tabLayoutView.findViewById(R.id.title_bar_tab_layout_7);
		tabLayout8 = (RelativeLayout) tabLayoutView.findViewById(R.id.title_bar_tab_layout_8);
		
		tabText1 = (TextView) tabLayoutView.findViewById(R.id.title_bar_tab_text_1);
		tabText2 = (TextView) tabLayoutView.findViewById(R.id.title_bar_tab_text_2);
		tabText3 = (TextView) tabLayoutView.findViewById(R.id.title_bar_tab_text_3);
		tabText4 = (TextView) tabLayoutView.findViewById(R.id.title_bar_tab_text_4);
		tabText5 = (TextView) tabLayoutView.findViewById(R.id.title_bar_tab_text_5);
		tabText6 = (TextView) tabLayoutView.findViewById(R.id.title_bar_tab_text_6);
		tabText7 = (TextView) tabLayoutView.findViewById(R.id.title_bar_tab_text_7);
		tabText8 = (TextView) tabLayoutView.findViewById(R.id.title_bar_tab_text_8);
		
		updateTabText(tabText1, 0);
		updateTabText(tabText2, 1);
		updateTabText(tabText3, 2);
		updateTabText(tabText4, 3);
		updateTabText(tabText5, 4);
		updateTabText(tabText6, 5);
		updateTabText(tabText7, 6);
		updateTabText(tabText8, 7);
		
		// Sized to the title count, which setTabInfo keeps between 2 and 8, so with three titles
		// only tabText1 to tabText3 are collected and the selection loops skip the other five
		// slots.
		tabTexts = new TextView[tabTitles.length];
		for(int i=0; i<tabTexts.length; i++){
			if(i == 0){
				tabTexts[i] = tabText1;
			}
			if(i == 1){
				tabTexts[i] = tabText2;
			}
			if(i == 2){
				tabTexts[i] = tabText3;
			}
			if(i == 3){
				tabTexts[i] = tabText4;
			}
			if(i == 4){
				tabTexts[i] = tabText5;
			}
			if(i == 5){
				tabTexts[i] = tabText6;
			}
			if(i == 6){
				tabTexts[i] = tabText7;
			}
			if(i == 7){
				tabTexts[i] = tabText8;
			}
		}
		bindTabClicks();
	}
	
	/**
	 * Returns null for any index outside the titled tabs, such as 5 when there are three titles.
	 */
	public TextView getTabView(int index){
		
		if(index < 0 || index >= tabTexts.length){
			return null;
		}
		return tabTexts[index];
	}
	
	/**
	 * Unlike onTabSelected, this only restyles the tabs and does not notify tabClickListener.
	 */
	public void setSelectedTab(int index){
		
		this.selectedIndex = index;
		
		for(int i=0; i<tabTexts.length; i++){
			NewsfeedUtils.applyTextSelection(tabTexts[i], selectedIndex == i);
		}
	}
	
	
	public void setTabClickListener(OnTabClickListener listener){
		this.tabClickListener = listener;
	}
	
	public static interface OnTabClickListener{
		void onTabClick(int index);
	}
	
	@Override
	public void setTabInfo(String[] tabs, int tabLayoutId, int tabIndex,
			ITabPageOnSelectable l) {
		
		// The titles are cloned, so later changes to the caller's array do not alter the tabs
		// shown.
		tabTitles = tabs == null ? null : tabs.clone();
		// Fewer than two or more than eight titles returns before anything is inflated, since the
		// layout has only eight slots.
		if (tabTitles == null || tabTitles.length < 2 || tabTitles.length > 8)
			return;
		this.tabPageSelectable = l;
		this.selectedIndex = tabIndex;
		// Inflated with no parent, then added to tabContainer at match-parent size; findTabViews
		// reads from tabLayoutView, so inflation must come first.
		tabLayoutView = (ViewGroup) layoutInflater.inflate(tabLayoutId, null);
		findTabViews();
		tabContainer.addView(tabLayoutView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		tabContainer.invalidate();
		this.requestLayout();
	}

}
