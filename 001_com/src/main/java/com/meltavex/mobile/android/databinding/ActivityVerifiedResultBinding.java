package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_verified_result: result image, status and content texts, the bottom
 * button and the third-party verification link.
 */
public final class ActivityVerifiedResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btVerifiedResultBottom;

  @NonNull
  public final ImageView ivVerifiedResultStatus;

  @NonNull
  public final TextView tvVerifiedResultContent;

  @NonNull
  public final TextView tvVerifiedResultPeopleVerified;

  @NonNull
  public final TextView tvVerifiedResultStatus;

  private ActivityVerifiedResultBinding(@NonNull LinearLayout rootView,
      @NonNull Button btVerifiedResultBottom, @NonNull ImageView ivVerifiedResultStatus,
      @NonNull TextView tvVerifiedResultContent, @NonNull TextView tvVerifiedResultPeopleVerified,
      @NonNull TextView tvVerifiedResultStatus) {
    this.rootView = rootView;
    this.btVerifiedResultBottom = btVerifiedResultBottom;
    this.ivVerifiedResultStatus = ivVerifiedResultStatus;
    this.tvVerifiedResultContent = tvVerifiedResultContent;
    this.tvVerifiedResultPeopleVerified = tvVerifiedResultPeopleVerified;
    this.tvVerifiedResultStatus = tvVerifiedResultStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifiedResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifiedResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_verified_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifiedResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_verified_result_bottom;
      Button btVerifiedResultBottom = ViewBindings.findChildViewById(rootView, id);
      if (btVerifiedResultBottom == null) {
        break missingId;
      }

      id = R.id.iv_verified_result_status;
      ImageView ivVerifiedResultStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivVerifiedResultStatus == null) {
        break missingId;
      }

      id = R.id.tv_verified_result_content;
      TextView tvVerifiedResultContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedResultContent == null) {
        break missingId;
      }

      id = R.id.tv_verified_result_people_verified;
      TextView tvVerifiedResultPeopleVerified = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedResultPeopleVerified == null) {
        break missingId;
      }

      id = R.id.tv_verified_result_status;
      TextView tvVerifiedResultStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedResultStatus == null) {
        break missingId;
      }

      return new ActivityVerifiedResultBinding((LinearLayout) rootView, btVerifiedResultBottom,
          ivVerifiedResultStatus, tvVerifiedResultContent, tvVerifiedResultPeopleVerified,
          tvVerifiedResultStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
