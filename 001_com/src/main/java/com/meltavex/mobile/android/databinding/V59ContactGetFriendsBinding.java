/*
 * Gives typed access to sixteen child views of the v5_9_contact_get_friends layout, whose root
 * must be a FrameLayout. They are a contact title area, a friends list and title, a network error
 * view, a search confirmation block with button, picture and two texts, a search divider and
 * result layout, and a ViewStub. The inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each ID in a fixed order and builds the instance only when all are present.
 * A missing ID produces a NullPointerException naming it, so removing or renaming any of these IDs
 * in the layout fails at bind time rather than on first use.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.SelectorTextView;

public final class V59ContactGetFriendsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View cellLine;

  /**
   * Found by contact_all_btn; friendsList and friendsTitle come from getfriends_list and
   * getfriends_title, and emptyLogoStub comes from v5_0_1_contact_empty_logo, so search by ID, not
   * by field name.
   */
  @NonNull
  public final SelectorTextView contactAllButton;

  @NonNull
  public final RelativeLayout contactFriendsLayout;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final RelativeLayout contactTitleLayout;

  @NonNull
  public final ScrollOverListView friendsList;

  @NonNull
  public final TextView friendsTitle;

  @NonNull
  public final LinearLayout networkErrorView;

  @NonNull
  public final LinearLayout searchConfirmLayout;

  /**
   * The four searchConfirm fields map to IDs carrying a search_confirm_layout_ prefix, such as
   * search_confirm_layout_button.
   */
  @NonNull
  public final Button searchConfirmButton;

  @NonNull
  public final ImageView searchConfirmPic;

  @NonNull
  public final TextView searchConfirmText1;

  @NonNull
  public final TextView searchConfirmText2;

  @NonNull
  public final ImageView searchDivider;

  @NonNull
  public final RelativeLayout searchResultScrollLayout;

  /**
   * Holds the ViewStub object itself. Once ViewStub.inflate() runs, the stub leaves the hierarchy,
   * so the inflated content must be taken from that call's return value, not from this field.
   */
  @NonNull
  public final ViewStub emptyLogoStub;

  private V59ContactGetFriendsBinding(@NonNull FrameLayout rootView, @NonNull View cellLine,
      @NonNull SelectorTextView contactAllBtn, @NonNull RelativeLayout contactFriendsLayout,
      @NonNull TextView contactTitle, @NonNull RelativeLayout contactTitleLayout,
      @NonNull ScrollOverListView getfriendsList, @NonNull TextView getfriendsTitle,
      @NonNull LinearLayout networkErrorView, @NonNull LinearLayout searchConfirmLayout,
      @NonNull Button searchConfirmLayoutButton, @NonNull ImageView searchConfirmLayoutPic,
      @NonNull TextView searchConfirmLayoutText1, @NonNull TextView searchConfirmLayoutText2,
      @NonNull ImageView searchDivider, @NonNull RelativeLayout searchResultScrollLayout,
      @NonNull ViewStub v501ContactEmptyLogo) {
    this.rootView = rootView;
    this.cellLine = cellLine;
    this.contactAllButton = contactAllBtn;
    this.contactFriendsLayout = contactFriendsLayout;
    this.contactTitle = contactTitle;
    this.contactTitleLayout = contactTitleLayout;
    this.friendsList = getfriendsList;
    this.friendsTitle = getfriendsTitle;
    this.networkErrorView = networkErrorView;
    this.searchConfirmLayout = searchConfirmLayout;
    this.searchConfirmButton = searchConfirmLayoutButton;
    this.searchConfirmPic = searchConfirmLayoutPic;
    this.searchConfirmText1 = searchConfirmLayoutText1;
    this.searchConfirmText2 = searchConfirmLayoutText2;
    this.searchDivider = searchDivider;
    this.searchResultScrollLayout = searchResultScrollLayout;
    this.emptyLogoStub = v501ContactEmptyLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V59ContactGetFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V59ContactGetFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v5_9_contact_get_friends, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V59ContactGetFriendsBinding bind(@NonNull View rootView) {
    int id;
    // The sixteen lookups run in the order below, each storing id first. If search_divider and the
    // stub ID were both absent, the chain breaks at search_divider, the earlier of the two, and
    // only that name is reported.
    missingId: {
      id = R.id.cell_line;
      View cellLine = rootView.findViewById(id);
      if (cellLine == null) {
        break missingId;
      }

      id = R.id.contact_all_btn;
      SelectorTextView contactAllBtn = rootView.findViewById(id);
      if (contactAllBtn == null) {
        break missingId;
      }

      id = R.id.contact_friends_layout;
      RelativeLayout contactFriendsLayout = rootView.findViewById(id);
      if (contactFriendsLayout == null) {
        break missingId;
      }

      id = R.id.contact_title;
      TextView contactTitle = rootView.findViewById(id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.contact_title_layout;
      RelativeLayout contactTitleLayout = rootView.findViewById(id);
      if (contactTitleLayout == null) {
        break missingId;
      }

      id = R.id.getfriends_list;
      ScrollOverListView getfriendsList = rootView.findViewById(id);
      if (getfriendsList == null) {
        break missingId;
      }

      id = R.id.getfriends_title;
      TextView getfriendsTitle = rootView.findViewById(id);
      if (getfriendsTitle == null) {
        break missingId;
      }

      id = R.id.network_error_view;
      LinearLayout networkErrorView = rootView.findViewById(id);
      if (networkErrorView == null) {
        break missingId;
      }

      id = R.id.search_confirm_layout;
      LinearLayout searchConfirmLayout = rootView.findViewById(id);
      if (searchConfirmLayout == null) {
        break missingId;
      }

      id = R.id.search_confirm_layout_button;
      Button searchConfirmLayoutButton = rootView.findViewById(id);
      if (searchConfirmLayoutButton == null) {
        break missingId;
      }

      id = R.id.search_confirm_layout_pic;
      ImageView searchConfirmLayoutPic = rootView.findViewById(id);
      if (searchConfirmLayoutPic == null) {
        break missingId;
      }

      id = R.id.search_confirm_layout_text1;
      TextView searchConfirmLayoutText1 = rootView.findViewById(id);
      if (searchConfirmLayoutText1 == null) {
        break missingId;
      }

      id = R.id.search_confirm_layout_text2;
      TextView searchConfirmLayoutText2 = rootView.findViewById(id);
      if (searchConfirmLayoutText2 == null) {
        break missingId;
      }

      id = R.id.search_divider;
      ImageView searchDivider = rootView.findViewById(id);
      if (searchDivider == null) {
        break missingId;
      }

      id = R.id.search_result_scroll_layout;
      RelativeLayout searchResultScrollLayout = rootView.findViewById(id);
      if (searchResultScrollLayout == null) {
        break missingId;
      }

      id = R.id.v5_0_1_contact_empty_logo;
      // ViewStub.inflate removes the stub from its parent, so this lookup finds the stub only if
      // bind runs before that.
      ViewStub v501ContactEmptyLogo = rootView.findViewById(id);
      if (v501ContactEmptyLogo == null) {
        break missingId;
      }

      // The FrameLayout cast comes after every lookup, so a root of another type with all IDs
      // present throws ClassCastException, not the missing-ID error.
      return new V59ContactGetFriendsBinding((FrameLayout) rootView, cellLine, contactAllBtn,
          contactFriendsLayout, contactTitle, contactTitleLayout, getfriendsList, getfriendsTitle,
          networkErrorView, searchConfirmLayout, searchConfirmLayoutButton, searchConfirmLayoutPic,
          searchConfirmLayoutText1, searchConfirmLayoutText2, searchDivider, searchResultScrollLayout,
          v501ContactEmptyLogo);
    }
    // getResourceName turns the stored int back into a package:id/entry name for the message; it
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
