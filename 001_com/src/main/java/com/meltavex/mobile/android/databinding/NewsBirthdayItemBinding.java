/*
 * Binds one birthday row: a RoundedImageView head, name and time TextViews, a nameAndTime
 * LinearLayout, a chat Button and a divider ImageView, all under a LinearLayout root. Callers
 * either inflate a new row or bind an existing row view, and then read the public fields. bind
 * looks up each view by ID, throws on the first absent one, and otherwise returns a holder with
 * all six fields set.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class NewsBirthdayItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView birthdayDivider;

  /**
   * Typed as the app's RoundedImageView. bind casts the looked-up view to it, so a plain ImageView
   * at birthday_head throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView birthdayHead;

  @NonNull
  public final TextView birthdayName;

  @NonNull
  public final TextView birthdayTime;

  @NonNull
  public final Button chat;

  @NonNull
  public final LinearLayout nameAndTime;

  private NewsBirthdayItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView birthdayDivider, @NonNull RoundedImageView birthdayHead,
      @NonNull TextView birthdayName, @NonNull TextView birthdayTime, @NonNull Button chat,
      @NonNull LinearLayout nameAndTime) {
    this.rootView = rootView;
    this.birthdayDivider = birthdayDivider;
    this.birthdayHead = birthdayHead;
    this.birthdayName = birthdayName;
    this.birthdayTime = birthdayTime;
    this.chat = chat;
    this.nameAndTime = nameAndTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsBirthdayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsBirthdayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself, so the returned root is always the row view. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.news_birthday_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsBirthdayItemBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup. The value it holds when a break happens is the ID
    // reported in the exception.
    int id;
    missingId: {
      id = R.id.birthday_divider;
      ImageView birthdayDivider = (ImageView) rootView.findViewById(id);
      if (birthdayDivider == null) {
        break missingId;
      }

      id = R.id.birthday_head;
      RoundedImageView birthdayHead = (RoundedImageView) rootView.findViewById(id);
      if (birthdayHead == null) {
        break missingId;
      }

      id = R.id.birthday_name;
      TextView birthdayName = (TextView) rootView.findViewById(id);
      if (birthdayName == null) {
        break missingId;
      }

      id = R.id.birthday_time;
      TextView birthdayTime = (TextView) rootView.findViewById(id);
      if (birthdayTime == null) {
        break missingId;
      }

      id = R.id.chat;
      Button chat = (Button) rootView.findViewById(id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.name_and_time;
      // Lookups here run in alphabetical ID order. The order only decides which ID is reported
      // when several views are missing.
      LinearLayout nameAndTime = (LinearLayout) rootView.findViewById(id);
      if (nameAndTime == null) {
        break missingId;
      }

      // Cast to LinearLayout without a check. A different root type throws ClassCastException, not
      // the missing-ID exception.
      return new NewsBirthdayItemBinding((LinearLayout) rootView, birthdayDivider, birthdayHead,
          birthdayName, birthdayTime, chat, nameAndTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
