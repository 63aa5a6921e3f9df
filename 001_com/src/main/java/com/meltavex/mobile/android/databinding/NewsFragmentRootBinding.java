/*
 * Binds the news screen root, whose top view is the app's NewsFrame. It exposes a TitleBar, a
 * ScrollOverListView, a RelativeLayout with ID newsframe_empty_view, an icon, a tip TextView, and
 * a greet-helper ImageView and RelativeLayout. Both inflate overloads funnel into bind, which
 * finds all seven children by ID and then either constructs the holder or throws, naming the first
 * missing ID. getRoot returns the root typed as NewsFrame, so callers can use that class's methods
 * without a cast.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.news.NewsFrame;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class NewsFragmentRootBinding implements ViewBinding {
  /**
   * Typed as NewsFrame, so bind must receive a root of that class or its final cast throws
   * ClassCastException.
   */
  @NonNull
  private final NewsFrame rootView;

  @NonNull
  public final ImageView greetHelperMaskIv;

  @NonNull
  public final RelativeLayout greetHelperMaskRl;

  /**
   * Typed as the app's AutoAttachRecyclingImageView, so the view at R.id.icon must be that class
   * or a subclass.
   */
  @NonNull
  public final AutoAttachRecyclingImageView icon;

  @NonNull
  public final RelativeLayout newsframeEmptyView;

  @NonNull
  public final ScrollOverListView pullDownListView;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TitleBar titlebar;

  private NewsFragmentRootBinding(@NonNull NewsFrame rootView,
      @NonNull ImageView greetHelperMaskIv, @NonNull RelativeLayout greetHelperMaskRl,
      @NonNull AutoAttachRecyclingImageView icon, @NonNull RelativeLayout newsframeEmptyView,
      @NonNull ScrollOverListView pullDownListView, @NonNull TextView tip,
      @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.greetHelperMaskIv = greetHelperMaskIv;
    this.greetHelperMaskRl = greetHelperMaskRl;
    this.icon = icon;
    this.newsframeEmptyView = newsframeEmptyView;
    this.pullDownListView = pullDownListView;
    this.tip = tip;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public NewsFrame getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFragmentRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params. The caller attaches it later, for
    // example by returning it from a fragment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFragmentRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. addView runs only on request and throws if parent is
    // null.
    View root = inflater.inflate(R.layout.news_fragment_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFragmentRootBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error can name whichever view was absent.
    int id;
    missingId: {
      id = R.id.greet_helper_mask_iv;
      ImageView greetHelperMaskIv = (ImageView) rootView.findViewById(id);
      if (greetHelperMaskIv == null) {
        break missingId;
      }

      id = R.id.greet_helper_mask_rl;
      RelativeLayout greetHelperMaskRl = (RelativeLayout) rootView.findViewById(id);
      if (greetHelperMaskRl == null) {
        break missingId;
      }

      id = R.id.icon;
      // The cast runs before the null check, so a wrong view type at this ID throws
      // ClassCastException instead of breaking.
      AutoAttachRecyclingImageView icon = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.newsframe_empty_view;
      RelativeLayout newsframeEmptyView = (RelativeLayout) rootView.findViewById(id);
      if (newsframeEmptyView == null) {
        break missingId;
      }

      // The resource ID here is R.id.pullDownListView, written in camel case unlike the others,
      // and the field keeps that same name.
      id = R.id.pullDownListView;
      ScrollOverListView pullDownListView = (ScrollOverListView) rootView.findViewById(id);
      if (pullDownListView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = (TextView) rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = (TitleBar) rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }

      // All seven children were found by this point. The root cast to NewsFrame is the last step
      // that can fail.
      return new NewsFragmentRootBinding((NewsFrame) rootView, greetHelperMaskIv,
          greetHelperMaskRl, icon, newsframeEmptyView, pullDownListView, tip, titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Message format: the fixed prefix followed by the resource name of the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
