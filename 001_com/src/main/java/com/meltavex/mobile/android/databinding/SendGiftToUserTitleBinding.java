/*
 * Binds the send_gift_to_user_title layout, whose root is a LinearLayout, to its two child views,
 * a RoundedImageView and a TextView. The inflate overloads inflate without attaching, add the root
 * to a parent when asked, then call bind. bind finds the header and then the name by ID and throws
 * naming the first one absent, so only a complete set reaches the private constructor.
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

public final class SendGiftToUserTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView sendToUserHeader;

  @NonNull
  public final TextView sendToUserName;

  private SendGiftToUserTitleBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView sendToUserHeader, @NonNull TextView sendToUserName) {
    this.rootView = rootView;
    this.sendToUserHeader = sendToUserHeader;
    this.sendToUserName = sendToUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendGiftToUserTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendGiftToUserTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.send_gift_to_user_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendGiftToUserTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.send_to_user_header;
      RoundedImageView sendToUserHeader = rootView.findViewById(R.id.send_to_user_header);
      if (sendToUserHeader == null) {
        break missingId;
      }

      id = R.id.send_to_user_name;
      TextView sendToUserName = rootView.findViewById(R.id.send_to_user_name);
      if (sendToUserName == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new SendGiftToUserTitleBinding((LinearLayout) rootView, sendToUserHeader,
          sendToUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
