/*
 * Binds share_photo_dialog_imageview, a FrameLayout root with one ShareDialogImageView child.
 * inflate builds the views and can add the root to a parent before bind finds the child by its ID;
 * bind throws with that ID's name when the child is absent and otherwise returns a binding with
 * both references.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.queue.ShareDialogImageView;

public final class SharePhotoDialogImageviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShareDialogImageView shareDialogImageView;

  private SharePhotoDialogImageviewBinding(@NonNull FrameLayout rootView,
      @NonNull ShareDialogImageView shareDialogImageView) {
    this.rootView = rootView;
    this.shareDialogImageView = shareDialogImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePhotoDialogImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePhotoDialogImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_photo_dialog_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePhotoDialogImageviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID ShareDialogImageView starts with a capital letter like the class name, unlike the
      // snake_case IDs of the other layouts here, so look it up by that exact spelling.
      id = R.id.ShareDialogImageView;
      // The generic findViewById casts on assignment, so a different view class under this ID
      // throws ClassCastException rather than reaching the missing-view path.
      ShareDialogImageView shareDialogImageView = rootView.findViewById(R.id.ShareDialogImageView);
      if (shareDialogImageView == null) {
        break missingId;
      }

      return new SharePhotoDialogImageviewBinding((FrameLayout) rootView, shareDialogImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
