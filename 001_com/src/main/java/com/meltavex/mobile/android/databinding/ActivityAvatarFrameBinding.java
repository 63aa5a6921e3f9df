package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView;

/**
 * View binding for activity_avatar_frame.
 */
public final class ActivityAvatarFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RefreshRecyclerView rvAvatarFrame;

  private ActivityAvatarFrameBinding(@NonNull LinearLayout rootView,
      @NonNull RefreshRecyclerView rvAvatarFrame) {
    this.rootView = rootView;
    this.rvAvatarFrame = rvAvatarFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAvatarFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAvatarFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_avatar_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAvatarFrameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_avatar_frame;
      RefreshRecyclerView rvAvatarFrame = rootView.findViewById(id);
      if (rvAvatarFrame == null) {
        break missingId;
      }

      return new ActivityAvatarFrameBinding((LinearLayout) rootView, rvAvatarFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
