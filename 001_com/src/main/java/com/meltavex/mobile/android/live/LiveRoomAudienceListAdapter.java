/*
 * Supplies a ListView with a live room's viewers, one avatar per row, optionally drawn with a head
 * frame, plus a badge icon. Rows keep their child views in a holder stored on the row's tag, so
 * recycled rows skip the lookups. The list-sharing constructor also registers an observer that
 * scrolls the list back to the first viewer on every data change.
 */
package com.meltavex.mobile.android.live;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.StarUtil;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.live.model.LiveRoomAudienceModel;
import com.meltavex.mobile.android.utils.DisplayUtil;

import android.database.DataSetObserver;
import android.widget.ListView;

import java.util.ArrayList;

public class LiveRoomAudienceListAdapter extends BaseAdapter {
    /**
     * The one-argument constructor starts with this empty list. The three-argument constructor
     * replaces it with the caller's list, which getCount and getView then read directly.
     */
    public ArrayList<LiveRoomAudienceModel> audienceList = new ArrayList<LiveRoomAudienceModel>();
    private Activity activity;

    public LiveRoomAudienceListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the given list itself, so the caller refills it and calls notifyDataSetChanged; the
     * list view is scrolled back to the first viewer on each change.
     */
    public LiveRoomAudienceListAdapter(Activity activity, ArrayList<LiveRoomAudienceModel> audienceList, final ListView listView) {
        this.activity = activity;
        this.audienceList = audienceList;
        registerDataSetObserver(new FirstItemScroller(listView));
    }

    /**
     * A static observer holds only the ListView, not the adapter; the null check lets a caller
     * pass no list view without a crash.
     */
    private static class FirstItemScroller extends DataSetObserver {
        private final ListView listView;

        FirstItemScroller(ListView listView) {
            this.listView = listView;
        }

        @Override
        public void onChanged() {
            if (listView != null) {
                listView.setSelection(0);
            }
        }
    }

    @Override
    public int getCount() {
        return audienceList.size();
    }

    @Override
    public Object getItem(int position) {
        return audienceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids move whenever the list is refilled.
        return position;
    }

    static class ViewHolder {
        CommonHeadImageView avatarView;
        AutoAttachRecyclingImageView badgeView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Only new rows are inflated and looked up; recycled rows take their holder back from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(activity, R.layout.video_live_audience_list_item, null);
            holder.avatarView = (CommonHeadImageView) view.findViewById(R.id.head_imageView);
            holder.badgeView = (AutoAttachRecyclingImageView) view.findViewById(R.id.symbol);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        LiveRoomAudienceModel model = audienceList.get(position);
        // The badge is chosen from the viewer's two star flags by StarUtil.
        StarUtil.setStarIcon(holder.badgeView, model.red_host_flag, model.star_icon_flag);
        LoadOptions options = new LoadOptions();
        options.imageOnFail = R.drawable.common_default_head;
        options.setSize(100, 100);

        String headFrameUrl = audienceList.get(position).headFrameUrl;
        holder.avatarView.setEdgeWidth(0);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.avatarView.getLayoutParams();
        int width, rightMargin;
        // Without a frame, the avatar is 25 dp with 2.5 dp on each side, 30 dp in all. With a
        // frame, it is 30 dp with no margins, so both kinds of row take the same width. Both
        // margins are reset each time because recycled rows may carry the other size.
        if (TextUtils.isEmpty(headFrameUrl)) {
            width = DisplayUtil.dpToPx(25.0f);
            rightMargin = DisplayUtil.dpToPx(2.5f);
        } else {
            width = DisplayUtil.dpToPx(30.0f);
            rightMargin = 0;
        }
        lp.width = width;
        lp.height = width;
        lp.rightMargin = rightMargin;
        lp.leftMargin = rightMargin;
        holder.avatarView.setLayoutParams(lp);

        // The frame URL is passed even when empty; the 100 by 100 size and the default head on
        // failure come from the options above.
        holder.avatarView.loadHeadWithFrame(audienceList.get(position).headUrl, headFrameUrl, options, null);
        return view;
    }

}
