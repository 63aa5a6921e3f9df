/*
 * Feeds the popup's sticker list into its horizontal list view, reading the popup's stickers list
 * and selection directly. Each cell reuses a holder stored as the view tag. It shows the sticker
 * image, a selection border and icon, and one of three download states taken from the model's
 * loaded and isDynamic flags. The popup sets those flags from the cache check and from download
 * updates.
 */
package com.meltavex.mobile.android.videochat;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class FlashChatSwitchStickerPopWindow$SwitchStickerListAdapter extends BaseAdapter {

    final FlashChatSwitchStickerPopWindow popWindow;

    public FlashChatSwitchStickerPopWindow$SwitchStickerListAdapter(FlashChatSwitchStickerPopWindow flashChatSwitchStickerPopWindow) {
        this.popWindow = flashChatSwitchStickerPopWindow;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. The popup starts with an empty list, so the strip stays
        // blank until setStickers runs.
        return this.popWindow.stickers == null ? 0 : this.popWindow.stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored as the tag of a recycled view, so every view passed back here
        // must have been created by this method.
        FlashChatSwitchStickerPopWindow$SwitchStickerHolder holder = null;
        if (convertView == null) {
            holder = new FlashChatSwitchStickerPopWindow$SwitchStickerHolder(this.popWindow);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (FlashChatSwitchStickerPopWindow$SwitchStickerHolder)convertView.getTag();
        }
        FlashChatStickerDataModel model = this.popWindow.stickers.get(position);
        if (model != null) {
            // A non-empty imgUrl wins. Otherwise category, when not -1, is used as a drawable
            // resource id, as for the none entry. With neither, a recycled cell keeps its previous
            // image.
            if (!TextUtils.isEmpty(model.imgUrl)) {
                holder.stickerImage.loadImage(model.imgUrl);
            } else if (model.category != -1) {
                holder.stickerImage.setImageResource(model.category);
            }
            if (model.selected) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedBorder.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.selectedBorder.setVisibility(View.GONE);
            }
            // Position 0 is the none entry that setStickers inserts, so it never shows a download
            // state.
            if (position != 0) {
                // For a static entry, updateDownloadState sets loaded from isDownloading. True
                // shows the progress bar over a half-transparent image; false shows the download
                // icon at full opacity. A dynamic entry, which counts as cached, shows neither.
                if (!model.isDynamic) {
                    if (model.loaded) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.stickerImage.setAlpha(0.5f);
                        holder.downloadIcon.setVisibility(View.GONE);
                    } else {
                    	holder.stickerImage.setAlpha(1f);
                    	holder.downloadIcon.setVisibility(View.VISIBLE);
                    	holder.progressBar.setVisibility(View.GONE);
                    }
                } else {
                	holder.stickerImage.setAlpha(1f);
                	holder.progressBar.setVisibility(View.GONE);
                	holder.downloadIcon.setVisibility(View.GONE);
                }
            } else {
            	holder.progressBar.setVisibility(View.GONE);
            	holder.downloadIcon.setVisibility(View.GONE);
            }
        }
        // A fresh listener is attached on each bind, so a recycled cell reports the model and
        // position it shows now.
        holder.itemView.setOnClickListener(new FlashChatSwitchStickerPopWindow$SwitchStickerListAdapter$1(this, model, position));
        return convertView;
    }

    private static void bindHolder(FlashChatSwitchStickerPopWindow$SwitchStickerHolder holder, FlashChatStickerDataModel model, int position) {
        if (model == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.imgUrl)) {
            holder.stickerImage.loadImage(model.imgUrl);
        } else if (model.category != -1) {
            holder.stickerImage.setImageResource(model.category);
        }
        if (model.selected) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.selectedBorder.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.selectedBorder.setVisibility(View.GONE);
        }
        if (position != 0) {
            if (!model.isDynamic) {
                if (model.loaded) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.stickerImage.setAlpha(0.5f);
                    holder.downloadIcon.setVisibility(View.GONE);
                } else {
                	holder.stickerImage.setAlpha(1f);
                	holder.downloadIcon.setVisibility(View.VISIBLE);
                	holder.progressBar.setVisibility(View.GONE);
                }
            } else {
            	holder.stickerImage.setAlpha(1f);
            	holder.progressBar.setVisibility(View.GONE);
            	holder.downloadIcon.setVisibility(View.GONE);
            }
        } else {
        	holder.progressBar.setVisibility(View.GONE);
        	holder.downloadIcon.setVisibility(View.GONE);
        }
    }
}
