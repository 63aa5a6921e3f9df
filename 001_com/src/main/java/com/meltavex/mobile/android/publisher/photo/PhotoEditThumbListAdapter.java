/*
 * Supplies thumbnail cells for up to maxCount photos, plus one trailing add-button cell while
 * there is room. Photos live in the public photos list, which setPhotos replaces. Two independent
 * markers are tracked by position: checkedPosition drives the checked mark and selectedPosition
 * drives the selected mark, with -5 matching no cell. Tapping a selected mark sends a message to
 * the handler from setHandler: what 2 when at most one photo remains, otherwise what 3 with the
 * position in arg1. A handler must therefore be set before those marks can be tapped.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils.Scheme;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class PhotoEditThumbListAdapter extends BaseAdapter {
    private boolean selectable;

    private int checkedPosition;
    private Context mContext;
    private int thumbSize;
    /**
     * Default cap of 9 photos; once it is reached, getCount drops the add cell.
     */
    private int maxCount = 9;
    public List<PhotoInfoModel> photos = new ArrayList<PhotoInfoModel>();
    /**
     * Positions are never negative, so -5 leaves every selected mark hidden.
     */
    private int selectedPosition = -5;
    Handler mHandler;

    public PhotoEditThumbListAdapter(Context context) {
        this.mContext = context;
        // The thumbnail decode size in pixels, used for both width and height.
        thumbSize = Methods.dpToPx(50);
    }

    /**
     * 获取 position 位置的 photo 信息.
     * 
     * @param position 位置，最后一个显示加号按钮，为 null 值.
     * @return positon 位置 photo 信息.
     */
    private PhotoInfoModel getPhotoAt(int position) {
        // A position equal to photos.size() is the add cell and yields null, which is also what
        // getItem returns for it.
        if (position < photos.size()) {
            return photos.get(position);
        }
        return null;
    }

    /**
     * 重置photo 数据集.
     * 
     * @param photos 新的数据集.
     */
    public final void setPhotos(List<PhotoInfoModel> photos) {
        // A null argument keeps the current photos but still refreshes the list. Otherwise the
        // elements are copied into the adapter's own list, so later changes to the caller's list
        // have no effect here.
        if (photos != null) {
            this.photos.clear();
            this.photos.addAll(photos);
        }
        notifyDataSetChanged();
    }

    /**
     * 重置选中位置项.
     */
    public final void resetSelectedPosition() {
        // Does not notify; the marker clears the next time the cells are redrawn.
        this.selectedPosition = -5;
    }

    /**
     * 获取当前选中 Position.
     * 
     * @return 选中的 Position.
     */
    public final int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 设置选中项，当前选中选中刷新
     * 
     * @param checkedPosition 选中 Position.
     */
    public final void setCheckedPosition(int checkedPosition) {
        // Example: with 3 photos, position 3 is the add cell, so the checked mark stays where it
        // was.
        if (checkedPosition == photos.size()) {
            //如果选中到最后一个（显示加号的时候），选中效果不变
            return;
        }
        this.checkedPosition = checkedPosition;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = photos.size();
        // Example: 3 photos with maxCount 9 give 4 cells, the last being the add button; 9 photos
        // give exactly 9 cells with no add button.
        return (count < maxCount ? count + 1 : count);
    }

    @Override
    public Object getItem(int position) {
        return getPhotoAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PhotoEditThumbListAdapter$ViewHolder holder;
        // A new cell is inflated and its views are cached in a holder. A recycled cell reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new PhotoEditThumbListAdapter$ViewHolder(this, (byte) 0);
            convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_edit_thumb_layout, null);
            holder.thumbImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.thumb_image);
            holder.checkedMark = convertView.findViewById(R.id.checked_mark);
            holder.emptyIcon = (ImageView) convertView.findViewById(R.id.empty_tips_icon);
            holder.contentView = convertView.findViewById(R.id.content_tips);
            holder.selectedMark = (ImageView) convertView.findViewById(R.id.selected_mark);
            convertView.setTag(holder);
        } else {
            holder = (PhotoEditThumbListAdapter$ViewHolder) convertView.getTag();
        }
        final PhotoInfoModel photo = getPhotoAt(position);
        // The add cell shows only the empty icon and hides every photo-related view.
        if (null == photo) {
            holder.emptyIcon.setVisibility(View.VISIBLE);
            holder.thumbImage.setVisibility(View.GONE);
            holder.checkedMark.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
            holder.selectedMark.setVisibility(View.GONE);
        } else {
            if (selectedPosition == position) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
            holder.emptyIcon.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.VISIBLE);
            holder.thumbImage.setVisibility(View.VISIBLE);
            // Clears the recycled cell's previous image so it does not show while the new
            // thumbnail loads.
            holder.thumbImage.setImageDrawable(null);
            if (this.checkedPosition == position) {
                holder.checkedMark.setVisibility(View.VISIBLE);
            } else {
                holder.checkedMark.setVisibility(View.GONE);
            }
            LoadOptions options = LoadOptions.defaultOption();
            options.setSize(thumbSize, thumbSize);
            options.isProcessTransfer = true;
            String url = photo.filePath;
            // The local file path is wrapped in the FILE scheme for the loader and decoded at
            // thumbSize by thumbSize.
            holder.thumbImage.loadImage(RecyclingUtils.Scheme.FILE.wrap(url), options, null);
        }
        // A new listener is attached on every call so that it captures this call's position; a
        // recycled cell would otherwise report the position it had before.
        holder.selectedMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg;
                // Reads the photo count at tap time, not when the cell was built.
                if (photos.size() <= 1) {
                    msg = new Message();
                    msg.what = 2;
                } else {
                    msg = new Message();
                    msg.what = 3;
                    msg.arg1 = position;
                }
                mHandler.sendMessage(msg);
            }
        });
        return convertView;
    }

    /**
     * Like resetSelectedPosition, this does not call notifyDataSetChanged.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public final void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public final void setHandler(Handler handler) {
        this.mHandler = handler;
    }
}
