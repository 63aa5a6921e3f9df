package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;

/**
 * View binding for fragment_video_live_room_week_rank.
 */
public final class FragmentVideoLiveRoomWeekRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRankQuestion;

  @NonNull
  public final RecyclerView rvTopRank;

  @NonNull
  public final RecyclerView rvRankList;

  @NonNull
  public final LinearLayout llRankEmpty;

  private FragmentVideoLiveRoomWeekRankBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRankQuestion,
      @NonNull RecyclerView rvTopRank,
      @NonNull RecyclerView rvRankList,
      @NonNull LinearLayout llRankEmpty) {
    this.rootView = rootView;
    this.ivRankQuestion = ivRankQuestion;
    this.rvTopRank = rvTopRank;
    this.rvRankList = rvRankList;
    this.llRankEmpty = llRankEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoLiveRoomWeekRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoLiveRoomWeekRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_live_room_week_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoLiveRoomWeekRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_rank_question;
      ImageView ivRankQuestion = rootView.findViewById(id);
      if (ivRankQuestion == null) {
        break missingId;
      }

      id = R.id.rv_top_rank;
      RecyclerView rvTopRank = rootView.findViewById(id);
      if (rvTopRank == null) {
        break missingId;
      }

      id = R.id.rv_rank_list;
      RecyclerView rvRankList = rootView.findViewById(id);
      if (rvRankList == null) {
        break missingId;
      }

      id = R.id.ll_rank_empty;
      LinearLayout llRankEmpty = rootView.findViewById(id);
      if (llRankEmpty == null) {
        break missingId;
      }

      return new FragmentVideoLiveRoomWeekRankBinding((LinearLayout) rootView, ivRankQuestion, rvTopRank, rvRankList, llRankEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
