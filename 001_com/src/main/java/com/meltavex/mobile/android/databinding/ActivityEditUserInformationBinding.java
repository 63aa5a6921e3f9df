package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding for activity_edit_user_information.
 */
public final class ActivityEditUserInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEditAvatar;

  @NonNull
  public final TextView tvEditNickname;

  @NonNull
  public final TextView tvEditGender;

  @NonNull
  public final TextView tvEditBirthday;

  @NonNull
  public final TextView tvEditRegion;

  @NonNull
  public final RecyclerView rvEditBackground;

  private ActivityEditUserInformationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEditAvatar, @NonNull TextView tvEditNickname, @NonNull TextView tvEditGender, @NonNull TextView tvEditBirthday, @NonNull TextView tvEditRegion, @NonNull RecyclerView rvEditBackground) {
    this.rootView = rootView;
    this.ivEditAvatar = ivEditAvatar;
    this.tvEditNickname = tvEditNickname;
    this.tvEditGender = tvEditGender;
    this.tvEditBirthday = tvEditBirthday;
    this.tvEditRegion = tvEditRegion;
    this.rvEditBackground = rvEditBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_user_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserInformationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_edit_avatar;
      ImageView ivEditAvatar = rootView.findViewById(id);
      if (ivEditAvatar == null) {
        break missingId;
      }

      id = R.id.tv_edit_nickname;
      TextView tvEditNickname = rootView.findViewById(id);
      if (tvEditNickname == null) {
        break missingId;
      }

      id = R.id.tv_edit_gender;
      TextView tvEditGender = rootView.findViewById(id);
      if (tvEditGender == null) {
        break missingId;
      }

      id = R.id.tv_edit_birthday;
      TextView tvEditBirthday = rootView.findViewById(id);
      if (tvEditBirthday == null) {
        break missingId;
      }

      id = R.id.tv_edit_region;
      TextView tvEditRegion = rootView.findViewById(id);
      if (tvEditRegion == null) {
        break missingId;
      }

      id = R.id.rv_edit_background;
      RecyclerView rvEditBackground = rootView.findViewById(id);
      if (rvEditBackground == null) {
        break missingId;
      }

      return new ActivityEditUserInformationBinding((LinearLayout) rootView, ivEditAvatar, tvEditNickname, tvEditGender, tvEditBirthday, tvEditRegion, rvEditBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
