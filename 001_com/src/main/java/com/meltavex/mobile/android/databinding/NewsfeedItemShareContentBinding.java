/*
 * Binds the newsfeed_item_share_content layout, a single TextView that is both the root and
 * shareGrayTextBelow, with no child lookups.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class NewsfeedItemShareContentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView shareGrayTextBelow;

  private NewsfeedItemShareContentBinding(@NonNull TextView rootView,
      @NonNull TextView shareGrayTextBelow) {
    this.rootView = rootView;
    this.shareGrayTextBelow = shareGrayTextBelow;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemShareContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached; attaching through addView afterwards needs a non-null parent.
   */
  @NonNull
  public static NewsfeedItemShareContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_share_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemShareContentBinding bind(@NonNull View rootView) {
    // Checked explicitly because no findViewById call would otherwise fail on null; the message
    // names the argument, not a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    TextView shareGrayTextBelow = (TextView) rootView;

    return new NewsfeedItemShareContentBinding((TextView) rootView, shareGrayTextBelow);
  }
}
