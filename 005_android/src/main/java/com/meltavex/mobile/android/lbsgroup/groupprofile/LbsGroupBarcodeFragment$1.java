/*
 * Handler bound to the main looper. A message with what 0 carries a barcode URL in obj, which is
 * passed to refreshBarcode between the publisher's loading begin and end calls; other messages are
 * ignored.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavex.mobile.android.publisher.InputPublisherFragment;

class LbsGroupBarcodeFragment$1 extends Handler {
    private LbsGroupBarcodeFragment fragment;

    LbsGroupBarcodeFragment$1(LbsGroupBarcodeFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            InputPublisherFragment.beginLoading();
            String url = (String) msg.obj;
            this.fragment.refreshBarcode(url);
            InputPublisherFragment.endLoading();
        }
    }
}
