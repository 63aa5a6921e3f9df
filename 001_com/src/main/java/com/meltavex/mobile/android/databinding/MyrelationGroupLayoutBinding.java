/*
 * Wraps the myrelation_group_layout layout, whose root is a LinearLayout, and exposes its seven
 * views as final fields: TextViews for a name, a description and a user count, two images, and two
 * plain View fields. Inflating and binding both pass through bind, which checks each ID in turn
 * and either constructs the binding or throws with the first ID that has no matching view. Field
 * names follow the IDs as written, so my_relation_group_buttom becomes myRelationGroupButtom while
 * the other IDs start with myrelation.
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

public final class MyrelationGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView groupIcon;

  /**
   * Typed as plain View, so any view class satisfies the lookup; code needing a subtype must cast
   * it.
   */
  @NonNull
  public final View myRelationGroupButtom;

  @NonNull
  public final TextView myrelationGroupDiscription;

  @NonNull
  public final View myrelationGroupLine;

  @NonNull
  public final TextView myrelationGroupName;

  @NonNull
  public final TextView myrelationGroupUserCount;

  /**
   * The lookup result is assigned to a RoundedImageView, so a view of another class under
   * profile_details_2015_photo fails with ClassCastException in bind instead of the missing-view
   * exception.
   */
  @NonNull
  public final RoundedImageView profileDetails2015Photo;

  /**
   * Private; bind is the only caller, and it passes the views in this parameter order.
   */
  private MyrelationGroupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView groupIcon, @NonNull View myRelationGroupButtom,
      @NonNull TextView myrelationGroupDiscription, @NonNull View myrelationGroupLine,
      @NonNull TextView myrelationGroupName, @NonNull TextView myrelationGroupUserCount,
      @NonNull RoundedImageView profileDetails2015Photo) {
    this.rootView = rootView;
    this.groupIcon = groupIcon;
    this.myRelationGroupButtom = myRelationGroupButtom;
    this.myrelationGroupDiscription = myrelationGroupDiscription;
    this.myrelationGroupLine = myrelationGroupLine;
    this.myrelationGroupName = myrelationGroupName;
    this.myrelationGroupUserCount = myrelationGroupUserCount;
    this.profileDetails2015Photo = profileDetails2015Photo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyrelationGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root receives no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyrelationGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout root; a true attachToParent then adds
    // it to parent, which must not be null.
    View root = inflater.inflate(R.layout.myrelation_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyrelationGroupLayoutBinding bind(@NonNull View rootView) {
    // Remembers the ID under lookup so the failure message can name the view that was missing.
    int id;
    missingId: {
      id = R.id.group_icon;
      ImageView groupIcon = rootView.findViewById(id);
      if (groupIcon == null) {
        break missingId;
      }

      // This ID is spelled my_relation with an underscore, unlike the myrelation IDs around it;
      // both spellings must exist in the layout for the lookups to succeed.
      id = R.id.my_relation_group_buttom;
      View myRelationGroupButtom = rootView.findViewById(id);
      if (myRelationGroupButtom == null) {
        break missingId;
      }

      id = R.id.myrelation_group_discription;
      TextView myrelationGroupDiscription = rootView.findViewById(id);
      if (myrelationGroupDiscription == null) {
        break missingId;
      }

      id = R.id.myrelation_group_line;
      View myrelationGroupLine = rootView.findViewById(id);
      if (myrelationGroupLine == null) {
        break missingId;
      }

      id = R.id.myrelation_group_name;
      TextView myrelationGroupName = rootView.findViewById(id);
      if (myrelationGroupName == null) {
        break missingId;
      }

      id = R.id.myrelation_group_user_count;
      TextView myrelationGroupUserCount = rootView.findViewById(id);
      if (myrelationGroupUserCount == null) {
        break missingId;
      }

      id = R.id.profile_details_2015_photo;
      RoundedImageView profileDetails2015Photo = rootView.findViewById(id);
      if (profileDetails2015Photo == null) {
        break missingId;
      }

      // All seven views were found; the root must itself be a LinearLayout for this cast to
      // succeed.
      return new MyrelationGroupLayoutBinding((LinearLayout) rootView, groupIcon,
          myRelationGroupButtom, myrelationGroupDiscription, myrelationGroupLine,
          myrelationGroupName, myrelationGroupUserCount, profileDetails2015Photo);
    }
    // Only reached by break; getResourceName turns the failing numeric ID into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
