/*
 * Binds the publisher_privacy_layout layout, a LinearLayout root with a TextView child. bind uses
 * the root itself for publisherPrivacyLayout and finds the TextView by ID, throwing an exception
 * that names that ID if it is absent.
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

public final class PublisherPrivacyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as getRoot(); bind assigns it by casting the root.
   */
  @NonNull
  public final LinearLayout publisherPrivacyLayout;

  @NonNull
  public final TextView publisherPrivacyTv;

  private PublisherPrivacyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout publisherPrivacyLayout, @NonNull TextView publisherPrivacyTv) {
    this.rootView = rootView;
    this.publisherPrivacyLayout = publisherPrivacyLayout;
    this.publisherPrivacyTv = publisherPrivacyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublisherPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublisherPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is added to parent only below, and only when
    // attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.publisher_privacy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublisherPrivacyLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Taken from the root by a cast before any lookup, so a root that is not a LinearLayout
      // fails here with ClassCastException, before id is ever assigned.
      LinearLayout publisherPrivacyLayout = (LinearLayout) rootView;

      id = R.id.publisher_privacy_tv;
      TextView publisherPrivacyTv = rootView.findViewById(id);
      if (publisherPrivacyTv == null) {
        break missingId;
      }

      return new PublisherPrivacyLayoutBinding((LinearLayout) rootView, publisherPrivacyLayout,
          publisherPrivacyTv);
    }
    // Reached only when publisher_privacy_tv was not found, since it is the one ID assigned in the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
