/*
 * Binds the emotion_item layout, whose LinearLayout root doubles as the emotionLayout field, along
 * with an EmotionImage and a second ImageView found by id. inflate builds the layout and passes it
 * to bind, which throws a NullPointerException naming the first id it cannot find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.emotion.common.EmotionImage;

public final class EmotionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emotionLayout;

  @NonNull
  public final EmotionImage emotionImage;

  @NonNull
  public final ImageView goneImage;

  private EmotionItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emotionLayout,
      @NonNull EmotionImage emotionImage, @NonNull ImageView goneImage) {
    this.rootView = rootView;
    this.emotionLayout = emotionLayout;
    this.emotionImage = emotionImage;
    this.goneImage = goneImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmotionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmotionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emotion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmotionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself is the emotionLayout, so no lookup can fail here; a root that is not a
      // LinearLayout throws ClassCastException before any id is checked.
      LinearLayout emotionLayout = (LinearLayout) rootView;

      // Looked up by the id emtoinImageView as spelled in the layout; the two must match exactly
      // or bind throws.
      id = R.id.emtoinImageView;
      EmotionImage emotionImage = rootView.findViewById(id);
      if (emotionImage == null) {
        break missingId;
      }

      id = R.id.imageView_gone;
      ImageView goneImage = rootView.findViewById(id);
      if (goneImage == null) {
        break missingId;
      }

      return new EmotionItemBinding((LinearLayout) rootView, emotionLayout, emotionImage,
          goneImage);
    }
    // id holds the id of the first failed lookup, either emtoinImageView or imageView_gone, since
    // only those two are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
