/*
 * Binds the item_comment_gift_list_layout layout: a LinearLayout root with a divider, four head
 * images, a gift image, three TextViews and a level image, all required. inflate creates the tree,
 * and bind fills each field by id lookup in declaration order. It stops at the first miss and
 * throws NullPointerException with that id's resource name. The ids comment_divider, headanchor,
 * headphoto, headstar and headvip are the same ones ItemCommentLikeListLayoutBinding looks up, so
 * both row types expose a divider and head images under the same field names.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class ItemCommentGiftListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View bound to R.id.comment_divider, with no cast, so any view class works there.
   */
  @NonNull
  public final View commentDivider;

  /**
   * Bound to R.id.headanchor. headPhoto, starHeadImage and vipHeadPhoto follow from headphoto,
   * headstar and headvip, in that order.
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
   * AutoAttachRecyclingImageView from the app's img.recycling package. The cast in bind requires
   * the view at item_comment_gift_list_gift_iv to be that class or a subclass.
   */
  @NonNull
  public final AutoAttachRecyclingImageView giftImage;

  /**
   * Bound to R.id.text_content; nameText follows from R.id.text_name.
   */
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView nameText;

  /**
   * Bound to R.id.time.
   */
  @NonNull
  public final TextView timeText;

  /**
   * Bound to R.id.vip_level, the last id bind checks.
   */
  @NonNull
  public final AutoAttachRecyclingImageView vipLevelImage;

  private ItemCommentGiftListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View commentDivider, @NonNull ImageView anchorHeadImage,
      @NonNull RoundedImageView headPhoto, @NonNull ImageView starHeadImage,
      @NonNull RoundedImageView vipHeadPhoto, @NonNull AutoAttachRecyclingImageView giftImage,
      @NonNull TextView contentText, @NonNull TextView nameText, @NonNull TextView timeText,
      @NonNull AutoAttachRecyclingImageView vipLevelImage) {
    this.rootView = rootView;
    this.commentDivider = commentDivider;
    this.anchorHeadImage = anchorHeadImage;
    this.headPhoto = headPhoto;
    this.starHeadImage = starHeadImage;
    this.vipHeadPhoto = vipHeadPhoto;
    this.giftImage = giftImage;
    this.contentText = contentText;
    this.nameText = nameText;
    this.timeText = timeText;
    this.vipLevelImage = vipLevelImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, the row's top view.
    return rootView;
  }

  @NonNull
  public static ItemCommentGiftListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentGiftListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the row. Attaching is done below
    // only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_comment_gift_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentGiftListLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Ten lookups run in field order, and id holds the last one tried. For example, if only
    // text_name is missing, the checks from comment_divider through text_content pass, and the
    // message names R.id.text_name.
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

      id = R.id.item_comment_gift_list_gift_iv;
      AutoAttachRecyclingImageView giftImage = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView contentText = (TextView) rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.time;
      TextView timeText = (TextView) rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.vip_level;
      AutoAttachRecyclingImageView vipLevelImage = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (vipLevelImage == null) {
        break missingId;
      }

      // Reached only when all ten views were found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemCommentGiftListLayoutBinding((LinearLayout) rootView, commentDivider,
          anchorHeadImage, headPhoto, starHeadImage, vipHeadPhoto, giftImage, contentText, nameText,
          timeText, vipLevelImage);
    }
    // getResourceName resolves the failed id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
