/*
 * Holds typed references to the views of the v8_1_4_profile_name_change layout: a LinearLayout
 * root holding an EditText and an ImageView. Callers either inflate the layout, which hands its
 * root to bind, or pass an existing root to bind directly. bind looks up both children by id and
 * builds the holder only when both are found; otherwise it throws with the missing id's resource
 * name.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class V814ProfileNameChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText nameEdittext;

  @NonNull
  public final ImageView nameModifyCancle;

  private V814ProfileNameChangeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText nameEdittext, @NonNull ImageView nameModifyCancle) {
    this.rootView = rootView;
    this.nameEdittext = nameEdittext;
    this.nameModifyCancle = nameModifyCancle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V814ProfileNameChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V814ProfileNameChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attaching is done by hand below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.v8_1_4_profile_name_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V814ProfileNameChangeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.name_edittext;
      EditText nameEdittext = rootView.findViewById(id);
      if (nameEdittext == null) {
        break missingId;
      }

      id = R.id.name_modify_cancle;
      ImageView nameModifyCancle = rootView.findViewById(id);
      if (nameModifyCancle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a LinearLayout.
      return new V814ProfileNameChangeBinding((LinearLayout) rootView, nameEdittext,
          nameModifyCancle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
