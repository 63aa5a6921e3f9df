/*
 * Binds the live_barrage_common_bg layout: a FrameLayout root holding a background ImageView and a
 * TextView. bind looks up live_barrage_bg, then live_barrage_txt, and returns the holder only when
 * both exist. Otherwise it throws a NullPointerException carrying the missing id's resource name.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveBarrageCommonBgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Uses the same id, live_barrage_bg, as LiveBarrageCommonNewTypeBgBinding. Both classes expose
   * the background and the text under the same field names.
   */
  @NonNull
  public final ImageView barrageBg;

  @NonNull
  public final TextView barrageTxt;

  private LiveBarrageCommonBgBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView liveBarrageBg, @NonNull TextView liveBarrageTxt) {
    this.root = rootView;
    this.barrageBg = liveBarrageBg;
    this.barrageTxt = liveBarrageTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveBarrageCommonBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent and no attaching, so the caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveBarrageCommonBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when a parent is given. The manual addView below needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.live_barrage_common_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveBarrageCommonBgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.live_barrage_bg;
      ImageView liveBarrageBg = rootView.findViewById(id);
      if (liveBarrageBg == null) {
        break missingId;
      }

      id = R.id.live_barrage_txt;
      TextView liveBarrageTxt = rootView.findViewById(id);
      if (liveBarrageTxt == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after both lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new LiveBarrageCommonBgBinding((FrameLayout) rootView, liveBarrageBg, liveBarrageTxt);
    }
    // Example: with the background found but live_barrage_txt absent, id holds
    // R.id.live_barrage_txt, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
