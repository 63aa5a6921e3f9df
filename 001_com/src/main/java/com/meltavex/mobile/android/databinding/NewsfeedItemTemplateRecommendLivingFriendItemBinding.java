/*
 * Wraps the recommend-living-friend item layout so callers reach its background image, three text
 * views and root layout through typed fields instead of repeated lookups. Either inflate overload
 * inflates the layout and hands the resulting root to bind. bind resolves each child by resource
 * id and calls the private constructor only after all four lookups return a view. The first lookup
 * that returns null stops the chain and becomes a NullPointerException naming that resource id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class NewsfeedItemTemplateRecommendLivingFriendItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoAttachRecyclingImageView livingItemBgIv;

  @NonNull
  public final TextView livingItemCountTv;

  /**
   * Holds the same object as rootView, because bind takes it from the root itself rather than from
   * a child lookup.
   */
  @NonNull
  public final RelativeLayout livingItemLayout;

  @NonNull
  public final TextView livingItemNameTv;

  @NonNull
  public final TextView txLiving;

  private NewsfeedItemTemplateRecommendLivingFriendItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoAttachRecyclingImageView livingItemBgIv, @NonNull TextView livingItemCountTv,
      @NonNull RelativeLayout livingItemLayout, @NonNull TextView livingItemNameTv,
      @NonNull TextView txLiving) {
    this.rootView = rootView;
    this.livingItemBgIv = livingItemBgIv;
    this.livingItemCountTv = livingItemCountTv;
    this.livingItemLayout = livingItemLayout;
    this.livingItemNameTv = livingItemNameTv;
    this.txLiving = txLiving;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemTemplateRecommendLivingFriendItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated detached and gets no parent-derived layout params
    // until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemTemplateRecommendLivingFriendItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left false and done by hand below, so attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.newsfeed_item_template_recommend_living_friend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemTemplateRecommendLivingFriendItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.newsfeed_item_template_rec_living_item_bg_iv;
      AutoAttachRecyclingImageView livingItemBgIv = rootView.findViewById(id);
      if (livingItemBgIv == null) {
        break missingId;
      }

      id = R.id.newsfeed_item_template_rec_living_item_count_tv;
      TextView livingItemCountTv = rootView.findViewById(id);
      if (livingItemCountTv == null) {
        break missingId;
      }

      // The root doubles as this field, so the layout must have a RelativeLayout at its top. Any
      // other root type throws ClassCastException here, before the name and tx_living lookups run.
      RelativeLayout livingItemLayout = (RelativeLayout) rootView;

      id = R.id.newsfeed_item_template_rec_living_item_name_tv;
      TextView livingItemNameTv = rootView.findViewById(id);
      if (livingItemNameTv == null) {
        break missingId;
      }

      id = R.id.tx_living;
      TextView txLiving = rootView.findViewById(id);
      if (txLiving == null) {
        break missingId;
      }

      return new NewsfeedItemTemplateRecommendLivingFriendItemBinding((RelativeLayout) rootView,
          livingItemBgIv, livingItemCountTv, livingItemLayout, livingItemNameTv, txLiving);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
