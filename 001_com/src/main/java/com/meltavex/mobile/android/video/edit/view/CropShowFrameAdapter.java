package com.meltavex.mobile.android.video.edit.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频帧缩略图条的 adapter：每帧一张图，宽度相同，最后一帧可以更窄
 */
public class CropShowFrameAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<String> framePaths = new ArrayList<String>();
    private int width;
    private int lastFrameWidth;

    public CropShowFrameAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLastFrameWidth(int lastFrameWidth) {
        this.lastFrameWidth = lastFrameWidth;
    }

    public void setFramePaths(List<String> paths) {
        framePaths.clear();
        if (paths != null) {
            framePaths.addAll(paths);
        }
    }

    public void setFrameList(List<String> paths) {
        setFramePaths(paths);
    }

    @Override
    public int getCount() {
        return framePaths.size();
    }

    @Override
    public String getItem(int position) {
        return framePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int itemWidth = (position == getCount() - 1 && lastFrameWidth > 0) ? lastFrameWidth : width;
        int height = parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, height));
        Bitmap bitmap = BitmapFactory.decodeFile(getItem(position));
        imageView.setImageBitmap(bitmap);
        return imageView;
    }
}
