/*
 * Binds the views of the start_pk2_anim_layout resource to typed final fields, so callers reach
 * each child without doing their own lookups. Either inflate overload creates the layout and hands
 * its root to bind. bind can also be called on a view inflated elsewhere. It resolves every
 * required child by id, then either builds the instance or throws naming the first id not found.
 * The root is a LiveStartPkAnimLayout and is exposed twice, through getRoot and through
 * pkStartAnim.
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.pkgame.LiveStartPkAnimLayout;

public final class StartPk2AnimLayoutBinding implements ViewBinding {
  @NonNull
  private final LiveStartPkAnimLayout rootView;

  @NonNull
  public final RoundedImageView meImage;

  @NonNull
  public final LinearLayout meLayout;

  @NonNull
  public final RoundedImageView otherImage;

  @NonNull
  public final LinearLayout otherLayout;

  @NonNull
  public final ImageView pkAnim;

  @NonNull
  public final TextView pkMyName;

  @NonNull
  public final TextView pkOtherName;

  /**
   * Holds the same object as rootView: bind casts the root instead of searching its children for
   * it.
   */
  @NonNull
  public final LiveStartPkAnimLayout pkStartAnim;

  private StartPk2AnimLayoutBinding(@NonNull LiveStartPkAnimLayout rootView,
      @NonNull RoundedImageView meImage, @NonNull LinearLayout meLayout,
      @NonNull RoundedImageView otherImage, @NonNull LinearLayout otherLayout,
      @NonNull ImageView pkAnim, @NonNull TextView pkMyName, @NonNull TextView pkOtherName,
      @NonNull LiveStartPkAnimLayout pkStartAnim) {
    this.rootView = rootView;
    this.meImage = meImage;
    this.meLayout = meLayout;
    this.otherImage = otherImage;
    this.otherLayout = otherLayout;
    this.pkAnim = pkAnim;
    this.pkMyName = pkMyName;
    this.pkOtherName = pkOtherName;
    this.pkStartAnim = pkStartAnim;
  }

  @Override
  @NonNull
  public LiveStartPkAnimLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartPk2AnimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartPk2AnimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view; the add happens below only when asked. With attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.start_pk2_anim_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartPk2AnimLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.me_image;
      RoundedImageView meImage = (RoundedImageView) rootView.findViewById(id);
      if (meImage == null) {
        break missingId;
      }

      id = R.id.me_layout;
      LinearLayout meLayout = (LinearLayout) rootView.findViewById(id);
      if (meLayout == null) {
        break missingId;
      }

      id = R.id.other_image;
      RoundedImageView otherImage = (RoundedImageView) rootView.findViewById(id);
      if (otherImage == null) {
        break missingId;
      }

      id = R.id.other_layout;
      LinearLayout otherLayout = (LinearLayout) rootView.findViewById(id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.pk_anim;
      ImageView pkAnim = (ImageView) rootView.findViewById(id);
      if (pkAnim == null) {
        break missingId;
      }

      id = R.id.pk_my_name;
      TextView pkMyName = (TextView) rootView.findViewById(id);
      if (pkMyName == null) {
        break missingId;
      }

      id = R.id.pk_other_name;
      TextView pkOtherName = (TextView) rootView.findViewById(id);
      if (pkOtherName == null) {
        break missingId;
      }

      // If the root is of any other class, ClassCastException is thrown here, after every child
      // lookup has already passed.
      LiveStartPkAnimLayout pkStartAnim = (LiveStartPkAnimLayout) rootView;

      return new StartPk2AnimLayoutBinding((LiveStartPkAnimLayout) rootView, meImage, meLayout,
          otherImage, otherLayout, pkAnim, pkMyName, pkOtherName, pkStartAnim);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
