/*
 * ViewPager adapter that lays out recommended live rooms two per page, each slot showing a cover
 * image, the viewer total and a click target. Page p uses list items 2p and 2p+1, and the second
 * slot is filled only when that index exists. Clicks hand the chosen item to the
 * OnRecomLiveRoomClick callback. Pages are inflated fresh for each position and removed from the
 * container when destroyed.
 */
package com.meltavex.mobile.android.live.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class PlayerStopPushListAdapter extends PagerAdapter {

    /**
     * Replaced by the constructor's list; getCount calls size on it, so the list passed in must
     * not be null.
     */
    public List<LiveDataItem> liveDataList = new ArrayList<>();
    public Context mContext;
    private LoadOptions coverOptions;
    private OnRecomLiveRoomClick onRecomLiveRoomClick;

    public PlayerStopPushListAdapter(Context context, List<LiveDataItem> liveDataList, OnRecomLiveRoomClick onRecomLiveRoomClick) {
        this.mContext = context;
        this.liveDataList = liveDataList;

        // Covers load at 110 computed pixels square, and the default feed image shows while
        // loading and on failure.
        coverOptions = new LoadOptions();
        coverOptions.setSize(Methods.computePixels(110), Methods.computePixels(110));
        coverOptions.stubImage = R.drawable.vc_0_0_1_newsfeed_image_default;
        coverOptions.imageOnFail = R.drawable.vc_0_0_1_newsfeed_image_default;
        coverOptions.animationForAsync = true;

        this.onRecomLiveRoomClick = onRecomLiveRoomClick;
    }

    @Override
    public int getCount() {
        // two rooms per page; a last odd room gets a page of its own
        return (liveDataList.size() + 1) / 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison pairs
        // each view with its key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent; the page is added to the container at the end of this method.
        View photoLayout = LayoutInflater.from(mContext).inflate(R.layout.live_room_player_stop_dialog_vp_item_layout, null);
        //第一张
        AutoAttachRecyclingImageView attachImageView1 = photoLayout.findViewById(R.id.live_room_player_stop_dialog_recom_item_iv1);
        attachImageView1.loadImage(liveDataList.get(position * 2).coverImgUrl, coverOptions, new BaseImageLoadingListener());

        TextView count_tv1 = (TextView)  photoLayout.findViewById(R.id.live_room_player_stop_dialog_item_count_tv1);
        count_tv1.setText(liveDataList.get(position * 2).viewerTotalCount + "");

        photoLayout.findViewById(R.id.live_room_player_stop_dialog_recom_item_layout1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is looked up again from the list at click time rather than captured
                // when the page is built.
                onRecomLiveRoomClick.onLiveRoomClick(liveDataList.get(position * 2));
            }
        });
        //第二张
        int position2 = position * 2 + 1;
        // On the last page of an odd-sized list there is no second room. With 5 rooms, page 2
        // gives position2 = 5, which fails this check, so slot 2 keeps its inflated defaults and
        // gets no click listener.
        if (position2 < liveDataList.size()){
            AutoAttachRecyclingImageView attachImageView2 = photoLayout.findViewById(R.id.live_room_player_stop_dialog_recom_item_iv2);
            attachImageView2.loadImage(liveDataList.get(position2).coverImgUrl, coverOptions, new BaseImageLoadingListener());

            TextView count_tv2 = (TextView)  photoLayout.findViewById(R.id.live_room_player_stop_dialog_item_count_tv2);
            count_tv2.setText(liveDataList.get(position2).viewerTotalCount + "");

            photoLayout.findViewById(R.id.live_room_player_stop_dialog_recom_item_layout2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRecomLiveRoomClick.onLiveRoomClick(liveDataList.get(position * 2 + 1));
                }
            });
        }
        // The page must be added here because destroyItem later removes this same view from the
        // container.
        container.addView(photoLayout);
        return photoLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnRecomLiveRoomClick {
        void onLiveRoomClick(LiveDataItem liveDataItem);
    }
}
