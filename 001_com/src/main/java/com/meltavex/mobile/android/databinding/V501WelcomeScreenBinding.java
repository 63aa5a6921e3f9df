/*
 * Binds the welcome screen layout, exposing background and logo images, a close button, a splash
 * container and the welcome container under a RelativeLayout root. inflate delegates to bind,
 * which resolves four children by id and takes the root itself as the fifth view, throwing
 * NullPointerException naming the first id it cannot find. Because welcomeLayout is the root,
 * getRoot() and welcomeLayout return the same instance.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class V501WelcomeScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AutoAttachRecyclingImageView bgImage;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout splashLayout;

  @NonNull
  public final RelativeLayout welcomeLayout;

  @NonNull
  public final AutoAttachRecyclingImageView logoImage;

  /**
   * Parameter order mirrors the call in bind; bgImage and logoImage share a type, so swapping them
   * would compile but attach the wrong image to each field.
   */
  private V501WelcomeScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoAttachRecyclingImageView imageWelcomeBg,
      @NonNull ImageView imageWelcomeClose, @NonNull RelativeLayout splash,
      @NonNull RelativeLayout welcomeLayout, @NonNull AutoAttachRecyclingImageView welcomeLogo) {
    this.root = rootView;
    this.bgImage = imageWelcomeBg;
    this.closeButton = imageWelcomeClose;
    this.splashLayout = splash;
    this.welcomeLayout = welcomeLayout;
    this.logoImage = welcomeLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static V501WelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V501WelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; addView below is the only attach step and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.v5_0_1_welcome_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V501WelcomeScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_welcome_bg;
      AutoAttachRecyclingImageView imageWelcomeBg =
          (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (imageWelcomeBg == null) {
        break missingId;
      }

      id = R.id.image_welcome_close;
      ImageView imageWelcomeClose = (ImageView) rootView.findViewById(id);
      if (imageWelcomeClose == null) {
        break missingId;
      }

      // findViewById searches the whole tree under the root, so splash need not be a direct child.
      id = R.id.splash;
      RelativeLayout splash = (RelativeLayout) rootView.findViewById(id);
      if (splash == null) {
        break missingId;
      }

      // The root itself is the welcome layout.
      RelativeLayout welcomeLayout = (RelativeLayout) rootView;

      // The welcome layout is taken without a lookup, so only image_welcome_bg,
      // image_welcome_close, splash and welcome_logo can ever appear in the failure message.
      id = R.id.welcome_logo;
      AutoAttachRecyclingImageView welcomeLogo =
          (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (welcomeLogo == null) {
        break missingId;
      }

      return new V501WelcomeScreenBinding((RelativeLayout) rootView, imageWelcomeBg,
          imageWelcomeClose, splash, welcomeLayout, welcomeLogo);
    }
    // Converts the failing id to its resource name so the exception states which layout element is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
