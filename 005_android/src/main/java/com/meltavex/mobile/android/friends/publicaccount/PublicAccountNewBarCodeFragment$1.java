/*
 * Background thread that starts the QR code request for the fragment's account id and stores the
 * returned progress handle on the fragment, so a later loadData or clear() can cancel it.
 */
package com.meltavex.mobile.android.friends.publicaccount;

import com.meltavex.mobile.android.service.ServiceProvider;

class PublicAccountNewBarCodeFragment$1 extends Thread {
    final PublicAccountNewBarCodeFragment fragment;

    PublicAccountNewBarCodeFragment$1(PublicAccountNewBarCodeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        PublicAccountNewBarCodeFragment$1$1 useBarcode = new PublicAccountNewBarCodeFragment$1$1(this);
        this.fragment.progress = ServiceProvider.getPublicAccountQrcode(String.valueOf(this.fragment.accountItem.userId), useBarcode);
    }
}
