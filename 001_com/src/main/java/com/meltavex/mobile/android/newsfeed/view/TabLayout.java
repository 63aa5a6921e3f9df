/*
 * RelativeLayout that turns its TextView children into tabs with a sliding indicator view. The
 * constructor adds the indicator first. On the first onLayout, initTabs treats every later child
 * as a tab, tags it, attaches the shared TabLayout$1 handler and selects tab 0. setSelectTab
 * restyles the tabs and then moves the indicator, and both steps are guarded by the shared
 * selectedIndex.
 */
package com.meltavex.mobile.android.newsfeed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

public class TabLayout extends RelativeLayout {
	
	private TextView[] tabViews;
	private View indicatorView;
	private RelativeLayout.LayoutParams indicatorParams;
	private int indicatorLeftMargin;
	private int indicatorTopMargin;
	private int indicatorHeight;
	private boolean initialized;
	protected TabClickInterface tabClickListener;
	private int LEFT_MARGIN;
	private int tabCount;
	private int selectedIndex;
	private int childCount;
	private OnClickListener tabClickHandler = new TabLayout$1(this);

	public TabLayout(Context context) {
		this(context,null);
	}

	public TabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabLayout(Context context, AttributeSet atts, int defStyleAttr) {
		super(context, atts, defStyleAttr);
		Methods.dpToPx(15);
		Methods.dpToPx(15);
		initialized = false;
		// -1 means nothing is selected yet, so the setSelectTab(0) in initTabs gets past both
		// repeat guards.
		selectedIndex = -1;

		isInEditMode();
		try {
			checkChildViews();
		} catch (TabLayout$ChildViewIllegalException e) {
			e.printStackTrace();
		}
		// Because the indicator is added in the constructor, it comes before children added
		// afterwards, which is why tabs start at child 1.
		initIndicator();
	}

	private void checkChildViews() throws TabLayout$ChildViewIllegalException{
		// 只允许TextView子view
		for (int i = 0; i < getChildCount(); i++) {
			if (!(getChildAt(i) instanceof TextView)) {
				throw new TabLayout$ChildViewIllegalException(this, "child view illegal exception, request TextView as child view !");
			}
		}
	}

	private void initTabs() {
		childCount = this.getChildCount();
		// Child 0 is not a tab. For example, the indicator plus three TextViews gives childCount
		// 4, tabCount 3 and tags 0 to 2.
		tabCount = childCount - 1;
		tabViews = new TextView[tabCount];
		for (int i = 1; i < childCount; i++) {
			tabViews[i - 1] = (TextView) getChildAt(i);
			getChildAt(i).setTag(i - 1);
			getChildAt(i).setOnClickListener(tabClickHandler);
		}
		// 设置默认项
		setSelectTab(0);
	}

	private void initIndicator(){
		indicatorView = new View(getContext());
		indicatorView.setBackgroundResource(R.drawable.newsfeed_tab_indicator);
		indicatorParams = new RelativeLayout.LayoutParams(Methods.dpToPx(70), Methods.dpToPx(30));
		indicatorParams.topMargin = Methods.dpToPx(10);
		addView(indicatorView, indicatorParams);
	}

	/**
	 * 根据选项的位置移动指示器
	 * 
	 * @param index
	 */
	private void moveIndicatorTo(int index) {
		if(index < 0 || index >= tabCount || index == selectedIndex){
			return;
		}
		// Setting selectedIndex here is why setSelectTab must call updateTabColors first. In the
		// reverse order, the colour guard would see index == selectedIndex and skip.
		selectedIndex = index;
		TextView selectedTextView = (TextView) getChildAt(index + 1);
		indicatorParams = (LayoutParams) indicatorView.getLayoutParams();
		// The indicator extends past the tab by Methods.dpToPx(10) on each side. For example, if
		// that value is 20, a tab at left 100 with width 80 gives margin 80 and width 120.
		indicatorParams.leftMargin = selectedTextView.getLeft() - Methods.dpToPx(10);
		indicatorParams.width = selectedTextView.getWidth() + Methods.dpToPx(20);
		indicatorView.setLayoutParams(indicatorParams);
	}

	/**
	 * 根据选项的位置更新tab项字体颜色和大小
	 * 
	 * @param index
	 */
	private void updateTabColors(int index){
		if(index < 0 || index >= tabCount || index == selectedIndex){
			return;
		}
		for(int i = 0;i < tabViews.length;i++){
			if(index == i){
				// setTextSize(float) uses sp: 16 for the selected tab, 18 for the others.
				tabViews[i].setTextSize(16.f);
				tabViews[i].setTextColor(getResources().getColor(R.color.tab_text_color_selected));
			}else{
				tabViews[i].setTextSize(18.f);
				tabViews[i].setTextColor(getResources().getColor(R.color.tab_text_color_unselect));
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		new StringBuilder("onLayout getCount = ").append(getChildCount());
		// Runs initTabs once, after super.onLayout, so getLeft and getWidth are set for the
		// indicator. Children added after the first layout do not become tabs.
		if(!initialized){
			initialized = true;
			initTabs();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		new StringBuilder("onMeasure getCount = ").append(getChildCount());
	}

	public void setOnTabClickLitener(TabClickInterface listener){
		this.tabClickListener = listener;
	}

	/**
	 * 选择tab项
	 * @param index
	 */
	public void setSelectTab(int index){
		updateTabColors(index);
		moveIndicatorTo(index);
	}
}
