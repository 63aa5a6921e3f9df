/*
 * Groups the views of one row (icon, badge, name, address, price and count) with the owning
 * fragment; its only constructor is private and assigns nothing.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PoiTradeListFragment$ViewHolder
{

    private View rootView;
    private ImageView iconView;
    private ImageView badgeView;
    private TextView nameView;
    private TextView addressView;
    private TextView priceView;
    private TextView countView;
    private PoiTradeListFragment fragment;
    
    private PoiTradeListFragment$ViewHolder(PoiTradeListFragment poitradelistfragment1)
    {
    }

}
