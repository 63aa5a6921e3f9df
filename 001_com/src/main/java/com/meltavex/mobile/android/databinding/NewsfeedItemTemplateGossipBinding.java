/*
 * Binds the gossip newsfeed item layout to typed references for its description and title text
 * views. Both inflate overloads create the layout and pass its root to bind. bind can also be
 * called on a view that is already inflated. It looks up each required child by resource ID and
 * throws a NullPointerException naming the first one that is absent.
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
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedItemLayout;

public final class NewsfeedItemTemplateGossipBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout root;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private NewsfeedItemTemplateGossipBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull TextView description, @NonNull TextView title) {
    this.root = rootView;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewsfeedItemTemplateGossipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateGossipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the parent
    // while still returning the inflated view itself. parent must be non-null whenever
    // attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.newsfeed_item_template_gossip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateGossipBinding bind(@NonNull View rootView) {
    // 要绑定的资源集合.
    int id;
    missingId: {
      id = R.id.text_view_description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a NewsfeedItemLayout, or this cast throws ClassCastException even
      // though both children were found.
      return new NewsfeedItemTemplateGossipBinding((NewsfeedItemLayout) rootView, description,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
