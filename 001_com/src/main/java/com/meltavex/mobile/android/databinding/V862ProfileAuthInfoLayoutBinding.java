/*
 * Binds the v8_6_2_profile_auth_info_layout views, an EditText and a TextView under a LinearLayout
 * root, to final fields. inflate creates the view tree and hands its root to bind. bind resolves
 * both children by id in a fixed order and constructs the holder only when neither lookup returns
 * null.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class V862ProfileAuthInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText authInfoEdittext;

  @NonNull
  public final TextView textCount;

  private V862ProfileAuthInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText authInfoEdittext, @NonNull TextView textCount) {
    this.rootView = rootView;
    this.authInfoEdittext = authInfoEdittext;
    this.textCount = textCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V862ProfileAuthInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is returned detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V862ProfileAuthInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v8_6_2_profile_auth_info_layout, parent, false);
    if (attachToParent) {
      // attachToParent is never passed to the inflater; the view is added here after inflation,
      // which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V862ProfileAuthInfoLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.auth_info_edittext;
      EditText authInfoEdittext = rootView.findViewById(id);
      if (authInfoEdittext == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = rootView.findViewById(id);
      if (textCount == null) {
        break missingId;
      }

      return new V862ProfileAuthInfoLayoutBinding((LinearLayout) rootView, authInfoEdittext,
          textCount);
    }
    // If auth_info_edittext is found but text_count is not, id still holds R.id.text_count at the
    // break, so the message names text_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
