/*
 * Handles the server reply to leaving the activity. On success it shows a toast and broadcasts the
 * refresh action. It then reloads this fragment's detail and removes the activity's calendar
 * reminder. A failure shows a toast only when the reply carries an error message.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupActivityDetailFragment$2$1$2$1 implements INetResponse {
    private LbsGroupActivityDetailFragment$2$1$2 confirmClick;

    LbsGroupActivityDetailFragment$2$1$2$1(LbsGroupActivityDetailFragment$2$1$2 confirmClick) {
        this.confirmClick = confirmClick;
    }

    @Override
    public void response(INetRequest request, JsonValue result, Throwable error) {
        JsonObject jo = (JsonObject) result;
        if (Methods.noError(request, jo)) {
            Methods.showToast("退出成功", false);
            Intent refresh = new Intent("com.meltavex.activity.refresh");
            // The fragment is reached through the confirm listener, the quit listener and the
            // state runnable that created them in turn.
            this.confirmClick.quitClick.outerAction.fragment.getActivity().sendBroadcast(refresh);
            this.confirmClick.quitClick.outerAction.fragment.loadActivityDetail();
            // The reminder is matched by activity and group id only.
            this.confirmClick.quitClick.outerAction.fragment.deleteCalendarEvent();
        } else if (Methods.hasErrorMessage(jo)) {
            Methods.showToast(2131756360, false);
        }
    }
}
