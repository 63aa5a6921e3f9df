/*
 * Binds the discover_hot_list_item layout to typed fields. inflate builds the view tree from that
 * layout, and bind looks up four required child views by id and stores them in an instance whose
 * fields are all final. Every path ends in bind, so each instance passes the same checks. A
 * missing child stops construction with a NullPointerException that names the id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * 发现-热点板块列表UI.
 *
 */
public final class DiscoverHotListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AutoAttachRecyclingImageView itemImage;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  /**
   * Parameters arrive from bind but are stored under shorter field names: for example,
   * discover_hot_item_title goes into title and item_divider goes into divider.
   */
  private DiscoverHotListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AutoAttachRecyclingImageView discoverHotItemImageView,
      @NonNull TextView discoverHotItemSummary, @NonNull TextView discoverHotItemTitle,
      @NonNull View itemDivider) {
    this.rootView = rootView;
    this.divider = itemDivider;
    this.itemImage = discoverHotItemImageView;
    this.summary = discoverHotItemSummary;
    this.title = discoverHotItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverHotListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverHotListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root parent's layout
    // params without adding it. The attach is done separately below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.discover_hot_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverHotListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.discover_hot_item_image_view;
      AutoAttachRecyclingImageView discoverHotItemImageView = rootView.findViewById(id);
      if (discoverHotItemImageView == null) {
        break missingId;
      }

      id = R.id.discover_hot_item_summary;
      TextView discoverHotItemSummary = rootView.findViewById(id);
      if (discoverHotItemSummary == null) {
        break missingId;
      }

      id = R.id.discover_hot_item_title;
      TextView discoverHotItemTitle = rootView.findViewById(id);
      if (discoverHotItemTitle == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = rootView.findViewById(id);
      if (itemDivider == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DiscoverHotListItemBinding((LinearLayout) rootView, discoverHotItemImageView,
          discoverHotItemSummary, discoverHotItemTitle, itemDivider);
    }
    // This line is reached only after a failed lookup, because the success path returns inside the
    // block. id then holds the first missing id in check order, so if summary and title are both
    // absent, the message names discover_hot_item_summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
