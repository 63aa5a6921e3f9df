/*
 * Shows a small list of live gifts, each row with its cover image, name and price, filled from an
 * internal list that setGifts replaces and then announces to the list view.
 */
package com.meltavex.mobile.android.gift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.model.LiveGift;

import java.util.ArrayList;
import java.util.List;

public class VideoGiftListAdapter extends BaseAdapter {
    private Context context;
    private List<LiveGift> gifts;

    public VideoGiftListAdapter(Context mContext) {
        context = mContext;
        // The list is owned here and starts with room for four gifts.
        gifts = new ArrayList<LiveGift>(4);
    }

    public void setGifts(List<LiveGift> gifts) {
        // A null list is ignored and the shown gifts stay; any other list's items are copied in,
        // replacing the old ones.
        if (gifts == null) {
            return;
        }
        this.gifts.clear();
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (gifts != null) {
            return gifts.size();
        }
        return 0;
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
        // A new row is inflated on every call; convertView is not reused.
        View giftItem = View.inflate(context, R.layout.video_gift_item_layout, null);
        AutoAttachRecyclingImageView giftCover = (AutoAttachRecyclingImageView) giftItem.findViewById(R.id.gift_cover);
        TextView giftName = (TextView) giftItem.findViewById(R.id.gift_name);
        TextView giftPrice = (TextView) giftItem.findViewById(R.id.gift_price);
        LiveGift gift = gifts.get(position);
        giftCover.loadImage(gift.tinyUrl);
        // Concatenating with "" turns a null name into the text "null".
        giftName.setText(gift.giftName + "");
        giftPrice.setText(gift.price + "");
        return giftItem;
    }
}
