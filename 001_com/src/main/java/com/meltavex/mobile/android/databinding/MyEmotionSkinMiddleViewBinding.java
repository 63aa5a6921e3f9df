/*
 * Wraps the my_emotion_skin_middle_view layout, whose root is a LinearLayout holding three
 * ImageViews, three title TextViews and an inner LinearLayout, and exposes each view as a final
 * field. Callers either inflate the layout through one of the two inflate overloads or hand an
 * already inflated view to bind. Both routes end in bind, which looks up every view by ID and
 * either builds the binding or throws on the first view it cannot find. Once built, the object
 * holds no other state, and its fields never change.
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

public final class MyEmotionSkinMiddleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView line1;

  @NonNull
  public final ImageView line2;

  @NonNull
  public final ImageView line3;

  @NonNull
  public final TextView titlebarTab0Title;

  @NonNull
  public final TextView titlebarTab1Title;

  @NonNull
  public final TextView titlebarTab2Title;

  @NonNull
  public final LinearLayout titlebarTabLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private MyEmotionSkinMiddleViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView line1,
      @NonNull ImageView line2, @NonNull ImageView line3, @NonNull TextView titlebarTab0Title,
      @NonNull TextView titlebarTab1Title, @NonNull TextView titlebarTab2Title,
      @NonNull LinearLayout titlebarTabLayout) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.titlebarTab0Title = titlebarTab0Title;
    this.titlebarTab1Title = titlebarTab1Title;
    this.titlebarTab2Title = titlebarTab2Title;
    this.titlebarTabLayout = titlebarTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyEmotionSkinMiddleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyEmotionSkinMiddleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the call returns the layout's own root
    // rather than the parent; the parent only supplies layout params. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.my_emotion_skin_middle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyEmotionSkinMiddleViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first null; if line1 and line3 are both
      // absent, the message names line1.
      id = R.id.line1;
      ImageView line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      ImageView line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      ImageView line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.titlebar_tab_0_title;
      TextView titlebarTab0Title = rootView.findViewById(id);
      if (titlebarTab0Title == null) {
        break missingId;
      }

      id = R.id.titlebar_tab_1_title;
      TextView titlebarTab1Title = rootView.findViewById(id);
      if (titlebarTab1Title == null) {
        break missingId;
      }

      id = R.id.titlebar_tab_2_title;
      TextView titlebarTab2Title = rootView.findViewById(id);
      if (titlebarTab2Title == null) {
        break missingId;
      }

      id = R.id.titlebar_tab_layout;
      LinearLayout titlebarTabLayout = rootView.findViewById(id);
      if (titlebarTabLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast expects the bound root itself to
      // be a LinearLayout and throws ClassCastException otherwise.
      return new MyEmotionSkinMiddleViewBinding((LinearLayout) rootView, line1, line2, line3,
          titlebarTab0Title, titlebarTab1Title, titlebarTab2Title, titlebarTabLayout);
    }
    // Reached only through a break; the numeric ID is turned into its full resource name so the
    // exception message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
