/*
 * Binds the live_barrage_common_new_type_bg layout. It carries the same live_barrage_bg and
 * live_barrage_txt ids as LiveBarrageCommonBgBinding, plus two rounded images, image1 and image2.
 * bind resolves the four ids in the order image1, image2, background, text, and builds the holder.
 * The first id that is absent ends the search and is named in the thrown NullPointerException.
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LiveBarrageCommonNewTypeBgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * The view behind image1 must be a RoundedImageView or a subclass. The assignment from the
   * generic findViewById casts it, and any other type throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView image1;

  @NonNull
  public final RoundedImageView image2;

  @NonNull
  public final ImageView barrageBg;

  @NonNull
  public final TextView barrageTxt;

  private LiveBarrageCommonNewTypeBgBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView image1, @NonNull RoundedImageView image2,
      @NonNull ImageView liveBarrageBg, @NonNull TextView liveBarrageTxt) {
    this.root = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.barrageBg = liveBarrageBg;
    this.barrageTxt = liveBarrageTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveBarrageCommonNewTypeBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveBarrageCommonNewTypeBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. A true attachToParent then adds the root by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.live_barrage_common_new_type_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveBarrageCommonNewTypeBgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The image ids are checked before the shared barrage ids. A layout missing both image1 and
      // live_barrage_txt therefore reports image1.
      id = R.id.image1;
      RoundedImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      RoundedImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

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

      // The root is cast to FrameLayout only here, after all four lookups succeed.
      return new LiveBarrageCommonNewTypeBgBinding((FrameLayout) rootView, image1, image2,
          liveBarrageBg, liveBarrageTxt);
    }
    // Example: if image1 is found but image2 is not, id still holds R.id.image2, and the message
    // ends with id/image2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
