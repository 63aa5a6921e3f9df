/*
 * Wraps the live_time_anim_layout view tree, a LinearLayout root holding seven text and frame
 * children, in one object with a final field per view. Inflation and binding are separate steps:
 * inflate only creates the tree and optionally attaches it, and bind does every lookup. Code that
 * already holds an inflated view can therefore call bind alone.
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

public final class LiveTimeAnimLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView nextWord;
  @NonNull
  public final TextView timeDownTextOne;
  @NonNull
  public final TextView timeDownTextThree;
  @NonNull
  public final TextView timeDownTextTwo;
  @NonNull
  public final TextView timeDownTitle;
  @NonNull
  public final FrameLayout timeLayout;
  @NonNull
  public final TextView titleText;
  private LiveTimeAnimLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView nextWord,
      @NonNull TextView timeDownTextOne, @NonNull TextView timeDownTextThree,
      @NonNull TextView timeDownTextTwo, @NonNull TextView timeDownTitle,
      @NonNull FrameLayout timeLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.nextWord = nextWord;
    this.timeDownTextOne = timeDownTextOne;
    this.timeDownTextThree = timeDownTextThree;
    this.timeDownTextTwo = timeDownTextTwo;
    this.timeDownTitle = timeDownTitle;
    this.timeLayout = timeLayout;
    this.titleText = titleText;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static LiveTimeAnimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, so the returned root stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static LiveTimeAnimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the root itself. This way bind sees the layout's
    // own root, not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.live_time_anim_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static LiveTimeAnimLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first. If findViewById returns null, the break jumps past the return to
    // the exception, which reports that last id.
    int id;
    missingId: {
      id = R.id.next_word;
      TextView nextWord = rootView.findViewById(R.id.next_word);
      if (nextWord == null) {
        break missingId;
      }

      id = R.id.time_down_text_one;
      TextView timeDownTextOne = rootView.findViewById(R.id.time_down_text_one);
      if (timeDownTextOne == null) {
        break missingId;
      }

      id = R.id.time_down_text_three;
      TextView timeDownTextThree = rootView.findViewById(R.id.time_down_text_three);
      if (timeDownTextThree == null) {
        break missingId;
      }

      id = R.id.time_down_text_two;
      TextView timeDownTextTwo = rootView.findViewById(R.id.time_down_text_two);
      if (timeDownTextTwo == null) {
        break missingId;
      }

      id = R.id.time_down_title;
      TextView timeDownTitle = rootView.findViewById(R.id.time_down_title);
      if (timeDownTitle == null) {
        break missingId;
      }

      id = R.id.time_layout;
      FrameLayout timeLayout = rootView.findViewById(R.id.time_layout);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      // The root is only cast, never looked up, so the LinearLayout requirement is enforced by a
      // ClassCastException rather than by the missing-view message.
      return new LiveTimeAnimLayoutBinding((LinearLayout) rootView, nextWord, timeDownTextOne,
          timeDownTextThree, timeDownTextTwo, timeDownTitle, timeLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
