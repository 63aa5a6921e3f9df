/*
 * Binds the views of R.layout.v7_6_0_welcome_hot_spot_head_view_layout to 37 public final fields.
 * Thirty-six of them are children found by id; the other, welcomeHotSpotHeaderViewId, is the
 * RelativeLayout root itself. Both inflate overloads funnel into bind, which does the 36 lookups
 * in a fixed order and passes every result positionally to the private constructor. A binding is
 * created only if all lookups succeed; the first absent id aborts with a NullPointerException
 * naming it, so no partly filled binding is returned.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.loginfree.TouchScrollView;
import com.meltavex.mobile.android.ui.MyEditText;

/**
 * Each instance holds fixed references into one inflated view tree. The fields are final, so views
 * later removed from or replaced in that tree stay referenced here unchanged.
 */
public final class V760WelcomeHotSpotHeadViewLayoutBinding implements ViewBinding {
  /**
   * The RelativeLayout returned by getRoot. bind stores this same object in
   * welcomeHotSpotHeaderViewId as well.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final CheckBox cbWelcomeAgreement;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView errorHint;

  @NonNull
  public final TextView getVerifyCodeBtn;

  @NonNull
  public final ImageView loginWithQq;

  @NonNull
  public final ImageView loginWithWeibo;

  @NonNull
  public final ImageView loginWithWeixin;

  @NonNull
  public final ImageView passwordIcon;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Button serviceConfiguration;

  @NonNull
  public final EditText telephoneNumber;

  @NonNull
  public final TextView tvWelcomeAgreement;

  /**
   * Typed as plain View, so bind accepts whatever view class carries the id view, and no cast can
   * fail for this field.
   */
  @NonNull
  public final View view;

  @NonNull
  public final LinearLayout welcomeHotSportThirdLoginLayout;

  /**
   * Declared as MyEditText rather than EditText, so the view under welcome_hot_spot_account_layout
   * must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final MyEditText welcomeHotSpotAccountLayout;

  /**
   * A different id from welcome_hot_spot_account_listview1 below, and bound as a LinearLayout. The
   * two names differ only by the trailing 1.
   */
  @NonNull
  public final LinearLayout welcomeHotSpotAccountListview;

  @NonNull
  public final TouchScrollView welcomeHotSpotAccountListview1;

  @NonNull
  public final TextView welcomeHotSpotForgetPassword;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is always the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout welcomeHotSpotHeaderViewId;

  @NonNull
  public final TextView welcomeHotSpotLogin;

  @NonNull
  public final TextView welcomeHotSpotLoginBackBtn;

  @NonNull
  public final Button welcomeHotSpotLoginButton;

  @NonNull
  public final LinearLayout welcomeHotSpotLoginLayout;

  @NonNull
  public final RelativeLayout welcomeHotSpotLoginMain;

  /**
   * Also typed as plain View, so any view class is accepted for this id.
   */
  @NonNull
  public final View welcomeHotSpotPasswordBelowLine;

  @NonNull
  public final EditText welcomeHotSpotPasswordEdit;

  @NonNull
  public final EditText welcomeHotSpotVerifyEditview;

  @NonNull
  public final ImageView welcomeHotSpotVerifyImage;

  @NonNull
  public final LinearLayout welcomeHotSpotVerifyLayout;

  @NonNull
  public final ProgressBar welcomeHotSpotVerifyProgressBar;

  @NonNull
  public final TextView welcomeHotSpotVisitorExperienceIv;

  @NonNull
  public final RelativeLayout welcomeHotSpotWidgetsLy;

  @NonNull
  public final RelativeLayout welcomeLayoutBg;

  @NonNull
  public final TextView youngHint;

