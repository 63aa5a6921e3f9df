/*
 * Binds the live_christmas_gift_tip layout: a LinearLayout root with a RoundedImageView
 * championHeader and a TextView championName. inflate creates the tree and calls bind. bind
 * requires champion_header and champion_name to exist before it builds the holder.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LiveChristmasGiftTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Declared as RoundedImageView, so the view with id champion_header must be that class or a
   * subclass. Any other type fails with ClassCastException at the lookup.
   */
  @NonNull
  public final RoundedImageView championHeader;

  @NonNull
  public final TextView championName;

  private LiveChristmasGiftTipBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView championHeader, @NonNull TextView championName) {
    this.root = rootView;
    this.championHeader = championHeader;
    this.championName = championName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveChristmasGiftTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveChristmasGiftTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by hand below and needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.live_christmas_gift_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveChristmasGiftTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.champion_header;
      RoundedImageView championHeader = rootView.findViewById(id);
      if (championHeader == null) {
        break missingId;
      }

      id = R.id.champion_name;
      TextView championName = rootView.findViewById(id);
      if (championName == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after both lookups succeed.
      return new LiveChristmasGiftTipBinding((LinearLayout) rootView, championHeader, championName);
    }
    // Example: with champion_header found but champion_name absent, id holds R.id.champion_name,
    // and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
