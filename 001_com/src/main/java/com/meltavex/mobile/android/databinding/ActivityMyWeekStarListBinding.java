package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.obvadex.renren.android.lib.base.views.xrecyclerview.XRecyclerView;

/**
 * View binding for activity_my_week_star_list.
 */
public final class ActivityMyWeekStarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XRecyclerView rvWeekStarList;

  private ActivityMyWeekStarListBinding(@NonNull LinearLayout rootView,
      @NonNull XRecyclerView rvWeekStarList) {
    this.rootView = rootView;
    this.rvWeekStarList = rvWeekStarList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWeekStarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWeekStarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_week_star_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWeekStarListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_week_star_list;
      XRecyclerView rvWeekStarList = rootView.findViewById(id);
      if (rvWeekStarList == null) {
        break missingId;
      }

      return new ActivityMyWeekStarListBinding((LinearLayout) rootView, rvWeekStarList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
