package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for item_my_week_star_list.
 */
public final class ItemMyWeekStarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWeekTime;

  @NonNull
  public final LinearLayout llGifts;

  private ItemMyWeekStarListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvWeekTime,
      @NonNull LinearLayout llGifts) {
    this.rootView = rootView;
    this.tvWeekTime = tvWeekTime;
    this.llGifts = llGifts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyWeekStarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyWeekStarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_week_star_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyWeekStarListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_week_time;
      TextView tvWeekTime = rootView.findViewById(id);
      if (tvWeekTime == null) {
        break missingId;
      }

      id = R.id.ll_gifts;
      LinearLayout llGifts = rootView.findViewById(id);
      if (llGifts == null) {
        break missingId;
      }

      return new ItemMyWeekStarListBinding((LinearLayout) rootView, tvWeekTime, llGifts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
