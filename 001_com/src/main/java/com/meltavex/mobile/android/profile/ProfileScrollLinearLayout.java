/*
 * Vertical container for the profile page that turns vertical drags into changes of bottomView's
 * top padding and height. Negative padding slides the content up toward minPaddingTop. Pulling
 * down while the fragment's list is at its top stretches bottomView up to a maximum height and
 * starts a refresh. onInterceptTouchEvent decides when to take a gesture from the children,
 * onTouchEvent applies it, and on release ResizeData runnables animate the padding or height back.
 * setFragment must be called before any gesture reaches the list-at-top checks, and onMeasure sets
 * the minPaddingTop those drags clamp to.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

/**
 * 用于处理个人首页的上拉下拉功能.
 */
public class ProfileScrollLinearLayout extends LinearLayout {

    /**
     * STATE_PULL marks a move as claimed by this layout. The same value 1 is the animateTo type
     * that collapses.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PULL = 1;

    /**
     * Compared with velocity computed per 1000 ms, so it is in pixels per second.
     */
    private static int MIN_FLING_VELOCITY = Methods.dpToPx(100);

    public View topView; // 上面可以上下拉动的View

    private View footerView;

    public View scrollView;

    private ProfileFragment fragment;
    /**
     * Package-visible so ResizeData can read it; a type 1 animation keeps posting itself only
     * while it is set.
     */
    ProfileScrollLinearLayout$OperateTextListener listener;

    /**
     * The height a type 2 ResizeData sets on topView at the end of its run.
     */
    public int collapsedHeight; // 折叠高度

    private int expandedHeight; // 展开高度

    /**
     * Most negative top padding allowed, recomputed on every measure; upward drags and the
     * collapse animation stop here.
     */
    private int minPaddingTop; // 最小paddingTop

    /**
     * During a pull, once bottomView's measured height plus expandedHeight exceeds this value, a
     * refresh starts.
     */
    private int minHeightThreshold = Methods.spToPx(70); // 大于此值开始刷新

    private int mMaxHeight = Methods.dpToPx(183);

    private int headerHeight = Methods.dpToPx(44);

    /**
     * Compared with bottomView's y position in the window to decide whether padding may still
     * shift.
     */
    private int scrollThreshold = headerHeight + Variables.profileHeaderTopOffset; // ListView在距离顶部此值后才能下拉

    private int pullOffset = Methods.dpToPx(-49); // 上移动画的偏量

    private int dragState = STATE_NORMAL; // 拖动状态

    private int mTouchSlop = 0;

    private float mLastMotionY = 0;

    private float mLastMotionX = 0;

    private VelocityTracker mVelocityTracker = null;

    private int scrollY = 0;

    private boolean canResize = true;

    private boolean refreshing = false; // 是否正在刷新

    private boolean refreshDone = false; // 是否刷新完成

    private boolean released = false; // 在刷新完成前 手指是否抬起

    private boolean heightChanged = false; // 高度是否改变

    private boolean enabled = true;

    private boolean scrollable = true;

    private View bottomView;

    private int windowY;
    private int currentPaddingTop = 0;
    /**
     * Reused buffers for getLocationInWindow, so touch handling allocates no arrays per event.
     */
    private int[] windowLocation = new int[2];
    private int[] listenerLocation = new int[2];

