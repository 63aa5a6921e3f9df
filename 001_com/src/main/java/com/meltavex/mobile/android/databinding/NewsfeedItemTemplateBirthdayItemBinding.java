/*
 * Binds newsfeed_item_template_birthday_item: a RelativeLayout root that is also exposed as
 * birthdayItemView, holding a date text, a send-gift text, a rounded head image and a user-name
 * text. inflate builds the tree and passes it to bind, which finds the four children by id in
 * order and stops at the first one absent, reporting its resource name. Instances exist only
 * through bind, so every field is non-null.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class NewsfeedItemTemplateBirthdayItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView birthdayDate;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout birthdayItemView;

  @NonNull
  public final TextView birthdaySendGift;

  @NonNull
  public final RoundedImageView birthdayUserHeadImg;

  @NonNull
  public final TextView birthdayUserName;

  private NewsfeedItemTemplateBirthdayItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView birthdayDate, @NonNull RelativeLayout birthdayItemView,
      @NonNull TextView birthdaySendGift, @NonNull RoundedImageView birthdayUserHeadImg,
      @NonNull TextView birthdayUserName) {
    this.rootView = rootView;
    this.birthdayDate = birthdayDate;
    this.birthdayItemView = birthdayItemView;
    this.birthdaySendGift = birthdaySendGift;
    this.birthdayUserHeadImg = birthdayUserHeadImg;
    this.birthdayUserName = birthdayUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemTemplateBirthdayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated detached; with attachToParent true the view is added to parent afterwards, and parent
   * must then be non-null.
   */
  @NonNull
  public static NewsfeedItemTemplateBirthdayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_template_birthday_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateBirthdayItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    // Each lookup sets id first, so after a break id names the view that was null.
    missingId: {
      id = R.id.birthday_date;
      TextView birthdayDate = rootView.findViewById(id);
      if (birthdayDate == null) {
        break missingId;
      }

      // The root doubles as the item view; this cast leaves id at R.id.birthday_date, but a cast
      // failure throws ClassCastException instead of reaching the missing-view message.
      RelativeLayout birthdayItemView = (RelativeLayout) rootView;

      id = R.id.birthday_send_gift;
      TextView birthdaySendGift = rootView.findViewById(id);
      if (birthdaySendGift == null) {
        break missingId;
      }

      id = R.id.birthday_user_head_img;
      RoundedImageView birthdayUserHeadImg = rootView.findViewById(id);
      if (birthdayUserHeadImg == null) {
        break missingId;
      }

      id = R.id.birthday_user_name;
      TextView birthdayUserName = rootView.findViewById(id);
      if (birthdayUserName == null) {
        break missingId;
      }

      return new NewsfeedItemTemplateBirthdayItemBinding((RelativeLayout) rootView, birthdayDate,
          birthdayItemView, birthdaySendGift, birthdayUserHeadImg, birthdayUserName);
    }
    // For example, with the date, send-gift and head image present but birthday_user_name absent,
    // the block exits at the last check and the message ends with a name of the form
    // package:id/birthday_user_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
