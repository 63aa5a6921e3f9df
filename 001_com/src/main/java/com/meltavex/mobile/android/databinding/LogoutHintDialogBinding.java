/*
 * Inflates the logout_hint_dialog layout and keeps direct references to its root LinearLayout and
 * two TextViews, so callers skip repeated lookups. Both inflate overloads send the inflated tree
 * into bind, which finds each required child by id and fails fast if one is absent.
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

public final class LogoutHintDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView knowText;

  @NonNull
  public final TextView titleText;

  private LogoutHintDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView knowText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.knowText = knowText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root can take layout params from it, but attaching is left to
    // the next step. When attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.logout_hint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutHintDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error path below. id is set
    // before every lookup, so after a break it still holds the id that failed. If know exists but
    // title does not, the message names title.
    missingId: {
      id = R.id.know;
      TextView knowText = rootView.findViewById(id);
      if (knowText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new LogoutHintDialogBinding((LinearLayout) rootView, knowText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
