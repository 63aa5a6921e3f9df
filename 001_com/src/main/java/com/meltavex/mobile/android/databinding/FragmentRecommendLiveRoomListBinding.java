package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltavex.mobile.android.R;
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView;

/**
 * Typed view references for R.layout.fragment_recommend_live_room_list. bind() sets every field
 * to a non-null view from one inflated tree, or throws.
 */
public final class FragmentRecommendLiveRoomListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RefreshRecyclerView rvRecommendLiveRoomList;

  private FragmentRecommendLiveRoomListBinding(@NonNull FrameLayout rootView,
      @NonNull RefreshRecyclerView rvRecommendLiveRoomList) {
    this.rootView = rootView;
    this.rvRecommendLiveRoomList = rvRecommendLiveRoomList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendLiveRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendLiveRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recommend_live_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendLiveRoomListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_recommend_live_room_list;
      RefreshRecyclerView rvRecommendLiveRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendLiveRoomList == null) {
        break missingId;
      }

      return new FragmentRecommendLiveRoomListBinding((FrameLayout) rootView, rvRecommendLiveRoomList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
