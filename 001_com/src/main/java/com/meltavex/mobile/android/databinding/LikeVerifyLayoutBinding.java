/*
 * Binds the like_verify_layout tree to typed final fields: a FrameLayout root holding a close
 * image, an edit text, an image, a refresh image and a send button. Both inflate methods end in
 * bind, which finds each child by id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SelectorImageView;

public final class LikeVerifyLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SelectorImageView likeVerifyClose;

  @NonNull
  public final EditText likeVerifyEdittext;

  @NonNull
  public final ImageView likeVerifyImage;

  /**
   * Refers to the root itself, so this field and getRoot() return the same FrameLayout object.
   */
  @NonNull
  public final FrameLayout likeVerifyLayout;

  @NonNull
  public final SelectorImageView likeVerifyRefresh;

  @NonNull
  public final Button likeVerifySend;

  private LikeVerifyLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SelectorImageView likeVerifyClose, @NonNull EditText likeVerifyEdittext,
      @NonNull ImageView likeVerifyImage, @NonNull FrameLayout likeVerifyLayout,
      @NonNull SelectorImageView likeVerifyRefresh, @NonNull Button likeVerifySend) {
    this.rootView = rootView;
    this.likeVerifyClose = likeVerifyClose;
    this.likeVerifyEdittext = likeVerifyEdittext;
    this.likeVerifyImage = likeVerifyImage;
    this.likeVerifyLayout = likeVerifyLayout;
    this.likeVerifyRefresh = likeVerifyRefresh;
    this.likeVerifySend = likeVerifySend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and false for attaching; addView below does
    // the attach and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.like_verify_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeVerifyLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.like_verify_close;
      SelectorImageView likeVerifyClose = rootView.findViewById(id);
      if (likeVerifyClose == null) {
        break missingId;
      }

      id = R.id.like_verify_edittext;
      EditText likeVerifyEdittext = rootView.findViewById(id);
      if (likeVerifyEdittext == null) {
        break missingId;
      }

      id = R.id.like_verify_image;
      ImageView likeVerifyImage = rootView.findViewById(id);
      if (likeVerifyImage == null) {
        break missingId;
      }

      // There is no lookup and no null check here because the root is reused. A root that is not a
      // FrameLayout throws ClassCastException at this cast, before refresh and send are looked up.
      FrameLayout likeVerifyLayout = (FrameLayout) rootView;

      id = R.id.like_verify_refresh;
      SelectorImageView likeVerifyRefresh = rootView.findViewById(id);
      if (likeVerifyRefresh == null) {
        break missingId;
      }

      id = R.id.like_verify_send;
      Button likeVerifySend = rootView.findViewById(id);
      if (likeVerifySend == null) {
        break missingId;
      }

      return new LikeVerifyLayoutBinding((FrameLayout) rootView, likeVerifyClose, likeVerifyEdittext,
          likeVerifyImage, likeVerifyLayout, likeVerifyRefresh, likeVerifySend);
    }
    // id holds whichever of the five looked-up ids failed first, and getResourceName expands it to
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
