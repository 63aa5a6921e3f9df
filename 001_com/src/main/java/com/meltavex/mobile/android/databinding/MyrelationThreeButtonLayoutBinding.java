/*
 * Inflates myrelation_three_button_layout, a LinearLayout root holding three Buttons and a view
 * under search_bar_buttom_view. The layout root is exposed twice: as getRoot and as
 * threeButtonLayout. Inflate, optional attach and bind run in that order, and bind checks the four
 * children before building the binding.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class MyrelationThreeButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button myrelationFocus;

  @NonNull
  public final Button myrelationFriend;

  @NonNull
  public final Button myrelationGroup;

  /**
   * Typed as plain View, so any view under that id is accepted.
   */
  @NonNull
  public final View searchBarButtomView;

  /**
   * Not a child but the same object as rootView. Changes made through it affect the whole inflated
   * layout.
   */
  @NonNull
  public final LinearLayout threeButtonLayout;

  private MyrelationThreeButtonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button myrelationFocus, @NonNull Button myrelationFriend,
      @NonNull Button myrelationGroup, @NonNull View searchBarButtomView,
      @NonNull LinearLayout threeButtonLayout) {
    this.rootView = rootView;
    this.myrelationFocus = myrelationFocus;
    this.myrelationFriend = myrelationFriend;
    this.myrelationGroup = myrelationGroup;
    this.searchBarButtomView = searchBarButtomView;
    this.threeButtonLayout = threeButtonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyrelationThreeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyrelationThreeButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach false so the returned view is this layout's root, which bind then
    // casts.
    View root = inflater.inflate(R.layout.myrelation_three_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyrelationThreeButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The four lookups go focus, friend, group, then the bar view. The first one missing stops
      // the rest, and id names it in the exception.
      id = R.id.myrelation_focus;
      Button myrelationFocus = rootView.findViewById(id);
      if (myrelationFocus == null) {
        break missingId;
      }

      id = R.id.myrelation_friend;
      Button myrelationFriend = rootView.findViewById(id);
      if (myrelationFriend == null) {
        break missingId;
      }

      id = R.id.myrelation_group;
      Button myrelationGroup = rootView.findViewById(id);
      if (myrelationGroup == null) {
        break missingId;
      }

      id = R.id.search_bar_buttom_view;
      View searchBarButtomView = rootView.findViewById(id);
      if (searchBarButtomView == null) {
        break missingId;
      }

      // Needs no lookup or null check, because it is the root itself. A non-LinearLayout root
      // raises ClassCastException here.
      LinearLayout threeButtonLayout = (LinearLayout) rootView;

      return new MyrelationThreeButtonLayoutBinding((LinearLayout) rootView, myrelationFocus,
          myrelationFriend, myrelationGroup, searchBarButtomView, threeButtonLayout);
    }
    // Only reachable through a break, when id holds one of the four child ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
