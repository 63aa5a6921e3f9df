/*
 * Holds the views of one list row, which shows two entries side by side, each with a badge, a
 * photo and three text fields. CarListAdapter fills it once when it inflates a row and keeps it as
 * that row's tag so it can be reused.
 */
package com.meltavex.mobile.android.live.car.adapter;

import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class CarListAdapter$ViewHolder {
	
    public View leftItem;
    public View rightItem;
    
    public AutoAttachRecyclingImageView leftBadge;
    public AutoAttachRecyclingImageView leftPhoto;
    public TextView   leftName;
    public TextView   leftValue;
    public TextView   leftDescription;
    
    public AutoAttachRecyclingImageView rightBadge;
    public AutoAttachRecyclingImageView rightPhoto;
    public TextView   rightName;
    public TextView   rightValue;
    public TextView   rightDescription;

    public CarListAdapter$ViewHolder(CarListAdapter adapter) {}
}
