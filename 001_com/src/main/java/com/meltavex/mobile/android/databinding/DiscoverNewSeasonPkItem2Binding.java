/*
 * Gives typed access to the nine child views of a row layout with a LinearLayout root: two
 * ImageViews, five TextViews, a RoundedImageView and a LinearLayout. Construction runs from
 * inflate to bind to the private constructor. bind does the nine lookups in a fixed order and
 * stops at the first miss. Each lookup searches the whole tree under the root, so a child may sit
 * at any depth.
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

public final class DiscoverNewSeasonPkItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView dengjiImage;

  @NonNull
  public final TextView dengjiText;

  @NonNull
  public final TextView follow;

  /**
   * Must be a RoundedImageView or a subclass, or the assignment from findViewById in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RoundedImageView headView;

  @NonNull
  public final ImageView living;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rank;

  @NonNull
  public final LinearLayout rankLayout;

  @NonNull
  public final TextView scoreNo;

  /**
   * Arguments follow bind's lookup order. Swapping two TextView arguments, such as name and rank,
   * would compile but put views in the wrong fields.
   */
  private DiscoverNewSeasonPkItem2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView dengjiImage, @NonNull TextView dengjiText, @NonNull TextView follow,
      @NonNull RoundedImageView headView, @NonNull ImageView living, @NonNull TextView name,
      @NonNull TextView rank, @NonNull LinearLayout rankLayout, @NonNull TextView scoreNo) {
    this.rootLayout = rootView;
    this.dengjiImage = dengjiImage;
    this.dengjiText = dengjiText;
    this.follow = follow;
    this.headView = headView;
    this.living = living;
    this.name = name;
    this.rank = rank;
    this.rankLayout = rankLayout;
    this.scoreNo = scoreNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DiscoverNewSeasonPkItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no parent: the returned root has no parent-made layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverNewSeasonPkItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.discover_new_season_pk_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverNewSeasonPkItem2Binding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // A miss leaves the block with id naming that view. For example, a layout lacking follow stops
    // after dengji_image and dengji_text are found, and headView onward are never looked up.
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

      id = R.id.follow;
      TextView follow = rootView.findViewById(id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.headView;
      RoundedImageView headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.living;
      ImageView living = rootView.findViewById(id);
      if (living == null) {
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

      id = R.id.scoreNo;
      TextView scoreNo = rootView.findViewById(id);
      if (scoreNo == null) {
        break missingId;
      }

      // All nine lookups passed. The root cast needs a LinearLayout root or throws
      // ClassCastException.
      return new DiscoverNewSeasonPkItem2Binding((LinearLayout) rootView, dengjiImage, dengjiText,
          follow, headView, living, name, rank, rankLayout, scoreNo);
    }
    // The message uses the id left by the break; an id with no resource name raises
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
