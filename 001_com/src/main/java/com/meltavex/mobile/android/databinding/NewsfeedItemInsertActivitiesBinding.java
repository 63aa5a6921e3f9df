/*
 * Holds direct references to the views of the newsfeed_item_insert_activities layout, so callers
 * can fill them without repeated lookups. Both inflate overloads build the view tree and pass it
 * to bind, which can also take a tree that is already inflated. bind finds each required child by
 * id and builds the immutable holder. If a child is absent, it throws a NullPointerException
 * naming the first id it could not find.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class NewsfeedItemInsertActivitiesBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the root for both this and insertAllLayout, so the two always
   * refer to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activityAddress;

  @NonNull
  public final TextView activityTime;

  @NonNull
  public final LinearLayout insertAllLayout;

  @NonNull
  public final TextView insertDesc;

  @NonNull
  public final AutoAttachRecyclingImageView insertIcon;

  @NonNull
  public final TextView insertInfo;

  @NonNull
  public final TextView insertTitle;

  private NewsfeedItemInsertActivitiesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityAddress, @NonNull TextView activityTime,
      @NonNull LinearLayout insertAllLayout, @NonNull TextView insertDesc,
      @NonNull AutoAttachRecyclingImageView insertIcon, @NonNull TextView insertInfo,
      @NonNull TextView insertTitle) {
    this.rootView = rootView;
    this.activityAddress = activityAddress;
    this.activityTime = activityTime;
    this.insertAllLayout = insertAllLayout;
    this.insertDesc = insertDesc;
    this.insertIcon = insertIcon;
    this.insertInfo = insertInfo;
    this.insertTitle = insertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemInsertActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemInsertActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams that suit its type;
    // attaching is done by hand below. When attachToParent is true, parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.newsfeed_item_insert_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemInsertActivitiesBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first missing
    // view's id; lookups run in field order, and the first gap wins.
    missingId: {
      id = R.id.activity_address;
      TextView activityAddress = rootView.findViewById(id);
      if (activityAddress == null) {
        break missingId;
      }

      id = R.id.activity_time;
      TextView activityTime = rootView.findViewById(id);
      if (activityTime == null) {
        break missingId;
      }

      // The root stands in for insertAllLayout without a lookup, so a root that is not a
      // LinearLayout fails here with a ClassCastException instead of the missing-id error.
      LinearLayout insertAllLayout = (LinearLayout) rootView;

      id = R.id.insert_desc;
      TextView insertDesc = rootView.findViewById(id);
      if (insertDesc == null) {
        break missingId;
      }

      id = R.id.insert_icon;
      AutoAttachRecyclingImageView insertIcon = rootView.findViewById(id);
      if (insertIcon == null) {
        break missingId;
      }

      id = R.id.insert_info;
      TextView insertInfo = rootView.findViewById(id);
      if (insertInfo == null) {
        break missingId;
      }

      id = R.id.insert_title;
      TextView insertTitle = rootView.findViewById(id);
      if (insertTitle == null) {
        break missingId;
      }

      return new NewsfeedItemInsertActivitiesBinding((LinearLayout) rootView, activityAddress,
          activityTime, insertAllLayout, insertDesc, insertIcon, insertInfo, insertTitle);
    }
    // For example, if activity_address is present but activity_time is absent, id is
    // R.id.activity_time, and the message ends with that id's full resource name, ending in
    // id/activity_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
