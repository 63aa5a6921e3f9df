/*
 * Caches the child views of one inflated stamp row as its tag; fields stay null where that row's
 * branch does not set them.
 */
package com.meltavex.mobile.android.photo.stamportaggather;

import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class SearchStampViewHolder {
  public TextView nameView;
  public AutoAttachRecyclingImageView thumbnail;
  public View divider;
  public View footerView;
  
}
