/*
 * Binds the profile_honer_wall layout, whose LinearLayout root holds a count TextView, three
 * AutoAttachRecyclingImageView slots and an ImageView looked up by profile_live_rank_more. inflate
 * produces the root and passes it to bind. bind checks each id in order and either builds this
 * immutable holder or throws for the first missing id. The root also serves as
 * profileHonorWallLayout.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class ProfileHonerWallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView profileHonorCount;

  /**
   * The three image fields are bound by id, not by position, so their order in the layout does not
   * matter. bind looks them up in the order one, three, two.
   */
  @NonNull
  public final AutoAttachRecyclingImageView profileHonorOne;

  @NonNull
  public final AutoAttachRecyclingImageView profileHonorThree;

  @NonNull
  public final AutoAttachRecyclingImageView profileHonorTwo;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final LinearLayout profileHonorWallLayout;

  @NonNull
  public final ImageView profileLiveRankMore;

  private ProfileHonerWallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView profileHonorCount,
      @NonNull AutoAttachRecyclingImageView profileHonorOne,
      @NonNull AutoAttachRecyclingImageView profileHonorThree,
      @NonNull AutoAttachRecyclingImageView profileHonorTwo,
      @NonNull LinearLayout profileHonorWallLayout, @NonNull ImageView profileLiveRankMore) {
    this.rootView = rootView;
    this.profileHonorCount = profileHonorCount;
    this.profileHonorOne = profileHonorOne;
    this.profileHonorThree = profileHonorThree;
    this.profileHonorTwo = profileHonorTwo;
    this.profileHonorWallLayout = profileHonorWallLayout;
    this.profileLiveRankMore = profileLiveRankMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHonerWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHonerWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params while the inflater
    // still returns this layout's root, which bind requires.
    View root = inflater.inflate(R.layout.profile_honer_wall, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHonerWallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // For example, if profile_honor_count and profile_honor_one are found but
      // profile_honor_three is not, the block breaks with id set to R.id.profile_honor_three, and
      // profile_honor_two is never looked up.
      id = R.id.profile_honor_count;
      TextView profileHonorCount = (TextView) rootView.findViewById(id);
      if (profileHonorCount == null) {
        break missingId;
      }

      id = R.id.profile_honor_one;
      AutoAttachRecyclingImageView profileHonorOne = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (profileHonorOne == null) {
        break missingId;
      }

      id = R.id.profile_honor_three;
      AutoAttachRecyclingImageView profileHonorThree = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (profileHonorThree == null) {
        break missingId;
      }

      id = R.id.profile_honor_two;
      AutoAttachRecyclingImageView profileHonorTwo = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (profileHonorTwo == null) {
        break missingId;
      }

      LinearLayout profileHonorWallLayout = (LinearLayout) rootView;

      // profile_live_rank_more is checked last, so a missing one is only reported once every other
      // id here has been found.
      id = R.id.profile_live_rank_more;
      ImageView profileLiveRankMore = (ImageView) rootView.findViewById(id);
      if (profileLiveRankMore == null) {
        break missingId;
      }

      return new ProfileHonerWallBinding((LinearLayout) rootView, profileHonorCount,
          profileHonorOne, profileHonorThree, profileHonorTwo, profileHonorWallLayout,
          profileLiveRankMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
