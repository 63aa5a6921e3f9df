package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltavex.mobile.android.R;

/**
 * Typed view references for R.layout.fragment_search_recommend_user_list. bind() sets every field
 * to a non-null view from one inflated tree, or throws.
 */
public final class FragmentSearchRecommendUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout group;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvDesc;

  private FragmentSearchRecommendUserListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout group, @NonNull ImageView ivClear, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvRecommend, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.group = group;
    this.ivClear = ivClear;
    this.rvHistory = rvHistory;
    this.rvRecommend = rvRecommend;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchRecommendUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchRecommendUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_recommend_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchRecommendUserListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group;
      LinearLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new FragmentSearchRecommendUserListBinding((LinearLayout) rootView, group, ivClear,
          rvHistory, rvRecommend, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
