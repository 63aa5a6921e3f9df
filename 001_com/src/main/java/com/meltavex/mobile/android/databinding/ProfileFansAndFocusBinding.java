/*
 * Binds the profile_fans_and_focus layout, which holds a common-friend row: a head image, name and
 * description texts, level texts, an auth icon and a relationship label. inflate builds the
 * FrameLayout-rooted tree, and bind resolves seven children one after another, stopping at the
 * first missing one. Custom view types from the app's image and view packages are looked up the
 * same way as platform views. A layout that declares a different class under the same ID therefore
 * fails with a ClassCastException at the assignment, not with the missing-view message.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.SelectorTextView;

public final class ProfileFansAndFocusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView authIcon;

  @NonNull
  public final SelectorTextView characterRelationships;

  @NonNull
  public final TextView charmLevel;

  @NonNull
  public final TextView commonFriendsItemDesc;

  @NonNull
  public final CommonHeadImageView commonFriendsItemHead;

  @NonNull
  public final TextView commonFriendsItemName;

  @NonNull
  public final TextView consLevel;

  /**
   * Arguments arrive in the same alphabetical-by-ID order used in bind. Field names match the IDs,
   * so each parameter maps to the field of the same name.
   */
  private ProfileFansAndFocusBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView authIcon, @NonNull SelectorTextView characterRelationships,
      @NonNull TextView charmLevel, @NonNull TextView commonFriendsItemDesc,
      @NonNull CommonHeadImageView commonFriendsItemHead, @NonNull TextView commonFriendsItemName,
      @NonNull TextView consLevel) {
    this.rootView = rootView;
    this.authIcon = authIcon;
    this.characterRelationships = characterRelationships;
    this.charmLevel = charmLevel;
    this.commonFriendsItemDesc = commonFriendsItemDesc;
    this.commonFriendsItemHead = commonFriendsItemHead;
    this.commonFriendsItemName = commonFriendsItemName;
    this.consLevel = consLevel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFansAndFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFansAndFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_fans_and_focus, parent, false);
    // attachToParent true needs a non-null parent. The view is added with the layout params
    // generated from that parent during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFansAndFocusBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight past the return to the error code,
    // with id left at the failing ID.
    missingId: {
      id = R.id.auth_icon;
      RoundedImageView authIcon = rootView.findViewById(id);
      if (authIcon == null) {
        break missingId;
      }

      id = R.id.character_relationships;
      SelectorTextView characterRelationships = rootView.findViewById(id);
      if (characterRelationships == null) {
        break missingId;
      }

      id = R.id.charm_level;
      TextView charmLevel = rootView.findViewById(id);
      if (charmLevel == null) {
        break missingId;
      }

      id = R.id.common_friends_item_desc;
      TextView commonFriendsItemDesc = rootView.findViewById(id);
      if (commonFriendsItemDesc == null) {
        break missingId;
      }

      id = R.id.common_friends_item_head;
      CommonHeadImageView commonFriendsItemHead = rootView.findViewById(id);
      if (commonFriendsItemHead == null) {
        break missingId;
      }

      id = R.id.common_friends_item_name;
      TextView commonFriendsItemName = rootView.findViewById(id);
      if (commonFriendsItemName == null) {
        break missingId;
      }

      id = R.id.cons_level;
      TextView consLevel = rootView.findViewById(id);
      if (consLevel == null) {
        break missingId;
      }

      return new ProfileFansAndFocusBinding((FrameLayout) rootView, authIcon, characterRelationships,
          charmLevel, commonFriendsItemDesc, commonFriendsItemHead, commonFriendsItemName,
          consLevel);
    }
    // For example, if auth_icon through common_friends_item_name resolve but cons_level does not,
    // id equals R.id.cons_level. getResourceName then yields its package:type/entry name, ending
    // in id/cons_level.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
