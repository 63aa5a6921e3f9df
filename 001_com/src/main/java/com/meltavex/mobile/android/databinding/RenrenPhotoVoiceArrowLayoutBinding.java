/*
 * Binds the voice arrow layout, whose root is a RelativeLayout, to three fields: one ImageView and
 * two TextViews. inflate builds the tree and bind finds each view by id before the private
 * constructor stores them. If any lookup fails, bind throws an exception naming the missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class RenrenPhotoVoiceArrowLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the FrameLayout roots of the other bindings, so getRoot
   * returns a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView photoDescriptionArrow;

  @NonNull
  public final TextView textviewPhotoPlayCount;

  @NonNull
  public final TextView textviewPhotoViewCount;

  private RenrenPhotoVoiceArrowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView photoDescriptionArrow, @NonNull TextView textviewPhotoPlayCount,
      @NonNull TextView textviewPhotoViewCount) {
    this.rootView = rootView;
    this.photoDescriptionArrow = photoDescriptionArrow;
    this.textviewPhotoPlayCount = textviewPhotoPlayCount;
    this.textviewPhotoViewCount = textviewPhotoViewCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenrenPhotoVoiceArrowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenrenPhotoVoiceArrowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself; a null parent is valid only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.renren_photo_voice_arrow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenrenPhotoVoiceArrowLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Example: if textview_photo_play_count is missing, id holds that value at the break and the
    // message names it; textview_photo_view_count is never searched.
    missingId: {
      id = R.id.photo_description_arrow;
      ImageView photoDescriptionArrow = rootView.findViewById(id);
      if (photoDescriptionArrow == null) {
        break missingId;
      }

      id = R.id.textview_photo_play_count;
      TextView textviewPhotoPlayCount = rootView.findViewById(id);
      if (textviewPhotoPlayCount == null) {
        break missingId;
      }

      id = R.id.textview_photo_view_count;
      TextView textviewPhotoViewCount = rootView.findViewById(id);
      if (textviewPhotoViewCount == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new RenrenPhotoVoiceArrowLayoutBinding((RelativeLayout) rootView, photoDescriptionArrow,
          textviewPhotoPlayCount, textviewPhotoViewCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
