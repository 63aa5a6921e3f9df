/*
 * Wraps the planb_login_from_publish_fragment layout and exposes its root RelativeLayout and
 * sixteen child views as final typed fields. The views include account and password EditTexts, a
 * login Button, an agreement CheckBox, several TextViews and a ViewStub. The two inflate overloads
 * inflate the layout and pass its root to bind; callers with an already inflated root call bind
 * directly. bind looks up all sixteen ids in a fixed order and reaches the private constructor
 * only when each lookup finds a view, so every field of a returned instance is set. The first id
 * that is missing ends the lookups with a NullPointerException naming that id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class PlanbLoginFromPublishFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CheckBox cbLoginAgreement;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final FrameLayout passwordFramelayout;

  @NonNull
  public final ImageView passwordInputtypeChange;

  @NonNull
  public final EditText planbLoginFromPublishAccountEdt;

  @NonNull
  public final TextView planbLoginFromPublishForgetpsdBtn;

  @NonNull
  public final EditText planbLoginFromPublishInputPasswordEdt;

  @NonNull
  public final Button planbLoginFromPublishLoginBtn;

  @NonNull
  public final Button serviceConfiguration;

  @NonNull
  public final TextView telephoneLogin;

  /**
   * Holds the ViewStub itself, not the view it later inflates. Once a stub is inflated it removes
   * itself from its parent, so this field then refers to a view no longer in the tree.
   */
  @NonNull
  public final ViewStub thirdAccountLoginEnterBottom;

  @NonNull
  public final TextView tvLoginAgreement;

  @NonNull
  public final TextView welcomeHotSpotVisitorExperienceIv;

  @NonNull
  public final TextView youngHint;

  /**
   * Takes the root and sixteen views in the same order that bind passes them. Every argument is
   * non-null because bind only reaches this call after all sixteen lookups succeed.
   */
  private PlanbLoginFromPublishFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView back, @NonNull CheckBox cbLoginAgreement, @NonNull TextView errorHint,
      @NonNull LinearLayout loginLayout, @NonNull FrameLayout passwordFramelayout,
      @NonNull ImageView passwordInputtypeChange,
      @NonNull EditText planbLoginFromPublishAccountEdt,
      @NonNull TextView planbLoginFromPublishForgetpsdBtn,
      @NonNull EditText planbLoginFromPublishInputPasswordEdt,
      @NonNull Button planbLoginFromPublishLoginBtn, @NonNull Button serviceConfiguration,
      @NonNull TextView telephoneLogin, @NonNull ViewStub thirdAccountLoginEnterBottom,
      @NonNull TextView tvLoginAgreement, @NonNull TextView welcomeHotSpotVisitorExperienceIv,
      @NonNull TextView youngHint) {
    this.rootView = rootView;
    this.back = back;
    this.cbLoginAgreement = cbLoginAgreement;
    this.errorHint = errorHint;
    this.loginLayout = loginLayout;
    this.passwordFramelayout = passwordFramelayout;
    this.passwordInputtypeChange = passwordInputtypeChange;
    this.planbLoginFromPublishAccountEdt = planbLoginFromPublishAccountEdt;
    this.planbLoginFromPublishForgetpsdBtn = planbLoginFromPublishForgetpsdBtn;
    this.planbLoginFromPublishInputPasswordEdt = planbLoginFromPublishInputPasswordEdt;
    this.planbLoginFromPublishLoginBtn = planbLoginFromPublishLoginBtn;
    this.serviceConfiguration = serviceConfiguration;
    this.telephoneLogin = telephoneLogin;
    this.thirdAccountLoginEnterBottom = thirdAccountLoginEnterBottom;
    this.tvLoginAgreement = tvLoginAgreement;
    this.welcomeHotSpotVisitorExperienceIv = welcomeHotSpotVisitorExperienceIv;
    this.youngHint = youngHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanbLoginFromPublishFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root RelativeLayout is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanbLoginFromPublishFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent only supplies layout params. Attaching happens through
    // the addView below when attachToParent is true, giving one path for both cases.
    View root = inflater.inflate(R.layout.planb_login_from_publish_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanbLoginFromPublishFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.back;
      // Sixteen lookups run in sequence from back to young_hint, and the first failure ends them.
      // If both error_hint and young_hint are absent, the exception names error_hint, and
      // young_hint is reported only once error_hint exists.
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cb_login_agreement;
      CheckBox cbLoginAgreement = rootView.findViewById(id);
      if (cbLoginAgreement == null) {
        break missingId;
      }

      id = R.id.error_hint;
      TextView errorHint = rootView.findViewById(id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.login_layout;
      LinearLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.password_framelayout;
      FrameLayout passwordFramelayout = rootView.findViewById(id);
      if (passwordFramelayout == null) {
        break missingId;
      }

      id = R.id.password_inputtype_change;
      ImageView passwordInputtypeChange = rootView.findViewById(id);
      if (passwordInputtypeChange == null) {
        break missingId;
      }

      id = R.id.planb_login_from_publish_account_edt;
      EditText planbLoginFromPublishAccountEdt = rootView.findViewById(id);
      if (planbLoginFromPublishAccountEdt == null) {
        break missingId;
      }

      id = R.id.planb_login_from_publish_forgetpsd_btn;
      TextView planbLoginFromPublishForgetpsdBtn = rootView.findViewById(id);
      if (planbLoginFromPublishForgetpsdBtn == null) {
        break missingId;
      }

      id = R.id.planb_login_from_publish_input_password_edt;
      EditText planbLoginFromPublishInputPasswordEdt = rootView.findViewById(id);
      if (planbLoginFromPublishInputPasswordEdt == null) {
        break missingId;
      }

      id = R.id.planb_login_from_publish_login_btn;
      Button planbLoginFromPublishLoginBtn = rootView.findViewById(id);
      if (planbLoginFromPublishLoginBtn == null) {
        break missingId;
      }

      id = R.id.service_configuration;
      Button serviceConfiguration = rootView.findViewById(id);
      if (serviceConfiguration == null) {
        break missingId;
      }

      id = R.id.telephone_login;
      TextView telephoneLogin = rootView.findViewById(id);
      if (telephoneLogin == null) {
        break missingId;
      }

      id = R.id.third_account_login_enter_bottom;
      // The lookup is typed as ViewStub, so bind expects the stub still in place under this id,
      // that is, not yet inflated.
      ViewStub thirdAccountLoginEnterBottom = rootView.findViewById(id);
      if (thirdAccountLoginEnterBottom == null) {
        break missingId;
      }

      id = R.id.tv_login_agreement;
      TextView tvLoginAgreement = rootView.findViewById(id);
      if (tvLoginAgreement == null) {
        break missingId;
      }

      id = R.id.welcome_hot_spot_visitor_experience_iv;
      // Declared as TextView even though the id ends in iv. The element in the layout must be a
      // TextView or a subclass, or this assignment throws ClassCastException.
      TextView welcomeHotSpotVisitorExperienceIv = rootView.findViewById(id);
      if (welcomeHotSpotVisitorExperienceIv == null) {
        break missingId;
      }

      id = R.id.young_hint;
      TextView youngHint = rootView.findViewById(id);
      if (youngHint == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; any other root type throws
      // ClassCastException after all lookups pass.
      return new PlanbLoginFromPublishFragmentBinding((RelativeLayout) rootView, back, cbLoginAgreement,
          errorHint, loginLayout, passwordFramelayout, passwordInputtypeChange,
          planbLoginFromPublishAccountEdt, planbLoginFromPublishForgetpsdBtn,
          planbLoginFromPublishInputPasswordEdt, planbLoginFromPublishLoginBtn, serviceConfiguration,
          telephoneLogin, thirdAccountLoginEnterBottom, tvLoginAgreement,
          welcomeHotSpotVisitorExperienceIv, youngHint);
    }
    // The id left by the failing step is turned into its resource name, so the message names the
    // view and not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
