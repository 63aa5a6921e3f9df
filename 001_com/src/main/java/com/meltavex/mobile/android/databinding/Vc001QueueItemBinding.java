/*
 * Holds typed references to the views of one queue list item whose root is a LinearLayout. The
 * item has a message text, a recycling photo view, an emotion image with its layout and progress
 * bar, a frame of delete, resend and upload buttons, and a time text. Both inflate overloads load
 * the layout and pass the root to bind. bind finds each child in a fixed order, building the
 * binding only when all eleven checks pass, and otherwise throws naming the first view it could
 * not find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.CoolEmotionLayout;

public final class Vc001QueueItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newQueueMessage;

  @NonNull
  public final AutoAttachRecyclingImageView photo;

  @NonNull
  public final ImageView queueGifviewCoolemotion;

  /**
   * Refers to the root itself, the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout queueItemLy;

  @NonNull
  public final CoolEmotionLayout queueLayoutCoolemotion;

  @NonNull
  public final ProgressBar queueProgressCoolemotion;

  @NonNull
  public final FrameLayout statusBtns;

  @NonNull
  public final Button statusDeleteBtn;

  @NonNull
  public final Button statusResendBtn;

  @NonNull
  public final TextView statusTime;

  @NonNull
  public final Button statusUploadBtn;

  /**
   * Private: only bind constructs instances, after every lookup has passed, so no field is ever
   * null.
   */
  private Vc001QueueItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView newQueueMessage, @NonNull AutoAttachRecyclingImageView photo,
      @NonNull ImageView queueGifviewCoolemotion, @NonNull LinearLayout queueItemLy,
      @NonNull CoolEmotionLayout queueLayoutCoolemotion,
      @NonNull ProgressBar queueProgressCoolemotion, @NonNull FrameLayout statusBtns,
      @NonNull Button statusDeleteBtn, @NonNull Button statusResendBtn,
      @NonNull TextView statusTime, @NonNull Button statusUploadBtn) {
    this.rootView = rootView;
    this.newQueueMessage = newQueueMessage;
    this.photo = photo;
    this.queueGifviewCoolemotion = queueGifviewCoolemotion;
    this.queueItemLy = queueItemLy;
    this.queueLayoutCoolemotion = queueLayoutCoolemotion;
    this.queueProgressCoolemotion = queueProgressCoolemotion;
    this.statusBtns = statusBtns;
    this.statusDeleteBtn = statusDeleteBtn;
    this.statusResendBtn = statusResendBtn;
    this.statusTime = statusTime;
    this.statusUploadBtn = statusUploadBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001QueueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001QueueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using the parent only for layout params, then attaches by hand. A null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.vc_0_0_1_queue_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001QueueItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // break missingId leaves id set to the failed lookup and jumps past the return to the code
    // that builds the error message.
    missingId: {
      TextView newQueueMessage = rootView.findViewById(R.id.new_queue_message);
      if (newQueueMessage == null) {
        id = R.id.new_queue_message;
        break missingId;
      }

      // findViewById returns a generic type inferred from this variable. A view with this ID but
      // another class throws ClassCastException here instead of returning null.
      AutoAttachRecyclingImageView photo = rootView.findViewById(R.id.photo);
      if (photo == null) {
        id = R.id.photo;
        break missingId;
      }

      ImageView queueGifviewCoolemotion = rootView.findViewById(R.id.queue_gifview_coolemotion);
      if (queueGifviewCoolemotion == null) {
        id = R.id.queue_gifview_coolemotion;
        break missingId;
      }

      // Cast from the root rather than looked up, since the root is this view. A non-LinearLayout
      // root throws ClassCastException at this point, after the first three lookups succeeded.
      LinearLayout queueItemLy = (LinearLayout) rootView;

      CoolEmotionLayout queueLayoutCoolemotion = rootView.findViewById(R.id.queue_layout_coolemotion);
      if (queueLayoutCoolemotion == null) {
        id = R.id.queue_layout_coolemotion;
        break missingId;
      }

      ProgressBar queueProgressCoolemotion = rootView.findViewById(R.id.queue_progress_coolemotion);
      if (queueProgressCoolemotion == null) {
        id = R.id.queue_progress_coolemotion;
        break missingId;
      }

      FrameLayout statusBtns = rootView.findViewById(R.id.status_btns);
      if (statusBtns == null) {
        id = R.id.status_btns;
        break missingId;
      }

      // The three buttons are checked in the order delete, resend, upload. If only
      // status_upload_btn is absent, every earlier lookup succeeds and the message names
      // status_upload_btn.
      Button statusDeleteBtn = rootView.findViewById(R.id.status_delete_btn);
      if (statusDeleteBtn == null) {
        id = R.id.status_delete_btn;
        break missingId;
      }

      Button statusResendBtn = rootView.findViewById(R.id.status_resend_btn);
      if (statusResendBtn == null) {
        id = R.id.status_resend_btn;
        break missingId;
      }

      TextView statusTime = rootView.findViewById(R.id.status_time);
      if (statusTime == null) {
        id = R.id.status_time;
        break missingId;
      }

      Button statusUploadBtn = rootView.findViewById(R.id.status_upload_btn);
      if (statusUploadBtn == null) {
        id = R.id.status_upload_btn;
        break missingId;
      }

      return new Vc001QueueItemBinding((LinearLayout) rootView, newQueueMessage, photo,
          queueGifviewCoolemotion, queueItemLy, queueLayoutCoolemotion, queueProgressCoolemotion,
          statusBtns, statusDeleteBtn, statusResendBtn, statusTime, statusUploadBtn);
    }
    // Reached only via break. The message ends with the package:id/entry name, e.g.
    // :id/status_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
