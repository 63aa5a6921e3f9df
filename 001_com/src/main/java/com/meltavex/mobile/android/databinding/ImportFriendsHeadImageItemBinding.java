/*
 * Wraps the import_friends_head_image_item layout, a LinearLayout root holding one
 * AutoAttachRecyclingImageView and one TextView. It exposes these as final fields. inflate creates
 * the view tree and hands it to bind, which checks both ids before building the binding.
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

public final class ImportFriendsHeadImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoAttachRecyclingImageView importFriendsHeadImageItemHead;

  @NonNull
  public final TextView importFriendsHeadImageItemName;

  private ImportFriendsHeadImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull AutoAttachRecyclingImageView importFriendsHeadImageItemHead,
      @NonNull TextView importFriendsHeadImageItemName) {
    // All three references are final, so a binding cannot be pointed at a different view tree
    // after it is built.
    this.rootView = rootView;
    this.importFriendsHeadImageItemHead = importFriendsHeadImageItemHead;
    this.importFriendsHeadImageItemName = importFriendsHeadImageItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportFriendsHeadImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportFriendsHeadImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root rather than parent;
    // attaching, if requested, is done separately with addView below.
    View root = inflater.inflate(R.layout.import_friends_head_image_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportFriendsHeadImageItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.import_friends_head_image_item_head;
      // If this lookup fails, the name lookup below is skipped and the exception reports this
      // view's id.
      AutoAttachRecyclingImageView importFriendsHeadImageItemHead = rootView.findViewById(id);
      if (importFriendsHeadImageItemHead == null) {
        break missingId;
      }

      id = R.id.import_friends_head_image_item_name;
      TextView importFriendsHeadImageItemName = rootView.findViewById(id);
      if (importFriendsHeadImageItemName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ImportFriendsHeadImageItemBinding((LinearLayout) rootView,
          importFriendsHeadImageItemHead, importFriendsHeadImageItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
