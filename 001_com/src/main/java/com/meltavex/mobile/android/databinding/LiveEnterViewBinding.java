/*
 * Binds the live_enter_view resource, a RelativeLayout root holding four direct views plus an
 * included sub-layout. bind looks up each id and, for live_sub, delegates to
 * LiveEnterSubViewBinding.bind, storing the resulting nested binding rather than the raw view. A
 * failure at either level surfaces as a NullPointerException naming the missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;

public final class LiveEnterViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView downLine;

  @NonNull
  public final AutoAttachRecyclingImageView liveEnterLayer;

  /**
   * Nested binding for the view with id live_sub; its getRoot returns that view.
   */
  @NonNull
  public final LiveEnterSubViewBinding liveSub;

  @NonNull
  public final ApngSurfaceView planetApngSurfaceView;

  @NonNull
  public final ImageView upLine;

  private LiveEnterViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView downLine,
      @NonNull AutoAttachRecyclingImageView liveEnterLayer, @NonNull LiveEnterSubViewBinding liveSub,
      @NonNull ApngSurfaceView planetApngSurfaceView, @NonNull ImageView upLine) {
    this.rootView = rootView;
    this.downLine = downLine;
    this.liveEnterLayer = liveEnterLayer;
    this.liveSub = liveSub;
    this.planetApngSurfaceView = planetApngSurfaceView;
    this.upLine = upLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveEnterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveEnterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root; attaching happens
    // afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.live_enter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveEnterViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.down_line;
      ImageView downLine = rootView.findViewById(id);
      if (downLine == null) {
        break missingId;
      }

      id = R.id.live_enter_layer;
      AutoAttachRecyclingImageView liveEnterLayer = rootView.findViewById(id);
      if (liveEnterLayer == null) {
        break missingId;
      }

      id = R.id.live_sub;
      // Fetched as a plain View because only the nested bind needs its concrete type; that bind
      // casts it to FrameLayout.
      View liveSub = rootView.findViewById(id);
      if (liveSub == null) {
        break missingId;
      }
      // If a child inside the included layout is missing, the nested bind throws its own exception
      // here. That inner id is reported even when planet_apng_surface_view or up_line are also
      // missing.
      LiveEnterSubViewBinding binding_liveSub = LiveEnterSubViewBinding.bind(liveSub);

      id = R.id.planet_apng_surface_view;
      ApngSurfaceView planetApngSurfaceView = rootView.findViewById(id);
      if (planetApngSurfaceView == null) {
        break missingId;
      }

      id = R.id.up_line;
      ImageView upLine = rootView.findViewById(id);
      if (upLine == null) {
        break missingId;
      }

      return new LiveEnterViewBinding((RelativeLayout) rootView, downLine, liveEnterLayer,
          binding_liveSub, planetApngSurfaceView, upLine);
    }
    // Reached only by a break; the exception names the outer layout's first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
