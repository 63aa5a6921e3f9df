/*
 * Wraps the news-all item layout as nineteen typed non-null fields. The LinearLayout root holds a
 * header, a name and time table, album and video images, a cool-emotion area with its gif and
 * progress bar, reward amount and reply controls, and a watch selector. Both inflate overloads end
 * in bind, which searches the root for each id in order and builds the instance only when all
 * nineteen are found. A failed lookup stops the search at once, and the method throws with that
 * id's resource name, so later ids are never checked.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.CoolEmotionLayout;
import com.meltavex.mobile.android.view.CommonHeadView;
import com.meltavex.mobile.android.view.SelectorTextView;

public final class V501NewsAllBinding implements ViewBinding {
  /**
   * Root view handed to bind; the cast to LinearLayout happens only after all child lookups
   * succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id under the root like the others. Several fields use project view classes, and
   * findViewById's generic result is assigned straight to them, so a view with the right id but
   * another class fails with a ClassCastException.
   */
  @NonNull
  public final AutoAttachRecyclingImageView headOfficial;

  @NonNull
  public final ImageView headRedStar;

  @NonNull
  public final TableLayout nameAndTimeLy;

  @NonNull
  public final RelativeLayout newsAlbumSigsawLy;

  @NonNull
  public final ImageView newsAllDivider;

  @NonNull
  public final AutoAttachRecyclingImageView newsAlumbSigsaw;

  @NonNull
  public final ImageView newsGifviewCoolemotion;

  @NonNull
  public final CommonHeadView newsHead;

  @NonNull
  public final CoolEmotionLayout newsLayoutCoolemotion;

  @NonNull
  public final TextView newsName;

  @NonNull
  public final ProgressBar newsProgressCoolemotion;

  @NonNull
  public final TextView newsTime;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final ImageView newsVideoCover;

  @NonNull
  public final TextView rewardAmount;

  @NonNull
  public final RelativeLayout rewardAmountLayout;

  @NonNull
  public final TextView rewardNewsWhisper;

  @NonNull
  public final TextView rewardReplyButton;

  @NonNull
  public final SelectorTextView watchTv;

  private V501NewsAllBinding(@NonNull LinearLayout rootView,
      @NonNull AutoAttachRecyclingImageView headOfficial, @NonNull ImageView headRedStar,
      @NonNull TableLayout nameAndTimeLy, @NonNull RelativeLayout newsAlbumSigsawLy,
      @NonNull ImageView newsAllDivider, @NonNull AutoAttachRecyclingImageView newsAlumbSigsaw,
      @NonNull ImageView newsGifviewCoolemotion, @NonNull CommonHeadView newsHead,
      @NonNull CoolEmotionLayout newsLayoutCoolemotion, @NonNull TextView newsName,
      @NonNull ProgressBar newsProgressCoolemotion, @NonNull TextView newsTime,
      @NonNull TextView newsTitle, @NonNull ImageView newsVideoCover,
      @NonNull TextView rewardAmount, @NonNull RelativeLayout rewardAmountLayout,
      @NonNull TextView rewardNewsWhisper, @NonNull TextView rewardReplyButton,
      @NonNull SelectorTextView watchTv) {
    this.rootView = rootView;
    this.headOfficial = headOfficial;
    this.headRedStar = headRedStar;
    this.nameAndTimeLy = nameAndTimeLy;
    this.newsAlbumSigsawLy = newsAlbumSigsawLy;
    this.newsAllDivider = newsAllDivider;
    this.newsAlumbSigsaw = newsAlumbSigsaw;
    this.newsGifviewCoolemotion = newsGifviewCoolemotion;
    this.newsHead = newsHead;
    this.newsLayoutCoolemotion = newsLayoutCoolemotion;
    this.newsName = newsName;
    this.newsProgressCoolemotion = newsProgressCoolemotion;
    this.newsTime = newsTime;
    this.newsTitle = newsTitle;
    this.newsVideoCover = newsVideoCover;
    this.rewardAmount = rewardAmount;
    this.rewardAmountLayout = rewardAmountLayout;
    this.rewardNewsWhisper = rewardNewsWhisper;
    this.rewardReplyButton = rewardReplyButton;
    this.watchTv = watchTv;
  }

  /**
   * Returns the LinearLayout root, narrowing ViewBinding's View type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V501NewsAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is left without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V501NewsAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater; the parent only supplies layout params, and
    // attaching is done below by hand.
    View root = inflater.inflate(R.layout.v5_0_1_news_all, parent, false);
    // A true flag with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V501NewsAllBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so the reported id is the first absent one in this order, not
      // necessarily the only one.
      id = R.id.head_official;
      AutoAttachRecyclingImageView headOfficial = rootView.findViewById(id);
      if (headOfficial == null) {
        break missingId;
      }

      id = R.id.headRedStar;
      ImageView headRedStar = rootView.findViewById(id);
      if (headRedStar == null) {
        break missingId;
      }

      id = R.id.name_and_time_ly;
      TableLayout nameAndTimeLy = rootView.findViewById(id);
      if (nameAndTimeLy == null) {
        break missingId;
      }

      id = R.id.news_album_sigsaw_ly;
      RelativeLayout newsAlbumSigsawLy = rootView.findViewById(id);
      if (newsAlbumSigsawLy == null) {
        break missingId;
      }

      id = R.id.news_all_divider;
      ImageView newsAllDivider = rootView.findViewById(id);
      if (newsAllDivider == null) {
        break missingId;
      }

      id = R.id.news_alumb_sigsaw;
      AutoAttachRecyclingImageView newsAlumbSigsaw = rootView.findViewById(id);
      if (newsAlumbSigsaw == null) {
        break missingId;
      }

      id = R.id.news_gifview_coolemotion;
      ImageView newsGifviewCoolemotion = rootView.findViewById(id);
      if (newsGifviewCoolemotion == null) {
        break missingId;
      }

      id = R.id.news_head;
      CommonHeadView newsHead = rootView.findViewById(id);
      if (newsHead == null) {
        break missingId;
      }

      id = R.id.news_layout_coolemotion;
      CoolEmotionLayout newsLayoutCoolemotion = rootView.findViewById(id);
      if (newsLayoutCoolemotion == null) {
        break missingId;
      }

      id = R.id.news_name;
      TextView newsName = rootView.findViewById(id);
      if (newsName == null) {
        break missingId;
      }

      id = R.id.news_progress_coolemotion;
      ProgressBar newsProgressCoolemotion = rootView.findViewById(id);
      if (newsProgressCoolemotion == null) {
        break missingId;
      }

      id = R.id.news_time;
      TextView newsTime = rootView.findViewById(id);
      if (newsTime == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextView newsTitle = rootView.findViewById(id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.news_video_cover;
      ImageView newsVideoCover = rootView.findViewById(id);
      if (newsVideoCover == null) {
        break missingId;
      }

      id = R.id.reward_amount;
      TextView rewardAmount = rootView.findViewById(id);
      if (rewardAmount == null) {
        break missingId;
      }

      id = R.id.reward_amount_layout;
      RelativeLayout rewardAmountLayout = rootView.findViewById(id);
      if (rewardAmountLayout == null) {
        break missingId;
      }

      id = R.id.reward_news_whisper;
      TextView rewardNewsWhisper = rootView.findViewById(id);
      if (rewardNewsWhisper == null) {
        break missingId;
      }

      id = R.id.reward_reply_button;
      TextView rewardReplyButton = rootView.findViewById(id);
      if (rewardReplyButton == null) {
        break missingId;
      }

      id = R.id.watch_tv;
      // Last check: if only watch_tv is missing, all eighteen earlier lookups still run before the
      // throw.
      SelectorTextView watchTv = rootView.findViewById(id);
      if (watchTv == null) {
        break missingId;
      }

      // Reached only when none of the nineteen lookups broke out; the root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new V501NewsAllBinding((LinearLayout) rootView, headOfficial, headRedStar, nameAndTimeLy, newsAlbumSigsawLy, newsAllDivider, newsAlumbSigsaw, newsGifviewCoolemotion, newsHead, newsLayoutCoolemotion, newsName, newsProgressCoolemotion, newsTime, newsTitle, newsVideoCover, rewardAmount, rewardAmountLayout, rewardNewsWhisper, rewardReplyButton, watchTv);
    }
    // getResourceName maps the id to its full name; for example, a missing reward_amount yields a
    // message ending in id/reward_amount.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries only the first missing name, so a caller that catches it cannot learn
    // of other absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
