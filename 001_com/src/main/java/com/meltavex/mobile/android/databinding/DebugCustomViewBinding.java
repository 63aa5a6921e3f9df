/*
 * Maps the debug_custom_view layout, a LinearLayout holding several text editors, a radio button
 * and a title, to final fields. Inflation goes through bind, which finds each child by ID in a
 * fixed order and throws naming the first missing ID. The customView field is the root itself
 * rather than a child, so it and getRoot() return the same LinearLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class DebugCustomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText talkAddressEdit;

  @NonNull
  public final EditText talkHttpPortEdit;

  @NonNull
  public final EditText talkSocketPortEdit;

  @NonNull
  public final EditText infoEdit;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout customView;

  /**
   * Private so every instance has passed the null checks in bind.
   */
  private DebugCustomViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText talkAddressEdit, @NonNull EditText talkHttpPortEdit,
      @NonNull EditText talkSocketPortEdit, @NonNull EditText infoEdit,
      @NonNull RadioButton radioButton, @NonNull TextView titleText,
      @NonNull LinearLayout customView) {
    this.rootView = rootView;
    this.talkAddressEdit = talkAddressEdit;
    this.talkHttpPortEdit = talkHttpPortEdit;
    this.talkSocketPortEdit = talkSocketPortEdit;
    this.infoEdit = infoEdit;
    this.radioButton = radioButton;
    this.titleText = titleText;
    this.customView = customView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root is the layout's own LinearLayout, which bind casts.
    View root = inflater.inflate(R.layout.debug_custom_view, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugCustomViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks here and skips the constructor; id then names the view that was not
    // found.
    missingId: {
      id = R.id.debug_custom_talk_address;
      EditText talkAddressEdit = rootView.findViewById(id);
      if (talkAddressEdit == null) {
        break missingId;
      }

      id = R.id.debug_custom_talk_http_port;
      EditText talkHttpPortEdit = rootView.findViewById(id);
      if (talkHttpPortEdit == null) {
        break missingId;
      }

      id = R.id.debug_custom_talk_socket_port;
      EditText talkSocketPortEdit = rootView.findViewById(id);
      if (talkSocketPortEdit == null) {
        break missingId;
      }

      // These IDs must match the layout's android:id values exactly; renaming either side alone
      // makes bind throw with that name.
      id = R.id.debug_custome_info;
      EditText infoEdit = rootView.findViewById(id);
      if (infoEdit == null) {
        break missingId;
      }

      id = R.id.debug_custome_radiobtn;
      RadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.debug_custome_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Assigned only after all lookups, so a root that is not a LinearLayout fails with
      // ClassCastException once every child has been found.
      LinearLayout customView = (LinearLayout) rootView;

      // The root is cast again for rootView, so rootView and customView are the same object.
      return new DebugCustomViewBinding((LinearLayout) rootView, talkAddressEdit, talkHttpPortEdit,
          talkSocketPortEdit, infoEdit, radioButton, titleText, customView);
    }
    // Converts the failed ID to its package:type/entry name, so the message names the absent view
    // rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
