/*
 * Runs on the UI thread for a gift-send reply that failed Methods.noError and picks one reaction
 * from error_code and error_msg. Network errors show a fixed toast. Codes 1050, 37001, 1051 and
 * 1308 become fragment uiHandler messages 3, 4, 5 and 6, and any other code shows the server's
 * error_msg as a toast.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class GiftSendErrorTask implements Runnable {

    final GiftSendCallback callback;
    final JsonObject errorResponse;

    GiftSendErrorTask(final GiftSendCallback callback, final JsonObject errorResponse) {
        this.callback = callback;
        this.errorResponse = errorResponse;
    }

    @Override
    public void run() {
        final int errorCode = (int) errorResponse.getNum("error_code");
        final String errorMsg = errorResponse.getString("error_msg");
        // The network check comes first, so a network error shows the generic toast even when
        // error_code also matches one of the codes below.
        if (Methods.isNetworkError(errorResponse)) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.network_exception), false);
        } else if (errorCode == 1050) {
            callback.fragment.uiHandler.sendEmptyMessage(3);
        } else if (errorCode == 37001) {
            callback.fragment.uiHandler.sendEmptyMessage(4);
        } else if (errorCode == 1051) {
            callback.fragment.uiHandler.sendEmptyMessage(5);
        } else if (errorCode == 1308) {
            callback.fragment.uiHandler.sendEmptyMessage(6);
        } else {
            Methods.showToast(errorMsg, false);
        }

    }

}
