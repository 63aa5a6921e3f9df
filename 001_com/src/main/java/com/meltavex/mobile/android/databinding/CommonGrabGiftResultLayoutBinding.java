/*
 * Holds typed references to the views of the common_grab_gift_result_layout resource, whose root
 * is a FrameLayout. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or pass an already inflated root straight to bind. bind looks up each
 * required child by ID in a fixed order and stops at the first one it cannot find, throwing with
 * that view's resource name. Only when every lookup succeeds does the private constructor store
 * the views in final fields, so a constructed binding never holds a null view.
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

public final class CommonGrabGiftResultLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Same object as the root: bind does not look this up by ID but reuses the root view, so this
   * field and getRoot() return one FrameLayout.
   */
  @NonNull
  public final FrameLayout resultLayout;

  @NonNull
  public final TextView footerTip;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftNum;

  @NonNull
  public final ImageView giftText;

  @NonNull
  public final RelativeLayout grabValueLayout;

  @NonNull
  public final TextView headerTip;

  @NonNull
  public final RelativeLayout normalRankingLayout;

  @NonNull
  public final LinearLayout rankingContentLayout;

  @NonNull
  public final FrameLayout rankingLayout;

  @NonNull
  public final ImageView rankingNoData;

  @NonNull
  public final TextView rankingTitle;

  /**
   * Private so that every instance comes from bind, after each view has been checked for null.
   */
  private CommonGrabGiftResultLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull FrameLayout resultLayout, @NonNull TextView footerTip, @NonNull TextView giftName,
      @NonNull TextView giftNum, @NonNull ImageView giftText,
      @NonNull RelativeLayout grabValueLayout, @NonNull TextView headerTip,
      @NonNull RelativeLayout normalRankingLayout, @NonNull LinearLayout rankingContentLayout,
      @NonNull FrameLayout rankingLayout, @NonNull ImageView rankingNoData,
      @NonNull TextView rankingTitle) {
    this.rootView = rootView;
    this.close = close;
    this.resultLayout = resultLayout;
    this.footerTip = footerTip;
    this.giftName = giftName;
    this.giftNum = giftNum;
    this.giftText = giftText;
    this.grabValueLayout = grabValueLayout;
    this.headerTip = headerTip;
    this.normalRankingLayout = normalRankingLayout;
    this.rankingContentLayout = rankingContentLayout;
    this.rankingLayout = rankingLayout;
    this.rankingNoData = rankingNoData;
    this.rankingTitle = rankingTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonGrabGiftResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonGrabGiftResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here so the parent only supplies layout params; the returned view is
    // then always the layout's own root, which is what bind expects, and attaching is done
    // separately by addView below.
    View root = inflater.inflate(R.layout.common_grab_gift_result_layout, parent, false);
    // attachToParent true with a null parent reaches addView on null and throws
    // NullPointerException, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonGrabGiftResultLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the constructor call and falls through to the
    // exception below, with id still holding the ID that failed.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // Cast rather than lookup; throws ClassCastException if the root passed to bind is not a
      // FrameLayout, before the remaining IDs are checked.
      FrameLayout resultLayout = (FrameLayout) rootView;

      id = R.id.footer_tip;
      TextView footerTip = rootView.findViewById(id);
      if (footerTip == null) {
        break missingId;
      }

      id = R.id.gift_name;
      TextView giftName = rootView.findViewById(id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.gift_num;
      TextView giftNum = rootView.findViewById(id);
      if (giftNum == null) {
        break missingId;
      }

      id = R.id.gift_text;
      ImageView giftText = rootView.findViewById(id);
      if (giftText == null) {
        break missingId;
      }

      id = R.id.grab_value_layout;
      RelativeLayout grabValueLayout = rootView.findViewById(id);
      if (grabValueLayout == null) {
        break missingId;
      }

      id = R.id.header_tip;
      TextView headerTip = rootView.findViewById(id);
      if (headerTip == null) {
        break missingId;
      }

      id = R.id.normal_ranking_layout;
      RelativeLayout normalRankingLayout = rootView.findViewById(id);
      if (normalRankingLayout == null) {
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

      return new CommonGrabGiftResultLayoutBinding((FrameLayout) rootView, close, resultLayout,
          footerTip, giftName, giftNum, giftText, grabValueLayout, headerTip, normalRankingLayout,
          rankingContentLayout, rankingLayout, rankingNoData, rankingTitle);
    }
    // getResourceName gives the full package:type/entry name; for example, if close is absent the
    // very first lookup breaks out and the message ends in id/close, even when later views are
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
