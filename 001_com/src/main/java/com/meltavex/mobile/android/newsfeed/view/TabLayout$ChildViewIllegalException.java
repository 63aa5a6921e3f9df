/*
 * Checked exception that checkChildViews throws when a TabLayout child is not a TextView.
 */
package com.meltavex.mobile.android.newsfeed.view;

class TabLayout$ChildViewIllegalException extends Exception {
   private TabLayout tabLayout;

   public TabLayout$ChildViewIllegalException(TabLayout layout, String message) {
      super(message);
   }
}
