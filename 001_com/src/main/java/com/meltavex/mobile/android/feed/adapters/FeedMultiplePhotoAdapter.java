/*
 * Shows a feed's photos as rounded, center-cropped image cells loaded by URL, and reports taps
 * through an optional item listener. Data arrives through setData, which replaces the list and
 * redraws. Cells are built in code rather than inflated, and each is as tall as a third of the
 * screen width minus 50 dp.
 */
package com.meltavex.mobile.android.feed.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvadex.renren.android.lib.base.utils.GlideBuild;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.views.CircleImageView;
import com.meltavex.mobile.android.feed.R;
import com.meltavex.mobile.android.feed.beans.PhotoItem;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

import java.util.List;

public class FeedMultiplePhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<PhotoItem> photos;
    private OnItemClickListener itemClickListener;

    private final int maxPhotoCount = 9;//最多只能展示多少张

    public FeedMultiplePhotoAdapter(Activity activity){
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null or empty photo list gives zero cells.
        return ListUtils.isEmpty(photos) ? 0 : photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A grey shape shows while loading or when the URL fails.
        GlideBuild.create().setImageView(viewHolder.photoView).setUrl(photos.get(position).url)
                .setDefaultRes(R.drawable.shape_grey_5).request();
        viewHolder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    // Reports the tapped view along with the position captured at bind time.
                    itemClickListener.onItemClick(viewHolder.photoView,position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CircleImageView photoView = new CircleImageView(activity);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setCornerRadius(ObvaDexDimensionUtilsKt.dpToPx(5));
        int margin = ObvaDexDimensionUtilsKt.dpToPx(50);
        // For example, if dpToPx(50) gives 150 px on a 1080 px wide screen, each cell is (1080 -
        // 150) / 3 = 310 px tall; the width is left to the layout manager.
        int width = ObvaDexDimensionUtilsKt.getScreenWidth(activity,true) - margin;
        int itemWidth = (width / 3);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,itemWidth));

        return new ViewHolder(photoView);
    }

    public void setData(List<PhotoItem> photos){
        // Keeps the list reference as passed and redraws every cell.
        this.photos = photos;
        notifyDataSetChanged();
    }

    public static interface OnItemClickListener{
        void onItemClick(View v,int position);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder{
        CircleImageView photoView;
        public ViewHolder(@NonNull CircleImageView photoView) {
            super(photoView);
            this.photoView = photoView;
        }
    }

}
