/*
 * Binds the v5_7_queue_notification layout, which must have a RelativeLayout root, to an image,
 * its LinearLayout container and two text views for message and time. The inflate overloads build
 * the layout and call bind. bind checks four child IDs in turn and throws a NullPointerException
 * naming the first absent one. The layout field and the private root are filled with the same
 * object.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class V57QueueNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as getRoot's result; it is taken from the root, not found by ID.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final LinearLayout notificationImageContainer;

  @NonNull
  public final TextView notificationMessage;

  @NonNull
  public final TextView notificationTime;

  private V57QueueNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull ImageView notificationImage,
      @NonNull LinearLayout notificationImageContainer, @NonNull TextView notificationMessage,
      @NonNull TextView notificationTime) {
    this.rootView = rootView;
    this.layout = layout;
    this.notificationImage = notificationImage;
    this.notificationImageContainer = notificationImageContainer;
    this.notificationMessage = notificationMessage;
    this.notificationTime = notificationTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V57QueueNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V57QueueNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v5_7_queue_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V57QueueNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any ID is stored, so a root of the wrong type throws
      // ClassCastException rather than the missing-ID error.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.notification_image;
      ImageView notificationImage = rootView.findViewById(id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.notification_image_container;
      LinearLayout notificationImageContainer = rootView.findViewById(id);
      if (notificationImageContainer == null) {
        break missingId;
      }

      id = R.id.notification_message;
      TextView notificationMessage = rootView.findViewById(id);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.notification_time;
      TextView notificationTime = rootView.findViewById(id);
      if (notificationTime == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view, so every field of the instance is
      // non-null.
      return new V57QueueNotificationBinding((RelativeLayout) rootView, layout, notificationImage,
          notificationImageContainer, notificationMessage, notificationTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
