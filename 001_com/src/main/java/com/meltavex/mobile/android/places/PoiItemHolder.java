package com.meltavex.mobile.android.places;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a POI row (layout c_poi_list_item); kept as the row's tag.
 */
public class PoiItemHolder {

    public TextView nameView;
    public TextView addressView;
    public Button activityButton;
    public ImageView arrowView;
    public ImageView iconView;

    final C_PoiListAdapter adapter;

    public PoiItemHolder(C_PoiListAdapter adapter) {
        this.adapter = adapter;
    }
}
