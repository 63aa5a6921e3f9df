/*
 * Binds the PK-invited dialog layout, whose root is a LinearLayout, to six child views: agree and
 * refuse texts, a head image with its background, and model and state texts. Inflation goes
 * through the three-argument inflate, which inflates without attaching, adds the view to the
 * parent only when asked, then calls bind. bind checks the six IDs in order and throws a
 * NullPointerException naming the first one absent, so a constructed binding never holds a null
 * view.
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class DialogNewStarPkInvitedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final ImageView headViewBg;

  /**
   * Typed as the app's RoundedImageView, and bind casts the found view to that type. The layout's
   * headview element must be that class or a subclass, or binding fails with ClassCastException.
   */
  @NonNull
  public final RoundedImageView headview;

  @NonNull
  public final TextView model;

  @NonNull
  public final TextView refuse;

  @NonNull
  public final TextView state;

  private DialogNewStarPkInvitedBinding(@NonNull LinearLayout rootView, @NonNull TextView agree,
      @NonNull ImageView headViewBg, @NonNull RoundedImageView headview, @NonNull TextView model,
      @NonNull TextView refuse, @NonNull TextView state) {
    this.rootView = rootView;
    this.agree = agree;
    this.headViewBg = headViewBg;
    this.headview = headview;
    this.model = model;
    this.refuse = refuse;
    this.state = state;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewStarPkInvitedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewStarPkInvitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes be resolved against it, even though
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.dialog_new_star_pk_invited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewStarPkInvitedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agree;
      TextView agree = (TextView) rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.headViewBg;
      ImageView headViewBg = (ImageView) rootView.findViewById(id);
      if (headViewBg == null) {
        break missingId;
      }

      id = R.id.headview;
      RoundedImageView headview = (RoundedImageView) rootView.findViewById(id);
      if (headview == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = (TextView) rootView.findViewById(id);
      if (model == null) {
        break missingId;
      }

      id = R.id.refuse;
      TextView refuse = (TextView) rootView.findViewById(id);
      if (refuse == null) {
        break missingId;
      }

      // R.id.state is the same ID constant used by DialogNewStarPkInviteBinding. The lookup
      // searches only this root's subtree, so the two layouts do not clash.
      id = R.id.state;
      TextView state = (TextView) rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      return new DialogNewStarPkInvitedBinding((LinearLayout) rootView, agree, headViewBg, headview,
          model, refuse, state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
