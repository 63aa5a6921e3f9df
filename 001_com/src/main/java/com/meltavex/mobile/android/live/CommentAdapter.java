/*
 * Adapts a DoubleEndedArrayList of live comment entries to a list view and leaves row rendering to
 * CommentAdapterHelper. getView inflates the comment row only when no view is recycled and caches
 * its child views in a ViewHolder kept as the tag. It hides the avatar and binds the entry through
 * the helper. setData must run before the list is queried, since getCount reads the list without a
 * null check. The context is held weakly, and the helper is built with or without the owning
 * fragment.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.util.DoubleEndedArrayList;
import com.meltavex.mobile.android.live.view.CommentAdapterHelper;
import com.meltavex.mobile.android.live.view.CommentTextView;

import java.lang.ref.WeakReference;

public class CommentAdapter extends BaseAdapter {
    private DoubleEndedArrayList<LiveCommentData> comments;
    private BaseLiveRoomFragment fragment;
    private CommentAdapterHelper helper;
    private WeakReference<Context> contextRef;

    /**
     * Child views cached on a row; position holds the last position bound into it.
     */
    class ViewHolder {
        CommentTextView nameView;
        int position;
        LinearLayout commentLayout;
        ImageView avatarView;
    }

    public CommentAdapter(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.helper = new CommentAdapterHelper(context);
    }

    public CommentAdapter(Context context, BaseLiveRoomFragment paramBaseLiveRoomFragment) {
        this.contextRef = new WeakReference<>(context);
        this.fragment = paramBaseLiveRoomFragment;
        this.helper = new CommentAdapterHelper(context, this.fragment);
    }

    public void setLargeText(boolean paramBoolean) {
        if (paramBoolean) {
            // Large text selects font size 18, otherwise 14.
            this.helper.changeFontSize(18);
        } else {
            this.helper.changeFontSize(14);
        }
    }

    public void setData(DoubleEndedArrayList<LiveCommentData> datas) {
        this.comments = datas;
    }

    /**
     * updateData hands the helper the entry and this row's name and avatar views; combine() runs
     * after it, so the two calls stay in this order.
     */
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        LiveCommentData localLiveCommentData = this.comments.getItem(position);
        this.helper.updateData(localLiveCommentData, viewHolder.nameView, viewHolder.avatarView);
        this.helper.combine();
    }

    @Override
    public int getCount() {
        return this.comments.getSize();
    }

    @Override
    public Object getItem(int position) {
        return this.comments.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an entry's id changes when entries are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            // Inflation uses the weakly held context, so the adapter does not keep the context
            // alive.
            convertView = View.inflate(contextRef.get(), R.layout.live_room_comment_style_layout, null);
            viewHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.ll_live_comment);
            viewHolder
                    .nameView = (CommentTextView) convertView.findViewById(R.id.name);
            viewHolder.avatarView = convertView.findViewById(R.id.image);
            viewHolder.avatarView.setVisibility(View.GONE);
            viewHolder.position = position;
            bindViewHolder(viewHolder, position);
            convertView.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.position = position;
            // Recycled rows still show an earlier entry, so the avatar is hidden again and the row
            // is rebound each time.
            viewHolder.avatarView.setVisibility(View.GONE);
            bindViewHolder(viewHolder, position);
        }
        return convertView;
    }
}
