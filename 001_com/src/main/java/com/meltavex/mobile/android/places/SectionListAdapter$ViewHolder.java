/*
 * Newsfeed row holder used by SectionListAdapter, built with the hosting activity through
 * NewsfeedHolder.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.ui.base.BaseActivity;

class SectionListAdapter$ViewHolder extends NewsfeedHolder
{
  private SectionListAdapter owner;

  public SectionListAdapter$ViewHolder(SectionListAdapter adapter, BaseActivity activity)
  {
    super(activity);
  }

}
