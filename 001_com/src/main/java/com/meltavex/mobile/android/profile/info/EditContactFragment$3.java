/*
 * Click listener for the title bar's done button; it asks the fragment to validate and submit its
 * edits.
 */
package com.meltavex.mobile.android.profile.info;

import android.view.View;

class EditContactFragment$3 implements View.OnClickListener {
    private EditContactFragment fragment;
    
    EditContactFragment$3(EditContactFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        this.fragment.submitChanges();
    }
}
