/*
 * Wraps the live_room_mount layout, whose root is a RelativeLayout, and exposes two
 * AutoAttachRecyclingImageView children and one TextView as final fields. Both inflate overloads
 * end in bind. bind is the only caller of the private constructor, so a binding exists only after
 * every required child has been found; otherwise bind throws a NullPointerException naming the
 * first absent id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class LiveRoomMountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoAttachRecyclingImageView liveRoomMountLogo1;

  @NonNull
  public final AutoAttachRecyclingImageView liveRoomMountLogo2;

  @NonNull
  public final TextView liveRoomMountName;

  private LiveRoomMountBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoAttachRecyclingImageView liveRoomMountLogo1,
      @NonNull AutoAttachRecyclingImageView liveRoomMountLogo2,
      @NonNull TextView liveRoomMountName) {
    this.rootView = rootView;
    this.liveRoomMountLogo1 = liveRoomMountLogo1;
    this.liveRoomMountLogo2 = liveRoomMountLogo2;
    this.liveRoomMountName = liveRoomMountName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomMountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no container layout params and stays
    // detached until the caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomMountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.live_room_mount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomMountBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.live_room_mount_logo1;
      AutoAttachRecyclingImageView liveRoomMountLogo1 = rootView.findViewById(id);
      if (liveRoomMountLogo1 == null) {
        break missingId;
      }

      id = R.id.live_room_mount_logo2;
      AutoAttachRecyclingImageView liveRoomMountLogo2 = rootView.findViewById(id);
      if (liveRoomMountLogo2 == null) {
        break missingId;
      }

      id = R.id.live_room_mount_name;
      TextView liveRoomMountName = rootView.findViewById(id);
      if (liveRoomMountName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after the three lookups, so a root of
      // another class passes them and then throws ClassCastException.
      return new LiveRoomMountBinding((RelativeLayout) rootView, liveRoomMountLogo1,
          liveRoomMountLogo2, liveRoomMountName);
    }
    // id still holds the lookup that failed. For example, if logo1 is found but logo2 is not, the
    // message names live_room_mount_logo2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
