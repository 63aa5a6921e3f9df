/*
 * Binds the two required children of the live_red_envelope_anim_layout resource, an ImageView and
 * an AutoAttachRecyclingImageView under a FrameLayout root, to final fields. inflate builds the
 * tree and calls bind. bind looks up both ids in order and throws a NullPointerException naming
 * the first absent one.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class LiveRedEnvelopeAnimLayoutBinding implements ViewBinding {
  /**
   * bind casts the passed view to FrameLayout after both lookups succeed, so a root of another
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView redEnvelopeCloseTransMask;

  @NonNull
  public final AutoAttachRecyclingImageView redEnvelopeImg;

  private LiveRedEnvelopeAnimLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView redEnvelopeCloseTransMask,
      @NonNull AutoAttachRecyclingImageView redEnvelopeImg) {
    this.rootView = rootView;
    this.redEnvelopeCloseTransMask = redEnvelopeCloseTransMask;
    this.redEnvelopeImg = redEnvelopeImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRedEnvelopeAnimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRedEnvelopeAnimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root, not parent; a null parent
    // with attachToParent true then fails at addView.
    View root = inflater.inflate(R.layout.live_red_envelope_anim_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRedEnvelopeAnimLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // This id is checked first: if both ids are absent, only red_envelope_close_trans_mask is
      // named.
      id = R.id.red_envelope_close_trans_mask;
      ImageView redEnvelopeCloseTransMask = rootView.findViewById(id);
      if (redEnvelopeCloseTransMask == null) {
        break missingId;
      }

      id = R.id.red_envelope_img;
      AutoAttachRecyclingImageView redEnvelopeImg = rootView.findViewById(id);
      if (redEnvelopeImg == null) {
        break missingId;
      }

      return new LiveRedEnvelopeAnimLayoutBinding((FrameLayout) rootView, redEnvelopeCloseTransMask,
          redEnvelopeImg);
    }
    // The id still holds the value set just before the failed lookup, and it is turned into its
    // package:type/entry name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
