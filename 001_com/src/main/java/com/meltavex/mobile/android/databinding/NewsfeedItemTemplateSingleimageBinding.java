/*
 * Wraps the newsfeed_item_template_singleimage layout and exposes its root NewsfeedItemLayout and
 * two ViewStubs, one for a check-in ad and one for the plug bar. Both inflate overloads create the
 * view tree, attach it to a parent if asked, and pass it to bind. bind looks up the two stubs in a
 * fixed order and builds the instance only when both exist.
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

public final class NewsfeedItemTemplateSingleimageBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout root;

  @NonNull
  public final ViewStub checkInAdStub;

  @NonNull
  public final ViewStub plugBarStub;

  private NewsfeedItemTemplateSingleimageBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull ViewStub checkInAdStub, @NonNull ViewStub plugBarStub) {
    this.root = rootView;
    this.checkInAdStub = checkInAdStub;
    this.plugBarStub = plugBarStub;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewsfeedItemTemplateSingleimageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root comes back detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateSingleimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here. Attaching happens below and needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.newsfeed_item_template_singleimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateSingleimageBinding bind(@NonNull View rootView) {
    // Missing identifiers
    String missingId;

    // The check-in ad stub is looked up first. If it is missing, binding throws at once, and the
    // plug bar stub is never checked.
    ViewStub checkInAdStub = rootView.findViewById(R.id.check_in_ad_stub);
    if (checkInAdStub == null) {
      missingId = rootView.getResources().getResourceName(R.id.check_in_ad_stub);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when the first stub was found. If both stubs are missing, the message names
    // only check_in_ad_stub, because the first check already threw.
    ViewStub plugBarStub = rootView.findViewById(R.id.plug_bar_stub);
    if (plugBarStub == null) {
      missingId = rootView.getResources().getResourceName(R.id.plug_bar_stub);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root element to be a NewsfeedItemLayout; any other type
    // throws ClassCastException.
    return new NewsfeedItemTemplateSingleimageBinding((NewsfeedItemLayout) rootView, checkInAdStub,
        plugBarStub);
  }
}
