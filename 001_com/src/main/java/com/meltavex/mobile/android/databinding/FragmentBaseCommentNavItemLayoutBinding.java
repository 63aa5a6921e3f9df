/*
 * Binds the fragment_base_comment_nav_item_layout layout to typed fields: a RelativeLayout root
 * with a title text, a count text and two line views. inflate creates the view tree and hands its
 * root to bind, which checks four IDs in order and either builds the binding or throws, naming the
 * first missing one.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class FragmentBaseCommentNavItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names drop the sticky_nav_host_item_ prefix of their IDs; for example, bottomLineView
   * holds the view with ID sticky_nav_host_item_bottom_line_view, so search by ID rather than by
   * field name when changing the layout.
   */
  @NonNull
  public final View bottomLineView;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final View rightLineView;

  @NonNull
  public final TextView titleTv;

  /**
   * The parameters keep the ID-based names, while the fields do not. The View and TextView
   * parameters alternate, so swapping two of the same type in bind's call would still compile but
   * bind the wrong views.
   */
  private FragmentBaseCommentNavItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View stickyNavHostItemBottomLineView, @NonNull TextView stickyNavHostItemCountTv,
      @NonNull View stickyNavHostItemRightLineView, @NonNull TextView stickyNavHostItemTitleTv) {
    this.rootView = rootView;
    this.bottomLineView = stickyNavHostItemBottomLineView;
    this.countTv = stickyNavHostItemCountTv;
    this.rightLineView = stickyNavHostItemRightLineView;
    this.titleTv = stickyNavHostItemTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseCommentNavItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseCommentNavItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets layout params; attaching is done by the addView call
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_base_comment_nav_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseCommentNavItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sticky_nav_host_item_bottom_line_view;
      View bottomLineView = rootView.findViewById(id);
      if (bottomLineView == null) {
        break missingId;
      }

      id = R.id.sticky_nav_host_item_count_tv;
      TextView countTv = rootView.findViewById(id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.sticky_nav_host_item_right_line_view;
      View rightLineView = rootView.findViewById(id);
      if (rightLineView == null) {
        break missingId;
      }

      id = R.id.sticky_nav_host_item_title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new FragmentBaseCommentNavItemLayoutBinding((RelativeLayout) rootView, bottomLineView,
          countTv, rightLineView, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
