package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;

/**
 * View binding for item_live_rank_last_3_small_list.
 */
public final class ItemLiveRankLast3SmallListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View viewAvatarBorder;

  @NonNull
  public final ImageView ivAvatar;

  private ItemLiveRankLast3SmallListBinding(@NonNull FrameLayout rootView,
      @NonNull View viewAvatarBorder,
      @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.viewAvatarBorder = viewAvatarBorder;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveRankLast3SmallListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveRankLast3SmallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_rank_last_3_small_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveRankLast3SmallListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_item_live_rank_last_3_small_avatar_border;
      View viewAvatarBorder = rootView.findViewById(id);
      if (viewAvatarBorder == null) {
        break missingId;
      }

      id = R.id.iv_item_live_rank_last_3_small_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      return new ItemLiveRankLast3SmallListBinding((FrameLayout) rootView, viewAvatarBorder, ivAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
