/*
 * Gives typed access to the views of the fragment_location_list layout. Either inflate overload
 * inflates the layout and hands the root to bind. bind looks up eight required child views by id
 * and packs them, with the root, into one immutable instance. bind can also be called on a root
 * the caller inflated. A missing child stops construction with an exception, so an instance only
 * ever holds non-null views.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.SearchEditText;
import com.meltavex.mobile.android.ui.base.RenrenBaseListView;

public final class FragmentLocationListBinding implements ViewBinding {
  /**
   * Root cast to LinearLayout in bind and returned by getRoot. It is the inflated root itself, not
   * a child looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once in the constructor from the matching lookup in bind;
   * this one comes from R.id.friend_search_edit_text.
   */
  @NonNull
  public final SearchEditText friendSearchEditText;

  @NonNull
  public final RenrenBaseListView listview;

  @NonNull
  public final LinearLayout lyEmpty;

  @NonNull
  public final LinearLayout lySearchEmpty;

  @NonNull
  public final RelativeLayout searchTitleLayout;

  @NonNull
  public final TextView txAdd;

  @NonNull
  public final TextView txCancel;

  @NonNull
  public final RelativeLayout txSearch;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentLocationListBinding(@NonNull LinearLayout rootView,
      @NonNull SearchEditText friendSearchEditText, @NonNull RenrenBaseListView listview,
      @NonNull LinearLayout lyEmpty, @NonNull LinearLayout lySearchEmpty,
      @NonNull RelativeLayout searchTitleLayout, @NonNull TextView txAdd,
      @NonNull TextView txCancel, @NonNull RelativeLayout txSearch) {
    this.rootView = rootView;
    this.friendSearchEditText = friendSearchEditText;
    this.listview = listview;
    this.lyEmpty = lyEmpty;
    this.lySearchEmpty = lySearchEmpty;
    this.searchTitleLayout = searchTitleLayout;
    this.txAdd = txAdd;
    this.txCancel = txCancel;
    this.txSearch = txSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching: the parent is used only to build the root's
    // layout params, and addView below does the attach, so the root is added at most once. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_location_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Labelled block: each lookup stores its id before checking, so a break leaves id naming the
    // missing view, and the code after the block runs only on that path.
    missingId: {
      id = R.id.friend_search_edit_text;
      // findViewById searches rootView and its descendants, and the local's type fixes the generic
      // return type. A view of another class under this id fails here with ClassCastException.
      SearchEditText friendSearchEditText = rootView.findViewById(id);
      if (friendSearchEditText == null) {
        break missingId;
      }

      id = R.id.listview;
      RenrenBaseListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.lyEmpty;
      LinearLayout lyEmpty = rootView.findViewById(id);
      if (lyEmpty == null) {
        break missingId;
      }

      id = R.id.lySearchEmpty;
      LinearLayout lySearchEmpty = rootView.findViewById(id);
      if (lySearchEmpty == null) {
        break missingId;
      }

      id = R.id.search_title_layout;
      RelativeLayout searchTitleLayout = rootView.findViewById(id);
      if (searchTitleLayout == null) {
        break missingId;
      }

      id = R.id.txAdd;
      TextView txAdd = rootView.findViewById(id);
      if (txAdd == null) {
        break missingId;
      }

      id = R.id.txCancel;
      TextView txCancel = rootView.findViewById(id);
      if (txCancel == null) {
        break missingId;
      }

      id = R.id.txSearch;
      RelativeLayout txSearch = rootView.findViewById(id);
      if (txSearch == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root fails
      // with ClassCastException.
      return new FragmentLocationListBinding((LinearLayout) rootView, friendSearchEditText,
          listview, lyEmpty, lySearchEmpty, searchTitleLayout, txAdd, txCancel, txSearch);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
