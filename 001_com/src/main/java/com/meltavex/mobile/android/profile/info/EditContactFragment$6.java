/*
 * Click listener that pops the fragment; it is used as the discard dialog's positive action to
 * leave without saving.
 */
package com.meltavex.mobile.android.profile.info;

import android.view.View;

class EditContactFragment$6 implements View.OnClickListener {
    private EditContactFragment fragment;
    
    EditContactFragment$6(EditContactFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        this.fragment.getActivity().popFragment();
    }
}
