/*
 * Gives typed access to the views of the sound_record_popup_window_layout layout, whose root is a
 * RelativeLayout. Both inflate overloads build the tree and pass it to bind. bind looks up
 * eighteen child views by id in a fixed order and hands them to the private constructor, so every
 * public field is non-null once a binding exists. A layout that lacks any one of these ids cannot
 * be bound at all. bind can also be called directly on a view that was inflated elsewhere.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class SoundRecordPopupWindowLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout soundRecordPopupBeforeRecordLayout;

  @NonNull
  public final ImageView soundRecordPopupCloseDialog;

  @NonNull
  public final TextView soundRecordPopupOpenVip;

  @NonNull
  public final ImageView soundRecordPopupPlayButton;

  @NonNull
  public final TextView soundRecordPopupPlayCountText;

  @NonNull
  public final ProgressBar soundRecordPopupPublishProgressbar;

  @NonNull
  public final TextView soundRecordPopupPublishRecord;

  @NonNull
  public final ImageView soundRecordPopupPublishRecordingIcon;

  @NonNull
  public final TextView soundRecordPopupRecordIsTooShort;

  @NonNull
  public final RelativeLayout soundRecordPopupRecordOperationLayout;

  @NonNull
  public final RelativeLayout soundRecordPopupRecordPlayLayout;

  @NonNull
  public final View soundRecordPopupRecordSeperator;

  @NonNull
  public final LinearLayout soundRecordPopupRecordingLayout;

  @NonNull
  public final LinearLayout soundRecordPopupRepeatPublishLayout;

  @NonNull
  public final TextView soundRecordPopupRetryToRecord;

  @NonNull
  public final TextView soundRecordPopupUserIsNotVip;

  @NonNull
  public final TextView soundRecordPopupWhatWantToSay;

  @NonNull
  public final LinearLayout soundRecordStateButtonLayout;

  /**
   * All nineteen arguments are assigned by position. Many share a type, such as the eight
   * TextViews, so reordering parameters or arguments in bind would still compile while binding the
   * wrong views to fields.
   */
  private SoundRecordPopupWindowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout soundRecordPopupBeforeRecordLayout,
      @NonNull ImageView soundRecordPopupCloseDialog, @NonNull TextView soundRecordPopupOpenVip,
      @NonNull ImageView soundRecordPopupPlayButton,
      @NonNull TextView soundRecordPopupPlayCountText,
      @NonNull ProgressBar soundRecordPopupPublishProgressbar,
      @NonNull TextView soundRecordPopupPublishRecord,
      @NonNull ImageView soundRecordPopupPublishRecordingIcon,
      @NonNull TextView soundRecordPopupRecordIsTooShort,
      @NonNull RelativeLayout soundRecordPopupRecordOperationLayout,
      @NonNull RelativeLayout soundRecordPopupRecordPlayLayout,
      @NonNull View soundRecordPopupRecordSeperator,
      @NonNull LinearLayout soundRecordPopupRecordingLayout,
      @NonNull LinearLayout soundRecordPopupRepeatPublishLayout,
      @NonNull TextView soundRecordPopupRetryToRecord,
      @NonNull TextView soundRecordPopupUserIsNotVip,
      @NonNull TextView soundRecordPopupWhatWantToSay,
      @NonNull LinearLayout soundRecordStateButtonLayout) {
    this.rootView = rootView;
    this.soundRecordPopupBeforeRecordLayout = soundRecordPopupBeforeRecordLayout;
    this.soundRecordPopupCloseDialog = soundRecordPopupCloseDialog;
    this.soundRecordPopupOpenVip = soundRecordPopupOpenVip;
    this.soundRecordPopupPlayButton = soundRecordPopupPlayButton;
    this.soundRecordPopupPlayCountText = soundRecordPopupPlayCountText;
    this.soundRecordPopupPublishProgressbar = soundRecordPopupPublishProgressbar;
    this.soundRecordPopupPublishRecord = soundRecordPopupPublishRecord;
    this.soundRecordPopupPublishRecordingIcon = soundRecordPopupPublishRecordingIcon;
    this.soundRecordPopupRecordIsTooShort = soundRecordPopupRecordIsTooShort;
    this.soundRecordPopupRecordOperationLayout = soundRecordPopupRecordOperationLayout;
    this.soundRecordPopupRecordPlayLayout = soundRecordPopupRecordPlayLayout;
    this.soundRecordPopupRecordSeperator = soundRecordPopupRecordSeperator;
    this.soundRecordPopupRecordingLayout = soundRecordPopupRecordingLayout;
    this.soundRecordPopupRepeatPublishLayout = soundRecordPopupRepeatPublishLayout;
    this.soundRecordPopupRetryToRecord = soundRecordPopupRetryToRecord;
    this.soundRecordPopupUserIsNotVip = soundRecordPopupUserIsNotVip;
    this.soundRecordPopupWhatWantToSay = soundRecordPopupWhatWantToSay;
    this.soundRecordStateButtonLayout = soundRecordStateButtonLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundRecordPopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without parent layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundRecordPopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent only supplies layout params.
    // Attaching happens on the next lines, so a null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.sound_record_popup_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundRecordPopupWindowLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first view missing from the layout and reports its resource name.
    int id;
    missingId: {
      id = R.id.sound_record_popup_before_record_layout;
      // Lookups run in the order of the resource names. A missing view aborts the search at the
      // first gap, so only that one id is reported even if several are absent.
      LinearLayout soundRecordPopupBeforeRecordLayout = rootView.findViewById(id);
      if (soundRecordPopupBeforeRecordLayout == null) {
        break missingId;
      }

      id = R.id.sound_record_popup_close_dialog;
      ImageView soundRecordPopupCloseDialog = rootView.findViewById(id);
      if (soundRecordPopupCloseDialog == null) {
        break missingId;
      }

      id = R.id.sound_record_popup_open_vip;
      // findViewById searches the root and every descendant, so nested groups such as the
      // before-record and recording layouts need not be direct children of the root.
      TextView soundRecordPopupOpenVip = rootView.findViewById(id);
      if (soundRecordPopupOpenVip == null) {
        break missingId;
      }

      id = R.id.sound_record_popup_play_button;
      ImageView soundRecordPopupPlayButton = rootView.findViewById(id);
      if (soundRecordPopupPlayButton == null) {
        break missingId;
      }

      id = R.id.sound_record_popup_play_count_text;
      TextView soundRecordPopupPlayCountText = rootView.findViewById(id);
      if (soundRecordPopupPlayCountText == null) {
        break missingId;
      }

      id = R.id.sound_record_popup_publish_progressbar;
      ProgressBar soundRecordPopupPublishProgressbar = rootView.findViewById(id);
      if (soundRecordPopupPublishProgressbar == null) {
        break missingId;
      }

      id = R.id.sound_record_popup_publish_record;
      TextView soundRecordPopupPublishRecord = rootView.findViewById(id);
      if (soundRecordPopupPublishRecord == null) {
        break missingId;
      }

      id = R.id.sound_record_popup_publish_recording_icon;
      ImageView soundRecordPopupPublishRecordingIcon = rootView.findViewById(id);
      if (soundRecordPopupPublishRecordingIcon == null) {
        break missingId;
      }

      id = R.id.sound_record_popup_record_is_too_short;
      TextView soundRecordPopupRecordIsTooShort = rootView.findViewById(id);
      if (soundRecordPopupRecordIsTooShort == null) {
        break missingId;
      }

      id = R.id.sound_record_popup_record_operation_layout;
      // Both this group and the play layout below must be RelativeLayouts. A different container
      // type at either id throws ClassCastException instead of reaching the missing-view message.
      RelativeLayout soundRecordPopupRecordOperationLayout = rootView.findViewById(id);
      if (soundRecordPopupRecordOperationLayout == null) {
        break missingId;
      }

      id = R.id.sound_record_popup_record_play_layout;
      RelativeLayout soundRecordPopupRecordPlayLayout = rootView.findViewById(id);
      if (soundRecordPopupRecordPlayLayout == null) {
        break missingId;
      }

      id = R.id.sound_record_popup_record_seperator;
      // Only a missing view stops the binding here. Because the local is a plain View, no type
      // mismatch can fail at this id.
      View soundRecordPopupRecordSeperator = rootView.findViewById(id);
      if (soundRecordPopupRecordSeperator == null) {
        break missingId;
      }

      id = R.id.sound_record_popup_recording_layout;
      LinearLayout soundRecordPopupRecordingLayout = rootView.findViewById(id);
      if (soundRecordPopupRecordingLayout == null) {
        break missingId;
      }

      id = R.id.sound_record_popup_repeat_publish_layout;
      LinearLayout soundRecordPopupRepeatPublishLayout = rootView.findViewById(id);
      if (soundRecordPopupRepeatPublishLayout == null) {
        break missingId;
      }

      id = R.id.sound_record_popup_retry_to_record;
      TextView soundRecordPopupRetryToRecord = rootView.findViewById(id);
      if (soundRecordPopupRetryToRecord == null) {
        break missingId;
      }

      id = R.id.sound_record_popup_user_is_not_vip;
      TextView soundRecordPopupUserIsNotVip = rootView.findViewById(id);
      if (soundRecordPopupUserIsNotVip == null) {
        break missingId;
      }

      id = R.id.sound_record_popup_what_want_to_say;
      TextView soundRecordPopupWhatWantToSay = rootView.findViewById(id);
      if (soundRecordPopupWhatWantToSay == null) {
        break missingId;
      }

      id = R.id.sound_record_state_button_layout;
      // Unlike the other ids, this one lacks the popup prefix, but it is still required like all
      // the others.
      LinearLayout soundRecordStateButtonLayout = rootView.findViewById(id);
      if (soundRecordStateButtonLayout == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; binding any other root type throws
      // ClassCastException here.
      return new SoundRecordPopupWindowLayoutBinding((RelativeLayout) rootView,
          soundRecordPopupBeforeRecordLayout, soundRecordPopupCloseDialog, soundRecordPopupOpenVip,
          soundRecordPopupPlayButton, soundRecordPopupPlayCountText,
          soundRecordPopupPublishProgressbar, soundRecordPopupPublishRecord,
          soundRecordPopupPublishRecordingIcon, soundRecordPopupRecordIsTooShort,
          soundRecordPopupRecordOperationLayout, soundRecordPopupRecordPlayLayout,
          soundRecordPopupRecordSeperator, soundRecordPopupRecordingLayout,
          soundRecordPopupRepeatPublishLayout, soundRecordPopupRetryToRecord,
          soundRecordPopupUserIsNotVip, soundRecordPopupWhatWantToSay, soundRecordStateButtonLayout);
    }
    // id holds the last lookup tried. If sound_record_popup_play_button is absent, the first three
    // views are found, id is left at that id, and the message ends with a name of the form
    // package:id/sound_record_popup_play_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
