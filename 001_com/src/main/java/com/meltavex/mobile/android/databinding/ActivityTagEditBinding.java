/*
 * Gives typed access to the views of the activity_tag_edit layout, whose root is a PhotoTagLayout.
 * Either inflate overload builds the tree and hands it to bind. bind looks up each required child
 * by id, wraps one included sub-layout in its own binding, and passes the results to the private
 * constructor. The root is held twice, behind getRoot and in commentTagRootLayout, so both return
 * the same object.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.photo.tag.PhotoTagLayout;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.view.RoteProgressBar;

public final class ActivityTagEditBinding implements ViewBinding {
  @NonNull
  private final PhotoTagLayout rootView;

  @NonNull
  public final FrameLayout commentTagContainer;

  @NonNull
  public final AutoAttachRecyclingImageView commentTagImageView;

  /**
   * Holds a nested binding rather than a view; the included layout's own views are reached through
   * it.
   */
  @NonNull
  public final CommentTagPublisherBinding commentTagPublisher;

  /**
   * Never looked up by id: it is the root itself, so it can never be the view named in the
   * missing-view message.
   */
  @NonNull
  public final PhotoTagLayout commentTagRootLayout;

  @NonNull
  public final RoteProgressBar imagePreviewProgress;

  @NonNull
  public final LinearLayout tagPhotoFailView;

  @NonNull
  public final LinearLayout tagPhotoLoadingLayout;

  @NonNull
  public final TitleBar titlebar;

  private ActivityTagEditBinding(@NonNull PhotoTagLayout rootView,
      @NonNull FrameLayout commentTagContainer,
      @NonNull AutoAttachRecyclingImageView commentTagImageView,
      @NonNull CommentTagPublisherBinding commentTagPublisher,
      @NonNull PhotoTagLayout commentTagRootLayout, @NonNull RoteProgressBar imagePreviewProgress,
      @NonNull LinearLayout tagPhotoFailView, @NonNull LinearLayout tagPhotoLoadingLayout,
      @NonNull TitleBar titlebar) {
    this.rootView = rootView;
    this.commentTagContainer = commentTagContainer;
    this.commentTagImageView = commentTagImageView;
    this.commentTagPublisher = commentTagPublisher;
    this.commentTagRootLayout = commentTagRootLayout;
    this.imagePreviewProgress = imagePreviewProgress;
    this.tagPhotoFailView = tagPhotoFailView;
    this.tagPhotoLoadingLayout = tagPhotoLoadingLayout;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public PhotoTagLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters to the inflater; attaching is done below. That step
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tag_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagEditBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // The first null lookup leaves the block with id still naming that view, and no later view is
    // searched.
    missingId: {
      id = R.id.comment_tag_container;
      FrameLayout commentTagContainer = rootView.findViewById(id);
      if (commentTagContainer == null) {
        break missingId;
      }

      id = R.id.comment_tag_image_view;
      AutoAttachRecyclingImageView commentTagImageView = rootView.findViewById(id);
      if (commentTagImageView == null) {
        break missingId;
      }

      id = R.id.comment_tag_minipubliser;
      // The include's outer view is checked for presence first. A missing include is therefore
      // reported by its own id before CommentTagPublisherBinding.bind is given anything to search.
      View commentTagMinipubliser = rootView.findViewById(id);
      if (commentTagMinipubliser == null) {
        break missingId;
      }
      // Nothing here catches a failure inside the nested bind, so any exception it throws passes
      // straight to the caller of this bind.
      CommentTagPublisherBinding commentTagPublisher = CommentTagPublisherBinding.bind(commentTagMinipubliser);

      // This cast runs before the remaining lookups. A root that is not a PhotoTagLayout throws
      // ClassCastException even when image_preview_progress or a later view is also absent.
      PhotoTagLayout commentTagRootLayout = (PhotoTagLayout) rootView;

      id = R.id.image_preview_progress;
      RoteProgressBar imagePreviewProgress = rootView.findViewById(id);
      if (imagePreviewProgress == null) {
        break missingId;
      }

      id = R.id.tag_photo_fail_view;
      LinearLayout tagPhotoFailView = rootView.findViewById(id);
      if (tagPhotoFailView == null) {
        break missingId;
      }

      id = R.id.tag_photo_loading_layout;
      LinearLayout tagPhotoLoadingLayout = rootView.findViewById(id);
      if (tagPhotoLoadingLayout == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBar titlebar = rootView.findViewById(id);
      if (titlebar == null) {
        break missingId;
      }

      return new ActivityTagEditBinding((PhotoTagLayout) rootView, commentTagContainer,
          commentTagImageView, commentTagPublisher, commentTagRootLayout, imagePreviewProgress,
          tagPhotoFailView, tagPhotoLoadingLayout, titlebar);
    }
    // For example, if titlebar is the only view absent, every earlier lookup succeeds, and the
    // message names the titlebar id resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
