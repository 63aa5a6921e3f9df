/*
 * Fills the rows of the topic list that PoiTopicListFragment uses for list types 1 and 2. Each
 * JsonObject entry is parsed with PoiEventTopicData. A row shows the place name, subtitle,
 * distance and an avatar loaded through the fragment's loadAvatar, plus either a price pair or a
 * sales count. Subviews are cached in a TopicViewHolder kept as the row tag, and a click opens the
 * entry's url through TopicItemClickListener. replaceData, clearData and addData change the
 * inherited items and call notifyDataSetChanged.
 */
package com.meltavex.mobile.android.lbs;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbs.parser.PoiEventTopicData;
import com.meltavex.mobile.android.ui.RBaseAdapter;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

class TopicListAdapter extends RBaseAdapter {
    /**
     * Package-visible so TopicItemClickListener can reach the fragment's activity.
     */
    final PoiTopicListFragment fragment;

    /**
     * Only activity and listView are handed on to RBaseAdapter; entries arrive later through
     * replaceData or addData.
     */
    public TopicListAdapter(PoiTopicListFragment fragment, ArrayList arraylist, View view, Activity activity, ListView listView) {
        super(null, null, null, activity, listView);
        this.fragment = fragment;
    }

    /**
     * data must be non-null because addAll throws NullPointerException on null; loadTopics passes
     * the fragment's dataList.
     */
    public void replaceData(ArrayList data) {
        items.removeAllElements();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Binds the entry at position into a row that already carries a TopicViewHolder, with the
     * steps getView takes once it has a holder.
     */
    private void bindView(View itemView, int position) {
        TopicViewHolder viewHolder = (TopicViewHolder) itemView.getTag();
        // Cleared so a recycled row does not keep the previous avatar while the new one loads, or
        // when head_url is empty.
        viewHolder.imageView.setImageBitmap(null);
        JsonObject jsonObject = (JsonObject) items.get(position);
        PoiEventTopicData poiTopic = PoiEventTopicData.parse(jsonObject);
        String title = poiTopic.poiName;
        String subtitle = poiTopic.detail.subtitle;
        String price = null;
        String oldPrice = null;
        if (poiTopic.detail.priceInfo != null) {
            price = poiTopic.detail.priceInfo.currentPrice;
            oldPrice = poiTopic.detail.priceInfo.originalPrice;
        }
        int salesCount = poiTopic.detail.salesCount;
        double distance = poiTopic.distance;
        String head_url = poiTopic.detail.headUrl;
        int type = poiTopic.poiMark;
        String url = poiTopic.detail.url;

        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        fragment.loadAvatar(viewHolder.imageView, head_url);

        if (1 == type) {
            viewHolder.tagImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tagImage.setVisibility(View.GONE);
        }

        if (salesCount == 1) {
            viewHolder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.priceView.setVisibility(View.VISIBLE);
            viewHolder.oldPriceView.setVisibility(View.VISIBLE);
            viewHolder.countView.setVisibility(View.GONE);
            this.setText(viewHolder.priceView, LbsUtils.formatPrice(price));
            this.setText(viewHolder.oldPriceView, LbsUtils.formatPrice(oldPrice));
        } else if (salesCount > 1) {
            viewHolder.priceView.setVisibility(View.GONE);
            viewHolder.oldPriceView.setVisibility(View.GONE);
            viewHolder.countView.setVisibility(View.VISIBLE);
            this.setText(viewHolder.countView, LbsUtils.formatSalesCount(salesCount));
        }

        this.setText(viewHolder.titleView, title);
        this.setText(viewHolder.subtitleView, subtitle);
        this.setText(viewHolder.ratingView, LbsUtils.formatDistance(distance));
        itemView.setOnClickListener(new TopicItemClickListener(this, url, title));
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parentView) {
        TopicViewHolder viewHolder;
        if (itemView == null) {
            // Inflated only when the list offers no row for reuse; the lookups below then run once
            // per row.
            itemView = this.inflater.inflate(2130903289, null);
            viewHolder = new TopicViewHolder();
            viewHolder.divider = itemView.findViewById(R.id.lbs_poi_devider_line);
            viewHolder.imageView = (ImageView) itemView.findViewById(R.id.lbs_poi_image);
            viewHolder.tagImage = (ImageView) itemView.findViewById(R.id.lbs_comment_user_ic);
            viewHolder.titleView = (TextView) itemView.findViewById(R.id.lbs_poi_title);
            viewHolder.subtitleView = (TextView) itemView.findViewById(R.id.lbs_poi_subtitle);
            viewHolder.oldPriceView = (TextView) itemView.findViewById(R.id.lbs_topic_old_price);
            viewHolder.priceView = (TextView) itemView.findViewById(R.id.lbs_topic_price);
            viewHolder.countView = (TextView) itemView.findViewById(R.id.lbs_topic_people_count);
            viewHolder.ratingView = (TextView) itemView.findViewById(R.id.lbs_poi_rating);
            itemView.setTag(viewHolder);
        }
        // Read from the tag for fresh and recycled rows alike.
        viewHolder = (TopicViewHolder) itemView.getTag();
        viewHolder.imageView.setImageBitmap(null);
        JsonObject jsonObject = (JsonObject) items.get(position);
        PoiEventTopicData poiTopic = PoiEventTopicData.parse(jsonObject);
        String title = poiTopic.poiName;
        String subtitle = poiTopic.detail.subtitle;
        String price = null;
        String oldPrice = null;
        // Without priceInfo, both prices stay null and reach LbsUtils.formatPrice as null.
        if (poiTopic.detail.priceInfo != null) {
            price = poiTopic.detail.priceInfo.currentPrice;
            oldPrice = poiTopic.detail.priceInfo.originalPrice;
        }
        int salesCount = poiTopic.detail.salesCount;
        double distance = poiTopic.distance;
        String head_url = poiTopic.detail.headUrl;
        int type = poiTopic.poiMark;
        String url = poiTopic.detail.url;

        // Only the last row hides its divider: with 3 entries, position 2 hides it and positions 0
        // and 1 show it. Both branches run so a recycled row is reset.
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        // loadAvatar retags the image view with head_url, so a slower request for the row's
        // previous entry is ignored.
        fragment.loadAvatar(viewHolder.imageView, head_url);

        // A poiMark of 1 shows the tag icon; any other value hides it.
        if (1 == type) {
            viewHolder.tagImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tagImage.setVisibility(View.GONE);
        }

        // salesCount picks the price area. A count of 1 shows the current price and the
        // struck-through original price, and more than 1 shows only the formatted count. A count
        // of 0 or less hides all three views.
        if (salesCount == 1) {
            // oldPriceView becomes visible only in this branch, so it is always shown with the
            // strike-through set here.
            viewHolder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.priceView.setVisibility(View.VISIBLE);
            viewHolder.oldPriceView.setVisibility(View.VISIBLE);
            viewHolder.countView.setVisibility(View.GONE);
            this.setText(viewHolder.priceView, LbsUtils.formatPrice(price));
            this.setText(viewHolder.oldPriceView, LbsUtils.formatPrice(oldPrice));
        } else if (salesCount > 1) {
            viewHolder.priceView.setVisibility(View.GONE);
            viewHolder.oldPriceView.setVisibility(View.GONE);
            viewHolder.countView.setVisibility(View.VISIBLE);
            this.setText(viewHolder.countView, LbsUtils.formatSalesCount(salesCount));
        } else {
            viewHolder.priceView.setVisibility(View.GONE);
            viewHolder.oldPriceView.setVisibility(View.GONE);
            viewHolder.countView.setVisibility(View.GONE);
        }

        this.setText(viewHolder.titleView, title);
        this.setText(viewHolder.subtitleView, subtitle);
        // ratingView receives the formatted distance.
        this.setText(viewHolder.ratingView, LbsUtils.formatDistance(distance));
        // The click opens url with the place name as the page title.
        itemView.setOnClickListener(new TopicItemClickListener(this, url, title));
        return itemView;
    }

    /**
     * AddItemsRunnable calls this before adding a load-more reply, so the new page replaces the
     * old rows.
     */
    public final void clearData() {
        items.removeAllElements();
        notifyDataSetChanged();
    }

    /**
     * Null data leaves items unchanged but still triggers a redraw.
     */
    public final void addData(ArrayList data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }
}
