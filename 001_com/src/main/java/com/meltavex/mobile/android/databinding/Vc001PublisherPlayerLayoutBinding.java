/*
 * Holds typed references to the views of an audio player layout whose root is a
 * PublisherPlayerView: play and playing icons, a delete icon, their wrapping LinearLayouts, and a
 * duration text. Both inflate overloads load the layout resource and pass the root to bind. bind
 * looks up each child in a fixed order and either builds the binding or throws, naming the first
 * missing view. The root also appears as the publisherPlayerLayout field.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.PublisherPlayerView;

public final class Vc001PublisherPlayerLayoutBinding implements ViewBinding {
  /**
   * Always the same object as publisherPlayerLayout, because bind passes the root for both.
   */
  @NonNull
  private final PublisherPlayerView rootView;

  @NonNull
  public final ImageView publisherPlay;

  @NonNull
  public final LinearLayout publisherPlayLl;

  @NonNull
  public final PublisherPlayerView publisherPlayerLayout;

  @NonNull
  public final ImageView publisherPlaying;

  @NonNull
  public final ImageView publisherRecoderDelete;

  @NonNull
  public final LinearLayout publisherRecoderDeleteLl;

  @NonNull
  public final TextView publisherRecorderDuration;

  private Vc001PublisherPlayerLayoutBinding(@NonNull PublisherPlayerView rootView,
      @NonNull ImageView publisherPlay, @NonNull LinearLayout publisherPlayLl,
      @NonNull PublisherPlayerView publisherPlayerLayout, @NonNull ImageView publisherPlaying,
      @NonNull ImageView publisherRecoderDelete,
      @NonNull LinearLayout publisherRecoderDeleteLl,
      @NonNull TextView publisherRecorderDuration) {
    this.rootView = rootView;
    this.publisherPlay = publisherPlay;
    this.publisherPlayLl = publisherPlayLl;
    this.publisherPlayerLayout = publisherPlayerLayout;
    this.publisherPlaying = publisherPlaying;
    this.publisherRecoderDelete = publisherRecoderDelete;
    this.publisherRecoderDeleteLl = publisherRecoderDeleteLl;
    this.publisherRecorderDuration = publisherRecorderDuration;
  }

  @Override
  @NonNull
  public PublisherPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001PublisherPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001PublisherPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own; the root is added to the parent only through addView
    // below. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.vc_0_0_1_publisher_player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001PublisherPlayerLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup sets id and breaks out of this block past the return. That reaches the
    // throw, so no partly filled binding is ever built.
    missingId: {
      ImageView publisherPlay = rootView.findViewById(R.id.publisher_play);
      if (publisherPlay == null) {
        id = R.id.publisher_play;
        break missingId;
      }

      LinearLayout publisherPlayLl = rootView.findViewById(R.id.publisher_play_ll);
      if (publisherPlayLl == null) {
        id = R.id.publisher_play_ll;
        break missingId;
      }

      // The root itself carries this ID, so it is cast rather than searched for. A root that is
      // not a PublisherPlayerView throws ClassCastException, but only after both play views were
      // found.
      PublisherPlayerView publisherPlayerLayout = (PublisherPlayerView) rootView;

      ImageView publisherPlaying = rootView.findViewById(R.id.publisher_playing);
      if (publisherPlaying == null) {
        id = R.id.publisher_playing;
        break missingId;
      }

      // The checks stop at the first gap. If publisher_recoder_delete and
      // publisher_recorder_Duration are both missing, only publisher_recoder_delete is named.
      ImageView publisherRecoderDelete = rootView.findViewById(R.id.publisher_recoder_delete);
      if (publisherRecoderDelete == null) {
        id = R.id.publisher_recoder_delete;
        break missingId;
      }

      LinearLayout publisherRecoderDeleteLl = rootView.findViewById(R.id.publisher_recoder_delete_ll);
      if (publisherRecoderDeleteLl == null) {
        id = R.id.publisher_recoder_delete_ll;
        break missingId;
      }

      TextView publisherRecorderDuration = rootView.findViewById(R.id.publisher_recorder_Duration);
      if (publisherRecorderDuration == null) {
        id = R.id.publisher_recorder_Duration;
        break missingId;
      }

      return new Vc001PublisherPlayerLayoutBinding((PublisherPlayerView) rootView, publisherPlay,
          publisherPlayLl, publisherPlayerLayout, publisherPlaying, publisherRecoderDelete,
          publisherRecoderDeleteLl, publisherRecorderDuration);
    }
    // The message uses the full package:id/entry resource name of the missing view, e.g. one
    // ending in :id/publisher_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
