/*
 * Holds typed references to the views of the profile_honer_dialog_layout layout. inflate builds
 * the tree from the layout resource and passes it to bind, and bind also accepts a tree inflated
 * elsewhere. bind looks up seven children by ID and uses the root itself as likeVerifyLayout. Any
 * missing child ends bind with an exception, so every public field is non-null once an instance
 * exists.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class ProfileHonerDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoAttachRecyclingImageView closeHonerButton;

  @NonNull
  public final FrameLayout honerPicLayout;

  @NonNull
  public final AutoAttachRecyclingImageView honorPic;

  /**
   * Not found by ID: bind stores the root view here, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout likeVerifyLayout;

  @NonNull
  public final TextView profileHonerFromText;

  @NonNull
  public final LinearLayout profileHonerNameLayout;

  @NonNull
  public final TextView profileHonerNameText;

  @NonNull
  public final TextView profileHonerTimeText;

  private ProfileHonerDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AutoAttachRecyclingImageView closeHonerButton,
      @NonNull FrameLayout honerPicLayout, @NonNull AutoAttachRecyclingImageView honorPic,
      @NonNull LinearLayout likeVerifyLayout, @NonNull TextView profileHonerFromText,
      @NonNull LinearLayout profileHonerNameLayout, @NonNull TextView profileHonerNameText,
      @NonNull TextView profileHonerTimeText) {
    this.rootView = rootView;
    this.closeHonerButton = closeHonerButton;
    this.honerPicLayout = honerPicLayout;
    this.honorPic = honorPic;
    this.likeVerifyLayout = likeVerifyLayout;
    this.profileHonerFromText = profileHonerFromText;
    this.profileHonerNameLayout = profileHonerNameLayout;
    this.profileHonerNameText = profileHonerNameText;
    this.profileHonerTimeText = profileHonerTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHonerDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHonerDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's root. When attachToParent
    // is true, the root is added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_honer_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHonerDialogLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Returns happen only inside this block; reaching the code after it means a break, with id set
    // to the first missing ID in lookup order. If honor_pic and profile_honer_time_text were both
    // absent, the exception would name honor_pic.
    missingId: {
      id = R.id.close_honer_button;
      AutoAttachRecyclingImageView closeHonerButton = rootView.findViewById(id);
      if (closeHonerButton == null) {
        break missingId;
      }

      id = R.id.honer_pic_layout;
      FrameLayout honerPicLayout = rootView.findViewById(id);
      if (honerPicLayout == null) {
        break missingId;
      }

      id = R.id.honor_pic;
      AutoAttachRecyclingImageView honorPic = rootView.findViewById(id);
      if (honorPic == null) {
        break missingId;
      }

      // The root is cast directly instead of being searched for. A root that is not a LinearLayout
      // throws ClassCastException here, before the remaining lookups and instead of the
      // missing-view exception.
      LinearLayout likeVerifyLayout = (LinearLayout) rootView;

      id = R.id.profile_honer_from_text;
      TextView profileHonerFromText = rootView.findViewById(id);
      if (profileHonerFromText == null) {
        break missingId;
      }

      id = R.id.profile_honer_name_layout;
      LinearLayout profileHonerNameLayout = rootView.findViewById(id);
      if (profileHonerNameLayout == null) {
        break missingId;
      }

      id = R.id.profile_honer_name_text;
      TextView profileHonerNameText = rootView.findViewById(id);
      if (profileHonerNameText == null) {
        break missingId;
      }

      id = R.id.profile_honer_time_text;
      TextView profileHonerTimeText = rootView.findViewById(id);
      if (profileHonerTimeText == null) {
        break missingId;
      }

      return new ProfileHonerDialogLayoutBinding((LinearLayout) rootView, closeHonerButton,
          honerPicLayout, honorPic, likeVerifyLayout, profileHonerFromText,
          profileHonerNameLayout, profileHonerNameText, profileHonerTimeText);
    }
    // Resolves the failed ID to its full resource name, so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
