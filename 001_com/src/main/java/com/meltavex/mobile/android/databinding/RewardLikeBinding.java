/*
 * Binds the like-reward screen, a LinearLayout root with twelve required children, to typed
 * fields. The children include a back button, the user's head image and name, two sum text views,
 * two count layouts each with a bottom-line image, a list, and an empty-state container with its
 * text. Both inflate overloads create the tree and call bind. bind searches the ids in
 * alphabetical order, from back_btn to user_name. It builds the binding only when all twelve are
 * found, and otherwise throws with the name of the first missing one.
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
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class RewardLikeBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayout; it is the same view bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView giveLikeSum;

  @NonNull
  public final ImageView likeBottomLine;

  @NonNull
  public final LinearLayout likeCountLayout;

  @NonNull
  public final ScrollOverListView likeList;

  @NonNull
  public final ImageView likedBottomLine;

  @NonNull
  public final LinearLayout likedCountLayout;

  /**
   * The empty-state container is required like every other view, so bind fails if the layout lacks
   * it.
   */
  @NonNull
  public final LinearLayout noData;

  @NonNull
  public final TextView receiveLikeSum;

  /**
   * Also required, so the empty-state text exists in the tree whatever the list holds.
   */
  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final RoundedImageView userHead;

  @NonNull
  public final TextView userName;

  /**
   * Takes the root followed by the twelve children, in the same order bind finds them.
   */
  private RewardLikeBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView giveLikeSum, @NonNull ImageView likeBottomLine,
      @NonNull LinearLayout likeCountLayout, @NonNull ScrollOverListView likeList,
      @NonNull ImageView likedBottomLine, @NonNull LinearLayout likedCountLayout,
      @NonNull LinearLayout noData, @NonNull TextView receiveLikeSum, @NonNull TextView tvNoData,
      @NonNull RoundedImageView userHead, @NonNull TextView userName) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.giveLikeSum = giveLikeSum;
    this.likeBottomLine = likeBottomLine;
    this.likeCountLayout = likeCountLayout;
    this.likeList = likeList;
    this.likedBottomLine = likedBottomLine;
    this.likedCountLayout = likedCountLayout;
    this.noData = noData;
    this.receiveLikeSum = receiveLikeSum;
    this.tvNoData = tvNoData;
    this.userHead = userHead;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout's own root; parent supplies layout params and is
    // used for addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.reward_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardLikeBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // The search stops at the first miss. For example, if like_list and user_head are both
    // missing, it stops at like_list, the fifth lookup, and user_head is never tried.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.give_like_sum;
      TextView giveLikeSum = rootView.findViewById(id);
      if (giveLikeSum == null) {
        break missingId;
      }

      id = R.id.like_bottom_line;
      ImageView likeBottomLine = rootView.findViewById(id);
      if (likeBottomLine == null) {
        break missingId;
      }

      id = R.id.like_count_layout;
      LinearLayout likeCountLayout = rootView.findViewById(id);
      if (likeCountLayout == null) {
        break missingId;
      }

      // Looked up by type ScrollOverListView; if the view with this id is of another type, the
      // assignment fails with ClassCastException rather than the missing-view exception.
      id = R.id.like_list;
      ScrollOverListView likeList = rootView.findViewById(id);
      if (likeList == null) {
        break missingId;
      }

      id = R.id.liked_bottom_line;
      ImageView likedBottomLine = rootView.findViewById(id);
      if (likedBottomLine == null) {
        break missingId;
      }

      id = R.id.liked_count_layout;
      LinearLayout likedCountLayout = rootView.findViewById(id);
      if (likedCountLayout == null) {
        break missingId;
      }

      id = R.id.no_data;
      LinearLayout noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.receive_like_sum;
      TextView receiveLikeSum = rootView.findViewById(id);
      if (receiveLikeSum == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.user_head;
      RoundedImageView userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a root of another type throws ClassCastException only after
      // all twelve lookups succeed.
      return new RewardLikeBinding((LinearLayout) rootView, backBtn, giveLikeSum, likeBottomLine,
          likeCountLayout, likeList, likedBottomLine, likedCountLayout, noData, receiveLikeSum,
          tvNoData, userHead, userName);
    }
    // getResourceName gives the full resource name, so the message identifies the view by name
    // rather than by its int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
