/*
 * Collects the thirteen child views of the newsfeed_insert_integral_video_app_detail_layout layout
 * under one RelativeLayout root: texts, an icon, a pager, a grid, a rating bar, buttons, a scroll
 * view and container layouts. Both inflate overloads end in bind. bind resolves every child by id
 * in a fixed order and throws naming the first one that cannot be found, so a built object never
 * holds a null field. The fields are final and set once in the private constructor, and only bind
 * calls that constructor.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.newsfeed.insert.ui.ScrollListenerHorizontalScrollView;

public final class NewsfeedInsertIntegralVideoAppDetailLayoutBinding implements ViewBinding {
  /**
   * bind casts the passed view to RelativeLayout, so binding another layout's root throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appDownCount;

  @NonNull
  public final AutoAttachRecyclingImageView appIcon;

  @NonNull
  public final ViewPager appImgViewpager;

  @NonNull
  public final TextView appName;

  @NonNull
  public final LinearLayout bottomPointLay;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final Button downloadBtn;

  @NonNull
  public final ScrollListenerHorizontalScrollView hScrollView;

  @NonNull
  public final GridView imgGrid;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RelativeLayout topLay;

  @NonNull
  public final LinearLayout topPointLay;

  @NonNull
  public final RelativeLayout viewpagerWrapLay;

  /**
   * Arguments must stay in the order bind passes them. Several parameters share a type (two
   * TextView, two LinearLayout, two RelativeLayout), so a swap would still compile but would point
   * fields at the wrong views.
   */
  private NewsfeedInsertIntegralVideoAppDetailLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appDownCount, @NonNull AutoAttachRecyclingImageView appIcon,
      @NonNull ViewPager appImgViewpager, @NonNull TextView appName,
      @NonNull LinearLayout bottomPointLay, @NonNull ImageView closeBtn,
      @NonNull Button downloadBtn, @NonNull ScrollListenerHorizontalScrollView hScrollView,
      @NonNull GridView imgGrid, @NonNull RatingBar ratingBar, @NonNull RelativeLayout topLay,
      @NonNull LinearLayout topPointLay, @NonNull RelativeLayout viewpagerWrapLay) {
    this.rootView = rootView;
    this.appDownCount = appDownCount;
    this.appIcon = appIcon;
    this.appImgViewpager = appImgViewpager;
    this.appName = appName;
    this.bottomPointLay = bottomPointLay;
    this.closeBtn = closeBtn;
    this.downloadBtn = downloadBtn;
    this.hScrollView = hScrollView;
    this.imgGrid = imgGrid;
    this.ratingBar = ratingBar;
    this.topLay = topLay;
    this.topPointLay = topPointLay;
    this.viewpagerWrapLay = viewpagerWrapLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedInsertIntegralVideoAppDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedInsertIntegralVideoAppDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here; attaching is done separately below, so it happens only when the caller
    // asks for it.
    View root = inflater.inflate(R.layout.newsfeed_insert_integral_video_app_detail_layout, parent, false);
    // true with a null parent fails at addView, so callers attaching must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedInsertIntegralVideoAppDetailLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id is left at that view's resource id.
    int id;
    // Thirteen lookups run in field order, and the first null jumps past the return to the error
    // path. For example, a layout lacking rating_bar but holding the nine views before it stops at
    // the tenth lookup, with id equal to R.id.rating_bar.
    missingId: {
      id = R.id.app_down_count;
      // findViewById returns a generic type cast at assignment, so a view with this id but of
      // another class throws ClassCastException here, not the missing-view error.
      TextView appDownCount = rootView.findViewById(id);
      if (appDownCount == null) {
        break missingId;
      }

      id = R.id.app_icon;
      AutoAttachRecyclingImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_img_viewpager;
      ViewPager appImgViewpager = rootView.findViewById(id);
      if (appImgViewpager == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.bottom_point_lay;
      LinearLayout bottomPointLay = rootView.findViewById(id);
      if (bottomPointLay == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.download_btn;
      Button downloadBtn = rootView.findViewById(id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.h_scroll_view;
      // The lookup searches the whole subtree from rootView, so this scroll view may sit at any
      // depth below the root.
      ScrollListenerHorizontalScrollView hScrollView = rootView.findViewById(id);
      if (hScrollView == null) {
        break missingId;
      }

      id = R.id.img_grid;
      GridView imgGrid = rootView.findViewById(id);
      if (imgGrid == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.top_lay;
      RelativeLayout topLay = rootView.findViewById(id);
      if (topLay == null) {
        break missingId;
      }

      id = R.id.top_point_lay;
      LinearLayout topPointLay = rootView.findViewById(id);
      if (topPointLay == null) {
        break missingId;
      }

      id = R.id.viewpager_wrap_lay;
      RelativeLayout viewpagerWrapLay = rootView.findViewById(id);
      if (viewpagerWrapLay == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed, which keeps every @NonNull field non-null.
      return new NewsfeedInsertIntegralVideoAppDetailLayoutBinding((RelativeLayout) rootView,
          appDownCount, appIcon, appImgViewpager, appName, bottomPointLay, closeBtn, downloadBtn,
          hScrollView, imgGrid, ratingBar, topLay, topPointLay, viewpagerWrapLay);
    }
    // The name comes from the last id assigned, so it always matches the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
