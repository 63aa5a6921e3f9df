/*
 * Handles the OK button of the password dialog by storing the entered password. If it is non-null,
 * it starts the photo fetch, closes the dialog and shows the loading bar. A null password leaves
 * the dialog open and changes nothing else.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;

import com.meltavex.mobile.android.ui.PasswordInputView$OnOkListener;

class PhotoNew$12$1 implements PasswordInputView$OnOkListener {
    private PhotoNew$12 owner;

    PhotoNew$12$1(PhotoNew$12 owner) {
        this.owner = owner;
    }

    @Override
    public final void onOk() {
        this.owner.photoNew.password = this.owner.photoNew.passwordInput.getPassword();
        if (this.owner.photoNew.password != null) {
            this.owner.photoNew.fetchPhotos();
            this.owner.photoNew.passwordInput.dismiss();
            this.owner.photoNew.loadingBar.setVisibility(View.VISIBLE);
        }
    }
}
