/*
 * Shared click handler for TabLayout's tabs. It reads the Integer tag that initTabs set, selects
 * that tab, then notifies the layout's listener.
 */
package com.meltavex.mobile.android.newsfeed.view;

import android.view.View;

class TabLayout$1 implements View.OnClickListener {
   private TabLayout tabLayout;

   TabLayout$1(TabLayout layout) {
      this.tabLayout = layout;
   }

   @Override
   public void onClick(View view) {
      int index = ((Integer)view.getTag()).intValue();
      this.tabLayout.setSelectTab(index);
      // Fires even when the clicked tab was already selected, because setSelectTab returns early
      // without stopping this call.
      if(this.tabLayout.tabClickListener != null) {
         TabClickInterface listener = this.tabLayout.tabClickListener;
         listener.onTabClick();
      }

   }
}
