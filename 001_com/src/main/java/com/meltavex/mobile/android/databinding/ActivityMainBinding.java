package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.views.MainBottomTabLayout;
import com.meltavex.mobile.android.desktop.views.MainPublishBottomLayout;

/**
 * View binding for activity_main: the status bar placeholder, the fragment container, the bottom
 * tabs and the publish menu above them.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final MainBottomTabLayout bottomTabLayout;

  @NonNull
  public final MainPublishBottomLayout publishBottomLayout;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull View statusBarView,
      @NonNull FrameLayout flMain, @NonNull MainBottomTabLayout bottomTabLayout,
      @NonNull MainPublishBottomLayout publishBottomLayout) {
    this.rootView = rootView;
    this.statusBarView = statusBarView;
    this.flMain = flMain;
    this.bottomTabLayout = bottomTabLayout;
    this.publishBottomLayout = publishBottomLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.fl_main;
      FrameLayout flMain = rootView.findViewById(id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.bottom_tab_layout;
      MainBottomTabLayout bottomTabLayout = rootView.findViewById(id);
      if (bottomTabLayout == null) {
        break missingId;
      }

      id = R.id.publish_bottom_layout;
      MainPublishBottomLayout publishBottomLayout = rootView.findViewById(id);
      if (publishBottomLayout == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, statusBarView, flMain,
          bottomTabLayout, publishBottomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
