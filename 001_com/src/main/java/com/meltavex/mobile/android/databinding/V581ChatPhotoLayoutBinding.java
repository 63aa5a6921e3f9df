/*
 * Binds the views of R.layout.v5_8_1_chat_photo_layout, whose root is a FrameLayout, to typed
 * final fields. Both inflate overloads inflate the layout and pass the root to bind. bind looks up
 * each required child by id and builds the binding only when all of them are found. Otherwise it
 * throws NullPointerException naming the first id not found. Callers then reach the views through
 * the public fields and the root through getRoot.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.photo.RenrenPhotoView;
import com.meltavex.mobile.android.ui.newui.TitleBar;

public final class V581ChatPhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RenrenPhotoView chatPhotoImageview;

  /**
   * Holds the same FrameLayout object as rootView, because bind takes it from the root itself
   * rather than from a lookup.
   */
  @NonNull
  public final FrameLayout chatPhotoLayout;

  @NonNull
  public final ProgressBar chatPhotoLoadingProgressbar;

  @NonNull
  public final AutoAttachRecyclingImageView chatPhotoSmallImageview;

  @NonNull
  public final TitleBar titlebar;

  private V581ChatPhotoLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RenrenPhotoView chatPhotoImageview, @NonNull FrameLayout chatPhotoLayout,
      @NonNull ProgressBar chatPhotoLoadingProgressbar,
      @NonNull AutoAttachRecyclingImageView chatPhotoSmallImageview, @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.chatPhotoImageview = chatPhotoImageview;
    this.chatPhotoLayout = chatPhotoLayout;
    this.chatPhotoLoadingProgressbar = chatPhotoLoadingProgressbar;
    this.chatPhotoSmallImageview = chatPhotoSmallImageview;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V581ChatPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V581ChatPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without adding the view. Attaching is done by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.v5_8_1_chat_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V581ChatPhotoLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept in {@code id}.
    int id;
    missingId: {
      id = R.id.chat_photo_imageview;
      // The lookups run in this order, so when several ids are absent only the first is reported.
      // A view of another class under this id throws ClassCastException when the generic result is
      // assigned.
      RenrenPhotoView chatPhotoImageview = rootView.findViewById(id);
      if (chatPhotoImageview == null) {
        break missingId;
      }

      // No lookup and no change to id here: the root is cast directly, so a root that is not a
      // FrameLayout fails with ClassCastException rather than the missing-view message.
      FrameLayout chatPhotoLayout = (FrameLayout) rootView;

      id = R.id.chat_photo_loading_progressbar;
      ProgressBar chatPhotoLoadingProgressbar = rootView.findViewById(id);
      if (chatPhotoLoadingProgressbar == null) {
        break missingId;
      }

      id = R.id.chat_photo_small_imageview;
      AutoAttachRecyclingImageView chatPhotoSmallImageview = rootView.findViewById(id);
      if (chatPhotoSmallImageview == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }

      return new V581ChatPhotoLayoutBinding((FrameLayout) rootView, chatPhotoImageview,
          chatPhotoLayout, chatPhotoLoadingProgressbar, chatPhotoSmallImageview, titlebar);
    }
    // Example: if chat_photo_imageview is found but chat_photo_loading_progressbar is not, id
    // still holds the progress bar's id and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
