/*
 * Back key handler on the content view. During a sync it opens the cancel-confirm dialog. During a
 * delete it consumes the key and does nothing. Otherwise it returns false, so the back key works
 * as usual.
 */
package com.meltavex.mobile.android.contact;

import android.view.KeyEvent;
import android.view.View;

class ContactSyncInfoContentFragment$6 implements View.OnKeyListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$6(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
            if(this.fragment.syncing) {
                this.fragment.showConceptDialog();
                return true;
            }
            if(this.fragment.deleting) {
                return true;
            }
        }
        
        return false;
    }
}
