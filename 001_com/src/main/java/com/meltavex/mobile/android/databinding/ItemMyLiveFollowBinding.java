package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvadex.renren.android.lib.base.views.LevelTextView;

import com.meltavex.mobile.android.R;

/**
 * View binding for item_my_live_follow: one followed anchor that is live.
 */
public final class ItemMyLiveFollowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemMyLiveFollowCover;

  @NonNull
  public final LevelTextView tvItemMyLiveFollowLevel;

  @NonNull
  public final TextView tvItemMyLiveFollowName;

  @NonNull
  public final TextView tvItemMyLiveFollowTitle;

  @NonNull
  public final TextView tvItemMyLiveFollowCount;

  private ItemMyLiveFollowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemMyLiveFollowCover,
      @NonNull LevelTextView tvItemMyLiveFollowLevel,
      @NonNull TextView tvItemMyLiveFollowName,
      @NonNull TextView tvItemMyLiveFollowTitle,
      @NonNull TextView tvItemMyLiveFollowCount) {
    this.rootView = rootView;
    this.ivItemMyLiveFollowCover = ivItemMyLiveFollowCover;
    this.tvItemMyLiveFollowLevel = tvItemMyLiveFollowLevel;
    this.tvItemMyLiveFollowName = tvItemMyLiveFollowName;
    this.tvItemMyLiveFollowTitle = tvItemMyLiveFollowTitle;
    this.tvItemMyLiveFollowCount = tvItemMyLiveFollowCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyLiveFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyLiveFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_live_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyLiveFollowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item_my_live_follow_cover;
      ImageView ivItemMyLiveFollowCover = rootView.findViewById(id);
      if (ivItemMyLiveFollowCover == null) {
        break missingId;
      }

      id = R.id.tv_item_my_live_follow_level;
      LevelTextView tvItemMyLiveFollowLevel = rootView.findViewById(id);
      if (tvItemMyLiveFollowLevel == null) {
        break missingId;
      }

      id = R.id.tv_item_my_live_follow_name;
      TextView tvItemMyLiveFollowName = rootView.findViewById(id);
      if (tvItemMyLiveFollowName == null) {
        break missingId;
      }

      id = R.id.tv_item_my_live_follow_title;
      TextView tvItemMyLiveFollowTitle = rootView.findViewById(id);
      if (tvItemMyLiveFollowTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_my_live_follow_count;
      TextView tvItemMyLiveFollowCount = rootView.findViewById(id);
      if (tvItemMyLiveFollowCount == null) {
        break missingId;
      }

      return new ItemMyLiveFollowBinding((LinearLayout) rootView, ivItemMyLiveFollowCover, tvItemMyLiveFollowLevel, tvItemMyLiveFollowName, tvItemMyLiveFollowTitle, tvItemMyLiveFollowCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
