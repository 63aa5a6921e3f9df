package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.meltavex.mobile.android.R;

/**
 * Typed view references for R.layout.fragment_live_main. bind() sets every field to a
 * non-null view from one inflated tree, or throws.
 */
public final class FragmentLiveMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLiveMainRank;

  @NonNull
  public final ImageView ivLiveMainSearch;

  @NonNull
  public final LinearLayout llLiveMainExitYoungModel;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentLiveMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLiveMainRank,
      @NonNull ImageView ivLiveMainSearch,
      @NonNull LinearLayout llLiveMainExitYoungModel,
      @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.ivLiveMainRank = ivLiveMainRank;
    this.ivLiveMainSearch = ivLiveMainSearch;
    this.llLiveMainExitYoungModel = llLiveMainExitYoungModel;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_live_main_rank;
      ImageView ivLiveMainRank = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveMainRank == null) {
        break missingId;
      }

      id = R.id.iv_live_main_search;
      ImageView ivLiveMainSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveMainSearch == null) {
        break missingId;
      }

      id = R.id.ll_live_main_exit_young_model;
      LinearLayout llLiveMainExitYoungModel = ViewBindings.findChildViewById(rootView, id);
      if (llLiveMainExitYoungModel == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentLiveMainBinding((LinearLayout) rootView, ivLiveMainRank, ivLiveMainSearch, llLiveMainExitYoungModel, tabLayout, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
