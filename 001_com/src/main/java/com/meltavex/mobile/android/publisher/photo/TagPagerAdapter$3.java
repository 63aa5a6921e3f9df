/*
 * Click handler for ordinary tags built by TagPagerAdapter, forwarding the tag name and its arrow
 * flag to the listener given at construction.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.View;

class TagPagerAdapter$3 implements View.OnClickListener {
   private TagPagerAdapter adapter;
   private boolean hotTag;
   private String tagName;

   TagPagerAdapter$3(TagPagerAdapter adapter, String tagName, boolean hotTag) {
      this.adapter = adapter;
      this.tagName = tagName;
      this.hotTag = hotTag;
   }

   @Override
   public void onClick(View view) {
      // The click is silently dropped when no listener was supplied.
      if(this.adapter.initialListener != null) {
         this.adapter.initialListener.onTagAdded(tagName, hotTag);
      }
   }
}
