/*
 * RecyclerView adapter for a list of avatars with progress counts. Every view type inflates the
 * same item layout. MyHolder finds its avatar and count views once when it is created.
 * setData2View then fills them for each position: the icon URL is loaded with Glide and the count
 * is shown as "now/goal".
 */
package com.meltavex.mobile.android.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter;
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.bean.SnowWaterBabyListBean;

public class SnowWaterBabyListAdapter extends BaseRecycleViewAdapter<SnowWaterBabyListBean, SnowWaterBabyListAdapter.MyHolder> {

    @Override
    public MyHolder onCreateDefaultViewHolder(View view, int viewType) {
        return new MyHolder(view);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_dialog_snow_water_baby_list;
    }

    /**
     * The holder is an inner class because it uses the adapter's getItem and context.
     */
    class MyHolder extends BaseViewHolder {

        //头像
        private final ImageView avatarView;
        //数量
        private final TextView numText;

        public MyHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.iv_item_dialog_snow_water_baby_avatar);
            numText = view.findViewById(R.id.tv_item_dialog_snow_water_baby_num);
        }

        /**
         * The base binding runs first, then the item's fields are applied; for example, a current
         * count of 3 and a goal of 10 shows "3/10".
         */
        @Override
        public void setData2View(int position) {
            super.setData2View(position);
            SnowWaterBabyListBean mData = getItem(position);
            Glide.with(context).load(mData.giftPositionIconUrl).into(avatarView);
            numText.setText(mData.giftPositionCountNow + "/" + mData.giftPositionCountGoal);
        }
    }
    public SnowWaterBabyListAdapter(@NonNull Context context) {
        super(context);
    }
}
