/*
 * Handles the server reply to joining the activity. It always dismisses the progress dialog first,
 * so the spinner clears on both success and failure. On success it shows a toast, broadcasts a
 * refresh, posts the calendar-sync prompt and reloads the detail. A failure with an error message
 * only shows a toast.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupActivityDetailFragment$2$2$1 implements INetResponse {
    final LbsGroupActivityDetailFragment$2$2 joinClick;

    LbsGroupActivityDetailFragment$2$2$1(LbsGroupActivityDetailFragment$2$2 joinClick) {
        this.joinClick = joinClick;
    }

    @Override
    public void response(INetRequest request, JsonValue result, Throwable error) {
        this.joinClick.outerAction.fragment.joinProgressDialog.dismiss();
        JsonObject jo = (JsonObject) result;
        if (Methods.noError(request, jo)) {
            Methods.showToast("参加成功", false);
            this.joinClick.outerAction.fragment.getActivity().sendBroadcast(new Intent("com.meltavex.activity.refresh"));

            this.joinClick.outerAction.fragment.getActivity().runOnUiThread(new LbsGroupActivityDetailFragment$2$2$1$1(this));
            // The reload brings userState up to date through the detail response and the UI update
            // it posts, which swaps the button to the quit action.
            this.joinClick.outerAction.fragment.loadActivityDetail();
        } else if (Methods.hasErrorMessage(jo)) {
            Methods.showToast(2131756360, false);
        }
    }
}
