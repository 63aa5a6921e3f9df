/*
 * Binds the login dialog layout, a LinearLayout root with one ProgressBar exposed as the image
 * field. inflate passes the new view to bind, which finds that ProgressBar by id or throws a
 * NullPointerException naming the id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LoginDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar image;

  private LoginDialogBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only on request. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.login_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginDialogBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with that view's id.
    int id;
    missingId: {
      id = R.id.image;
      // Despite its name, image is a ProgressBar. findViewById's result is cast to this declared
      // type, so a different view type under R.id.image fails here with ClassCastException.
      ProgressBar image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      return new LoginDialogBinding((LinearLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
