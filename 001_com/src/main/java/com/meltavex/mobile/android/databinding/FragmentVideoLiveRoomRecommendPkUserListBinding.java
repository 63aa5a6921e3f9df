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
 * View binding for fragment_video_live_room_recommend_pk_user_list: the list and its empty state.
 */
public final class FragmentVideoLiveRoomRecommendPkUserListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvRecommendPkUserList;

  @NonNull
  public final IncludeObvadexBaseEmptyBinding layoutEmpty;

  private FragmentVideoLiveRoomRecommendPkUserListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvRecommendPkUserList,
      @NonNull IncludeObvadexBaseEmptyBinding layoutEmpty) {
    this.rootView = rootView;
    this.rvRecommendPkUserList = rvRecommendPkUserList;
    this.layoutEmpty = layoutEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoLiveRoomRecommendPkUserListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoLiveRoomRecommendPkUserListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_live_room_recommend_pk_user_list, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoLiveRoomRecommendPkUserListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_recommend_pk_user_list;
      RecyclerView rvRecommendPkUserList = rootView.findViewById(id);
      if (rvRecommendPkUserList == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      View layoutEmptyView = rootView.findViewById(id);
      if (layoutEmptyView == null) {
        break missingId;
      }
      IncludeObvadexBaseEmptyBinding layoutEmpty = IncludeObvadexBaseEmptyBinding.bind(layoutEmptyView);

      return new FragmentVideoLiveRoomRecommendPkUserListBinding((FrameLayout) rootView,
          rvRecommendPkUserList, layoutEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
