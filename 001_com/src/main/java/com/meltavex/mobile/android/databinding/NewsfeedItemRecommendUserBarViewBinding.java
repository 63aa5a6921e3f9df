/*
 * Binds the views of the newsfeed_item_recommend_user_bar_view layout to typed fields, so callers
 * need no findViewById calls of their own. Both inflate overloads inflate the layout and pass the
 * result to bind. bind looks up each of the seven children and hands them to the private
 * constructor, or fails fast with the name of the first missing ID. getRoot returns the root that
 * bind received. Every field is final and set once, so a binding describes one inflated view tree
 * for its whole lifetime.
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

public final class NewsfeedItemRecommendUserBarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView followBtn;

  @NonNull
  public final ImageView ignoreBtn;

  @NonNull
  public final TextView userDescriptionTv;

  @NonNull
  public final TextView userFansNumTv;

  @NonNull
  public final RoundedImageView userHeadView;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final ImageView userStarIv;

  private NewsfeedItemRecommendUserBarViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView followBtn, @NonNull ImageView ignoreBtn,
      @NonNull TextView userDescriptionTv, @NonNull TextView userFansNumTv,
      @NonNull RoundedImageView userHeadView, @NonNull TextView userNameTv,
      @NonNull ImageView userStarIv) {
    this.rootView = rootView;
    this.followBtn = followBtn;
    this.ignoreBtn = ignoreBtn;
    this.userDescriptionTv = userDescriptionTv;
    this.userFansNumTv = userFansNumTv;
    this.userHeadView = userHeadView;
    this.userNameTv = userNameTv;
    this.userStarIv = userStarIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRecommendUserBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is not
    // attached; the caller adds it wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRecommendUserBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that LayoutInflater can build matching LayoutParams. Attaching
    // is always done by hand below, so a true attachToParent needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.newsfeed_item_recommend_user_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRecommendUserBarViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block while id still holds the ID that was searched,
    // so the code after the block can name exactly that view. Reaching the return means all seven
    // views were found.
    missingId: {
      id = R.id.follow_btn;
      TextView followBtn = rootView.findViewById(id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.ignore_btn;
      ImageView ignoreBtn = rootView.findViewById(id);
      if (ignoreBtn == null) {
        break missingId;
      }

      id = R.id.user_description_tv;
      TextView userDescriptionTv = rootView.findViewById(id);
      if (userDescriptionTv == null) {
        break missingId;
      }

      id = R.id.user_fans_num_tv;
      TextView userFansNumTv = rootView.findViewById(id);
      if (userFansNumTv == null) {
        break missingId;
      }

      id = R.id.user_head_view;
      RoundedImageView userHeadView = rootView.findViewById(id);
      if (userHeadView == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = rootView.findViewById(id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.user_star_iv;
      ImageView userStarIv = rootView.findViewById(id);
      if (userStarIv == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new NewsfeedItemRecommendUserBarViewBinding((LinearLayout) rootView, followBtn,
          ignoreBtn, userDescriptionTv, userFansNumTv, userHeadView, userNameTv, userStarIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
