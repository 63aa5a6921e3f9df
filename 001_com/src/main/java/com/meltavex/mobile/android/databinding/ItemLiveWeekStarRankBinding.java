/*
 * Binds the layout item_live_week_star_rank, a FrameLayout root with seven children of mixed
 * types, to typed final fields. The children include a LottieAnimationView, a RelativeLayout, a
 * RoundedProgressBar, an AutoAttachRecyclingImageView and three TextViews. inflate builds the tree
 * and calls bind, which checks each id in a fixed order and constructs the holder only when every
 * view is present. Callers drive the progress, texts and image through these fields and obtain the
 * FrameLayout through getRoot.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.weekstar.RoundedProgressBar;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class ItemLiveWeekStarRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView progressIndicator;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final RoundedProgressBar progressBar;

  @NonNull
  public final TextView numDistance;

  @NonNull
  public final TextView rankAndNum;

  @NonNull
  public final AutoAttachRecyclingImageView giftImage;

  @NonNull
  public final TextView num;

  /**
   * Each argument is assigned to the field of the same position: the progress indicator, layout
   * and bar first, then numDistance, rankAndNum, giftImage and finally num from id txNum.
   */
  private ItemLiveWeekStarRankBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView itemIvProgressIndicator,
      @NonNull RelativeLayout itemLayoutProgress, @NonNull RoundedProgressBar itemProgressbar,
      @NonNull TextView itemTvNumDistance, @NonNull TextView itemTvRankAndNum,
      @NonNull AutoAttachRecyclingImageView itemWeekStarGiftImg, @NonNull TextView txNum) {
    this.rootView = rootView;
    this.progressIndicator = itemIvProgressIndicator;
    this.progressLayout = itemLayoutProgress;
    this.progressBar = itemProgressbar;
    this.numDistance = itemTvNumDistance;
    this.rankAndNum = itemTvRankAndNum;
    this.giftImage = itemWeekStarGiftImg;
    this.num = txNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveWeekStarRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveWeekStarRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with parent for layout parameters but left detached; attachToParent true
    // with a null parent makes the addView below throw NullPointerException.
    View root = inflater.inflate(R.layout.item_live_week_star_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveWeekStarRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    missingId: {
      // findViewById returns the requested subtype through an unchecked cast, so a view of another
      // class under this id fails at this assignment with ClassCastException, not with the
      // missing-view error.
      LottieAnimationView itemIvProgressIndicator = rootView.findViewById(R.id.item_iv_progress_indicator);
      if (itemIvProgressIndicator == null) {
        id = R.id.item_iv_progress_indicator;
        break missingId;
      }

      RelativeLayout itemLayoutProgress = rootView.findViewById(R.id.item_layout_progress);
      if (itemLayoutProgress == null) {
        id = R.id.item_layout_progress;
        break missingId;
      }

      // The checks run in the order indicator, progress layout, progress bar, distance text, rank
      // text, gift image, txNum. For example, if item_progressbar and txNum are both absent, the
      // message names item_progressbar and the later lookups never run.
      RoundedProgressBar itemProgressbar = rootView.findViewById(R.id.item_progressbar);
      if (itemProgressbar == null) {
        id = R.id.item_progressbar;
        break missingId;
      }

      TextView itemTvNumDistance = rootView.findViewById(R.id.item_tv_num_distance);
      if (itemTvNumDistance == null) {
        id = R.id.item_tv_num_distance;
        break missingId;
      }

      TextView itemTvRankAndNum = rootView.findViewById(R.id.item_tv_rank_and_num);
      if (itemTvRankAndNum == null) {
        id = R.id.item_tv_rank_and_num;
        break missingId;
      }

      AutoAttachRecyclingImageView itemWeekStarGiftImg = rootView.findViewById(R.id.item_week_star_gift_img);
      if (itemWeekStarGiftImg == null) {
        id = R.id.item_week_star_gift_img;
        break missingId;
      }

      TextView txNum = rootView.findViewById(R.id.txNum);
      if (txNum == null) {
        id = R.id.txNum;
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the FrameLayout cast is what ties
      // this class to that root type.
      return new ItemLiveWeekStarRankBinding((FrameLayout) rootView, itemIvProgressIndicator,
          itemLayoutProgress, itemProgressbar, itemTvNumDistance, itemTvRankAndNum,
          itemWeekStarGiftImg, txNum);
    }
    // The id left by the last break is converted to its resource name, so the message shows a
    // readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
