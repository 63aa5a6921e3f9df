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
 * View binding for activity_others_honor_wall.
 */
public final class ActivityOthersHonorWallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHonorWall;

  private ActivityOthersHonorWallBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvHonorWall) {
    this.rootView = rootView;
    this.rvHonorWall = rvHonorWall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOthersHonorWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOthersHonorWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_others_honor_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOthersHonorWallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_honor_wall;
      RecyclerView rvHonorWall = rootView.findViewById(id);
      if (rvHonorWall == null) {
        break missingId;
      }

      return new ActivityOthersHonorWallBinding((LinearLayout) rootView, rvHonorWall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
