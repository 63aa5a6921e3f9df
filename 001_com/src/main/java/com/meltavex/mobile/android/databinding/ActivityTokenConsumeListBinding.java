package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_token_consume_list: the recharge and consume bill tabs.
 */
public final class ActivityTokenConsumeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tlTokenConsumeList;

  @NonNull
  public final ViewPager2 vpTokenConsumeList;

  private ActivityTokenConsumeListBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tlTokenConsumeList,
      @NonNull ViewPager2 vpTokenConsumeList) {
    this.rootView = rootView;
    this.tlTokenConsumeList = tlTokenConsumeList;
    this.vpTokenConsumeList = vpTokenConsumeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTokenConsumeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTokenConsumeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_token_consume_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTokenConsumeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tl_token_consume_list;
      TabLayout tlTokenConsumeList = rootView.findViewById(id);
      if (tlTokenConsumeList == null) {
        break missingId;
      }

      id = R.id.vp_token_consume_list;
      ViewPager2 vpTokenConsumeList = rootView.findViewById(id);
      if (vpTokenConsumeList == null) {
        break missingId;
      }

      return new ActivityTokenConsumeListBinding((LinearLayout) rootView, tlTokenConsumeList, vpTokenConsumeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
