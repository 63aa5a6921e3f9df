/*
 * Supplies the pages of a ViewPager of trailer videos from a list of TrailerTVInfo. Each position
 * gets one inflated view and one view holder, kept in parallel lists indexed by position and
 * reused when the pager asks for that page again, while destroyItem only detaches the view. The
 * playback methods look a holder up by position and call its play, pause or release method
 * depending on playState. setData replaces the list and notifies the pager, but the cached views
 * and holders are kept.
 */
package com.meltavex.mobile.android.live.trailer.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.trailer.data.TrailerTVInfo;

import java.util.ArrayList;
import java.util.List;

public class TrailerTVPageAdapter extends PagerAdapter {

    private List<TrailerTVInfo> data;

    Activity mContext;

    private List<View> views;

    /**
     * Parallel to views: index i holds the holder for the view at index i, and both lists can
     * contain null gaps.
     */
    private List<TrailerTVPageAdapter$ViewHolder> holders;

    public TrailerTVPageAdapter(Activity context) {
        mContext = context;
        data = new ArrayList<TrailerTVInfo>();
        views = new ArrayList<View>();
        holders = new ArrayList<TrailerTVPageAdapter$ViewHolder>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays cached in views and its player keeps whatever state it
        // had.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = null;
        TrailerTVPageAdapter$ViewHolder holder = null;
        // Pages are created once and then reused by position
        if (position >= 0 && position < views.size() && views.get(position) != null) {
            itemView = views.get(position);
            holder = holders.get(position);
        } else {
            itemView = View.inflate(mContext, R.layout.trailer_tv_player_item,
                    null);
            holder = new TrailerTVPageAdapter$ViewHolder(this);
            // data.get throws if position is at or past the end of the data list.
            TrailerTVInfo info = data.get(position);
            holder.bindViews(itemView, info);
            // Pads both lists with nulls up to position so set can be used; for example, with
            // empty lists and position 2, three nulls go into each and index 2 is then filled.
            while (views.size() <= position) {
                views.add(null);
                holders.add(null);
            }
            views.set(position, itemView);
            holders.set(position, holder);
        }
        // Runs for new and cached pages alike, so a reused view is refreshed from the current data
        // at that position.
        holder.bindData(data.get(position));
        holder.bindListeners(data.get(position));
        container.addView(itemView);

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their root view, which instantiateItem returns.
        if (view == object) {
            return true;
        } else {
            return false;
        }
    }

    public final TrailerTVPageAdapter$ViewHolder getHolder(int position) {
        TrailerTVPageAdapter$ViewHolder tmp = null;
        // Out-of-range positions and null gaps both give null.
        if (position >= 0 && position < holders.size()) {
            tmp = holders.get(position);
        }
        return tmp;
    }

    private void releasePage(int position) {
        TrailerTVPageAdapter$ViewHolder tmp = getHolder(position);
        // Positions without a holder are skipped.
        if (tmp != null) {
            tmp.releasePlayer();
        }
    }

    public final void releaseAll() {
        if (holders == null || holders.size() <= 0) {
            return;
        }
        for (int i = 0; i < holders.size(); i++) {
            TrailerTVPageAdapter$ViewHolder tmp = holders.get(i);
            if (tmp != null) {
                tmp.releasePlayer();
            }
        }
    }

    public final void playPage(int position) {
        TrailerTVPageAdapter$ViewHolder tmp = getHolder(position);
        if (tmp != null) {
            // Idle and paused both go through requestPlay, so a paused page looks up the live room
            // again instead of resuming; a playing page is left alone.
            if (tmp.playState == 0) {
                tmp.requestPlay();
            } else {
                if (tmp.playState == 2) {
                    tmp.requestPlay();
                }
            }
        }
    }

    public final void pausePage(int position) {
        TrailerTVPageAdapter$ViewHolder tmp = getHolder(position);
        // Missing holders and idle pages are skipped; a page in state 2 goes through pausePlayer
        // again.
        if (tmp == null || tmp.playState == 0) {
            return;
        }
        tmp.pausePlayer();
    }

    public final void pauseAll() {
        for (int i = 0; i < holders.size(); i++) {
            TrailerTVPageAdapter$ViewHolder tmp = holders.get(i);
            // Only holders in state 1 are paused; idle and paused ones are left as they are.
            if (tmp != null && tmp.playState == 1) {
                tmp.pausePlayer();
            }
        }
    }


    public final void setData(List<TrailerTVInfo> pletDatas) {
        // A null list leaves the adapter empty.
        data.clear();
        if (pletDatas != null) {
            data.addAll(pletDatas);
        }
        this.notifyDataSetChanged();
    }
}
