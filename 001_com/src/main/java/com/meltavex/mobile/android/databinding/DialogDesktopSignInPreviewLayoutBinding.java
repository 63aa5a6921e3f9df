/*
 * Turns the dialog_desktop_sign_in_preview_layout resource into a typed binding. Either inflate
 * builds the tree and passes its root to bind. bind finds the single AutoAttachRecyclingImageView
 * and wraps it together with the root LinearLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class DialogDesktopSignInPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoAttachRecyclingImageView previewIv;

  /**
   * Private; only bind creates instances, and only after its one lookup has succeeded.
   */
  private DialogDesktopSignInPreviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AutoAttachRecyclingImageView dialogDesktopSignInPreviewIv) {
    this.rootView = rootView;
    this.previewIv = dialogDesktopSignInPreviewIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDesktopSignInPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDesktopSignInPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies the root's LayoutParams. A true
    // attachToParent requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_desktop_sign_in_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDesktopSignInPreviewLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its resource name.
    int id;
    missingId: {
      // There is only one lookup, so any missing-view failure names
      // dialog_desktop_sign_in_preview_iv.
      id = R.id.dialog_desktop_sign_in_preview_iv;
      AutoAttachRecyclingImageView dialogDesktopSignInPreviewIv = rootView.findViewById(id);
      if (dialogDesktopSignInPreviewIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogDesktopSignInPreviewLayoutBinding((LinearLayout) rootView,
          dialogDesktopSignInPreviewIv);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
