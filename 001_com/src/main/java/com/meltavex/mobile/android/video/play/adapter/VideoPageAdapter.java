/*
 * Serves pages for a pager using only two VideoInfoView instances, chosen by position % 2, so
 * positions 0, 2 and 4 share one view and 1, 3 and 5 share the other. instantiateItem detaches the
 * slot's view, records the position in boundPositions, rebinds the view to items.get(position) and
 * attaches it again. destroyItem removes the view only if its slot still shows that position.
 */
package com.meltavex.mobile.android.video.play.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.video.play.entity.ShortVideoItem;
import com.meltavex.mobile.android.video.play.view.VideoInfoView;

import java.util.List;

public class VideoPageAdapter extends PagerAdapter {

    private VideoInfoView[] pageViews;
    private List<ShortVideoItem> items;
    /**
     * One entry per slot, holding the position last bound to it; -1 until the slot is first used.
     */
    private int[] boundPositions = {-1, -1};
    private BaseActivity activity;

    private VideoPageAdapter(BaseActivity activity, List<ShortVideoItem> items) {
        pageViews = new VideoInfoView[2];
        this.activity = activity;
        this.items = items;
        pageViews[0] = new VideoInfoView(this.activity);
        pageViews[1] = new VideoInfoView(this.activity);
    }

    private void init() {
        pageViews[0] = new VideoInfoView(activity);
        pageViews[1] = new VideoInfoView(activity);
    }


    private void bindData(int position) {
        pageViews[position % 2].setData(items.get(position), activity);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // When paging from 0 to 2, instantiateItem(2) rebinds slot 0 before destroyItem(0)
        // arrives. boundPositions[0] is then 2, so the view now showing page 2 stays attached.
        if (boundPositions[position % 2] == position) {
            container.removeView(pageViews[position % 2]);
        }
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VideoInfoView pageView = pageViews[position % 2];
        // The view may still be attached for its earlier position, so it is removed before it is
        // added again.
        container.removeView(pageView);
        boundPositions[position % 2] = position;
        bindData(position);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }
}
