/*
 * Binds the two required children of the fragment_secret_gift_titlebar_middle_layout layout, an
 * ImageView and a TextView under a RelativeLayout root. inflate hands its root to bind, which
 * finds each child by id and throws a NullPointerException naming the first one absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class FragmentSecretGiftTitlebarMiddleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView titleImageView;

  @NonNull
  public final TextView titleText;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private FragmentSecretGiftTitlebarMiddleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView titleImageView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleImageView = titleImageView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecretGiftTitlebarMiddleLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecretGiftTitlebarMiddleLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. addView does the attaching and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_secret_gift_titlebar_middle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecretGiftTitlebarMiddleLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is set before every lookup, so after a break it names the missing view. With the image
    // present but the text missing, it holds R.id.fragment_secret_gift_title_tv.
    missingId: {
      id = R.id.fragment_secret_gift_title_iv;
      ImageView titleImageView = rootView.findViewById(id);
      if (titleImageView == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentSecretGiftTitlebarMiddleLayoutBinding((RelativeLayout) rootView,
          titleImageView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
