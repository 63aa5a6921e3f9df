/*
 * Binds the newsfeed_item_checkin_ss layout, whose LinearLayout root appears twice, as getRoot and
 * as checkInAdLayout, alongside seven views found by id. It works standalone through inflate, or
 * on a view already in a larger tree, as NewsfeedItemCheckinSpreadBinding does with its nested
 * block. bind fills the fields in a fixed order and throws naming the first absent view.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.view.BorderRelativeLayout;

public final class NewsfeedItemCheckinSsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root cast and does no lookup for it.
   */
  @NonNull
  public final LinearLayout checkInAdLayout;

  @NonNull
  public final BorderRelativeLayout insertBottomLayout;

  @NonNull
  public final Button insertButton;

  @NonNull
  public final TextView insertDesc;

  @NonNull
  public final AutoAttachRecyclingImageView insertIcon;

  @NonNull
  public final TextView insertInfo;

  @NonNull
  public final TextView insertTitle;

  @NonNull
  public final LinearLayout insertTopLayout;

  private NewsfeedItemCheckinSsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkInAdLayout, @NonNull BorderRelativeLayout insertBottomLayout,
      @NonNull Button insertButton, @NonNull TextView insertDesc,
      @NonNull AutoAttachRecyclingImageView insertIcon, @NonNull TextView insertInfo,
      @NonNull TextView insertTitle, @NonNull LinearLayout insertTopLayout) {
    this.rootView = rootView;
    this.checkInAdLayout = checkInAdLayout;
    this.insertBottomLayout = insertBottomLayout;
    this.insertButton = insertButton;
    this.insertDesc = insertDesc;
    this.insertIcon = insertIcon;
    this.insertInfo = insertInfo;
    this.insertTitle = insertTitle;
    this.insertTopLayout = insertTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemCheckinSsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemCheckinSsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added below only when asked; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.newsfeed_item_checkin_ss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemCheckinSsBinding bind(@NonNull View rootView) {
    // On a missing view, id is left at that view's resource id.
    int id;
    missingId: {
      // The cast runs before any id is set, so a root that is not a LinearLayout throws
      // ClassCastException, not the missing-view error. id is assigned before the first break,
      // which satisfies Java's definite assignment rule for the error path.
      LinearLayout checkInAdLayout = (LinearLayout) rootView;

      // bind never checks the root's own id, so any LinearLayout holding these seven children
      // binds, whether inflated here or found by id in an outer layout.
      id = R.id.insert_bottom_layout;
      // The typed lookup casts at assignment; a view with this id of another class throws
      // ClassCastException.
      BorderRelativeLayout insertBottomLayout = rootView.findViewById(id);
      if (insertBottomLayout == null) {
        break missingId;
      }

      id = R.id.insert_button;
      Button insertButton = rootView.findViewById(id);
      if (insertButton == null) {
        break missingId;
      }

      id = R.id.insert_desc;
      TextView insertDesc = rootView.findViewById(id);
      if (insertDesc == null) {
        break missingId;
      }

      // The icon is looked up as AutoAttachRecyclingImageView, so a plain image view under this id
      // fails the cast instead of returning null.
      id = R.id.insert_icon;
      AutoAttachRecyclingImageView insertIcon = rootView.findViewById(id);
      if (insertIcon == null) {
        break missingId;
      }

      id = R.id.insert_info;
      TextView insertInfo = rootView.findViewById(id);
      if (insertInfo == null) {
        break missingId;
      }

      id = R.id.insert_title;
      TextView insertTitle = rootView.findViewById(id);
      if (insertTitle == null) {
        break missingId;
      }

      id = R.id.insert_top_layout;
      LinearLayout insertTopLayout = rootView.findViewById(id);
      if (insertTopLayout == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as checkInAdLayout, so both fields
      // point at one view.
      return new NewsfeedItemCheckinSsBinding((LinearLayout) rootView, checkInAdLayout,
          insertBottomLayout, insertButton, insertDesc, insertIcon, insertInfo, insertTitle,
          insertTopLayout);
    }
    // When this binding is used nested, the exception surfaces from the outer bind call too, since
    // that call makes no catch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
