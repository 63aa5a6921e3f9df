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
 * View binding for activity_my_honor_wall_info.
 */
public final class ActivityMyHonorWallInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHonorWallInfo;

  private ActivityMyHonorWallInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvHonorWallInfo) {
    this.rootView = rootView;
    this.rvHonorWallInfo = rvHonorWallInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyHonorWallInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyHonorWallInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_honor_wall_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyHonorWallInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_honor_wall_info;
      RecyclerView rvHonorWallInfo = rootView.findViewById(id);
      if (rvHonorWallInfo == null) {
        break missingId;
      }

      return new ActivityMyHonorWallInfoBinding((LinearLayout) rootView, rvHonorWallInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
