/*
 * Binds the profile_gift_detail_view_layout layout: a gift's image, name, count and value texts, a
 * close button, a progress bar and a ScrollOverListView. inflate creates the RelativeLayout-rooted
 * tree and optionally adds it to a parent. bind then resolves the seven children in a fixed order
 * and hands them to the private constructor. Construction either returns a binding with every
 * field set or throws a NullPointerException naming the first missing ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class ProfileGiftDetailViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final AutoAttachRecyclingImageView giftImage;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftNum;

  @NonNull
  public final TextView giftValue;

  /**
   * Filled from the view with ID fragment_secret_gift_load_progressbar, so the field name and the
   * ID differ.
   */
  @NonNull
  public final ProgressBar loadProgressBar;

  @NonNull
  public final ScrollOverListView sendGiftListView;

  /**
   * The progress bar is the second parameter, following bind's lookup order, even though its field
   * is declared later. Calls to this private constructor must keep that order.
   */
  private ProfileGiftDetailViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeBtn, @NonNull ProgressBar fragmentSecretGiftLoadProgressbar,
      @NonNull AutoAttachRecyclingImageView giftImage, @NonNull TextView giftName,
      @NonNull TextView giftNum, @NonNull TextView giftValue,
      @NonNull ScrollOverListView sendGiftListView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.loadProgressBar = fragmentSecretGiftLoadProgressbar;
    this.giftImage = giftImage;
    this.giftName = giftName;
    this.giftNum = giftNum;
    this.giftValue = giftValue;
    this.sendGiftListView = sendGiftListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileGiftDetailViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, so the root's own layout_ attributes
    // are not applied and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileGiftDetailViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_gift_detail_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileGiftDetailViewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.fragment_secret_gift_load_progressbar;
      ProgressBar fragmentSecretGiftLoadProgressbar = rootView.findViewById(id);
      if (fragmentSecretGiftLoadProgressbar == null) {
        break missingId;
      }

      id = R.id.gift_image;
      AutoAttachRecyclingImageView giftImage = rootView.findViewById(id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.gift_name;
      TextView giftName = rootView.findViewById(id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.gift_num;
      TextView giftNum = rootView.findViewById(id);
      if (giftNum == null) {
        break missingId;
      }

      id = R.id.gift_value;
      TextView giftValue = rootView.findViewById(id);
      if (giftValue == null) {
        break missingId;
      }

      // The ID uses mixed case, send_gift_listView, and must match the layout's declaration
      // exactly.
      id = R.id.send_gift_listView;
      ScrollOverListView sendGiftListView = rootView.findViewById(id);
      if (sendGiftListView == null) {
        break missingId;
      }

      return new ProfileGiftDetailViewLayoutBinding((RelativeLayout) rootView, closeBtn,
          fragmentSecretGiftLoadProgressbar, giftImage, giftName, giftNum, giftValue,
          sendGiftListView);
    }
    // For example, if only send_gift_listView is missing, every earlier lookup succeeds and the
    // message names that last ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
