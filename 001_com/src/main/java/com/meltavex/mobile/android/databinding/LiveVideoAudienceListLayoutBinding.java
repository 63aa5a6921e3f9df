/*
 * Gives typed access to the live_video_audience_list_layout view tree, whose LinearLayout root
 * contains an HListView. Only the list is looked up by ID. The root serves both as getRoot and as
 * videoLiveAudiencesListLayout, so those two name the same view.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;

public final class LiveVideoAudienceListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final HListView videoLiveAudienceList;
  @NonNull
  public final LinearLayout videoLiveAudiencesListLayout;
  private LiveVideoAudienceListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HListView videoLiveAudienceList,
      @NonNull LinearLayout videoLiveAudiencesListLayout) {
    this.rootView = rootView;
    this.videoLiveAudienceList = videoLiveAudienceList;
    this.videoLiveAudiencesListLayout = videoLiveAudiencesListLayout;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static LiveVideoAudienceListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static LiveVideoAudienceListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching false lets layout params resolve against it and leaves
    // attaching to the next step. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.live_video_audience_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static LiveVideoAudienceListLayoutBinding bind(@NonNull View rootView) {
    // The labeled block is left early only by break. id is set before the single lookup, so the
    // error always names video_live_audience_list.
    int id;
    missingId: {
      id = R.id.video_live_audience_list;
      HListView videoLiveAudienceList = rootView.findViewById(R.id.video_live_audience_list);
      if (videoLiveAudienceList == null) {
        break missingId;
      }

      // Casting instead of looking up means the root needs no ID of its own. A root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout videoLiveAudiencesListLayout = (LinearLayout) rootView;

      return new LiveVideoAudienceListLayoutBinding((LinearLayout) rootView, videoLiveAudienceList,
          videoLiveAudiencesListLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
