/*
 * Runs after a tag page finishes layout, and if tags remain beyond that page, records where the
 * next page starts, builds its empty layout and refreshes the pager. addTagViews attaches it, and
 * it writes into the adapter's tagIndexMap and pageViews.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.ViewTreeObserver;

import com.meltavex.mobile.android.publisher.photo.flowlayout.FlowLayout;
import com.meltavex.mobile.android.utils.Methods;

class TagPagerAdapter$1 implements ViewTreeObserver.OnGlobalLayoutListener {
   private TagPagerAdapter adapter;

   private FlowLayout layout;

   private int position;
   
   TagPagerAdapter$1(TagPagerAdapter adapter, FlowLayout layout, int position) {
      this.adapter = adapter;
      this.layout = layout;
      this.position = position;
   }

   // 布局完成后, 若还有未显示的标签则创建下一页
   @Override
   public void onGlobalLayout() {
      // Acts only when this page shows a child, the next page is not yet registered and this page
      // is below 4, so pages stop at index 4; the containsKey check keeps repeated layouts from
      // adding a page twice.
      if (this.layout.getVisibleChildCount() > 0 && !this.adapter.tagIndexMap.containsKey(Integer.valueOf(this.position + 1)) && this.position < 4) {
         int nextIndex;
         if (this.position > 0) {
            // The next start is this page's start plus its visible count: page 0 showing 7 gives
            // page 1 a start of 7, and page 1 showing 6 then gives page 2 a start of 13.
            nextIndex = this.adapter.tagIndexMap.get(Integer.valueOf(this.position)).intValue() + this.layout.getVisibleChildCount();
         } else {
            nextIndex = this.layout.getVisibleChildCount();
         }

         if (nextIndex > 0 && nextIndex < this.adapter.hotTags.size()) {
            this.adapter.tagIndexMap.put(Integer.valueOf(this.position + 1), Integer.valueOf(nextIndex));
            Methods.log(String.format("tagIndexMap.put(%d,  %d)", new Object[]{Integer.valueOf(this.position + 1), Integer.valueOf(nextIndex)}));
            this.adapter.pageViews.put(Integer.valueOf(this.position + 1), this.adapter.inflatePageLayout());
            StringBuilder message = new StringBuilder("addView viewId = ");
            message.append(this.adapter.pageViews.get(Integer.valueOf(this.position + 1)));
            Methods.log(message.toString());
            // The extra pageViews entry raises getCount by one, so the pager can instantiate the
            // new page.
            this.adapter.notifyDataSetChanged();
         }
      }

   }
}
