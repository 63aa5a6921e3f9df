package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_my_mount_patch.
 */
public final class ActivityMyMountPatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMountPatch;

  private ActivityMyMountPatchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMountPatch) {
    this.rootView = rootView;
    this.rvMountPatch = rvMountPatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyMountPatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMountPatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_mount_patch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMountPatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_mount_patch;
      RecyclerView rvMountPatch = rootView.findViewById(id);
      if (rvMountPatch == null) {
        break missingId;
      }

      return new ActivityMyMountPatchBinding((LinearLayout) rootView, rvMountPatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
