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
 * View binding for dialog_voice_live_scheduling_detailed_data.
 */
public final class DialogVoiceLiveSchedulingDetailedDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvStarCount;

  @NonNull
  public final TextView tvClose;

  private DialogVoiceLiveSchedulingDetailedDataBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTeamName,
      @NonNull TextView tvDate,
      @NonNull TextView tvRoomName,
      @NonNull TextView tvTime,
      @NonNull TextView tvStarCount,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.tvTeamName = tvTeamName;
    this.tvDate = tvDate;
    this.tvRoomName = tvRoomName;
    this.tvTime = tvTime;
    this.tvStarCount = tvStarCount;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVoiceLiveSchedulingDetailedDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceLiveSchedulingDetailedDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_voice_live_scheduling_detailed_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVoiceLiveSchedulingDetailedDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_team_name;
      TextView tvTeamName = rootView.findViewById(id);
      if (tvTeamName == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_star_count;
      TextView tvStarCount = rootView.findViewById(id);
      if (tvStarCount == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      return new DialogVoiceLiveSchedulingDetailedDataBinding((LinearLayout) rootView, tvTeamName, tvDate, tvRoomName, tvTime, tvStarCount, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
