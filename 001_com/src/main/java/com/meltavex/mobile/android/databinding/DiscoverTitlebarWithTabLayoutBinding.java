/*
 * Binds the discover_titlebar_with_tab_layout layout, whose root is a DiscoverTitlebarTabLayout,
 * to two image views, a TitlebarLineIndicator and an inner LinearLayout. bind looks these four up
 * by ID and reuses the root itself as twoTabPageIndicator, so getRoot() and that field return the
 * same object. inflate always ends in bind, and the private constructor is called only after every
 * lookup has succeeded.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.view.DiscoverTitlebarTabLayout;
import com.meltavex.mobile.android.view.titlebarIndicator.TitlebarLineIndicator;

public final class DiscoverTitlebarWithTabLayoutBinding implements ViewBinding {
  @NonNull
  private final DiscoverTitlebarTabLayout rootView;

  @NonNull
  public final ImageView discoverOnlineStarShowBack;

  @NonNull
  public final ImageView discoverOnlineStarShowh5;

  @NonNull
  public final TitlebarLineIndicator lineIndicator;

  @NonNull
  public final LinearLayout titlebarTabLayout;

  /**
   * Refers to the same instance as rootView rather than a separate child, so any change made
   * through it changes the root.
   */
  @NonNull
  public final DiscoverTitlebarTabLayout twoTabPageIndicator;

  private DiscoverTitlebarWithTabLayoutBinding(@NonNull DiscoverTitlebarTabLayout rootView,
      @NonNull ImageView discoverOnlineStarShowBack, @NonNull ImageView discoverOnlineStarShowh5,
      @NonNull TitlebarLineIndicator lineIndicator, @NonNull LinearLayout titlebarTabLayout,
      @NonNull DiscoverTitlebarTabLayout twoTabPageIndicator) {
    this.rootView = rootView;
    this.discoverOnlineStarShowBack = discoverOnlineStarShowBack;
    this.discoverOnlineStarShowh5 = discoverOnlineStarShowh5;
    this.lineIndicator = lineIndicator;
    this.titlebarTabLayout = titlebarTabLayout;
    this.twoTabPageIndicator = twoTabPageIndicator;
  }

  @Override
  @NonNull
  public DiscoverTitlebarTabLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTitlebarWithTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it without a
   * check.
   */
  @NonNull
  public static DiscoverTitlebarWithTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_titlebar_with_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a DiscoverTitlebarTabLayout, since it is cast twice, once for
   * twoTabPageIndicator and once for the root. Any other root class fails with ClassCastException
   * after the four lookups pass.
   */
  @NonNull
  public static DiscoverTitlebarWithTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discover_online_star_show_back;
      ImageView discoverOnlineStarShowBack = rootView.findViewById(id);
      if (discoverOnlineStarShowBack == null) {
        break missingId;
      }

      id = R.id.discover_online_star_showh5;
      ImageView discoverOnlineStarShowh5 = rootView.findViewById(id);
      if (discoverOnlineStarShowh5 == null) {
        break missingId;
      }

      id = R.id.line_indicator;
      TitlebarLineIndicator lineIndicator = rootView.findViewById(id);
      if (lineIndicator == null) {
        break missingId;
      }

      id = R.id.titlebar_tab_layout;
      LinearLayout titlebarTabLayout = rootView.findViewById(id);
      if (titlebarTabLayout == null) {
        break missingId;
      }

      // The root view itself serves as the tab page indicator.
      DiscoverTitlebarTabLayout twoTabPageIndicator = (DiscoverTitlebarTabLayout) rootView;

      return new DiscoverTitlebarWithTabLayoutBinding((DiscoverTitlebarTabLayout) rootView,
          discoverOnlineStarShowBack, discoverOnlineStarShowh5, lineIndicator, titlebarTabLayout,
          twoTabPageIndicator);
    }
    // The indicator needs no lookup, so id here can only hold one of the four looked-up IDs, with
    // titlebar_tab_layout the last possible one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
