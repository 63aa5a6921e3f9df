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
 * View binding for activity_voice_live_admin_list.
 */
public final class ActivityVoiceLiveAdminListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAdminList;

  private ActivityVoiceLiveAdminListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAdminList) {
    this.rootView = rootView;
    this.rvAdminList = rvAdminList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceLiveAdminListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceLiveAdminListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voice_live_admin_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceLiveAdminListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_admin_list;
      RecyclerView rvAdminList = rootView.findViewById(id);
      if (rvAdminList == null) {
        break missingId;
      }

      return new ActivityVoiceLiveAdminListBinding((LinearLayout) rootView, rvAdminList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
