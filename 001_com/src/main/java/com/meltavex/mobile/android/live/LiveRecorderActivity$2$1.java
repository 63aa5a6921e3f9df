/*
 * UI-thread step that shows a parsed viewer count and audience list. It stores the raw count in
 * roomInfo and replaces both the activity's audience list and the adapter's list with the new
 * users.
 */
package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.live.service.DataService;

import java.util.ArrayList;

class LiveRecorderActivity$2$1 implements Runnable {

  LiveRecorderActivity$2$1(LiveRecorderActivity$2 wrapper, long viewerCount, ArrayList audienceList){
    this.wrapper = wrapper;
    this.viewerCount = viewerCount;
    this.audienceList = audienceList;
  }

  public void run() {
    // Concatenating with "" turns the formatted count into the String set on the view.
    this.wrapper.activity.viewerCountView.setText("" + DataService.formatCount(this.viewerCount));

    // roomInfo keeps the unformatted count, while the view shows the formatted one.
    this.wrapper.activity.roomInfo.watchCount = this.viewerCount;

    // clear() followed by addAll() replaces the list contents instead of appending. It keeps the
    // list the activity's item-click handler indexes into.
    this.wrapper.activity.audienceList.clear();
    this.wrapper.activity.audienceList.addAll(this.audienceList);

    // An existing adapter is refilled and notified. Otherwise one is created and filled, then
    // attached to audienceListView before it is notified. Both paths leave the adapter's list in
    // the same order as activity.audienceList.
    if (this.wrapper.activity.audienceAdapter != null){
      this.wrapper.activity.audienceAdapter.audienceList.clear();
      this.wrapper.activity.audienceAdapter.audienceList.addAll(this.audienceList);
      this.wrapper.activity.audienceAdapter.notifyDataSetChanged();
    } else {
      this.wrapper.activity.audienceAdapter = new LiveRoomAudienceListAdapter(this.wrapper.activity);
      this.wrapper.activity.audienceAdapter.audienceList.clear();
      this.wrapper.activity.audienceAdapter.audienceList.addAll(this.audienceList);
      this.wrapper.activity.audienceListView.setAdapter(this.wrapper.activity.audienceAdapter);
      this.wrapper.activity.audienceAdapter.notifyDataSetChanged();
    }
  }

  private LiveRecorderActivity$2 wrapper;
  private long viewerCount;
  private ArrayList audienceList;

}
