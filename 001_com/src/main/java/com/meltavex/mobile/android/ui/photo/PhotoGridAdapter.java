package com.meltavex.mobile.android.ui.photo;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.mobile.android.pool.ImagePool;

/**
 * The thumbnails of an album's photos in its grid. A thumbnail not yet cached shows the default
 * image and is fetched; the grid redraws when it arrives. Each cell opens its photo.
 */
public class PhotoGridAdapter extends BaseAdapter {

    private final PhotosNew activity;

    private final int cellSize;

    public PhotoGridAdapter(PhotosNew activity) {
        this.activity = activity;
        this.cellSize = (int) (96 * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getCount() {
        return activity.pids == null ? 0 : activity.pids.length;
    }

    @Override
    public Object getItem(int position) {
        return Long.valueOf(activity.pids[position]);
    }

    @Override
    public long getItemId(int position) {
        return activity.pids[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell;
        if (convertView instanceof ImageView) {
            cell = (ImageView) convertView;
        } else {
            cell = new ImageView(activity);
            cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        String url = activity.imageHeadUrls != null && position < activity.imageHeadUrls.length
                ? activity.imageHeadUrls[position] : null;
        Bitmap bitmap = url == null ? null : ImagePool.getCachedBitmap(url);
        if (bitmap != null) {
            cell.setImageBitmap(bitmap);
        } else {
            cell.setImageBitmap(activity.defaultImage);
            if (url != null) {
                ImagePool.loadBitmap(url, this);
            }
        }
        activity.bindItemClick(cell, activity.pids[position]);
        return cell;
    }
}
