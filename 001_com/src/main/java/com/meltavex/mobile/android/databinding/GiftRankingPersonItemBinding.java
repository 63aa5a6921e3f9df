/*
 * Gives typed access to the gift_ranking_person_item layout, whose root is a LinearLayout. Twelve
 * child views are looked up by ID, and the root itself is exposed a second time as
 * personDetailLayout. inflate creates the layout, optionally attaches it to a parent, and hands
 * the root to bind. bind either returns a binding whose fields are all non-null or throws a
 * NullPointerException naming the first missing ID. getRoot and personDetailLayout return the same
 * object, so changes made through either one affect the whole item.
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
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;

public final class GiftRankingPersonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView focusButton;

  @NonNull
  public final View listDivider;

  @NonNull
  public final AutoAttachRecyclingImageView personAnchorIcon;

  @NonNull
  public final TextView personDes;

  /**
   * Same instance as root, not a separate child. Setting visibility or padding through it changes
   * the entire row.
   */
  @NonNull
  public final LinearLayout personDetailLayout;

  @NonNull
  public final RelativeLayout personInfo;

  @NonNull
  public final ImageView personMedalImg;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView personRankTv;

  @NonNull
  public final CommonHeadImageView personRoundHead;

  @NonNull
  public final ImageView personStarIcon;

  @NonNull
  public final TextView personTokenAmount;

  @NonNull
  public final TextView starLightLevel;

  private GiftRankingPersonItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView focusButton, @NonNull View listDivider,
      @NonNull AutoAttachRecyclingImageView personAnchorIcon, @NonNull TextView personDes,
      @NonNull LinearLayout personDetailLayout, @NonNull RelativeLayout personInfo,
      @NonNull ImageView personMedalImg, @NonNull TextView personName,
      @NonNull TextView personRankTv, @NonNull CommonHeadImageView personRoundHead,
      @NonNull ImageView personStarIcon, @NonNull TextView personTokenAmount,
      @NonNull TextView starLightLevel) {
    this.root = rootView;
    this.focusButton = focusButton;
    this.listDivider = listDivider;
    this.personAnchorIcon = personAnchorIcon;
    this.personDes = personDes;
    this.personDetailLayout = personDetailLayout;
    this.personInfo = personInfo;
    this.personMedalImg = personMedalImg;
    this.personName = personName;
    this.personRankTv = personRankTv;
    this.personRoundHead = personRoundHead;
    this.personStarIcon = personStarIcon;
    this.personTokenAmount = personTokenAmount;
    this.starLightLevel = starLightLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GiftRankingPersonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftRankingPersonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate uses parent only for layout params. attachToParent true with a null parent would
    // fail at addView, so true needs a real parent.
    View root = inflater.inflate(R.layout.gift_ranking_person_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftRankingPersonItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so after a break id names the view that was absent.
    // Later lookups are skipped once one fails.
    missingId: {
      id = R.id.focus_button;
      TextView focusButton = (TextView) rootView.findViewById(id);
      if (focusButton == null) {
        break missingId;
      }

      id = R.id.list_divider;
      View listDivider = rootView.findViewById(id);
      if (listDivider == null) {
        break missingId;
      }

      // The cast trusts that R.id.person_anchor_icon is declared with this custom image view class
      // in the layout. A different class fails with ClassCastException.
      id = R.id.person_anchor_icon;
      AutoAttachRecyclingImageView personAnchorIcon =
          (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (personAnchorIcon == null) {
        break missingId;
      }

      id = R.id.person_des;
      TextView personDes = (TextView) rootView.findViewById(id);
      if (personDes == null) {
        break missingId;
      }

      // The root view itself serves as the person detail layout
      LinearLayout personDetailLayout = (LinearLayout) rootView;

      // By this point the root has already been cast to LinearLayout for personDetailLayout. A
      // root of another type therefore fails with ClassCastException before person_info is
      // searched.
      id = R.id.person_info;
      RelativeLayout personInfo = (RelativeLayout) rootView.findViewById(id);
      if (personInfo == null) {
        break missingId;
      }

      id = R.id.person_medal_img;
      ImageView personMedalImg = (ImageView) rootView.findViewById(id);
      if (personMedalImg == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = (TextView) rootView.findViewById(id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.person_rank_tv;
      TextView personRankTv = (TextView) rootView.findViewById(id);
      if (personRankTv == null) {
        break missingId;
      }

      // As with the anchor icon, the cast ties the layout's view class to CommonHeadImageView.
      id = R.id.person_round_head;
      CommonHeadImageView personRoundHead = (CommonHeadImageView) rootView.findViewById(id);
      if (personRoundHead == null) {
        break missingId;
      }

      id = R.id.person_star_icon;
      ImageView personStarIcon = (ImageView) rootView.findViewById(id);
      if (personStarIcon == null) {
        break missingId;
      }

      id = R.id.person_token_amount;
      TextView personTokenAmount = (TextView) rootView.findViewById(id);
      if (personTokenAmount == null) {
        break missingId;
      }

      id = R.id.star_light_level;
      TextView starLightLevel = (TextView) rootView.findViewById(id);
      if (starLightLevel == null) {
        break missingId;
      }

      // The root is cast again here. It is the same object stored as personDetailLayout, so both
      // fields refer to one view.
      return new GiftRankingPersonItemBinding((LinearLayout) rootView, focusButton, listDivider,
          personAnchorIcon, personDes, personDetailLayout, personInfo, personMedalImg, personName,
          personRankTv, personRoundHead, personStarIcon, personTokenAmount, starLightLevel);
    }
    // For example, if only star_light_level is absent, every earlier lookup passes and the message
    // ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
