/*
 * Title back-button listener. It hides the keyboard, then pops the fragment at once when nothing
 * was edited, or shows the discard dialog when any field differs from the stored values.
 */
package com.meltavex.mobile.android.profile.info;

import android.view.View;

class EditContactFragment$4 implements View.OnClickListener {
    private EditContactFragment fragment;
    
    EditContactFragment$4(EditContactFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        this.fragment.hideSoftInput();
        if (this.fragment.hasNoChanges()) {
            this.fragment.getActivity().popFragment();
        } else {
            this.fragment.showDiscardDialog();
        }
    }
}
