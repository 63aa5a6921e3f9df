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

/**
 * View binding for include_login_third_bottom.
 */
public final class IncludeLoginThirdBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWeibo;

  @NonNull
  public final ImageView ivQQ;

  @NonNull
  public final ImageView ivWeChat;

  @NonNull
  public final TextView tvLoginQuestion;

  private IncludeLoginThirdBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWeibo,
      @NonNull ImageView ivQQ,
      @NonNull ImageView ivWeChat,
      @NonNull TextView tvLoginQuestion) {
    this.rootView = rootView;
    this.ivWeibo = ivWeibo;
    this.ivQQ = ivQQ;
    this.ivWeChat = ivWeChat;
    this.tvLoginQuestion = tvLoginQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoginThirdBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoginThirdBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_login_third_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoginThirdBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_include_login_bottom_01;
      ImageView ivWeibo = rootView.findViewById(id);
      if (ivWeibo == null) {
        break missingId;
      }

      id = R.id.iv_include_login_bottom_02;
      ImageView ivQQ = rootView.findViewById(id);
      if (ivQQ == null) {
        break missingId;
      }

      id = R.id.iv_include_login_bottom_03;
      ImageView ivWeChat = rootView.findViewById(id);
      if (ivWeChat == null) {
        break missingId;
      }

      id = R.id.tv_include_login_bottom_01;
      TextView tvLoginQuestion = rootView.findViewById(id);
      if (tvLoginQuestion == null) {
        break missingId;
      }

      return new IncludeLoginThirdBottomBinding((LinearLayout) rootView, ivWeibo, ivQQ, ivWeChat, tvLoginQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
