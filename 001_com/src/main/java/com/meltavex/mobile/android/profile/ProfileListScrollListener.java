/*
 * Scroll listener for a ProfileListView. It asks the list to load more as the end comes near,
 * turns image loading off while the list moves, and reports whether the title bar should show
 * based on where anchorView sits on screen. onScroll does its work only when the list is a
 * ProfileListView.
 */
package com.meltavex.mobile.android.profile;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class ProfileListScrollListener implements AbsListView.OnScrollListener,View.OnTouchListener{
    //listview已经滑到最下面时,距离今后还有加载5条的时候,开始异步请求下一页的数据
    protected int preloadCount = 5;
    /**
     * Values from the previous onScroll call, starting at -1, so each approach to the end triggers
     * loading only once.
     */
    int lastVisibleEnd = -1;
    int lastTotalCount = -1;

    public int scrollState = -1;
    protected BaseAdapter adapter;
    /**
     * Status bar plus a 44 dp bar, in pixels.
     */
    private int titleBarHeight = Variables.statusBarHeight+Methods.dpToPx(44);
    public OperateTitleBarListener titleBarListener;
    //监控滑动位置的view
    public View anchorView;
    private int [] anchorLocation = new int[2];

    public interface OperateTitleBarListener{
        /** 标题栏显示/隐藏 */
        default void onTitleBarVisibilityChanged(boolean shouldShow) {
        }
    }

    public ProfileListScrollListener(BaseAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public void setTitleBarListener(OperateTitleBarListener titleBarListener){
        this.titleBarListener = titleBarListener;
    }


    @Override
    public void onScroll(AbsListView absListView, int start, int visibleCount, int totalCount) {

        if(absListView instanceof ProfileListView){
            ProfileListView listView = (ProfileListView)absListView;
            listView.setFirstItemIndex(start);
            //这里简单判断一下, 如果显示到最后一项，那么认为该发起异步请求了,
            //总数不变，也不应该继续发送加载消息了
            int end = start + visibleCount;
            // Example: if start is 10, visible is 8 and total is 18, then end is 18 and loading
            // fires once; a repeat call with the same end skips it. With a total of 30, a previous
            // end of 20 and a new end of 25, the check 25 + 5 >= 30 passes and the previous 20 + 5
            // < 30 holds, so it fires; the next end of 26 fails because 25 + 5 is not below 30.
            if(end == totalCount && end != lastVisibleEnd){
                listView.checkLoadMore(0);
            }else if(end + preloadCount >= totalCount && lastVisibleEnd + preloadCount < lastTotalCount){
                listView.checkLoadMore(0);
            }

            lastVisibleEnd = end;
            lastTotalCount = totalCount;

            // compare the anchor view's screen position with the title bar bottom
            if(titleBarListener != null&&anchorView!=null){
                anchorView.getLocationOnScreen(anchorLocation);
                // An anchor whose screen y is below the title bar bottom reports false, otherwise
                // true. The listener is told on every scroll event, not only on a change.
                if(anchorLocation[1]>titleBarHeight){
                    titleBarListener.onTitleBarVisibilityChanged(false);
                }else if(anchorLocation[1] <=titleBarHeight){
                    titleBarListener.onTitleBarVisibilityChanged(true);
                }
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // Images load only while the list is idle; touch scrolling and flinging both disable them.
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                ImageLoader.loadImageEnabled = true;
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                ImageLoader.loadImageEnabled = false;
                break;
            case SCROLL_STATE_FLING:
                ImageLoader.loadImageEnabled = false;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so the touch is never consumed.
        return false;
    }
}
