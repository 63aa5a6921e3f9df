/*
 * Binds the sso_base_title_layout, whose LinearLayout root contains the views reached through five
 * ids. The inflate overloads feed the new tree to bind. bind resolves those five ids in order and
 * throws on the first absent one, so every field of a returned instance is set.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class SsoBaseTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout middleContainer;

  @NonNull
  public final LinearLayout rightContainer;

  /**
   * Holds the same object as root; it is taken from the root rather than looked up, so it exists
   * on every successful bind.
   */
  @NonNull
  public final LinearLayout ssoTitle;

  @NonNull
  public final TextView ssoTitleMiddleTextview;

  @NonNull
  public final Button ssoTitleRightButton;

  private SsoBaseTitleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout leftContainer, @NonNull LinearLayout middleContainer,
      @NonNull LinearLayout rightContainer, @NonNull LinearLayout ssoTitle,
      @NonNull TextView ssoTitleMiddleTextview, @NonNull Button ssoTitleRightButton) {
    this.root = rootView;
    this.leftContainer = leftContainer;
    this.middleContainer = middleContainer;
    this.rightContainer = rightContainer;
    this.ssoTitle = ssoTitle;
    this.ssoTitleMiddleTextview = ssoTitleMiddleTextview;
    this.ssoTitleRightButton = ssoTitleRightButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SsoBaseTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsoBaseTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false yields parent-based layout parameters while still returning the
    // inflated root for bind.
    View root = inflater.inflate(R.layout.sso_base_title_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoBaseTitleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.leftContainer;
      LinearLayout leftContainer = rootView.findViewById(id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.middleContainer;
      LinearLayout middleContainer = rootView.findViewById(id);
      if (middleContainer == null) {
        break missingId;
      }

      id = R.id.rightContainer;
      LinearLayout rightContainer = rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      // No lookup can fail at this step; the cast needs the root to be a LinearLayout. id still
      // holds rightContainer's value, which is harmless because nothing breaks before the next
      // assignment.
      LinearLayout ssoTitle = (LinearLayout) rootView;

      id = R.id.sso_title_middle_textview;
      TextView ssoTitleMiddleTextview = rootView.findViewById(id);
      if (ssoTitleMiddleTextview == null) {
        break missingId;
      }

      id = R.id.sso_title_right_button;
      Button ssoTitleRightButton = rootView.findViewById(id);
      if (ssoTitleRightButton == null) {
        break missingId;
      }

      return new SsoBaseTitleLayoutBinding((LinearLayout) rootView, leftContainer, middleContainer,
          rightContainer, ssoTitle, ssoTitleMiddleTextview, ssoTitleRightButton);
    }
    // The message uses the package:type/entry name, e.g. a missing sso_title_right_button yields
    // "Missing required view with ID: <package>:id/sso_title_right_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
