/*
 * Response handler for the online-status request sent after sessions load. On success it copies
 * each returned online_state onto the matching entries of the fragment's static session list. The
 * start time given at construction is passed to every log call so the request can be timed. The
 * fragment field is package-visible so the two posted runnables can reach its adapter.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Handles the online-status reply. Both paths log the request, then refresh the adapter on the UI
 * thread unless the fragment has lost its activity.
 */
class ChatSessionContentFragment$4 extends INetResponseWrapper
{
  final ChatSessionContentFragment fragment;
  private long startTime;

  ChatSessionContentFragment$4(ChatSessionContentFragment fragment, long startTime)
  {
    this.fragment = fragment;
    this.startTime = startTime;
  }

  public void onFailed(INetRequest request, JsonValue value, Throwable throwable)
  {
    // object is only read on the branch where throwable is null, to take the server's error_msg.
    JsonObject object = (JsonObject)value;
    if (throwable != null)
    {
      ObvaDexBiUtils.getInstance();
      // A non-null throwable is logged together with the exception. The room id is sent as an
      // empty string when liveRoomInfo is null.
      ObvaDexBiUtils.logRequestResult(this.startTime, "/gift/getWeekStarRankDetail",
          this.fragment.liveRoomInfo == null ? "" : String.valueOf(this.fragment.liveRoomInfo.roomId), throwable);
    }
    else
    {
      ObvaDexBiUtils.getInstance();
      ObvaDexBiUtils.logRequestError("/gift/getWeekStarRankDetail", "error", this.startTime, object.getString("error_msg"),
          this.fragment.liveRoomInfo == null ? "" : String.valueOf(this.fragment.liveRoomInfo.roomId));
    }
    // getActivity() is null once the fragment is detached, so the UI refresh is skipped then.
    if (this.fragment.getActivity() != null)
      this.fragment.getActivity().runOnUiThread(new ChatSessionContentFragment$4$2(this));
  }

  public void onSuccess(INetRequest request, JsonObject object)
  {
    ObvaDexBiUtils.getInstance();
    ObvaDexBiUtils.logRequestResult(this.startTime, "/gift/getWeekStarRankDetail",
        this.fragment.liveRoomInfo == null ? "" : String.valueOf(this.fragment.liveRoomInfo.roomId), null);
    JsonArray stateArray = object.getJsonArray("onlineState_list");
    // A missing onlineState_list gives a count of 0, so no session changes but the adapter is
    // still refreshed.
    int count = stateArray == null ? 0 : stateArray.size();
    for (int i = 0; i < count; i++)
    {
      JsonObject stateObject = (JsonObject)stateArray.get(i);
      long uid = stateObject.getNum("uid");
      for (int j = 0; j < ChatSessionContentFragment.sessionList.size(); j++)
      {
        // Sessions are matched by comparing sid with the uid written as decimal text, so uid 1001
        // matches sid "1001". Every session with that sid is updated, not just the first.
        if (ChatSessionContentFragment.sessionList.get(j).sid.equals(String.valueOf(uid)))
          ChatSessionContentFragment.sessionList.get(j).onlineStatus = ((int)stateObject.getNum("online_state"));
      }
    }
    if (this.fragment.getActivity() != null)
      this.fragment.getActivity().runOnUiThread(new ChatSessionContentFragment$4$1(this));
  }
}
