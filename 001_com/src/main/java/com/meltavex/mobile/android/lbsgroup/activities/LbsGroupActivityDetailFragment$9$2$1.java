/*
 * Handles the server reply to cancelling the activity. On success it shows a toast, removes the
 * calendar reminder and sends a cancel message into the group's chat room. That message is built
 * from the fragment's id, time, subject and location. It then finishes the hosting activity and
 * broadcasts the cancellation with the id and subject. A failure with an error message only shows
 * a toast.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.network.talk.xmpp.node.Address;
import com.meltavex.mobile.android.network.talk.xmpp.node.Id;
import com.meltavex.mobile.android.network.talk.xmpp.node.LbsActivity;
import com.meltavex.mobile.android.network.talk.xmpp.node.Location;
import com.meltavex.mobile.android.network.talk.xmpp.node.Subject;
import com.meltavex.mobile.android.network.talk.xmpp.node.Time;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class LbsGroupActivityDetailFragment$9$2$1 implements INetResponse {
    private LbsGroupActivityDetailFragment$9$2 outerClick;

    LbsGroupActivityDetailFragment$9$2$1(LbsGroupActivityDetailFragment$9$2 outerClick) {
        this.outerClick = outerClick;
    }

    @Override
    public void response(INetRequest request, JsonValue result, Throwable error) {
        JsonObject jo = (JsonObject) result;
        if (Methods.noError(request, jo)) {
            Methods.showToast("取消活动成功", false);
            Methods.log("time " + outerClick.outerClick.fragment.beginTime + "  location " + outerClick.outerClick.fragment.location);
            // Each node is created before a value is written to it. The location text goes into
            // its address field rather than through setValue.
            LbsActivity activity = new LbsActivity();
            activity.id = new Id();
            activity.time = new Time();
            activity.subject = new Subject();
            activity.location = new Location();
            // The id is written as a decimal string, so 42 becomes "42".
            activity.id.setValue(Long.toString(outerClick.outerClick.fragment.activityId));
            activity.time.setValue(outerClick.outerClick.fragment.beginTime);
            activity.subject.setValue(outerClick.outerClick.fragment.subject);
            activity.location.address = outerClick.outerClick.fragment.location;
            Methods.log("act  time " + outerClick.outerClick.fragment.beginTime + "  location " + outerClick.outerClick.fragment.location);
            outerClick.outerClick.fragment.deleteCalendarEvent();
            // The room comes from the launch arguments and must be non-null for the message to be
            // addressed.
            ChatMessageModel.sendLbsCancelActivity(outerClick.outerClick.fragment.room, activity);
            // The activity is finished first. sendActivityBroadcast then reaches the context
            // through getActivity() after finish() has been called.
            outerClick.outerClick.fragment.getActivity().finish();
            outerClick.outerClick.fragment.sendActivityBroadcast(outerClick.outerClick.fragment.activityId, outerClick.outerClick.fragment.subject);
        } else if (Methods.hasErrorMessage(jo)) {
            Methods.showToast(2131756360, false);
        }
    }
}
