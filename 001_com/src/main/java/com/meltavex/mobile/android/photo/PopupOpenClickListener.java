/*
 * Drops the popup menu below the tapped view, shifted by the view's width minus popupWidth (100 px
 * view, popupWidth 300: offset -200) and raised 4 dp.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class PopupOpenClickListener implements View.OnClickListener {
    private PhotoNew photoNew;
    PopupOpenClickListener(PhotoNew photoNew) {
        this.photoNew = photoNew;
    }

    @Override
    public void onClick(View v) {
        photoNew.popupMenu.showAsDropDown(v, v.getWidth() - photoNew.popupWidth, Methods.dipToPx(-4));
    }
    
}
