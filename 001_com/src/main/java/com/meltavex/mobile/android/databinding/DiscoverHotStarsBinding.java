/*
 * Binds the discover_hot_stars layout: a FrameLayout root holding a title bar, a back image, a
 * text bound as titlebarAppy, a title text, a divider and a ViewPager. inflate builds the tree and
 * hands it to bind, which looks up six children by id in a fixed order. It returns a binding only
 * when all six are found; a failed lookup ends in a NullPointerException naming the missing id.
 * The root cast throws ClassCastException if the layout root is not a FrameLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;

/**
 * “热门明星”页面UI.
 *
 */
public final class DiscoverHotStarsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titlebarAppy;

  @NonNull
  public final ImageView leftBack;

  @NonNull
  public final TextView titlebarTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The dark_ and star_ prefixes of the ids are dropped in the field names, so
   * dark_titlebar_left_back is stored as leftBack and star_view_pager as viewPager.
   */
  private DiscoverHotStarsBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout darkTitleBar, @NonNull TextView darkTitlebarAppy,
      @NonNull ImageView darkTitlebarLeftBack, @NonNull TextView darkTitlebarTitle,
      @NonNull View divider, @NonNull ViewPager starViewPager) {
    this.rootView = rootView;
    this.titleBar = darkTitleBar;
    this.titlebarAppy = darkTitlebarAppy;
    this.leftBack = darkTitlebarLeftBack;
    this.titlebarTitle = darkTitlebarTitle;
    this.divider = divider;
    this.viewPager = starViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverHotStarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverHotStarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's layout params here. Attaching happens below, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.discover_hot_stars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverHotStarsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.dark_title_bar;
      RelativeLayout darkTitleBar = rootView.findViewById(id);
      if (darkTitleBar == null) {
        break missingId;
      }

      id = R.id.dark_titlebar_appy;
      TextView darkTitlebarAppy = rootView.findViewById(id);
      if (darkTitlebarAppy == null) {
        break missingId;
      }

      id = R.id.dark_titlebar_left_back;
      ImageView darkTitlebarLeftBack = rootView.findViewById(id);
      if (darkTitlebarLeftBack == null) {
        break missingId;
      }

      id = R.id.dark_titlebar_title;
      TextView darkTitlebarTitle = rootView.findViewById(id);
      if (darkTitlebarTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.star_view_pager;
      ViewPager starViewPager = rootView.findViewById(id);
      if (starViewPager == null) {
        break missingId;
      }

      return new DiscoverHotStarsBinding((FrameLayout) rootView, darkTitleBar, darkTitlebarAppy,
          darkTitlebarLeftBack, darkTitlebarTitle, divider, starViewPager);
    }
    // id is left at the first failed lookup, so a layout missing both the title and the pager
    // reports dark_titlebar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
