/*
 * Binds the live_subscribe_time_picker layout, a LinearLayout root holding a title, cancel and
 * confirm buttons, and three NumberPicker widgets for day, hour and minute. inflate builds the
 * tree unattached, optionally adds it to a parent, then calls bind. bind uses the root itself as
 * contentLayout and checks the remaining children in order. It then builds the binding or throws a
 * NullPointerException naming the first absent id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveSubscribeTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NumberPicker dayPicker;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minutePicker;

  @NonNull
  public final TextView title;

  private LiveSubscribeTimePickerBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button confirm, @NonNull LinearLayout contentLayout,
      @NonNull NumberPicker dayPicker, @NonNull NumberPicker hourPicker,
      @NonNull NumberPicker minutePicker, @NonNull TextView title) {
    this.root = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.contentLayout = contentLayout;
    this.dayPicker = dayPicker;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveSubscribeTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSubscribeTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout parameters. Attaching happens next, so
    // attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.live_subscribe_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSubscribeTimePickerBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so a break reports the missing view. For example, if
      // cancel and confirm exist but day_picker does not, the message names day_picker.
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      // contentLayout is the root itself, so it and getRoot() return the same object. A
      // non-LinearLayout root throws ClassCastException here, but only after both buttons were
      // found.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.day_picker;
      // A view with this id that is not a NumberPicker throws ClassCastException at this
      // assignment rather than the named NullPointerException; the hour and minute lookups behave
      // the same way.
      NumberPicker dayPicker = rootView.findViewById(id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.hour_picker;
      NumberPicker hourPicker = rootView.findViewById(id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minute_picker;
      NumberPicker minutePicker = rootView.findViewById(id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six looked-up children are present. The root is cast again for the
      // root field, giving the same object as contentLayout.
      return new LiveSubscribeTimePickerBinding((LinearLayout) rootView, cancel, confirm,
          contentLayout, dayPicker, hourPicker, minutePicker, title);
    }
    // The message carries the full package:type/entry name of the id left by the failed step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
