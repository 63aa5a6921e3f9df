/*
 * Gives typed access to the 23 views of the inflated newsfeed_item_region_interaction layout,
 * whose root is a LinearLayout. Callers either pass a LayoutInflater to one of the inflate
 * overloads, which build the view tree and hand it to bind, or pass an existing tree straight to
 * bind. bind looks up every child by resource id in a fixed order. It returns a binding only when
 * all of them are found, and otherwise throws at the first id that is absent. The resulting object
 * only holds final references to the views. Callers read its public fields and put getRoot() into
 * their own hierarchy.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedLikeItemView;
import com.meltavex.mobile.android.view.DrawableCenterTextView;
import com.meltavex.mobile.android.view.SelectorImageView;

/**
 * The constructor is private, so bind is the only way to create an instance; once it returns,
 * every public field is final and non-null and can be used without checks.
 */
public final class NewsfeedItemRegionInteractionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the very view handed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectorImageView actionBtn;

  @NonNull
  public final LinearLayout buttonsLayoutLeft;

  @NonNull
  public final LinearLayout buttonsLayoutRight;

  @NonNull
  public final LinearLayout buttonsLayoutRightLike;

  @NonNull
  public final TextView feedCommentText;

  @NonNull
  public final TextView feedGiftText;

  @NonNull
  public final FrameLayout feedInteractionButtons;

  @NonNull
  public final TextView feedShareText;

  @NonNull
  public final ImageView focusIv;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView likeCountSecondary;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final LottieAnimationView likeLottieIcon;

  @NonNull
  public final RelativeLayout likeUserCountLayout;

  @NonNull
  public final NewsfeedLikeItemView likeUserCountNoView;

  @NonNull
  public final TextView likeUserCountTv;

  @NonNull
  public final TextView rewardIcon;

  @NonNull
  public final ImageView shortLine;

  @NonNull
  public final TextView starCount;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final LinearLayout starLayout;

  /**
   * bind casts the view found under xiang_state to DrawableCenterTextView, so a layout that
   * declares another class under that id throws ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final DrawableCenterTextView xiangState;

  /**
   * Only stores the references and checks nothing itself; the non-null guarantee of the fields
   * rests on bind having tested each lookup before calling it.
   */
  private NewsfeedItemRegionInteractionBinding(@NonNull LinearLayout rootView,
      @NonNull SelectorImageView actionBtn, @NonNull LinearLayout buttonsLayoutLeft,
      @NonNull LinearLayout buttonsLayoutRight, @NonNull LinearLayout buttonsLayoutRightLike,
      @NonNull TextView feedCommentText, @NonNull TextView feedGiftText,
      @NonNull FrameLayout feedInteractionButtons, @NonNull TextView feedShareText,
      @NonNull ImageView focusIv, @NonNull TextView likeCount,
      @NonNull TextView likeCountSecondary, @NonNull ImageView likeIcon,
      @NonNull LinearLayout likeLayout, @NonNull LottieAnimationView likeLottieIcon,
      @NonNull RelativeLayout likeUserCountLayout,
      @NonNull NewsfeedLikeItemView likeUserCountNoView, @NonNull TextView likeUserCountTv,
      @NonNull TextView rewardIcon, @NonNull ImageView shortLine, @NonNull TextView starCount,
      @NonNull ImageView starIcon, @NonNull LinearLayout starLayout,
      @NonNull DrawableCenterTextView xiangState) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.buttonsLayoutLeft = buttonsLayoutLeft;
    this.buttonsLayoutRight = buttonsLayoutRight;
    this.buttonsLayoutRightLike = buttonsLayoutRightLike;
    this.feedCommentText = feedCommentText;
    this.feedGiftText = feedGiftText;
    this.feedInteractionButtons = feedInteractionButtons;
    this.feedShareText = feedShareText;
    this.focusIv = focusIv;
    this.likeCount = likeCount;
    this.likeCountSecondary = likeCountSecondary;
    this.likeIcon = likeIcon;
    this.likeLayout = likeLayout;
    this.likeLottieIcon = likeLottieIcon;
    this.likeUserCountLayout = likeUserCountLayout;
    this.likeUserCountNoView = likeUserCountNoView;
    this.likeUserCountTv = likeUserCountTv;
    this.rewardIcon = rewardIcon;
    this.shortLine = shortLine;
    this.starCount = starCount;
    this.starIcon = starIcon;
    this.starLayout = starLayout;
    this.xiangState = xiangState;
  }

  /**
   * Returns the top LinearLayout of the layout; this is the view to add to a container, since the
   * child fields are already inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach request, so the root's layout_ attributes get no parent to
   * interpret them, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static NewsfeedItemRegionInteractionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is always told not to attach, so it returns the layout root rather than parent,
   * while a non-null parent still supplies layout params; a true attachToParent with a null parent
   * ends in NullPointerException at addView.
   */
  @NonNull
  public static NewsfeedItemRegionInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_region_interaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a view is missing the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Searches rootView and its descendants with findViewById, one id after another, and leaves the
   * labeled block at the first null; id still holds that failing id, so if like_icon is absent
   * after like_count_ was found, like_icon is the one reported.
   */
  @NonNull
  public static NewsfeedItemRegionInteractionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every break jumps past the return to the error code after the block; only a run in which all
    // lookups succeed reaches the constructor call.
    missingId: {
      id = R.id.action_btn;
      SelectorImageView actionBtn = (SelectorImageView) rootView.findViewById(id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.buttons_layout_left;
      LinearLayout buttonsLayoutLeft = (LinearLayout) rootView.findViewById(id);
      if (buttonsLayoutLeft == null) {
        break missingId;
      }

      id = R.id.buttons_layout_right;
      LinearLayout buttonsLayoutRight = (LinearLayout) rootView.findViewById(id);
      if (buttonsLayoutRight == null) {
        break missingId;
      }

      id = R.id.buttons_layout_right_like;
      LinearLayout buttonsLayoutRightLike = (LinearLayout) rootView.findViewById(id);
      if (buttonsLayoutRightLike == null) {
        break missingId;
      }

      id = R.id.feed_comment_text;
      TextView feedCommentText = (TextView) rootView.findViewById(id);
      if (feedCommentText == null) {
        break missingId;
      }

      id = R.id.feed_gift_text;
      TextView feedGiftText = (TextView) rootView.findViewById(id);
      if (feedGiftText == null) {
        break missingId;
      }

      id = R.id.feed_interaction_buttons;
      FrameLayout feedInteractionButtons = (FrameLayout) rootView.findViewById(id);
      if (feedInteractionButtons == null) {
        break missingId;
      }

      id = R.id.feed_share_text;
      TextView feedShareText = (TextView) rootView.findViewById(id);
      if (feedShareText == null) {
        break missingId;
      }

      id = R.id.focus_iv;
      ImageView focusIv = (ImageView) rootView.findViewById(id);
      if (focusIv == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = (TextView) rootView.findViewById(id);
      if (likeCount == null) {
        break missingId;
      }

      // The id like_count_ carries a trailing underscore and is a different id from like_count
      // used just above; its view goes into likeCountSecondary.
      id = R.id.like_count_;
      TextView likeCountSecondary = (TextView) rootView.findViewById(id);
      if (likeCountSecondary == null) {
        break missingId;
      }

      id = R.id.like_icon;
      ImageView likeIcon = (ImageView) rootView.findViewById(id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.like_layout;
      LinearLayout likeLayout = (LinearLayout) rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.like_lottie_icon;
      LottieAnimationView likeLottieIcon = (LottieAnimationView) rootView.findViewById(id);
      if (likeLottieIcon == null) {
        break missingId;
      }

      id = R.id.like_user_count_layout;
      RelativeLayout likeUserCountLayout = (RelativeLayout) rootView.findViewById(id);
      if (likeUserCountLayout == null) {
        break missingId;
      }

      // This id, like_user_count_No_1_view, mixes upper-case letters into the name; the lookup has
      // to use it exactly as the generated R.id field spells it.
      id = R.id.like_user_count_No_1_view;
      NewsfeedLikeItemView likeUserCountNoView = (NewsfeedLikeItemView) rootView.findViewById(id);
      if (likeUserCountNoView == null) {
        break missingId;
      }

      id = R.id.like_user_count_tv;
      TextView likeUserCountTv = (TextView) rootView.findViewById(id);
      if (likeUserCountTv == null) {
        break missingId;
      }

      id = R.id.reward_icon;
      TextView rewardIcon = (TextView) rootView.findViewById(id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.short_line;
      ImageView shortLine = (ImageView) rootView.findViewById(id);
      if (shortLine == null) {
        break missingId;
      }

      id = R.id.star_count;
      TextView starCount = (TextView) rootView.findViewById(id);
      if (starCount == null) {
        break missingId;
      }

      id = R.id.star_icon;
      ImageView starIcon = (ImageView) rootView.findViewById(id);
      if (starIcon == null) {
        break missingId;
      }

      id = R.id.star_layout;
      LinearLayout starLayout = (LinearLayout) rootView.findViewById(id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.xiang_state;
      DrawableCenterTextView xiangState = (DrawableCenterTextView) rootView.findViewById(id);
      if (xiangState == null) {
        break missingId;
      }

      // The root is cast only here, after all children were found, so a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view exception.
      return new NewsfeedItemRegionInteractionBinding((LinearLayout) rootView, actionBtn,
          buttonsLayoutLeft, buttonsLayoutRight, buttonsLayoutRightLike, feedCommentText,
          feedGiftText, feedInteractionButtons, feedShareText, focusIv, likeCount, likeCountSecondary,
          likeIcon, likeLayout, likeLottieIcon, likeUserCountLayout, likeUserCountNoView,
          likeUserCountTv, rewardIcon, shortLine, starCount, starIcon, starLayout, xiangState);
    }
    // getResourceName returns the full package:type/name form, for example
    // "com.meltavex.mobile.android:id/action_btn".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
