/*
 * Binds the publisher_record_mic_rootview layout, whose root is a SoundMicView holding two
 * ImageViews and a TextView. bind takes the root itself as micRootview, then looks up the left and
 * right strength images and the time text by ID, in that order, and throws naming the first
 * missing ID. getRoot returns the SoundMicView type rather than a plain View, so callers can use
 * its own methods without a cast.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.soundUGCPublisher.SoundMicView;

public final class PublisherRecordMicRootviewBinding implements ViewBinding {
  @NonNull
  private final SoundMicView rootView;

  /**
   * Same object as rootView; both are the root passed to bind.
   */
  @NonNull
  public final SoundMicView micRootview;

  @NonNull
  public final ImageView recordStrengthProgressLeft;

  @NonNull
  public final ImageView recordStrengthProgressRight;

  @NonNull
  public final TextView recordTime;

  private PublisherRecordMicRootviewBinding(@NonNull SoundMicView rootView,
      @NonNull SoundMicView micRootview, @NonNull ImageView recordStrengthProgressLeft,
      @NonNull ImageView recordStrengthProgressRight, @NonNull TextView recordTime) {
    this.rootView = rootView;
    this.micRootview = micRootview;
    this.recordStrengthProgressLeft = recordStrengthProgressLeft;
    this.recordStrengthProgressRight = recordStrengthProgressRight;
    this.recordTime = recordTime;
  }

  @Override
  @NonNull
  public SoundMicView getRoot() {
    return rootView;
  }

  @NonNull
  public static PublisherRecordMicRootviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublisherRecordMicRootviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only attachToParent decides whether the root is added to parent; when it is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.publisher_record_mic_rootview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublisherRecordMicRootviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The root is cast before any lookup, so a layout whose root is not a SoundMicView throws
      // ClassCastException here instead of the missing-view error.
      SoundMicView micRootview = (SoundMicView) rootView;

      id = R.id.record_strength_progress_left;
      ImageView recordStrengthProgressLeft = rootView.findViewById(id);
      if (recordStrengthProgressLeft == null) {
        break missingId;
      }

      id = R.id.record_strength_progress_right;
      ImageView recordStrengthProgressRight = rootView.findViewById(id);
      if (recordStrengthProgressRight == null) {
        break missingId;
      }

      id = R.id.record_time;
      TextView recordTime = rootView.findViewById(id);
      if (recordTime == null) {
        break missingId;
      }

      return new PublisherRecordMicRootviewBinding((SoundMicView) rootView, micRootview,
          recordStrengthProgressLeft, recordStrengthProgressRight, recordTime);
    }
    // id holds whichever of the three IDs was being looked up when findViewById returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
