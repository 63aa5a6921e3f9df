/*
 * Binds the live_vip_comment_color_select layout, whose root is a LinearLayout, and exposes its
 * single HListView as a field. The inflate overloads build the tree and pass it to bind, which
 * finds the list by id and throws if it is absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;

public final class LiveVipCommentColorSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HListView commentColorList;

  private LiveVipCommentColorSelectBinding(@NonNull LinearLayout rootView,
      @NonNull HListView commentColorList) {
    this.rootView = rootView;
    this.commentColorList = commentColorList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVipCommentColorSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout_ attributes are not
    // turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVipCommentColorSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; it must be non-null when attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.live_vip_comment_color_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVipCommentColorSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.comment_color_list;
      HListView commentColorList = rootView.findViewById(id);
      if (commentColorList == null) {
        break missingId;
      }

      // Casting assumes the layout's root element is a LinearLayout; any other root gives a
      // ClassCastException.
      return new LiveVipCommentColorSelectBinding((LinearLayout) rootView, commentColorList);
    }
    // Only one id is checked, so a failure here always names comment_color_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
