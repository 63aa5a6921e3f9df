/*
 * Wraps the inflated newsfeed_item_region_shortvideo layout, whose root is a SquareRectView, and
 * exposes its loading indicator and message, seek-bar progress row, arrow and cover image as typed
 * fields. Either inflate overload builds the view tree and hands it to bind, which looks up each
 * child by id once, so callers read fields instead of repeating findViewById. bind is the only
 * place instances are created, and it returns only when every child is found, so a returned
 * binding never holds a null view.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.newsfeed.video.SquareRectView;

public final class NewsfeedItemRegionShortvideoBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same object as the public videolayout field,
   * since bind passes the root for both.
   */
  @NonNull
  private final SquareRectView rootView;

  @NonNull
  public final TextView idTvLoadingmsg;

  @NonNull
  public final ImageView loadingImageView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView progressBegin;

  @NonNull
  public final TextView progressEnd;

  @NonNull
  public final LinearLayout skbLayout;

  @NonNull
  public final SeekBar skbProgress;

  @NonNull
  public final ImageView videoarrow;

  @NonNull
  public final AutoAttachRecyclingImageView videocover;

  @NonNull
  public final SquareRectView videolayout;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup has returned a
   * non-null view.
   */
  private NewsfeedItemRegionShortvideoBinding(@NonNull SquareRectView rootView,
      @NonNull TextView idTvLoadingmsg, @NonNull ImageView loadingImageView,
      @NonNull LinearLayout loadingLayout, @NonNull TextView progressBegin,
      @NonNull TextView progressEnd, @NonNull LinearLayout skbLayout, @NonNull SeekBar skbProgress,
      @NonNull ImageView videoarrow, @NonNull AutoAttachRecyclingImageView videocover,
      @NonNull SquareRectView videolayout) {
    this.rootView = rootView;
    this.idTvLoadingmsg = idTvLoadingmsg;
    this.loadingImageView = loadingImageView;
    this.loadingLayout = loadingLayout;
    this.progressBegin = progressBegin;
    this.progressEnd = progressEnd;
    this.skbLayout = skbLayout;
    this.skbProgress = skbProgress;
    this.videoarrow = videoarrow;
    this.videocover = videocover;
    this.videolayout = videolayout;
  }

  @Override
  @NonNull
  public SquareRectView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionShortvideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the attach flag forced to false, so the parent only supplies layout params, then
   * adds the view itself when asked; a true attachToParent with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static NewsfeedItemRegionShortvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_region_shortvideo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionShortvideoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // id is reassigned before each lookup, so on break it holds the id that came back null; for
    // example, if skbProgress is absent the block exits with id equal to R.id.skbProgress and the
    // views found before it are discarded.
    missingId: {
      id = R.id.id_tv_loadingmsg;
      TextView idTvLoadingmsg = rootView.findViewById(id);
      if (idTvLoadingmsg == null) {
        break missingId;
      }

      id = R.id.loadingImageView;
      ImageView loadingImageView = rootView.findViewById(id);
      if (loadingImageView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progress_begin;
      TextView progressBegin = rootView.findViewById(id);
      if (progressBegin == null) {
        break missingId;
      }

      id = R.id.progress_end;
      TextView progressEnd = rootView.findViewById(id);
      if (progressEnd == null) {
        break missingId;
      }

      id = R.id.skbLayout;
      LinearLayout skbLayout = rootView.findViewById(id);
      if (skbLayout == null) {
        break missingId;
      }

      id = R.id.skbProgress;
      SeekBar skbProgress = rootView.findViewById(id);
      if (skbProgress == null) {
        break missingId;
      }

      id = R.id.videoarrow;
      ImageView videoarrow = rootView.findViewById(id);
      if (videoarrow == null) {
        break missingId;
      }

      id = R.id.videocover;
      AutoAttachRecyclingImageView videocover = rootView.findViewById(id);
      if (videocover == null) {
        break missingId;
      }

      // No lookup here: the root itself is the video layout, so this cast throws
      // ClassCastException if the layout's root is some other type.
      SquareRectView videolayout = (SquareRectView) rootView;

      return new NewsfeedItemRegionShortvideoBinding((SquareRectView) rootView, idTvLoadingmsg,
          loadingImageView, loadingLayout, progressBegin, progressEnd, skbLayout, skbProgress,
          videoarrow, videocover, videolayout);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/videocover,
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
