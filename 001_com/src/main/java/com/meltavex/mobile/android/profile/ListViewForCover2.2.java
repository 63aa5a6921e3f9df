/*
 * Turns a ListView whose header holds a stretchable cover into a pull-to-refresh list with a
 * load-more footer at the bottom. While the cover header sits at the top of the list,
 * dispatchTouchEvent turns finger drags into damped cover heights through TouchTool, resizes the
 * cover and rotates the refresh icon. On release a Scroller springs the cover back to the height
 * saved at ACTION_DOWN. computeScroll applies each frame and fires the refresh listener when the
 * spring starts close to maxPullY. setHeaderView must run before any touch arrives, because the
 * touch path reads coverView.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class ListViewForCover2 extends ListView {
	/**
	 * Set on ACTION_UP/CANCEL and cleared by a move over the cover; while it is set, computeScroll
	 * also updates the cover's layout params and image matrix on each spring-back frame.
	 */
	private boolean autoScrolling;
	private String TAG;

	private ViewGroup footerContainer;
	private LinearLayout footerView; 
	TextView footerText; 
	ProgressBar footerProgress; 

	private View headerView;
	private CoverViewV3 coverView;

	private Scroller scroller;
	public CoverListRefreshListener refreshListener;
	/**
	 * True from the moment the footer enters its progress state (beginLoadMore or a footer tap)
	 * until the runnable posted by resetLoadingState clears it; while true, beginLoadMore does not
	 * start again.
	 */
	public boolean loading;

	/**
	 * Mirrors the last showFooter value given to updateFooterState; beginLoadMore does nothing
	 * while it is false.
	 */
	private boolean hasMore; 

	private float touchX;
	private float touchY;

	/**
	 * Set on each tracked event to whether its y lies above the previous event's y.
	 */
	private boolean pullingDown = false;
	/**
	 * Angle of the last rotation, used as the start of the next one so successive animations
	 * continue from where the previous one ended.
	 */
	private float iconAngle = 360;
	private Animation iconAnimation;
	private final int refreshOffset;
	private final int iconOffset;
	
	private int left;
	private int top;
	private int maxPullY;
	/**
	 * Cover height captured at ACTION_DOWN; the spring-back returns the cover to it.
	 */
	private int coverHeight;
	private float downY;
	private TouchTool touchTool;
	
	private int footerState;
	private int footerPadding;
	
	private float savedY;

	/**
	 * Every header added through either addHeaderView overload, so layoutFooter can subtract their
	 * heights.
	 */
	private List<View> headerViews = new ArrayList<View>();
	

	RoundedImageView refreshIcon;
	private int savedHeight;
	private int initialTop;

	Context mContext;
	/**
	 * Added to the start y for TouchTool's end point, and also the spring-back duration in
	 * milliseconds.
	 */
	private static int len = 200;
	/**
	 * While true, dispatchTouchEvent passes events straight through, so the cover cannot be
	 * dragged until hideRefreshIconDelayed clears it.
	 */
	boolean refreshing = false;
	private boolean pulling = false;
	private float lastRawX;
	private float lastRawY;
	
	public ListViewForCover2(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initFooter(context);
		
		scroller = new Scroller(mContext);
		
		// 50 dp in pixels for this screen; at density 3.0 that is 150 px, so with maxPullY 600 a
		// spring-back frame at y 450 or more starts a refresh.
		refreshOffset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, getResources().getDisplayMetrics());
		// 20 dp in pixels; the icon appears once a drag stretches the cover this far past its
		// default height.
		iconOffset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, getResources().getDisplayMetrics());
	}
	
	/**
	 * Shows the icon and starts the spin without calling the listener; the refreshing flag makes a
	 * second call do nothing.
	 */
	private void startRefresh() {
		if (!refreshing) {
			refreshing = true; 
			if (refreshIcon.getVisibility() == View.GONE) {
				refreshIcon.setVisibility(View.VISIBLE);
				Methods.logInfo("ListViewForCover", "doRefresh setVisible");
			}
			refreshAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.rotate); 
			refreshIcon.startAnimation(refreshAnimation);
		}
	}

	/**
	 * Puts the footer into its progress state and returns true only when more data exists, no load
	 * is running and the content does not fit on screen.
	 */
	private boolean beginLoadMore() {
		boolean isLoadMore = true;
		if (!hasMore || loading) {
			isLoadMore = false;
		} else {
			int firstVisiblePosition = getFirstVisiblePosition(); 
			boolean isBelow = getLastVisiblePosition() - getFooterViewsCount() - firstVisiblePosition + 1 < getCount() - getFooterViewsCount();
			if (isBelow) {  
				loading = true;
				footerText.setVisibility(View.INVISIBLE);
				footerProgress.setVisibility(View.VISIBLE);
			} else
				isLoadMore = false;
		}
		return isLoadMore;
	}

	private boolean isMoreBelow() {
		int firstVisiblePosition = getFirstVisiblePosition(); 
		// Footers are subtracted from the visible range to count content rows: with first 0, last
		// 9 and 2 footers, 8 rows are visible; with 20 items (18 without footers), 8 < 18, so more
		// lies below.
		boolean isBelow = getLastVisiblePosition() - getFooterViewsCount() - firstVisiblePosition + 1 < getCount() - getFooterViewsCount();
		return isBelow;
	}

	private void resetLoadingState() {
		// Posted so the flag and footer views change on the UI thread, after any work already
		// queued there.
		post(new Runnable() {
			@Override
			public void run() {
				loading = false;
				footerText.setVisibility(View.VISIBLE);
				footerText.setText(mContext.getResources().getString(R.string.lodingmore_finish));
				footerProgress.setVisibility(View.GONE);

			}
		});
	}

	private void resetFooterView() {
		// Removes the container's content, then asks a BaseAdapter to redraw so the list picks up
		// the new footer size; a removal failure is only printed.
		if (footerContainer.getChildCount() > 0) {
			try{
				footerContainer.removeViewAt(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ListAdapter adapter = getAdapter();
		if (adapter != null && adapter instanceof BaseAdapter) {
			((BaseAdapter) adapter).notifyDataSetChanged();
		}
	}

	/**
	 * Sizes the footer content to fill whatever height the headers leave, so a short list still
	 * reaches the bottom; with no content the container collapses to 0 by 0.
	 */
	private void layoutFooter() {
		View footer = footerContainer.getChildAt(0);
		if (footer != null) {
			footerContainer.removeAllViews();
			int adapterHeaderHeight = 0;
            int spec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE,
                    MeasureSpec.AT_MOST);
            for(int i = 0; i< headerViews.size(); i++){
                View headerView = headerViews.get(i);
                if(headerView.getVisibility() != View.GONE){
                    headerView.measure(spec, spec);
                    int height = headerView.getMeasuredHeight() + headerView.getPaddingTop();
                    height += headerView.getPaddingBottom();
                    adapterHeaderHeight += height;
                }
            }
            if(adapterHeaderHeight < 0){
            	adapterHeaderHeight = 0;
            }
			// For example, a list 800 px tall with no container padding and headers of 300 px
			// leaves 500. A footer measuring 120 px then gets 500. If the headers are taller than
			// the list, the value goes negative and the footer's own height wins.
			int newHeight = getHeight() - footerContainer.getPaddingTop() - footerContainer.getPaddingBottom() - adapterHeaderHeight;
			spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			footer.measure(spec, spec);
			newHeight = Math.max(newHeight, footer.getMeasuredHeight());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, newHeight);
			lp.gravity = Gravity.BOTTOM;
			footer.setLayoutParams(lp);
			footerContainer.addView(footer);
		} else {
			LayoutParams lp = (LayoutParams) footerContainer.getLayoutParams();
			// Params are replaced only when they are not already 0 by 0, which avoids a layout
			// request on every call.
			if (lp == null || lp.width != 0 || lp.height != 0) {
				footerContainer.setLayoutParams(new AbsListView.LayoutParams(0, 0));
			}
		}
	}

	private void initFooter(Context context) {
		// The container is added as a non-selectable footer before the visible footer layout, so
		// it sits above it in the list.
		footerContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_footer_view, this, false);
		addFooterView(footerContainer, null, false);
		footerPadding = context.getResources().getDimensionPixelSize(R.dimen.swipe_refresh_list_view_footer_padding);
		footerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.list_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.lodingmore_text); 
		footerProgress = (ProgressBar) footerView.findViewById(R.id.lodingmore_progress); 

		// A tap enters the loading state like beginLoadMore does, but without the hasMore and
		// overflow checks.
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loading) {
					loading = true;
					footerText.setVisibility(View.INVISIBLE);
					footerProgress.setVisibility(View.VISIBLE);
					if (null != refreshListener) {
					}
				}
			}
		});
		addFooterView(footerView);
		// Starts hidden; the hasMore-false path needs no adapter, so it can run in the
		// constructor.
		setHideFooter();
	}

	private void initRefreshIcon(View headerView) {
		refreshIcon = (RoundedImageView) headerView.findViewById(R.id.refresh_icon);
	}
	
	/**
	 * Swaps the container's content, carrying over the previous content's layout params so the
	 * computed fill height and bottom gravity survive the swap.
	 */
	private void setFooterContent(View footer) {
		View ptfView = footerContainer.getChildAt(0);
		if (ptfView != null) {
			ViewGroup.LayoutParams lp = ptfView.getLayoutParams();
			if (lp != null) {
				footer.setLayoutParams(lp);
			}
		}
		footerContainer.removeAllViews();
		footerContainer.addView(footer);
		ListAdapter adapter = getAdapter();
		if (adapter != null && adapter instanceof BaseAdapter) {
			((BaseAdapter) adapter).notifyDataSetChanged();
		}
	}

	private void updateFooterState(boolean showFooter, int state) {
		boolean canScrollDown = showFooter;
		// The true path goes through setBottomPosition, which throws when no adapter is set, so
		// setShowFooter must follow setAdapter.
		if (canScrollDown) {
			setBottomPosition(1);
		}else {
			footerText.setText(mContext.getResources().getString(R.string.lodingmore_finish));
			footerProgress.setVisibility(View.GONE);
		}
		hasMore = canScrollDown;
	}

	/**
	 * Returns the absolute raw movement on one axis (flag 1 for x, anything else for y) since the
	 * last recorded point, and records the new point, so each axis keeps its own baseline.
	 */
	private float getMoveDistance(MotionEvent event, int flag) {
		float moveDistance; 
		if (flag == 1) { 
			moveDistance = event.getRawX() - lastRawX;  
			lastRawX = event.getRawX(); 
		} else { 
			moveDistance = event.getRawY() - lastRawY;  
			lastRawY = event.getRawY();
		}
		return Math.abs(moveDistance);
	}

	private void rotateIcon(int y) {
		// At defaultHeight the angle is 360, and each further pixel subtracts 1.8 degrees, so 100
		// px past it gives 180.
		float angle = 360 - (y - coverView.defaultHeight) * 1.8f;
		
		// Pivots on the icon's centre; fill before and after hold the icon at its end angle
		// between moves.
		iconAnimation = new RotateAnimation(iconAngle, angle, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		iconAnimation.setFillBefore(true);
		iconAnimation.setFillAfter(true);
		iconAngle = angle;
		refreshIcon.startAnimation(iconAnimation);
	}
	
	/**
	 * Runs 500 ms later: stops the spin, hides the icon and clears refreshing, which lets the
	 * cover be dragged again; nothing is scheduled if no spin was ever loaded.
	 */
	private void hideRefreshIconDelayed() {
		if (refreshAnimation != null) {
			postDelayed(new Runnable() {				
				@Override
				public void run() {
					refreshAnimation.cancel();
					refreshIcon.clearAnimation();
					refreshIcon.setVisibility(View.GONE);
					refreshing = false;
				}
			}, 500);
		}
	}

	@Override
	public void addHeaderView(View v) {
		addHeaderView(v, null, true);
	}

	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable){
		headerViews.add(v);
		super.addHeaderView(v, data, isSelectable);
	}
	

	RotateAnimation refreshAnimation;
	@Override
	public void computeScroll() {
		// True while the spring-back started on release is running; each frame uses the scroller's
		// y as the cover's bottom.
		if (scroller.computeScrollOffset()) {
			scroller.getCurrX();
			int y = scroller.getCurrY();
			// Near maxPullY a refresh starts once per cycle: the listener is called and the icon
			// is set to hide after 500 ms. Below the threshold an idle icon is hidden.
			if (y >= maxPullY - refreshOffset) {
				if (!refreshing) {
					refreshing = true; 
					if (refreshIcon.getVisibility() == View.GONE) {
						refreshIcon.setVisibility(View.VISIBLE);
						Methods.logInfo("ListViewForCover", "doRefresh setVisible");
					}
					refreshAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.rotate); 
					refreshIcon.startAnimation(refreshAnimation);
					if (refreshListener != null) {
						refreshListener.refresh();
					}
					hideRefreshIconDelayed();
				}
			} else {
				if (!refreshing) {
					refreshIcon.clearAnimation();
					refreshIcon.setVisibility(View.GONE);
					Methods.logInfo("ListViewForCover", "computeScroll set Gone");
				}
			}
			// Lays the cover out directly at the frame's height; invalidate keeps computeScroll
			// being called until the scroller finishes.
			coverView.layout(0, 0, coverView.getWidth(), y);
			invalidate();

			if (autoScrolling) {
				/*
				 * 恢复封面原始比例时，调整imageview的缩放比例
				 */
				coverView.setLayoutParams(new RelativeLayout.LayoutParams(coverView.getWidth(), y));

				coverView.setImageMatrix(coverView.getMatrixForHeight(y));
			}
		} 
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = true;
		int action = ev.getAction();
		/*
		 * 1.Scroller 还在运行
		 */
		if (!scroller.isFinished()) { 
			result = super.onTouchEvent(ev);
		} 
		else if (refreshing) {
			result = super.dispatchTouchEvent(ev);
		} 
		else if (coverView.isAnimating()) {
			result = super.dispatchTouchEvent(ev);
		}
		else {
			// Compared with the previous event's y before touchY is overwritten.
			pullingDown = ev.getY() - touchY < 0;
			touchX = ev.getX();
			touchY = ev.getY();
			switch(action){
			case MotionEvent.ACTION_DOWN:
				left = coverView.getLeft();
				top = coverView.getBottom();
				coverHeight = coverView.getHeight();
				downY = touchY;
				/*
				 * 动画的起点位置
				 */
				touchTool = new TouchTool(coverView.getLeft(), coverView.getBottom(), 
										  coverView.getLeft(), coverView.getBottom() + len);
				break;
					
			case MotionEvent.ACTION_MOVE:
				if (headerView.isShown() && headerView.getTop() >= 0) {
					//列表位于封面位置
					autoScrolling = false;
					// Nothing clears touchTool, so it is null only if no ACTION_DOWN has reached
					// this branch yet.
					if (touchTool == null) {
						left = coverView.getLeft();
						top = coverView.getBottom();
						coverHeight = coverView.getHeight();
						downY = touchY;
						touchTool = new TouchTool(coverView.getLeft(), coverView.getBottom(),
												  coverView.getLeft(), coverView.getBottom() + len);
					}
					if (touchTool != null) {
						// For example, a start bottom of 300 and a 100 px drag give 300 + 100 /
						// 2.5 = 340. Values outside top..maxPullY are ignored, and the cover keeps
						// its last height.
						int dampedY = touchTool.dampedY(touchY - downY);
					
						/*
						 * 判定为下拉手势，即滑动距离一定程度，且向下滑动
						 */
						if (dampedY >= top && dampedY <= maxPullY)  {
							//仅需要考虑下拉的情况
							pulling = true;
							// The icon is shown once the cover passes defaultHeight plus
							// iconOffset; the first rotation is built lazily.
							if (!refreshIcon.isShown() && dampedY >= coverView.defaultHeight + iconOffset) { //封面高度以下
								refreshIcon.setVisibility(View.VISIBLE);
								Methods.logInfo("ListViewForCover", "dispatchTouchEvent setVisible");
								if (iconAnimation == null) {
									rotateIcon(dampedY);
								}
								refreshIcon.startAnimation(iconAnimation); 
							}
							coverView.setLayoutParams(new RelativeLayout.LayoutParams(coverView.getWidth(), dampedY));
							coverView.setImageMatrix(coverView.getMatrixForHeight(dampedY));
						} 
					}
				} else {
					//列表没有位于封面位置，并向下拉
					if (touchTool == null) {
						left = coverView.getLeft();
						top = coverView.getBottom();
						coverHeight = coverView.getHeight();
						downY = touchY;
						// With the header scrolled away, the tool starts from the value
						// Methods.toPixels returns for the cover's initial height rather than from
						// its current bottom.
						int initialBottom = Methods.toPixels(coverView.getInitialHeight());
						touchTool = new TouchTool(0, initialBottom, 0, initialBottom + len);
					}
					
					int dampedY = touchTool.dampedY(touchY - downY);
					// Resizing continues only for a pull that began over the cover, and the height
					// is clamped to maxPullY rather than ignored.
					if (pulling && dampedY >= top) {
						if (dampedY >= maxPullY) {
							dampedY = maxPullY;
						} 
						coverView.setLayoutParams(new RelativeLayout.LayoutParams(coverView.getWidth(), dampedY));
						coverView.requestLayout();
						coverView.setImageMatrix(coverView.getMatrixForHeight(dampedY));
						rotateIcon(dampedY);
						if (this.pullingDown && !pulling) {
							return result;
						}
					} else {
						// Otherwise the pull ends: the icon is hidden and pulling is cleared, so
						// this branch stops resizing until a drag over the cover starts again.
						if (refreshIcon.isShown()) {
							refreshIcon.clearAnimation();
							refreshIcon.setVisibility(View.GONE);
						}
						pulling = false;
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Springs from the current bottom back to coverHeight over len ms; for example,
				// bottom 500 and coverHeight 300 give dy -200.
				autoScrolling = true;
				/*
				 * 回弹动画
				 */
				scroller.startScroll(coverView.getLeft(), coverView.getBottom(),
						0 - coverView.getLeft(), coverHeight - coverView.getBottom(),
						len);
				invalidate();
				break;
			}
			// Tracked events still go through normal dispatch, so the list scrolls as well.
			result = super.dispatchTouchEvent(ev);
		}
		
		return result;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// On MOVE the list only considers intercepting when the vertical step is larger than the
		// horizontal one; otherwise children keep the gesture.
		int action = MotionEventCompat.getActionMasked(ev);
		if (action == MotionEvent.ACTION_DOWN) {  //手指down  
			lastRawX = (int)ev.getRawX();  
			lastRawY = (int)ev.getRawY();  
		} else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			lastRawX = -1;  
			lastRawY = -1; 
		} else if (action == MotionEvent.ACTION_MOVE) {//手指move 
			float distanceY = getMoveDistance(ev, 2);
			float distanceX = getMoveDistance(ev, 1);
			if (distanceY > distanceX) {  
				return super.onInterceptTouchEvent(ev);
			} else {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Refits the footer whenever the list height changes.
		layoutFooter();
	}

	public void setBottomPosition(int pos) {
		if (getAdapter() == null) {
			throw new NullPointerException("You must set adapter before setBottonPosition!");
		}
		if (pos < 0) {
			throw new IllegalArgumentException("Bottom position must > 0");
		}
		
	}

	public void setCoverListRefreshListener(CoverListRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setHeaderView(View v) {
		headerView = v;
		coverView = (CoverViewV3) headerView.findViewById(R.id.ll);
		// Adding 0.5 before truncating rounds a non-negative height, so 612.6 becomes 613.
		maxPullY = (int) (coverView.getMaxHeight() + 0.5);
	}

	public void setHideFooter() {
		footerView.setVisibility(View.GONE);
		footerText.setVisibility(View.INVISIBLE);
		footerProgress.setVisibility(View.GONE);
		updateFooterState(false, 1);
		// A large negative top padding pushes the footer's contents out of its bounds, on top of
		// hiding it.
		footerView.setPadding(0, -10000, 0, 0);
		
	}

	public void setNewScrollValue(Context context) {
		mContext = context; 
    	// Replacing the scroller drops any spring-back in progress, since computeScroll reads the
    	// new one.
    	scroller = new Scroller(mContext);
	}

	public void setShowFooter() {
		footerView.setVisibility(View.VISIBLE);
		footerText.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.GONE);
		// Passes true, so an adapter must already be set or setBottomPosition throws.
		updateFooterState(true, 1);
		footerView.setPadding(footerPadding, footerPadding, footerPadding, footerPadding);
		
	}

	/**
	 * Damps finger travel: the result is the start coordinate plus travel divided by 2.5,
	 * truncated to int.
	 */
	class TouchTool{
		private int pendingBottom;
		private int pendingTop;
		private int startX;
		private int startY;
		
		public TouchTool (int startX, int startY, int dx, int dy) {
			this.startX = startX;
			this.startY = startY;
		}
		
		private int dampedX(float dx){
			int dragBoundX = (int) (startX + dx/2.5f);
			return dragBoundX;
		}
		
		public final int dampedY(float dy){
			int dragBoundY = (int) (startY + dy/2.5f);
			return dragBoundY;
		}
		
	}
	

	/**
	 * refresh() is called from computeScroll when a spring-back frame lands within refreshOffset
	 * of maxPullY.
	 */
	public interface CoverListRefreshListener{
		public void onRefreshReleased();
		public void refresh();
	}

	
}
