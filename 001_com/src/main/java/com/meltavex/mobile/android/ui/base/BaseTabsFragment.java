/*
 * Base for a fragment that shows child fragments as swipeable pages under a bar of tab buttons.
 * Subclasses register tabs with addTab and call enableTabs before the view is built. onCreateView
 * then turns the registered lists into arrays, the pager adapter and the tab bar. Tab clicks reach
 * the pager through the handler, and swipes reach the bar through the page listener, both updating
 * currentTab. initContent and the remove task undo this at teardown.
 */
package com.meltavex.mobile.android.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.MTabsBar;

import java.util.ArrayList;
import java.util.Timer;

public abstract class BaseTabsFragment extends BaseFragment {
    /**
     * Chooses which MTabsBar constructor getContentFragment uses.
     */
    protected boolean tabsScrollable;
	protected Activity activity;
	
	private static String TAG3 = "BaseTabsFragment";
	
	public RenrenBaseViewPager viewPager;
	
	/**
	 * Tab button width in dp, converted to pixels per button. It is static, so a change applies to
	 * every instance.
	 */
	public static int tabWidth = 80;
	private static int tabTextSize = 12;
	
	/** 标识是否显示Tabs */
	public boolean hasTabs = false;
	
	// 选中的tab项
	protected int 				selectedTab = 0;
	/**
	 * Built from tabFragmentList by getContentFragment. It is null before that and after the
	 * remove task's completion step.
	 */
	public BaseFragment[] 		fragments;
	protected MTabsBar    		tabsBar;
	
	/**
	 * Set to the number of tabs when they are built, and to 0 by initContent to empty the pager.
	 */
	int 						tabCount;
	BaseTabsFragment$MyFragmentStatePagerAdapter pagerAdapter;
	/**
	 * The activity's support FragmentManager, set in onCreate and used by the adapter and the
	 * teardown transaction.
	 */
	FragmentManager				fragmentManager2;
	
	/** 标识Tabs是否可用 */
	boolean 		   tabsSelectable = true;
	private ViewGroup  rootView2;
	/** 当前选中的tab项 */
	public int         currentTab;
	
	private ViewGroup isShown () {
		return rootView2;
	}
	
	// Tabs列表
	private ArrayList token = new ArrayList();   
	/**
	 * These lists fill in step, one entry per accepted addTab call, so index i in each belongs to
	 * tab i. getContentFragment turns them into arrays and then clears them.
	 */
	private ArrayList tabFragmentList = new ArrayList();
	private ArrayList tabNormalBackgroundList = new ArrayList();
	private ArrayList tabSelectedBackgroundList = new ArrayList();
	
    /**
     * Given to the tab bar in getContentFragment and nulled in onDestroy.
     */
    private Handler handler = new BaseTabsFragment$1(this);
	
	protected void getTerminalActivity(){
	}

	public BaseTabsFragment(){
		
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		// The host must be a FragmentActivity, or the cast on the next line throws.
		activity = getActivity();
		
		fragmentManager2 = ((FragmentActivity)activity).getSupportFragmentManager();
		shown = true;
		
		if(getArguments() != null){
			int tabIndex = getArguments().getInt("the_selected_tab", -1);
			
			// -1, or a missing key, leaves selectedTab at 0. Any other value is stored unchecked.
			if(tabIndex != -1){
				this.selectedTab = tabIndex;
			}
		}
	}
	
	/**
	 * Tabs must be added before onCreateView, because getContentFragment reads the lists only once
	 * there.
	 */
	@SuppressWarnings("unchecked")
	public final void addTab(String title, BaseFragment fragment){
		// 采用默认的MTabsBar按钮背景
		addTabWithBackgrounds(title, R.drawable.actionbar_tab_select, R.drawable.actionbar_tab_normal, fragment);
	}
	
