/*
 * Binds short_video_comment_layout, a LinearLayout root containing a ScrollOverListView and a
 * RelativeLayout. The inflate overloads build the hierarchy and can add it to a parent, then bind
 * checks comment_list_view before content_layout and throws naming whichever it finds missing
 * first. Success returns a binding holding all three views.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class ShortVideoCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollOverListView commentListView;

  /**
   * Uses the same ID, content_layout, as the binding for share_name_card_comment_fragment, but
   * here it is a RelativeLayout rather than a LinearLayout, so the two fields cannot be used in
   * place of each other.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  private ShortVideoCommentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollOverListView commentListView, @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.commentListView = commentListView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortVideoCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortVideoCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.short_video_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortVideoCommentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comment_list_view;
      ScrollOverListView commentListView = rootView.findViewById(R.id.comment_list_view);
      if (commentListView == null) {
        break missingId;
      }

      // If both views are missing, only comment_list_view is reported, because the block is left
      // before this lookup runs.
      id = R.id.content_layout;
      RelativeLayout contentLayout = rootView.findViewById(R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast needs the root itself to be a LinearLayout; otherwise ClassCastException is
      // thrown after both lookups have passed.
      return new ShortVideoCommentLayoutBinding((LinearLayout) rootView, commentListView,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
