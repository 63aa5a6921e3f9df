/*
 * Wraps the newsfeed_pop_other_more_hlv_item layout, a RelativeLayout root holding an image and a
 * text view. bind finds the two children by id, reuses the root as otherMoreHlvItem and builds the
 * binding; a missing child raises NullPointerException naming its id.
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

public final class NewsfeedPopOtherMoreHlvItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView newsfeedOtherMoreImage;

  @NonNull
  public final TextView newsfeedOtherMoreText;

  /**
   * Holds the same object that getRoot returns; no separate view is looked up for it.
   */
  @NonNull
  public final RelativeLayout otherMoreHlvItem;

  private NewsfeedPopOtherMoreHlvItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView newsfeedOtherMoreImage, @NonNull TextView newsfeedOtherMoreText,
      @NonNull RelativeLayout otherMoreHlvItem) {
    this.rootView = rootView;
    this.newsfeedOtherMoreImage = newsfeedOtherMoreImage;
    this.newsfeedOtherMoreText = newsfeedOtherMoreText;
    this.otherMoreHlvItem = otherMoreHlvItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedPopOtherMoreHlvItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned without parent layout params and not attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedPopOtherMoreHlvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root, which bind then searches.
    View root = inflater.inflate(R.layout.newsfeed_pop_other_more_hlv_item, parent, false);
    if (attachToParent) {
      // A null parent here fails when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedPopOtherMoreHlvItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // The image is looked up first, so it is the one reported when both children are absent.
      id = R.id.newsfeed_other_more_image;
      ImageView newsfeedOtherMoreImage = rootView.findViewById(id);
      if (newsfeedOtherMoreImage == null) {
        break missingId;
      }

      id = R.id.newsfeed_other_more_text;
      TextView newsfeedOtherMoreText = rootView.findViewById(id);
      if (newsfeedOtherMoreText == null) {
        break missingId;
      }

      // This cast and the constructor call's cast throw ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout otherMoreHlvItem = (RelativeLayout) rootView;

      return new NewsfeedPopOtherMoreHlvItemBinding((RelativeLayout) rootView,
          newsfeedOtherMoreImage, newsfeedOtherMoreText, otherMoreHlvItem);
    }
    // Converts the id of the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
