/*
 * Wraps the newsfeed_item_template_share_status layout and exposes its root NewsfeedItemLayout and
 * the plug bar ViewStub. Inflation, optional attachment and binding run in that order. bind is the
 * single place where the stub is checked and the immutable instance is built.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedItemLayout;

public final class NewsfeedItemTemplateShareStatusBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout root;

  @NonNull
  public final ViewStub plugBarStub;

  private NewsfeedItemTemplateShareStatusBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull ViewStub plugBarStub) {
    this.root = rootView;
    this.plugBarStub = plugBarStub;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewsfeedItemTemplateShareStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root comes back detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateShareStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create the root's layout params. Adding the root to it is a
    // separate step below and requires a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.newsfeed_item_template_share_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateShareStatusBinding bind(@NonNull View rootView) {
    // Missing identifiers
    String missingId;

    // A null result means no view under rootView carries this id, so binding stops with a
    // NullPointerException that names the missing resource.
    ViewStub plugBarStub = rootView.findViewById(R.id.plug_bar_stub);
    if (plugBarStub == null) {
      missingId = rootView.getResources().getResourceName(R.id.plug_bar_stub);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a NewsfeedItemLayout; otherwise the cast throws ClassCastException.
    return new NewsfeedItemTemplateShareStatusBinding((NewsfeedItemLayout) rootView, plugBarStub);
  }
}
