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
 * View binding for activity_my_guardian_anchor_list.
 */
public final class ActivityMyGuardianAnchorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XRecyclerView rvGuardianAnchorList;

  private ActivityMyGuardianAnchorListBinding(@NonNull LinearLayout rootView, @NonNull XRecyclerView rvGuardianAnchorList) {
    this.rootView = rootView;
    this.rvGuardianAnchorList = rvGuardianAnchorList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyGuardianAnchorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyGuardianAnchorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_guardian_anchor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyGuardianAnchorListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_guardian_anchor_list;
      XRecyclerView rvGuardianAnchorList = rootView.findViewById(id);
      if (rvGuardianAnchorList == null) {
        break missingId;
      }

      return new ActivityMyGuardianAnchorListBinding((LinearLayout) rootView, rvGuardianAnchorList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
