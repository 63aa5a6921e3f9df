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
 * View binding for activity_follow_list.
 */
public final class ActivityFollowListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XRecyclerView rvFollowList;

  private ActivityFollowListBinding(@NonNull LinearLayout rootView, @NonNull XRecyclerView rvFollowList) {
    this.rootView = rootView;
    this.rvFollowList = rvFollowList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_follow_list;
      XRecyclerView rvFollowList = rootView.findViewById(id);
      if (rvFollowList == null) {
        break missingId;
      }

      return new ActivityFollowListBinding((LinearLayout) rootView, rvFollowList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
