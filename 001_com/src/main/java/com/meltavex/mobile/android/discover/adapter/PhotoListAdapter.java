/*
 * Binds a friend's recommended photos into square thumbnails, taking its list from
 * RecommendFriend.photos either in the constructor or through setData. Each cell is sized from the
 * portrait screen width and loads its photo with a shared placeholder. Position 4 also shows an
 * overlay layer. A tap sends a statistics event chosen by fromType, then opens the tapped photo
 * for positions 0 to 3, or the friend's profile for position 4 and beyond. The view holder limits
 * the lookups and sizing to the first inflation of each cell.
 */
package com.meltavex.mobile.android.discover.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.RecommendFriend;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.List;

public class PhotoListAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * This is the same list object as recommendFriend.photos, not a copy. It stays null when the
     * adapter is built with a null friend, and getCount turns that into zero.
     */
    public List<RecommendFriend.PhotoInfo> photoInfos;
    public RecommendFriend recommendFriend;

    /**
     * Selects which event the click handler logs: each value from 1 to 4 maps to one fixed event,
     * and any other value logs nothing.
     */
    public int fromType;
    /**
     * Cells before index columnCount - 1 (that is, 0 to 3) open a photo; the rest open the
     * profile.
     */
    private final int columnCount = 5;

    public PhotoListAdapter(Context context, RecommendFriend recommendFriend, int fromType) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.recommendFriend = recommendFriend;
        this.fromType = fromType;
        if (recommendFriend != null) {
            this.photoInfos = recommendFriend.photos;
        }
    }

    /**
     * The friend must be non-null, since its photos field is read directly; notifyDataSetChanged
     * makes the list rebind every visible cell.
     */
    public void setData(RecommendFriend recommendFriend) {
        this.recommendFriend = recommendFriend;
        this.photoInfos = recommendFriend.photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (photoInfos != null) {
            return photoInfos.size();
        }
        return 0;
    }

    /**
     * Returns null instead of throwing for a position past the end or when no list is set.
     */
    @Override
    public Object getItem(int position) {
        if (photoInfos != null && photoInfos.size() > position) {
            return photoInfos.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Sizing happens only when a cell is first inflated; recycled views keep the params set
        // here.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.discover_image_square_item_layout, null);
            viewHolder.image = (AutoAttachRecyclingImageView) view.findViewById(R.id.square_image_view);
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) viewHolder.image.getLayoutParams();
            // Each side is a fixed share of the portrait width, e.g. 1080 / 3.5 = 308.57,
            // truncated to 308 px, so about three and a half cells fit across.
            imageLayoutParams.width = (int) (Variables.screenWidthForPortrait / 3.5);
            imageLayoutParams.height = (int) (Variables.screenWidthForPortrait / 3.5);
            viewHolder.coverLayout = (RelativeLayout) view.findViewById(R.id.cover_more_layout);
            RelativeLayout.LayoutParams coverLayoutParams = (RelativeLayout.LayoutParams) viewHolder.coverLayout.getLayoutParams();
            // The overlay copies the image size so it covers the thumbnail exactly.
            coverLayoutParams.width = imageLayoutParams.width;
            coverLayoutParams.height = imageLayoutParams.height;
            viewHolder.countText = (TextView) view.findViewById(R.id.total_image_count);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // One drawable serves as the placeholder while loading and as the fallback on failure.
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.discover_pic_bg;
        loadOptions.imageOnFail = R.drawable.discover_pic_bg;
        viewHolder.image.loadImage(photoInfos.get(position).url, loadOptions, null);
        // Visibility is set in both branches because a recycled cell may still carry the overlay
        // from an earlier position.
        if (position == 4) {
            viewHolder.coverLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.coverLayout.setVisibility(View.GONE);
        }


        // Every cell except the first gets a 1 dp left gap, so cells are separated without a
        // leading gap.
        if (position == 0) {
            view.setPadding(0, 0, 0, 0);
        } else {
            view.setPadding(Methods.dipToPx(1), 0, 0, 0);
        }
        // A new listener is attached on every bind so it captures this call's position, not the
        // one the recycled view showed before.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fromType == 1){
                    OpLog.create("Bc").setDescription("Aa").send();
                }else if(fromType == 2) {
                    OpLog.create("Bd").setDescription("Aa").send();
                }else if(fromType == 3) {
                    OpLog.create("Be").setDescription("Aa").send();
                }else if(fromType == 4) {
                    OpLog.create("Bj").setDescription("Ba").send();
                }
                // With columnCount 5, positions 0 to 3 take this branch; the bounds check guards
                // against the list changing between bind and tap.
                if (position < columnCount - 1) {

                    if (photoInfos != null && photoInfos.size() > position) {
                        RenrenPhotoActivity.launchAlbumPhoto(VarComponent.getCurrentActivity(), recommendFriend.userId, recommendFriend.city, photoInfos.get(position).height, "", photoInfos.get(position).width, 0, null);
                    }
                } else {
                    // The profile screen receives the user id as a string under the key "uid".
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", String.valueOf(recommendFriend.userId));
                    PersonalIndexActivity.Companion.start(PhotoListAdapter.this.context, bundle);
                }
            }
        });

        return view;
    }


    public class ViewHolder {
        public AutoAttachRecyclingImageView image;
        public RelativeLayout coverLayout;
        public TextView countText;
    }

}
