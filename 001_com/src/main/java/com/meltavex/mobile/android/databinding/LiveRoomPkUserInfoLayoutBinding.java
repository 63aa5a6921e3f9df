/*
 * Binds the live_room_pk_user_info_layout, a RelativeLayout holding two parallel sets of views,
 * one suffixed One and one suffixed Two. Each set has a head image, a name and a star TextView,
 * three RoundedImageViews named first, second and third, and a wrapping RelativeLayout. A SeekBar,
 * a vs ImageView and a TextView named timeDown sit alongside them. inflate creates the tree and
 * delegates to bind, which looks up seventeen children by id in a fixed order and builds the
 * binding only when all are present. livePkLayout is the root itself rather than a looked-up
 * child.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class LiveRoomPkUserInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView headImgUserOne;

  @NonNull
  public final RoundedImageView headImgUserTwo;

  @NonNull
  public final RelativeLayout livePkLayout;

  @NonNull
  public final SeekBar livePkProgress;

  @NonNull
  public final ImageView liveRoomPkVs;

  @NonNull
  public final TextView timeDownTextView;

  @NonNull
  public final RelativeLayout userInfoOneLayout;

  @NonNull
  public final RelativeLayout userInfoTwoLayout;

  @NonNull
  public final RoundedImageView userOneFirst;

  @NonNull
  public final TextView userOneName;

  @NonNull
  public final RoundedImageView userOneSecond;

  @NonNull
  public final TextView userOneStar;

  @NonNull
  public final RoundedImageView userOneThird;

  @NonNull
  public final RoundedImageView userTwoFirst;

  @NonNull
  public final TextView userTwoName;

  @NonNull
  public final RoundedImageView userTwoSecond;

  @NonNull
  public final TextView userTwoStar;

  @NonNull
  public final RoundedImageView userTwoThird;

  /**
   * Fields are assigned one to one from the arguments, so the argument order here must match the
   * constructor call at the end of bind. Many neighbours share a type, such as userOneFirst,
   * userOneSecond and userOneThird, which are all RoundedImageView, so a swap there would still
   * compile and bind the wrong view.
   */
  private LiveRoomPkUserInfoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView headImgUserOne, @NonNull RoundedImageView headImgUserTwo,
      @NonNull RelativeLayout livePkLayout, @NonNull SeekBar livePkProgress,
      @NonNull ImageView liveRoomPkVs, @NonNull TextView timeDownTextView,
      @NonNull RelativeLayout userInfoOneLayout, @NonNull RelativeLayout userInfoTwoLayout,
      @NonNull RoundedImageView userOneFirst,
      @NonNull TextView userOneName, @NonNull RoundedImageView userOneSecond,
      @NonNull TextView userOneStar, @NonNull RoundedImageView userOneThird,
      @NonNull RoundedImageView userTwoFirst,
      @NonNull TextView userTwoName, @NonNull RoundedImageView userTwoSecond,
      @NonNull TextView userTwoStar, @NonNull RoundedImageView userTwoThird) {
    this.rootView = rootView;
    this.headImgUserOne = headImgUserOne;
    this.headImgUserTwo = headImgUserTwo;
    this.livePkLayout = livePkLayout;
    this.livePkProgress = livePkProgress;
    this.liveRoomPkVs = liveRoomPkVs;
    this.timeDownTextView = timeDownTextView;
    this.userInfoOneLayout = userInfoOneLayout;
    this.userInfoTwoLayout = userInfoTwoLayout;
    this.userOneFirst = userOneFirst;
    this.userOneName = userOneName;
    this.userOneSecond = userOneSecond;
    this.userOneStar = userOneStar;
    this.userOneThird = userOneThird;
    this.userTwoFirst = userTwoFirst;
    this.userTwoName = userTwoName;
    this.userTwoSecond = userTwoSecond;
    this.userTwoStar = userTwoStar;
    this.userTwoThird = userTwoThird;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomPkUserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomPkUserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the root correct layout params. Attaching is done explicitly
    // below, so a caller passing attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.live_room_pk_user_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomPkUserInfoLayoutBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Lookups run in the alphabetical order of the id names, and that order decides which id is
      // reported when several are absent. With both head images missing, only head_img_user_one is
      // named.
      id = R.id.head_img_user_one;
      RoundedImageView headImgUserOne = rootView.findViewById(id);
      if (headImgUserOne == null) {
        break missingId;
      }

      id = R.id.head_img_user_two;
      RoundedImageView headImgUserTwo = rootView.findViewById(id);
      if (headImgUserTwo == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so it does not update id. If the root is not a
      // RelativeLayout, a ClassCastException escapes here instead of the missing-view exception.
      RelativeLayout livePkLayout = (RelativeLayout) rootView;

      id = R.id.live_pk_progress;
      // The assignment casts the found view to SeekBar, so a view with this id of another class
      // throws ClassCastException rather than being treated as missing.
      SeekBar livePkProgress = rootView.findViewById(id);
      if (livePkProgress == null) {
        break missingId;
      }

      id = R.id.live_room_pk_vs;
      ImageView liveRoomPkVs = rootView.findViewById(id);
      if (liveRoomPkVs == null) {
        break missingId;
      }

      id = R.id.time_down_text_view;
      TextView timeDownTextView = rootView.findViewById(id);
      if (timeDownTextView == null) {
        break missingId;
      }

      id = R.id.user_info_one_layout;
      RelativeLayout userInfoOneLayout = rootView.findViewById(id);
      if (userInfoOneLayout == null) {
        break missingId;
      }

      id = R.id.user_info_two_layout;
      RelativeLayout userInfoTwoLayout = rootView.findViewById(id);
      if (userInfoTwoLayout == null) {
        break missingId;
      }

      // Each side's three images are checked as first, name, second, star, third, following the id
      // names, not as first, second, third.
      id = R.id.user_one_first;
      RoundedImageView userOneFirst = rootView.findViewById(id);
      if (userOneFirst == null) {
        break missingId;
      }

      id = R.id.user_one_name;
      TextView userOneName = rootView.findViewById(id);
      if (userOneName == null) {
        break missingId;
      }

      id = R.id.user_one_second;
      RoundedImageView userOneSecond = rootView.findViewById(id);
      if (userOneSecond == null) {
        break missingId;
      }

      id = R.id.user_one_star;
      TextView userOneStar = rootView.findViewById(id);
      if (userOneStar == null) {
        break missingId;
      }

      id = R.id.user_one_third;
      RoundedImageView userOneThird = rootView.findViewById(id);
      if (userOneThird == null) {
        break missingId;
      }

      id = R.id.user_two_first;
      RoundedImageView userTwoFirst = rootView.findViewById(id);
      if (userTwoFirst == null) {
        break missingId;
      }

      id = R.id.user_two_name;
      TextView userTwoName = rootView.findViewById(id);
      if (userTwoName == null) {
        break missingId;
      }

      id = R.id.user_two_second;
      RoundedImageView userTwoSecond = rootView.findViewById(id);
      if (userTwoSecond == null) {
        break missingId;
      }

      id = R.id.user_two_star;
      TextView userTwoStar = rootView.findViewById(id);
      if (userTwoStar == null) {
        break missingId;
      }

      id = R.id.user_two_third;
      RoundedImageView userTwoThird = rootView.findViewById(id);
      if (userTwoThird == null) {
        break missingId;
      }

      // rootView is cast again here, so the rootView field and livePkLayout refer to the same
      // RelativeLayout.
      return new LiveRoomPkUserInfoLayoutBinding((RelativeLayout) rootView, headImgUserOne,
          headImgUserTwo, livePkLayout, livePkProgress, liveRoomPkVs, timeDownTextView,
          userInfoOneLayout, userInfoTwoLayout, userOneFirst, userOneName, userOneSecond,
          userOneStar, userOneThird, userTwoFirst, userTwoName, userTwoSecond, userTwoStar,
          userTwoThird);
    }
    // id holds the last id assigned before the break. If everything through user_one_star resolves
    // but user_one_third does not, the message names user_one_third.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
