/*
 * Binds the audio_controller_small layout: an AudioComponentView root containing two ImageViews
 * (audioBtn and audioPlayFlag), the audioPlayTime TextView and the audioProgressBar ProgressBar.
 * inflate builds the tree and hands it to bind. bind finds the four children in order and builds
 * the instance only when every one exists. Otherwise it throws a NullPointerException naming the
 * first absent ID.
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

public final class AudioControllerSmallBinding implements ViewBinding {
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

  private AudioControllerSmallBinding(@NonNull AudioComponentView rootView,
      @NonNull ImageView audioBtn, @NonNull ImageView audioPlayFlag,
      @NonNull TextView audioPlayTime, @NonNull ProgressBar audioProgressBar) {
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
  public static AudioControllerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the returned root is detached and its layout params are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioControllerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout's root. Attaching happens
    // next only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.audio_controller_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioControllerSmallBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup leaves this labeled block early. id then still holds the ID of that
    // lookup, which the message below reports.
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

      // Every lookup succeeded. The root must be an AudioComponentView, or this cast throws
      // ClassCastException.
      return new AudioControllerSmallBinding((AudioComponentView) rootView, audioBtn, audioPlayFlag,
          audioPlayTime, audioProgressBar);
    }
    // Example: if audioProgressBar is the only missing view, the first three lookups pass and id
    // ends as R.id.audioProgressBar. The exception message holds its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
