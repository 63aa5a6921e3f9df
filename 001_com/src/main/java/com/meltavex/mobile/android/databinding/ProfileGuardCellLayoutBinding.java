/*
 * Binds the views of the profile_guard_cell_layout resource to typed final fields, so callers
 * reach them without repeated lookups. Callers either use one of the two inflate methods, both of
 * which end in bind, or pass an already inflated root straight to bind. bind looks up each
 * required child by ID in a fixed order. It builds the binding only when all of them are found,
 * and otherwise throws with the first absent ID. The root must be a LinearLayout, because it is
 * cast to one and exposed both as getRoot() and as profileGuard.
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

public final class ProfileGuardCellLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView guardText;

  @NonNull
  public final LinearLayout guardZhuboLayout;

  /**
   * Not a child lookup: bind assigns the root view itself here, so this field and getRoot() return
   * the same object.
   */
  @NonNull
  public final LinearLayout profileGuard;

  @NonNull
  public final LinearLayout profileGuardDivider;

  @NonNull
  public final TextView profileGuardZhob0Names;

  @NonNull
  public final RoundedImageView profileKnightHead01;

  @NonNull
  public final RoundedImageView profileKnightHead02;

  @NonNull
  public final RoundedImageView profileKnightHead03;

  private ProfileGuardCellLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView guardText,
      @NonNull LinearLayout guardZhuboLayout, @NonNull LinearLayout profileGuard,
      @NonNull LinearLayout profileGuardDivider, @NonNull TextView profileGuardZhob0Names,
      @NonNull RoundedImageView profileKnightHead01, @NonNull RoundedImageView profileKnightHead02,
      @NonNull RoundedImageView profileKnightHead03) {
    this.rootView = rootView;
    this.guardText = guardText;
    this.guardZhuboLayout = guardZhuboLayout;
    this.profileGuard = profileGuard;
    this.profileGuardDivider = profileGuardDivider;
    this.profileGuardZhob0Names = profileGuardZhob0Names;
    this.profileKnightHead01 = profileKnightHead01;
    this.profileKnightHead02 = profileKnightHead02;
    this.profileKnightHead03 = profileKnightHead03;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileGuardCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileGuardCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent. Attaching happens separately below, and a null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.profile_guard_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileGuardCellLayoutBinding bind(@NonNull View rootView) {
    // Set before every lookup, so that after a failed lookup it still holds the ID of the missing
    // view.
    int id;
    // Each break jumps past the return to the error path below. Example: if guard_text and
    // guard_zhubo_layout are found but profile_guard_divider is not, id equals
    // R.id.profile_guard_divider at the break, and that name goes into the exception.
    missingId: {
      id = R.id.guard_text;
      TextView guardText = rootView.findViewById(id);
      if (guardText == null) {
        break missingId;
      }

      id = R.id.guard_zhubo_layout;
      LinearLayout guardZhuboLayout = rootView.findViewById(id);
      if (guardZhuboLayout == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException instead of the
      // missing-view error.
      LinearLayout profileGuard = (LinearLayout) rootView;

      id = R.id.profile_guard_divider;
      LinearLayout profileGuardDivider = rootView.findViewById(id);
      if (profileGuardDivider == null) {
        break missingId;
      }

      id = R.id.profile_guard_zhob0_names;
      TextView profileGuardZhob0Names = rootView.findViewById(id);
      if (profileGuardZhob0Names == null) {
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

      return new ProfileGuardCellLayoutBinding((LinearLayout) rootView, guardText, guardZhuboLayout,
          profileGuard, profileGuardDivider, profileGuardZhob0Names, profileKnightHead01,
          profileKnightHead02, profileKnightHead03);
    }
    // Turns the integer ID into its resource name, so the message names the view instead of
    // showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
