/*
 * Binds a row layout with a LinearLayout root to seven typed child references: two
 * ImageView/TextView pairs and further texts, a RoundedImageView head view and a rank
 * LinearLayout. Both inflate overloads end in bind. bind resolves each id in turn and either
 * builds the binding or throws a NullPointerException naming the first id it could not find. A new
 * field needs a lookup in bind, a constructor parameter and an assignment, kept in the same order.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class DiscoverNewSeasonPkItemBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView dengjiImage;

  @NonNull
  public final TextView dengjiText;

  @NonNull
  public final RoundedImageView headView;

  @NonNull
  public final TextView jifen;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rank;

  @NonNull
  public final LinearLayout rankLayout;

  private DiscoverNewSeasonPkItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dengjiImage, @NonNull TextView dengjiText,
      @NonNull RoundedImageView headView, @NonNull TextView jifen, @NonNull TextView name,
      @NonNull TextView rank, @NonNull LinearLayout rankLayout) {
    this.rootLayout = rootView;
    this.dengjiImage = dengjiImage;
    this.dengjiText = dengjiText;
    this.headView = headView;
    this.jifen = jifen;
    this.name = name;
    this.rank = rank;
    this.rankLayout = rankLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DiscoverNewSeasonPkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverNewSeasonPkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens below and requires parent
    // to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.discover_new_season_pk_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverNewSeasonPkItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The seven lookups run in order. The first null ends the block and later ids are never
    // searched, so only one missing view is reported even when several are absent.
    missingId: {
      id = R.id.dengji_image;
      ImageView dengjiImage = rootView.findViewById(id);
      if (dengjiImage == null) {
        break missingId;
      }

      id = R.id.dengji_text;
      TextView dengjiText = rootView.findViewById(id);
      if (dengjiText == null) {
        break missingId;
      }

      id = R.id.headView;
      RoundedImageView headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      // jifen is the one id here that the item2 binding does not look up; that binding uses
      // follow, living and scoreNo instead.
      id = R.id.jifen;
      TextView jifen = rootView.findViewById(id);
      if (jifen == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = rootView.findViewById(id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.rank_layout;
      LinearLayout rankLayout = rootView.findViewById(id);
      if (rankLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so all fields of the result are
      // non-null.
      return new DiscoverNewSeasonPkItemBinding((LinearLayout) rootView, dengjiImage, dengjiText,
          headView, jifen, name, rank, rankLayout);
    }
    // For example, a root missing rank_layout gets a message ending in the full resource name of
    // rank_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
