/*
 * Binds the live_game_description_layout resource: a FrameLayout root with one ImageView and two
 * TextViews found by id. inflate creates the tree and hands it to bind. bind throws on the first
 * missing child and otherwise returns a holder whose fields all refer into that tree.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveGameDescriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView gameDescriptionCloseButton;

  @NonNull
  public final TextView gameDescriptionTitle;

  @NonNull
  public final TextView liveGameDescriptionText;

  private LiveGameDescriptionLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView gameDescriptionCloseButton, @NonNull TextView gameDescriptionTitle,
      @NonNull TextView liveGameDescriptionText) {
    this.rootView = rootView;
    this.gameDescriptionCloseButton = gameDescriptionCloseButton;
    this.gameDescriptionTitle = gameDescriptionTitle;
    this.liveGameDescriptionText = liveGameDescriptionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGameDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no LayoutParams until the caller adds
    // the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveGameDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns this layout's root, which bind needs; the optional addView
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.live_game_description_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveGameDescriptionLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Checked in the order close button, title, text. If the title and the text are both absent,
      // only game_description_title is reported.
      id = R.id.game_description_close_button;
      ImageView gameDescriptionCloseButton = rootView.findViewById(id);
      if (gameDescriptionCloseButton == null) {
        break missingId;
      }

      id = R.id.game_description_title;
      TextView gameDescriptionTitle = rootView.findViewById(id);
      if (gameDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.live_game_description_text;
      TextView liveGameDescriptionText = rootView.findViewById(id);
      if (liveGameDescriptionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, after all three
      // lookups have passed.
      return new LiveGameDescriptionLayoutBinding((FrameLayout) rootView, gameDescriptionCloseButton,
          gameDescriptionTitle, liveGameDescriptionText);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
