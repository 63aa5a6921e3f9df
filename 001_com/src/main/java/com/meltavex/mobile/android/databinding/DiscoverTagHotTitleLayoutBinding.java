/*
 * Binds the discover_tag_hot_title_layout layout, whose root is a RelativeLayout, to an image
 * view, two text views and a divider view. inflate builds the tree and always finishes in bind,
 * which looks each child up in a fixed order and throws as soon as one is missing, reporting its
 * resource name. The private constructor therefore only receives found views plus the root.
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

public final class DiscoverTagHotTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView discoverHotMoreImage;

  @NonNull
  public final TextView discoverMoreHotText;

  @NonNull
  public final TextView discoverMoreListTypeTitle;

  /**
   * Typed as plain View, so a widget of any class may carry the item_divider ID without a cast
   * failure.
   */
  @NonNull
  public final View itemDivider;

  private DiscoverTagHotTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView discoverHotMoreImage, @NonNull TextView discoverMoreHotText,
      @NonNull TextView discoverMoreListTypeTitle, @NonNull View itemDivider) {
    this.rootView = rootView;
    this.discoverHotMoreImage = discoverHotMoreImage;
    this.discoverMoreHotText = discoverMoreHotText;
    this.discoverMoreListTypeTitle = discoverMoreListTypeTitle;
    this.itemDivider = itemDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverTagHotTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverTagHotTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_tag_hot_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks discover_hot_more_image, discover_more_hot_text, discover_more_list_type_title, then
   * item_divider. If the second is missing, the break leaves id at R.id.discover_more_hot_text and
   * the last two are not searched. The final cast requires the root itself to be a RelativeLayout.
   */
  @NonNull
  public static DiscoverTagHotTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discover_hot_more_image;
      ImageView discoverHotMoreImage = rootView.findViewById(id);
      if (discoverHotMoreImage == null) {
        break missingId;
      }

      id = R.id.discover_more_hot_text;
      TextView discoverMoreHotText = rootView.findViewById(id);
      if (discoverMoreHotText == null) {
        break missingId;
      }

      id = R.id.discover_more_list_type_title;
      TextView discoverMoreListTypeTitle = rootView.findViewById(id);
      if (discoverMoreListTypeTitle == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = rootView.findViewById(id);
      if (itemDivider == null) {
        break missingId;
      }

      return new DiscoverTagHotTitleLayoutBinding((RelativeLayout) rootView, discoverHotMoreImage,
          discoverMoreHotText, discoverMoreListTypeTitle, itemDivider);
    }
    // Reached only through a break, because the block's normal exit is the return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
