/*
 * Parses the activity detail reply into the fragment's fields and participant list, then has the
 * fragment post a UI update. On success it copies the time, state, user state, texts, reminder
 * minutes and creator data. It fills defaults for an empty summary and location and collects
 * members from the join block. An error with a message shows a toast, and an error without one
 * closes the page.
 */
package com.meltavex.mobile.android.lbsgroup.activities;

import android.text.TextUtils;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Response for the detail load. A result that is not a JsonObject skips parsing, but it still ends
 * the refresh and hides the progress bar, both on the UI thread.
 */
class LbsGroupActivityDetailFragment$8 implements INetResponse {
    final LbsGroupActivityDetailFragment fragment;

    LbsGroupActivityDetailFragment$8(LbsGroupActivityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(INetRequest request, JsonValue result, Throwable error) {
        if (result instanceof JsonObject) {
            // The list is cleared for every JsonObject reply, even a failing one. The grid's
            // adapter keeps its own copy until the next setItems.
            this.fragment.participants.clear();
            JsonObject jo = (JsonObject) result;
            if (Methods.noError(request, jo)) {
                // The count stays 0 when the join block is missing, so the label then shows zero
                // people.
                int participantCount = 0;
                this.fragment.beginTime = jo.getString("begin_time");
                this.fragment.state = (int) jo.getNum("state");
                this.fragment.userState = (int) jo.getNum("user_state");
                this.fragment.summary = jo.getString("summary");
                // A null or empty summary falls back to placeholder text, and location does the
                // same below.
                if (TextUtils.isEmpty(this.fragment.summary)) {
                    this.fragment.summary = "未填写活动介绍";
                }
                this.fragment.subject = jo.getString("subject");
                this.fragment.location = jo.getString("location");
                if (TextUtils.isEmpty(this.fragment.location)) {
                    this.fragment.location = "无";
                }
                // Minutes before the start. The calendar listener subtracts this from the begin
                // time.
                this.fragment.remindTime = (int) jo.getNum("remind_time");
                this.fragment.creatorHeadUrl = jo.getString("creator_head_url");
                this.fragment.creatorName = jo.getString("creator_name");
                this.fragment.creatorId = jo.getNum("creator_id");
                JsonObject joinObj = jo.getJsonObject("activity_member_list_join");
                if (joinObj != null) {
                    // The server's count is shown as is rather than the size of the parsed list,
                    // so it can be larger than the members returned here.
                    participantCount = (int) joinObj.getNum("count");
                    JsonArray mergedJarr = joinObj.getJsonArray("activity_member_list");
                    if (mergedJarr != null) {
                        for (int i = 0; i < mergedJarr.size(); i++) {
                            // Each entry is cast to JsonObject, and null entries are skipped.
                            JsonObject member = (JsonObject) mergedJarr.get(i);
                            if (member != null) {
                                String headUrl = member.getString("user_head_url");
                                long userId = member.getNum("user_id");
                                String userName = member.getString("user_name");
                                this.fragment.participants.add(new LbsGroupActivityDetailFragment$AdapterItem(this.fragment, userId, headUrl, userName));
                            }
                        }
                    }
                }
                // Called only on success. It posts the view update to the UI thread.
                this.fragment.updateParticipantCount(participantCount);
            } else if (Methods.hasErrorMessage(jo)) {
                Methods.showToast(2131756360, false);
            } else {
                // A failure without an error message closes this page on the UI thread.
                this.fragment.runOnUiThread(new LbsGroupActivityDetailFragment$8$1(this));
            }
        }
        // The runnable posted here is the only place isRefresh is cleared.
        this.fragment.runOnUiThread(new LbsGroupActivityDetailFragment$8$2(this));
    }
}
