/*
 * Adapter for the trade list. Each row is a JsonObject from the fragment's tradeList that is
 * parsed with PoiTradeData.parse on every bind and shown in a poi_discovery_item layout. setItems
 * replaces the whole list, while PoiTradeListFragment$8$1 adds pages through the base class.
 * Images go through the fragment's loadImage, and each bound row gets a fresh click listener that
 * opens the detail screen.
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

class PoiTradeListFragment$PoiTradeAdapter extends RBaseAdapter
{
	final PoiTradeListFragment fragment;
    public PoiTradeListFragment$PoiTradeAdapter(PoiTradeListFragment poitradelistfragment1, ArrayList arraylist, View view, Activity activity, ListView listView)
    {
        // The first three base-class arguments are null; rows arrive later through setItems or
        // appendItems.
        super(null, null, null, activity ,listView );


        fragment = poitradelistfragment1;
    }

    /**
     * Binds row i the way getView does, except that a discount type other than 1 to 3 leaves
     * typeBadgeView's background as it was.
     */
    private void bindView(View view, int i)
    {
        PoiTradeListFragment$PoiTradeAdapter$ViewHolder holder = (PoiTradeListFragment$PoiTradeAdapter$ViewHolder)view.getTag();
        holder.photoView.setImageBitmap(null);
        PoiTradeData pt = PoiTradeData.parse((JsonObject)items.get(i));
        String name = pt.name;
        String address = pt.address;
        int category = pt.category;
        int price = pt.price;
        double distance = pt.distance;
        String logoUrl = pt.logoUrl;
        int recommend = pt.recommend;
        int discounted = pt.discountType;
        String poiId = pt.poiId;
        String poiName = pt.name;
        int source = pt.source;
        if (i == getCount() - 1)
        {
            holder.rootView.setVisibility(View.GONE);
        } else
        {
            holder.rootView.setVisibility(View.VISIBLE);
        }
        fragment.loadImage(holder.photoView, logoUrl);
        if (1 == recommend)
        {
            holder.newBadgeView.setVisibility(View.VISIBLE);
        } else
        {
            holder.newBadgeView.setVisibility(View.GONE);
        }
        if (1 == discounted)
        {
            holder.typeBadgeView.setBackgroundResource(R.drawable.trade_yh);
        } else if (2 == discounted)
        {
            holder.typeBadgeView.setBackgroundResource(R.drawable.trade_gk);
        } else if (3 == discounted)
        {
            holder.typeBadgeView.setBackgroundResource(R.drawable.trade_sale);
        }
        if (price == 0)
        {
            setText(holder.priceView, LbsUtils.formatCategory(category));
        } else if (price > 0)
        {
            setText(holder.priceView, LbsUtils.formatPrice(price, pt.priceUnit));
        }
        setText(holder.titleView, name);
        setText(holder.subtitleView, address);
        setText(holder.distanceView, LbsUtils.formatDistance(distance));
        view.setOnClickListener(new PoiTradeListFragment$PoiTradeAdapter$1(this, poiId, poiName, source));
    }

    /**
     * Empties items and copies in the given list, so later additions to the caller's list are not
     * seen. loadPage passes tradeList here, and an empty list leaves the adapter empty.
     */
    public final void setItems(ArrayList arraylist)
    {
        items.removeAllElements();
        items.addAll(arraylist);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        View rowView = view;
        // A null convertView gets a new row and holder; a reused row keeps its holder in the tag.
        if (rowView == null)
        {
            rowView = inflater.inflate(R.layout.poi_discovery_item, null);
            PoiTradeListFragment$PoiTradeAdapter$ViewHolder holder = new PoiTradeListFragment$PoiTradeAdapter$ViewHolder(this, (byte) 0);
            holder.rootView = rowView.findViewById(R.id.item_container);
            holder.photoView = (ImageView)rowView.findViewById(R.id.pic);
            holder.newBadgeView = (ImageView)rowView.findViewById(R.id.good_comment);
            holder.typeBadgeView = (ImageView)rowView.findViewById(R.id.good_comment_trade);
            holder.titleView = (TextView)rowView.findViewById(R.id.name);
            holder.subtitleView = (TextView)rowView.findViewById(R.id.address);
            holder.priceView = (TextView)rowView.findViewById(R.id.it_price);
            holder.distanceView = (TextView)rowView.findViewById(R.id.location);
            rowView.setTag(holder);
        }
        PoiTradeListFragment$PoiTradeAdapter$ViewHolder viewholder = (PoiTradeListFragment$PoiTradeAdapter$ViewHolder)rowView.getTag();
        // Clears the old bitmap first, so a reused row does not show the previous row's photo
        // while its own image loads or when its URL is empty.
        viewholder.photoView.setImageBitmap(null);
        PoiTradeData pt = PoiTradeData.parse((JsonObject)items.get(i));
        String name = pt.name;
        String address = pt.address;
        int category = pt.category;
        int price = pt.price;
        double distance = pt.distance;
        String logoUrl = pt.logoUrl;
        int recommend = pt.recommend;
        int discounted = pt.discountType;
        String poiId = pt.poiId;
        String poiName = pt.name;
        int source = pt.source;
        // The last position's container is set GONE and every other row's is set VISIBLE.
        // For example, with 20 rows only position 19 is hidden.
        if (i == getCount() - 1)
        {
            viewholder.rootView.setVisibility(View.GONE);
        } else
        {
            viewholder.rootView.setVisibility(View.VISIBLE);
        }
        // loadImage tags the view with logoUrl, which lets PoiTradeListFragment$6 drop a late
        // image meant for another row.
        fragment.loadImage(viewholder.photoView , logoUrl);
        if (1 == recommend)
        {
            viewholder.newBadgeView.setVisibility(View.VISIBLE);
        } else
        {
            viewholder.newBadgeView.setVisibility(View.GONE);
        }
        // Discount types 1, 2 and 3 each pick a badge image. Any other value clears the
        // background, because a reused row may still carry the previous badge.
        if (1 == discounted)
        {
            viewholder.typeBadgeView.setBackgroundResource(R.drawable.trade_yh);
        } else if (2 == discounted)
        {
            viewholder.typeBadgeView.setBackgroundResource(R.drawable.trade_gk);
        } else if (3 == discounted)
        {
            viewholder.typeBadgeView.setBackgroundResource(R.drawable.trade_sale);
        } else
        {
            viewholder.typeBadgeView.setBackgroundResource(0);
        }
        // A price of 0 shows the category label, and a positive price shows the formatted price
        // with its unit. A negative price leaves the text untouched, so a reused row keeps the
        // previous row's value.
        if (price == 0)
        {
            setText(viewholder.priceView, LbsUtils.formatCategory(category));
        } else if (price > 0)
        {
            setText(viewholder.priceView, LbsUtils.formatPrice(price, pt.priceUnit));
        }
        setText(viewholder.titleView, name);
        setText(viewholder.subtitleView, address);
        setText(viewholder.distanceView, LbsUtils.formatDistance(distance));
        // A new listener per bind captures this row's id, name and source, so a reused view does
        // not open the row it showed before.
        rowView.setOnClickListener(new PoiTradeListFragment$PoiTradeAdapter$1(this, poiId, poiName, source));
        return rowView;
    }

}
