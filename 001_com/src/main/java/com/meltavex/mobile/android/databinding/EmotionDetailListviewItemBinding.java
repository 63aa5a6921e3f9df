/*
 * Binds the emotion_detail_listview_item layout, a LinearLayout holding four
 * AutoAttachRecyclingImageView children, to fields named by their ids. Inflation goes through
 * bind, which looks up the four ids in a fixed order and builds the binding only if every one is
 * found. getRoot returns the LinearLayout so that callers can add it to a list.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class EmotionDetailListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four image fields are declared and assigned in alphabetical order (four, one, three, two),
   * not numeric order. The constructor arguments follow the same order.
   */
  @NonNull
  public final AutoAttachRecyclingImageView imgfour;

  @NonNull
  public final AutoAttachRecyclingImageView imgone;

  @NonNull
  public final AutoAttachRecyclingImageView imgthree;

  @NonNull
  public final AutoAttachRecyclingImageView imgtwo;

  private EmotionDetailListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull AutoAttachRecyclingImageView imgfour, @NonNull AutoAttachRecyclingImageView imgone,
      @NonNull AutoAttachRecyclingImageView imgthree, @NonNull AutoAttachRecyclingImageView imgtwo) {
    this.rootView = rootView;
    this.imgfour = imgfour;
    this.imgone = imgone;
    this.imgthree = imgthree;
    this.imgtwo = imgtwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmotionDetailListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root layout params are not generated and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmotionDetailListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout params here. Adding to it happens in the next
    // step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.emotion_detail_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmotionDetailListviewItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // The lookups run imgfour, imgone, imgthree, imgtwo. If imgone and imgtwo are both absent,
    // only imgone is reported, because the break happens before imgtwo is checked.
    missingId: {
      id = R.id.imgfour;
      // A view with this id that is not an AutoAttachRecyclingImageView or a subclass of it throws
      // ClassCastException here rather than taking the break.
      AutoAttachRecyclingImageView imgfour = rootView.findViewById(id);
      if (imgfour == null) {
        break missingId;
      }

      id = R.id.imgone;
      AutoAttachRecyclingImageView imgone = rootView.findViewById(id);
      if (imgone == null) {
        break missingId;
      }

      id = R.id.imgthree;
      AutoAttachRecyclingImageView imgthree = rootView.findViewById(id);
      if (imgthree == null) {
        break missingId;
      }

      id = R.id.imgtwo;
      AutoAttachRecyclingImageView imgtwo = rootView.findViewById(id);
      if (imgtwo == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. All four share one type,
      // so swapping two would still compile but would bind the wrong images.
      return new EmotionDetailListviewItemBinding((LinearLayout) rootView, imgfour, imgone, imgthree,
          imgtwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
