/*
 * Binds the live_video_audience_list_layout_for_record tree: an audience count text and an
 * HListView under a LinearLayout root. It matches the plain audience list binding apart from the
 * extra count view. bind checks the count view first, so a layout lacking both children reports
 * video_audience_count.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;

public final class LiveVideoAudienceListLayoutForRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView videoAudienceCount;
  @NonNull
  public final HListView videoLiveAudienceList;
  @NonNull
  public final LinearLayout videoLiveAudiencesListLayout;
  private LiveVideoAudienceListLayoutForRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView videoAudienceCount, @NonNull HListView videoLiveAudienceList,
      @NonNull LinearLayout videoLiveAudiencesListLayout) {
    this.rootView = rootView;
    this.videoAudienceCount = videoAudienceCount;
    this.videoLiveAudienceList = videoLiveAudienceList;
    this.videoLiveAudiencesListLayout = videoLiveAudiencesListLayout;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static LiveVideoAudienceListLayoutForRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static LiveVideoAudienceListLayoutForRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so bind always receives the inflated root. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.live_video_audience_list_layout_for_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static LiveVideoAudienceListLayoutForRecordBinding bind(@NonNull View rootView) {
    // id names the view currently being searched for, and after a break it still holds that value
    // for the error message.
    int id;
    missingId: {
      id = R.id.video_audience_count;
      TextView videoAudienceCount = rootView.findViewById(R.id.video_audience_count);
      if (videoAudienceCount == null) {
        break missingId;
      }

      id = R.id.video_live_audience_list;
      HListView videoLiveAudienceList = rootView.findViewById(R.id.video_live_audience_list);
      if (videoLiveAudienceList == null) {
        break missingId;
      }

      // The layout field is the root cast, not a separate child, so it and getRoot return the same
      // object.
      LinearLayout videoLiveAudiencesListLayout = (LinearLayout) rootView;

      return new LiveVideoAudienceListLayoutForRecordBinding((LinearLayout) rootView,
          videoAudienceCount, videoLiveAudienceList, videoLiveAudiencesListLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
