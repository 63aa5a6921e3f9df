/*
 * Binds a popup layout with two selectable image entries, each in its own RelativeLayout, plus a
 * text, a LinearLayout and an ImageView. Both inflate overloads pass the inflated root into bind.
 * bind finds seven children by ID in a fixed order and stops at the first absent one, and the
 * constructor only stores them. As a result, every field is non-null once an instance exists.
 * getRoot returns the LinearLayout at the top of the layout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SelectorImageView;

public final class PopwinLayoutLinkAndPkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectionTxt;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final SelectorImageView popwinIvAnchorLink;

  @NonNull
  public final SelectorImageView popwinIvStartlightPk;

  @NonNull
  public final ImageView posPoint;

  @NonNull
  public final RelativeLayout rlAnchorLink;

  @NonNull
  public final RelativeLayout rlStartlightPk;

  private PopwinLayoutLinkAndPkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectionTxt, @NonNull LinearLayout moreLayout,
      @NonNull SelectorImageView popwinIvAnchorLink,
      @NonNull SelectorImageView popwinIvStartlightPk, @NonNull ImageView posPoint,
      @NonNull RelativeLayout rlAnchorLink, @NonNull RelativeLayout rlStartlightPk) {
    this.rootView = rootView;
    this.connectionTxt = connectionTxt;
    this.moreLayout = moreLayout;
    this.popwinIvAnchorLink = popwinIvAnchorLink;
    this.popwinIvStartlightPk = popwinIvStartlightPk;
    this.posPoint = posPoint;
    this.rlAnchorLink = rlAnchorLink;
    this.rlStartlightPk = rlStartlightPk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwinLayoutLinkAndPkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached, so the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwinLayoutLinkAndPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popwin_layout_link_and_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwinLayoutLinkAndPkBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The labeled block sends every failed lookup to one shared error path, with id still set to
    // the ID that was not found. For example, if connection_txt is present but more_layout is
    // absent, id is R.id.more_layout and the message names that resource.
    missingId: {
      id = R.id.connection_txt;
      TextView connectionTxt = rootView.findViewById(id);
      if (connectionTxt == null) {
        break missingId;
      }

      id = R.id.more_layout;
      LinearLayout moreLayout = rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.popwin_iv_anchor_link;
      SelectorImageView popwinIvAnchorLink = rootView.findViewById(id);
      if (popwinIvAnchorLink == null) {
        break missingId;
      }

      id = R.id.popwin_iv_startlight_pk;
      SelectorImageView popwinIvStartlightPk = rootView.findViewById(id);
      if (popwinIvStartlightPk == null) {
        break missingId;
      }

      id = R.id.pos_point;
      ImageView posPoint = rootView.findViewById(id);
      if (posPoint == null) {
        break missingId;
      }

      id = R.id.rl_anchor_link;
      RelativeLayout rlAnchorLink = rootView.findViewById(id);
      if (rlAnchorLink == null) {
        break missingId;
      }

      id = R.id.rl_startlight_pk;
      RelativeLayout rlStartlightPk = rootView.findViewById(id);
      if (rlStartlightPk == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A missing child is therefore
      // reported before a root of the wrong type would throw ClassCastException.
      return new PopwinLayoutLinkAndPkBinding((LinearLayout) rootView, connectionTxt, moreLayout,
          popwinIvAnchorLink, popwinIvStartlightPk, posPoint, rlAnchorLink, rlStartlightPk);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. The
    // failure is an unchecked NullPointerException, so callers do not have to declare or catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
