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
 * View binding for activity_token_consume_details: one bill entry.
 */
public final class ActivityTokenConsumeDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTokenConsumeDetailsCountTitle;

  @NonNull
  public final TextView tvTokenConsumeDetailsAmount;

  @NonNull
  public final TextView tvTokenConsumeDetailsDesc;

  @NonNull
  public final TextView tvTokenConsumeDetailsStatus;

  @NonNull
  public final TextView tvTokenConsumeDetailsTime;

  @NonNull
  public final TextView tvTokenConsumeDetailsTransId;

  private ActivityTokenConsumeDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTokenConsumeDetailsCountTitle,
      @NonNull TextView tvTokenConsumeDetailsAmount,
      @NonNull TextView tvTokenConsumeDetailsDesc,
      @NonNull TextView tvTokenConsumeDetailsStatus,
      @NonNull TextView tvTokenConsumeDetailsTime,
      @NonNull TextView tvTokenConsumeDetailsTransId) {
    this.rootView = rootView;
    this.tvTokenConsumeDetailsCountTitle = tvTokenConsumeDetailsCountTitle;
    this.tvTokenConsumeDetailsAmount = tvTokenConsumeDetailsAmount;
    this.tvTokenConsumeDetailsDesc = tvTokenConsumeDetailsDesc;
    this.tvTokenConsumeDetailsStatus = tvTokenConsumeDetailsStatus;
    this.tvTokenConsumeDetailsTime = tvTokenConsumeDetailsTime;
    this.tvTokenConsumeDetailsTransId = tvTokenConsumeDetailsTransId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTokenConsumeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTokenConsumeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_token_consume_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTokenConsumeDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_token_consume_details_count_title;
      TextView tvTokenConsumeDetailsCountTitle = rootView.findViewById(id);
      if (tvTokenConsumeDetailsCountTitle == null) {
        break missingId;
      }

      id = R.id.tv_token_consume_details_amount;
      TextView tvTokenConsumeDetailsAmount = rootView.findViewById(id);
      if (tvTokenConsumeDetailsAmount == null) {
        break missingId;
      }

      id = R.id.tv_token_consume_details_desc;
      TextView tvTokenConsumeDetailsDesc = rootView.findViewById(id);
      if (tvTokenConsumeDetailsDesc == null) {
        break missingId;
      }

      id = R.id.tv_token_consume_details_status;
      TextView tvTokenConsumeDetailsStatus = rootView.findViewById(id);
      if (tvTokenConsumeDetailsStatus == null) {
        break missingId;
      }

      id = R.id.tv_token_consume_details_time;
      TextView tvTokenConsumeDetailsTime = rootView.findViewById(id);
      if (tvTokenConsumeDetailsTime == null) {
        break missingId;
      }

      id = R.id.tv_token_consume_details_trans_id;
      TextView tvTokenConsumeDetailsTransId = rootView.findViewById(id);
      if (tvTokenConsumeDetailsTransId == null) {
        break missingId;
      }

      return new ActivityTokenConsumeDetailsBinding((LinearLayout) rootView, tvTokenConsumeDetailsCountTitle, tvTokenConsumeDetailsAmount, tvTokenConsumeDetailsDesc, tvTokenConsumeDetailsStatus, tvTokenConsumeDetailsTime, tvTokenConsumeDetailsTransId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
