/*
 * Click handler for the add-tag button built by TagPagerAdapter, forwarding the tag name and its
 * arrow flag to the adapter's addTagListener.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.View;

class TagPagerAdapter$2 implements View.OnClickListener {
   private TagPagerAdapter adapter;
   private boolean hotTag;
   private String tagName;

   TagPagerAdapter$2(TagPagerAdapter adapter, String tagName, boolean hotTag) {
      this.adapter = adapter;
      this.tagName = tagName;
      this.hotTag = hotTag;
   }

   @Override
   public void onClick(View view) {
      // The listener is read at click time, so one set after the views were built still receives
      // the click.
      if(this.adapter.addTagListener != null) {
         this.adapter.addTagListener.onTagAdded(tagName, hotTag);
      }
   }
}
