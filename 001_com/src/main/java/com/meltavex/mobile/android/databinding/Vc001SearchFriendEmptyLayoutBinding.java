/*
 * Holds typed references to an empty-result layout for friend search, whose root is a FrameLayout
 * holding a button, a recycling icon view and a text. Both inflate overloads load the layout and
 * pass the root to bind. bind finds the three children in order and builds the binding, or throws
 * naming the first missing one. The root is also exposed as searchFriendEmptyView.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class Vc001SearchFriendEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button searchFriendEmptyBtn;

  @NonNull
  public final AutoAttachRecyclingImageView searchFriendEmptyIcon;

  @NonNull
  public final TextView searchFriendEmptyText;

  /**
   * The same object as the root, because bind casts the root for this field instead of searching.
   */
  @NonNull
  public final FrameLayout searchFriendEmptyView;

  private Vc001SearchFriendEmptyLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull Button searchFriendEmptyBtn, @NonNull AutoAttachRecyclingImageView searchFriendEmptyIcon,
      @NonNull TextView searchFriendEmptyText, @NonNull FrameLayout searchFriendEmptyView) {
    this.rootView = rootView;
    this.searchFriendEmptyBtn = searchFriendEmptyBtn;
    this.searchFriendEmptyIcon = searchFriendEmptyIcon;
    this.searchFriendEmptyText = searchFriendEmptyText;
    this.searchFriendEmptyView = searchFriendEmptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001SearchFriendEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001SearchFriendEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only. Attaching happens in the explicit
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vc_0_0_1_search_friend_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001SearchFriendEmptyLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup records its id and breaks out past the return. The throw after the block
    // therefore runs only on failure.
    missingId: {
      Button searchFriendEmptyBtn = rootView.findViewById(R.id.search_friend_empty_btn);
      if (searchFriendEmptyBtn == null) {
        id = R.id.search_friend_empty_btn;
        break missingId;
      }

      AutoAttachRecyclingImageView searchFriendEmptyIcon = rootView.findViewById(R.id.search_friend_empty_icon);
      if (searchFriendEmptyIcon == null) {
        id = R.id.search_friend_empty_icon;
        break missingId;
      }

      TextView searchFriendEmptyText = rootView.findViewById(R.id.search_friend_empty_text);
      if (searchFriendEmptyText == null) {
        id = R.id.search_friend_empty_text;
        break missingId;
      }

      // Cast only after all three child lookups. If search_friend_empty_btn is missing, that error
      // is reported even when the root is also not a FrameLayout.
      FrameLayout searchFriendEmptyView = (FrameLayout) rootView;

      return new Vc001SearchFriendEmptyLayoutBinding((FrameLayout) rootView, searchFriendEmptyBtn,
          searchFriendEmptyIcon, searchFriendEmptyText, searchFriendEmptyView);
    }
    // Turns the stored id into its package:id/entry name, such as one ending in
    // :id/search_friend_empty_text, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
