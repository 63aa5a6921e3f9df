/*
 * Binds one ranking row, the red_envelope_ranking_item_layout resource with a LinearLayout root,
 * to eight typed child views. One of these is a RoundedImageView from the app's own
 * img.recycling.view package. inflate creates the row and passes it to bind. bind finds each child
 * by id in a fixed order and builds the immutable binding only when all eight are present. The
 * fields are final, so a binding always refers to one specific row's views.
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class RedEnvelopeRankingItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView personAnchorIcon;

  @NonNull
  public final RelativeLayout personInfo;

  @NonNull
  public final TextView personName;

  @NonNull
  public final TextView personRedEnvelopeValue;

  @NonNull
  public final TextView personRedEnvelopeValueText;

  /**
   * Typed as the app's RoundedImageView rather than a plain ImageView, so the view in the layout
   * must be that class or a subclass of it, or the assignment in bind fails.
   */
  @NonNull
  public final RoundedImageView personRoundHead;

  @NonNull
  public final ImageView personStarIcon;

  @NonNull
  public final TextView starLightLevel;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private RedEnvelopeRankingItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView personAnchorIcon, @NonNull RelativeLayout personInfo,
      @NonNull TextView personName, @NonNull TextView personRedEnvelopeValue,
      @NonNull TextView personRedEnvelopeValueText, @NonNull RoundedImageView personRoundHead,
      @NonNull ImageView personStarIcon, @NonNull TextView starLightLevel) {
    this.rootView = rootView;
    this.personAnchorIcon = personAnchorIcon;
    this.personInfo = personInfo;
    this.personName = personName;
    this.personRedEnvelopeValue = personRedEnvelopeValue;
    this.personRedEnvelopeValueText = personRedEnvelopeValueText;
    this.personRoundHead = personRoundHead;
    this.personStarIcon = personStarIcon;
    this.starLightLevel = starLightLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedEnvelopeRankingItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row keeps only its own layout attributes and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedEnvelopeRankingItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row layout params from that parent
    // while leaving it detached. This suits a container that adds rows itself. If attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.red_envelope_ranking_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedEnvelopeRankingItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the missing view. For
    // example, a row without person_name fails with person_name's resource name, and the five
    // later lookups are skipped.
    missingId: {
      id = R.id.person_anchor_icon;
      ImageView personAnchorIcon = rootView.findViewById(id);
      if (personAnchorIcon == null) {
        break missingId;
      }

      id = R.id.person_info;
      RelativeLayout personInfo = rootView.findViewById(id);
      if (personInfo == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = rootView.findViewById(id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.person_red_envelope_value;
      TextView personRedEnvelopeValue = rootView.findViewById(id);
      if (personRedEnvelopeValue == null) {
        break missingId;
      }

      id = R.id.person_red_envelope_value_text;
      TextView personRedEnvelopeValueText = rootView.findViewById(id);
      if (personRedEnvelopeValueText == null) {
        break missingId;
      }

      id = R.id.person_round_head;
      RoundedImageView personRoundHead = rootView.findViewById(id);
      if (personRoundHead == null) {
        break missingId;
      }

      id = R.id.person_star_icon;
      ImageView personStarIcon = rootView.findViewById(id);
      if (personStarIcon == null) {
        break missingId;
      }

      id = R.id.star_light_level;
      TextView starLightLevel = rootView.findViewById(id);
      if (starLightLevel == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout, and any other root throws
      // ClassCastException.
      return new RedEnvelopeRankingItemLayoutBinding((LinearLayout) rootView, personAnchorIcon,
          personInfo, personName, personRedEnvelopeValue, personRedEnvelopeValueText,
          personRoundHead, personStarIcon, starLightLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
