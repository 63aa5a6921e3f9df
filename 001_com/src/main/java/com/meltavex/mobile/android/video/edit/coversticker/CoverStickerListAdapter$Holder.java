/*
 * Per-row view holder for the sticker list, stored as the row's tag. bind picks between the header
 * layout (a coloured title frame) and the sticker layout (icon and title) and fills it.
 * updateSelection switches the selected state and title colour, and the adapter also calls it on
 * its own when only the selection changes.
 */
package com.meltavex.mobile.android.video.edit.coversticker;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

class CoverStickerListAdapter$Holder {

    CoverStickerItem item;
    /**
     * First layer of the selected-state background, fetched the first time this holder shows a
     * selected item and then recoloured for each sticker item bound to the row.
     */
    GradientDrawable selectedBackground;
    /**
     * Background of the header frame, recoloured with each header item's colour.
     */
    GradientDrawable colorDrawable;
    TextView titleText;
    TextView colorTitleText;
    RoundedImageView iconImage;
    FrameLayout colorFrame;
    FrameLayout stickerFrame;
    private View selectionView;

    public CoverStickerListAdapter$Holder(View view) {
        this.stickerFrame = (FrameLayout) view.findViewById(R.id.cover_sticker_frame);
        this.titleText = (TextView) view.findViewById(R.id.cover_sticker_content_text);
        this.colorFrame = (FrameLayout) view.findViewById(R.id.cover_sticker_describe_layout);
        this.colorDrawable = (GradientDrawable) this.colorFrame.getBackground();
        this.colorTitleText = (TextView) view.findViewById(R.id.cover_sticker_describe_text);
        this.selectionView = view.findViewById(R.id.cover_sticker_backgraound);
        this.iconImage = (RoundedImageView) view.findViewById(R.id.cover_sticker_icon);
    }

    /**
     * Header items show only the colour frame; sticker items show the icon and title and hide it.
     */
    void bind(CoverStickerItem coverStickerItem) {
        this.item = coverStickerItem;
        boolean isColorItem = coverStickerItem.sticker == null;
        int visibility = isColorItem ? View.GONE : View.VISIBLE;
        this.stickerFrame.setVisibility(visibility);
        visibility = isColorItem ? View.GONE : View.VISIBLE;
        this.titleText.setVisibility(visibility);
        visibility = isColorItem ? View.VISIBLE : View.GONE;
        this.colorFrame.setVisibility(visibility);
        if (coverStickerItem.sticker == null) {
            this.colorTitleText.setText(coverStickerItem.mTitle);
            this.colorDrawable.setColor(coverStickerItem.color);
        } else {
            this.titleText.setText(coverStickerItem.mTitle);
            this.iconImage.setImageResource(coverStickerItem.iconResId);
            // The row view is recycled, so a background fetched earlier takes the newly bound
            // item's colour even when that item is not selected.
            if (this.selectedBackground != null) {
                this.selectedBackground.setColor(coverStickerItem.color);
            }
            this.updateSelection(coverStickerItem);
        }
    }

    final void updateSelection(CoverStickerItem coverStickerItem) {
        // setSelected switches the StateListDrawable to its selected state, so getCurrent below
        // returns the selected LayerDrawable.
        this.selectionView.setSelected(coverStickerItem.selected);
        // Fetching only while the item is selected makes sure the layer read comes from the
        // selected state; after that the cached drawable is reused.
        if (this.selectedBackground == null && coverStickerItem.selected) {
            LayerDrawable current = (LayerDrawable)((StateListDrawable)this.selectionView.getBackground())
                    .getCurrent();
            if (current != null) {
                this.selectedBackground = (GradientDrawable) current.getDrawable(0);
                this.selectedBackground.setColor(coverStickerItem.color);
            }
        }
        // Opaque white is used for the title of the selected item.
        this.titleText.setTextColor(coverStickerItem.selected ? Color.WHITE : 872415231);
    }

    private void showColorFrame(boolean isColorItem) {
        this.stickerFrame.setVisibility(isColorItem ? View.GONE : View.VISIBLE);
        this.titleText.setVisibility(isColorItem ? View.GONE : View.VISIBLE);
        this.colorFrame.setVisibility(isColorItem ? View.VISIBLE : View.GONE);
    }
}
