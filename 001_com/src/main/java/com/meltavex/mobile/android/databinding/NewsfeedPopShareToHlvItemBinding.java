/*
 * Wraps the newsfeed_pop_share_to_hlv_item layout: a RelativeLayout root with an image and a text
 * view. bind looks up both children by id, reuses the root itself as shareToHlvItem and constructs
 * the binding. If either child is missing, it throws NullPointerException naming that id.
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

public final class NewsfeedPopShareToHlvItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView newsfeedShareToImage;

  @NonNull
  public final TextView newsfeedShareToText;

  /**
   * Holds the root itself, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout shareToHlvItem;

  private NewsfeedPopShareToHlvItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView newsfeedShareToImage, @NonNull TextView newsfeedShareToText,
      @NonNull RelativeLayout shareToHlvItem) {
    this.rootView = rootView;
    this.newsfeedShareToImage = newsfeedShareToImage;
    this.newsfeedShareToText = newsfeedShareToText;
    this.shareToHlvItem = shareToHlvItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedPopShareToHlvItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from one and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedPopShareToHlvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return this layout's root, not the parent.
    View root = inflater.inflate(R.layout.newsfeed_pop_share_to_hlv_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedPopShareToHlvItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // The image is checked before the text, so with both missing the message names
      // newsfeed_share_to_image.
      id = R.id.newsfeed_share_to_image;
      ImageView newsfeedShareToImage = rootView.findViewById(id);
      if (newsfeedShareToImage == null) {
        break missingId;
      }

      id = R.id.newsfeed_share_to_text;
      TextView newsfeedShareToText = rootView.findViewById(id);
      if (newsfeedShareToText == null) {
        break missingId;
      }

      // No lookup is needed for the root. A root of another type makes this cast throw
      // ClassCastException.
      RelativeLayout shareToHlvItem = (RelativeLayout) rootView;

      return new NewsfeedPopShareToHlvItemBinding((RelativeLayout) rootView, newsfeedShareToImage,
          newsfeedShareToText, shareToHlvItem);
    }
    // id is the value of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
