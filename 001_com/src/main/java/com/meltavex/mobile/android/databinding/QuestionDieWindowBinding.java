/*
 * Binds the five children of a FrameLayout-rooted window layout (a close image, a share text, a
 * RelativeLayout background and two tip texts) into final fields. inflate builds the tree from
 * R.layout.question_die_window and passes it to bind; bind can also adopt a root inflated
 * elsewhere. A binding object exists only when every child was found, so its fields are never
 * null.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class QuestionDieWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView deleteWindow;

  @NonNull
  public final TextView shareTo;

  @NonNull
  public final RelativeLayout timeBackground;

  @NonNull
  public final TextView tipOne;

  @NonNull
  public final TextView tipTwo;

  private QuestionDieWindowBinding(@NonNull FrameLayout rootView, @NonNull ImageView deleteWindow,
      @NonNull TextView shareTo, @NonNull RelativeLayout timeBackground, @NonNull TextView tipOne,
      @NonNull TextView tipTwo) {
    this.rootView = rootView;
    this.deleteWindow = deleteWindow;
    this.shareTo = shareTo;
    this.timeBackground = timeBackground;
    this.tipOne = tipOne;
    this.tipTwo = tipTwo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionDieWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionDieWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from the parent
    // while the call still returns the root itself; addView then attaches it only on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.question_die_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionDieWindowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss; if both tip_one and tip_two are
    // absent, id is left at tip_one and only that name is reported.
    missingId: {
      id = R.id.delete_window;
      ImageView deleteWindow = rootView.findViewById(id);
      if (deleteWindow == null) {
        break missingId;
      }

      id = R.id.share_to;
      TextView shareTo = rootView.findViewById(id);
      if (shareTo == null) {
        break missingId;
      }

      id = R.id.time_background;
      RelativeLayout timeBackground = rootView.findViewById(id);
      if (timeBackground == null) {
        break missingId;
      }

      id = R.id.tip_one;
      TextView tipOne = rootView.findViewById(id);
      if (tipOne == null) {
        break missingId;
      }

      id = R.id.tip_two;
      TextView tipTwo = rootView.findViewById(id);
      if (tipTwo == null) {
        break missingId;
      }

      // The cast is done only after all lookups succeed, so a root that is not a FrameLayout
      // throws ClassCastException here rather than the missing-ID exception.
      return new QuestionDieWindowBinding((FrameLayout) rootView, deleteWindow, shareTo,
          timeBackground, tipOne, tipTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
