/*
 * Binds the share-link detail layout, a NewsfeedItemLayout root that must contain a ViewStub with
 * id plug_bar_stub. Both inflate overloads route the inflated root through bind. bind performs one
 * lookup and throws a NullPointerException naming the id when it is missing.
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

public final class NewsfeedItemTemplateShareLinkDetailBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout rootView;

  /**
   * Only the stub reference is kept, so any views it later inflates must be found by the caller.
   */
  @NonNull
  public final ViewStub plugBarStub;

  private NewsfeedItemTemplateShareLinkDetailBinding(@NonNull NewsfeedItemLayout rootView,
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
  public static NewsfeedItemTemplateShareLinkDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A detached inflate: no parent supplies layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateShareLinkDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so it can generate the root's layout params.
    // Attaching, when asked, happens by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.newsfeed_item_template_share_link_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateShareLinkDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.plug_bar_stub;
      ViewStub plugBarStub = rootView.findViewById(id);
      if (plugBarStub == null) {
        break missingId;
      }

      // getRoot hands back this cast root, so the layout's top element must be a
      // NewsfeedItemLayout.
      return new NewsfeedItemTemplateShareLinkDetailBinding((NewsfeedItemLayout) rootView,
          plugBarStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
