package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_personal_watch_history.
 */
public final class ActivityPersonalWatchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvPersonalWatchHistory;

  @NonNull
  public final LinearLayout llPersonalWatchHistoryBottom;

  @NonNull
  public final TextView tvPersonalWatchHistoryAllCheck;

  @NonNull
  public final TextView tvPersonalWatchHistoryDelete;

  private ActivityPersonalWatchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvPersonalWatchHistory,
      @NonNull LinearLayout llPersonalWatchHistoryBottom,
      @NonNull TextView tvPersonalWatchHistoryAllCheck,
      @NonNull TextView tvPersonalWatchHistoryDelete) {
    this.rootView = rootView;
    this.rcvPersonalWatchHistory = rcvPersonalWatchHistory;
    this.llPersonalWatchHistoryBottom = llPersonalWatchHistoryBottom;
    this.tvPersonalWatchHistoryAllCheck = tvPersonalWatchHistoryAllCheck;
    this.tvPersonalWatchHistoryDelete = tvPersonalWatchHistoryDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalWatchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalWatchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personal_watch_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalWatchHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcv_personal_watch_history;
      RecyclerView rcvPersonalWatchHistory = rootView.findViewById(id);
      if (rcvPersonalWatchHistory == null) {
        break missingId;
      }

      id = R.id.ll_personal_watch_history_bottom;
      LinearLayout llPersonalWatchHistoryBottom = rootView.findViewById(id);
      if (llPersonalWatchHistoryBottom == null) {
        break missingId;
      }

      id = R.id.tv_personal_watch_history_all_check;
      TextView tvPersonalWatchHistoryAllCheck = rootView.findViewById(id);
      if (tvPersonalWatchHistoryAllCheck == null) {
        break missingId;
      }

      id = R.id.tv_personal_watch_history_delete;
      TextView tvPersonalWatchHistoryDelete = rootView.findViewById(id);
      if (tvPersonalWatchHistoryDelete == null) {
        break missingId;
      }

      return new ActivityPersonalWatchHistoryBinding((LinearLayout) rootView, rcvPersonalWatchHistory, llPersonalWatchHistoryBottom, tvPersonalWatchHistoryAllCheck, tvPersonalWatchHistoryDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
