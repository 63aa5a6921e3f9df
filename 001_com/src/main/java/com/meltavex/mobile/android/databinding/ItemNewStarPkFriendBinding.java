/*
 * Binds the layout item_new_star_pk_friend, a RelativeLayout root with two TextViews, a
 * RoundedImageView and an ImageView, to final fields. inflate builds the tree and hands it to
 * bind, which resolves the ids YQbtn, headView, name and vj in that order and either returns the
 * filled holder or throws for the first one missing. The holder keeps no other state and exposes
 * the views directly.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class ItemNewStarPkFriendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView yqButton;

  @NonNull
  public final RoundedImageView head;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView vipBadge;

  /**
   * The fields take new names: yqButton from YQbtn, head from headView, nameText from name and
   * vipBadge from vj, so searching the layout requires the id, not the field name.
   */
  private ItemNewStarPkFriendBinding(@NonNull RelativeLayout rootView, @NonNull TextView YQbtn,
      @NonNull RoundedImageView headView, @NonNull TextView name, @NonNull ImageView vj) {
    this.rootView = rootView;
    this.yqButton = YQbtn;
    this.head = headView;
    this.nameText = name;
    this.vipBadge = vj;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewStarPkFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewStarPkFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only supplies layout parameters; the root is added to parent below
    // only on request, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_new_star_pk_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewStarPkFriendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      // This id is checked first, so if YQbtn and name are both absent, the exception reports
      // YQbtn and no later lookup runs.
      TextView YQbtn = rootView.findViewById(R.id.YQbtn);
      if (YQbtn == null) {
        id = R.id.YQbtn;
        break missingId;
      }

      RoundedImageView headView = rootView.findViewById(R.id.headView);
      if (headView == null) {
        id = R.id.headView;
        break missingId;
      }

      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        id = R.id.name;
        break missingId;
      }

      ImageView vj = rootView.findViewById(R.id.vj);
      if (vj == null) {
        id = R.id.vj;
        break missingId;
      }

      // Runs only after all four lookups succeed; the cast requires the bound root to be a
      // RelativeLayout.
      return new ItemNewStarPkFriendBinding((RelativeLayout) rootView, YQbtn, headView, name, vj);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
