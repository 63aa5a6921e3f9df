/*
 * Binds the share-status newsfeed region: a LinearLayout root that is also shareGrayContent, plus
 * one text view. inflate builds the tree from R.layout.newsfeed_item_region_share_status and
 * passes it to bind. bind returns the holder when share_gray_text is found and otherwise throws a
 * NullPointerException naming that ID.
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

public final class NewsfeedItemRegionShareStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shareGrayContent;

  @NonNull
  public final TextView shareGrayText;

  private NewsfeedItemRegionShareStatusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shareGrayContent, @NonNull TextView shareGrayText) {
    this.rootView = rootView;
    this.shareGrayContent = shareGrayContent;
    this.shareGrayText = shareGrayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionShareStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root comes back unattached and is
    // reachable through getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRegionShareStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_region_share_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionShareStatusBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported when it is missing
    int id;
    // With only one lookup, the only ID this block can report is share_gray_text.
    missingId: {
      // The root stands in for the content container, so shareGrayContent and getRoot() return the
      // same object.
      LinearLayout shareGrayContent = (LinearLayout) rootView;

      id = R.id.share_gray_text;
      TextView shareGrayText = (TextView) rootView.findViewById(id);
      if (shareGrayText == null) {
        break missingId;
      }

      return new NewsfeedItemRegionShareStatusBinding((LinearLayout) rootView, shareGrayContent,
          shareGrayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
