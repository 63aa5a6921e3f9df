/*
 * Shows received gifts as shelf rows of two in a list. setGiftList copies the gifts and pairs them
 * into rows, getCount decides how many shelf rows appear, and getView binds each pair through two
 * ProfileReceivePrivateGiftViewCtrl instances kept in a reused view holder. A tap on either slot
 * goes to the registered OnItemClickListener as a row position and a column of 0 or 1. The public
 * showEmpty flag, set by the caller, turns off the padding rows when there is little data.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileReceivePrivateGiftAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

    private Context context;

    /**
     * Flat copy of the last non-empty list passed to setGiftList; rows is rebuilt from it, and
     * getView reads only rows.
     */
    private List<ReceiveGiftModel> gifts = new ArrayList<ReceiveGiftModel>();
    /**
     * Each inner list holds one or two gifts, in the order they appear in gifts.
     */
    private List<List<ReceiveGiftModel>> rows = new ArrayList<List<ReceiveGiftModel>>();

    /**
     * When true and there are at most two rows, getCount returns 0 instead of padding the list to
     * four rows.
     */
    public boolean showEmpty = false;

    public ProfileReceivePrivateGiftAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    /**
     * Pairs consecutive gifts into rows and replaces any previous rows; an odd count leaves the
     * last row with one gift, e.g. five gifts give [0,1], [2,3], [4].
     */
    private void buildRows() {
        if (this.rows != null) {
            rows.clear();
        }

        int size = gifts.size();
        int i = 0;
        if (gifts != null) {
            while (i < size) {
                List<ReceiveGiftModel> combineGift = new ArrayList<ReceiveGiftModel>();
                combineGift.add(gifts.get(i));
                if (i + 1 < size) {
                    combineGift.add(gifts.get(i + 1));
                }
                i = i + 2;
                this.rows.add(combineGift);
            }
        }
    }

    /**
     * A null or empty list is ignored, so the previous rows stay on screen; otherwise the gifts
     * are replaced, the rows are rebuilt and the list view is told to redraw.
     */
    public void setGiftList(List<ReceiveGiftModel> dataList) {
        if (dataList != null && dataList.size() > 0) {
            gifts.clear();
            this.notifyDataSetInvalidated();
            gifts.addAll(dataList);
            buildRows();
            notifyDataSetChanged();
        }
    }

    /**
     * Above two rows, one extra position is added at the end, which getView draws as a bare shadow
     * with no content and no rack, e.g. 7 gifts give 4 rows and a count of 5. With two or fewer
     * rows the count is fixed at 4, so the shelf is padded with empty racks, unless showEmpty is
     * set, which gives 0.
     */
    @Override
    public int getCount() {
        int count;
        if (rows != null && rows.size() > 2)
            count = rows.size() + 1;
        else {
            if (showEmpty){
                count = 0;
            }else
                count = 4;
        }
        return count;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GiftListLineViewHolder holder;
        if (convertView == null) {
            holder = new GiftListLineViewHolder();
            convertView = inflater.inflate(
                    R.layout.profile_receive_private_gift_item, parent, false);
            holder.ctrl1 = new ProfileReceivePrivateGiftViewCtrl();
            holder.ctrl2 = new ProfileReceivePrivateGiftViewCtrl();
            ViewGroup gift1 = (ViewGroup) convertView
                    .findViewById(R.id.gift_list_line_view_1);
            ViewGroup gift2 = (ViewGroup)convertView
                    .findViewById(R.id.gift_list_line_view_2);
            holder.ctrl1.attachTo(gift1);
            holder.ctrl2.attachTo(gift2);
            holder.container1 = (ViewGroup) convertView
                    .findViewById(R.id.gift_list_line_view_1_container);
            holder.container2 = (ViewGroup) convertView
                    .findViewById(R.id.gift_list_line_view_2_container);
            holder.shadowView = (ImageView) convertView
                    .findViewById(R.id.shadow_view);
            holder.contentLayout = (LinearLayout) convertView
                    .findViewById(R.id.gift_content_layout);
            holder.cabinetRack = (ImageView) convertView.findViewById(R.id.cabinet_rack);

            convertView.setTag(holder);

        } else {
            holder = (GiftListLineViewHolder) convertView.getTag();
        }

        // Only the top row gets the lighting image; every other row gets the rack shadow.
        if (position == 0)
            holder.shadowView.setImageResource(R.drawable.cabinet_lighting);
        else
            holder.shadowView.setImageResource(R.drawable.cabinet_rack_shadow);

        // Positions past the real rows, whether padding or the trailing position, skip binding, so
        // the recycled controls keep what they showed last; the visibility logic below hides them.
        if (rows.size() > 0) {
        	if(position < rows.size()){
                ReceiveGiftModel model = rows.get(position).get(0);
                if (model != null) {
                    holder.ctrl1.setModel(model);
                    holder.container1.setTag(model.giftId);
                }

                // A single-gift row hides the second slot with INVISIBLE rather than GONE, so the
                // slot still takes its space in the row.
                if (rows.get(position).size() > 1) {
                    ReceiveGiftModel model2 = rows.get(position).get(1);
                    holder.ctrl2.setModel(model2);
                    holder.container2.setTag(model2.giftId);
                    holder.container2.setVisibility(View.VISIBLE);
                } else
                    holder.container2.setVisibility(View.INVISIBLE);
        	}
        }
        // The final position shows only the shadow image. Other positions keep the rack visible
        // but show content only for real rows, so padding rows appear as empty racks.
        if(position==(this.getCount() - 1)){
        	holder.contentLayout.setVisibility(View.GONE);
        	holder.cabinetRack.setVisibility(View.GONE);
        }else{
        	if(position < rows.size())
        		holder.contentLayout.setVisibility(View.VISIBLE);
        	else
        		holder.contentLayout.setVisibility(View.INVISIBLE);
        	holder.cabinetRack.setVisibility(View.VISIBLE);
        }

        //点击事件
        holder.container1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, 0);
                }
            }
        });
        // Both listeners are replaced on every bind because they capture this call's position;
        // keeping the old ones would report the row the view was first bound to.
        holder.container2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, 1);
                }
            }
        });

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        // Returns the list of one or two gifts for the row at this position.
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches one row's two gift controls and its shelf views, so recycled rows skip the
     * findViewById lookups.
     */
    public class GiftListLineViewHolder {
        public ProfileReceivePrivateGiftViewCtrl ctrl1;
        public ProfileReceivePrivateGiftViewCtrl ctrl2;
        public ImageView shadowView;
        public ViewGroup container1;
        public ViewGroup container2;
        public LinearLayout contentLayout;
        public ImageView cabinetRack;
    }

    private OnItemClickListener listener;

    /**
     * A class rather than an interface, with an empty default, so callers override only
     * onItemClick; index is 0 for the left slot and 1 for the right.
     */
    public static class OnItemClickListener {
        public void onItemClick(int position, int index) {
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