    public ProfileScrollLinearLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public ProfileScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setFragment(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only sets the flag; calling it again while refreshing changes nothing.
     */
    private void startRefresh() {
        if (!refreshing) {
            refreshing = true;
        }
    }

    /**
     * Type 0 animates the padding back to 0, fully open, and type 1 (STATE_PULL) animates it to
     * minPaddingTop. startHeightPercent is the fraction already open; for example, padding -206
     * with minPaddingTop -412 gives 0.5. The padding runnable and the type 1 runnable are posted
     * back to back.
     */
    private void animateTo(int type) {
        currentPaddingTop = bottomView.getPaddingTop();
        float startHeightPercent = 1.0f - ((float) currentPaddingTop / minPaddingTop);
        int endHeightPercent = type == 0 ? 1 : 0;
        int endPaddingTop = type == STATE_PULL ? minPaddingTop : 0;

        bottomView.post(new ProfileScrollLinearLayout$ResizeData(this, currentPaddingTop, endPaddingTop,
                300, 0));
        bottomView.post(new ProfileScrollLinearLayout$ResizeData(this, startHeightPercent, endHeightPercent,
                300, 1));
    }

    /**
     * refreshing clears only when the refresh has finished and the finger is up. Whichever of this
     * method and ACTION_UP comes second clears it.
     */
    private void refreshComplete() {
        refreshDone = true;
        if (released) {
            refreshing = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // The window position is read on every event because the threshold checks compare against
        // where bottomView sits right now.
        bottomView.getLocationInWindow(
                windowLocation);
        windowY = windowLocation[1];
        if (enabled && scrollable) {
            currentPaddingTop = bottomView.getPaddingTop();
            // Once a pull has been claimed, every further move is taken without the checks below.
            if ((action == MotionEvent.ACTION_MOVE) && (dragState != STATE_NORMAL)) {
                return true;
            }
            final float y = event.getY();
            final float x = event.getX();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    currentPaddingTop = bottomView.getPaddingTop();
                    final int dy = (int) (mLastMotionY - y);
                    final int distance = (int) Math.abs(mLastMotionX - x);

                    // 水平滑动时不拦截
                    if (distance > 0 && distance > Math.abs(dy)) {
                        // Mostly horizontal moves are left to the children. The position is saved
                        // so the next comparison measures from this point.
                        mLastMotionX = x;
                        mLastMotionY = y;
                        return super.onInterceptTouchEvent(event);
                    }

                    // 滑动距离不超过 mTouchSlop 时不拦截
                    if (Math.abs(dy) <= mTouchSlop) {
                        // Within the touch slop the state is left as it was, which is STATE_NORMAL
                        // after ACTION_DOWN.
                        return super.onInterceptTouchEvent(event);
                    }
                    if (Math.abs(dy) > mTouchSlop) {
                        dragState = STATE_PULL;
                    }

                    // Intercepts (break, keeping STATE_PULL) when an upward drag can still
                    // collapse the padding, when a downward drag can still reopen it with the list
                    // at top, or when the padding is 0 with the list at top. Otherwise control
                    // falls through the DOWN and UP cases, which save the position and reset to
                    // STATE_NORMAL, so the move goes to the children.
                    if ((dy > 0 && windowY > scrollThreshold && currentPaddingTop <= 0)
                            || (dy < 0 && currentPaddingTop < 0 &&  windowY >= scrollThreshold
                            && fragment.isListViewToTop())
                            || (currentPaddingTop == 0
                                    && fragment.isListViewToTop())) {
                        break;
                    }
                // Saves the start point and, by falling through, also clears dragState.
                case MotionEvent.ACTION_DOWN:
                    mLastMotionY = y;
                    mLastMotionX = x;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragState = STATE_NORMAL;
                    break;
            }
            // 根据状态决定是否拦截事件
            return dragState != STATE_NORMAL;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    /**
     * minPaddingTop equals headerHeight + current paddingTop - measured height - expandedHeight,
     * so it shifts whenever the padding changes.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: measured height 500, expandedHeight 0, padding 0 and headerHeight 88 give
        // minPaddingTop 88 - 500 + 0 = -412.
        int eh = bottomView.getMeasuredHeight() + expandedHeight;
        minPaddingTop = headerHeight - eh
                + bottomView.getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        bottomView.getLocationInWindow(
                windowLocation);
        windowY = windowLocation[1];
        if (enabled && scrollable) {
            currentPaddingTop = bottomView.getPaddingTop();
            if (mVelocityTracker == null) {
                //从系统的VelocityTracker池中获取对象
                mVelocityTracker = VelocityTracker.obtain();
            }
            //将这次收到的当前事件添加至追踪器
            mVelocityTracker.addMovement(event);
            final float y = event.getY();
            final float x = event.getX();
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionY = y;
                    mLastMotionX = x;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // dy is positive when the finger moves up, since screen y grows downward.
                    final int dy = (int) (mLastMotionY - y);
                    currentPaddingTop = bottomView.getPaddingTop();
                    mLastMotionY = y;
                    if (listener != null && footerView != null) {
                        footerView.getLocationInWindow(listenerLocation);
                    }

                    // On an upward drag, a positive padding or bottomView at the threshold sends
                    // the event to the default handler. Otherwise the padding shrinks by dy; for
                    // example, -100 with dy 30 becomes -130, clamped at minPaddingTop.
                    if (dy > 0) {
                        if (currentPaddingTop > 0 || windowY <= scrollThreshold) {
                            return super.onTouchEvent(event);
                        } else {
                            int sum = currentPaddingTop - dy;

                            if (sum <= minPaddingTop) {
                                sum = minPaddingTop;
                            }
                            bottomView.setPadding(0, sum, 0, 0);
                            return true;
                        }
                    } else if (dy < 0) {
                        // 用户可以上拉列表并下拉Padding
                        if (currentPaddingTop < 0 && windowY >= scrollThreshold) {
                            // On a downward drag while collapsed, the padding grows back. For
                            // example, -20 with dy -30 would give 10, which is clamped to 0.
                            int sum = currentPaddingTop - dy;
                            if (sum >= 0) {
                                sum = 0;
                            }
                            bottomView.setPadding(0, sum, 0, 0);
                            return true;
                        } else if (currentPaddingTop >= 0 && fragment.isListViewToTop()) {
                            // Pulling down with the padding open and the list at its top stretches
                            // bottomView by the drag distance.
                            int addedHeight = -dy;
                            int oldHeight = bottomView.getMeasuredHeight();
                            int newHeight = oldHeight + addedHeight;

                            // canResize lets the refresh start at most once per stretch. It is set
                            // again on ACTION_UP after a height change.
                            if (oldHeight + expandedHeight > minHeightThreshold
                                    && canResize) {
                                canResize = false;
                                startRefresh();
                            }

                            // The height is capped at mMaxHeight. Once that cap is reached, later
                            // moves reach the break and are still consumed.
                            if (oldHeight < mMaxHeight) {
                                if (newHeight >= mMaxHeight) {
                                    newHeight = mMaxHeight;
                                }
                                bottomView.setLayoutParams(new LayoutParams(bottomView.getWidth(), newHeight));
                                postInvalidate();
                                heightChanged = true;
                                return true;
                            }
                        } else {
                            return super.onTouchEvent(event);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On release, the refresh flag clears here if the refresh has already
                    // finished.
                    released = true;
                    if (refreshDone) {
                        refreshing = false;
                    }
                    // After a stretch, a type 2 ResizeData eases topView's height from
                    // bottomView's current height toward 0 and finally sets it to collapsedHeight.
                    if (heightChanged) {
                        canResize = true;
                        heightChanged = false;
                        bottomView.post(new ProfileScrollLinearLayout$ResizeData(this, bottomView.getHeight(), 0, 300, 2));
                    } else {
                        // 检测垂直方向的速度
                        //计算当前的速度，参数为计算速度的单位，指速度为“每1000ms移动的像素数”
                        VelocityTracker velocityTracker = mVelocityTracker;
                        velocityTracker.computeCurrentVelocity(1000);
                        //获取Y方向的速度（手指滑动的方向）
                        int velocityY = (int) velocityTracker.getYVelocity();
                        // 向下滑动到一定速度时直接拉下来
                        if (velocityY > MIN_FLING_VELOCITY   && currentPaddingTop < 0
                                && windowY >= scrollThreshold
                                && fragment
                                .isListViewToTop()) {
                            // A fast downward fling, which gives positive velocity, reopens to
                            // padding 0 when the list is at its top and the padding is still
                            // negative.
                            animateTo(0);
                        } else if (velocityY < -MIN_FLING_VELOCITY && windowY > scrollThreshold
                                && currentPaddingTop <= 0) {
                            // A fast upward fling collapses the padding to minPaddingTop.
                            animateTo(1);
                        }
                    }

                    // Returns the tracker to the pool and nulls it so the next gesture obtains a
                    // fresh one. ACTION_UP then falls through to ACTION_CANCEL to clear dragState.
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle(); // 回收对象，供后续使用
                        mVelocityTracker = null;
                    }
                case MotionEvent.ACTION_CANCEL:
                    dragState = STATE_NORMAL;
                    break;
                default:
                    break;
            }
            // Every event is consumed while enabled and scrollable; the default handler sees only
            // the moves passed to it above.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only stored here; ResizeData reads it for type 1 animations.
     */
    public void setListener(ProfileScrollLinearLayout$OperateTextListener listener) {
        this.listener = listener;
    }
}
