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
import com.meltavex.mobile.android.R;
import com.obvadex.renren.android.lib.base.views.LevelTextView;

/**
 * View binding for item_live_finish_hot_list.
 */
public final class ItemLiveFinishHotListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewSpace;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLeftMark;

  @NonNull
  public final ImageView ivActivityDecorate;

  @NonNull
  public final LevelTextView tvLevel;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewCount;

  @NonNull
  public final TextView tvCity;

  private ItemLiveFinishHotListBinding(@NonNull LinearLayout rootView,
      @NonNull View viewSpace,
      @NonNull ImageView ivCover,
      @NonNull ImageView ivLeftMark,
      @NonNull ImageView ivActivityDecorate,
      @NonNull LevelTextView tvLevel,
      @NonNull TextView tvUserName,
      @NonNull TextView tvTitle,
      @NonNull TextView tvViewCount,
      @NonNull TextView tvCity) {
    this.rootView = rootView;
    this.viewSpace = viewSpace;
    this.ivCover = ivCover;
    this.ivLeftMark = ivLeftMark;
    this.ivActivityDecorate = ivActivityDecorate;
    this.tvLevel = tvLevel;
    this.tvUserName = tvUserName;
    this.tvTitle = tvTitle;
    this.tvViewCount = tvViewCount;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveFinishHotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveFinishHotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_finish_hot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveFinishHotListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_item_live_finish_hot_space;
      View viewSpace = rootView.findViewById(id);
      if (viewSpace == null) {
        break missingId;
      }

      id = R.id.iv_item_live_finish_hot_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_item_live_finish_hot_left_mark;
      ImageView ivLeftMark = rootView.findViewById(id);
      if (ivLeftMark == null) {
        break missingId;
      }

      id = R.id.iv_item_live_finish_hot_activity_decorate;
      ImageView ivActivityDecorate = rootView.findViewById(id);
      if (ivActivityDecorate == null) {
        break missingId;
      }

      id = R.id.tv_item_live_finish_hot_level;
      LevelTextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_item_live_finish_hot_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_item_live_finish_hot_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_live_finish_hot_view_count;
      TextView tvViewCount = rootView.findViewById(id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.tv_item_live_finish_hot_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      return new ItemLiveFinishHotListBinding((LinearLayout) rootView, viewSpace, ivCover, ivLeftMark, ivActivityDecorate, tvLevel, tvUserName, tvTitle, tvViewCount, tvCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
