/*
 * Binds the profile_charge_layout view tree to a holder with two nested linear sections and two
 * text labels, plus the root under a second name. Inflation always goes through bind. bind looks
 * the views up in a fixed, alphabetical-by-id order and throws a NullPointerException naming the
 * first absent id.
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

public final class ProfileChargeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shangjinLayout;

  /**
   * bind sets this from the root view itself, so it and getRoot() refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout rechargeLayout;

  @NonNull
  public final TextView earningText;

  @NonNull
  public final TextView renrenguoText;

  private ProfileChargeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shangjinLayout, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout rechargeLayout, @NonNull TextView earningText,
      @NonNull TextView renrenguoText) {
    this.rootView = rootView;
    this.shangjinLayout = shangjinLayout;
    this.rootLayout = rootLayout;
    this.rechargeLayout = rechargeLayout;
    this.earningText = earningText;
    this.renrenguoText = renrenguoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileChargeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileChargeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent, so bind always sees the layout's own
    // root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.profile_charge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileChargeLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.my_shangjin_layout;
      LinearLayout shangjinLayout = rootView.findViewById(id);
      if (shangjinLayout == null) {
        break missingId;
      }

      // The root cast sits between the lookups. A root that is not a LinearLayout throws
      // ClassCastException after my_shangjin_layout is found but before the other three ids are
      // checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.profile_details_2015_recharge_layout;
      LinearLayout rechargeLayout = rootView.findViewById(id);
      if (rechargeLayout == null) {
        break missingId;
      }

      // If profile_details_2015_recharge_layout was found but tv_earning is absent, the break
      // leaves id at R.id.tv_earning, and the message names that id.
      id = R.id.tv_earning;
      TextView earningText = rootView.findViewById(id);
      if (earningText == null) {
        break missingId;
      }

      id = R.id.tv_renrenguo;
      TextView renrenguoText = rootView.findViewById(id);
      if (renrenguoText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The root is passed twice, once as
      // rootView and once as rootLayout.
      return new ProfileChargeLayoutBinding((LinearLayout) rootView, shangjinLayout, rootLayout,
          rechargeLayout, earningText, renrenguoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
