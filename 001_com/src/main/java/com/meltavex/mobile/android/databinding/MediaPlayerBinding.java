/*
 * Binds the media_player layout to typed fields. inflate builds the view tree from
 * R.layout.media_player and passes its root to bind. bind looks up each of the thirteen required
 * child views by id and hands them, with the root, to the private constructor. A binding is only
 * created once every lookup has succeeded, so callers can use the public fields without null
 * checks. The root must be a FrameLayout and each child must be of its field's view class, or the
 * casts in bind throw ClassCastException.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.ImageViewRotateProgressBar;

public final class MediaPlayerBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; each public field below is a view that
   * findViewById found from this root in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backbtn;

  @NonNull
  public final ImageButton buttonFullscreen;

  @NonNull
  public final ImageButton buttonPause;

  @NonNull
  public final ImageButton buttonPlay;

  @NonNull
  public final ImageButton buttonStop;

  @NonNull
  public final LinearLayout layoutPlayerPanel;

  @NonNull
  public final RelativeLayout layoutPlayerWaitting;

  /**
   * Typed as the app's ImageViewRotateProgressBar, so the view under R.id.progress_loading must be
   * that class for the cast in bind to pass.
   */
  @NonNull
  public final ImageViewRotateProgressBar progressLoading;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView textviewCurrtime;

  @NonNull
  public final TextView textviewDuration;

  @NonNull
  public final RelativeLayout topbar;

  private MediaPlayerBinding(@NonNull FrameLayout rootView, @NonNull ImageView backbtn,
      @NonNull ImageButton buttonFullscreen, @NonNull ImageButton buttonPause,
      @NonNull ImageButton buttonPlay, @NonNull ImageButton buttonStop,
      @NonNull LinearLayout layoutPlayerPanel, @NonNull RelativeLayout layoutPlayerWaitting,
      @NonNull ImageViewRotateProgressBar progressLoading, @NonNull SeekBar seekBar,
      @NonNull SurfaceView surfaceView, @NonNull TextView textviewCurrtime,
      @NonNull TextView textviewDuration, @NonNull RelativeLayout topbar) {
    this.rootView = rootView;
    this.backbtn = backbtn;
    this.buttonFullscreen = buttonFullscreen;
    this.buttonPause = buttonPause;
    this.buttonPlay = buttonPlay;
    this.buttonStop = buttonStop;
    this.layoutPlayerPanel = layoutPlayerPanel;
    this.layoutPlayerWaitting = layoutPlayerWaitting;
    this.progressLoading = progressLoading;
    this.seekBar = seekBar;
    this.surfaceView = surfaceView;
    this.textviewCurrtime = textviewCurrtime;
    this.textviewDuration = textviewDuration;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout params for the root and the root
   * stays detached until the caller adds it.
   */
  @NonNull
  public static MediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, so parent only supplies layout params
   * and the explicit addView does the attaching. attachToParent true therefore needs a non-null
   * parent, or parent.addView throws NullPointerException.
   */
  @NonNull
  public static MediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPlayerBinding bind(@NonNull View rootView) {
    // id always holds the id of the current lookup, so when a lookup fails and the block is left
    // by break, id names exactly the missing view.
    int id;
    // Lookups run in alphabetical order of id name and stop at the first absent view; if both
    // button_pause and topbar are missing, the break happens at button_pause and only that id is
    // reported.
    missingId: {
      id = R.id.backbtn;
      ImageView backbtn = (ImageView) rootView.findViewById(id);
      if (backbtn == null) {
        break missingId;
      }

      id = R.id.button_fullscreen;
      ImageButton buttonFullscreen = (ImageButton) rootView.findViewById(id);
      if (buttonFullscreen == null) {
        break missingId;
      }

      id = R.id.button_pause;
      ImageButton buttonPause = (ImageButton) rootView.findViewById(id);
      if (buttonPause == null) {
        break missingId;
      }

      id = R.id.button_play;
      ImageButton buttonPlay = (ImageButton) rootView.findViewById(id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.button_stop;
      ImageButton buttonStop = (ImageButton) rootView.findViewById(id);
      if (buttonStop == null) {
        break missingId;
      }

      id = R.id.layout_player_panel;
      LinearLayout layoutPlayerPanel = (LinearLayout) rootView.findViewById(id);
      if (layoutPlayerPanel == null) {
        break missingId;
      }

      id = R.id.layout_player_waitting;
      RelativeLayout layoutPlayerWaitting = (RelativeLayout) rootView.findViewById(id);
      if (layoutPlayerWaitting == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ImageViewRotateProgressBar progressLoading = (ImageViewRotateProgressBar) rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = (SeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = (SurfaceView) rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.textview_currtime;
      TextView textviewCurrtime = (TextView) rootView.findViewById(id);
      if (textviewCurrtime == null) {
        break missingId;
      }

      id = R.id.textview_duration;
      TextView textviewDuration = (TextView) rootView.findViewById(id);
      if (textviewDuration == null) {
        break missingId;
      }

      id = R.id.topbar;
      RelativeLayout topbar = (RelativeLayout) rootView.findViewById(id);
      if (topbar == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned views; the root is cast to FrameLayout
      // here, so a different top element fails with ClassCastException instead of the missing-view
      // error.
      return new MediaPlayerBinding((FrameLayout) rootView, backbtn, buttonFullscreen, buttonPause,
          buttonPlay, buttonStop, layoutPlayerPanel, layoutPlayerWaitting, progressLoading, seekBar,
          surfaceView, textviewCurrtime, textviewDuration, topbar);
    }
    // Turns the failing id into its full resource name, of the form package:id/button_pause, which
    // is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
