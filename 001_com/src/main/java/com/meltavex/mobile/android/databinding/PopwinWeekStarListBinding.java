/*
 * Binds a popup layout whose FrameLayout root holds a content LinearLayout, a loading ProgressBar,
 * a RecyclerView list and five TextViews. Both inflate overloads funnel into bind, and bind
 * resolves all eight children by ID before building the instance, so a caller never receives a
 * partly filled binding. The fields are final and public, so views are read directly from the
 * object returned by inflate or bind.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class PopwinWeekStarListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout popwinContentLayout;

  @NonNull
  public final ProgressBar popwinLoadProgressbar;

  @NonNull
  public final RecyclerView popwinRvList;

  @NonNull
  public final TextView popwinTitle;

  @NonNull
  public final TextView popwinTvCurrentProgress;

  @NonNull
  public final TextView popwinTvCurrentRank;

  @NonNull
  public final TextView popwinTvDistanceLast;

  @NonNull
  public final TextView popwinTvGift;

  private PopwinWeekStarListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout popwinContentLayout, @NonNull ProgressBar popwinLoadProgressbar,
      @NonNull RecyclerView popwinRvList, @NonNull TextView popwinTitle,
      @NonNull TextView popwinTvCurrentProgress, @NonNull TextView popwinTvCurrentRank,
      @NonNull TextView popwinTvDistanceLast, @NonNull TextView popwinTvGift) {
    this.rootView = rootView;
    this.popwinContentLayout = popwinContentLayout;
    this.popwinLoadProgressbar = popwinLoadProgressbar;
    this.popwinRvList = popwinRvList;
    this.popwinTitle = popwinTitle;
    this.popwinTvCurrentProgress = popwinTvCurrentProgress;
    this.popwinTvCurrentRank = popwinTvCurrentRank;
    this.popwinTvDistanceLast = popwinTvDistanceLast;
    this.popwinTvGift = popwinTvGift;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwinWeekStarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwinWeekStarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching manually below keeps one route through bind whether or not
    // the caller asked for attachment. Attaching with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.popwin_week_star_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwinWeekStarListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in the same order as the constructor arguments, and each one first overwrites
    // id. When the block is left early, id therefore identifies exactly the first child that
    // findViewById could not find.
    missingId: {
      id = R.id.popwin_content_layout;
      LinearLayout popwinContentLayout = rootView.findViewById(id);
      if (popwinContentLayout == null) {
        break missingId;
      }

      id = R.id.popwin_load_progressbar;
      ProgressBar popwinLoadProgressbar = rootView.findViewById(id);
      if (popwinLoadProgressbar == null) {
        break missingId;
      }

      id = R.id.popwin_rv_list;
      // findViewById searches the root's whole subtree, so the list need not be a direct child of
      // the root. It only needs to carry this ID somewhere below it, and the same holds for the
      // other lookups.
      RecyclerView popwinRvList = rootView.findViewById(id);
      if (popwinRvList == null) {
        break missingId;
      }

      id = R.id.popwin_title;
      TextView popwinTitle = rootView.findViewById(id);
      if (popwinTitle == null) {
        break missingId;
      }

      id = R.id.popwin_tv_current_progress;
      TextView popwinTvCurrentProgress = rootView.findViewById(id);
      if (popwinTvCurrentProgress == null) {
        break missingId;
      }

      id = R.id.popwin_tv_current_rank;
      TextView popwinTvCurrentRank = rootView.findViewById(id);
      if (popwinTvCurrentRank == null) {
        break missingId;
      }

      id = R.id.popwin_tv_distance_last;
      TextView popwinTvDistanceLast = rootView.findViewById(id);
      if (popwinTvDistanceLast == null) {
        break missingId;
      }

      id = R.id.popwin_tv_gift;
      TextView popwinTvGift = rootView.findViewById(id);
      if (popwinTvGift == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all eight children are found. A root of another
      // type throws ClassCastException here and not the missing-view error below.
      return new PopwinWeekStarListBinding((FrameLayout) rootView, popwinContentLayout,
          popwinLoadProgressbar, popwinRvList, popwinTitle, popwinTvCurrentProgress,
          popwinTvCurrentRank, popwinTvDistanceLast, popwinTvGift);
    }
    // This is reached only by a break, never after a successful lookup of all eight children, so
    // id always holds a real layout ID whose resource name can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
