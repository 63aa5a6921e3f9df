/*
 * Binds the fragment_live_room layout, whose ConstraintLayout root contains two included
 * sub-layouts, and exposes each as its own binding object rather than as a raw view. bind finds
 * each include's root view by ID and passes it to that include's own bind method, so the nested
 * bindings exist before this one is built.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class FragmentLiveRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeLiveRoomLiveInfoBinding icLiveRoomLiveInfo;

  @NonNull
  public final IncludeLiveRoomPlayVideoBinding icLiveRoomPlayVideo;

  private FragmentLiveRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeLiveRoomLiveInfoBinding icLiveRoomLiveInfo,
      @NonNull IncludeLiveRoomPlayVideoBinding icLiveRoomPlayVideo) {
    this.rootView = rootView;
    this.icLiveRoomLiveInfo = icLiveRoomLiveInfo;
    this.icLiveRoomPlayVideo = icLiveRoomPlayVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only on request; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ic_live_room_live_info;
      View icLiveRoomLiveInfo = rootView.findViewById(id);
      if (icLiveRoomLiveInfo == null) {
        break missingId;
      }
      // The first include is bound before the second is looked up, so this nested bind has already
      // run even if the later ic_live_room_play_video lookup fails.
      IncludeLiveRoomLiveInfoBinding binding_icLiveRoomLiveInfo = IncludeLiveRoomLiveInfoBinding.bind(icLiveRoomLiveInfo);

      id = R.id.ic_live_room_play_video;
      View icLiveRoomPlayVideo = rootView.findViewById(id);
      if (icLiveRoomPlayVideo == null) {
        break missingId;
      }
      IncludeLiveRoomPlayVideoBinding binding_icLiveRoomPlayVideo = IncludeLiveRoomPlayVideoBinding.bind(icLiveRoomPlayVideo);

      // Only the nested bindings are stored, not the include views; the root must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentLiveRoomBinding((ConstraintLayout) rootView, binding_icLiveRoomLiveInfo,
          binding_icLiveRoomPlayVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
