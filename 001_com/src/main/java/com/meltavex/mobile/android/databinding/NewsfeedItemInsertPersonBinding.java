/*
 * Binds the newsfeed_item_insert_person layout, a person entry with name, gender, status, tag,
 * distance, icon and a button, to typed final fields. Inflating goes through the three-argument
 * inflate, which always ends in bind. bind can also wrap a tree inflated elsewhere. bind requires
 * a LinearLayout root and all seven child ids; it returns a holder only when every lookup
 * succeeds.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class NewsfeedItemInsertPersonBinding implements ViewBinding {
  /**
   * Also handed to the constructor as insertAllLayout, so getRoot and insertAllLayout give back
   * the same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout insertAllLayout;

  @NonNull
  public final Button insertButton;

  @NonNull
  public final AutoAttachRecyclingImageView insertIcon;

  @NonNull
  public final TextView personDistance;

  @NonNull
  public final TextView personGender;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView personStatus;

  @NonNull
  public final TextView personTag;

  private NewsfeedItemInsertPersonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout insertAllLayout, @NonNull Button insertButton,
      @NonNull AutoAttachRecyclingImageView insertIcon, @NonNull TextView personDistance,
      @NonNull TextView personGender, @NonNull TextView personName, @NonNull TextView personStatus,
      @NonNull TextView personTag) {
    this.rootView = rootView;
    this.insertAllLayout = insertAllLayout;
    this.insertButton = insertButton;
    this.insertIcon = insertIcon;
    this.personDistance = personDistance;
    this.personGender = personGender;
    this.personName = personName;
    this.personStatus = personStatus;
    this.personTag = personTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemInsertPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemInsertPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater, so bind gets the layout root rather than the
    // parent. When attachToParent is true, the root is added by hand, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.newsfeed_item_insert_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemInsertPersonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup: a root of another class fails with a ClassCastException, not the
      // missing-id exception.
      LinearLayout insertAllLayout = (LinearLayout) rootView;

      // Lookups run button, icon, then the five person text views, and each one records its id
      // first. The first null found decides which id the exception reports.
      id = R.id.insert_button;
      Button insertButton = rootView.findViewById(id);
      if (insertButton == null) {
        break missingId;
      }

      id = R.id.insert_icon;
      AutoAttachRecyclingImageView insertIcon = rootView.findViewById(id);
      if (insertIcon == null) {
        break missingId;
      }

      id = R.id.person_distance;
      TextView personDistance = rootView.findViewById(id);
      if (personDistance == null) {
        break missingId;
      }

      id = R.id.person_gender;
      TextView personGender = rootView.findViewById(id);
      if (personGender == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = rootView.findViewById(id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.person_status;
      TextView personStatus = rootView.findViewById(id);
      if (personStatus == null) {
        break missingId;
      }

      id = R.id.person_tag;
      TextView personTag = rootView.findViewById(id);
      if (personTag == null) {
        break missingId;
      }

      // Reached only when all seven findViewById calls returned non-null views; the root is cast
      // again for the rootView argument.
      return new NewsfeedItemInsertPersonBinding((LinearLayout) rootView, insertAllLayout,
          insertButton, insertIcon, personDistance, personGender, personName, personStatus,
          personTag);
    }
    // For example, if person_gender and person_tag are both missing, the lookup stops at
    // person_gender, so only that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
