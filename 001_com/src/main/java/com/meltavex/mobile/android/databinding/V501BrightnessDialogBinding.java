/*
 * Binds the brightness dialog layout, giving typed access to an auto-brightness check box and a
 * seek bar under a LinearLayout root. Either inflate variant ends in bind, which resolves the two
 * views by id in order and throws NullPointerException naming the first id it cannot find. No
 * listeners or values are kept here; an instance only holds the view references taken when bind
 * ran.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class V501BrightnessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CheckBox autoCheckBox;

  @NonNull
  public final SeekBar seekBar;

  private V501BrightnessDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox brightnessDialogAuto, @NonNull SeekBar brightnessDialogSeekBar) {
    this.root = rootView;
    this.autoCheckBox = brightnessDialogAuto;
    this.seekBar = brightnessDialogSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static V501BrightnessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V501BrightnessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call gets false so attachment happens only through the explicit addView, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.v5_0_1_brightness_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V501BrightnessDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The check box is looked up first, so if both views are missing the message names
      // brightness_dialog_auto.
      id = R.id.brightness_dialog_auto;
      CheckBox brightnessDialogAuto = (CheckBox) rootView.findViewById(id);
      if (brightnessDialogAuto == null) {
        break missingId;
      }

      id = R.id.brightness_dialog_seek_bar;
      SeekBar brightnessDialogSeekBar = (SeekBar) rootView.findViewById(id);
      if (brightnessDialogSeekBar == null) {
        break missingId;
      }

      // Both lookups succeeded by this point; the root cast fails with ClassCastException if the
      // layout's top element is not a LinearLayout.
      return new V501BrightnessDialogBinding((LinearLayout) rootView, brightnessDialogAuto,
          brightnessDialogSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
