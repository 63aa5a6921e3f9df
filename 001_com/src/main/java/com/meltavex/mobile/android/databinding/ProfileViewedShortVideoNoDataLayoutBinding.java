/*
 * Binds the profile_viewed_short_video_no_data_layout views to typed fields: a LinearLayout root
 * with two TextViews, noDataText and goUploadVideo. inflate builds the tree and passes its root to
 * bind. bind finds the two texts by id and wraps the root, throwing with the first missing id.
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

public final class ProfileViewedShortVideoNoDataLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noDataText;

  /**
   * Same object as rootView: bind takes the root for it rather than doing a child lookup.
   */
  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView goUploadVideo;

  private ProfileViewedShortVideoNoDataLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noDataText, @NonNull LinearLayout profileShortVideoNoDataLayout,
      @NonNull TextView videoNoDataGoUploadVideo) {
    this.rootView = rootView;
    this.noDataText = noDataText;
    this.noDataLayout = profileShortVideoNoDataLayout;
    this.goUploadVideo = videoNoDataGoUploadVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewedShortVideoNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewedShortVideoNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout's own LinearLayout. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.profile_viewed_short_video_no_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewedShortVideoNoDataLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.no_data_text;
      TextView noDataText = (TextView) rootView.findViewById(id);
      if (noDataText == null) {
        break missingId;
      }

      // This unchecked cast sits between the two lookups. A wrong root type throws
      // ClassCastException after no_data_text is found but before the second text is looked up.
      LinearLayout profileShortVideoNoDataLayout = (LinearLayout) rootView;

      id = R.id.video_no_data_go_upload_video;
      TextView videoNoDataGoUploadVideo = (TextView) rootView.findViewById(id);
      if (videoNoDataGoUploadVideo == null) {
        break missingId;
      }

      return new ProfileViewedShortVideoNoDataLayoutBinding((LinearLayout) rootView, noDataText,
          profileShortVideoNoDataLayout, videoNoDataGoUploadVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks either id fails here at bind time, with its resource name, rather than
    // later when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
