/*
 * Binds the profile info layout, a FrameLayout root containing a ScrollView, three ViewStubs, a
 * DrawableCenterTextView and a plain View found as share_card_line. inflate loads
 * R.layout.vc_0_0_1_profile_info and passes the root to bind. bind requires all six IDs, checks
 * them in order, and throws for the first one missing.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.DrawableCenterTextView;

public final class Vc001ProfileInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The three ViewStub fields hold the stubs as found at bind time. A stub removes itself from the
   * hierarchy when inflated, so afterwards the field still points to the detached stub, not to the
   * inflated layout.
   */
  @NonNull
  public final ViewStub infoLayoutMe;

  @NonNull
  public final ViewStub infoLayoutOther;

  @NonNull
  public final ViewStub infoPageLayout;

  @NonNull
  public final ScrollView infoScroll;

  @NonNull
  public final DrawableCenterTextView shareCard;

  @NonNull
  public final View shareCardLine;

  private Vc001ProfileInfoBinding(@NonNull FrameLayout rootView, @NonNull ViewStub infoLayoutMe,
      @NonNull ViewStub infoLayoutOther, @NonNull ViewStub infoPageLayout,
      @NonNull ScrollView infoscroll, @NonNull DrawableCenterTextView shareCard,
      @NonNull View shareCardLine) {
    this.rootView = rootView;
    this.infoLayoutMe = infoLayoutMe;
    this.infoLayoutOther = infoLayoutOther;
    this.infoPageLayout = infoPageLayout;
    this.infoScroll = infoscroll;
    this.shareCard = shareCard;
    this.shareCardLine = shareCardLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileInfoBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that is reported.
    int id;
    missingId: {
      // The stubs are searched by ID, so bind needs them not yet inflated. An inflated stub is
      // gone from the tree, and unless another view carries that ID, bind throws for
      // info_layout_me.
      id = R.id.info_layout_me;
      ViewStub infoLayoutMe = rootView.findViewById(id);
      if (infoLayoutMe == null) {
        break missingId;
      }

      id = R.id.info_layout_other;
      ViewStub infoLayoutOther = rootView.findViewById(id);
      if (infoLayoutOther == null) {
        break missingId;
      }

      id = R.id.info_page_layout;
      ViewStub infoPageLayout = rootView.findViewById(id);
      if (infoPageLayout == null) {
        break missingId;
      }

      // infoscroll is looked up after the stubs, so a missing stub is reported before a missing
      // scroll view.
      id = R.id.infoscroll;
      ScrollView infoscroll = rootView.findViewById(id);
      if (infoscroll == null) {
        break missingId;
      }

      id = R.id.share_card;
      DrawableCenterTextView shareCard = rootView.findViewById(id);
      if (shareCard == null) {
        break missingId;
      }

      id = R.id.share_card_line;
      // share_card_line is typed as a plain View, so any widget class under that ID is accepted.
      View shareCardLine = rootView.findViewById(id);
      if (shareCardLine == null) {
        break missingId;
      }

      return new Vc001ProfileInfoBinding((FrameLayout) rootView, infoLayoutMe, infoLayoutOther,
          infoPageLayout, infoscroll, shareCard, shareCardLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
