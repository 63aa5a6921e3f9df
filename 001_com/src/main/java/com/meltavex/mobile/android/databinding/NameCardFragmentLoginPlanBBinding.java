/*
 * Wraps the name_card_fragment_login_plan_b layout and exposes its ten views as final fields. The
 * root is a LinearLayout holding an EditText, two Buttons with IDs ending check_boy and check_girl
 * inside an inner LinearLayout, a further Button, an ImageView, a RoundedImageView and several
 * TextViews. The layout is reached either through an inflate overload or by passing an inflated
 * view to bind. Every path ends in bind, which looks up the IDs one after another and throws on
 * the first one that is absent. The binding holds no listeners and no state beyond these
 * references.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class NameCardFragmentLoginPlanBBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addGenderThridApp;

  @NonNull
  public final LinearLayout genderlayoutRegisterThridApp;

  @NonNull
  public final Button infoAddDoneButtonThridApp;

  /**
   * registerAddInfoCheckBoy and registerAddInfoCheckGirl share the Button type, so swapping them
   * in a constructor call would compile but exchange the two views; bind passes them in parameter
   * order.
   */
  @NonNull
  public final Button registerAddInfoCheckBoy;

  @NonNull
  public final Button registerAddInfoCheckGirl;

  @NonNull
  public final TextView registerAddInfoTip;

  /**
   * The only EditText in the binding; its text is read and written through this field directly.
   */
  @NonNull
  public final EditText registerAddNameThridApp;

  @NonNull
  public final ImageView registerChangePortraitLittlePeopleIv;

  @NonNull
  public final RoundedImageView registerHeadThridApp;

  @NonNull
  public final TextView registerInputPhoneTerms;

  /**
   * Private, so instances exist only after bind has confirmed that each of the ten views is
   * present.
   */
  private NameCardFragmentLoginPlanBBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addGenderThridApp, @NonNull LinearLayout genderlayoutRegisterThridApp,
      @NonNull Button infoAddDoneButtonThridApp, @NonNull Button registerAddInfoCheckBoy,
      @NonNull Button registerAddInfoCheckGirl, @NonNull TextView registerAddInfoTip,
      @NonNull EditText registerAddNameThridApp,
      @NonNull ImageView registerChangePortraitLittlePeopleIv,
      @NonNull RoundedImageView registerHeadThridApp, @NonNull TextView registerInputPhoneTerms) {
    this.rootView = rootView;
    this.addGenderThridApp = addGenderThridApp;
    this.genderlayoutRegisterThridApp = genderlayoutRegisterThridApp;
    this.infoAddDoneButtonThridApp = infoAddDoneButtonThridApp;
    this.registerAddInfoCheckBoy = registerAddInfoCheckBoy;
    this.registerAddInfoCheckGirl = registerAddInfoCheckGirl;
    this.registerAddInfoTip = registerAddInfoTip;
    this.registerAddNameThridApp = registerAddNameThridApp;
    this.registerChangePortraitLittlePeopleIv = registerChangePortraitLittlePeopleIv;
    this.registerHeadThridApp = registerHeadThridApp;
    this.registerInputPhoneTerms = registerInputPhoneTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameCardFragmentLoginPlanBBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root keeps no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameCardFragmentLoginPlanBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the method gets back the layout's own root; when attachToParent is
    // true, the root is added to parent afterwards, and parent must be non-null.
    View root = inflater.inflate(R.layout.name_card_fragment_login_plan_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameCardFragmentLoginPlanBBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the failing view.
    int id;
    missingId: {
      // The order of checks fixes which ID is reported; if both the tip and the terms TextViews
      // are missing, register_add_info_tip is named because it is checked first.
      id = R.id.add_gender_thrid_app;
      TextView addGenderThridApp = rootView.findViewById(id);
      if (addGenderThridApp == null) {
        break missingId;
      }

      id = R.id.genderlayout_register_thrid_app;
      LinearLayout genderlayoutRegisterThridApp = rootView.findViewById(id);
      if (genderlayoutRegisterThridApp == null) {
        break missingId;
      }

      id = R.id.info_add_done_button_thrid_app;
      Button infoAddDoneButtonThridApp = rootView.findViewById(id);
      if (infoAddDoneButtonThridApp == null) {
        break missingId;
      }

      id = R.id.register_add_info_check_boy;
      Button registerAddInfoCheckBoy = rootView.findViewById(id);
      if (registerAddInfoCheckBoy == null) {
        break missingId;
      }

      id = R.id.register_add_info_check_girl;
      Button registerAddInfoCheckGirl = rootView.findViewById(id);
      if (registerAddInfoCheckGirl == null) {
        break missingId;
      }

      id = R.id.register_add_info_tip;
      TextView registerAddInfoTip = rootView.findViewById(id);
      if (registerAddInfoTip == null) {
        break missingId;
      }

      id = R.id.register_add_name_thrid_app;
      EditText registerAddNameThridApp = rootView.findViewById(id);
      if (registerAddNameThridApp == null) {
        break missingId;
      }

      // Assigned to an ImageView, so a view of an unrelated class under this ID throws
      // ClassCastException here rather than reaching the missing-view branch.
      id = R.id.register_change_portrait_little_people_iv;
      ImageView registerChangePortraitLittlePeopleIv = rootView.findViewById(id);
      if (registerChangePortraitLittlePeopleIv == null) {
        break missingId;
      }

      id = R.id.register_head_thrid_app;
      RoundedImageView registerHeadThridApp = rootView.findViewById(id);
      if (registerHeadThridApp == null) {
        break missingId;
      }

      id = R.id.register_input_phone_terms;
      TextView registerInputPhoneTerms = rootView.findViewById(id);
      if (registerInputPhoneTerms == null) {
        break missingId;
      }

      // Only runs when every lookup succeeded; the cast requires the bound root itself to be a
      // LinearLayout.
      return new NameCardFragmentLoginPlanBBinding((LinearLayout) rootView, addGenderThridApp,
          genderlayoutRegisterThridApp, infoAddDoneButtonThridApp, registerAddInfoCheckBoy,
          registerAddInfoCheckGirl, registerAddInfoTip, registerAddNameThridApp,
          registerChangePortraitLittlePeopleIv, registerHeadThridApp, registerInputPhoneTerms);
    }
    // Reached only through a break; the resource name of the failing ID goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
