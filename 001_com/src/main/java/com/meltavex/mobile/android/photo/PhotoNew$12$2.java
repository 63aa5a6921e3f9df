/*
 * Handles cancelling the password dialog by finishing the activity, using the same transition
 * animations as the close button in PhotoNew$1.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.ui.PasswordInputView$OnCancelListener;

class PhotoNew$12$2 implements PasswordInputView$OnCancelListener {
    private PhotoNew$12 owner;

    PhotoNew$12$2(PhotoNew$12 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        this.owner.photoNew.finish();
        this.owner.photoNew.overridePendingTransition(2130968605, 2130968595);
    }
}
