/*
 * Wraps the newsfeed_item_insert_big_appt layout in a holder with typed fields for its frame,
 * button, icon and text views. Callers either inflate the layout, optionally adding it to a
 * parent, or bind a tree they already have. Either way, bind resolves every child by id before the
 * private constructor runs, so each public field is non-null once an instance exists.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class NewsfeedItemInsertBigApptBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind also assigns it to insertAllLayout, so both fields share one
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout insertAllLayout;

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

  private NewsfeedItemInsertBigApptBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frame, @NonNull LinearLayout insertAllLayout,
      @NonNull Button insertButton, @NonNull TextView insertDesc,
      @NonNull AutoAttachRecyclingImageView insertIcon, @NonNull TextView insertInfo,
      @NonNull TextView insertTitle) {
    this.rootView = rootView;
    this.frame = frame;
    this.insertAllLayout = insertAllLayout;
    this.insertButton = insertButton;
    this.insertDesc = insertDesc;
    this.insertIcon = insertIcon;
    this.insertInfo = insertInfo;
    this.insertTitle = insertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemInsertBigApptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemInsertBigApptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false at this call so the returned view is the layout's own root, which
    // bind needs. The manual addView below then attaches it, and requires a non-null parent.
    View root = inflater.inflate(R.layout.newsfeed_item_insert_big_appt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemInsertBigApptBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor and reaches the error code below, with id
    // still set to the view that was not found.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      // Reached only after frame is found. A root of another type throws a ClassCastException
      // here, not the missing-id exception.
      LinearLayout insertAllLayout = (LinearLayout) rootView;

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

      return new NewsfeedItemInsertBigApptBinding((LinearLayout) rootView, frame, insertAllLayout,
          insertButton, insertDesc, insertIcon, insertInfo, insertTitle);
    }
    // For example, with frame and insert_button present but insert_desc missing, id equals
    // R.id.insert_desc, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
