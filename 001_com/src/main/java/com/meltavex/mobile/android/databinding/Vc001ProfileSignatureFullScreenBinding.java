/*
 * Holds typed references to the views of the vc_0_0_1_profile_signature_full_screen layout: a
 * FrameLayout root with two TextViews and one LinearLayout. There are two ways in. inflate builds
 * the tree and then calls bind, or a caller passes an existing tree straight to bind. bind looks
 * up each child by ID once, so every field is already set when the constructor runs.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc001ProfileSignatureFullScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView fullscreenSignature;

  @NonNull
  public final LinearLayout signatureLayout;

  private Vc001ProfileSignatureFullScreenBinding(@NonNull FrameLayout rootView,
      @NonNull TextView edit, @NonNull TextView fullscreenSignature,
      @NonNull LinearLayout signatureLayout) {
    this.rootView = rootView;
    this.edit = edit;
    this.fullscreenSignature = fullscreenSignature;
    this.signatureLayout = signatureLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileSignatureFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ProfileSignatureFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while the false keeps the view
    // detached. Attaching happens by hand below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_signature_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileSignatureFullScreenBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends at the first lookup that returns null, and id still holds that view's
    // ID. For example, if fullscreen_signature is absent, signaturelayout is never tried and the
    // exception names fullscreen_signature.
    missingId: {
      id = R.id.edit;
      TextView edit = (TextView) rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.fullscreen_signature;
      TextView fullscreenSignature = (TextView) rootView.findViewById(id);
      if (fullscreenSignature == null) {
        break missingId;
      }

      id = R.id.signaturelayout;
      LinearLayout signatureLayout = (LinearLayout) rootView.findViewById(id);
      if (signatureLayout == null) {
        break missingId;
      }

      // The cast requires the passed root itself to be a FrameLayout. Any other root type throws
      // ClassCastException even when all three children are found.
      return new Vc001ProfileSignatureFullScreenBinding((FrameLayout) rootView, edit,
          fullscreenSignature, signatureLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
