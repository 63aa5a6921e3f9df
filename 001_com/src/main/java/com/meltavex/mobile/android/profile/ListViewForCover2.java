/*
 * Turns a ListView with a stretchable cover header into a pull-to-refresh list with a load-more
 * footer. dispatchTouchEvent turns vertical drags over the cover into damped heights through
 * TouchTool, resizing the cover and rotating refreshImage. On release a Scroller springs the cover
 * back to the height saved at ACTION_DOWN. computeScroll applies each frame and starts a refresh
 * when the spring is within refreshThreshold of maxPullY. Once refreshing, the cover cannot be
 * dragged until stopRefresh, refreshComplete or hideLoading clears the flag 500 ms later, so each
 * refresh must be ended that way. setHeaderView and setRefreshView must both run before touches
 * arrive.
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
     * Position of the previous tracked event; touchY is compared with the new y before being
     * overwritten.
     */
    private float touchX;
    private float touchY;
	private View headerView;
	private int top;//计算Pull值时的imageview顶部（初始位置）
    private int coverHeight;//计算pull值时的imageview高度（初始位置）
    private int maxPullY;//封面下拉时的最大位置
    private Scroller scroller;
    private CoverViewV3 coverView;//封面
    /**
     * Set when the footer enters its progress state and cleared by the runnable postResetFooter
     * posts; checkLoadMore and the footer tap do nothing while it is set.
     */
    public boolean isLoadingMore;
    /**
     * Set by setFooterState; checkLoadMore only starts loading while it is true.
     */
    private boolean hasMore;
    private LinearLayout footerLayout;
    TextView footerText;
    ProgressBar footerProgress;
    private int footerPadding;
    /**
     * Zero-height holder inflated in initViews; onSizeChanged and resizeFooter size its single
     * child to fill the space left below the headers.
     */
    private ViewGroup footerContainer;
    public CoverListRefreshListener refreshListener;
    private int footerOffset;
    private int scrollOffset;
    /**
     * Set on release and cleared by a move over the cover; while it is set, each spring-back frame
     * also updates the cover's layout params and image matrix.
     */
    private boolean isScrollingBack;
    /** 下拉刷新时候的旋转animation */
    private Animation pullAnimation;
    private float lastRawX;
    private float lastRawY;

    /**
     * Finger y at gesture start; drag distance is measured from it.
     */
    private float dragOriginY;
    private float downY;
    private String TAG;

    /**
     * Added to the start y to form TouchTool's end point.
     */
    private static int len = 200;

    /** 下拉刷新的imageview */
    RoundedImageView refreshImage;
    /** 下拉刷新时候imageview转动的角度 */
    private float rotateAngle = 360.0f;
    /** 是否正在刷新 */
    boolean  isRefreshing = false;
    /** 回弹时距最大位置小于该距离则触发刷新 */
    private final int refreshThreshold;
    /** 封面下拉超过封面高度该偏移量后显示刷新图标 */
    private final int refreshStartOffset;

    /** 标记 手指拖动封面 */
    private boolean isCoverDragged = false;
    /**
     * Cover left edge at gesture start.
     */
    private int left;
    /**
     * True when the latest tracked event's y is above the previous event's y.
     */
    private boolean isPullingDown = false;
    private int pullStep;
	Context mContext;

	/**
	 * Spin loaded when a refresh or showLoading starts; stopRefresh schedules nothing while this
	 * is still null.
	 */
	RotateAnimation refreshAnimation;

	private TouchTool touchTool=null;//拖动工具

    /**
     * Every header added through either addHeaderView overload; footer sizing subtracts their
     * measured heights.
     */
    private List<View> headerViews = new ArrayList<View>();
    /** 刷新的回调接口 */
    public interface CoverListRefreshListener {
        /** 回调刷新 */
        public void refresh();
        /** 取数据*/
        public void loadMore();
    }
    public ListViewForCover2(Context context, AttributeSet attrs) {
        super(context, attrs);
    	this.mContext = context;
    	initViews(context);
        scroller = new Scroller(mContext);
        // At density 2.0 this is 100 px, so with maxPullY 500 a spring-back frame at 400 or more
        // starts a refresh; the 20 dp offset below becomes 40 px.
        refreshThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                50.0f,
                getResources().getDisplayMetrics());
        refreshStartOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                20.0f,
                getResources().getDisplayMetrics());
    }

    @Override
    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        headerViews.add(v);
        super.addHeaderView(v, data, isSelectable);
    }

    /**
     * At coverView.coverHeight the angle is 360, and it drops 1.8 degrees per pixel beyond that,
     * so 50 px past gives 270. Storing the new angle makes the next animation start from here.
     */
    private void animateRotation(int y) {
    	float newAngle = 360.0f - (y - coverView.coverHeight)*1.8f;
        pullAnimation = new RotateAnimation(rotateAngle, newAngle, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        pullAnimation.setFillBefore(true);
        pullAnimation.setFillAfter(true);
        refreshImage.startAnimation(pullAnimation);
        rotateAngle = newAngle;
    }

    /**
     * Each size change refits the footer content to the list height minus visible headers, so the
     * footer stays at the bottom of a short list; with no content the container is forced to 0 by
     * 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        View footer = footerContainer.getChildAt(0);
        if (footer != null) {
            footerContainer.removeAllViews();

            // measure all header views
            int heightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, MeasureSpec.AT_MOST);

            int headersHeight = 0;

            for (int i = 0; i < headerViews.size(); i++) {
                View view = headerViews.get(i);
                if (view.getVisibility() != View.GONE) {
                    // An unbounded AT_MOST spec gives each header its natural height.
                    view.measure(heightMeasureSpec, heightMeasureSpec);
                    headersHeight += (view.getMeasuredHeight() +
                            view.getPaddingTop() +
                            view.getPaddingBottom());
                }
            }
            if (headersHeight < 0) {
                headersHeight = 0;
            }
            int height =
                    getHeight() -
                            footerContainer.getPaddingTop() -
                            footerContainer.getPaddingBottom() -
                            headersHeight;

            int footerMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            footer.measure(footerMeasureSpec, footerMeasureSpec);
            int footerHeight = footer.getMeasuredHeight();
            // For example, a 900 px list with no padding and 400 px of headers leaves 500. A
            // footer measuring 80 px gets 500. Headers taller than the list give a negative gap,
            // and then the footer's own 80 px wins.
            height = Math.max(height, footerHeight);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.gravity = Gravity.BOTTOM;
            footer.setLayoutParams(params);

            footerContainer.addView(footer);
        } else {
            LayoutParams params = (AbsListView.LayoutParams) footerContainer.getLayoutParams();
            // Params are replaced only when they are not already 0 by 0, which avoids a layout
            // request on each call.
            if (params == null || params.width != 0 || params.height != 0) {
                footerContainer.setLayoutParams(new AbsListView.LayoutParams(0, 0));
            }
        }
    }

    // axis 为 1 时取横向位移，否则取纵向位移
    private float getAxisDelta(MotionEvent event, int axis) {
        // Stores only the axis it measured, so the x and y calls on one event each measure from
        // their own previous point.
        float delta;
        if (axis == 1) {
            delta = event.getRawX() - lastRawX;
            lastRawX = event.getRawX();
        } else {
            delta = event.getRawY() - lastRawY;
            lastRawY = event.getRawY();
        }
        return Math.abs(delta);
    }

    // 纵向滑动大于横向滑动时才交给父类判断是否拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stored as whole pixels as the baseline for the first MOVE.
                lastRawX = (int) ev.getRawX();
                lastRawY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The && short-circuits: the superclass is consulted only when vertical travel
                // dominates; otherwise the list does not intercept and children keep horizontal
                // gestures.
                return getAxisDelta(ev, 2) > getAxisDelta(ev, 1) &&
                        super.onInterceptTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // -1 marks that no gesture is in progress until the next ACTION_DOWN.
                lastRawX = -1;
                lastRawY = -1;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** 列表内容超出一屏时进入正在取数据状态 */
    private boolean checkLoadMore() {
        if (hasMore && !isLoadingMore) {
        	 int start = this.getFirstVisiblePosition();
             // Reduce footer
             int end = this.getLastVisiblePosition() - this.getFooterViewsCount();
             // For example, first visible 0, last 12 and 2 footers give 11 content rows shown;
             // with 30 items (28 without footers), 11 < 28, so loading begins and the progress bar
             // shows.
             boolean showable = (end - start + 1) < (this.getCount() - this.getFooterViewsCount());
             if (showable) {
        		isLoadingMore = true;
        		footerText.setVisibility(View.INVISIBLE);
        		footerProgress.setVisibility(View.VISIBLE);
                return true;
             }

        }

        return false;
    }

    /** 列表内容是否超出一屏 */
    private boolean isContentOverflow() {
        // The same visible-row test as checkLoadMore, without changing any state.
        int start = this.getFirstVisiblePosition();
        int end = this.getLastVisiblePosition() - this.getFooterViewsCount();
        return (end - start + 1) < (this.getCount() - this.getFooterViewsCount());
    }

    private void postResetFooter() {
        // Posted so the flag and footer views change on the UI thread after work already queued;
        // the footer then shows the text resource again.
        post(new Runnable() {
            @Override
            public void run() {
                isLoadingMore = false;

                footerText.setVisibility(View.VISIBLE);
                footerText.setText(mContext.getResources().getString(2131296318));
                footerProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Removes the container's content and asks a BaseAdapter to refresh so the list re-measures
     * the footer; a removal failure is only printed.
     */
    private void clearFooterContent() {
        if (footerContainer.getChildCount() > 0) {
            try {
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
     * Runs the same fill-height calculation as onSizeChanged, on demand.
     */
    private void resizeFooter() {
        View footer = footerContainer.getChildAt(0);
        if (footer != null) {
            footerContainer.removeAllViews();

            // measure all header views
            int heightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, MeasureSpec.AT_MOST);

            int headersHeight = 0;

            for (int i = 0; i < headerViews.size(); i++) {
                View view = headerViews.get(i);
                if (view.getVisibility() != View.GONE) {
                    view.measure(heightMeasureSpec, heightMeasureSpec);
                    headersHeight += (view.getMeasuredHeight() +
                            view.getPaddingTop() +
                    view.getPaddingBottom());
                }
            }
            if (headersHeight < 0) {
                headersHeight = 0;
            }
            int height =
                    getHeight() -
                    footerContainer.getPaddingTop() -
                    footerContainer.getPaddingBottom() -
                    headersHeight;

            int footerMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            footer.measure(footerMeasureSpec, footerMeasureSpec);
            int footerHeight = footer.getMeasuredHeight();
            height = Math.max(height, footerHeight);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.gravity = Gravity.BOTTOM;
            footer.setLayoutParams(params);

            footerContainer.addView(footer);
        } else {
            LayoutParams params = (AbsListView.LayoutParams) footerContainer.getLayoutParams();
            if (params == null || params.width != 0 || params.height != 0) {
                footerContainer.setLayoutParams(new AbsListView.LayoutParams(0, 0));
            }
        }
    }

    /**
     * Swaps the container's content, reusing the previous content's layout params so the fill
     * height and bottom gravity carry over, then notifies a BaseAdapter.
     */
    private void setFooterView(View v) {
        View oldView = footerContainer.getChildAt(0);
        if (oldView != null) {
            ViewGroup.LayoutParams params = oldView.getLayoutParams();
            if (params != null) {
                v.setLayoutParams(params); // apply old view params to new view
            }
        }
        footerContainer.removeAllViews();
        footerContainer.addView(v);

        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }
    /**
     * 设置下拉刷新的布局
     */
    public final void setRefreshView(View v) {
        // The pull, spin and stop paths all dereference refreshImage, and only showLoading checks
        // it for null, so this must run first.
        refreshImage = (RoundedImageView)v.findViewById(R.id.refresh_img);
    }

    //滚动返回
    @Override
    public void computeScroll() {
        // 先判断scroller滚动是否完成（scroller是否能返回true ）
        if (scroller.computeScrollOffset()) {
            scroller.getCurrX();
            int currY = scroller.getCurrY();
            // Within refreshThreshold of maxPullY the refresh begins once: icon shown, spin
            // started, listener called. isRefreshing then stays true until stopRefresh. Lower
            // frames hide an idle icon.
            if(currY >= maxPullY - refreshThreshold) {
                if (!isRefreshing) {
                    isRefreshing = true;
                    if (refreshImage.getVisibility() == View.GONE) {
                        refreshImage.setVisibility(View.VISIBLE);
                        Methods.logInfo("ListViewForCover", "doRefresh setVisible");
                    }
                    refreshAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), 2130968576);
                    refreshImage.startAnimation(refreshAnimation);
                    if (refreshListener != null) {
                        refreshListener.refresh();
                    }
                }
            } else if (!isRefreshing) {
                refreshImage.clearAnimation();
                refreshImage.setVisibility(View.GONE);
                Methods.logInfo("ListViewForCover", "computeScroll set Gone");
            }
            // Each frame lays the cover out with the scroller's y as its bottom; invalidate keeps
            // computeScroll running until the scroller finishes.
            coverView.layout(0, 0, coverView.getWidth(), currY);
            invalidate();
            if(isScrollingBack) {
                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(coverView.getWidth(), currY);
                coverView.setLayoutParams(layoutParams);
                coverView.setImageMatrix(coverView.getScrollMatrix(currY));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	 int action = ev.getAction();

         boolean handled = true;

         // While springing back, events go straight to the list's own onTouchEvent, skipping
         // children and cover tracking.
         if (!scroller.isFinished()) {
             handled = super.onTouchEvent(ev);
         } else if (isRefreshing) {
             handled = super.dispatchTouchEvent(ev);
         } else if ((coverView.isEditable())) {
        	 handled = super.dispatchTouchEvent(ev);
         } else{

        	 // Compared against the previous event's y before touchY is overwritten.
        	 isPullingDown = ev.getY() - touchY < 0.0f;
        		 touchX = ev.getX();
                 touchY = ev.getY();

                 switch (action) {
                 case MotionEvent.ACTION_DOWN:
                	 left = coverView.getLeft();
                	 top = coverView.getBottom();
                     coverHeight = coverView.getHeight();
                     dragOriginY = touchY;
                     // The tool starts at the cover's current bottom, so computeY yields absolute
                     // cover heights.
                     touchTool = new TouchTool(this, left, top, left, top+len);
                     break;
                 case MotionEvent.ACTION_MOVE:
                	 // Header at the top of the list: a drag stretches the cover.
                	 if (headerView.isShown()&&headerView.getTop()>=0) {
                		 // touchTool is never reset, so it is null here only before any
                		 // ACTION_DOWN has reached the tracking branch.
                		 if (touchTool==null) {
                			 left = coverView.getLeft();
                        	 top = coverView.getBottom();
                             coverHeight = coverView.getHeight();
                             dragOriginY = touchY;
                    		 touchTool = new TouchTool(this, coverView.getLeft(), coverView.getBottom(), coverView.getLeft(), coverView.getBottom()+len);
                		 }

                		 if (touchTool!=null) {
    						// For example, a start bottom of 400 and a 150 px drag give 400 + 150
    						// / 2.5 = 460. Values outside top..maxPullY are ignored, and the cover
    						// keeps its last height.
    						int pos = touchTool.computeY(touchY-dragOriginY);
    						int X_MAX = maxPullY;
    						int Y_MIN = top;
    						if (pos>=Y_MIN&&pos<=X_MAX) {
    							isCoverDragged = true;
    							//showRefreshImage
    							 if (!refreshImage.isShown() && pos>=coverView.coverHeight +refreshStartOffset) {
                                 // Shown once the cover passes coverHeight plus
                                 // refreshStartOffset; the first rotation is created lazily.
                                 refreshImage.setVisibility(View.VISIBLE);
                                 Methods.logInfo("ListViewForCover", "dispatchTouchEvent setVisible");
                                 if (pullAnimation == null) {
                                     animateRotation(pos);
                                 }
                                 refreshImage.startAnimation(pullAnimation);
							}
    							// Layout height and image matrix get the same value so they stay
    							// in step.
    							RelativeLayout.LayoutParams layoutParams =
                                   new RelativeLayout.LayoutParams(coverView.getWidth(), pos);
                        		coverView.setLayoutParams(layoutParams);
                        		coverView.setImageMatrix(coverView.getScrollMatrix(pos));
    						}
    					}
                		// A drag over the cover stops computeScroll from resizing during a
                		// spring-back.
                		isScrollingBack = false;

                	}else{
                			if (touchTool==null) {
                				left = coverView.getLeft();
                				top = coverView.getBottom();
                				coverHeight = coverView.getHeight();
                				dragOriginY = touchY;

   							 // With the header scrolled away, the tool starts from what
   							 // Methods.toPixels returns for coverView.getCoverHeight() instead of
   							 // from the current bottom.
   							 int mheight = Methods.toPixels(coverView.getCoverHeight());
    						 touchTool = new TouchTool(this, 0, mheight, 0, mheight+len);
                			}

                		 if (touchTool!=null) {
    						int pos = touchTool.computeY(touchY-dragOriginY);
    						int Y_MIN = top;
    						// Only a pull that began over the cover keeps resizing here, and its
    						// height is clamped to maxPullY rather than ignored.
    						if (isCoverDragged&&pos>=Y_MIN) {
    								if (pos>=maxPullY) {
    									pos=maxPullY;
    								}

    								RelativeLayout.LayoutParams layoutParams =
    	                        		        new RelativeLayout.LayoutParams(coverView.getWidth(), pos);
    	                        		coverView.setLayoutParams(layoutParams);
    	                        		coverView.requestLayout();
    	                        		coverView.setImageMatrix(coverView.getScrollMatrix(pos));
    	                                 animateRotation(pos);

    								if (isPullingDown && !isCoverDragged) {
    									return handled;
								    }
    						}else{
    							// Otherwise the pull ends: the icon is hidden and isCoverDragged
    							// cleared, so this branch stops resizing until a drag over the
    							// cover starts again.
    							if (refreshImage.isShown()) {
    								refreshImage.clearAnimation();
    								refreshImage.setVisibility(View.GONE);
								}
    							isCoverDragged = false;
    						}
    					}
                	}
                		break;
                 case MotionEvent.ACTION_UP:
                 case MotionEvent.ACTION_CANCEL:
                     // Springs from the current bottom back to coverHeight over 200 ms; for
                     // example, bottom 520 and coverHeight 320 give dy -200.
                     isScrollingBack = true;
                     scroller.startScroll(coverView.getLeft(), coverView.getBottom(), 0-coverView.getLeft(), coverHeight-coverView.getBottom(), 200);
                     invalidate();
                     break;
                 }

                 // Tracked events still go through normal dispatch, so the list scrolls too.
                 handled = super.dispatchTouchEvent(ev);
         }
         return handled;

    }
    /**
     * The zero-size container is added first as a non-selectable footer, then the visible footer
     * layout after it.
     */
    private void initViews(Context context) {
        footerContainer =
                (ViewGroup) LayoutInflater.from(context).inflate(2130903053, this, false);
        addFooterView(footerContainer, null, false);

        footerPadding = context.getResources().getDimensionPixelSize(2131230749);

        footerLayout = (LinearLayout) LayoutInflater.from(context).
                inflate(2130903052, null);
        footerText = (TextView) footerLayout.findViewById(R.id.text_view);
        footerProgress = (ProgressBar) footerLayout.findViewById(R.id.progress_view);

        // A tap enters the loading state without the hasMore and overflow checks that
        // checkLoadMore applies.
        footerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    footerText.setVisibility(View.INVISIBLE);
                    footerProgress.setVisibility(View.VISIBLE);
                    if (refreshListener != null) {
                    }
                }
            }
        });
        addFooterView(footerLayout);
        // Leaves the footer hidden with hasMore false, a path that needs no adapter, so it can run
        // in the constructor.
        setHideFooter();
    }
    /**
     * Starts a refresh outside a pull: shows the icon, starts the spin and calls the listener; a
     * call while already refreshing does nothing.
     */
    private void startRefresh() {
        if (!isRefreshing) {
            isRefreshing = true;
            if (this.refreshImage.getVisibility() == View.GONE) {
            	refreshImage.setVisibility(View.VISIBLE);
            	Methods.logInfo("ListViewForCover", "doRefresh setVisible");
			}
            refreshAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), 2130968576);
            refreshImage.startAnimation(refreshAnimation);

            if (refreshListener != null) {
                refreshListener.refresh();
            }
        }
    }
    /** 停止刷新 */
    public final void stopRefresh() {
        // Clears the icon and isRefreshing 500 ms later; nothing is scheduled if no spin was ever
        // loaded.
        if (refreshAnimation != null)
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshAnimation.cancel();
                    refreshImage.clearAnimation();
                    refreshImage.setVisibility(View.GONE);
                    isRefreshing = false;
                }
            }, 500);
    }

    /** 下拉刷新结束(同stopRefresh) */
    public final void refreshComplete() {
        stopRefresh();
    }

    /** 显示加载中：刷新图标转动，不回调refresh */
    public final void showLoading() {
        // Unlike startRefresh, this tolerates a missing refreshImage and never calls the listener;
        // isRefreshing still blocks cover dragging until hideLoading.
        if (refreshImage == null || isRefreshing) {
            return;
        }
        isRefreshing = true;
        refreshImage.setVisibility(View.VISIBLE);
        refreshAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        refreshImage.startAnimation(refreshAnimation);
    }

    /** 收起加载中的刷新图标(同stopRefresh) */
    public final void hideLoading() {
        stopRefresh();
    }

    public void setShowFooter() {
        footerLayout.setVisibility(VISIBLE);
        footerText.setVisibility(VISIBLE);
        footerProgress.setVisibility(View.GONE);
        // Passes true, which goes through setBottomPosition and throws without an adapter, so this
        // must follow setAdapter.
        setFooterState(true, 1);
        footerLayout.setPadding(footerPadding, footerPadding, footerPadding, footerPadding);
    }

    public void setHideFooter() {
        footerLayout.setVisibility(GONE);
        footerText.setVisibility(View.INVISIBLE);
        footerProgress.setVisibility(View.GONE);
        setFooterState(false, 1);
        // A large negative top padding pushes the contents out of the footer's bounds, on top of
        // hiding it.
        footerLayout.setPadding(0, -10000, 0, 0);
    }

    private void setFooterState(boolean hasMore, int bottomPosition) {
        // The true path only checks preconditions through setBottomPosition; the false path shows
        // the text resource and hides the progress bar.
        if (hasMore) {
            setBottomPosition(bottomPosition);
        } else {
            footerText.setText(mContext.getResources().getString(2131296318));
            footerProgress.setVisibility(View.GONE);
        }
        this.hasMore = hasMore;
    }
    public void setNewScrollValue(Context context) {
        this.mContext = context;
        // Replacing the scroller drops any spring-back in progress, because computeScroll and
        // dispatchTouchEvent read the new one.
        scroller = new Scroller(mContext);
    }
    public void setHeaderView(View view) {
        this.headerView = view;
        coverView = (CoverViewV3) view.findViewById(R.id.nearby_signature_bg_view);
        // Adding 0.5 before truncating rounds a non-negative height, so 480.5 becomes 481.
        maxPullY = (int) (coverView.getComputedHeight() + 0.5);
    }
    /**
     * Throws unless an adapter is set and the position is non-negative.
     */
    public void setBottomPosition(int bottomPosition) {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            throw new NullPointerException("You must set adapter before setBottonPosition!");
        }

        if (bottomPosition >= 0) {

        } else {
            throw new IllegalArgumentException("Bottom position must > 0");
        }
    }
    public void setCoverListRefreshListener(CoverListRefreshListener onRefreshListener) {
        this.refreshListener = onRefreshListener;
    }

    /**
     * Damps finger travel: the result is the start coordinate plus travel divided by 2.5,
     * truncated to int.
     */
    class TouchTool {

		private ListViewForCover2 owner;

		private int startX;

		private int startY;

		private int endX;

		private int endY;

		public TouchTool(ListViewForCover2 listViewForCover2,
				int startX, int startY, int endX, int endY) {
			this.startX = startX;
			this.startY = startY;
		}

		public final int computeY(float currentY) {
			float diffY = currentY;
			return (int) (startY+(diffY/2.5f));
		}

		private int computeX(float currentX) {
			float diffX = currentX;
			return (int) (startX+(diffX/2.5f));
		}
    }

}
