package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.obvadex.renren.android.lib.base.views.xrecyclerview.XRecyclerView;

/**
 * View binding for activity_gift_ranking.
 */
public final class ActivityGiftRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XRecyclerView rvGiftRanking;

  private ActivityGiftRankingBinding(@NonNull LinearLayout rootView, @NonNull XRecyclerView rvGiftRanking) {
    this.rootView = rootView;
    this.rvGiftRanking = rvGiftRanking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gift_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftRankingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_gift_ranking;
      XRecyclerView rvGiftRanking = rootView.findViewById(id);
      if (rvGiftRanking == null) {
        break missingId;
      }

      return new ActivityGiftRankingBinding((LinearLayout) rootView, rvGiftRanking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
