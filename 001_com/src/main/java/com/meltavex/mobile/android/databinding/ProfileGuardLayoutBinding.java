/*
 * Gives typed access to the children of the profile_guard_layout resource, whose root must be a
 * LinearLayout. Both inflate overloads lead into bind. bind requires six child IDs and treats the
 * root itself as profileGuard. The first ID that is not found stops the lookups with an exception,
 * so a partial binding is never built.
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

public final class ProfileGuardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView guardText;

  @NonNull
  public final LinearLayout guardZhuboLayout;

  /**
   * Refers to the root, not to a child, and bind never looks up an ID for it.
   */
  @NonNull
  public final LinearLayout profileGuard;

  @NonNull
  public final TextView profileGuardZhob0Names;

  @NonNull
  public final RoundedImageView profileKnightHead01;

  @NonNull
  public final RoundedImageView profileKnightHead02;

  @NonNull
  public final RoundedImageView profileKnightHead03;

  private ProfileGuardLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView guardText,
      @NonNull LinearLayout guardZhuboLayout, @NonNull LinearLayout profileGuard,
      @NonNull TextView profileGuardZhob0Names, @NonNull RoundedImageView profileKnightHead01,
      @NonNull RoundedImageView profileKnightHead02, @NonNull RoundedImageView profileKnightHead03) {
    this.rootView = rootView;
    this.guardText = guardText;
    this.guardZhuboLayout = guardZhuboLayout;
    this.profileGuard = profileGuard;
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
  public static ProfileGuardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileGuardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the layout root as the return value. Adding it to
    // the parent happens next, only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_guard_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileGuardLayoutBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the error path below reports the first view that was not
    // found.
    int id;
    // Example: a layout with guard_text and guard_zhubo_layout but no profile_guard_zhob0_names
    // breaks with id set to R.id.profile_guard_zhob0_names, and the three knight head lookups
    // never run.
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

      // Taken from the root by a cast, so a root of any other type throws ClassCastException
      // before the later lookups run.
      LinearLayout profileGuard = (LinearLayout) rootView;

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

      return new ProfileGuardLayoutBinding((LinearLayout) rootView, guardText, guardZhuboLayout,
          profileGuard, profileGuardZhob0Names, profileKnightHead01, profileKnightHead02,
          profileKnightHead03);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the failed ID, for example the one for
    // profile_knight_head_03 when only that head is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
