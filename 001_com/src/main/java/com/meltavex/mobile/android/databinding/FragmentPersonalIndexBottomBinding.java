package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;
import com.obvadex.renren.android.lib.base.views.NoCacheListView;

/**
 * View binding for fragment_personal_index_bottom.
 */
public final class FragmentPersonalIndexBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoCacheListView lvFeatureList;

  @NonNull
  public final TextView tvFeedCount;

  @NonNull
  public final TextView tvPersonalIndexUserInfoFeedLookAll;

  @NonNull
  public final RecyclerView rvFeedList;

  @NonNull
  public final LinearLayout groupFeedEmpty;

  @NonNull
  public final TextView tvFeedEmptyHint;

  @NonNull
  public final TextView tvPersonalIndexFeedEmptyAddFeed;

  @NonNull
  public final TextView tvHonorCount;

  @NonNull
  public final TextView tvPersonalIndexUserInfoHonorLookAll;

  @NonNull
  public final RecyclerView rvHonorList;

  @NonNull
  public final LinearLayout groupHonorEmpty;

  @NonNull
  public final TextView tvHonorEmptyHint;

  @NonNull
  public final LinearLayout clPersonalIndexListLeft;

  @NonNull
  public final ImageView ivGiftRankAvatar1;

  @NonNull
  public final ImageView ivGiftRankAvatar2;

  @NonNull
  public final ImageView ivGiftRankAvatar3;

  @NonNull
  public final LinearLayout clPersonalIndexListRight;

  @NonNull
  public final ImageView ivGiftSendRankAvatar1;

  @NonNull
  public final ImageView ivGiftSendRankAvatar2;

  @NonNull
  public final ImageView ivGiftSendRankAvatar3;

  private FragmentPersonalIndexBottomBinding(@NonNull LinearLayout rootView, @NonNull NoCacheListView lvFeatureList, @NonNull TextView tvFeedCount, @NonNull TextView tvPersonalIndexUserInfoFeedLookAll, @NonNull RecyclerView rvFeedList, @NonNull LinearLayout groupFeedEmpty, @NonNull TextView tvFeedEmptyHint, @NonNull TextView tvPersonalIndexFeedEmptyAddFeed, @NonNull TextView tvHonorCount, @NonNull TextView tvPersonalIndexUserInfoHonorLookAll, @NonNull RecyclerView rvHonorList, @NonNull LinearLayout groupHonorEmpty, @NonNull TextView tvHonorEmptyHint, @NonNull LinearLayout clPersonalIndexListLeft, @NonNull ImageView ivGiftRankAvatar1, @NonNull ImageView ivGiftRankAvatar2, @NonNull ImageView ivGiftRankAvatar3, @NonNull LinearLayout clPersonalIndexListRight, @NonNull ImageView ivGiftSendRankAvatar1, @NonNull ImageView ivGiftSendRankAvatar2, @NonNull ImageView ivGiftSendRankAvatar3) {
    this.rootView = rootView;
    this.lvFeatureList = lvFeatureList;
    this.tvFeedCount = tvFeedCount;
    this.tvPersonalIndexUserInfoFeedLookAll = tvPersonalIndexUserInfoFeedLookAll;
    this.rvFeedList = rvFeedList;
    this.groupFeedEmpty = groupFeedEmpty;
    this.tvFeedEmptyHint = tvFeedEmptyHint;
    this.tvPersonalIndexFeedEmptyAddFeed = tvPersonalIndexFeedEmptyAddFeed;
    this.tvHonorCount = tvHonorCount;
    this.tvPersonalIndexUserInfoHonorLookAll = tvPersonalIndexUserInfoHonorLookAll;
    this.rvHonorList = rvHonorList;
    this.groupHonorEmpty = groupHonorEmpty;
    this.tvHonorEmptyHint = tvHonorEmptyHint;
    this.clPersonalIndexListLeft = clPersonalIndexListLeft;
    this.ivGiftRankAvatar1 = ivGiftRankAvatar1;
    this.ivGiftRankAvatar2 = ivGiftRankAvatar2;
    this.ivGiftRankAvatar3 = ivGiftRankAvatar3;
    this.clPersonalIndexListRight = clPersonalIndexListRight;
    this.ivGiftSendRankAvatar1 = ivGiftSendRankAvatar1;
    this.ivGiftSendRankAvatar2 = ivGiftSendRankAvatar2;
    this.ivGiftSendRankAvatar3 = ivGiftSendRankAvatar3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalIndexBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalIndexBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_personal_index_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalIndexBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lv_feature_list;
      NoCacheListView lvFeatureList = rootView.findViewById(id);
      if (lvFeatureList == null) {
        break missingId;
      }

      id = R.id.tv_feed_count;
      TextView tvFeedCount = rootView.findViewById(id);
      if (tvFeedCount == null) {
        break missingId;
      }

      id = R.id.tv_personal_index_user_info_feed_look_all;
      TextView tvPersonalIndexUserInfoFeedLookAll = rootView.findViewById(id);
      if (tvPersonalIndexUserInfoFeedLookAll == null) {
        break missingId;
      }

      id = R.id.rv_feed_list;
      RecyclerView rvFeedList = rootView.findViewById(id);
      if (rvFeedList == null) {
        break missingId;
      }

      id = R.id.group_feed_empty;
      LinearLayout groupFeedEmpty = rootView.findViewById(id);
      if (groupFeedEmpty == null) {
        break missingId;
      }

      id = R.id.tv_feed_empty_hint;
      TextView tvFeedEmptyHint = rootView.findViewById(id);
      if (tvFeedEmptyHint == null) {
        break missingId;
      }

      id = R.id.tv_personal_index_feed_empty_add_feed;
      TextView tvPersonalIndexFeedEmptyAddFeed = rootView.findViewById(id);
      if (tvPersonalIndexFeedEmptyAddFeed == null) {
        break missingId;
      }

      id = R.id.tv_honor_count;
      TextView tvHonorCount = rootView.findViewById(id);
      if (tvHonorCount == null) {
        break missingId;
      }

      id = R.id.tv_personal_index_user_info_honor_look_all;
      TextView tvPersonalIndexUserInfoHonorLookAll = rootView.findViewById(id);
      if (tvPersonalIndexUserInfoHonorLookAll == null) {
        break missingId;
      }

      id = R.id.rv_honor_list;
      RecyclerView rvHonorList = rootView.findViewById(id);
      if (rvHonorList == null) {
        break missingId;
      }

      id = R.id.group_honor_empty;
      LinearLayout groupHonorEmpty = rootView.findViewById(id);
      if (groupHonorEmpty == null) {
        break missingId;
      }

      id = R.id.tv_honor_empty_hint;
      TextView tvHonorEmptyHint = rootView.findViewById(id);
      if (tvHonorEmptyHint == null) {
        break missingId;
      }

      id = R.id.cl_personal_index_list_left;
      LinearLayout clPersonalIndexListLeft = rootView.findViewById(id);
      if (clPersonalIndexListLeft == null) {
        break missingId;
      }

      id = R.id.iv_gift_rank_avatar1;
      ImageView ivGiftRankAvatar1 = rootView.findViewById(id);
      if (ivGiftRankAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_gift_rank_avatar2;
      ImageView ivGiftRankAvatar2 = rootView.findViewById(id);
      if (ivGiftRankAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_gift_rank_avatar3;
      ImageView ivGiftRankAvatar3 = rootView.findViewById(id);
      if (ivGiftRankAvatar3 == null) {
        break missingId;
      }

      id = R.id.cl_personal_index_list_right;
      LinearLayout clPersonalIndexListRight = rootView.findViewById(id);
      if (clPersonalIndexListRight == null) {
        break missingId;
      }

      id = R.id.iv_gift_send_rank_avatar1;
      ImageView ivGiftSendRankAvatar1 = rootView.findViewById(id);
      if (ivGiftSendRankAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_gift_send_rank_avatar2;
      ImageView ivGiftSendRankAvatar2 = rootView.findViewById(id);
      if (ivGiftSendRankAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_gift_send_rank_avatar3;
      ImageView ivGiftSendRankAvatar3 = rootView.findViewById(id);
      if (ivGiftSendRankAvatar3 == null) {
        break missingId;
      }

      return new FragmentPersonalIndexBottomBinding((LinearLayout) rootView, lvFeatureList, tvFeedCount, tvPersonalIndexUserInfoFeedLookAll, rvFeedList, groupFeedEmpty, tvFeedEmptyHint, tvPersonalIndexFeedEmptyAddFeed, tvHonorCount, tvPersonalIndexUserInfoHonorLookAll, rvHonorList, groupHonorEmpty, tvHonorEmptyHint, clPersonalIndexListLeft, ivGiftRankAvatar1, ivGiftRankAvatar2, ivGiftRankAvatar3, clPersonalIndexListRight, ivGiftSendRankAvatar1, ivGiftSendRankAvatar2, ivGiftSendRankAvatar3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
