/*
 * Caches a row's rounded image view so that GridAdapter can reuse it through the view tag.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class LbsGroupInfoFragment$ViewHolder
{
    RoundedImageView image;
}
