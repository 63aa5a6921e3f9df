/*
 * Caches a cell's RoundedImageView so GridAdapter.getView skips findViewById on reuse.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class LbsGroupInfoFragment$ViewHolder {
    RoundedImageView image;
}
