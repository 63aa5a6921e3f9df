/*
 * Holds the five required child views of the profile_own_2016_renrenfruit_layout layout under a
 * LinearLayout root: two text views, the relative layouts around them, and an image view. The
 * inflate methods build the tree and pass it to bind. bind finds each ID in a fixed order and
 * either returns a filled holder or throws an exception naming the first absent ID.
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

public final class ProfileOwn2016RenrenfruitLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView renrenFruitNum;
    @NonNull
    public final RelativeLayout renrenFruitNumLayout;
    @NonNull
    public final TextView renrenRewardNum;
    @NonNull
    public final RelativeLayout renrenRewardNumLayout;
    @NonNull
    public final ImageView topRightFlag;

    /**
     * Private, so instances come only from bind, after bind has checked that none of the five
     * views is null.
     */
    private ProfileOwn2016RenrenfruitLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull TextView renrenFruitNum, @NonNull RelativeLayout renrenFruitNumLayout,
        @NonNull TextView renrenRewardNum, @NonNull RelativeLayout renrenRewardNumLayout,
        @NonNull ImageView topRightFlag) {
      this.rootView = rootView;
      this.renrenFruitNum = renrenFruitNum;
      this.renrenFruitNumLayout = renrenFruitNumLayout;
      this.renrenRewardNum = renrenRewardNum;
      this.renrenRewardNumLayout = renrenRewardNumLayout;
      this.topRightFlag = topRightFlag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ProfileOwn2016RenrenfruitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ProfileOwn2016RenrenfruitLayoutBinding inflateWithParent(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent here only supplies layout params. Attaching is done by addView below, which
      // needs a non-null parent whenever attachToParent is true.
      View root = inflater.inflate(R.layout.profile_own_2016_renrenfruit_layout, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ProfileOwn2016RenrenfruitLayoutBinding bind(@NonNull View rootView) {
      int id;
      // id is written before each lookup so that the labeled break carries the failing ID out to
      // the throw. If only top_right_flag is missing, the first four lookups pass and the message
      // names top_right_flag.
      missingId: {
        id = R.id.renrenFruitNum;
        TextView renrenFruitNum = rootView.findViewById(R.id.renrenFruitNum);
        if (renrenFruitNum == null) {
          break missingId;
        }

        id = R.id.renrenFruitNum_layout;
        RelativeLayout renrenFruitNumLayout = rootView.findViewById(R.id.renrenFruitNum_layout);
        if (renrenFruitNumLayout == null) {
          break missingId;
        }

        id = R.id.renrenRewardNum;
        TextView renrenRewardNum = rootView.findViewById(R.id.renrenRewardNum);
        if (renrenRewardNum == null) {
          break missingId;
        }

        id = R.id.renrenRewardNum_layout;
        RelativeLayout renrenRewardNumLayout = rootView.findViewById(R.id.renrenRewardNum_layout);
        if (renrenRewardNumLayout == null) {
          break missingId;
        }

        id = R.id.top_right_flag;
        ImageView topRightFlag = rootView.findViewById(R.id.top_right_flag);
        if (topRightFlag == null) {
          break missingId;
        }

        // The cast requires the layout's top view to be a LinearLayout; any other type throws a
        // ClassCastException at this point.
        return new ProfileOwn2016RenrenfruitLayoutBinding((LinearLayout) rootView, renrenFruitNum,
            renrenFruitNumLayout, renrenRewardNum, renrenRewardNumLayout, topRightFlag);
      }
      // Turns the integer ID into its resource name so the exception text identifies which view
      // was missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
