/*
 * Builds the password dialog on the activity and wires its OK and cancel listeners. It then sets
 * the loading bar INVISIBLE, which hides it while keeping its layout space.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;
import com.meltavex.mobile.android.ui.PasswordInputView;

class PhotoNew$12 implements Runnable {
    final PhotoNew photoNew;

    PhotoNew$12(PhotoNew photoNew) {
        this.photoNew = photoNew;
    }

    @Override
    public void run() {
        this.photoNew.passwordInput = new PasswordInputView(this.photoNew);
        this.photoNew.passwordInput.setOnOkListener(new PhotoNew$12$1(this));
        this.photoNew.passwordInput.setOnCancelListener(new PhotoNew$12$2(this));
        this.photoNew.loadingBar.setVisibility(View.INVISIBLE);
    }
}
