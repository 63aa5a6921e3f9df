/*
 * Inflates or wraps the live_video_cost_info_dialog_view layout and keeps direct references to its
 * root LinearLayout and seven child views, so callers need no repeated findViewById lookups. Both
 * inflate overloads end in bind. bind looks up each required child by id in a fixed order, then
 * either builds the binding through the private constructor or throws an exception naming the
 * first missing id. Instances cannot change once built, since every field is final and only the
 * static factories create them.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveVideoCostInfoDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final TextView checkMessage;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView infoClose;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView sendGiftInfo;

  /**
   * Parameters arrive in the order bind finds the views, which differs from the field declaration
   * order; okButton comes after sendGiftInfo. Three of them are TextViews, so swapping those
   * arguments would still compile but attach the wrong views to the fields.
   */
  private LiveVideoCostInfoDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox liveVideoCostCheckBox, @NonNull TextView liveVideoCostCheckMessageView,
      @NonNull TextView liveVideoCostInfo, @NonNull ImageView liveVideoCostInfoClose,
      @NonNull TextView liveVideoCostInfoSendGiftInfo, @NonNull Button liveVideoCostOkBtn,
      @NonNull LinearLayout renrenDialogCheckLayout) {
    this.root = rootView;
    this.checkBox = liveVideoCostCheckBox;
    this.checkMessage = liveVideoCostCheckMessageView;
    this.info = liveVideoCostInfo;
    this.infoClose = liveVideoCostInfoClose;
    this.sendGiftInfo = liveVideoCostInfoSendGiftInfo;
    this.okButton = liveVideoCostOkBtn;
    this.checkLayout = renrenDialogCheckLayout;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the view to place in a dialog or
   * container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveVideoCostInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is inflated on its own and attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoCostInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params while
    // attachment is decided below. When attachToParent is true, parent must be non-null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.live_video_cost_info_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoCostInfoDialogViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup assigns id before calling findViewById, so breaking out leaves id holding the
    // first view not found. For example, if the OK button is absent, the message names
    // live_video_cost_ok_btn and the renren_dialog_check_layout check never runs.
    missingId: {
      id = R.id.live_video_cost_check_box;
      CheckBox liveVideoCostCheckBox = rootView.findViewById(id);
      if (liveVideoCostCheckBox == null) {
        break missingId;
      }

      id = R.id.live_video_cost_check_message_view;
      TextView liveVideoCostCheckMessageView = rootView.findViewById(id);
      if (liveVideoCostCheckMessageView == null) {
        break missingId;
      }

      id = R.id.live_video_cost_info;
      TextView liveVideoCostInfo = rootView.findViewById(id);
      if (liveVideoCostInfo == null) {
        break missingId;
      }

      id = R.id.live_video_cost_info_close;
      ImageView liveVideoCostInfoClose = rootView.findViewById(id);
      if (liveVideoCostInfoClose == null) {
        break missingId;
      }

      id = R.id.live_video_cost_info_sendGiftInfo;
      TextView liveVideoCostInfoSendGiftInfo = rootView.findViewById(id);
      if (liveVideoCostInfoSendGiftInfo == null) {
        break missingId;
      }

      id = R.id.live_video_cost_ok_btn;
      Button liveVideoCostOkBtn = rootView.findViewById(id);
      if (liveVideoCostOkBtn == null) {
        break missingId;
      }

      id = R.id.renren_dialog_check_layout;
      LinearLayout renrenDialogCheckLayout = rootView.findViewById(id);
      if (renrenDialogCheckLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, only after all seven children were found.
      return new LiveVideoCostInfoDialogViewBinding((LinearLayout) rootView, liveVideoCostCheckBox,
          liveVideoCostCheckMessageView, liveVideoCostInfo, liveVideoCostInfoClose,
          liveVideoCostInfoSendGiftInfo, liveVideoCostOkBtn, renrenDialogCheckLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
