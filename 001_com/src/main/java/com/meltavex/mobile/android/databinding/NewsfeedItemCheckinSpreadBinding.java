/*
 * Binds the newsfeed_item_checkin_spread layout, rooted at a NewsfeedItemLayout. It holds a nested
 * block bound through NewsfeedItemCheckinSsBinding and kept in checkInAdLayout, plus an insert bar
 * with an icon, a menu image and two texts. bind first finds and binds the nested block, then
 * looks up the bar's views in order. A missing view in either layer ends in a NullPointerException
 * naming that view.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedItemLayout;
import com.meltavex.mobile.android.view.BorderLinearLayout;

public final class NewsfeedItemCheckinSpreadBinding implements ViewBinding {
  @NonNull
  private final NewsfeedItemLayout rootView;

  /**
   * Holds a binding, not a view, so nested views are reached through its fields, and the nested
   * LinearLayout through its getRoot.
   */
  @NonNull
  public final NewsfeedItemCheckinSsBinding checkInAdLayout;

  @NonNull
  public final BorderLinearLayout insertBar;

  @NonNull
  public final ImageView insertBarIcon;

  @NonNull
  public final ImageView insertBarMemu;

  @NonNull
  public final TextView insertBarText1;

  @NonNull
  public final TextView insertBarText2;

  private NewsfeedItemCheckinSpreadBinding(@NonNull NewsfeedItemLayout rootView,
      @NonNull NewsfeedItemCheckinSsBinding checkInAdLayout,
      @NonNull BorderLinearLayout insertBar, @NonNull ImageView insertBarIcon,
      @NonNull ImageView insertBarMemu, @NonNull TextView insertBarText1,
      @NonNull TextView insertBarText2) {
    this.rootView = rootView;
    this.checkInAdLayout = checkInAdLayout;
    this.insertBar = insertBar;
    this.insertBarIcon = insertBarIcon;
    this.insertBarMemu = insertBarMemu;
    this.insertBarText1 = insertBarText1;
    this.insertBarText2 = insertBarText2;
  }

  @Override
  @NonNull
  public NewsfeedItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemCheckinSpreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemCheckinSpreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added below only on request; a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.newsfeed_item_checkin_spread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemCheckinSpreadBinding bind(@NonNull View rootView) {
    // On a missing view, id is left at that view's resource id.
    int id;
    // id always holds the id of the lookup in progress, so the error path reports exactly the view
    // that was not found.
    missingId: {
      id = R.id.check_in_ad_layout;
      // Kept as a plain View because it is handed to the nested bind, which does its own cast to
      // LinearLayout.
      View checkInAdLayout = rootView.findViewById(id);
      if (checkInAdLayout == null) {
        break missingId;
      }
      // The nested bind runs before any insert bar lookup. A view missing inside the nested block
      // is therefore reported by that bind, with its own id, before the bar's views are checked. A
      // found view that is not a LinearLayout throws ClassCastException there.
      NewsfeedItemCheckinSsBinding binding_checkInAdLayout = NewsfeedItemCheckinSsBinding.bind(checkInAdLayout);

      id = R.id.insert_bar;
      // Typed lookups cast at assignment, so a view with this id of another class throws
      // ClassCastException.
      BorderLinearLayout insertBar = rootView.findViewById(id);
      if (insertBar == null) {
        break missingId;
      }

      id = R.id.insert_bar_icon;
      ImageView insertBarIcon = rootView.findViewById(id);
      if (insertBarIcon == null) {
        break missingId;
      }

      id = R.id.insert_bar_memu;
      ImageView insertBarMemu = rootView.findViewById(id);
      if (insertBarMemu == null) {
        break missingId;
      }

      id = R.id.insert_bar_text1;
      TextView insertBarText1 = rootView.findViewById(id);
      if (insertBarText1 == null) {
        break missingId;
      }

      id = R.id.insert_bar_text2;
      TextView insertBarText2 = rootView.findViewById(id);
      if (insertBarText2 == null) {
        break missingId;
      }

      // The root cast needs a NewsfeedItemLayout; any other root throws ClassCastException even
      // after every lookup has passed.
      return new NewsfeedItemCheckinSpreadBinding((NewsfeedItemLayout) rootView,
          binding_checkInAdLayout, insertBar, insertBarIcon, insertBarMemu, insertBarText1,
          insertBarText2);
    }
    // Only ids of direct lookups reach here; failures inside the nested bind throw from that
    // method instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
