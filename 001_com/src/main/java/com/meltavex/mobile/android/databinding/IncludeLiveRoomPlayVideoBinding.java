/*
 * Binds the include_live_room_play_video layout: a ConstraintLayout root with a ProgressBar and a
 * TXCloudVideoView, both required. bind searches for them in order, progress bar first. The holder
 * exists only when both are present, so callers can use either field without a null check.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class IncludeLiveRoomPlayVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Typed as TXCloudVideoView. The cast in bind fails with ClassCastException if this id sits on a
   * different view class.
   */
  @NonNull
  public final TXCloudVideoView playView;

  private IncludeLiveRoomPlayVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingProgress, @NonNull TXCloudVideoView playView) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.playView = playView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLiveRoomPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLiveRoomPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. When attachToParent is true, the root is added to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.include_live_room_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLiveRoomPlayVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The order of lookups only affects the message. If both views are missing, the break happens
    // at the first lookup, so the exception names pb_vv_live_room_play_view_loading and not the
    // video view.
    missingId: {
      id = R.id.pb_vv_live_room_play_view_loading;
      ProgressBar loadingProgress = (ProgressBar) rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.tx_vv_live_room_play_view;
      TXCloudVideoView playView = (TXCloudVideoView) rootView.findViewById(id);
      if (playView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new IncludeLiveRoomPlayVideoBinding((ConstraintLayout) rootView, loadingProgress,
          playView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
