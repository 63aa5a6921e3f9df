/*
 * Wraps the photo_tag_layout view tree, whose root is a PhotoTagView, in an object that exposes
 * eight required child views and the root itself as typed fields. Callers either inflate the
 * layout through one of the two inflate methods or hand an existing root to bind. Both routes end
 * in bind, which looks up each child by id and builds the binding only when every child is
 * present. All fields are final and set once, so a binding stays tied to the single view tree it
 * was built from.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.photo.PhotoTagView;

public final class PhotoTagLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same object as the public tagView field.
   */
  @NonNull
  private final PhotoTagView rootView;

  @NonNull
  public final ImageView blackCircle;

  @NonNull
  public final ImageView blackCircleDirectionLeft;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ImageView headImageDirectionLeft;

  @NonNull
  public final LinearLayout layoutDirectionLeft;

  @NonNull
  public final LinearLayout layoutDirectionRight;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView tagTextDirectionLeft;

  /**
   * Points at the root itself rather than at a child, since bind casts rootView a second time to
   * fill this field.
   */
  @NonNull
  public final PhotoTagView tagView;

  private PhotoTagLayoutBinding(@NonNull PhotoTagView rootView, @NonNull ImageView blackCircle,
      @NonNull ImageView blackCircleDirectionLeft, @NonNull ImageView headImage,
      @NonNull ImageView headImageDirectionLeft, @NonNull LinearLayout layoutDirectionLeft,
      @NonNull LinearLayout layoutDirectionRight, @NonNull TextView tagText,
      @NonNull TextView tagTextDirectionLeft, @NonNull PhotoTagView tagView) {
    this.rootView = rootView;
    this.blackCircle = blackCircle;
    this.blackCircleDirectionLeft = blackCircleDirectionLeft;
    this.headImage = headImage;
    this.headImageDirectionLeft = headImageDirectionLeft;
    this.layoutDirectionLeft = layoutDirectionLeft;
    this.layoutDirectionRight = layoutDirectionRight;
    this.tagText = tagText;
    this.tagTextDirectionLeft = tagTextDirectionLeft;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public PhotoTagView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit the parent without
    // attaching the view; addView below does the attaching, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.photo_tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The result comes from bind, so an inflated layout that lacks any required child throws
    // instead of returning a partial binding.
    return bind(root);
  }

  @NonNull
  public static PhotoTagLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the message names the first
      // one checked, starting with black_circle.
      id = R.id.black_circle;
      ImageView blackCircle = rootView.findViewById(id);
      if (blackCircle == null) {
        break missingId;
      }

      id = R.id.black_circle_direction_left;
      ImageView blackCircleDirectionLeft = rootView.findViewById(id);
      if (blackCircleDirectionLeft == null) {
        break missingId;
      }

      id = R.id.headImage;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.headImage_direction_left;
      ImageView headImageDirectionLeft = rootView.findViewById(id);
      if (headImageDirectionLeft == null) {
        break missingId;
      }

      id = R.id.layout_direction_left;
      LinearLayout layoutDirectionLeft = rootView.findViewById(id);
      if (layoutDirectionLeft == null) {
        break missingId;
      }

      id = R.id.layout_direction_right;
      LinearLayout layoutDirectionRight = rootView.findViewById(id);
      if (layoutDirectionRight == null) {
        break missingId;
      }

      id = R.id.tagText;
      TextView tagText = rootView.findViewById(id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.tagText_direction_left;
      TextView tagTextDirectionLeft = rootView.findViewById(id);
      if (tagTextDirectionLeft == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a PhotoTagView throws
      // ClassCastException here rather than the missing-view exception.
      PhotoTagView tagView = (PhotoTagView) rootView;

      return new PhotoTagLayoutBinding((PhotoTagView) rootView, blackCircle,
          blackCircleDirectionLeft, headImage, headImageDirectionLeft, layoutDirectionLeft,
          layoutDirectionRight, tagText, tagTextDirectionLeft, tagView);
    }
    // Reached only after a break, with id still holding the failed lookup's id; getResourceName
    // turns it into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
