/*
 * Wraps the friend-item title layout as typed non-null fields: a LinearLayout root with an open
 * icon, a grid, a separator text and a right-hand layout. Both inflate overloads end in bind,
 * which checks the four ids in order. It builds the instance only if all four are found, and
 * otherwise throws with the first missing id's name.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class V501FriendItemTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView friendItemOpenIcon;

  @NonNull
  public final GridView grid;

  @NonNull
  public final TextView textSeparator;

  @NonNull
  public final LinearLayout titleRightLayout;

  /**
   * Reached only from bind, after all four lookups returned non-null.
   */
  private V501FriendItemTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView friendItemOpenIcon, @NonNull GridView grid,
      @NonNull TextView textSeparator, @NonNull LinearLayout titleRightLayout) {
    this.rootView = rootView;
    this.friendItemOpenIcon = friendItemOpenIcon;
    this.grid = grid;
    this.textSeparator = textSeparator;
    this.titleRightLayout = titleRightLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V501FriendItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the root gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V501FriendItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v5_0_1_friend_item_title, parent, false);
    // Needs a non-null parent when true, since addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V501FriendItemTitleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.friend_item_open_icon;
      ImageView friendItemOpenIcon = rootView.findViewById(id);
      if (friendItemOpenIcon == null) {
        break missingId;
      }

      id = R.id.grid;
      GridView grid = rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.textSeparator;
      TextView textSeparator = rootView.findViewById(id);
      if (textSeparator == null) {
        break missingId;
      }

      id = R.id.title_right_layout;
      LinearLayout titleRightLayout = rootView.findViewById(id);
      if (titleRightLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout; it runs only
      // after every child was found.
      return new V501FriendItemTitleBinding((LinearLayout) rootView, friendItemOpenIcon, grid,
          textSeparator, titleRightLayout);
    }
    // For example, a layout without the grid view reports a name ending in id/grid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
