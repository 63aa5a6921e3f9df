/*
 * Shows up to six recommended live rooms as cards, each with a rounded cover, a live badge and a
 * name. setData swaps in a new list and refreshes, and getItemCount caps the count at six, so
 * extra rooms are never bound. Tapping a cover opens the live video screen for that one room, but
 * only when an OnItemClickLister has been set.
 */
package com.meltavex.mobile.android.profile.shortVideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.profile.shortVideo.bean.RecommendBean;

import java.util.ArrayList;
import java.util.List;

public class RecommentdAdapter extends RecyclerView.Adapter<RecommentdAdapter.RecommentdViewHolders> {


    private List<RecommendBean.RoomInfoListBean> rooms;

    private Context context;

    private OnItemClickLister itemClickListener;

    public RecommentdAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecommentdViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the watch-history item layout and are inflated with no parent view.
        return new RecommentdViewHolders(View.inflate(context, R.layout.item_watch_history, null));
    }

    @Override
    public void onBindViewHolder(RecommentdViewHolders holder, int position) {
        holder.bind(rooms.get(position));
    }

    @Override
    public int getItemCount() {
        if (ListUtils.isEmpty(rooms)) return 0;
        // The count is 0 when ListUtils reports the list empty; otherwise it is the list size
        // capped at six, so 4 rooms show 4 and 10 show 6.
        return rooms.size() <= 6 ? rooms.size() : 6;
    }

    /**
     * Replaces the list reference and redraws all rows; only the first six entries are ever shown.
     */
    public void setData(List<RecommendBean.RoomInfoListBean> listData) {
        this.rooms = listData;
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickLister listener) {
        itemClickListener = listener;
    }

    /**
     * Inner, non-static class, so bind can reach the adapter's context and click listener.
     */
    public class RecommentdViewHolders extends RecyclerView.ViewHolder {


        private ImageView cover;
        private RelativeLayout liveBadge;
        private TextView nameView;

        public RecommentdViewHolders(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_live_head);
            liveBadge = itemView.findViewById(R.id.rl_is_live_broadcast);
            nameView = itemView.findViewById(R.id.tv_live_name);
        }

        public void bind(final RecommendBean.RoomInfoListBean room) {
            // The cover is centre-cropped first, then given 10-pixel rounded corners.
            Glide.with(context).load(room.cover_img_url).apply(new RequestOptions().transform(
                    new CenterCrop(), new RoundedCorners(10))).into(cover);
            // The badge is made visible when live_state is 0; other states leave its visibility as
            // it is.
            if (room.live_state == 0) {
                liveBadge.setVisibility(View.VISIBLE);
            }
            nameView.setText(StringUtils.formatEmptyText(room.name));
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener only gates the tap and is not called itself. The live screen is
                    // started directly with a one-room list opened at position 0, built from the
                    // room id and player id.
                    if (itemClickListener != null) {
                        ArrayList<LiveDataItem> mWatchParams = new ArrayList<LiveDataItem>();
                        LiveDataItem data = new LiveDataItem();
                        data.liveRoomId = room.live_room_id;
                        data.playerId = room.player_id;
                        mWatchParams.add(data);
                        LiveVideoActivity.startWithPosition(context, 0, false, 1, mWatchParams);
                    }
                }
            });

        }
    }

    /**
     * Callback type for setOnItemClickListener. In this adapter, setting one is what enables cover
     * taps.
     */
    public interface OnItemClickLister {
        void onItemClick(RecommendBean.RoomInfoListBean item);
    }

}
