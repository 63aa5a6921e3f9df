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
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView;

/**
 * View binding for activity_car_party_record_list.
 */
public final class ActivityCarPartyRecordListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCarPartyRecordMonthCount;

  @NonNull
  public final TextView tvCarPartyRecordMonthStar;

  @NonNull
  public final RefreshRecyclerView rvCarPartyRecordList;

  private ActivityCarPartyRecordListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCarPartyRecordMonthCount,
      @NonNull TextView tvCarPartyRecordMonthStar,
      @NonNull RefreshRecyclerView rvCarPartyRecordList) {
    this.rootView = rootView;
    this.tvCarPartyRecordMonthCount = tvCarPartyRecordMonthCount;
    this.tvCarPartyRecordMonthStar = tvCarPartyRecordMonthStar;
    this.rvCarPartyRecordList = rvCarPartyRecordList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarPartyRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarPartyRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_car_party_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarPartyRecordListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_car_party_record_month_count;
      TextView tvCarPartyRecordMonthCount = rootView.findViewById(id);
      if (tvCarPartyRecordMonthCount == null) {
        break missingId;
      }

      id = R.id.tv_car_party_record_month_star;
      TextView tvCarPartyRecordMonthStar = rootView.findViewById(id);
      if (tvCarPartyRecordMonthStar == null) {
        break missingId;
      }

      id = R.id.rv_car_party_record_list;
      RefreshRecyclerView rvCarPartyRecordList = rootView.findViewById(id);
      if (rvCarPartyRecordList == null) {
        break missingId;
      }

      return new ActivityCarPartyRecordListBinding((LinearLayout) rootView, tvCarPartyRecordMonthCount, tvCarPartyRecordMonthStar, rvCarPartyRecordList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
