/*
 * Popup dismiss listener whose constructor and onDismiss are empty, so dismissal runs no code.
 */
package com.meltavex.mobile.android.photo;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    private PhotoNew photoNew;
    PopupDismissListener(PhotoNew photoNew){
    }
    @Override
    public void onDismiss() {
        
    }
    
}
