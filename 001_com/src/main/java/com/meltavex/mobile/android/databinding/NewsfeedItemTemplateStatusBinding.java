/*
 * Wraps the newsfeed_item_template_status layout with the same inflate-then-bind flow. bind finds
 * five required children by id and builds the binding around a NewsfeedItemLayout root only when
 * all are present. The status detail binding in this package looks up the same five ids in the
 * same order; the two differ only in which layout resource is inflated.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedItemLayout;
import com.meltavex.mobile.android.ui.CoolEmotionLayout;
import com.meltavex.mobile.android.view.CollapsibleTextView;

public final class NewsfeedItemTemplateStatusBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout rootView;

  /**
   * Named coolEmotion, though its id is status_coolemotion. The constructor parameter keeps the
   * id-based name, so the two are matched by position, not by name.
   */
  @NonNull
  public final CoolEmotionLayout coolEmotion;

  @NonNull
  public final ImageView coolEmotionGifView;

  @NonNull
  public final ProgressBar coolEmotionProgress;

  @NonNull
  public final ViewStub plugBarStub;

  @NonNull
  public final CollapsibleTextView textViewTitle;

  /**
   * Parameters come in a different order from the field declarations, with plugBarStub second, and
   * bind passes its arguments in this order.
   */
  private NewsfeedItemTemplateStatusBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull ViewStub plugBarStub, @NonNull CoolEmotionLayout statusCoolemotion,
      @NonNull ImageView statusCoolemotionGifview, @NonNull ProgressBar statusCoolemotionProgress,
      @NonNull CollapsibleTextView textViewTitle) {
    this.rootView = rootView;
    this.coolEmotion = statusCoolemotion;
    this.coolEmotionGifView = statusCoolemotionGifview;
    this.coolEmotionProgress = statusCoolemotionProgress;
    this.plugBarStub = plugBarStub;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemTemplateStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it gets no layout params from one and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root bind expects; a given
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.newsfeed_item_template_status, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateStatusBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // The plug bar stub is checked first. A layout missing it reports plug_bar_stub even when
      // the cool-emotion views are also absent.
      id = R.id.plug_bar_stub;
      ViewStub plugBarStub = rootView.findViewById(id);
      if (plugBarStub == null) {
        break missingId;
      }

      id = R.id.status_coolemotion;
      CoolEmotionLayout coolEmotion = rootView.findViewById(id);
      if (coolEmotion == null) {
        break missingId;
      }

      id = R.id.status_coolemotion_gifview;
      ImageView coolEmotionGifView = rootView.findViewById(id);
      if (coolEmotionGifView == null) {
        break missingId;
      }

      id = R.id.status_coolemotion_progress;
      ProgressBar coolEmotionProgress = rootView.findViewById(id);
      if (coolEmotionProgress == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      CollapsibleTextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a NewsfeedItemLayout.
      return new NewsfeedItemTemplateStatusBinding((NewsfeedItemLayout) rootView, plugBarStub,
          coolEmotion, coolEmotionGifView, coolEmotionProgress, textViewTitle);
    }
    // id is the last one tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
