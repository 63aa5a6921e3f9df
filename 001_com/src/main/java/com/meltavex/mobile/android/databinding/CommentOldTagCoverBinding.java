/*
 * Binds a layout with a LinearLayout root and one TextView child. The root is exposed twice,
 * through getRoot and as commentTagCoverLayout. The inflate overloads build the tree and pass its
 * root to bind. bind looks up only the text view by ID, reuses the root for the second field, and
 * then calls the private constructor.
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

public final class CommentOldTagCoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addTagGuide;

  @NonNull
  public final LinearLayout commentTagCoverLayout;

  /**
   * The commentTagCover parameter feeds the commentTagCoverLayout field; bind always passes the
   * root here.
   */
  private CommentOldTagCoverBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addTagGuide, @NonNull LinearLayout commentTagCover) {
    this.rootView = rootView;
    this.addTagGuide = addTagGuide;
    this.commentTagCoverLayout = commentTagCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentOldTagCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentOldTagCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.comment_old_tag_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentOldTagCoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The text view is the only child looked up by ID, so it is the only ID the exception below
      // can name.
      id = R.id.add_tag_guide;
      TextView addTagGuide = rootView.findViewById(id);
      if (addTagGuide == null) {
        break missingId;
      }

      // The root layout itself serves as the tag cover.
      LinearLayout commentTagCoverLayout = (LinearLayout) rootView;

      // rootView and commentTagCoverLayout are the same object, so getRoot and the field return
      // one view, and changes made through either affect both.
      return new CommentOldTagCoverBinding((LinearLayout) rootView, addTagGuide,
          commentTagCoverLayout);
    }
    // A missing guide view is reported by its package:type/entry resource name rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
