/*
 * Binds the profile signature layout, a FrameLayout root holding one EditText under id edittext.
 * inflate builds the tree, and bind resolves that single child. It throws with the child's
 * resource name when the child is absent, and otherwise returns a holder exposing the root and the
 * text field.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc001ProfileSignatureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edittext;

  private Vc001ProfileSignatureBinding(@NonNull FrameLayout rootView, @NonNull EditText edittext) {
    this.rootView = rootView;
    this.edittext = edittext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ProfileSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileSignatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edittext;
      // findViewById returns a plain View; the cast fails with a ClassCastException if the view
      // under this id is not an EditText.
      EditText edittext = (EditText) rootView.findViewById(id);
      if (edittext == null) {
        break missingId;
      }

      return new Vc001ProfileSignatureBinding((FrameLayout) rootView, edittext);
    }
    // Only edittext can be missing here, so the message always names that single id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
