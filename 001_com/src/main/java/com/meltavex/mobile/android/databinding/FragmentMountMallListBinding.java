package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for fragment_mount_mall_list.
 */
public final class FragmentMountMallListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMountMallList;

  private FragmentMountMallListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvMountMallList) {
    this.rootView = rootView;
    this.rvMountMallList = rvMountMallList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMountMallListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMountMallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mount_mall_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMountMallListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_mount_mall_list;
      RecyclerView rvMountMallList = rootView.findViewById(id);
      if (rvMountMallList == null) {
        break missingId;
      }

      return new FragmentMountMallListBinding((FrameLayout) rootView, rvMountMallList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
