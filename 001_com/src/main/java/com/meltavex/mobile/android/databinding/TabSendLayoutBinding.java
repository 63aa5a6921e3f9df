/*
 * Binds the tab_send_layout resource, whose root is a RelativeLayout, to one container, three text
 * views and an indicator view held in final fields. inflate creates the layout and passes the root
 * to bind. bind checks lyContainer, txPhoto, txStatus, txVideo and view_indicator in that order
 * and throws on the first one not found.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class TabSendLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lyContainer;

  @NonNull
  public final TextView txPhoto;

  @NonNull
  public final TextView txStatus;

  @NonNull
  public final TextView txVideo;

  /**
   * Typed only as View, so bind does no cast for it and a view of any class with this id is
   * accepted.
   */
  @NonNull
  public final View viewIndicator;

  private TabSendLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lyContainer,
      @NonNull TextView txPhoto, @NonNull TextView txStatus, @NonNull TextView txVideo,
      @NonNull View viewIndicator) {
    this.rootView = rootView;
    this.lyContainer = lyContainer;
    this.txPhoto = txPhoto;
    this.txStatus = txStatus;
    this.txVideo = txVideo;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. Attaching is left to the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tab_send_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSendLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.lyContainer;
      LinearLayout lyContainer = (LinearLayout) rootView.findViewById(id);
      if (lyContainer == null) {
        break missingId;
      }

      id = R.id.txPhoto;
      TextView txPhoto = (TextView) rootView.findViewById(id);
      if (txPhoto == null) {
        break missingId;
      }

      id = R.id.txStatus;
      TextView txStatus = (TextView) rootView.findViewById(id);
      if (txStatus == null) {
        break missingId;
      }

      id = R.id.txVideo;
      TextView txVideo = (TextView) rootView.findViewById(id);
      if (txVideo == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      View viewIndicator = rootView.findViewById(id);
      if (viewIndicator == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new TabSendLayoutBinding((RelativeLayout) rootView, lyContainer, txPhoto, txStatus,
          txVideo, viewIndicator);
    }
    // Example: if txPhoto and txVideo are both absent, the break at txPhoto leaves id at
    // R.id.txPhoto, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
