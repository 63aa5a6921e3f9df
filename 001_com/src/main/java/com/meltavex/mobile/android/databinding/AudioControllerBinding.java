/*
 * Gives typed access to the audio_controller layout, whose root is an AudioComponentView holding
 * two ImageViews, a TextView and a ProgressBar. Callers get an instance by inflating the layout or
 * by calling bind on a tree they already have. bind finds the four children by ID in order and
 * creates the instance only if all are present. Otherwise it throws a NullPointerException that
 * names the first missing ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.AudioComponentView;

public final class AudioControllerBinding implements ViewBinding {
  @NonNull
  private final AudioComponentView root;

  @NonNull
  public final ImageView audioBtn;

  @NonNull
  public final ImageView audioPlayFlag;

  @NonNull
  public final TextView audioPlayTime;

  @NonNull
  public final ProgressBar audioProgressBar;

  private AudioControllerBinding(@NonNull AudioComponentView rootView, @NonNull ImageView audioBtn,
      @NonNull ImageView audioPlayFlag, @NonNull TextView audioPlayTime,
      @NonNull ProgressBar audioProgressBar) {
    this.root = rootView;
    this.audioBtn = audioBtn;
    this.audioPlayFlag = audioPlayFlag;
    this.audioPlayTime = audioPlayTime;
    this.audioProgressBar = audioProgressBar;
  }

  @Override
  @NonNull
  public AudioComponentView getRoot() {
    return root;
  }

  @NonNull
  public static AudioControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the result is detached and its root has no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attaching separate from binding. This way
    // bind always receives the layout's own root; inflating with attachment on would return the
    // parent instead.
    View root = inflater.inflate(R.layout.audio_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioControllerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the shared throw below. Because id is set just before each
    // lookup, it names the view that was missing.
    missingId: {
      id = R.id.audioBtn;
      ImageView audioBtn = rootView.findViewById(R.id.audioBtn);
      if (audioBtn == null) {
        break missingId;
      }

      id = R.id.audioPlayFlag;
      ImageView audioPlayFlag = rootView.findViewById(R.id.audioPlayFlag);
      if (audioPlayFlag == null) {
        break missingId;
      }

      id = R.id.audioPlayTime;
      TextView audioPlayTime = rootView.findViewById(R.id.audioPlayTime);
      if (audioPlayTime == null) {
        break missingId;
      }

      id = R.id.audioProgressBar;
      ProgressBar audioProgressBar = rootView.findViewById(R.id.audioProgressBar);
      if (audioProgressBar == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is an AudioComponentView. Any other type throws
      // ClassCastException rather than the missing-view error.
      return new AudioControllerBinding((AudioComponentView) rootView, audioBtn, audioPlayFlag,
          audioPlayTime, audioProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
