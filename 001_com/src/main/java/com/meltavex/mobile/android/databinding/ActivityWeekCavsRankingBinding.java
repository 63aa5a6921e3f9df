package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_week_cavs_ranking.
 */
public final class ActivityWeekCavsRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutCommonTitleBinding layoutWeekCavsRankingTitle;

  @NonNull
  public final RecyclerView rvWeekCavsRankingTop;

  @NonNull
  public final RecyclerView rvWeekCavsRankingOther;

  @NonNull
  public final LinearLayout llWeekCavsRankingEmpty;

  private ActivityWeekCavsRankingBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonTitleBinding layoutWeekCavsRankingTitle,
      @NonNull RecyclerView rvWeekCavsRankingTop,
      @NonNull RecyclerView rvWeekCavsRankingOther,
      @NonNull LinearLayout llWeekCavsRankingEmpty) {
    this.rootView = rootView;
    this.layoutWeekCavsRankingTitle = layoutWeekCavsRankingTitle;
    this.rvWeekCavsRankingTop = rvWeekCavsRankingTop;
    this.rvWeekCavsRankingOther = rvWeekCavsRankingOther;
    this.llWeekCavsRankingEmpty = llWeekCavsRankingEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeekCavsRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeekCavsRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_week_cavs_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeekCavsRankingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_week_cavs_ranking_title;
      View layoutWeekCavsRankingTitle = rootView.findViewById(id);
      if (layoutWeekCavsRankingTitle == null) {
        break missingId;
      }
      LayoutCommonTitleBinding binding_layoutWeekCavsRankingTitle = LayoutCommonTitleBinding.bind(layoutWeekCavsRankingTitle);

      id = R.id.rv_week_cavs_ranking_top;
      RecyclerView rvWeekCavsRankingTop = rootView.findViewById(id);
      if (rvWeekCavsRankingTop == null) {
        break missingId;
      }

      id = R.id.rv_week_cavs_ranking_other;
      RecyclerView rvWeekCavsRankingOther = rootView.findViewById(id);
      if (rvWeekCavsRankingOther == null) {
        break missingId;
      }

      id = R.id.ll_week_cavs_ranking_empty;
      LinearLayout llWeekCavsRankingEmpty = rootView.findViewById(id);
      if (llWeekCavsRankingEmpty == null) {
        break missingId;
      }

      return new ActivityWeekCavsRankingBinding((LinearLayout) rootView, binding_layoutWeekCavsRankingTitle, rvWeekCavsRankingTop, rvWeekCavsRankingOther, llWeekCavsRankingEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
