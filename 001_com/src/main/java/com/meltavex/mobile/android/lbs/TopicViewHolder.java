/*
 * Holds the subviews of one topic row, looked up once in TopicListAdapter.getView and kept as the
 * row's tag for reuse.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class TopicViewHolder {
        ImageView imageView;
        View divider;
        ImageView tagImage;
        TextView titleView;
        TextView subtitleView;
        TextView priceView;
        TextView oldPriceView;
        TextView countView;
        TextView ratingView;

        TopicViewHolder() {
        }
}
