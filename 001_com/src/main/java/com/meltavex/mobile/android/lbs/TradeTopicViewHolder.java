/*
 * Holds the subviews of one trade row, looked up once in TradeTopicListAdapter.getView and kept as
 * the row's tag for reuse.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class TradeTopicViewHolder {
        ImageView imageView;
        View divider;
        ImageView iconImage;
        TextView titleView;
        TextView subtitleView;
        TextView priceView;
        TextView ratingView;
        ImageView badgeImage;

        TradeTopicViewHolder() {
        }
}
