/*
 * Binds the v5_7_queue_activity layout, rooted in a RelativeLayout, to typed fields for its title
 * bar, ScrollOverListView, empty-state layout and image, and a top spacer view. Both inflate
 * overloads inflate the layout and delegate to bind. bind requires all five IDs and otherwise
 * throws a NullPointerException naming the first one missing. getRoot returns that same root.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class V57QueueActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoAttachRecyclingImageView emptyImage;

  @NonNull
  public final RelativeLayout queueEmptyLayout;

  /**
   * Bound from the ID queue_magin_top, spelled as in the layout; the constructor parameter keeps
   * that spelling.
   */
  @NonNull
  public final View queueMarginTop;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Comes from the uploadphotolist ID, and emptyImage comes from empty_iv, so these field names do
   * not match their IDs.
   */
  @NonNull
  public final ScrollOverListView photoList;

  private V57QueueActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoAttachRecyclingImageView emptyIv,
      @NonNull RelativeLayout queueEmptyLayout, @NonNull View queueMaginTop,
      @NonNull TitleBar titlebar, @NonNull ScrollOverListView uploadphotolist) {
    this.rootView = rootView;
    this.emptyImage = emptyIv;
    this.queueEmptyLayout = queueEmptyLayout;
    this.queueMarginTop = queueMaginTop;
    this.titleBar = titlebar;
    this.photoList = uploadphotolist;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V57QueueActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V57QueueActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v5_7_queue_activity, parent, false);
    // parent is optional only when attachToParent is false; asking to attach with a null parent
    // fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V57QueueActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order empty_iv, queue_empty_layout, queue_magin_top, titlebar,
    // uploadphotolist, and id is set before each one, so the message names the first absent ID.
    // For a layout lacking only titlebar, getResourceName yields a name of the form
    // package:id/titlebar.
    missingId: {
      id = R.id.empty_iv;
      AutoAttachRecyclingImageView emptyIv = rootView.findViewById(id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.queue_empty_layout;
      RelativeLayout queueEmptyLayout = rootView.findViewById(id);
      if (queueEmptyLayout == null) {
        break missingId;
      }

      id = R.id.queue_magin_top;
      View queueMaginTop = rootView.findViewById(id);
      if (queueMaginTop == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.uploadphotolist;
      ScrollOverListView uploadphotolist = rootView.findViewById(id);
      if (uploadphotolist == null) {
        break missingId;
      }

      return new V57QueueActivityBinding((RelativeLayout) rootView, emptyIv, queueEmptyLayout,
          queueMaginTop, titlebar, uploadphotolist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