	@SuppressWarnings("unchecked")
	private void addTabWithBackgrounds(String title, int normalBackground, int selectedBackground, BaseFragment fragment){
		// A null fragment adds nothing to any list, so titles and pages stay aligned.
		if(fragment == null)
			return ;
		
		this.token.add(title);
		this.tabNormalBackgroundList.add(Integer.valueOf(R.drawable.actionbar_tab_select));
		this.tabSelectedBackgroundList.add(Integer.valueOf(R.drawable.actionbar_tab_normal));
		this.tabFragmentList.add(fragment);
	}	
	
	/**
	 * Hook for subclasses, called by the page listener after currentTab is updated.
	 */
	public void onTabChanged(int index) {
	}
	
	public final BaseFragment getFragment(int index){
		return fragments[index];
	}
	
	public final int getCurrentTab(){
		return this.currentTab;
	}
	
	public final BaseFragment[] getFragments(){
		return this.fragments;
	}
	
	/**
	 * Only stores the index. showSelectedTab applies it to the bar.
	 */
	public final void setSelectedTab(int i) {
		this.selectedTab = i;
	}
	
	public final void showSelectedTab(){
		// The bar is only asked to select a tab below the number of built pages.
		if(this.fragments != null && this.fragments.length > this.selectedTab){
    		tabsBar.selectTab(this.selectedTab, false);    		
    		
    	}
		fragmentManager2.beginTransaction().commit();
		// For tab 0 the show listener is fired 500 ms later by BaseTabsFragment$2 on a Timer
		// thread.
		if (this.selectedTab == 0) {
			Timer timer = new Timer();
			timer.schedule(new BaseTabsFragment$2(this), 500L);
		}
	}
	
	/**
	 * Needs tabsBar, which exists only after onCreateView has built the tabs.
	 */
	public final void setTabsSelectable(boolean enable){
		this.tabsSelectable = enable;
		tabsBar.setSelectable(enable);
	}
	
	/**
	 * Must be called before onCreateView, or the tab frame and the pager are hidden.
	 */
	public final void enableTabs(boolean enabled){
		hasTabs = true;
	}
	
	/**
	 * 设置ViewPager可否拖拽
	 * 
	 */
	public final void setPagingEnabled(boolean enabled) {
		// viewPager exists only between onCreateView and onDestroy.
		viewPager.setViewPagerScroll(enabled);
	}
	
	private boolean runPendingTasks() {
		return hasTabs;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView2 = (ViewGroup) inflater.inflate(R.layout.v6_0_tab_mainview, container, false);
		viewPager = (RenrenBaseViewPager) rootView2.findViewById(R.id.viewpager);
		// Keeps two pages on each side of the current one alive, so with three tabs or fewer no
		// page is destroyed while swiping.
		viewPager.setOffscreenPageLimit(2);
		
		RenrenBaseTabsLayout tabsLayout = (RenrenBaseTabsLayout) rootView2.findViewById(R.id.tabs_frame);
		
		// Without enableTabs, no tab state is built and both views are hidden.
		if (runPendingTasks()) {
			/** 初始化tabs */
			this.getContentFragment();
			
			LinearLayout.LayoutParams fLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			fLayoutParams.gravity = Gravity.TOP;
			// This depends on getContentFragment having run first, because it creates tabsBar.
			tabsLayout.addView(tabsBar.getView(), fLayoutParams);
			
			/** 设置ViewPager的Change事件 */
			viewPager.setOnPageChangeListener(new BaseTabsFragment$3(this));
		} else {
			tabsLayout.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
		}
		
		
		return rootView2;
	}
	
