/*
 * Binds the schoolmates list popup layout to typed, final fields, one of which is a nested binding
 * for an included search layout. The inflate overloads inflate the layout and call bind. bind
 * looks up each child by id in field order and reports the first missing one through a
 * NullPointerException. headerMain is the root itself and is not looked up, and searchLayout is
 * bound by Vc001FakeSearchEditLayoutBinding.bind before the remaining lookup continues.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc001SchoolmatesListPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupTop;

  /**
   * Holds the same object as the root returned by getRoot, so changing its layout params or
   * children changes the whole popup.
   */
  @NonNull
  public final LinearLayout headerMain;

  @NonNull
  public final LinearLayout middleLine;

  @NonNull
  public final LinearLayout middleLineNew;

  @NonNull
  public final LinearLayout myGroup;

  @NonNull
  public final TextView myGroupTextView;

  @NonNull
  public final LinearLayout mySociety;

  @NonNull
  public final TextView mySocietyText;

  @NonNull
  public final TextView newFriendNum;

  @NonNull
  public final ImageView profileFansNewFriendsIcon;

  @NonNull
  public final ImageView profileFansVisitorIcon;

  /**
   * A nested binding rather than a view: the widgets inside the included layout are reached
   * through this object's own fields.
   */
  @NonNull
  public final Vc001FakeSearchEditLayoutBinding searchLayout;

  @NonNull
  public final TextView visitorNum;

  /**
   * Only bind calls this constructor, and it passes arguments in parameter order. The parameter
   * newfriendNum is stored in newFriendNum, and the searchLayout parameter receives the nested
   * binding, not the raw included view.
   */
  private Vc001SchoolmatesListPopupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupTop, @NonNull LinearLayout headerMain,
      @NonNull LinearLayout middleLine, @NonNull LinearLayout middleLineNew,
      @NonNull LinearLayout myGroup, @NonNull TextView myGroupTextView,
      @NonNull LinearLayout mySociety, @NonNull TextView mySocietyText,
      @NonNull TextView newfriendNum, @NonNull ImageView profileFansNewFriendsIcon,
      @NonNull ImageView profileFansVisitorIcon,
      @NonNull Vc001FakeSearchEditLayoutBinding searchLayout, @NonNull TextView visitorNum) {
    this.rootView = rootView;
    this.groupTop = groupTop;
    this.headerMain = headerMain;
    this.middleLine = middleLine;
    this.middleLineNew = middleLineNew;
    this.myGroup = myGroup;
    this.myGroupTextView = myGroupTextView;
    this.mySociety = mySociety;
    this.mySocietyText = mySocietyText;
    this.newFriendNum = newfriendNum;
    this.profileFansNewFriendsIcon = profileFansNewFriendsIcon;
    this.profileFansVisitorIcon = profileFansVisitorIcon;
    this.searchLayout = searchLayout;
    this.visitorNum = visitorNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001SchoolmatesListPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001SchoolmatesListPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind receives the popup's own root; that root
    // must be a LinearLayout, because headerMain and the final constructor call both cast it.
    View root = inflater.inflate(R.layout.vc_0_0_1_schoolmates_list_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001SchoolmatesListPopupLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each miss breaks out with id holding the resource just searched. For example, a missing
      // my_group_text_view reports that name, even though group_top, middle_line, middle_line_new
      // and my_group were already found.
      id = R.id.group_top;
      LinearLayout groupTop = rootView.findViewById(id);
      if (groupTop == null) {
        break missingId;
      }

      // No id check applies here: the root is used directly, so id still holds R.id.group_top. A
      // non-LinearLayout root throws ClassCastException at this line rather than the missing-view
      // exception.
      LinearLayout headerMain = (LinearLayout) rootView;

      id = R.id.middle_line;
      LinearLayout middleLine = rootView.findViewById(id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.middle_line_new;
      LinearLayout middleLineNew = rootView.findViewById(id);
      if (middleLineNew == null) {
        break missingId;
      }

      id = R.id.my_group;
      LinearLayout myGroup = rootView.findViewById(id);
      if (myGroup == null) {
        break missingId;
      }

      id = R.id.my_group_text_view;
      TextView myGroupTextView = rootView.findViewById(id);
      if (myGroupTextView == null) {
        break missingId;
      }

      id = R.id.my_society;
      LinearLayout mySociety = rootView.findViewById(id);
      if (mySociety == null) {
        break missingId;
      }

      id = R.id.my_society_text;
      TextView mySocietyText = rootView.findViewById(id);
      if (mySocietyText == null) {
        break missingId;
      }

      id = R.id.newfriend_num;
      TextView newFriendNum = rootView.findViewById(id);
      if (newFriendNum == null) {
        break missingId;
      }

      id = R.id.profile_fans_new_friends_icon;
      ImageView profileFansNewFriendsIcon = rootView.findViewById(id);
      if (profileFansNewFriendsIcon == null) {
        break missingId;
      }

      id = R.id.profile_fans_visitor_icon;
      ImageView profileFansVisitorIcon = rootView.findViewById(id);
      if (profileFansVisitorIcon == null) {
        break missingId;
      }

      id = R.id.search_layout;
      View searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, in the middle of the lookups;
      // visitor_num is searched only after this call returns.
      Vc001FakeSearchEditLayoutBinding binding_searchLayout = Vc001FakeSearchEditLayoutBinding.bind(searchLayout);

      id = R.id.visitor_num;
      TextView visitorNum = rootView.findViewById(id);
      if (visitorNum == null) {
        break missingId;
      }

      return new Vc001SchoolmatesListPopupLayoutBinding((LinearLayout) rootView, groupTop,
          headerMain, middleLine, middleLineNew, myGroup, myGroupTextView, mySociety, mySocietyText,
          newFriendNum, profileFansNewFriendsIcon, profileFansVisitorIcon, binding_searchLayout,
          visitorNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
