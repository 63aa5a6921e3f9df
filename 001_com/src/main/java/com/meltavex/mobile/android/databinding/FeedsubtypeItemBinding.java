/*
 * Binds the feedsubtype_item layout, whose whole tree is a single TextView. inflate builds it and
 * optionally adds it to a parent, then bind checks the view for null and casts it. getRoot returns
 * the view already typed as a TextView.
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

public final class FeedsubtypeItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FeedsubtypeItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedsubtypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so root layout attributes are not resolved and the caller must attach
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedsubtypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching with attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.feedsubtype_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedsubtypeItemBinding bind(@NonNull View rootView) {
    // A null argument throws NullPointerException with the message rootView, even though the
    // parameter is annotated NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than TextView or a subclass of it throws ClassCastException.
    return new FeedsubtypeItemBinding((TextView) rootView);
  }
}
