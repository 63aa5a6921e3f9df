/*
 * Wraps the new_connect_dialog_layout layout, a FrameLayout root holding one ViewPager, and
 * exposes the pager as a single field. Both inflate overloads end in bind, which throws a
 * NullPointerException naming connect_viewpager if the pager is absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;

public final class NewConnectDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager connectViewpager;

  private NewConnectDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager connectViewpager) {
    this.rootView = rootView;
    this.connectViewpager = connectViewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewConnectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewConnectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the FrameLayout root is returned; attaching by hand needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.new_connect_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewConnectDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connect_viewpager;
      ViewPager connectViewpager = rootView.findViewById(id);
      if (connectViewpager == null) {
        break missingId;
      }

      // The root passed to bind must itself be a FrameLayout, or this cast throws
      // ClassCastException.
      return new NewConnectDialogLayoutBinding((FrameLayout) rootView, connectViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
