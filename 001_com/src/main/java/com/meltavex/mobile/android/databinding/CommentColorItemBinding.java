/*
 * Wraps a color item with a FrameLayout root holding two ImageViews, and exposes both as typed
 * fields. The inflate overloads build the tree and pass its root to bind, which looks up both
 * images before the private constructor stores them. A binding is returned only when both images
 * exist; otherwise bind throws with the missing ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class CommentColorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView commentColorItem;

  @NonNull
  public final ImageView defaultCommentColor;

  private CommentColorItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView commentColorItem, @NonNull ImageView defaultCommentColor) {
    this.rootView = rootView;
    this.commentColorItem = commentColorItem;
    this.defaultCommentColor = defaultCommentColor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation takes parent only for layout params; the explicit addView attaches the view and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.comment_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentColorItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The item image is checked first. If it exists and the default color image does not, the
      // exception names the default color image's ID.
      id = R.id.comment_color_item;
      ImageView commentColorItem = rootView.findViewById(id);
      if (commentColorItem == null) {
        break missingId;
      }

      id = R.id.default_comment_color;
      ImageView defaultCommentColor = rootView.findViewById(id);
      if (defaultCommentColor == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root; any other root type throws ClassCastException.
      return new CommentColorItemBinding((FrameLayout) rootView, commentColorItem,
          defaultCommentColor);
    }
    // Turns the numeric ID into a resource name so the message identifies the layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
