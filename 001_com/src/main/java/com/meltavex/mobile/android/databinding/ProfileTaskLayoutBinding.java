/*
 * Binds the profile_task_layout views: four ProfileTaskItemView rows and an included progress view
 * wrapped in its own LoadProgressbarBinding. inflate builds the tree and passes its root to bind.
 * bind resolves the children by id in field order, builds the nested binding, and throws with the
 * id of the first view it cannot find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.widget.ProfileTaskItemView;

public final class ProfileTaskLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProfileTaskItemView bindPhone;

  @NonNull
  public final ProfileTaskItemView firstPay;

  @NonNull
  public final LoadProgressbarBinding layoutProgress;

  @NonNull
  public final ProfileTaskItemView sign;

  @NonNull
  public final ProfileTaskItemView watchTime;

  private ProfileTaskLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ProfileTaskItemView profileTaskBindPhone,
      @NonNull ProfileTaskItemView profileTaskFirstPay,
      @NonNull LoadProgressbarBinding profileTaskLayoutProgress,
      @NonNull ProfileTaskItemView profileTaskSign,
      @NonNull ProfileTaskItemView profileTaskWatchTime) {
    this.rootView = rootView;
    this.bindPhone = profileTaskBindPhone;
    this.firstPay = profileTaskFirstPay;
    this.layoutProgress = profileTaskLayoutProgress;
    this.sign = profileTaskSign;
    this.watchTime = profileTaskWatchTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTaskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned view is the layout root rather than parent. A null parent
    // with attachToParent true throws at addView below.
    View root = inflater.inflate(R.layout.profile_task_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileTaskLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Checks run in field order: a missing sign row is reported only if both earlier rows and the
    // progress view were found.
    missingId: {
      id = R.id.profile_task_bind_phone;
      ProfileTaskItemView bindPhone = (ProfileTaskItemView) rootView.findViewById(id);
      if (bindPhone == null) {
        break missingId;
      }

      id = R.id.profile_task_first_pay;
      ProfileTaskItemView firstPay = (ProfileTaskItemView) rootView.findViewById(id);
      if (firstPay == null) {
        break missingId;
      }

      id = R.id.profile_task_layout_progress;
      View layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }
      // The included view is first checked for presence, then handed to its own binding. Anything
      // that call throws happens before sign and watch time are looked up.
      LoadProgressbarBinding binding_layoutProgress = LoadProgressbarBinding.bind(layoutProgress);

      id = R.id.profile_task_sign;
      ProfileTaskItemView sign = (ProfileTaskItemView) rootView.findViewById(id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.profile_task_watch_time;
      ProfileTaskItemView watchTime = (ProfileTaskItemView) rootView.findViewById(id);
      if (watchTime == null) {
        break missingId;
      }

      // The cast of the root is unchecked; any root type other than FrameLayout throws
      // ClassCastException here.
      return new ProfileTaskLayoutBinding((FrameLayout) rootView, bindPhone, firstPay,
          binding_layoutProgress, sign, watchTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
