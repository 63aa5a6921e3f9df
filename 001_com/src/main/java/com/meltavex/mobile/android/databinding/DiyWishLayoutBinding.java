/*
 * Binds the diy_wish_layout layout. bind finds six children by ID, the cancelWish, content, price,
 * receiveBtn and title text views and a RoundedImageView, and passes them with the LinearLayout
 * root to the private constructor. outerLayout is not looked up; it is the root cast again, so it
 * and getRoot() are the same object. Both inflate overloads finish in bind, and any missing ID
 * ends in a NullPointerException naming it.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class DiyWishLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelWish;

  @NonNull
  public final TextView content;

  /**
   * Same object as rootView, so changes made through it change the root.
   */
  @NonNull
  public final LinearLayout outerLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView receiveBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundedImageView userHeadImg;

  private DiyWishLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelWish,
      @NonNull TextView content, @NonNull LinearLayout outerLayout, @NonNull TextView price,
      @NonNull TextView receiveBtn, @NonNull TextView title,
      @NonNull RoundedImageView userHeadImg) {
    this.rootView = rootView;
    this.cancelWish = cancelWish;
    this.content = content;
    this.outerLayout = outerLayout;
    this.price = price;
    this.receiveBtn = receiveBtn;
    this.title = title;
    this.userHeadImg = userHeadImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyWishLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyWishLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diy_wish_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order. For example, if receive_btn is missing, cancel_wish, content
   * and price have already been found, the break leaves id at R.id.receive_btn, and title and
   * user_head_img are never searched.
   */
  @NonNull
  public static DiyWishLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_wish;
      TextView cancelWish = rootView.findViewById(id);
      if (cancelWish == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never trigger the missing-ID path. id is
      // not reassigned here and still holds R.id.content, which causes no harm because no break
      // comes before the next assignment.
      LinearLayout outerLayout = (LinearLayout) rootView;

      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.receive_btn;
      TextView receiveBtn = rootView.findViewById(id);
      if (receiveBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_head_img;
      RoundedImageView userHeadImg = rootView.findViewById(id);
      if (userHeadImg == null) {
        break missingId;
      }

      return new DiyWishLayoutBinding((LinearLayout) rootView, cancelWish, content, outerLayout,
          price, receiveBtn, title, userHeadImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
