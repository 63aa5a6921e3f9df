/*
 * Holds typed references to a friend-search screen whose root is a LinearLayout. The screen has a
 * cancel button and search field, a content frame with a list view, a from-net row with its text,
 * and a transparent overlay frame with a text and a plain view. Both inflate overloads load the
 * layout resource and pass the root to bind. bind looks up the ten children in a fixed order and
 * builds the binding only if all are found. Otherwise it throws, naming the first missing view.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class Vc001SearchFriendLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button searchFriendCancelBtn;

  @NonNull
  public final FrameLayout searchFriendContentLayout;

  @NonNull
  public final SearchEditText searchFriendEditText;

  @NonNull
  public final LinearLayout searchFriendFromNetLayout;

  @NonNull
  public final TextView searchFriendFromNetTextView;

  @NonNull
  public final LinearLayout searchFriendFromNetView;

  @NonNull
  public final ScrollOverListView searchFriendListView;

  @NonNull
  public final FrameLayout searchFriendTransparentLayout;

  @NonNull
  public final TextView searchFriendTransparentTextView;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View searchFriendTransparentView;

  /**
   * Private, reached only from bind once all ten lookups have returned non-null views.
   */
  private Vc001SearchFriendLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button searchFriendCancelBtn, @NonNull FrameLayout searchFriendContentLayout,
      @NonNull SearchEditText searchFriendEditText,
      @NonNull LinearLayout searchFriendFromNetLayout,
      @NonNull TextView searchFriendFromNetTextView,
      @NonNull LinearLayout searchFriendFromNetView, @NonNull ScrollOverListView searchFriendListView,
      @NonNull FrameLayout searchFriendTransparentLayout,
      @NonNull TextView searchFriendTransparentTextView,
      @NonNull View searchFriendTransparentView) {
    this.rootView = rootView;
    this.searchFriendCancelBtn = searchFriendCancelBtn;
    this.searchFriendContentLayout = searchFriendContentLayout;
    this.searchFriendEditText = searchFriendEditText;
    this.searchFriendFromNetLayout = searchFriendFromNetLayout;
    this.searchFriendFromNetTextView = searchFriendFromNetTextView;
    this.searchFriendFromNetView = searchFriendFromNetView;
    this.searchFriendListView = searchFriendListView;
    this.searchFriendTransparentLayout = searchFriendTransparentLayout;
    this.searchFriendTransparentTextView = searchFriendTransparentTextView;
    this.searchFriendTransparentView = searchFriendTransparentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001SearchFriendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001SearchFriendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then calls addView itself when asked. attachToParent true
    // with a null parent throws NullPointerException there. The parent still supplies layout
    // params when given.
    View root = inflater.inflate(R.layout.vc_0_0_1_search_friend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001SearchFriendLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each null check sets id and breaks out of this labeled block. Control then skips the return
    // and goes to the exception code below.
    missingId: {
      Button searchFriendCancelBtn = rootView.findViewById(R.id.search_friend_cancel_btn);
      if (searchFriendCancelBtn == null) {
        id = R.id.search_friend_cancel_btn;
        break missingId;
      }

      FrameLayout searchFriendContentLayout = rootView.findViewById(R.id.search_friend_content_layout);
      if (searchFriendContentLayout == null) {
        id = R.id.search_friend_content_layout;
        break missingId;
      }

      // The generic findViewById result is cast to this variable's type. A view with this ID that
      // is not a SearchEditText throws ClassCastException rather than being reported as missing.
      SearchEditText searchFriendEditText = rootView.findViewById(R.id.search_friend_edit_text);
      if (searchFriendEditText == null) {
        id = R.id.search_friend_edit_text;
        break missingId;
      }

      LinearLayout searchFriendFromNetLayout = rootView.findViewById(R.id.search_friend_from_net_layout);
      if (searchFriendFromNetLayout == null) {
        id = R.id.search_friend_from_net_layout;
        break missingId;
      }

      TextView searchFriendFromNetTextView = rootView.findViewById(R.id.search_friend_from_net_text_view);
      if (searchFriendFromNetTextView == null) {
        id = R.id.search_friend_from_net_text_view;
        break missingId;
      }

      LinearLayout searchFriendFromNetView = rootView.findViewById(R.id.search_friend_from_net_view);
      if (searchFriendFromNetView == null) {
        id = R.id.search_friend_from_net_view;
        break missingId;
      }

      // Checked seventh of ten. If both search_friend_list_view and search_friend_transparent_view
      // are missing, the exception names search_friend_list_view.
      ScrollOverListView searchFriendListView = rootView.findViewById(R.id.search_friend_list_view);
      if (searchFriendListView == null) {
        id = R.id.search_friend_list_view;
        break missingId;
      }

      FrameLayout searchFriendTransparentLayout = rootView.findViewById(R.id.search_friend_transparent_layout);
      if (searchFriendTransparentLayout == null) {
        id = R.id.search_friend_transparent_layout;
        break missingId;
      }

      TextView searchFriendTransparentTextView = rootView.findViewById(R.id.search_friend_transparent_text_view);
      if (searchFriendTransparentTextView == null) {
        id = R.id.search_friend_transparent_text_view;
        break missingId;
      }

      View searchFriendTransparentView = rootView.findViewById(R.id.search_friend_transparent_view);
      if (searchFriendTransparentView == null) {
        id = R.id.search_friend_transparent_view;
        break missingId;
      }

      // The root is cast only here, after every lookup. A missing child is therefore reported
      // before a non-LinearLayout root would throw ClassCastException.
      return new Vc001SearchFriendLayoutBinding((LinearLayout) rootView, searchFriendCancelBtn,
          searchFriendContentLayout, searchFriendEditText, searchFriendFromNetLayout,
          searchFriendFromNetTextView, searchFriendFromNetView, searchFriendListView,
          searchFriendTransparentLayout, searchFriendTransparentTextView, searchFriendTransparentView
          );
    }
    // The message carries the package:id/entry name of the first missing view, e.g. one ending in
    // :id/search_friend_cancel_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
