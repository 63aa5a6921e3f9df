/*
 * Shows LiveCarInfo entries two to a row: getCount reports one row for each pair of entries, and
 * getView maps row n to entries 2n and 2n+1. A row's views are looked up once, cached in a
 * CarListAdapter$ViewHolder, and read back from the view tag when the row is recycled. Each cell
 * gets a medal badge chosen by the entry's type, a photo loaded with a shared placeholder and
 * listener, and its name, count and description.
 */
package com.meltavex.mobile.android.live.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.car.info.LiveCarInfo;

import java.util.List;

public class CarListAdapter extends BaseAdapter {

    private Context              context;
    private List<LiveCarInfo>    infos;
    /**
     * A float, so the division in getCount is not rounded down.
     */
    private static final float   columns   = 2f;
    private LoadOptions          options;
    private BaseImageLoadingListener imageLoadingListener;


    public CarListAdapter(Context context, List<LiveCarInfo> infos) {
        this.context = context;
        this.infos = infos;
        this.options = new LoadOptions();
        // The same icon shows while a photo loads and when it fails.
        this.options.stubImage = R.drawable.lambo_marlboro_friend_icon;
        this.options.imageOnFail = R.drawable.lambo_marlboro_friend_icon;
        imageLoadingListener = new BaseImageLoadingListener();
    }
    
    private static LiveCarInfo createEmptyInfo() {
        return null;
    }

    @Override
    public int getCount() {
        // Rounds up so that an odd last entry gets its own row: 5 entries give 3 rows and 4 give
        // 2.
        return infos == null ? 0 : (int) Math.ceil(((float) infos.size() / columns));
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	CarListAdapter$ViewHolder holder;
    	// Inflation and lookups happen only for a fresh row; a recycled row gets its holder back
    	// from the tag.
    	if (convertView == null) {
    		convertView = LayoutInflater.from(context).inflate(R.layout.car_list_item, null);
    		holder = new CarListAdapter$ViewHolder(this);
    		// Both cells use the same child ids, so each lookup is made inside its own cell view.
    		holder.leftItem = convertView.findViewById(R.id.in_left);
            holder.rightItem = convertView.findViewById(R.id.in_right);
            holder.leftBadge = (AutoAttachRecyclingImageView) holder.leftItem.findViewById(R.id.lamborghini_level_sign);
            holder.leftPhoto = (AutoAttachRecyclingImageView) holder.leftItem.findViewById(R.id.lamborghini_friend_icon);
            holder.leftName = (TextView) holder.leftItem.findViewById(R.id.lamborghini_title);
            holder.leftValue= (TextView) holder.leftItem.findViewById(R.id.vip_price);
            holder.leftDescription = (TextView) holder.leftItem.findViewById(R.id.car_weight);
            holder.rightBadge = (AutoAttachRecyclingImageView) holder.rightItem.findViewById(R.id.lamborghini_level_sign);
            holder.rightPhoto = (AutoAttachRecyclingImageView) holder.rightItem.findViewById(R.id.lamborghini_friend_icon);
            holder.rightName = (TextView) holder.rightItem.findViewById(R.id.lamborghini_title);
            holder.rightValue= (TextView) holder.rightItem.findViewById(R.id.vip_price);
            holder.rightDescription = (TextView) holder.rightItem.findViewById(R.id.car_weight);
    		convertView.setTag(holder);
    	} else {
    		holder = (CarListAdapter$ViewHolder) convertView.getTag();
    	}
    	// Row 2 reads entry 4 on the left and entry 5 on the right, the right one only if index 5
    	// is below the list size.
    	LiveCarInfo left = infos.get((int)(position * columns));
    	LiveCarInfo right = (position * columns + 1) < infos.size() ? infos.get((int)(position * columns + 1)) : null;
        if (left != null) {
            // Type 0 clears the badge, 1 shows gold and 2 shows silver, and any other type leaves
            // the badge as it was.
            switch (left.type) {
            case 0:
                holder.leftBadge.setImageDrawable(null);
                break;
            case 1:
                holder.leftBadge.setImageResource(R.drawable.gold_medal);
                break;
            case 2:
                holder.leftBadge.setImageResource(R.drawable.silver_medal);
                break;
            default:
                break;
            }
            holder.leftPhoto.loadImage(left.showUrl, options , imageLoadingListener);
            holder.leftName.setText(left.name);
            // Adding an empty string turns the count into text before it is set.
            holder.leftValue.setText(left.tokenCount + "");
            holder.leftDescription.setText(left.description);
        }
        if (right != null) {
            // Made visible again because a recycled row may have had its right cell hidden.
            holder.rightItem.setVisibility(View.VISIBLE);
            switch (right.type) {
            case 0:
                holder.rightBadge.setImageDrawable(null);
                break;
            case 1:
                holder.rightBadge.setImageResource(R.drawable.gold_medal);
                break;
            case 2:
                holder.rightBadge.setImageResource(R.drawable.silver_medal);
                break;
            default:
                break;
            }
            holder.rightPhoto.loadImage(right.showUrl, options , imageLoadingListener);
            holder.rightName.setText(right.name);
            holder.rightValue.setText(right.tokenCount + "");
            holder.rightDescription.setText(right.description);
        } else {
            // INVISIBLE keeps the cell's space in the layout while hiding it.
            holder.rightItem.setVisibility(View.INVISIBLE);
        }
        
    	return convertView;
    }

}
