/*
 * Binds the profile main layout, rooted in a FrameLayout, to thirteen typed child view references.
 * inflate builds the view tree from the layout resource and passes its root to bind. bind searches
 * the tree for each id in a fixed order, stops at the first one that is absent, and throws an
 * exception carrying that id's resource name. Only a fully resolved set of views reaches the
 * private constructor, so every public field refers to a view found under the bound root.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.meltavex.mobile.android.profile.ListViewForCover;

public final class Vc001ProfileMainv2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout bottomlayout;

  @NonNull
  public final Button covercancel;

  @NonNull
  public final Button coveruse;

  @NonNull
  public final LinearLayout footerLeftLayout;

  @NonNull
  public final LinearLayout footerRightLayout;

  @NonNull
  public final TextView iconBottomLeft;

  @NonNull
  public final TextView iconBottomRight;

  /**
   * Typed as ListViewForCover, so the view under id listview must be that class or a subclass, or
   * the cast in bind fails.
   */
  @NonNull
  public final ListViewForCover listview;

  @NonNull
  public final ImageView pinnedback;

  @NonNull
  public final ImageView pinnedright;

  @NonNull
  public final TextView pinnedtitle;

  @NonNull
  public final LinearLayout pinnedtitlebar;

  @NonNull
  public final LinearLayout profileBottomLayout;

  /**
   * Stores the resolved views as they are. It is reachable only through bind, so no field can be
   * left unset.
   */
  private Vc001ProfileMainv2Binding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout bottomlayout, @NonNull Button covercancel, @NonNull Button coveruse,
      @NonNull LinearLayout footerLeftLayout, @NonNull LinearLayout footerRightLayout,
      @NonNull TextView iconBottomLeft, @NonNull TextView iconBottomRight,
      @NonNull ListViewForCover listview, @NonNull ImageView pinnedback,
      @NonNull ImageView pinnedright, @NonNull TextView pinnedtitle,
      @NonNull LinearLayout pinnedtitlebar, @NonNull LinearLayout profileBottomLayout) {
    this.rootView = rootView;
    this.bottomlayout = bottomlayout;
    this.covercancel = covercancel;
    this.coveruse = coveruse;
    this.footerLeftLayout = footerLeftLayout;
    this.footerRightLayout = footerRightLayout;
    this.iconBottomLeft = iconBottomLeft;
    this.iconBottomRight = iconBottomRight;
    this.listview = listview;
    this.pinnedback = pinnedback;
    this.pinnedright = pinnedright;
    this.pinnedtitle = pinnedtitle;
    this.pinnedtitlebar = pinnedtitlebar;
    this.profileBottomLayout = profileBottomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileMainv2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then binds. When attachToParent is true, the caller-supplied
   * parent receives the root through addView before the lookups run.
   */
  @NonNull
  public static Vc001ProfileMainv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_mainv2, parent, false);
    // Attaching here, instead of asking the inflater to attach, keeps root pointing at the layout
    // root. An inflater told to attach would return the parent instead, and bind would then search
    // from the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileMainv2Binding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips construction, and id keeps the value of the lookup that
    // failed.
    missingId: {
      // Lookups run in this order, starting with bottomlayout and ending with
      // profile_bottom_layout. When several views are missing, only the first in this sequence is
      // reported.
      id = R.id.bottomlayout;
      RelativeLayout bottomlayout = (RelativeLayout) rootView.findViewById(id);
      if (bottomlayout == null) {
        break missingId;
      }

      id = R.id.covercancel;
      Button covercancel = (Button) rootView.findViewById(id);
      if (covercancel == null) {
        break missingId;
      }

      id = R.id.coveruse;
      Button coveruse = (Button) rootView.findViewById(id);
      if (coveruse == null) {
        break missingId;
      }

      id = R.id.footer_left_layout;
      LinearLayout footerLeftLayout = (LinearLayout) rootView.findViewById(id);
      if (footerLeftLayout == null) {
        break missingId;
      }

      id = R.id.footer_right_layout;
      LinearLayout footerRightLayout = (LinearLayout) rootView.findViewById(id);
      if (footerRightLayout == null) {
        break missingId;
      }

      id = R.id.icon_bottom_left;
      TextView iconBottomLeft = (TextView) rootView.findViewById(id);
      if (iconBottomLeft == null) {
        break missingId;
      }

      id = R.id.icon_bottom_right;
      TextView iconBottomRight = (TextView) rootView.findViewById(id);
      if (iconBottomRight == null) {
        break missingId;
      }

      // findViewById returns a plain View. If the view under this id is not a ListViewForCover,
      // the cast fails with a ClassCastException rather than the missing-view exception below.
      id = R.id.listview;
      ListViewForCover listview = (ListViewForCover) rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.pinnedback;
      ImageView pinnedback = (ImageView) rootView.findViewById(id);
      if (pinnedback == null) {
        break missingId;
      }

      id = R.id.pinnedright;
      ImageView pinnedright = (ImageView) rootView.findViewById(id);
      if (pinnedright == null) {
        break missingId;
      }

      id = R.id.pinnedtitle;
      TextView pinnedtitle = (TextView) rootView.findViewById(id);
      if (pinnedtitle == null) {
        break missingId;
      }

      id = R.id.pinnedtitlebar;
      LinearLayout pinnedtitlebar = (LinearLayout) rootView.findViewById(id);
      if (pinnedtitlebar == null) {
        break missingId;
      }

      id = R.id.profile_bottom_layout;
      LinearLayout profileBottomLayout = (LinearLayout) rootView.findViewById(id);
      if (profileBottomLayout == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout at the top of the layout; a different root class
      // fails here.
      return new Vc001ProfileMainv2Binding((FrameLayout) rootView, bottomlayout, covercancel,
          coveruse, footerLeftLayout, footerRightLayout, iconBottomLeft, iconBottomRight, listview,
          pinnedback, pinnedright, pinnedtitle, pinnedtitlebar, profileBottomLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
