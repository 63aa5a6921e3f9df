/*
 * Caches the views of one trade row so that a reused row skips findViewById. getView stores the
 * holder as the row's tag and fills every view field, using the byte-taking constructor.
 */
package com.meltavex.mobile.android.lbs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PoiTradeListFragment$PoiTradeAdapter$ViewHolder
{

    View rootView;
    ImageView photoView;
    ImageView newBadgeView;
    ImageView typeBadgeView;
    TextView titleView;
    TextView subtitleView;
    TextView priceView;
    TextView distanceView;
    private PoiTradeListFragment$PoiTradeAdapter adapter;
    
    private PoiTradeListFragment$PoiTradeAdapter$ViewHolder(PoiTradeListFragment$PoiTradeAdapter adapter)
    {
    }

    PoiTradeListFragment$PoiTradeAdapter$ViewHolder(PoiTradeListFragment$PoiTradeAdapter adapter, byte b)
    {
        this(adapter);
    }

}
