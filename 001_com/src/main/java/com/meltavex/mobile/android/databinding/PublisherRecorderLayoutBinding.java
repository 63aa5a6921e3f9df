/*
 * Gives typed access to the recorder screen's views: a PublisherRecorderView root and eight child
 * views, each held in a final field. Both inflate overloads build the tree from
 * R.layout.publisher_recorder_layout and pass its root to bind. bind looks up each child by id and
 * returns a binding with every field set, or throws an exception that names the first id it could
 * not find. The root is held twice, as the private rootView returned by getRoot and as the public
 * field layout, and both refer to the same object.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.PublisherRecorderView;
import com.meltavex.mobile.android.view.SelectorTextView;

public final class PublisherRecorderLayoutBinding implements ViewBinding {
  @NonNull
  private final PublisherRecorderView rootView;

  @NonNull
  public final ImageView cancelView;

  @NonNull
  public final PublisherRecorderView layout;

  @NonNull
  public final ImageView lockView;

  @NonNull
  public final RelativeLayout optLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView startButton;

  @NonNull
  public final FrameLayout startLayout;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final SelectorTextView uploadButton;

  private PublisherRecorderLayoutBinding(@NonNull PublisherRecorderView rootView,
      @NonNull ImageView cancelView, @NonNull PublisherRecorderView layout,
      @NonNull ImageView lockView, @NonNull RelativeLayout optLayout,
      @NonNull ProgressBar progressBar, @NonNull ImageView startButton,
      @NonNull FrameLayout startLayout, @NonNull TextView tipText,
      @NonNull SelectorTextView uploadButton) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.layout = layout;
    this.lockView = lockView;
    this.optLayout = optLayout;
    this.progressBar = progressBar;
    this.startButton = startButton;
    this.startLayout = startLayout;
    this.tipText = tipText;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public PublisherRecorderView getRoot() {
    return rootView;
  }

  @NonNull
  public static PublisherRecorderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublisherRecorderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params. Any attaching is done
    // by the explicit addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.publisher_recorder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static PublisherRecorderLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view it was
    // seeking, so only the first missing view in lookup order is reported. The label and the
    // String missingId below share a name without clashing, because Java keeps labels in their own
    // namespace.
    missingId: {
      id = R.id.recorder_cancel_view;
      ImageView cancelView = rootView.findViewById(R.id.recorder_cancel_view);
      if (cancelView == null) {
        break missingId;
      }

      // The root itself serves as the layout field. This cast runs only after recorder_cancel_view
      // has been found, and it throws ClassCastException if bind is handed any other view type.
      PublisherRecorderView layout = (PublisherRecorderView) rootView;

      id = R.id.recorder_lock_view;
      ImageView lockView = rootView.findViewById(R.id.recorder_lock_view);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.recorder_opt_layout;
      RelativeLayout optLayout = rootView.findViewById(R.id.recorder_opt_layout);
      if (optLayout == null) {
        break missingId;
      }

      id = R.id.recorder_progress_bar;
      ProgressBar progressBar = rootView.findViewById(R.id.recorder_progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recorder_start_btn;
      ImageView startButton = rootView.findViewById(R.id.recorder_start_btn);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.recorder_start_layout;
      FrameLayout startLayout = rootView.findViewById(R.id.recorder_start_layout);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.recorder_tip;
      TextView tipText = rootView.findViewById(R.id.recorder_tip);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.recorder_upload_btn;
      SelectorTextView uploadButton = rootView.findViewById(R.id.recorder_upload_btn);
      if (uploadButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups return non-null. rootView and layout are passed the
      // same object.
      return new PublisherRecorderLayoutBinding((PublisherRecorderView) rootView, cancelView,
          layout, lockView, optLayout, progressBar, startButton, startLayout, tipText, uploadButton);
    }
    // getResourceName turns the numeric id into its full package:type/name form. For example, a
    // missing tip view yields a message ending in id/recorder_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
