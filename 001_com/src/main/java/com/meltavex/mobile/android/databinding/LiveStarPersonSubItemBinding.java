/*
 * Wraps the live_star_person_sub_item layout so callers reach its cover image, time and title
 * views through typed final fields instead of repeated lookups. Both inflate overloads end in
 * bind. bind looks up each required child under the root and throws a NullPointerException naming
 * the first absent id. Otherwise it calls the private constructor, and the root FrameLayout also
 * fills the roomSub field.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LiveStarPersonSubItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RoundedImageView coverImg;

  @NonNull
  public final TextView liveTime;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final FrameLayout roomSub;

  private LiveStarPersonSubItemBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView coverImg, @NonNull TextView liveTime, @NonNull TextView liveTitle,
      @NonNull FrameLayout roomSub) {
    this.root = rootView;
    this.coverImg = coverImg;
    this.liveTime = liveTime;
    this.liveTitle = liveTitle;
    this.roomSub = roomSub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveStarPersonSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveStarPersonSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is left to the next step, so calling with attachToParent true requires a non-null
    // parent, or addView fails.
    View root = inflater.inflate(R.layout.live_star_person_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveStarPersonSubItemBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cover_img;
      // The id is stored before the lookup so that a break leaves it naming the view that was
      // absent. For example, if cover_img is found but live_time is not, the message names
      // live_time.
      RoundedImageView coverImg = rootView.findViewById(id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.live_time;
      TextView liveTime = rootView.findViewById(id);
      if (liveTime == null) {
        break missingId;
      }

      id = R.id.live_title;
      TextView liveTitle = rootView.findViewById(id);
      if (liveTitle == null) {
        break missingId;
      }

      // roomSub is the root view itself, so roomSub and getRoot() return the same object. A root
      // that is not a FrameLayout throws ClassCastException here, after the three children were
      // found.
      FrameLayout roomSub = (FrameLayout) rootView;

      return new LiveStarPersonSubItemBinding((FrameLayout) rootView, coverImg, liveTime,
          liveTitle, roomSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
