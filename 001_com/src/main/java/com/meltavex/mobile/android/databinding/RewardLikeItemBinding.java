/*
 * Gives typed access to the views of the reward_like_item layout, whose root is a LinearLayout.
 * Both inflate overloads build the view tree and pass it to bind. bind looks up nine child views
 * by resource id and hands them to the private constructor, so every public field is assigned once
 * and is non-null for the life of the binding. Code that already holds an inflated view of this
 * layout can call bind directly and skip inflation.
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

public final class RewardLikeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView apply;

  @NonNull
  public final ImageView bottomLine;

  @NonNull
  public final TextView concern;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeSum;

  @NonNull
  public final ImageView rightLine;

  @NonNull
  public final ImageView topLine;

  /**
   * Declared as RoundedImageView, so the view at user_head must be that class or a subclass, or
   * the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final RoundedImageView userHead;

  @NonNull
  public final TextView userName;

  /**
   * Arguments are assigned by position, and several share a type, so a swapped pair of TextViews
   * or ImageViews would compile and silently bind the wrong views.
   */
  private RewardLikeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView apply,
      @NonNull ImageView bottomLine, @NonNull TextView concern, @NonNull ImageView likeIcon,
      @NonNull TextView likeSum, @NonNull ImageView rightLine, @NonNull ImageView topLine,
      @NonNull RoundedImageView userHead, @NonNull TextView userName) {
    this.rootView = rootView;
    this.apply = apply;
    this.bottomLine = bottomLine;
    this.concern = concern;
    this.likeIcon = likeIcon;
    this.likeSum = likeSum;
    this.rightLine = rightLine;
    this.topLine = topLine;
    this.userHead = userHead;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardLikeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardLikeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only supplies layout params. Attaching is
    // done below, and a null parent with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.reward_like_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardLikeItemBinding bind(@NonNull View rootView) {
    // Stops at the first view missing from the layout and reports its resource name.
    int id;
    missingId: {
      id = R.id.apply;
      // findViewById searches the given view and all its descendants, so the ids may sit at any
      // depth under the root.
      TextView apply = rootView.findViewById(id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      ImageView bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.concern;
      TextView concern = rootView.findViewById(id);
      if (concern == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView likeIcon = rootView.findViewById(id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_sum;
      TextView likeSum = rootView.findViewById(id);
      if (likeSum == null) {
        break missingId;
      }

      id = R.id.right_line;
      ImageView rightLine = rootView.findViewById(id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.top_line;
      ImageView topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.user_head;
      RoundedImageView userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; binding a view of another type throws
      // ClassCastException here.
      return new RewardLikeItemBinding((LinearLayout) rootView, apply, bottomLine, concern,
          likeIcon, likeSum, rightLine, topLine, userHead, userName);
    }
    // id still holds the lookup that failed. If like_icon is absent, apply, bottom_line and
    // concern are found first, id is left at R.id.like_icon, and the message ends with a name of
    // the form package:id/like_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
