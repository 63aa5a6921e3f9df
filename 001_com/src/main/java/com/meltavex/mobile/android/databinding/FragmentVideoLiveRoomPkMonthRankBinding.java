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

/**
 * View binding for fragment_video_live_room_pk_month_rank.
 */
public final class FragmentVideoLiveRoomPkMonthRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvPkValue;

  @NonNull
  public final TextView tvWinCount;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final RecyclerView rvRankList;

  private FragmentVideoLiveRoomPkMonthRankBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack,
      @NonNull TextView tvPkValue,
      @NonNull TextView tvWinCount,
      @NonNull TextView tvRank,
      @NonNull RecyclerView rvRankList) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvPkValue = tvPkValue;
    this.tvWinCount = tvWinCount;
    this.tvRank = tvRank;
    this.rvRankList = rvRankList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoLiveRoomPkMonthRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoLiveRoomPkMonthRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_live_room_pk_month_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoLiveRoomPkMonthRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_video_live_room_pk_month_rank_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_pk_value;
      TextView tvPkValue = rootView.findViewById(id);
      if (tvPkValue == null) {
        break missingId;
      }

      id = R.id.tv_win_count;
      TextView tvWinCount = rootView.findViewById(id);
      if (tvWinCount == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.rv_rank_list;
      RecyclerView rvRankList = rootView.findViewById(id);
      if (rvRankList == null) {
        break missingId;
      }

      return new FragmentVideoLiveRoomPkMonthRankBinding((LinearLayout) rootView, ivBack, tvPkValue, tvWinCount, tvRank, rvRankList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
