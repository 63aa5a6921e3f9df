/*
 * Binds the v6_0_chat_secret_doodle_timepicker layout, rooted in a LinearLayout, to an OK button,
 * a NumberPicker from the app's privacyimage package and a dialog content layout. Both inflate
 * overloads inflate the layout and pass its root to bind. bind requires all three IDs and
 * otherwise throws a NullPointerException naming the first missing one.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.emotion.privacyimage.NumberPicker;

public final class V60ChatSecretDoodleTimepickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doodleDialogOk;

  /**
   * Typed as the NumberPicker imported from the privacyimage package, not
   * android.widget.NumberPicker. The view under doodle_timepicker must be of that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NumberPicker doodleTimepicker;

  /**
   * Filled from the constructor's last parameter, which bind finds by the dialog content layout
   * ID; that ID's name carries a prefix this field drops.
   */
  @NonNull
  public final LinearLayout dialogContentLayout;

  private V60ChatSecretDoodleTimepickerBinding(@NonNull LinearLayout rootView,
      @NonNull Button doodleDialogOk, @NonNull NumberPicker doodleTimepicker,
      @NonNull LinearLayout renrenDialogContentLayout) {
    this.rootView = rootView;
    this.doodleDialogOk = doodleDialogOk;
    this.doodleTimepicker = doodleTimepicker;
    this.dialogContentLayout = renrenDialogContentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V60ChatSecretDoodleTimepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V60ChatSecretDoodleTimepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v6_0_chat_secret_doodle_timepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V60ChatSecretDoodleTimepickerBinding bind(@NonNull View rootView) {
    int id;
    // The order is doodle_dialog_ok, doodle_timepicker, then the dialog content layout, and id is
    // stored before each lookup. A layout missing both the picker and the content layout reports
    // only doodle_timepicker.
    missingId: {
      id = R.id.doodle_dialog_ok;
      Button doodleDialogOk = rootView.findViewById(id);
      if (doodleDialogOk == null) {
        break missingId;
      }

      id = R.id.doodle_timepicker;
      NumberPicker doodleTimepicker = rootView.findViewById(id);
      if (doodleTimepicker == null) {
        break missingId;
      }

      id = R.id.renren_dialog_content_layout;
      LinearLayout dialogContentLayout = rootView.findViewById(id);
      if (dialogContentLayout == null) {
        break missingId;
      }

      return new V60ChatSecretDoodleTimepickerBinding((LinearLayout) rootView, doodleDialogOk,
          doodleTimepicker, dialogContentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
