/*
 * Binds the feedsubtype layout, whose root is itself a GridView with no child views bound. The
 * binding holds only that root. inflate creates and optionally attaches the view, then bind checks
 * it and casts it.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class FeedsubtypeBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  private FeedsubtypeBinding(@NonNull GridView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedsubtypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedsubtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. It gets the view only through the addView below.
    View root = inflater.inflate(R.layout.feedsubtype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedsubtypeBinding bind(@NonNull View rootView) {
    // The NonNull annotation does not block a null argument at run time. This check makes such a
    // call fail with the message rootView instead of producing a binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root view that is not a GridView throws ClassCastException.
    return new FeedsubtypeBinding((GridView) rootView);
  }
}
