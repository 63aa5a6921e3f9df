/*
 * Binds one gift ranking row of a LinearLayout root. Its fields cover rank, name, description and
 * token amount TextViews, a focus TextView, a round head image, anchor and star icons, a medal
 * image, a person_info RelativeLayout and a divider. inflate creates the row, and bind resolves
 * eleven child IDs in order, failing on the first missing one. The root itself becomes
 * personDetailLayout. Callers change the row through the final public fields, and the holder keeps
 * no other state.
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

public final class NewsfeedGiftRankingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView focusButton;

  /**
   * Typed as plain View, so any view class at list_divider binds without a cast.
   */
  @NonNull
  public final View listDivider;

  @NonNull
  public final AutoAttachRecyclingImageView personAnchorIcon;

  @NonNull
  public final TextView personDes;

  /**
   * The same object as rootView. bind assigns it from the root without any ID lookup.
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

  /**
   * The app's CommonHeadImageView. The lookup casts to it, so another view class at
   * person_round_head throws ClassCastException.
   */
  @NonNull
  public final CommonHeadImageView personRoundHead;

  @NonNull
  public final ImageView personStarIcon;

  @NonNull
  public final TextView personTokenAmount;

  private NewsfeedGiftRankingItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView focusButton, @NonNull View listDivider,
      @NonNull AutoAttachRecyclingImageView personAnchorIcon, @NonNull TextView personDes,
      @NonNull LinearLayout personDetailLayout, @NonNull RelativeLayout personInfo,
      @NonNull ImageView personMedalImg, @NonNull TextView personName,
      @NonNull TextView personRankTv, @NonNull CommonHeadImageView personRoundHead,
      @NonNull ImageView personStarIcon, @NonNull TextView personTokenAmount) {
    this.rootView = rootView;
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedGiftRankingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedGiftRankingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the root is returned. It is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.newsfeed_gift_ranking_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedGiftRankingItemBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup. After a break it identifies the missing view, for example
    // R.id.person_medal_img if only that view is absent.
    int id;
    missingId: {
      id = R.id.focus_button;
      TextView focusButton = (TextView) rootView.findViewById(id);
      if (focusButton == null) {
        break missingId;
      }

      id = R.id.list_divider;
      // There is no cast here, so this step fails only when the view is absent.
      View listDivider = rootView.findViewById(id);
      if (listDivider == null) {
        break missingId;
      }

      id = R.id.person_anchor_icon;
      // The cast happens before the null check, so a wrong type throws ClassCastException rather
      // than the missing-ID error.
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

      // Unlike its neighbours, this step neither updates id nor can break. A root that is not a
      // LinearLayout throws ClassCastException here, before person_info is looked up.
      LinearLayout personDetailLayout = (LinearLayout) rootView;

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

      id = R.id.person_round_head;
      // A missing person_round_head breaks with id equal to R.id.person_round_head. The later star
      // and token lookups are skipped.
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

      // Arguments follow the constructor's parameter order. Swapping two TextViews such as
      // personName and personDes would still compile but would bind the wrong views.
      return new NewsfeedGiftRankingItemBinding((LinearLayout) rootView, focusButton, listDivider,
          personAnchorIcon, personDes, personDetailLayout, personInfo, personMedalImg, personName,
          personRankTv, personRoundHead, personStarIcon, personTokenAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after a break. The text joins the fixed prefix with the resource name of the ID
    // stored last.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
