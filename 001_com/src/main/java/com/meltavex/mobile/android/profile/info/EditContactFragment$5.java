/*
 * Click listener with an empty onClick; it is used as the discard dialog's negative action.
 */
package com.meltavex.mobile.android.profile.info;

import android.view.View;

class EditContactFragment$5 implements View.OnClickListener {
    private EditContactFragment fragment;
    
    EditContactFragment$5(EditContactFragment fragment) {}
    
    @Override
    public void onClick(View v) {}
}
