/*
 * Binds the profile title-bar layout, a LinearLayout holding two selector buttons, three text
 * views and a recycling image view, to typed fields. Both inflate overloads end in bind. bind
 * looks up each required child by id in a fixed order. It then either builds the binding from all
 * six views or throws, naming the first id it could not find. The binding never re-queries the
 * tree, so the fields keep pointing at the views found at bind time.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.view.SelectorImageView;

public final class ProfileTitleNameLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out through getRoot; it is the same view that was passed to
   * bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectorImageView leftButton;

  @NonNull
  public final TextView liveLevelUserGroup;

  @NonNull
  public final TextView liveUserWealthLevel;

  @NonNull
  public final TextView profileNameText;

  @NonNull
  public final AutoAttachRecyclingImageView profileShowVipDialog;

  @NonNull
  public final SelectorImageView rightButton;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private ProfileTitleNameLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SelectorImageView leftButton, @NonNull TextView liveLevelUserGroup,
      @NonNull TextView liveUserWealthLevel, @NonNull TextView profileNameText,
      @NonNull AutoAttachRecyclingImageView profileShowVipDialog,
      @NonNull SelectorImageView rightButton) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.liveLevelUserGroup = liveLevelUserGroup;
    this.liveUserWealthLevel = liveUserWealthLevel;
    this.profileNameText = profileNameText;
    this.profileShowVipDialog = profileShowVipDialog;
    this.rightButton = rightButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTitleNameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTitleNameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent, when given, only supplies layout params, and the
    // returned view is the layout's own root that bind expects. Attaching, if asked for, is done
    // by addView below.
    View root = inflater.inflate(R.layout.profile_title_name_layout, parent, false);
    if (attachToParent) {
      // parent is dereferenced only on this branch, so a null parent is accepted as long as
      // attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileTitleNameLayoutBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Each break skips the return and lands on the throw. The return is reached only when all six
    // lookups found a view; the search stops at the first miss.
    missingId: {
      id = R.id.left_button;
      SelectorImageView leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.live_level_user_group;
      TextView liveLevelUserGroup = rootView.findViewById(id);
      if (liveLevelUserGroup == null) {
        break missingId;
      }

      id = R.id.live_user_wealth_level;
      TextView liveUserWealthLevel = rootView.findViewById(id);
      if (liveUserWealthLevel == null) {
        break missingId;
      }

      id = R.id.profile_name_text;
      TextView profileNameText = rootView.findViewById(id);
      if (profileNameText == null) {
        break missingId;
      }

      id = R.id.profile_show_vip_dialog;
      AutoAttachRecyclingImageView profileShowVipDialog = rootView.findViewById(id);
      if (profileShowVipDialog == null) {
        break missingId;
      }

      id = R.id.right_button;
      SelectorImageView rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a root of another type fails here
      // with ClassCastException, but only after all six lookups succeed.
      return new ProfileTitleNameLayoutBinding((LinearLayout) rootView, leftButton,
          liveLevelUserGroup, liveUserWealthLevel, profileNameText, profileShowVipDialog,
          rightButton);
    }
    // getResourceName turns the int id into its resource name. For example, a missing right button
    // is reported by the name of R.id.right_button rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
