/*
 * Handles the parsed reply to the public-account QR code request. A non-empty "qrcode_url" is
 * shown on the fragment, while an empty one triggers a new forced request. Errors are shown on the
 * host activity. The fragment is reached through the two holder references set up by the request
 * thread and the response wrapper.
 */
package com.meltavex.mobile.android.friends.publicaccount;

import android.text.TextUtils;

import com.meltavex.mobile.net.NetworkHandleFramework;
import com.meltavex.mobile.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.mobile.utils.json.JsonObject;

class PublicAccountNewBarCodeFragment$1$1$1 implements NetworkHandleFramework$INetworkHandler {
    private PublicAccountNewBarCodeFragment$1$1 responseHolder;

    PublicAccountNewBarCodeFragment$1$1$1(PublicAccountNewBarCodeFragment$1$1 publicAccountNewBarCodeFragment$1$1) {
        this.responseHolder = publicAccountNewBarCodeFragment$1$1;
    }

    public final void onFinish() {
    }

    public final void onError(int i, String str) {
        // For codes -97 and -99 the server message is replaced by a fixed string resource before
        // it is displayed.
        if (i == -97 || i == -99) {
            str = this.responseHolder.threadHolder.fragment.getResources().getString(2131230731);
        }
        NetworkHandleFramework.showError(this.responseHolder.threadHolder.fragment.getHostActivity(), str);
    }

    public final void onSuccess(JsonObject jsonObject) {
        String string = jsonObject.getString("qrcode_url");
        if (TextUtils.isEmpty(string)) {
            PublicAccountNewBarCodeFragment.requestBarcodeOf(this.responseHolder.threadHolder.fragment, this.responseHolder.threadHolder.fragment.accountItem.userId, 0, 3, true);
        } else {
            this.responseHolder.threadHolder.fragment.showBarcode(string);
        }
    }
}
