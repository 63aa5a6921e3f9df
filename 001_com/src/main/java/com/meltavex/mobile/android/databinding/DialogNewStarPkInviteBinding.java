/*
 * Binds the PK-invite dialog layout's root LinearLayout and three child views, the cancle text and
 * the state text and image, to typed fields. The inflate overloads inflate
 * R.layout.dialog_new_star_pk_invite without attaching, add it to the parent only when asked, then
 * pass it to bind. bind finds each child in order and throws a NullPointerException naming the
 * first missing ID, so every instance has all fields set.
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

public final class DialogNewStarPkInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView state;

  @NonNull
  public final ImageView stateImage;

  private DialogNewStarPkInviteBinding(@NonNull LinearLayout rootView, @NonNull TextView cancle,
      @NonNull TextView state, @NonNull ImageView stateImage) {
    this.rootView = rootView;
    // The parameter and the R.id lookup keep the spelling cancle, while the public field is named
    // cancel; code that looks this view up by ID must use R.id.cancle.
    this.cancel = cancle;
    this.state = state;
    this.stateImage = stateImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewStarPkInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewStarPkInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_star_pk_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewStarPkInviteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancle;
      TextView cancle = (TextView) rootView.findViewById(id);
      if (cancle == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = (TextView) rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.state_image;
      ImageView stateImage = (ImageView) rootView.findViewById(id);
      if (stateImage == null) {
        break missingId;
      }

      return new DialogNewStarPkInviteBinding((LinearLayout) rootView, cancle, state, stateImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
