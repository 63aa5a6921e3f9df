/*
 * Binds the newsfeed_item_region_share layout, whose root LinearLayout also serves as the
 * shareReason field. Two child text views are looked up by id. The inflate overloads create the
 * tree and call bind. bind returns a full binding or throws, naming the first child it could not
 * find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.BorderTextView;
import com.meltavex.mobile.android.view.CollapsibleTextView;

public final class NewsfeedItemRegionShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView and getRoot(); bind assigns it from the root without any lookup.
   */
  @NonNull
  public final LinearLayout shareReason;

  @NonNull
  public final BorderTextView textViewOwnerName;

  @NonNull
  public final CollapsibleTextView textViewShareReason;

  private NewsfeedItemRegionShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shareReason, @NonNull BorderTextView textViewOwnerName,
      @NonNull CollapsibleTextView textViewShareReason) {
    this.rootView = rootView;
    this.shareReason = shareReason;
    this.textViewOwnerName = textViewOwnerName;
    this.textViewShareReason = textViewShareReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRegionShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_region_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The root doubles as shareReason, so it can never be reported missing; a root that is not a
      // LinearLayout throws ClassCastException here, before either child id is checked.
      LinearLayout shareReason = (LinearLayout) rootView;

      // Checked first, so when both child views are absent only this id appears in the exception.
      id = R.id.text_view_owner_name;
      BorderTextView textViewOwnerName = (BorderTextView) rootView.findViewById(id);
      if (textViewOwnerName == null) {
        break missingId;
      }

      id = R.id.text_view_share_reason;
      CollapsibleTextView textViewShareReason = (CollapsibleTextView) rootView.findViewById(id);
      if (textViewShareReason == null) {
        break missingId;
      }

      // Reached only after both lookups succeeded; rootView and shareReason are passed as the same
      // LinearLayout.
      return new NewsfeedItemRegionShareBinding((LinearLayout) rootView, shareReason,
          textViewOwnerName, textViewShareReason);
    }
    // The message names the missing view in package:id/name form, for example
    // "com.meltavex.mobile.android:id/text_view_owner_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
