/*
 * Binds the audio_controller_for_photo layout to typed fields: an AudioComponentView root with two
 * ImageViews (audioBtn and audioPlayFlag), the audioPlayTime TextView and the audioProgressBar
 * ProgressBar. An instance comes from inflate, which builds the tree and calls bind, or from bind
 * alone on an existing tree. bind requires all four children and throws a NullPointerException
 * naming the first missing one.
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

public final class AudioControllerForPhotoBinding implements ViewBinding {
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

  private AudioControllerForPhotoBinding(@NonNull AudioComponentView rootView,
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
  public static AudioControllerForPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: nothing is attached, and the root's own layout params from the
    // layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioControllerForPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. The root is attached separately below, so bind
    // gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.audio_controller_for_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioControllerForPhotoBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in declaration order. id is updated before each one so the error path
    // below can report which view was not found.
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

      // Reached only after every lookup returned a view. A root that is not an AudioComponentView
      // fails here with ClassCastException.
      return new AudioControllerForPhotoBinding((AudioComponentView) rootView, audioBtn,
          audioPlayFlag, audioPlayTime, audioProgressBar);
    }
    // Example: with audioPlayFlag missing, the loop of checks stops at the second lookup and id
    // equals R.id.audioPlayFlag. getResourceName turns that ID into the package:type/name string
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
