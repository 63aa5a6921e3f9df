/*
 * Wraps the profile_own_2016_item tree, rooted at a RelativeLayout, in typed fields: a content
 * TextView, four plain Views named bottom, left, right and top, and a red_Bubble ImageView.
 * inflate builds the tree and passes its root to bind. bind looks up the six views by ID in field
 * order and throws, naming the first missing ID.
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

public final class ProfileOwn2016ItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemContent;

  /**
   * The four side views are typed as plain View, so any view class under these IDs binds without a
   * cast failure.
   */
  @NonNull
  public final View itemContentBottom;

  @NonNull
  public final View itemContentLeft;

  @NonNull
  public final View itemContentRight;

  @NonNull
  public final View itemContentTop;

  @NonNull
  public final ImageView redBubble;

  private ProfileOwn2016ItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemContent, @NonNull View itemContentBottom,
      @NonNull View itemContentLeft, @NonNull View itemContentRight, @NonNull View itemContentTop,
      @NonNull ImageView redBubble) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.itemContentBottom = itemContentBottom;
    this.itemContentLeft = itemContentLeft;
    this.itemContentRight = itemContentRight;
    this.itemContentTop = itemContentTop;
    this.redBubble = redBubble;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileOwn2016ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileOwn2016ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off so the call returns the new root, not parent, for bind to search. Parent
    // only shapes the root's layout params. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_own_2016_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileOwn2016ItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out with id still set to that ID. For example, if item_content_left and
    // red_Bubble are both missing, the message names item_content_left, the earlier lookup.
    missingId: {
      id = R.id.item_content;
      TextView itemContent = rootView.findViewById(id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_content_bottom;
      View itemContentBottom = rootView.findViewById(id);
      if (itemContentBottom == null) {
        break missingId;
      }

      id = R.id.item_content_left;
      View itemContentLeft = rootView.findViewById(id);
      if (itemContentLeft == null) {
        break missingId;
      }

      id = R.id.item_content_right;
      View itemContentRight = rootView.findViewById(id);
      if (itemContentRight == null) {
        break missingId;
      }

      id = R.id.item_content_top;
      View itemContentTop = rootView.findViewById(id);
      if (itemContentTop == null) {
        break missingId;
      }

      // The ID keeps its mixed-case name red_Bubble, so the layout and the code must use that
      // exact spelling.
      id = R.id.red_Bubble;
      ImageView redBubble = rootView.findViewById(id);
      if (redBubble == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ProfileOwn2016ItemBinding((RelativeLayout) rootView, itemContent,
          itemContentBottom, itemContentLeft, itemContentRight, itemContentTop, redBubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
