/*
 * Wraps the newsfeed_item_template_status_detail layout. inflate builds the tree, and bind
 * requires five children and a NewsfeedItemLayout root before constructing the binding. The ids,
 * their lookup order and the field layout match the plain status binding, so a caller can read
 * either binding's fields the same way.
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

public final class NewsfeedItemTemplateStatusDetailBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout rootView;

  /**
   * The constructor fills this from its statusCoolemotion parameter, reflecting the
   * status_coolemotion id it is found by.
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
   * The argument order puts plugBarStub right after the root, unlike the field order, and bind
   * calls it in exactly this order.
   */
  private NewsfeedItemTemplateStatusDetailBinding(@NonNull NewsfeedItemLayout rootView,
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
  public static NewsfeedItemTemplateStatusDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is built without a parent, so no parent layout params are applied and nothing
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateStatusDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is what bind needs to search and cast.
    View root = inflater.inflate(R.layout.newsfeed_item_template_status_detail, parent, false);
    if (attachToParent) {
      // The parent must be non-null here, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateStatusDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // The first failed lookup ends the block. For example, if only text_view_title is missing,
      // the four earlier views are found, and that id is what the exception names.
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

      // Throws ClassCastException when the root is some other view type.
      return new NewsfeedItemTemplateStatusDetailBinding((NewsfeedItemLayout) rootView,
          plugBarStub, coolEmotion, coolEmotionGifView, coolEmotionProgress, textViewTitle);
    }
    // getResourceName maps the stored int id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
