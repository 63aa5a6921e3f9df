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
 * View binding for fragment_mount_patch_record_list.
 */
public final class FragmentMountPatchRecordListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMountPatchRecordList;

  private FragmentMountPatchRecordListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvMountPatchRecordList) {
    this.rootView = rootView;
    this.rvMountPatchRecordList = rvMountPatchRecordList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMountPatchRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMountPatchRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mount_patch_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMountPatchRecordListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_mount_patch_record_list;
      RecyclerView rvMountPatchRecordList = rootView.findViewById(id);
      if (rvMountPatchRecordList == null) {
        break missingId;
      }

      return new FragmentMountPatchRecordListBinding((FrameLayout) rootView, rvMountPatchRecordList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
