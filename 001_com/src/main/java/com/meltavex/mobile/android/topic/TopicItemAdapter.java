/*
 * List adapter over NewsfeedEvent items that also acts as its list's scroll listener. setEvents
 * replaces the items and refreshes the list. release drops the items and the context, after which
 * getCount returns 0 and getItem returns null. On a ScrollOverListView, onScroll records the first
 * visible item and calls onBottomReached when the end of the data comes into view. Image loading
 * is paused during touch scrolls and flings, then resumed with a refresh when scrolling stops.
 */
package com.meltavex.mobile.android.topic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.util.ArrayList;
import java.util.List;

public class TopicItemAdapter extends BaseAdapter implements OnScrollListener {

    private Context mContext = null;
    private LayoutInflater mLayoutInflater;

    /**
     * Extra margin, in items, for the end-of-data check in onScroll.
     */
    private int scrollOffset = 0;
    /**
     * The visible end (first plus visible count) and the item total from the previous onScroll;
     * both are -1 until the first call.
     */
    private int previousLastVisible = -1;
    private int previousTotal = -1;
    private int footerHeight = 0;
    /**
     * Bound to the main looper, so the refresh posted when scrolling stops runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private ArrayList<NewsfeedEvent> newsfeedEvents = new ArrayList<NewsfeedEvent>();

    private TopicItemAdapter$onParticipantsAdapterScrollListener participantsScrollListener;
    /**
     * The list's last footer, looked up on each onScroll until one is found and then kept.
     */
    private View footerView;

    private TopicItemAdapter(Context mContext) {
        this.mContext = mContext;
        LayoutInflater.from(mContext);
    }

    private void setParticipantsScrollListener(TopicItemAdapter$onParticipantsAdapterScrollListener onParticipantsAdapterScrollListener) {
        this.participantsScrollListener = onParticipantsAdapterScrollListener;
    }

    private void release() {
        if (newsfeedEvents != null) {
            newsfeedEvents.clear();
            newsfeedEvents = null;
        }
        this.mContext = null;
    }

    /**
     * Copies events, so later changes to the caller's list show only after another setEvents; a
     * null events makes addAll throw.
     */
    private void setEvents(ArrayList<NewsfeedEvent> events) {
        if (newsfeedEvents == null) {
            newsfeedEvents = new ArrayList<NewsfeedEvent>();
        }
        newsfeedEvents.clear();
        newsfeedEvents.addAll(events);
        notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return newsfeedEvents == null ? 0 : newsfeedEvents.size();
    }

    @Override
    public Object getItem(int arg0) {
        return newsfeedEvents == null || arg0 < 0 || arg0 >= newsfeedEvents.size() ? null : newsfeedEvents.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids do not stay stable across setEvents.
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        if (arg0 < 0 || arg0 >= newsfeedEvents.size()) {
            return null;
        }
        return arg1;
    }

    @Override
    public void onScroll(AbsListView above, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (above instanceof ScrollOverListView) {
            ScrollOverListView absListView = (ScrollOverListView) above;
            absListView.setFirstItemIndex(firstVisibleItem);

            // notify the list once the end of the data has come into view
            int itemCount = firstVisibleItem + visibleItemCount;
            // For example, with first 15, 5 visible and 20 in total, 20 equals the total and
            // differs from a previous 19, so onBottomReached runs. A repeat call ending at 20
            // fails both tests when scrollOffset is 0, so it fires once for each arrival at the
            // end.
            if ((itemCount == totalItemCount && itemCount != previousLastVisible) || (itemCount + scrollOffset >= totalItemCount && previousLastVisible
                                                                                      + scrollOffset < previousTotal)) {
                absListView.onBottomReached();
            }
            previousLastVisible = itemCount;
            previousTotal = totalItemCount;

            int headerViewsCount = absListView.getHeaderViewsCount();
            if(footerView == null) {
                List<View> footerList = absListView.getFooterViewList();
                if(footerList!=null && footerList.size()>0) {
                    footerView = footerList.get(footerList.size()-1);
                }
            }
            // True when the last header is the first visible row, for example with 2 headers and
            // firstVisibleItem 1.
            if(headerViewsCount>0 && headerViewsCount-1==firstVisibleItem && footerView != null) {
                footerHeight = footerView.getBottom();
                footerHeight = footerView.getMeasuredHeight();
                DisplayUtil.dip2px(110.0f);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_FLING:
            // ImageLoader.allowLoading is static, so pausing it here affects every image load in
            // the app, not only this list.
            ImageLoader.allowLoading = false;
            break;

        case OnScrollListener.SCROLL_STATE_IDLE:
            ImageLoader.allowLoading = true;
            // The refresh is posted to the main thread so the rows redraw now that loading is
            // allowed again.
            handler.post(new TopicItemAdapter$1(this));
            break;

        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            ImageLoader.allowLoading = false;
            break;
        }
    }
}
