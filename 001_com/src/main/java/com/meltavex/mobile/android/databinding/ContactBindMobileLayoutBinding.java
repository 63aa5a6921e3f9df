/*
 * Gives typed access to the views of contact_bind_mobile_layout, a FrameLayout-rooted layout with
 * a SearchEditText, a label and two buttons. Inflation always ends in bind, which checks the four
 * child IDs in order and throws naming the first absent one, so a returned binding holds only
 * non-null views.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.SearchEditText;

public final class ContactBindMobileLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchEditText mobileEditText;

  @NonNull
  public final TextView mobileLabelTextView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button reloadButton;

  /**
   * Private so construction goes through bind and its null checks.
   */
  private ContactBindMobileLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SearchEditText mobileEditText, @NonNull TextView mobileLabelTextView,
      @NonNull Button nextButton, @NonNull Button reloadButton) {
    this.rootView = rootView;
    this.mobileEditText = mobileEditText;
    this.mobileLabelTextView = mobileLabelTextView;
    this.nextButton = nextButton;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactBindMobileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactBindMobileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root that bind searches and casts.
    View root = inflater.inflate(R.layout.contact_bind_mobile_layout, parent, false);
    // Requires a non-null parent when attaching; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactBindMobileLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // id is left at the last ID tried; a break lands after the block, where that ID is turned into
    // its resource name.
    missingId: {
      id = R.id.contact_bind_mobile_edit_text;
      SearchEditText mobileEditText = rootView.findViewById(id);
      if (mobileEditText == null) {
        break missingId;
      }

      id = R.id.contact_bind_mobile_label_text_view;
      TextView mobileLabelTextView = rootView.findViewById(id);
      if (mobileLabelTextView == null) {
        break missingId;
      }

      id = R.id.contact_bind_mobile_next_btn;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.contact_bind_mobile_reload_btn;
      Button reloadButton = rootView.findViewById(id);
      if (reloadButton == null) {
        break missingId;
      }

      // The root is cast only here, so a non-FrameLayout root passes all four lookups and then
      // fails with ClassCastException.
      return new ContactBindMobileLayoutBinding((FrameLayout) rootView, mobileEditText,
          mobileLabelTextView, nextButton, reloadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
