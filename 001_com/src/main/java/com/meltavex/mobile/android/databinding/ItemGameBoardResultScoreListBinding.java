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
import com.meltavex.mobile.android.friends.views.RelationButton;

/**
 * View binding for item_game_board_result_score_list.
 */
public final class ItemGameBoardResultScoreListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final RelationButton btnRelation;

  private ItemGameBoardResultScoreListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRank,
      @NonNull TextView tvRank,
      @NonNull ImageView ivAvatar,
      @NonNull TextView tvUserName,
      @NonNull ImageView ivGender,
      @NonNull TextView tvScore,
      @NonNull RelationButton btnRelation) {
    this.rootView = rootView;
    this.ivRank = ivRank;
    this.tvRank = tvRank;
    this.ivAvatar = ivAvatar;
    this.tvUserName = tvUserName;
    this.ivGender = ivGender;
    this.tvScore = tvScore;
    this.btnRelation = btnRelation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameBoardResultScoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameBoardResultScoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_game_board_result_score_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameBoardResultScoreListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item_game_board_result_score_rank;
      ImageView ivRank = rootView.findViewById(id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.tv_item_game_board_result_score_rank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.iv_item_game_board_result_score_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_item_game_board_result_score_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.iv_item_game_board_result_score_gender;
      ImageView ivGender = rootView.findViewById(id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.tv_item_game_board_result_score_score;
      TextView tvScore = rootView.findViewById(id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.btn_item_game_board_result_score_relation;
      RelationButton btnRelation = rootView.findViewById(id);
      if (btnRelation == null) {
        break missingId;
      }

      return new ItemGameBoardResultScoreListBinding((LinearLayout) rootView, ivRank, tvRank, ivAvatar, tvUserName, ivGender, tvScore, btnRelation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
