/*
 * Key listener that hides the soft keyboard for both text fields of a CreatePoiFragment when the
 * back key goes down. It returns false, so the event is not consumed and the other back handling
 * still runs.
 */
package com.meltavex.mobile.android.places;

import android.view.KeyEvent;
import android.view.View;

public class CreatePoiFragment$OnBackClickListener implements View.OnKeyListener {

    private CreatePoiFragment fragment;

    public CreatePoiFragment$OnBackClickListener(CreatePoiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.hideKeyboard(fragment.nameInput);
            fragment.hideKeyboard(fragment.addressInput);
        }
        return false;
    }
}
