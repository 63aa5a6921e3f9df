/*
 * Binds the newsfeed_item_template_birthday layout, whose NewsfeedItemLayout root contains the
 * HListView birthday_listview. inflate builds the tree and calls bind, which finds the list by id
 * and builds the binding, or throws an exception naming the missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedItemLayout;

public final class NewsfeedItemTemplateBirthdayBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout rootView;

  /**
   * The only child looked up; bind requires it to be present before constructing.
   */
  @NonNull
  public final HListView birthdayListview;

  private NewsfeedItemTemplateBirthdayBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull HListView birthdayListview) {
    this.rootView = rootView;
    this.birthdayListview = birthdayListview;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemTemplateBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params; addView runs only when attachToParent is true, and parent must
   * then be non-null.
   */
  @NonNull
  public static NewsfeedItemTemplateBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_template_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateBirthdayBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.birthday_listview;
      HListView birthdayListview = rootView.findViewById(id);
      if (birthdayListview == null) {
        break missingId;
      }

      // The root is cast only after the list is found, so a missing list is reported before a
      // wrong root type could raise ClassCastException.
      return new NewsfeedItemTemplateBirthdayBinding((NewsfeedItemLayout) rootView,
          birthdayListview);
    }
    // There is a single break, so id here is always R.id.birthday_listview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
