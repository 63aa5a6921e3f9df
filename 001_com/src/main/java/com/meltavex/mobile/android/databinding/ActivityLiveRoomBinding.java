/*
 * Binds the live room layout, whose root is itself the only bound view, a FrameLayout. inflate
 * inflates R.layout.activity_live_room and passes the root to bind, which checks it for null and
 * wraps it. There are no child lookups, so this binding never throws the missing-view error.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ActivityLiveRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout liveRoomLayout;

  private ActivityLiveRoomBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLiveRoom) {
    this.rootView = rootView;
    this.liveRoomLayout = flLiveRoom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveRoomBinding bind(@NonNull View rootView) {
    // Without this check, casting null would succeed and build a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // liveRoomLayout and rootView are the same object; a root that is not a FrameLayout throws
    // ClassCastException.
    FrameLayout flLiveRoom = (FrameLayout) rootView;

    return new ActivityLiveRoomBinding((FrameLayout) rootView, flLiveRoom);
  }
}
