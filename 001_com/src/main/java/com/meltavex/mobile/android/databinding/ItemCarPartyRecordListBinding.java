package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * View binding for item_car_party_record_list.
 */
public final class ItemCarPartyRecordListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final ImageView ivLiveType;

  @NonNull
  public final TextView tvJoinCount;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView tvDuration;

  private ItemCarPartyRecordListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCreateTime,
      @NonNull TextView tvRoomName,
      @NonNull ImageView ivLiveType,
      @NonNull TextView tvJoinCount,
      @NonNull TextView tvStar,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.tvCreateTime = tvCreateTime;
    this.tvRoomName = tvRoomName;
    this.ivLiveType = ivLiveType;
    this.tvJoinCount = tvJoinCount;
    this.tvStar = tvStar;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarPartyRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarPartyRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_car_party_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarPartyRecordListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_create_time;
      TextView tvCreateTime = rootView.findViewById(id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.iv_live_type;
      ImageView ivLiveType = rootView.findViewById(id);
      if (ivLiveType == null) {
        break missingId;
      }

      id = R.id.tv_join_count;
      TextView tvJoinCount = rootView.findViewById(id);
      if (tvJoinCount == null) {
        break missingId;
      }

      id = R.id.tv_star;
      TextView tvStar = rootView.findViewById(id);
      if (tvStar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      return new ItemCarPartyRecordListBinding((ConstraintLayout) rootView, tvCreateTime, tvRoomName, ivLiveType, tvJoinCount, tvStar, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
