/*
 * Caches the four views of one grid cell so AccountsGridAdapter can bind a recycled cell without
 * repeating the findViewById lookups.
 */
package com.meltavex.mobile.android.world.publicAccount;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class ViewHolder {
    RoundedImageView headImage;
    ImageView addIcon;
    TextView userName;
    LinearLayout clickArea;
}
