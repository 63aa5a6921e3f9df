package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_my_honor_wall.
 */
public final class ActivityMyHonorWallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View viewToolbarBg;

  @NonNull
  public final ViewStub vsActionBar;

  @NonNull
  public final TextView tvHonorCount;

  @NonNull
  public final RecyclerView rvHonorWall;

  private ActivityMyHonorWallBinding(@NonNull ConstraintLayout rootView,
      @NonNull View viewToolbarBg,
      @NonNull ViewStub vsActionBar,
      @NonNull TextView tvHonorCount,
      @NonNull RecyclerView rvHonorWall) {
    this.rootView = rootView;
    this.viewToolbarBg = viewToolbarBg;
    this.vsActionBar = vsActionBar;
    this.tvHonorCount = tvHonorCount;
    this.rvHonorWall = rvHonorWall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyHonorWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyHonorWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_honor_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyHonorWallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_toolbar_bg;
      View viewToolbarBg = rootView.findViewById(id);
      if (viewToolbarBg == null) {
        break missingId;
      }

      id = R.id.vs_action_bar;
      ViewStub vsActionBar = rootView.findViewById(id);
      if (vsActionBar == null) {
        break missingId;
      }

      id = R.id.tv_honor_count;
      TextView tvHonorCount = rootView.findViewById(id);
      if (tvHonorCount == null) {
        break missingId;
      }

      id = R.id.rv_honor_wall;
      RecyclerView rvHonorWall = rootView.findViewById(id);
      if (rvHonorWall == null) {
        break missingId;
      }

      return new ActivityMyHonorWallBinding((ConstraintLayout) rootView, viewToolbarBg, vsActionBar, tvHonorCount, rvHonorWall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
