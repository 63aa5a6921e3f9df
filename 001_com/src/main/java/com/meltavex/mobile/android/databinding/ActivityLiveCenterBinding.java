package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meltavex.mobile.android.R;
import com.obvadex.renren.android.lib.base.views.LevelTextView;
import com.obvadex.renren.android.lib.base.views.NoCacheListView;

/**
 * View binding for activity_live_center.
 */
public final class ActivityLiveCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewActionBarTopSpace;

  @NonNull
  public final ViewStub vsLiveCenterActionBar;

  @NonNull
  public final TextView tvLiveCenterStarCount;

  @NonNull
  public final TextView tvLiveCenterStarUnit;

  @NonNull
  public final TextView tvLiveCenterTime;

  @NonNull
  public final TextView tvLiveCenterDays;

  @NonNull
  public final LottieAnimationView lavLiveCenterAnimation;

  @NonNull
  public final ProgressBar pbLiveCenterCharm;

  @NonNull
  public final LevelTextView tvLiveCenterCurrentLevel;

  @NonNull
  public final LevelTextView tvLiveCenterNextLevel;

  @NonNull
  public final TextView tvLiveCenterAbsentExp;

  @NonNull
  public final NoCacheListView lvLiveCenterFeature;

  @NonNull
  public final TextView tvLiveCenterTopCard08;

  @NonNull
  public final TextView tvLiveCenterRankRange;

  @NonNull
  public final ImageView ivLiveCenterRankHead01;

  @NonNull
  public final ImageView ivLiveCenterRankHeadFrame01;

  @NonNull
  public final TextView tvLiveCenterRankCount01;

  @NonNull
  public final ImageView ivLiveCenterRankHead02;

  @NonNull
  public final ImageView ivLiveCenterRankHeadFrame02;

  @NonNull
  public final TextView tvLiveCenterRankCount02;

  @NonNull
  public final ImageView ivLiveCenterRankHead03;

  @NonNull
  public final ImageView ivLiveCenterRankHeadFrame03;

  @NonNull
  public final TextView tvLiveCenterRankCount03;

  private ActivityLiveCenterBinding(@NonNull LinearLayout rootView,
      @NonNull View viewActionBarTopSpace,
      @NonNull ViewStub vsLiveCenterActionBar,
      @NonNull TextView tvLiveCenterStarCount,
      @NonNull TextView tvLiveCenterStarUnit,
      @NonNull TextView tvLiveCenterTime,
      @NonNull TextView tvLiveCenterDays,
      @NonNull LottieAnimationView lavLiveCenterAnimation,
      @NonNull ProgressBar pbLiveCenterCharm,
      @NonNull LevelTextView tvLiveCenterCurrentLevel,
      @NonNull LevelTextView tvLiveCenterNextLevel,
      @NonNull TextView tvLiveCenterAbsentExp,
      @NonNull NoCacheListView lvLiveCenterFeature,
      @NonNull TextView tvLiveCenterTopCard08,
      @NonNull TextView tvLiveCenterRankRange,
      @NonNull ImageView ivLiveCenterRankHead01,
      @NonNull ImageView ivLiveCenterRankHeadFrame01,
      @NonNull TextView tvLiveCenterRankCount01,
      @NonNull ImageView ivLiveCenterRankHead02,
      @NonNull ImageView ivLiveCenterRankHeadFrame02,
      @NonNull TextView tvLiveCenterRankCount02,
      @NonNull ImageView ivLiveCenterRankHead03,
      @NonNull ImageView ivLiveCenterRankHeadFrame03,
      @NonNull TextView tvLiveCenterRankCount03) {
    this.rootView = rootView;
    this.viewActionBarTopSpace = viewActionBarTopSpace;
    this.vsLiveCenterActionBar = vsLiveCenterActionBar;
    this.tvLiveCenterStarCount = tvLiveCenterStarCount;
    this.tvLiveCenterStarUnit = tvLiveCenterStarUnit;
    this.tvLiveCenterTime = tvLiveCenterTime;
    this.tvLiveCenterDays = tvLiveCenterDays;
    this.lavLiveCenterAnimation = lavLiveCenterAnimation;
    this.pbLiveCenterCharm = pbLiveCenterCharm;
    this.tvLiveCenterCurrentLevel = tvLiveCenterCurrentLevel;
    this.tvLiveCenterNextLevel = tvLiveCenterNextLevel;
    this.tvLiveCenterAbsentExp = tvLiveCenterAbsentExp;
    this.lvLiveCenterFeature = lvLiveCenterFeature;
    this.tvLiveCenterTopCard08 = tvLiveCenterTopCard08;
    this.tvLiveCenterRankRange = tvLiveCenterRankRange;
    this.ivLiveCenterRankHead01 = ivLiveCenterRankHead01;
    this.ivLiveCenterRankHeadFrame01 = ivLiveCenterRankHeadFrame01;
    this.tvLiveCenterRankCount01 = tvLiveCenterRankCount01;
    this.ivLiveCenterRankHead02 = ivLiveCenterRankHead02;
    this.ivLiveCenterRankHeadFrame02 = ivLiveCenterRankHeadFrame02;
    this.tvLiveCenterRankCount02 = tvLiveCenterRankCount02;
    this.ivLiveCenterRankHead03 = ivLiveCenterRankHead03;
    this.ivLiveCenterRankHeadFrame03 = ivLiveCenterRankHeadFrame03;
    this.tvLiveCenterRankCount03 = tvLiveCenterRankCount03;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_action_bar_top_space;
      View viewActionBarTopSpace = rootView.findViewById(id);
      if (viewActionBarTopSpace == null) {
        break missingId;
      }

      id = R.id.vs_live_center_action_bar;
      ViewStub vsLiveCenterActionBar = rootView.findViewById(id);
      if (vsLiveCenterActionBar == null) {
        break missingId;
      }

      id = R.id.tv_live_center_star_count;
      TextView tvLiveCenterStarCount = rootView.findViewById(id);
      if (tvLiveCenterStarCount == null) {
        break missingId;
      }

      id = R.id.tv_live_center_star_unit;
      TextView tvLiveCenterStarUnit = rootView.findViewById(id);
      if (tvLiveCenterStarUnit == null) {
        break missingId;
      }

      id = R.id.tv_live_center_time;
      TextView tvLiveCenterTime = rootView.findViewById(id);
      if (tvLiveCenterTime == null) {
        break missingId;
      }

      id = R.id.tv_live_center_days;
      TextView tvLiveCenterDays = rootView.findViewById(id);
      if (tvLiveCenterDays == null) {
        break missingId;
      }

      id = R.id.lav_live_center_animation;
      LottieAnimationView lavLiveCenterAnimation = rootView.findViewById(id);
      if (lavLiveCenterAnimation == null) {
        break missingId;
      }

      id = R.id.pb_live_center_charm;
      ProgressBar pbLiveCenterCharm = rootView.findViewById(id);
      if (pbLiveCenterCharm == null) {
        break missingId;
      }

      id = R.id.tv_live_center_current_level;
      LevelTextView tvLiveCenterCurrentLevel = rootView.findViewById(id);
      if (tvLiveCenterCurrentLevel == null) {
        break missingId;
      }

      id = R.id.tv_live_center_next_level;
      LevelTextView tvLiveCenterNextLevel = rootView.findViewById(id);
      if (tvLiveCenterNextLevel == null) {
        break missingId;
      }

      id = R.id.tv_live_center_absent_exp;
      TextView tvLiveCenterAbsentExp = rootView.findViewById(id);
      if (tvLiveCenterAbsentExp == null) {
        break missingId;
      }

      id = R.id.lv_live_center_feature;
      NoCacheListView lvLiveCenterFeature = rootView.findViewById(id);
      if (lvLiveCenterFeature == null) {
        break missingId;
      }

      id = R.id.tv_live_center_top_card_08;
      TextView tvLiveCenterTopCard08 = rootView.findViewById(id);
      if (tvLiveCenterTopCard08 == null) {
        break missingId;
      }

      id = R.id.tv_live_center_rank_range;
      TextView tvLiveCenterRankRange = rootView.findViewById(id);
      if (tvLiveCenterRankRange == null) {
        break missingId;
      }

      id = R.id.iv_live_center_rank_head_01;
      ImageView ivLiveCenterRankHead01 = rootView.findViewById(id);
      if (ivLiveCenterRankHead01 == null) {
        break missingId;
      }

      id = R.id.iv_live_center_rank_head_frame_01;
      ImageView ivLiveCenterRankHeadFrame01 = rootView.findViewById(id);
      if (ivLiveCenterRankHeadFrame01 == null) {
        break missingId;
      }

      id = R.id.tv_live_center_rank_count_01;
      TextView tvLiveCenterRankCount01 = rootView.findViewById(id);
      if (tvLiveCenterRankCount01 == null) {
        break missingId;
      }

      id = R.id.iv_live_center_rank_head_02;
      ImageView ivLiveCenterRankHead02 = rootView.findViewById(id);
      if (ivLiveCenterRankHead02 == null) {
        break missingId;
      }

      id = R.id.iv_live_center_rank_head_frame_02;
      ImageView ivLiveCenterRankHeadFrame02 = rootView.findViewById(id);
      if (ivLiveCenterRankHeadFrame02 == null) {
        break missingId;
      }

      id = R.id.tv_live_center_rank_count_02;
      TextView tvLiveCenterRankCount02 = rootView.findViewById(id);
      if (tvLiveCenterRankCount02 == null) {
        break missingId;
      }

      id = R.id.iv_live_center_rank_head_03;
      ImageView ivLiveCenterRankHead03 = rootView.findViewById(id);
      if (ivLiveCenterRankHead03 == null) {
        break missingId;
      }

      id = R.id.iv_live_center_rank_head_frame_03;
      ImageView ivLiveCenterRankHeadFrame03 = rootView.findViewById(id);
      if (ivLiveCenterRankHeadFrame03 == null) {
        break missingId;
      }

      id = R.id.tv_live_center_rank_count_03;
      TextView tvLiveCenterRankCount03 = rootView.findViewById(id);
      if (tvLiveCenterRankCount03 == null) {
        break missingId;
      }

      return new ActivityLiveCenterBinding((LinearLayout) rootView, viewActionBarTopSpace, vsLiveCenterActionBar, tvLiveCenterStarCount, tvLiveCenterStarUnit, tvLiveCenterTime, tvLiveCenterDays, lavLiveCenterAnimation, pbLiveCenterCharm, tvLiveCenterCurrentLevel, tvLiveCenterNextLevel, tvLiveCenterAbsentExp, lvLiveCenterFeature, tvLiveCenterTopCard08, tvLiveCenterRankRange, ivLiveCenterRankHead01, ivLiveCenterRankHeadFrame01, tvLiveCenterRankCount01, ivLiveCenterRankHead02, ivLiveCenterRankHeadFrame02, tvLiveCenterRankCount02, ivLiveCenterRankHead03, ivLiveCenterRankHeadFrame03, tvLiveCenterRankCount03);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
