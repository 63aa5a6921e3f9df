/*
 * Holds the photo view looked up once per inflated grid row, so recycled rows skip findViewById.
 */
package com.meltavex.mobile.android.friends.nearby;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class ViewHolder {

    AutoAttachRecyclingImageView photoView;

    private ViewHolder(SelectContactGridAdapter adapter) {
      
    }

    ViewHolder(SelectContactGridAdapter adapter, byte marker) {
        this(adapter);
    }
    
}
