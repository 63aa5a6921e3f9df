package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.meltavex.mobile.android.R;

/**
 * Typed view references for R.layout.activity_before_live_room. bind() sets every field to a
 * non-null view from one inflated tree, or throws.
 */
public final class ActivityBeforeLiveRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBeforeLiveRoom;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityBeforeLiveRoomBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flBeforeLiveRoom, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.flBeforeLiveRoom = flBeforeLiveRoom;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeforeLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeforeLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_before_live_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeforeLiveRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_before_live_room;
      FrameLayout flBeforeLiveRoom = ViewBindings.findChildViewById(rootView, id);
      if (flBeforeLiveRoom == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ActivityBeforeLiveRoomBinding((LinearLayout) rootView, flBeforeLiveRoom,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
