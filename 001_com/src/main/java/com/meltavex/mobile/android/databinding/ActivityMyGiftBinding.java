package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_my_gift.
 */
public final class ActivityMyGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMyGiftThisMonth;

  @NonNull
  public final TextView tvMyGiftLastMonth;

  @NonNull
  public final TextView tvMyGiftStar;

  @NonNull
  public final TextView tvMyGiftCounts;

  @NonNull
  public final ListView lvMyGiftRecords;

  private ActivityMyGiftBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMyGiftThisMonth, @NonNull TextView tvMyGiftLastMonth, @NonNull TextView tvMyGiftStar, @NonNull TextView tvMyGiftCounts, @NonNull ListView lvMyGiftRecords) {
    this.rootView = rootView;
    this.tvMyGiftThisMonth = tvMyGiftThisMonth;
    this.tvMyGiftLastMonth = tvMyGiftLastMonth;
    this.tvMyGiftStar = tvMyGiftStar;
    this.tvMyGiftCounts = tvMyGiftCounts;
    this.lvMyGiftRecords = lvMyGiftRecords;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_my_gift_this_month;
      TextView tvMyGiftThisMonth = rootView.findViewById(id);
      if (tvMyGiftThisMonth == null) {
        break missingId;
      }

      id = R.id.tv_my_gift_last_month;
      TextView tvMyGiftLastMonth = rootView.findViewById(id);
      if (tvMyGiftLastMonth == null) {
        break missingId;
      }

      id = R.id.tv_my_gift_star;
      TextView tvMyGiftStar = rootView.findViewById(id);
      if (tvMyGiftStar == null) {
        break missingId;
      }

      id = R.id.tv_my_gift_counts;
      TextView tvMyGiftCounts = rootView.findViewById(id);
      if (tvMyGiftCounts == null) {
        break missingId;
      }

      id = R.id.lv_my_gift_records;
      ListView lvMyGiftRecords = rootView.findViewById(id);
      if (lvMyGiftRecords == null) {
        break missingId;
      }

      return new ActivityMyGiftBinding((LinearLayout) rootView, tvMyGiftThisMonth, tvMyGiftLastMonth, tvMyGiftStar, tvMyGiftCounts, lvMyGiftRecords);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
