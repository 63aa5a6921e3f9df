/*
 * Binds the audio_controller_for_comment layout: an AudioComponentView root with the audioBtn
 * ImageView, the audioPlayTime TextView and the audioProgressBar ProgressBar. Unlike the other
 * audio controller bindings in this package, it has no audioPlayFlag view. inflate creates the
 * tree and bind resolves the three children by ID. If one is missing, bind throws a
 * NullPointerException naming the first ID not found.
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

public final class AudioControllerForCommentBinding implements ViewBinding {
  @NonNull
  private final AudioComponentView root;

  @NonNull
  public final ImageView audioBtn;

  @NonNull
  public final TextView audioPlayTime;

  @NonNull
  public final ProgressBar audioProgressBar;

  private AudioControllerForCommentBinding(@NonNull AudioComponentView rootView,
      @NonNull ImageView audioBtn, @NonNull TextView audioPlayTime,
      @NonNull ProgressBar audioProgressBar) {
    this.root = rootView;
    this.audioBtn = audioBtn;
    this.audioPlayTime = audioPlayTime;
    this.audioProgressBar = audioProgressBar;
  }

  @Override
  @NonNull
  public AudioComponentView getRoot() {
    return root;
  }

  @NonNull
  public static AudioControllerForCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioControllerForCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent only after inflation, so a null
    // parent in that case fails at addView.
    View root = inflater.inflate(R.layout.audio_controller_for_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioControllerForCommentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order inside this labeled block. The first null result jumps past
    // the return to the exception below, with id left pointing at that view.
    missingId: {
      id = R.id.audioBtn;
      ImageView audioBtn = rootView.findViewById(R.id.audioBtn);
      if (audioBtn == null) {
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

      // All three lookups succeeded; only now is the root cast and the instance built.
      return new AudioControllerForCommentBinding((AudioComponentView) rootView, audioBtn,
          audioPlayTime, audioProgressBar);
    }
    // Example: if audioPlayTime is absent, audioBtn passes, id is left at R.id.audioPlayTime and
    // audioProgressBar is never looked up. The message then carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
