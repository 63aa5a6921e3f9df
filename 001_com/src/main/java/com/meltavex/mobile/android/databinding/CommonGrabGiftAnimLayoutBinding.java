/*
 * Binds the common_grab_gift_anim_layout views to typed fields: two AutoAttachRecyclingImageView
 * children and an ImageView, all under a FrameLayout root. inflate creates the layout and passes
 * its root to bind. bind looks up the three ids in order and either builds the binding or throws a
 * NullPointerException naming the first id not found.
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

public final class CommonGrabGiftAnimLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoAttachRecyclingImageView grabBoxGif;

  @NonNull
  public final AutoAttachRecyclingImageView guideGif;

  /**
   * Bound from red_envelope_close_trans_mask; the field name drops that prefix.
   */
  @NonNull
  public final ImageView closeTransMask;

  private CommonGrabGiftAnimLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AutoAttachRecyclingImageView grabBoxGif,
      @NonNull AutoAttachRecyclingImageView guideGif,
      @NonNull ImageView redEnvelopeCloseTransMask) {
    this.rootView = rootView;
    this.grabBoxGif = grabBoxGif;
    this.guideGif = guideGif;
    this.closeTransMask = redEnvelopeCloseTransMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonGrabGiftAnimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonGrabGiftAnimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the binding's root is always the inflated FrameLayout; when
    // attachToParent is true it is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.common_grab_gift_anim_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonGrabGiftAnimLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.grab_box_gif;
      AutoAttachRecyclingImageView grabBoxGif = rootView.findViewById(id);
      if (grabBoxGif == null) {
        break missingId;
      }

      id = R.id.guide_gif;
      AutoAttachRecyclingImageView guideGif = rootView.findViewById(id);
      if (guideGif == null) {
        break missingId;
      }

      // Checked last, so a layout missing both gifs reports grab_box_gif and never reaches this
      // lookup.
      id = R.id.red_envelope_close_trans_mask;
      ImageView redEnvelopeCloseTransMask = rootView.findViewById(id);
      if (redEnvelopeCloseTransMask == null) {
        break missingId;
      }

      return new CommonGrabGiftAnimLayoutBinding((FrameLayout) rootView, grabBoxGif, guideGif,
          redEnvelopeCloseTransMask);
    }
    // Reached only by a break; for a missing guide_gif the message ends in :id/guide_gif.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
