/*
 * Binds the quit dialog layout: a FrameLayout root with title and message TextViews, a divider,
 * and two TextViews with the ids go_on and quit. bind looks up the five ids in a fixed order and
 * throws on the first that is missing. Both inflate overloads end in bind, so every binding
 * returned holds all five views. getRoot returns the FrameLayout, for use as the dialog's content.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class TvLiveRoomQuitDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Typed as a plain View, so any view class under the divider id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView goOn;

  @NonNull
  public final TextView quit;

  private TvLiveRoomQuitDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle, @NonNull View divider,
      @NonNull TextView goOn, @NonNull TextView quit) {
    this.rootView = rootView;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.divider = divider;
    this.goOn = goOn;
    this.quit = quit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvLiveRoomQuitDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params from XML are not resolved and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvLiveRoomQuitDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the dialog root for bind. When
    // attachToParent is true, parent must be non-null before addView.
    View root = inflater.inflate(R.layout.tv_live_room_quit_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvLiveRoomQuitDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, which decides which id is reported when several are missing: a
      // tree lacking both dialog_message and quit reports dialog_message.
      id = R.id.dialog_message;
      TextView dialogMessage = rootView.findViewById(id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.go_on;
      TextView goOn = rootView.findViewById(id);
      if (goOn == null) {
        break missingId;
      }

      id = R.id.quit;
      TextView quit = rootView.findViewById(id);
      if (quit == null) {
        break missingId;
      }

      // The FrameLayout cast is deferred until every view is found, so a wrong root type fails
      // here with ClassCastException.
      return new TvLiveRoomQuitDialogLayoutBinding((FrameLayout) rootView, dialogMessage,
          dialogTitle, divider, goOn, quit);
    }
    // id keeps the value of the last lookup. If dialog_message is found but dialog_title is
    // absent, R.id.dialog_title is what gets resolved here.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of the missing id, for example
    // "com.meltavex.mobile.android:id/quit".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
