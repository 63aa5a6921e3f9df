package com.meltavex.mobile.android.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

  // Views of the camera preview page, laid out inside fl_before_live_room.
  @Nullable
  public ImageView coverImage;

  @Nullable
  public ImageView coverAddIcon;

  @Nullable
  public TextView coverLabel;

  @Nullable
  public EditText titleEdit;

  @Nullable
  public TextView tagText;

  @Nullable
  public TextView locationText;

  @Nullable
  public ImageView cameraFlipButton;

  @Nullable
  public ImageView closeButton;

  @Nullable
  public TextView beautyText;

  @Nullable
  public TextView startText;

  @Nullable
  public TextView privacyText;

  @Nullable
  public GLSurfaceView glSurfaceView;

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

      ActivityBeforeLiveRoomBinding binding = new ActivityBeforeLiveRoomBinding((LinearLayout) rootView, flBeforeLiveRoom,
          tabLayout);
      binding.coverImage = ViewBindings.findChildViewById(rootView, R.id.iv_before_live_room_cover_bg);
      binding.coverAddIcon = ViewBindings.findChildViewById(rootView, R.id.iv_before_live_room_cover_add);
      binding.coverLabel = ViewBindings.findChildViewById(rootView, R.id.tv_before_live_room_cover_text);
      binding.titleEdit = ViewBindings.findChildViewById(rootView, R.id.et_before_live_room_title);
      binding.tagText = ViewBindings.findChildViewById(rootView, R.id.tv_before_live_room_tag);
      binding.locationText = ViewBindings.findChildViewById(rootView, R.id.tv_before_live_room_location);
      binding.cameraFlipButton = ViewBindings.findChildViewById(rootView, R.id.iv_before_live_room_camera_flip);
      binding.closeButton = ViewBindings.findChildViewById(rootView, R.id.iv_before_live_room_close);
      binding.beautyText = ViewBindings.findChildViewById(rootView, R.id.tv_before_live_room_beauty);
      binding.startText = ViewBindings.findChildViewById(rootView, R.id.tv_before_live_room_start);
      binding.privacyText = ViewBindings.findChildViewById(rootView, R.id.tv_before_live_room_privacy_end);
      binding.glSurfaceView = ViewBindings.findChildViewById(rootView, R.id.gl_before_live_room_preview);
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
