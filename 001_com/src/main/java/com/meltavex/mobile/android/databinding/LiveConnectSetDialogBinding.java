/*
 * Holds the views of live_connect_set_dialog under a LinearLayout root: two RadioButtons, a
 * RadioGroup, four TextViews, a FrameLayout and a nested LinearLayout. No field aliases the root;
 * every child comes from its own id lookup in bind. inflate creates the tree and hands it to bind.
 * bind returns the holder only when all nine children are found, and otherwise throws with the
 * first missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * A view binding object for the corresponding layout file live_connect_set_dialog.xml.
 */
public final class LiveConnectSetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton acceptConnect;

  @NonNull
  public final FrameLayout audienceLayout;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final RadioGroup connectWarnGroup;

  @NonNull
  public final TextView levelEditor;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final RadioButton rejectConnect;

  @NonNull
  public final TextView renrenDialogCancelBtn;

  @NonNull
  public final TextView renrenDialogNeutralBtn;

  /**
   * The constructor is private; bind is its only caller, and it passes views already checked for
   * null.
   */
  private LiveConnectSetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton acceptConnect, @NonNull FrameLayout audienceLayout,
      @NonNull LinearLayout buttonsLayout, @NonNull RadioGroup connectWarnGroup,
      @NonNull TextView levelEditor, @NonNull TextView levelTv, @NonNull RadioButton rejectConnect,
      @NonNull TextView renrenDialogCancelBtn, @NonNull TextView renrenDialogNeutralBtn) {
    this.rootView = rootView;
    this.acceptConnect = acceptConnect;
    this.audienceLayout = audienceLayout;
    this.buttonsLayout = buttonsLayout;
    this.connectWarnGroup = connectWarnGroup;
    this.levelEditor = levelEditor;
    this.levelTv = levelTv;
    this.rejectConnect = rejectConnect;
    this.renrenDialogCancelBtn = renrenDialogCancelBtn;
    this.renrenDialogNeutralBtn = renrenDialogNeutralBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveConnectSetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveConnectSetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's LinearLayout root instead of the parent.
    // The parent, if any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.live_connect_set_dialog, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveConnectSetDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.accept_connect;
      RadioButton acceptConnect = (RadioButton) rootView.findViewById(id);
      if (acceptConnect == null) {
        break missingId;
      }

      id = R.id.audience_layout;
      FrameLayout audienceLayout = (FrameLayout) rootView.findViewById(id);
      if (audienceLayout == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = (LinearLayout) rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.connect_warn_group;
      // The RadioGroup and the two RadioButtons are each found by their own id; bind does not
      // check that the buttons sit inside the group.
      RadioGroup connectWarnGroup = (RadioGroup) rootView.findViewById(id);
      if (connectWarnGroup == null) {
        break missingId;
      }

      id = R.id.level_editor;
      TextView levelEditor = (TextView) rootView.findViewById(id);
      if (levelEditor == null) {
        break missingId;
      }

      id = R.id.level_tv;
      TextView levelTv = (TextView) rootView.findViewById(id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.reject_connect;
      RadioButton rejectConnect = (RadioButton) rootView.findViewById(id);
      if (rejectConnect == null) {
        break missingId;
      }

      id = R.id.renren_dialog_cancel_btn;
      TextView renrenDialogCancelBtn = (TextView) rootView.findViewById(id);
      if (renrenDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.renren_dialog_neutral_btn;
      TextView renrenDialogNeutralBtn = (TextView) rootView.findViewById(id);
      if (renrenDialogNeutralBtn == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups pass. A root that is not a LinearLayout
      // therefore throws ClassCastException instead of the missing-view error.
      return new LiveConnectSetDialogBinding((LinearLayout) rootView, acceptConnect, audienceLayout,
          buttonsLayout, connectWarnGroup, levelEditor, levelTv, rejectConnect, renrenDialogCancelBtn,
          renrenDialogNeutralBtn);
    }
    // For example, if accept_connect is missing, the block is left on the first check with id
    // equal to R.id.accept_connect, and the message gives that resource's full "package:id/name"
    // form. Nothing after it is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
