/*
 * Collects the views of voice_live_center_feasure_list_item, a ConstraintLayout root, into one
 * object: ImageViews, TextViews, a plain View and a nested ConstraintLayout. inflate builds the
 * tree and hands it to bind, which resolves eleven children by id in the order the fields are
 * declared, plus the root, and throws at the first absent child. The fields are final and set only
 * in the private constructor, so each binding holds views found under a single root.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class VoiceLiveCenterFeasureListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout looked up by id under the root, separate from the root itself.
   */
  @NonNull
  public final ConstraintLayout clItemUserCenterOtherFeatureListHonorList;

  /**
   * Same object as rootView: bind assigns the root here by cast instead of by an id lookup.
   */
  @NonNull
  public final ConstraintLayout clItemVoiceLiveCenterFeasureList;

  @NonNull
  public final ImageView ivItemVoiceLiveCenterFeasureListImg;

  @NonNull
  public final ImageView ivItemVoiceLiveCenterFeasureListRightArrow;

  /**
   * The four honor ImageViews are separate lookups, so each of the four ids must exist in the
   * layout or bind throws.
   */
  @NonNull
  public final ImageView ivvItemUserCenterOtherFeatureListHonor01;

  @NonNull
  public final ImageView ivvItemUserCenterOtherFeatureListHonor02;

  @NonNull
  public final ImageView ivvItemUserCenterOtherFeatureListHonor03;

  @NonNull
  public final ImageView ivvItemUserCenterOtherFeatureListHonor04;

  @NonNull
  public final ImageView ivvItemVoiceLiveCenterFeasureListValue;

  @NonNull
  public final TextView tvItemVoiceLiveCenterFeasureListName;

  @NonNull
  public final TextView tvTemVoiceLiveCenterFeasureListValue;

  /**
   * Typed as plain View, so any view class with this id satisfies bind without a cast failure.
   */
  @NonNull
  public final View vTemVoiceLiveCenterFeasureListRedPoint;

  /**
   * Private: instances come only from bind, which passes views it has already checked to be
   * non-null.
   */
  private VoiceLiveCenterFeasureListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemUserCenterOtherFeatureListHonorList,
      @NonNull ConstraintLayout clItemVoiceLiveCenterFeasureList,
      @NonNull ImageView ivItemVoiceLiveCenterFeasureListImg,
      @NonNull ImageView ivItemVoiceLiveCenterFeasureListRightArrow,
      @NonNull ImageView ivvItemUserCenterOtherFeatureListHonor01,
      @NonNull ImageView ivvItemUserCenterOtherFeatureListHonor02,
      @NonNull ImageView ivvItemUserCenterOtherFeatureListHonor03,
      @NonNull ImageView ivvItemUserCenterOtherFeatureListHonor04,
      @NonNull ImageView ivvItemVoiceLiveCenterFeasureListValue,
      @NonNull TextView tvItemVoiceLiveCenterFeasureListName,
      @NonNull TextView tvTemVoiceLiveCenterFeasureListValue,
      @NonNull View vTemVoiceLiveCenterFeasureListRedPoint) {
    this.rootView = rootView;
    this.clItemUserCenterOtherFeatureListHonorList = clItemUserCenterOtherFeatureListHonorList;
    this.clItemVoiceLiveCenterFeasureList = clItemVoiceLiveCenterFeasureList;
    this.ivItemVoiceLiveCenterFeasureListImg = ivItemVoiceLiveCenterFeasureListImg;
    this.ivItemVoiceLiveCenterFeasureListRightArrow = ivItemVoiceLiveCenterFeasureListRightArrow;
    this.ivvItemUserCenterOtherFeatureListHonor01 = ivvItemUserCenterOtherFeatureListHonor01;
    this.ivvItemUserCenterOtherFeatureListHonor02 = ivvItemUserCenterOtherFeatureListHonor02;
    this.ivvItemUserCenterOtherFeatureListHonor03 = ivvItemUserCenterOtherFeatureListHonor03;
    this.ivvItemUserCenterOtherFeatureListHonor04 = ivvItemUserCenterOtherFeatureListHonor04;
    this.ivvItemVoiceLiveCenterFeasureListValue = ivvItemVoiceLiveCenterFeasureListValue;
    this.tvItemVoiceLiveCenterFeasureListName = tvItemVoiceLiveCenterFeasureListName;
    this.tvTemVoiceLiveCenterFeasureListValue = tvTemVoiceLiveCenterFeasureListValue;
    this.vTemVoiceLiveCenterFeasureListRedPoint = vTemVoiceLiveCenterFeasureListRedPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceLiveCenterFeasureListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceLiveCenterFeasureListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the call returns it rather than parent, with parent still
    // supplying LayoutParams. When attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.voice_live_center_feasure_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceLiveCenterFeasureListItemBinding bind(@NonNull View rootView) {
    // On a missing view the block is left with id holding that view's id.
    int id;
    // Eleven ids are checked in field order, and each assignment to id precedes its lookup. If
    // honor_03 is missing, the block exits after six id assignments with id equal to
    // R.id.ivv_item_user_center_other_feature_list_honor_03, and the exception names that view,
    // not any later one.
    missingId: {
      id = R.id.cl_item_user_center_other_feature_list_honor_list;
      ConstraintLayout clItemUserCenterOtherFeatureListHonorList = rootView.findViewById(id);
      if (clItemUserCenterOtherFeatureListHonorList == null) {
        break missingId;
      }

      // Casting here means a root that is not a ConstraintLayout throws ClassCastException before
      // the remaining ten lookups run.
      ConstraintLayout clItemVoiceLiveCenterFeasureList = (ConstraintLayout) rootView;

      id = R.id.iv_item_voice_live_center_feasure_list_img;
      ImageView ivItemVoiceLiveCenterFeasureListImg = rootView.findViewById(id);
      if (ivItemVoiceLiveCenterFeasureListImg == null) {
        break missingId;
      }

      id = R.id.iv_item_voice_live_center_feasure_list_right_arrow;
      ImageView ivItemVoiceLiveCenterFeasureListRightArrow = rootView.findViewById(id);
      if (ivItemVoiceLiveCenterFeasureListRightArrow == null) {
        break missingId;
      }

      id = R.id.ivv_item_user_center_other_feature_list_honor_01;
      ImageView ivvItemUserCenterOtherFeatureListHonor01 = rootView.findViewById(id);
      if (ivvItemUserCenterOtherFeatureListHonor01 == null) {
        break missingId;
      }

      id = R.id.ivv_item_user_center_other_feature_list_honor_02;
      ImageView ivvItemUserCenterOtherFeatureListHonor02 = rootView.findViewById(id);
      if (ivvItemUserCenterOtherFeatureListHonor02 == null) {
        break missingId;
      }

      id = R.id.ivv_item_user_center_other_feature_list_honor_03;
      ImageView ivvItemUserCenterOtherFeatureListHonor03 = rootView.findViewById(id);
      if (ivvItemUserCenterOtherFeatureListHonor03 == null) {
        break missingId;
      }

      id = R.id.ivv_item_user_center_other_feature_list_honor_04;
      ImageView ivvItemUserCenterOtherFeatureListHonor04 = rootView.findViewById(id);
      if (ivvItemUserCenterOtherFeatureListHonor04 == null) {
        break missingId;
      }

      id = R.id.ivv_item_voice_live_center_feasure_list_value;
      ImageView ivvItemVoiceLiveCenterFeasureListValue = rootView.findViewById(id);
      if (ivvItemVoiceLiveCenterFeasureListValue == null) {
        break missingId;
      }

      id = R.id.tv_item_voice_live_center_feasure_list_name;
      TextView tvItemVoiceLiveCenterFeasureListName = rootView.findViewById(id);
      if (tvItemVoiceLiveCenterFeasureListName == null) {
        break missingId;
      }

      id = R.id.tv_tem_voice_live_center_feasure_list_value;
      TextView tvTemVoiceLiveCenterFeasureListValue = rootView.findViewById(id);
      if (tvTemVoiceLiveCenterFeasureListValue == null) {
        break missingId;
      }

      id = R.id.v_tem_voice_live_center_feasure_list_red_point;
      // findViewById searches the root and every descendant, not just direct children, so nesting
      // depth in the layout does not matter.
      View vTemVoiceLiveCenterFeasureListRedPoint = rootView.findViewById(id);
      if (vTemVoiceLiveCenterFeasureListRedPoint == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root is cast again for the rootView
      // field, a cast the earlier one already showed will succeed.
      return new VoiceLiveCenterFeasureListItemBinding((ConstraintLayout) rootView,
          clItemUserCenterOtherFeatureListHonorList, clItemVoiceLiveCenterFeasureList,
          ivItemVoiceLiveCenterFeasureListImg, ivItemVoiceLiveCenterFeasureListRightArrow,
          ivvItemUserCenterOtherFeatureListHonor01, ivvItemUserCenterOtherFeatureListHonor02,
          ivvItemUserCenterOtherFeatureListHonor03, ivvItemUserCenterOtherFeatureListHonor04,
          ivvItemVoiceLiveCenterFeasureListValue, tvItemVoiceLiveCenterFeasureListName,
          tvTemVoiceLiveCenterFeasureListValue, vTemVoiceLiveCenterFeasureListRedPoint);
    }
    // getResourceName converts the stored id into its package:type/entry name, and it throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
