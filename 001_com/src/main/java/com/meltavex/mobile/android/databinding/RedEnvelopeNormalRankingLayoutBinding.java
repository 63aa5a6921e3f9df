/*
 * Binds the red_envelope_normal_ranking_layout resource to thirteen typed child views plus its
 * FrameLayout root. inflate builds the view tree, optionally adds it to a parent, and then
 * delegates to bind. bind checks the children one at a time in a fixed order and constructs the
 * binding only when every one is present. All fields are final and set once in the private
 * constructor, so a binding stays tied to the single tree it was built from.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class RedEnvelopeNormalRankingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView footerTip;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView headerLeftIcon;

  @NonNull
  public final TextView headerTip;

  @NonNull
  public final TextView luckyText;

  @NonNull
  public final LinearLayout rankingContentLayout;

  @NonNull
  public final FrameLayout rankingLayout;

  @NonNull
  public final ImageView rankingNoData;

  @NonNull
  public final TextView rankingTitle;

  @NonNull
  public final RelativeLayout redEnvelopeNormalRankingLayout;

  @NonNull
  public final TextView redEnvelopeValue;

  /**
   * Although the name suggests text, this view is typed as an ImageView, so callers set an image
   * or drawable on it rather than a string.
   */
  @NonNull
  public final ImageView unluckyText;

  /**
   * Private, so the only way to obtain an instance is through bind, which guarantees every
   * argument was found and is non-null.
   */
  private RedEnvelopeNormalRankingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView close, @NonNull TextView footerTip, @NonNull RelativeLayout headerLayout,
      @NonNull ImageView headerLeftIcon, @NonNull TextView headerTip, @NonNull TextView luckyText,
      @NonNull LinearLayout rankingContentLayout, @NonNull FrameLayout rankingLayout,
      @NonNull ImageView rankingNoData, @NonNull TextView rankingTitle,
      @NonNull RelativeLayout redEnvelopeNormalRankingLayout, @NonNull TextView redEnvelopeValue,
      @NonNull ImageView unluckyText) {
    this.rootView = rootView;
    this.close = close;
    this.footerTip = footerTip;
    this.headerLayout = headerLayout;
    this.headerLeftIcon = headerLeftIcon;
    this.headerTip = headerTip;
    this.luckyText = luckyText;
    this.rankingContentLayout = rankingContentLayout;
    this.rankingLayout = rankingLayout;
    this.rankingNoData = rankingNoData;
    this.rankingTitle = rankingTitle;
    this.redEnvelopeNormalRankingLayout = redEnvelopeNormalRankingLayout;
    this.redEnvelopeValue = redEnvelopeValue;
    this.unluckyText = unluckyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedEnvelopeNormalRankingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root uses its own layout attributes only and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedEnvelopeNormalRankingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the inflated root itself rather than
    // the parent. Attaching is then done by the explicit addView, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.red_envelope_normal_ranking_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedEnvelopeNormalRankingLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is reassigned before every lookup, so after a break it names exactly the view that was
    // not found. For example, a tree that lacks footer_tip leaves id at R.id.footer_tip, and no
    // binding is built.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.footer_tip;
      TextView footerTip = rootView.findViewById(id);
      if (footerTip == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.header_left_icon;
      ImageView headerLeftIcon = rootView.findViewById(id);
      if (headerLeftIcon == null) {
        break missingId;
      }

      id = R.id.header_tip;
      TextView headerTip = rootView.findViewById(id);
      if (headerTip == null) {
        break missingId;
      }

      id = R.id.lucky_text;
      TextView luckyText = rootView.findViewById(id);
      if (luckyText == null) {
        break missingId;
      }

      id = R.id.ranking_content_layout;
      LinearLayout rankingContentLayout = rootView.findViewById(id);
      if (rankingContentLayout == null) {
        break missingId;
      }

      id = R.id.ranking_layout;
      FrameLayout rankingLayout = rootView.findViewById(id);
      if (rankingLayout == null) {
        break missingId;
      }

      id = R.id.ranking_no_data;
      ImageView rankingNoData = rootView.findViewById(id);
      if (rankingNoData == null) {
        break missingId;
      }

      id = R.id.ranking_title;
      TextView rankingTitle = rootView.findViewById(id);
      if (rankingTitle == null) {
        break missingId;
      }

      id = R.id.red_envelope_normal_ranking_layout;
      RelativeLayout redEnvelopeNormalRankingLayout = rootView.findViewById(id);
      if (redEnvelopeNormalRankingLayout == null) {
        break missingId;
      }

      id = R.id.red_envelope_value;
      TextView redEnvelopeValue = rootView.findViewById(id);
      if (redEnvelopeValue == null) {
        break missingId;
      }

      // unlucky_text is checked last. A tree missing both close and unlucky_text therefore reports
      // only close, because the block is left at the first failure.
      id = R.id.unlucky_text;
      ImageView unluckyText = rootView.findViewById(id);
      if (unluckyText == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, and a different root type throws
      // ClassCastException instead of the missing-view error.
      return new RedEnvelopeNormalRankingLayoutBinding((FrameLayout) rootView, close, footerTip,
          headerLayout, headerLeftIcon, headerTip, luckyText, rankingContentLayout, rankingLayout,
          rankingNoData, rankingTitle, redEnvelopeNormalRankingLayout, redEnvelopeValue,
          unluckyText);
    }
    // getResourceName converts the numeric id into its package:type/name form, so the message
    // names the view readably instead of as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
