/*
 * Wraps a dialog layout whose LinearLayout root holds two TextViews, agree and refuse, and exposes
 * them as fields. inflate creates the layout and passes it to bind. bind checks both IDs in order
 * and then either builds the holder or throws.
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

public final class NewStarPkApplyLimitDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView refuse;

  private NewStarPkApplyLimitDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView agree,
      @NonNull TextView refuse) {
    this.rootView = rootView;
    this.agree = agree;
    this.refuse = refuse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewStarPkApplyLimitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewStarPkApplyLimitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not parent. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.new_star_pk_apply_limit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewStarPkApplyLimitDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // agree is checked before refuse. If both are missing, the error names agree, because the
      // first failed lookup breaks out.
      id = R.id.agree;
      TextView agree = (TextView) rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.refuse;
      TextView refuse = (TextView) rootView.findViewById(id);
      if (refuse == null) {
        break missingId;
      }

      // The labeled block does not guard this cast, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new NewStarPkApplyLimitDialogBinding((LinearLayout) rootView, agree, refuse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
