/*
 * Fills the rows of the trade list that PoiTopicListFragment uses for list type 4. Each JsonObject
 * entry is parsed with PoiTradeData. A row shows title, subtitle, distance, an avatar loaded
 * through the fragment's loadAvatar, a badge and a trade-type icon, plus either a topic count or a
 * discount text. Subviews live in a TradeTopicViewHolder kept as the row tag. replaceData,
 * clearData and addData change the inherited items and call notifyDataSetChanged.
 */
package com.meltavex.mobile.android.lbs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbs.parser.PoiTradeData;
import com.meltavex.mobile.android.ui.RBaseAdapter;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

class TradeTopicListAdapter extends RBaseAdapter {
    /**
     * Kept only to reach loadAvatar while binding rows.
     */
    private PoiTopicListFragment fragment;

    /**
     * Only activity and listView are handed on to RBaseAdapter; entries arrive later through
     * replaceData or addData.
     */
    public TradeTopicListAdapter(PoiTopicListFragment fragment, ArrayList arraylist, View view, Activity activity, ListView listView) {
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
     * Binds the entry at position into a row that already carries a TradeTopicViewHolder, with the
     * steps getView takes once it has a holder.
     */
    private void bindView(View itemView, int position) {
        TradeTopicViewHolder viewHolder = (TradeTopicViewHolder) itemView.getTag();
        // Cleared so a recycled row does not keep the previous avatar while the new one loads, or
        // when head_url is empty.
        viewHolder.imageView.setImageBitmap(null);
        JsonObject jsonObject = (JsonObject) items.get(position);
        PoiTradeData poiTopic = PoiTradeData.parse(jsonObject);
        String title = poiTopic.title;
        String subtitle = poiTopic.subtitle;
        int topicCount = poiTopic.topicCount;
        int discount = poiTopic.discount;
        double distance = poiTopic.distance;
        String head_url = poiTopic.headUrl;
        int type = poiTopic.type;
        int xxxTag = poiTopic.tradeType;

        int position1 = position;
        if (position1 == getCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        fragment.loadAvatar(viewHolder.imageView, head_url);

        if (1 == type) {
            viewHolder.badgeImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.badgeImage.setVisibility(View.GONE);
        }

        if (1 == xxxTag) {
            viewHolder.iconImage.setBackgroundResource(2130838572);
        } else if (2 == xxxTag) {
            viewHolder.iconImage.setBackgroundResource(2130838573);
        } else if (3 == xxxTag) {
            viewHolder.iconImage.setBackgroundResource(2130838574);
        }

        if (discount == 0) {
            this.setText(viewHolder.priceView, LbsUtils.formatTopicCount(topicCount));
        } else if (discount > 0) {
            String groupContent = poiTopic.groupContent;
            this.setText(viewHolder.priceView, LbsUtils.formatDiscount(discount, groupContent));
        }

        this.setText(viewHolder.titleView, title);
        this.setText(viewHolder.subtitleView, subtitle);
        this.setText(viewHolder.ratingView, LbsUtils.formatDistance(distance));
        itemView.setOnClickListener(new TradeItemClickListener(this));
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parentView) {
        TradeTopicViewHolder viewHolder;
        if (itemView == null) {
            // Inflated only when the list offers no row for reuse; the lookups below then run once
            // per row.
            itemView = this.inflater.inflate(2130903290, null);
            viewHolder = new TradeTopicViewHolder();
            viewHolder.divider = itemView.findViewById(R.id.lbs_poi_devider_line);
            viewHolder.imageView = (ImageView) itemView.findViewById(R.id.lbs_poi_image);
            viewHolder.badgeImage = (ImageView) itemView.findViewById(R.id.lbs_comment_user_ic);
            viewHolder.iconImage = (ImageView) itemView.findViewById(R.id.lbs_trade_type);
            viewHolder.titleView = (TextView) itemView.findViewById(R.id.lbs_poi_title);
            viewHolder.subtitleView = (TextView) itemView.findViewById(R.id.lbs_poi_subtitle);
            viewHolder.priceView = (TextView) itemView.findViewById(R.id.lbs_trade_price);
            viewHolder.ratingView = (TextView) itemView.findViewById(R.id.lbs_poi_rating);
            itemView.setTag(viewHolder);
        }
        // Read from the tag for fresh and recycled rows alike.
        viewHolder = (TradeTopicViewHolder) itemView.getTag();
        viewHolder.imageView.setImageBitmap(null);
        JsonObject jsonObject = (JsonObject) items.get(position);
        PoiTradeData poiTopic = PoiTradeData.parse(jsonObject);
        String title = poiTopic.title;
        String subtitle = poiTopic.subtitle;
        int topicCount = poiTopic.topicCount;
        int discount = poiTopic.discount;
        double distance = poiTopic.distance;
        String head_url = poiTopic.headUrl;
        int type = poiTopic.type;
        int xxxTag = poiTopic.tradeType;
        // Only the last row hides its divider: with 10 entries, position 9 hides it and positions
        // 0 to 8 show it. Both branches run so a recycled row is reset.
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        // loadAvatar retags the image view with head_url, so a slower request for the row's
        // previous entry is ignored.
        fragment.loadAvatar(viewHolder.imageView, head_url);

        // A type of 1 shows the badge; any other value hides it.
        if (1 == type) {
            viewHolder.badgeImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.badgeImage.setVisibility(View.GONE);
        }

        // xxxTag holds tradeType, and the values 1, 2 and 3 each pick one of three background
        // resources for the icon.
        if (1 == xxxTag) {
            viewHolder.iconImage.setBackgroundResource(2130838572);
        } else if (2 == xxxTag) {
            viewHolder.iconImage.setBackgroundResource(2130838573);
        } else if (3 == xxxTag) {
            viewHolder.iconImage.setBackgroundResource(2130838574);
        }

        // A discount of 0 shows the topic count through formatTopicCount. A positive discount
        // shows formatDiscount built from the discount and groupContent.
        if (discount == 0) {
            this.setText(viewHolder.priceView, LbsUtils.formatTopicCount(topicCount));
        } else if (discount > 0) {
            String groupContent = poiTopic.groupContent;
            this.setText(viewHolder.priceView, LbsUtils.formatDiscount(discount, groupContent));
        }

        this.setText(viewHolder.titleView, title);
        this.setText(viewHolder.subtitleView, subtitle);
        // ratingView receives the formatted distance.
        this.setText(viewHolder.ratingView, LbsUtils.formatDistance(distance));

        // A new listener is attached on each bind.
        itemView.setOnClickListener(new TradeItemClickListener(this));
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
