/*
 * Wraps the vc_0_0_1_base_common_friend_list_layout tree: a RelativeLayout root containing an
 * included title section, a MyLetterListView and a CommonFriendListView. bind resolves the include
 * first and passes it to V501FriendItemTitleBinding.bind, then looks up the other two children.
 * Any null lookup jumps to the shared error path, which throws NullPointerException naming the
 * missing id. The root is exposed both through getRoot and through commonFriendListLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.CommonFriendListView;
import com.meltavex.mobile.android.friends.MyLetterListView;

public final class Vc001BaseCommonFriendListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested holder for the included title section, built from the view found at
   * common_friend_child_title_layout.
   */
  @NonNull
  public final V501FriendItemTitleBinding commonFriendChildTitleLayout;

  @NonNull
  public final MyLetterListView commonFriendLetterBar;

  /**
   * Same object as rootView; bind assigns the root itself here rather than looking up a child.
   */
  @NonNull
  public final RelativeLayout commonFriendListLayout;

  @NonNull
  public final CommonFriendListView commonFriendListView;

  private Vc001BaseCommonFriendListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull V501FriendItemTitleBinding commonFriendChildTitleLayout,
      @NonNull MyLetterListView commonFriendLetterBar,
      @NonNull RelativeLayout commonFriendListLayout,
      @NonNull CommonFriendListView commonFriendListView) {
    this.rootView = rootView;
    this.commonFriendChildTitleLayout = commonFriendChildTitleLayout;
    this.commonFriendLetterBar = commonFriendLetterBar;
    this.commonFriendListLayout = commonFriendListLayout;
    this.commonFriendListView = commonFriendListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001BaseCommonFriendListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001BaseCommonFriendListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; when attachToParent is true the root is added
    // by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.vc_0_0_1_base_common_friend_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001BaseCommonFriendListLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.common_friend_child_title_layout;
      View commonFriendChildTitleLayout = rootView.findViewById(id);
      if (commonFriendChildTitleLayout == null) {
        break missingId;
      }
      // The nested bind runs before the letter bar and list are checked, so any exception it
      // throws escapes before the remaining ids are looked up.
      V501FriendItemTitleBinding binding_commonFriendChildTitleLayout = V501FriendItemTitleBinding.bind(commonFriendChildTitleLayout);

      id = R.id.common_friend_letter_bar;
      MyLetterListView commonFriendLetterBar = rootView.findViewById(id);
      if (commonFriendLetterBar == null) {
        break missingId;
      }

      // No lookup is done here; the cast fails with ClassCastException unless the root is a
      // RelativeLayout.
      RelativeLayout commonFriendListLayout = (RelativeLayout) rootView;

      id = R.id.common_friend_list_view;
      CommonFriendListView commonFriendListView = rootView.findViewById(id);
      if (commonFriendListView == null) {
        break missingId;
      }

      return new Vc001BaseCommonFriendListLayoutBinding((RelativeLayout) rootView,
          binding_commonFriendChildTitleLayout, commonFriendLetterBar, commonFriendListLayout,
          commonFriendListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
