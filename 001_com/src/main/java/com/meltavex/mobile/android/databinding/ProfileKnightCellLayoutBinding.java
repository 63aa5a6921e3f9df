/*
 * Binds a profile cell that shows knight information: a text label, a count and three fixed round
 * head images. inflate builds the tree from R.layout.profile_knight_cell_layout and passes it to
 * bind. bind requires every listed id to exist and uses the root LinearLayout itself as one of the
 * stored views. The resulting holder is immutable, and its getRoot returns the cell root.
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

public final class ProfileKnightCellLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout guardKnightLayout;

  @NonNull
  public final TextView knightText;

  /**
   * Same object as rootView: bind fills it by casting the root, not by looking up an id.
   */
  @NonNull
  public final LinearLayout profileKnight;

  @NonNull
  public final TextView profileKnightCount;

  /**
   * The three head slots are separate fields, so code filling them must address each one by name;
   * bind requires all three.
   */
  @NonNull
  public final RoundedImageView profileKnightHead01;

  @NonNull
  public final RoundedImageView profileKnightHead02;

  @NonNull
  public final RoundedImageView profileKnightHead03;

  private ProfileKnightCellLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout guardKnightLayout, @NonNull TextView knightText,
      @NonNull LinearLayout profileKnight, @NonNull TextView profileKnightCount,
      @NonNull RoundedImageView profileKnightHead01,
      @NonNull RoundedImageView profileKnightHead02,
      @NonNull RoundedImageView profileKnightHead03) {
    this.rootView = rootView;
    this.guardKnightLayout = guardKnightLayout;
    this.knightText = knightText;
    this.profileKnight = profileKnight;
    this.profileKnightCount = profileKnightCount;
    this.profileKnightHead01 = profileKnightHead01;
    this.profileKnightHead02 = profileKnightHead02;
    this.profileKnightHead03 = profileKnightHead03;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the cell detached and without container-derived layout
   * params.
   */
  @NonNull
  public static ProfileKnightCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params. When attachToParent is true, the root is added
   * through addView, which requires a non-null parent.
   */
  @NonNull
  public static ProfileKnightCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_knight_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, and the first absent id is the one reported. Example: if
   * knight_text is missing, the check for guard_knight_layout has already passed, id holds
   * R.id.knight_text at the break, and the later head lookups never run.
   */
  @NonNull
  public static ProfileKnightCellLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.guard_knight_layout;
      LinearLayout guardKnightLayout = rootView.findViewById(id);
      if (guardKnightLayout == null) {
        break missingId;
      }

      id = R.id.knight_text;
      TextView knightText = rootView.findViewById(id);
      if (knightText == null) {
        break missingId;
      }

      // This step has no null check because the root always exists. The cast throws
      // ClassCastException if the root is not a LinearLayout, before any later lookup runs.
      LinearLayout profileKnight = (LinearLayout) rootView;

      id = R.id.profile_knight_count;
      TextView profileKnightCount = rootView.findViewById(id);
      if (profileKnightCount == null) {
        break missingId;
      }

      id = R.id.profile_knight_head_01;
      RoundedImageView profileKnightHead01 = rootView.findViewById(id);
      if (profileKnightHead01 == null) {
        break missingId;
      }

      id = R.id.profile_knight_head_02;
      RoundedImageView profileKnightHead02 = rootView.findViewById(id);
      if (profileKnightHead02 == null) {
        break missingId;
      }

      id = R.id.profile_knight_head_03;
      RoundedImageView profileKnightHead03 = rootView.findViewById(id);
      if (profileKnightHead03 == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as profileKnight, so both fields point to
      // the same view.
      return new ProfileKnightCellLayoutBinding((LinearLayout) rootView, guardKnightLayout,
          knightText, profileKnight, profileKnightCount, profileKnightHead01, profileKnightHead02,
          profileKnightHead03);
    }
    // Runs only after a break, with id still set to the value that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
