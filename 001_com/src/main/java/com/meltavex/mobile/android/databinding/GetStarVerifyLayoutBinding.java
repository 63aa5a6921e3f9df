/*
 * Binds the get_star_verify_layout layout: a LinearLayout root containing two Buttons, an
 * EditText, an ImageView and a TextView, each found by its like_verify id. inflate builds the tree
 * and calls bind, which looks up the five ids in order and returns a binding only if all are
 * present. verifyLayout is not looked up by id: bind stores the root itself there, so verifyLayout
 * and getRoot() return the same LinearLayout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class GetStarVerifyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText verifyEditText;

  @NonNull
  public final ImageView verifyImage;

  @NonNull
  public final LinearLayout verifyLayout;

  @NonNull
  public final TextView refreshText;

  @NonNull
  public final Button sendButton;

  private GetStarVerifyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull EditText verifyEditText, @NonNull ImageView verifyImage,
      @NonNull LinearLayout verifyLayout, @NonNull TextView refreshText,
      @NonNull Button sendButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.verifyEditText = verifyEditText;
    this.verifyImage = verifyImage;
    this.verifyLayout = verifyLayout;
    this.refreshText = refreshText;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GetStarVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetStarVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is left to addView below, so bind sees the
    // layout's own root.
    View root = inflater.inflate(R.layout.get_star_verify_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetStarVerifyLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order is cancel, edittext, image, refresh, send. A layout missing both
      // like_verify_image and like_verify_send reports like_verify_image, because the search stops
      // at the first gap.
      id = R.id.like_verify_cancel;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.like_verify_edittext;
      EditText verifyEditText = rootView.findViewById(id);
      if (verifyEditText == null) {
        break missingId;
      }

      id = R.id.like_verify_image;
      ImageView verifyImage = rootView.findViewById(id);
      if (verifyImage == null) {
        break missingId;
      }

      // This step has no lookup and no null check: the root is reused as verifyLayout. A root that
      // is not a LinearLayout throws ClassCastException at this cast rather than reaching the
      // exception below.
      LinearLayout verifyLayout = (LinearLayout) rootView;

      id = R.id.like_verify_refresh;
      TextView refreshText = rootView.findViewById(id);
      if (refreshText == null) {
        break missingId;
      }

      id = R.id.like_verify_send;
      Button sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as verifyLayout.
      return new GetStarVerifyLayoutBinding((LinearLayout) rootView, cancelButton, verifyEditText,
          verifyImage, verifyLayout, refreshText, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
