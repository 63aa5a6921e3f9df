/*
 * Binds the item_comment_like_list_layout layout: a RelativeLayout root with a divider, four head
 * images, an inner RelativeLayout, a FrameLayout and three TextViews, all required. inflate builds
 * the tree, and bind finds every child by id in field order. It returns a holder only when all ten
 * exist and otherwise throws NullPointerException with the first missing id's name. The divider
 * and head ids match those used by ItemCommentGiftListLayoutBinding.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class ItemCommentLikeListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View for R.id.comment_divider; no cast, so its class is not checked.
   */
  @NonNull
  public final View commentDivider;

  /**
   * Bound to R.id.headanchor. The next three head fields come from headphoto, headstar and
   * headvip.
   */
  @NonNull
  public final ImageView anchorHeadImage;

  @NonNull
  public final RoundedImageView headPhoto;

  @NonNull
  public final ImageView starHeadImage;

  @NonNull
  public final RoundedImageView vipHeadPhoto;

  /**
   * Bound to R.id.item_comment_like_list_layout. findViewById checks the root itself first, so if
   * the root carries that id, this field and rootView are the same object.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  /**
   * Bound to R.id.item_like_count_tv; likeNameText and likeTimeText come from item_like_name_tv
   * and item_like_time_tv.
   */
  @NonNull
  public final TextView likeCountText;

  /**
   * FrameLayout for R.id.item_like_head_layout. The cast fails if the layout uses another
   * container type there.
   */
  @NonNull
  public final FrameLayout likeHeadLayout;

  @NonNull
  public final TextView likeNameText;

  @NonNull
  public final TextView likeTimeText;

  private ItemCommentLikeListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull View commentDivider, @NonNull ImageView anchorHeadImage,
      @NonNull RoundedImageView headPhoto, @NonNull ImageView starHeadImage,
      @NonNull RoundedImageView vipHeadPhoto, @NonNull RelativeLayout itemLayout,
      @NonNull TextView likeCountText, @NonNull FrameLayout likeHeadLayout,
      @NonNull TextView likeNameText, @NonNull TextView likeTimeText) {
    this.rootView = rootView;
    this.commentDivider = commentDivider;
    this.anchorHeadImage = anchorHeadImage;
    this.headPhoto = headPhoto;
    this.starHeadImage = starHeadImage;
    this.vipHeadPhoto = vipHeadPhoto;
    this.itemLayout = itemLayout;
    this.likeCountText = likeCountText;
    this.likeHeadLayout = likeHeadLayout;
    this.likeNameText = likeNameText;
    this.likeTimeText = likeTimeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to bind.
    return rootView;
  }

  @NonNull
  public static ItemCommentLikeListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the row unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentLikeListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The check below adds the row only on request, and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_comment_like_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentLikeListLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each check writes id first. If both item_like_count_tv and item_like_time_tv are absent, the
    // break happens at the count lookup, so only that id is reported.
    missingId: {
      id = R.id.comment_divider;
      View commentDivider = rootView.findViewById(id);
      if (commentDivider == null) {
        break missingId;
      }

      id = R.id.headanchor;
      ImageView anchorHeadImage = (ImageView) rootView.findViewById(id);
      if (anchorHeadImage == null) {
        break missingId;
      }

      id = R.id.headphoto;
      RoundedImageView headPhoto = (RoundedImageView) rootView.findViewById(id);
      if (headPhoto == null) {
        break missingId;
      }

      id = R.id.headstar;
      ImageView starHeadImage = (ImageView) rootView.findViewById(id);
      if (starHeadImage == null) {
        break missingId;
      }

      id = R.id.headvip;
      RoundedImageView vipHeadPhoto = (RoundedImageView) rootView.findViewById(id);
      if (vipHeadPhoto == null) {
        break missingId;
      }

      id = R.id.item_comment_like_list_layout;
      RelativeLayout itemLayout = (RelativeLayout) rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.item_like_count_tv;
      TextView likeCountText = (TextView) rootView.findViewById(id);
      if (likeCountText == null) {
        break missingId;
      }

      id = R.id.item_like_head_layout;
      FrameLayout likeHeadLayout = (FrameLayout) rootView.findViewById(id);
      if (likeHeadLayout == null) {
        break missingId;
      }

      id = R.id.item_like_name_tv;
      TextView likeNameText = (TextView) rootView.findViewById(id);
      if (likeNameText == null) {
        break missingId;
      }

      id = R.id.item_like_time_tv;
      TextView likeTimeText = (TextView) rootView.findViewById(id);
      if (likeTimeText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; another root type throws
      // ClassCastException.
      return new ItemCommentLikeListLayoutBinding((RelativeLayout) rootView, commentDivider,
          anchorHeadImage, headPhoto, starHeadImage, vipHeadPhoto, itemLayout, likeCountText,
          likeHeadLayout, likeNameText, likeTimeText);
    }
    // getResourceName converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
