/*
 * Binds the profile_gift_detail_view_item layout, a row showing a gift sender's head image with a
 * flag, name, message and time. bind resolves the six children by ID in a fixed order and passes
 * them, with the RelativeLayout root, to the private constructor. The first ID not found ends the
 * call with a NullPointerException naming it. The binding only stores view references; no text or
 * image is set here.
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class ProfileGiftDetailViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sendGiftHeadFlag;

  @NonNull
  public final RoundedImageView sendGiftHeadImage;

  /**
   * findViewById searches the whole subtree, so the head image and flag are found whether or not
   * they are nested inside this layout.
   */
  @NonNull
  public final RelativeLayout sendGiftHeadLayout;

  @NonNull
  public final TextView sendGiftMessage;

  @NonNull
  public final TextView sendGiftName;

  @NonNull
  public final TextView sendGiftTime;

  private ProfileGiftDetailViewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView sendGiftHeadFlag, @NonNull RoundedImageView sendGiftHeadImage,
      @NonNull RelativeLayout sendGiftHeadLayout, @NonNull TextView sendGiftMessage,
      @NonNull TextView sendGiftName, @NonNull TextView sendGiftTime) {
    this.rootView = rootView;
    this.sendGiftHeadFlag = sendGiftHeadFlag;
    this.sendGiftHeadImage = sendGiftHeadImage;
    this.sendGiftHeadLayout = sendGiftHeadLayout;
    this.sendGiftMessage = sendGiftMessage;
    this.sendGiftName = sendGiftName;
    this.sendGiftTime = sendGiftTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileGiftDetailViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileGiftDetailViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. attachToRoot stays false so the
    // returned view is this layout's root, which bind needs in order to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.profile_gift_detail_view_item, parent, false);
    if (attachToParent) {
      // The view is added after inflation and before bind, so bind runs on a view already in the
      // parent; attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileGiftDetailViewItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.send_gift_head_flag;
      ImageView sendGiftHeadFlag = rootView.findViewById(id);
      if (sendGiftHeadFlag == null) {
        break missingId;
      }

      id = R.id.send_gift_head_image;
      RoundedImageView sendGiftHeadImage = rootView.findViewById(id);
      if (sendGiftHeadImage == null) {
        break missingId;
      }

      id = R.id.send_gift_head_layout;
      RelativeLayout sendGiftHeadLayout = rootView.findViewById(id);
      if (sendGiftHeadLayout == null) {
        break missingId;
      }

      id = R.id.send_gift_message;
      TextView sendGiftMessage = rootView.findViewById(id);
      if (sendGiftMessage == null) {
        break missingId;
      }

      id = R.id.send_gift_name;
      TextView sendGiftName = rootView.findViewById(id);
      if (sendGiftName == null) {
        break missingId;
      }

      id = R.id.send_gift_time;
      TextView sendGiftTime = rootView.findViewById(id);
      if (sendGiftTime == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameter list, which here also matches field
      // order. The root cast requires the layout's root to be a RelativeLayout.
      return new ProfileGiftDetailViewItemBinding((RelativeLayout) rootView, sendGiftHeadFlag,
          sendGiftHeadImage, sendGiftHeadLayout, sendGiftMessage, sendGiftName, sendGiftTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