	private void getContentFragment() {
		getTerminalActivity();
		
		// Both counts come from the title list. It matches the fragment list because addTab adds
		// to each list together.
		int newTabCount      = this.token.size();        // tabs的个数
		tabCount     = this.token.size();
		
		Button tabsButtons[]               = new Button[newTabCount];     // button list
    	String  tabTitles[]                = new String[newTabCount];     // titles list
    	Integer tabNormalBackgrounds[]     = new Integer[newTabCount];    // normal状态图片id list
    	Integer tabSelectedBackgrounds[]   = new Integer[newTabCount];    // selected状态图片id list
    	fragments                   	   = new BaseFragment[newTabCount];  // fragments list
    	
    	// 将集合转换为数组
    	this.token.toArray(tabTitles);
    	// 每一个tab项的背景图片
    	this.tabNormalBackgroundList.toArray(tabNormalBackgrounds);
    	this.tabSelectedBackgroundList.toArray(tabSelectedBackgrounds);
    	// 将集合转换为数组
    	this.tabFragmentList.toArray(fragments);
    	
    	// 清空以上内容
    	this.token.clear();
    	this.tabNormalBackgroundList.clear();
    	this.tabSelectedBackgroundList.clear();
    	this.tabFragmentList.clear();

    	// Converts dp to pixels by density, e.g. 80 dp at density 2.0 gives 160 px.
    	int  buttonWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
    			tabWidth, this.getResources().getDisplayMetrics());
    	/** 根据Tabs个数进行循环，
    	 * 设置每个Tab项的综合属性。*/
    	for(int i = 0; i < newTabCount; i++){
    		tabsButtons[i] = new Button(this.activity);
    		tabsButtons[i].setWidth(buttonWidth);
    		tabsButtons[i].setText(tabTitles[i]);
    		tabsButtons[i].setPadding(0, 0,0,0);
    		tabsButtons[i].setBackgroundResource(tabSelectedBackgrounds[i]);
    		tabsButtons[i].setTextColor(this.activity.getResources().getColor(R.color.tab_color));
    		tabsButtons[i].setTextSize(tabTextSize);
    		tabsButtons[i].setGravity(Gravity.CENTER);
    		tabsButtons[i].setTag("fillparent");
    	}

    	// Clears views left from an earlier adapter before the new one is set.
    	if(viewPager.getPagerAdapter() != null){
    		viewPager.removeAllViews();
    	}
    	/** 为ViewPager设置Adapter，获取所有的碎片 */
    	pagerAdapter = new BaseTabsFragment$MyFragmentStatePagerAdapter(this, fragmentManager2);
    	// The task attaches this adapter only after this method and onCreateView have returned.
    	new BaseTabsFragment$setAdapterTask(this).execute();
    	
    	if(this.tabsScrollable){
    		this.tabsBar = new MTabsBar(this.activity, tabsButtons, tabNormalBackgrounds,
        			tabSelectedBackgrounds,true);
    	} else {
        	this.tabsBar = new MTabsBar(this.activity, tabsButtons, tabNormalBackgrounds,
        			tabSelectedBackgrounds,null);
    	}
    	// Tab点击后由handler切换ViewPager的页面
    	tabsBar.setHandler(handler);
	}
	
	/**
	 * Does nothing before the tab bar exists or after onDestroy.
	 */
	public final void updateTab(int i, String s){
		if(tabsBar != null ){
		   tabsBar.setTabText(i, s);
		}
	}
	
	@Override
	public void initContent(){
		if(viewPager != null && viewPager.getPagerAdapter() != null){
			viewPager.removeAllViews();
			// Zeroing tabCount before notifying makes the pager see an empty adapter before the
			// remove task takes the fragments out.
			tabCount = 0;
			pagerAdapter.notifyDataSetChanged();
		}
		// Runs whether or not a pager is attached.
		new BaseTabsFragment$removeAdapterTask(this).execute();
	}
	
	@Override
	public final void onFragmentReady() {
		super.onFragmentReady();
	}
	
	@Override
	public void onResume() {
		getView().invalidate();
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// initContent runs before the view references are cleared, because it reads viewPager.
		initContent();
		rootView2.removeView(viewPager);
		
		viewPager = null;
		for(Object f : tabFragmentList){
			f = null;
		}
		tabFragmentList.clear();
		tabFragmentList = null;
		this.handler = null;
		// tabsBar is null when tabs were never enabled or built.
		if (tabsBar != null) {
			tabsBar.release();
			tabsBar.setHandler(null);
			tabsBar = null;
		}
		rootView2 = null;
		super.onDestroy();
	}
	
}
