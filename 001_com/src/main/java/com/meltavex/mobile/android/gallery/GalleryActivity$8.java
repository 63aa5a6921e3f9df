/*
 * Title click handler that toggles the album popup. A showing popup is dismissed. Otherwise, when
 * albums exist, the list gets its adapter, the title arrow turns to the pressed drawable, and the
 * popup is sized and dropped below the title.
 */
package com.meltavex.mobile.android.gallery;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.DisplayUtil;

class GalleryActivity$8 implements View.OnClickListener {
    private GalleryActivity activity;

    GalleryActivity$8(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    public void onClick(View view) {
        this.activity.albumPopup.setFocusable(true);
        if (this.activity.albumPopup != null) {
            if (this.activity.albumPopup.isShowing()) {
                this.activity.albumPopup.dismiss();
            } else if (this.activity.albumItems != null && this.activity.albumItems.size() > 0) {
                this.activity.albumListView.setAdapter(this.activity.albumAdapter);
                this.activity.titleView.setCompoundDrawablePadding(DisplayUtil.dip2px(5.0f));
                this.activity.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.drawable.common_ninephoto_select_dropdownlist_pressed), null);
                // Width is two grid item lengths.
                this.activity.albumPopup.setWidth(this.activity.itemLength * 2);
                // Height is 60dp per adapter row, capped at half of (screen height minus 100dp);
                // e.g. at 1px per dp, 5 rows and a 900px screen give min(300, 400) = 300.
                this.activity.albumPopup.setHeight(Math.min(this.activity.albumAdapter.getCount() * DisplayUtil.dip2px(60.0f), (this.activity.screenHeight - DisplayUtil.dip2px(100.0f)) / 2));
                // The x offset centres the popup under the title; y drops it 15dp.
                this.activity.albumPopup.showAsDropDown(this.activity.titleView, (this.activity.titleView.getWidth() / 2) - (this.activity.albumPopup.getWidth() / 2), DisplayUtil.dip2px(15.0f));
            }
        }
    }
}
