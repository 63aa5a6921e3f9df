/*
 * Holds typed references to one ranking item from photo_stamp_gather_ranking_item_layout: a
 * LinearLayout root with name, mark, like-count and share-count TextViews, a RoundedImageView head
 * image, an AutoAttachRecyclingImageView image, a like ImageView, like and user info LinearLayouts
 * and a share RelativeLayout. The inflate overloads build the layout and pass the root to bind.
 * bind finds each child by id, stops at the first one missing, and otherwise calls the private
 * constructor, so every public field is non-null in any instance.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class PhotoStampGatherRankingItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rankingName;

  @NonNull
  public final RoundedImageView headImage;

  @NonNull
  public final AutoAttachRecyclingImageView image;

  @NonNull
  public final ImageView likeBtn;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final TextView mark;

  @NonNull
  public final TextView shareCount;

  @NonNull
  public final RelativeLayout shareLayout;

  @NonNull
  public final LinearLayout userInfoLayout;

  /**
   * Parameter names differ from the fields they fill (photoStampRankingName goes to rankingName,
   * rankingHeadImage to headImage, and so on), so the mapping is purely positional; four TextView
   * parameters sit in the list, and reordering them compiles but binds the wrong text.
   */
  private PhotoStampGatherRankingItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView photoStampRankingName, @NonNull RoundedImageView rankingHeadImage,
      @NonNull AutoAttachRecyclingImageView rankingImage, @NonNull ImageView rankingLikeBtn,
      @NonNull TextView rankingLikeCount, @NonNull LinearLayout rankingLikeLayout,
      @NonNull TextView rankingMark, @NonNull TextView rankingShareCount,
      @NonNull RelativeLayout rankingShareLayout, @NonNull LinearLayout userInfoLayout) {
    this.rootView = rootView;
    this.rankingName = photoStampRankingName;
    this.headImage = rankingHeadImage;
    this.image = rankingImage;
    this.likeBtn = rankingLikeBtn;
    this.likeCount = rankingLikeCount;
    this.likeLayout = rankingLikeLayout;
    this.mark = rankingMark;
    this.shareCount = rankingShareCount;
    this.shareLayout = rankingShareLayout;
    this.userInfoLayout = userInfoLayout;
  }

  /**
   * Returns the LinearLayout type rather than a plain View, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes from the XML are not turned into layout
   * params.
   */
  @NonNull
  public static PhotoStampGatherRankingItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false for attaching and uses parent only for layout params; addView
   * then attaches when asked, which needs a non-null parent.
   */
  @NonNull
  public static PhotoStampGatherRankingItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_stamp_gather_ranking_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and each result is cast to its field's type; the ids do not all
   * match the field names, e.g. headImage comes from ranking_head_image and rankingName from
   * photo_stamp_ranking_name.
   */
  @NonNull
  public static PhotoStampGatherRankingItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup jumps past the constructor call with id still set to that lookup, so only the
    // first absent view in this order is reported.
    missingId: {
      id = R.id.photo_stamp_ranking_name;
      TextView rankingName = (TextView) rootView.findViewById(id);
      if (rankingName == null) {
        break missingId;
      }

      id = R.id.ranking_head_image;
      RoundedImageView headImage = (RoundedImageView) rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.ranking_image;
      AutoAttachRecyclingImageView image = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ranking_like_btn;
      ImageView likeBtn = (ImageView) rootView.findViewById(id);
      if (likeBtn == null) {
        break missingId;
      }

      id = R.id.ranking_like_count;
      TextView likeCount = (TextView) rootView.findViewById(id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.ranking_like_layout;
      LinearLayout likeLayout = (LinearLayout) rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.ranking_mark;
      TextView mark = (TextView) rootView.findViewById(id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.ranking_share_count;
      TextView shareCount = (TextView) rootView.findViewById(id);
      if (shareCount == null) {
        break missingId;
      }

      id = R.id.ranking_share_layout;
      RelativeLayout shareLayout = (RelativeLayout) rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = (LinearLayout) rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      // Reached only when all ten views were found; the root cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new PhotoStampGatherRankingItemLayoutBinding((LinearLayout) rootView, rankingName,
          headImage, image, likeBtn, likeCount, likeLayout, mark, shareCount, shareLayout,
          userInfoLayout);
    }
    // The numeric id is converted to its package:type/entry resource name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
