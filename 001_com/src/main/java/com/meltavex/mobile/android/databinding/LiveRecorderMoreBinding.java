/*
 * Binds nine required child views of the live_recorder_more layout, whose root is a LinearLayout,
 * to final fields. inflate creates the tree without attaching it during inflation and then calls
 * bind. bind looks up the nine ids in declaration order, then either builds an instance or throws
 * a NullPointerException naming the first absent id. No included sub-layout bindings are involved,
 * so every field is a direct view.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SelectorImageView;

public final class LiveRecorderMoreBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout only after all nine lookups succeed, so a tree with
   * a different root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView dividerOne;

  @NonNull
  public final TextView exchangeScreenIcon;

  @NonNull
  public final FrameLayout exchangeScreenImg;

  @NonNull
  public final FrameLayout groupBtn;

  @NonNull
  public final SelectorImageView guessGameIcon;

  @NonNull
  public final TextView guessGameText;

  @NonNull
  public final FrameLayout redPacketLayout;

  @NonNull
  public final FrameLayout showGameLayout;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private LiveRecorderMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView divider,
      @NonNull TextView dividerOne, @NonNull TextView exchangeScreenIcon,
      @NonNull FrameLayout exchangeScreenImg, @NonNull FrameLayout groupBtn,
      @NonNull SelectorImageView guessGameIcon, @NonNull TextView guessGameText,
      @NonNull FrameLayout redPacketLayout, @NonNull FrameLayout showGameLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividerOne = dividerOne;
    this.exchangeScreenIcon = exchangeScreenIcon;
    this.exchangeScreenImg = exchangeScreenImg;
    this.groupBtn = groupBtn;
    this.guessGameIcon = guessGameIcon;
    this.guessGameText = guessGameText;
    this.redPacketLayout = redPacketLayout;
    this.showGameLayout = showGameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRecorderMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not turned into layout params, so set
    // them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRecorderMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is left to the explicit addView, so the
    // returned View is always the inflated root.
    View root = inflater.inflate(R.layout.live_recorder_more, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRecorderMoreBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Each lookup searches the whole subtree under rootView, so a matching id nested at any depth
    // satisfies it, and when ids repeat the first match found is used.
    missingId: {
      // Checked first: if divider and show_game_layout are both absent, only divider is named in
      // the exception.
      id = R.id.divider;
      TextView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_one;
      TextView dividerOne = rootView.findViewById(id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.exchange_screen_icon;
      TextView exchangeScreenIcon = rootView.findViewById(id);
      if (exchangeScreenIcon == null) {
        break missingId;
      }

      id = R.id.exchange_screen_img;
      FrameLayout exchangeScreenImg = rootView.findViewById(id);
      if (exchangeScreenImg == null) {
        break missingId;
      }

      id = R.id.group_btn;
      FrameLayout groupBtn = rootView.findViewById(id);
      if (groupBtn == null) {
        break missingId;
      }

      id = R.id.guess_game_icon;
      SelectorImageView guessGameIcon = rootView.findViewById(id);
      if (guessGameIcon == null) {
        break missingId;
      }

      id = R.id.guess_game_text;
      TextView guessGameText = rootView.findViewById(id);
      if (guessGameText == null) {
        break missingId;
      }

      id = R.id.red_packet_layout;
      FrameLayout redPacketLayout = rootView.findViewById(id);
      if (redPacketLayout == null) {
        break missingId;
      }

      id = R.id.show_game_layout;
      FrameLayout showGameLayout = rootView.findViewById(id);
      if (showGameLayout == null) {
        break missingId;
      }

      return new LiveRecorderMoreBinding((LinearLayout) rootView, divider, dividerOne,
          exchangeScreenIcon, exchangeScreenImg, groupBtn, guessGameIcon, guessGameText,
          redPacketLayout, showGameLayout);
    }
    // The resource name in package:type/entry form follows the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
