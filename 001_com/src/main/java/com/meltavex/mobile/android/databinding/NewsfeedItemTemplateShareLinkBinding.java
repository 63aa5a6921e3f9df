/*
 * Binds the share-link item layout, exposing its single required plug_bar_stub ViewStub and its
 * NewsfeedItemLayout root. inflate creates the views and defers to bind. bind returns a binding
 * when the stub lookup succeeds and otherwise throws a NullPointerException with the stub's
 * resource name.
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

public final class NewsfeedItemTemplateShareLinkBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout rootView;

  /**
   * The stub stays uninflated here; callers decide whether and when to inflate it.
   */
  @NonNull
  public final ViewStub plugBarStub;

  private NewsfeedItemTemplateShareLinkBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull ViewStub plugBarStub) {
    this.rootView = rootView;
    this.plugBarStub = plugBarStub;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemTemplateShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attach is false, so the returned root is detached and sized without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, as addView is then called on it.
    View root = inflater.inflate(R.layout.newsfeed_item_template_share_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateShareLinkBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.plug_bar_stub;
      ViewStub plugBarStub = rootView.findViewById(id);
      if (plugBarStub == null) {
        break missingId;
      }

      // A root that is not a NewsfeedItemLayout throws ClassCastException at this cast.
      return new NewsfeedItemTemplateShareLinkBinding((NewsfeedItemLayout) rootView, plugBarStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