  /**
   * Arguments are positional, and many share a type, such as the ImageView and TextView ones.
   * Swapping two of them in the call from bind would still compile but bind the wrong views, so
   * this order must match that call exactly.
   */
  private V760WelcomeHotSpotHeadViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView accountIcon,
      @NonNull LinearLayout agreementLayout, @NonNull ImageView back,
      @NonNull CheckBox cbWelcomeAgreement, @NonNull ImageView deleteIcon,
      @NonNull TextView errorHint, @NonNull TextView getVerifyCodeBtn,
      @NonNull ImageView loginWithQq, @NonNull ImageView loginWithWeibo,
      @NonNull ImageView loginWithWeixin, @NonNull ImageView passwordIcon,
      @NonNull RelativeLayout relativeLayout, @NonNull Button serviceConfiguration,
      @NonNull EditText telephoneNumber, @NonNull TextView tvWelcomeAgreement, @NonNull View view,
      @NonNull LinearLayout welcomeHotSportThirdLoginLayout,
      @NonNull MyEditText welcomeHotSpotAccountLayout,
      @NonNull LinearLayout welcomeHotSpotAccountListview,
      @NonNull TouchScrollView welcomeHotSpotAccountListview1,
      @NonNull TextView welcomeHotSpotForgetPassword,
      @NonNull RelativeLayout welcomeHotSpotHeaderViewId, @NonNull TextView welcomeHotSpotLogin,
      @NonNull TextView welcomeHotSpotLoginBackBtn, @NonNull Button welcomeHotSpotLoginButton,
      @NonNull LinearLayout welcomeHotSpotLoginLayout,
      @NonNull RelativeLayout welcomeHotSpotLoginMain,
      @NonNull View welcomeHotSpotPasswordBelowLine,
      @NonNull EditText welcomeHotSpotPasswordEdit,
      @NonNull EditText welcomeHotSpotVerifyEditview, @NonNull ImageView welcomeHotSpotVerifyImage,
      @NonNull LinearLayout welcomeHotSpotVerifyLayout,
      @NonNull ProgressBar welcomeHotSpotVerifyProgressBar,
      @NonNull TextView welcomeHotSpotVisitorExperienceIv,
      @NonNull RelativeLayout welcomeHotSpotWidgetsLy, @NonNull RelativeLayout welcomeLayoutBg,
      @NonNull TextView youngHint) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.agreementLayout = agreementLayout;
    this.back = back;
    this.cbWelcomeAgreement = cbWelcomeAgreement;
    this.deleteIcon = deleteIcon;
    this.errorHint = errorHint;
    this.getVerifyCodeBtn = getVerifyCodeBtn;
    this.loginWithQq = loginWithQq;
    this.loginWithWeibo = loginWithWeibo;
    this.loginWithWeixin = loginWithWeixin;
    this.passwordIcon = passwordIcon;
    this.relativeLayout = relativeLayout;
    this.serviceConfiguration = serviceConfiguration;
    this.telephoneNumber = telephoneNumber;
    this.tvWelcomeAgreement = tvWelcomeAgreement;
    this.view = view;
    this.welcomeHotSportThirdLoginLayout = welcomeHotSportThirdLoginLayout;
    this.welcomeHotSpotAccountLayout = welcomeHotSpotAccountLayout;
    this.welcomeHotSpotAccountListview = welcomeHotSpotAccountListview;
    this.welcomeHotSpotAccountListview1 = welcomeHotSpotAccountListview1;
    this.welcomeHotSpotForgetPassword = welcomeHotSpotForgetPassword;
    this.welcomeHotSpotHeaderViewId = welcomeHotSpotHeaderViewId;
    this.welcomeHotSpotLogin = welcomeHotSpotLogin;
    this.welcomeHotSpotLoginBackBtn = welcomeHotSpotLoginBackBtn;
    this.welcomeHotSpotLoginButton = welcomeHotSpotLoginButton;
    this.welcomeHotSpotLoginLayout = welcomeHotSpotLoginLayout;
    this.welcomeHotSpotLoginMain = welcomeHotSpotLoginMain;
    this.welcomeHotSpotPasswordBelowLine = welcomeHotSpotPasswordBelowLine;
    this.welcomeHotSpotPasswordEdit = welcomeHotSpotPasswordEdit;
    this.welcomeHotSpotVerifyEditview = welcomeHotSpotVerifyEditview;
    this.welcomeHotSpotVerifyImage = welcomeHotSpotVerifyImage;
    this.welcomeHotSpotVerifyLayout = welcomeHotSpotVerifyLayout;
    this.welcomeHotSpotVerifyProgressBar = welcomeHotSpotVerifyProgressBar;
    this.welcomeHotSpotVisitorExperienceIv = welcomeHotSpotVisitorExperienceIv;
    this.welcomeHotSpotWidgetsLy = welcomeHotSpotWidgetsLy;
    this.welcomeLayoutBg = welcomeLayoutBg;
    this.youngHint = youngHint;
  }

  /**
   * Satisfies ViewBinding and returns the same object as welcomeHotSpotHeaderViewId.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no parent-specific layout params
   * until it is added somewhere.
   */
  @NonNull
  public static V760WelcomeHotSpotHeadViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V760WelcomeHotSpotHeadViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so inflate returns the layout's own root rather than
    // parent. parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.v7_6_0_welcome_hot_spot_head_view_layout, parent, false);
    // Attaching happens before bind, so if a lookup then fails, the root has already been added to
    // parent. attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout and that contains all 36 ids, whether it
   * came from inflate or elsewhere. findViewById searches the root itself and its descendants; if
   * an id occurs more than once, only one of those views is bound.
   */
  @NonNull
  public static V760WelcomeHotSpotHeadViewLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept in {@code id}.
    int id;
    missingId: {
      // Views found before a failure live only in locals and are discarded, so a failed bind
      // leaves nothing behind but the exception.
      id = R.id.account_icon;
      ImageView accountIcon = rootView.findViewById(id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.agreement_layout;
      LinearLayout agreementLayout = rootView.findViewById(id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cb_welcome_agreement;
      CheckBox cbWelcomeAgreement = rootView.findViewById(id);
      if (cbWelcomeAgreement == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.error_hint;
      TextView errorHint = rootView.findViewById(id);
      if (errorHint == null) {
        break missingId;
      }

      id = R.id.get_verify_code_btn;
      TextView getVerifyCodeBtn = rootView.findViewById(id);
      if (getVerifyCodeBtn == null) {
        break missingId;
      }

      id = R.id.login_with_qq;
      ImageView loginWithQq = rootView.findViewById(id);
      if (loginWithQq == null) {
        break missingId;
      }

      id = R.id.login_with_weibo;
      ImageView loginWithWeibo = rootView.findViewById(id);
      if (loginWithWeibo == null) {
        break missingId;
      }

      id = R.id.login_with_weixin;
      ImageView loginWithWeixin = rootView.findViewById(id);
      if (loginWithWeixin == null) {
        break missingId;
      }

      id = R.id.password_icon;
      ImageView passwordIcon = rootView.findViewById(id);
      if (passwordIcon == null) {
        break missingId;
      }

      // The id resource is named relativeLayout in camel case, like the field, unlike the
      // snake-case ids around it.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The id resource name ends in an underscore while the field name drops it.
      // R.id.service_configuration_ must keep matching the id declared in the layout.
      id = R.id.service_configuration_;
      Button serviceConfiguration = rootView.findViewById(id);
      if (serviceConfiguration == null) {
        break missingId;
      }

      id = R.id.telephone_number;
      EditText telephoneNumber = rootView.findViewById(id);
      if (telephoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_welcome_agreement;
      TextView tvWelcomeAgreement = rootView.findViewById(id);
      if (tvWelcomeAgreement == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.welcome_hot_sport_third_login_layout;
      LinearLayout welcomeHotSportThirdLoginLayout = rootView.findViewById(id);
      if (welcomeHotSportThirdLoginLayout == null) {
        break missingId;
      }

      id = R.id.welcome_hot_spot_account_layout;
      MyEditText welcomeHotSpotAccountLayout = rootView.findViewById(id);
      if (welcomeHotSpotAccountLayout == null) {
        break missingId;
      }

      id = R.id.welcome_hot_spot_account_listview;
      LinearLayout welcomeHotSpotAccountListview = rootView.findViewById(id);
      if (welcomeHotSpotAccountListview == null) {
        break missingId;
      }

      // This id is bound as a TouchScrollView, a different class from the LinearLayout bound just
      // above under the similar name.
      id = R.id.welcome_hot_spot_account_listview1;
      TouchScrollView welcomeHotSpotAccountListview1 = rootView.findViewById(id);
      if (welcomeHotSpotAccountListview1 == null) {
        break missingId;
      }

      id = R.id.welcome_hot_spot_forget_password;
      TextView welcomeHotSpotForgetPassword = rootView.findViewById(id);
      if (welcomeHotSpotForgetPassword == null) {
        break missingId;
      }

      // This step does no lookup and leaves id untouched. It is reached only after the first 21
      // lookups, account_icon through welcome_hot_spot_forget_password, have succeeded. A root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout welcomeHotSpotHeaderViewId = (RelativeLayout) rootView;

      // Lookups resume in order after the cast, so a failure from here on still reports the
      // missing id rather than a problem with the root type.
      id = R.id.welcome_hot_spot_login;
      TextView welcomeHotSpotLogin = rootView.findViewById(id);
      if (welcomeHotSpotLogin == null) {
        break missingId;
      }

      id = R.id.welcome_hot_spot_login_back_btn;
      TextView welcomeHotSpotLoginBackBtn = rootView.findViewById(id);
      if (welcomeHotSpotLoginBackBtn == null) {
        break missingId;
      }

      id = R.id.welcome_hot_spot_login_button;
      Button welcomeHotSpotLoginButton = rootView.findViewById(id);
      if (welcomeHotSpotLoginButton == null) {
        break missingId;
      }

      id = R.id.welcome_hot_spot_login_layout;
      LinearLayout welcomeHotSpotLoginLayout = rootView.findViewById(id);
      if (welcomeHotSpotLoginLayout == null) {
        break missingId;
      }

      id = R.id.welcome_hot_spot_login_main;
      RelativeLayout welcomeHotSpotLoginMain = rootView.findViewById(id);
      if (welcomeHotSpotLoginMain == null) {
        break missingId;
      }

      id = R.id.welcome_hot_spot_password_below_line;
      View welcomeHotSpotPasswordBelowLine = rootView.findViewById(id);
      if (welcomeHotSpotPasswordBelowLine == null) {
        break missingId;
      }

      id = R.id.welcome_hot_spot_password_edit;
      EditText welcomeHotSpotPasswordEdit = rootView.findViewById(id);
      if (welcomeHotSpotPasswordEdit == null) {
        break missingId;
      }

      id = R.id.welcome_hot_spot_verify_editview;
      EditText welcomeHotSpotVerifyEditview = rootView.findViewById(id);
      if (welcomeHotSpotVerifyEditview == null) {
        break missingId;
      }

      id = R.id.welcome_hot_spot_verify_image;
      ImageView welcomeHotSpotVerifyImage = rootView.findViewById(id);
      if (welcomeHotSpotVerifyImage == null) {
        break missingId;
      }

      id = R.id.welcome_hot_spot_verify_layout;
      LinearLayout welcomeHotSpotVerifyLayout = rootView.findViewById(id);
      if (welcomeHotSpotVerifyLayout == null) {
        break missingId;
      }

      // The id resource keeps the mixed-case progressBar ending, so the reference is
      // R.id.welcome_hot_spot_verify_progressBar.
      id = R.id.welcome_hot_spot_verify_progressBar;
      ProgressBar welcomeHotSpotVerifyProgressBar = rootView.findViewById(id);
      if (welcomeHotSpotVerifyProgressBar == null) {
        break missingId;
      }

      id = R.id.welcome_hot_spot_visitor_experience_iv;
      TextView welcomeHotSpotVisitorExperienceIv = rootView.findViewById(id);
      if (welcomeHotSpotVisitorExperienceIv == null) {
        break missingId;
      }

      id = R.id.welcome_hot_spot_widgets_ly;
      RelativeLayout welcomeHotSpotWidgetsLy = rootView.findViewById(id);
      if (welcomeHotSpotWidgetsLy == null) {
        break missingId;
      }

      id = R.id.welcome_layout_bg;
      RelativeLayout welcomeLayoutBg = rootView.findViewById(id);
      if (welcomeLayoutBg == null) {
        break missingId;
      }

      // This is the last lookup: reaching the constructor below means each of the 36 ids was found
      // with an assignable type.
      id = R.id.young_hint;
      TextView youngHint = rootView.findViewById(id);
      if (youngHint == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail, because the same cast already succeeded when
      // welcomeHotSpotHeaderViewId was filled.
      return new V760WelcomeHotSpotHeadViewLayoutBinding((RelativeLayout) rootView, accountIcon,
          agreementLayout, back, cbWelcomeAgreement, deleteIcon, errorHint,
          getVerifyCodeBtn, loginWithQq, loginWithWeibo, loginWithWeixin, passwordIcon,
          relativeLayout, serviceConfiguration, telephoneNumber, tvWelcomeAgreement, view,
          welcomeHotSportThirdLoginLayout, welcomeHotSpotAccountLayout,
          welcomeHotSpotAccountListview, welcomeHotSpotAccountListview1,
          welcomeHotSpotForgetPassword, welcomeHotSpotHeaderViewId,
          welcomeHotSpotLogin, welcomeHotSpotLoginBackBtn, welcomeHotSpotLoginButton,
          welcomeHotSpotLoginLayout, welcomeHotSpotLoginMain, welcomeHotSpotPasswordBelowLine,
          welcomeHotSpotPasswordEdit, welcomeHotSpotVerifyEditview, welcomeHotSpotVerifyImage,
          welcomeHotSpotVerifyLayout, welcomeHotSpotVerifyProgressBar,
          welcomeHotSpotVisitorExperienceIv, welcomeHotSpotWidgetsLy, welcomeLayoutBg, youngHint);
    }
    // getResourceName returns the full "package:type/entry" form, for example
    // "com.meltavex.mobile.android:id/young_hint" when young_hint is the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id is always one of the 36 looked-up ids and never the
    // root. The exception is a NullPointerException even though the cause is a layout that lacks a
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
