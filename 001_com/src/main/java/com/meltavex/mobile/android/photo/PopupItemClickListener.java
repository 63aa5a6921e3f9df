/*
 * Dismisses the popup menu on a row click and hands the row position to photoNew.delayHandler as
 * the message code, delivered 200 ms later.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    private PhotoNew photoNew;
    PopupItemClickListener(PhotoNew photoNew) {
        this.photoNew = photoNew;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        photoNew.popupMenu.dismiss();
        photoNew.delayHandler.sendEmptyMessageDelayed(
                position, 200L);
    }
    
}
