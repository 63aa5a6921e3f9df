/*
 * Binds the profile_detail_info_item layout: a basic-info title row, an interest text, two
 * dividers and three profile sections. Two sections are resolved and immediately wrapped in nested
 * ProfileBasicItemLayoutBinding objects. The personality section is kept as an uninflated ViewStub
 * for the caller to inflate later. All lookups happen once in bind, in a fixed order; the first
 * missing ID stops construction with a NullPointerException, and an exception from either nested
 * bind call also prevents this binding from being built.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ProfileDetailInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout basicInfoTitle;

  @NonNull
  public final TextView basicInfoTitleText;

  @NonNull
  public final View basicInfoDivider;

  /**
   * Nested binding for the basic-info section; the views of that section are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final ProfileBasicItemLayoutBinding herBasicInfoLayoutStub;

  @NonNull
  public final ProfileBasicItemLayoutBinding herInterestLayoutStub;

  @NonNull
  public final View herPersonalityLayoutDivider;

  /**
   * Still a ViewStub, so bind does not inflate its section layout. Inflating it later replaces the
   * stub in its parent, and this reference then points to a stub that is no longer in the
   * hierarchy.
   */
  @NonNull
  public final ViewStub herPersonalityLayoutStub;

  @NonNull
  public final TextView interestInfo;

  private ProfileDetailInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout basicInfoTitle, @NonNull TextView basicInfoTitleText,
      @NonNull TextView interestInfo, @NonNull View profileBasicInfoDivider,
      @NonNull ProfileBasicItemLayoutBinding profileHerBasicInfoLayoutStub,
      @NonNull ProfileBasicItemLayoutBinding profileHerInterestLayoutStub,
      @NonNull View profileHerPersonailtyLayoutDivider,
      @NonNull ViewStub profileHerPersonailtyLayoutStub) {
    this.rootView = rootView;
    this.basicInfoTitle = basicInfoTitle;
    this.basicInfoTitleText = basicInfoTitleText;
    this.basicInfoDivider = profileBasicInfoDivider;
    this.herBasicInfoLayoutStub = profileHerBasicInfoLayoutStub;
    this.herInterestLayoutStub = profileHerInterestLayoutStub;
    this.herPersonalityLayoutDivider = profileHerPersonailtyLayoutDivider;
    this.herPersonalityLayoutStub = profileHerPersonailtyLayoutStub;
    this.interestInfo = interestInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent, so its own
    // layout_width and layout_height attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_detail_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailInfoItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.basic_info_title;
      RelativeLayout basicInfoTitle = rootView.findViewById(id);
      if (basicInfoTitle == null) {
        break missingId;
      }

      id = R.id.basic_info_title_text;
      TextView basicInfoTitleText = rootView.findViewById(id);
      if (basicInfoTitleText == null) {
        break missingId;
      }

      id = R.id.interest_info;
      TextView interestInfo = rootView.findViewById(id);
      if (interestInfo == null) {
        break missingId;
      }

      id = R.id.profile_basic_info_divider;
      View profileBasicInfoDivider = rootView.findViewById(id);
      if (profileBasicInfoDivider == null) {
        break missingId;
      }

      id = R.id.profile_her_basic_info_layout_stub;
      View profileHerBasicInfoLayoutStub = rootView.findViewById(id);
      if (profileHerBasicInfoLayoutStub == null) {
        break missingId;
      }
      // The stub view is wrapped right after its null check. Any exception from that nested bind
      // propagates before the later lookups run and is not turned into the missingId message
      // below.
      ProfileBasicItemLayoutBinding binding_profileHerBasicInfoLayoutStub = ProfileBasicItemLayoutBinding.bind(profileHerBasicInfoLayoutStub);

      id = R.id.profile_her_interest_layout_stub;
      View profileHerInterestLayoutStub = rootView.findViewById(id);
      if (profileHerInterestLayoutStub == null) {
        break missingId;
      }
      ProfileBasicItemLayoutBinding binding_profileHerInterestLayoutStub = ProfileBasicItemLayoutBinding.bind(profileHerInterestLayoutStub);

      id = R.id.profile_her_personailty_layout_divider;
      View profileHerPersonailtyLayoutDivider = rootView.findViewById(id);
      if (profileHerPersonailtyLayoutDivider == null) {
        break missingId;
      }

      id = R.id.profile_her_personailty_layout_stub;
      ViewStub profileHerPersonailtyLayoutStub = rootView.findViewById(id);
      if (profileHerPersonailtyLayoutStub == null) {
        break missingId;
      }

      // The constructor takes views in lookup order, with the two nested bindings in place of the
      // raw stub views. The root cast requires a LinearLayout root.
      return new ProfileDetailInfoItemBinding((LinearLayout) rootView, basicInfoTitle,
          basicInfoTitleText, interestInfo, profileBasicInfoDivider,
          binding_profileHerBasicInfoLayoutStub, binding_profileHerInterestLayoutStub,
          profileHerPersonailtyLayoutDivider, profileHerPersonailtyLayoutStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
