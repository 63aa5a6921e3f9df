/*
 * Holds typed references to the eleven views of the fragment_stamp_lib layout under a FrameLayout
 * root, so callers reach them as fields instead of repeated lookups. Callers use one of the two
 * inflate methods, which inflate the layout and pass the result to bind, or they call bind
 * directly on a view that is already inflated. bind is the only path to the private constructor.
 * It looks up each required id in a fixed order and either returns a complete binding or throws,
 * naming the first id it could not find, so every public field of a returned instance is non-null.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.ui.SearchEditText;

public final class FragmentStampLibBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; every other field was found by searching at or
   * beneath this view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout darkTitleBar;

  @NonNull
  public final ImageView darkTitlebarLeftBack;

  @NonNull
  public final ImageView darkTitlebarRightSearch;

  @NonNull
  public final TextView darkTitlebarTitle;

  @NonNull
  public final HListView hsv;

  @NonNull
  public final ImageView searchStampCancelBtn;

  @NonNull
  public final SearchEditText searchStampEditText;

  @NonNull
  public final LinearLayout searchStampLayout;

  @NonNull
  public final ListView searchStampListView;

  @NonNull
  public final LinearLayout stampLayout;

  @NonNull
  public final ViewPager stampVp;

  /**
   * Only bind calls this, after confirming every argument is non-null, so the fields just keep the
   * references.
   */
  private FragmentStampLibBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout darkTitleBar, @NonNull ImageView darkTitlebarLeftBack,
      @NonNull ImageView darkTitlebarRightSearch, @NonNull TextView darkTitlebarTitle,
      @NonNull HListView hsv, @NonNull ImageView searchStampCancelBtn,
      @NonNull SearchEditText searchStampEditText, @NonNull LinearLayout searchStampLayout,
      @NonNull ListView searchStampListView, @NonNull LinearLayout stampLayout,
      @NonNull ViewPager stampVp) {
    this.rootView = rootView;
    this.darkTitleBar = darkTitleBar;
    this.darkTitlebarLeftBack = darkTitlebarLeftBack;
    this.darkTitlebarRightSearch = darkTitlebarRightSearch;
    this.darkTitlebarTitle = darkTitlebarTitle;
    this.hsv = hsv;
    this.searchStampCancelBtn = searchStampCancelBtn;
    this.searchStampEditText = searchStampEditText;
    this.searchStampLayout = searchStampLayout;
    this.searchStampListView = searchStampListView;
    this.stampLayout = stampLayout;
    this.stampVp = stampVp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStampLibBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container, and the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStampLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching is wanted. A non-null parent still supplies layout
    // params for the root, and the explicit addView below does the attaching, so the view handed
    // to bind is the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.fragment_stamp_lib, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStampLibBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that
    // failed. For example, if dark_title_bar and dark_titlebar_left_back are found but
    // dark_titlebar_right_search is not, the throw below reports dark_titlebar_right_search and
    // the later ids are never searched for.
    missingId: {
      id = R.id.dark_title_bar;
      RelativeLayout darkTitleBar = rootView.findViewById(id);
      if (darkTitleBar == null) {
        break missingId;
      }

      id = R.id.dark_titlebar_left_back;
      ImageView darkTitlebarLeftBack = rootView.findViewById(id);
      if (darkTitlebarLeftBack == null) {
        break missingId;
      }

      id = R.id.dark_titlebar_right_search;
      ImageView darkTitlebarRightSearch = rootView.findViewById(id);
      if (darkTitlebarRightSearch == null) {
        break missingId;
      }

      id = R.id.dark_titlebar_title;
      TextView darkTitlebarTitle = rootView.findViewById(id);
      if (darkTitlebarTitle == null) {
        break missingId;
      }

      id = R.id.hsv;
      HListView hsv = rootView.findViewById(id);
      if (hsv == null) {
        break missingId;
      }

      id = R.id.search_stamp_cancel_btn;
      ImageView searchStampCancelBtn = rootView.findViewById(id);
      if (searchStampCancelBtn == null) {
        break missingId;
      }

      id = R.id.search_stamp_edit_text;
      SearchEditText searchStampEditText = rootView.findViewById(id);
      if (searchStampEditText == null) {
        break missingId;
      }

      id = R.id.search_stamp_layout;
      LinearLayout searchStampLayout = rootView.findViewById(id);
      if (searchStampLayout == null) {
        break missingId;
      }

      id = R.id.search_stamp_list_view;
      ListView searchStampListView = rootView.findViewById(id);
      if (searchStampListView == null) {
        break missingId;
      }

      id = R.id.stamp_layout;
      LinearLayout stampLayout = rootView.findViewById(id);
      if (stampLayout == null) {
        break missingId;
      }

      id = R.id.stamp_vp;
      ViewPager stampVp = rootView.findViewById(id);
      if (stampVp == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new FragmentStampLibBinding((FrameLayout) rootView, darkTitleBar, darkTitlebarLeftBack,
          darkTitlebarRightSearch, darkTitlebarTitle, hsv, searchStampCancelBtn, searchStampEditText,
          searchStampLayout, searchStampListView, stampLayout, stampVp);
    }
    // Turns the numeric id into its full resource name for the message; this line is reachable
    // only through a break, so id always holds the id that was just searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
