/*
 * Binds the group_rank_list_item layout, a LinearLayout row, to typed fields. The fields cover a
 * description, a rounded head image, a name, a rank image, a rank text, and a star amount with its
 * unit. inflate produces the row and passes its root to bind. bind finds the seven children by ID
 * in the order they are declared and builds the binding only when all are present. Otherwise it
 * throws a NullPointerException that names the first missing ID.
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

public final class GroupRankListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView groupDesc;

  @NonNull
  public final RoundedImageView groupHead;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView groupRankImg;

  @NonNull
  public final TextView groupRankTv;

  @NonNull
  public final TextView starAmount;

  @NonNull
  public final TextView starUnit;

  private GroupRankListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView groupDesc,
      @NonNull RoundedImageView groupHead, @NonNull TextView groupName,
      @NonNull ImageView groupRankImg, @NonNull TextView groupRankTv, @NonNull TextView starAmount,
      @NonNull TextView starUnit) {
    this.root = rootView;
    this.groupDesc = groupDesc;
    this.groupHead = groupHead;
    this.groupName = groupName;
    this.groupRankImg = groupRankImg;
    this.groupRankTv = groupRankTv;
    this.starAmount = starAmount;
    this.starUnit = starUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GroupRankListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupRankListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching happens afterwards through addView
    // when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.group_rank_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupRankListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code, with id still
    // holding the ID that came back null.
    missingId: {
      id = R.id.group_desc;
      TextView groupDesc = (TextView) rootView.findViewById(id);
      if (groupDesc == null) {
        break missingId;
      }

      id = R.id.group_head;
      // The head image is cast to the project's RoundedImageView. If the layout declares another
      // class under group_head, a ClassCastException is thrown rather than the missing-view error.
      RoundedImageView groupHead = (RoundedImageView) rootView.findViewById(id);
      if (groupHead == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = (TextView) rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_rank_img;
      ImageView groupRankImg = (ImageView) rootView.findViewById(id);
      if (groupRankImg == null) {
        break missingId;
      }

      id = R.id.group_rank_tv;
      TextView groupRankTv = (TextView) rootView.findViewById(id);
      if (groupRankTv == null) {
        break missingId;
      }

      id = R.id.star_amount;
      TextView starAmount = (TextView) rootView.findViewById(id);
      if (starAmount == null) {
        break missingId;
      }

      id = R.id.star_unit;
      TextView starUnit = (TextView) rootView.findViewById(id);
      if (starUnit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only a view whose top element is a
      // LinearLayout.
      return new GroupRankListItemBinding((LinearLayout) rootView, groupDesc, groupHead, groupName,
          groupRankImg, groupRankTv, starAmount, starUnit);
    }
    // For example, if group_rank_img is absent, the message reports that resource name, and the
    // lookups for group_rank_tv, star_amount and star_unit are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
