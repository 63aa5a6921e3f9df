/*
 * Gives typed access to the button, icon and three text views of the newsfeed_item_insert_content
 * layout. Both inflate overloads build the tree and hand it to bind, which can also take an
 * existing tree. bind looks up each child by id in a fixed order and stores the views in an
 * immutable holder. If any child is absent it throws instead, naming the first missing id.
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

public final class NewsfeedItemInsertContentBinding implements ViewBinding {
  /**
   * Same object as insertAllLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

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

  private NewsfeedItemInsertContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout insertAllLayout, @NonNull Button insertButton,
      @NonNull TextView insertDesc, @NonNull AutoAttachRecyclingImageView insertIcon,
      @NonNull TextView insertInfo, @NonNull TextView insertTitle) {
    this.rootView = rootView;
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
  public static NewsfeedItemInsertContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemInsertContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here, so a non-null parent is required only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.newsfeed_item_insert_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemInsertContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a LinearLayout throws a ClassCastException
      // before any id is checked.
      LinearLayout insertAllLayout = (LinearLayout) rootView;

      // id is set before the first possible break, so the error path below always has a real id to
      // report.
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

      return new NewsfeedItemInsertContentBinding((LinearLayout) rootView, insertAllLayout,
          insertButton, insertDesc, insertIcon, insertInfo, insertTitle);
    }
    // For example, if only insert_info is missing, the four earlier lookups succeed, id is
    // R.id.insert_info, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
