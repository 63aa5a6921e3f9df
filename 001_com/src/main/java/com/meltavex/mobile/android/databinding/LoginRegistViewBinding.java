/*
 * Binds the login and registration layout: a RelativeLayout root with an account MyEditText, a
 * password EditText, two CheckBoxes, eight ImageViews, eleven TextViews, a Button, two
 * LinearLayouts and an included loading view. inflate creates the view and passes it to bind,
 * which walks twenty-seven ids in a fixed order. Twenty-six of them become fields directly, while
 * the loading view is wrapped in its own V456LoadProgressbarSmallModelBinding. The first absent id
 * stops binding with a NullPointerException that names it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.MyEditText;

public final class LoginRegistViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final CheckBox cbLoginAgreement;

  @NonNull
  public final CheckBox cbLoginAgreement2;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgPassword;

  @NonNull
  public final ImageView imgPasswordClear;

  @NonNull
  public final ImageView imgRegistQq;

  @NonNull
  public final ImageView imgRegistWeibo;

  @NonNull
  public final ImageView imgRegistWeixin;

  @NonNull
  public final ImageView imgShowPassword;

  /**
   * Holds a nested binding object, not a View. The included view behind it was found under
   * R.id.layout_loding.
   */
  @NonNull
  public final V456LoadProgressbarSmallModelBinding layoutLoding;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final LinearLayout layoutRegistLogin;

  @NonNull
  public final Button serviceConfigurationButton;

  @NonNull
  public final TextView tvLoginAgreement;

  @NonNull
  public final TextView tvLogindlgAgreement;

  @NonNull
  public final TextView tvLogindlgAgreement1;

  @NonNull
  public final TextView tvLogindlgAgreement2;

  @NonNull
  public final TextView tvLogindlgAgreement3;

  @NonNull
  public final TextView txtForgetPassword;

  @NonNull
  public final TextView txtLogin;

  @NonNull
  public final TextView txtRegist;

  @NonNull
  public final TextView txtRegistLogin;

  @NonNull
  public final TextView txtRegistTitle;

  @NonNull
  public final TextView useThirdLogin;

  /**
   * accountInput is the custom MyEditText type and is looked up under
   * R.id.welcome_hot_spot_account_layout, not under an id matching its own name.
   */
  @NonNull
  public final MyEditText accountInput;

  @NonNull
  public final EditText welcomeHotSpotPasswordEdit;

  private LoginRegistViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView accountIcon,
      @NonNull CheckBox cbLoginAgreement,
      @NonNull CheckBox cbLoginAgreement2, @NonNull ImageView imgClose,
      @NonNull ImageView imgPassword, @NonNull ImageView imgPasswordClear,
      @NonNull ImageView imgRegistQq, @NonNull ImageView imgRegistWeibo,
      @NonNull ImageView imgRegistWeixin, @NonNull ImageView imgShowPassword,
      @NonNull V456LoadProgressbarSmallModelBinding layoutLoding,
      @NonNull LinearLayout layoutLogin, @NonNull LinearLayout layoutRegistLogin,
      @NonNull Button serviceConfigurationButton, @NonNull TextView tvLoginAgreement,
      @NonNull TextView tvLogindlgAgreement, @NonNull TextView tvLogindlgAgreement1,
      @NonNull TextView tvLogindlgAgreement2, @NonNull TextView tvLogindlgAgreement3,
      @NonNull TextView txtForgetPassword, @NonNull TextView txtLogin, @NonNull TextView txtRegist,
      @NonNull TextView txtRegistLogin, @NonNull TextView txtRegistTitle,
      @NonNull TextView useThirdLogin, @NonNull MyEditText accountInput,
      @NonNull EditText welcomeHotSpotPasswordEdit) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.cbLoginAgreement = cbLoginAgreement;
    this.cbLoginAgreement2 = cbLoginAgreement2;
    this.imgClose = imgClose;
    this.imgPassword = imgPassword;
    this.imgPasswordClear = imgPasswordClear;
    this.imgRegistQq = imgRegistQq;
    this.imgRegistWeibo = imgRegistWeibo;
    this.imgRegistWeixin = imgRegistWeixin;
    this.imgShowPassword = imgShowPassword;
    this.layoutLoding = layoutLoding;
    this.layoutLogin = layoutLogin;
    this.layoutRegistLogin = layoutRegistLogin;
    this.serviceConfigurationButton = serviceConfigurationButton;
    this.tvLoginAgreement = tvLoginAgreement;
    this.tvLogindlgAgreement = tvLogindlgAgreement;
    this.tvLogindlgAgreement1 = tvLogindlgAgreement1;
    this.tvLogindlgAgreement2 = tvLogindlgAgreement2;
    this.tvLogindlgAgreement3 = tvLogindlgAgreement3;
    this.txtForgetPassword = txtForgetPassword;
    this.txtLogin = txtLogin;
    this.txtRegist = txtRegist;
    this.txtRegistLogin = txtRegistLogin;
    this.txtRegistTitle = txtRegistTitle;
    this.useThirdLogin = useThirdLogin;
    this.accountInput = accountInput;
    this.welcomeHotSpotPasswordEdit = welcomeHotSpotPasswordEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginRegistViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginRegistViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.login_regist_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginRegistViewBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out of the block with that view's id.
    int id;
    // id is set before each lookup, so a break leaves the first unfound id of this sequence in it.
    // For example, if both img_close and txt_login are absent, only img_close is reported.
    missingId: {
      id = R.id.account_icon;
      ImageView accountIcon = rootView.findViewById(id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.cb_login_agreement;
      CheckBox cbLoginAgreement = rootView.findViewById(id);
      if (cbLoginAgreement == null) {
        break missingId;
      }

      id = R.id.cb_login_agreement2;
      CheckBox cbLoginAgreement2 = rootView.findViewById(id);
      if (cbLoginAgreement2 == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_password;
      ImageView imgPassword = rootView.findViewById(id);
      if (imgPassword == null) {
        break missingId;
      }

      id = R.id.img_password_clear;
      ImageView imgPasswordClear = rootView.findViewById(id);
      if (imgPasswordClear == null) {
        break missingId;
      }

      id = R.id.img_regist_qq;
      ImageView imgRegistQq = rootView.findViewById(id);
      if (imgRegistQq == null) {
        break missingId;
      }

      id = R.id.img_regist_weibo;
      ImageView imgRegistWeibo = rootView.findViewById(id);
      if (imgRegistWeibo == null) {
        break missingId;
      }

      id = R.id.img_regist_weixin;
      ImageView imgRegistWeixin = rootView.findViewById(id);
      if (imgRegistWeixin == null) {
        break missingId;
      }

      id = R.id.img_show_password;
      ImageView imgShowPassword = rootView.findViewById(id);
      if (imgShowPassword == null) {
        break missingId;
      }

      id = R.id.layout_loding;
      // The included view is checked for null here first, so a missing include is reported as
      // layout_loding through the message below.
      View layoutLoding = rootView.findViewById(id);
      if (layoutLoding == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind leaves this method directly, not through the
      // missing-id message below.
      V456LoadProgressbarSmallModelBinding binding_layoutLoding = V456LoadProgressbarSmallModelBinding.bind(layoutLoding);

      id = R.id.layout_login;
      LinearLayout layoutLogin = rootView.findViewById(id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layout_regist_login;
      LinearLayout layoutRegistLogin = rootView.findViewById(id);
      if (layoutRegistLogin == null) {
        break missingId;
      }

      // The field names do not follow these ids, which end in an underscore
      // (service_configuration_ and later txt_regist_). Renaming a field leaves the lookup
      // unchanged, and renaming the layout id requires updating this reference.
      id = R.id.service_configuration_;
      Button serviceConfigurationButton = rootView.findViewById(id);
      if (serviceConfigurationButton == null) {
        break missingId;
      }

      id = R.id.tv_login_agreement;
      TextView tvLoginAgreement = rootView.findViewById(id);
      if (tvLoginAgreement == null) {
        break missingId;
      }

      id = R.id.tv_logindlg_agreement;
      TextView tvLogindlgAgreement = rootView.findViewById(id);
      if (tvLogindlgAgreement == null) {
        break missingId;
      }

      id = R.id.tv_logindlg_agreement1;
      TextView tvLogindlgAgreement1 = rootView.findViewById(id);
      if (tvLogindlgAgreement1 == null) {
        break missingId;
      }

      id = R.id.tv_logindlg_agreement2;
      TextView tvLogindlgAgreement2 = rootView.findViewById(id);
      if (tvLogindlgAgreement2 == null) {
        break missingId;
      }

      id = R.id.tv_logindlg_agreement3;
      TextView tvLogindlgAgreement3 = rootView.findViewById(id);
      if (tvLogindlgAgreement3 == null) {
        break missingId;
      }

      id = R.id.txt_forget_password;
      TextView txtForgetPassword = rootView.findViewById(id);
      if (txtForgetPassword == null) {
        break missingId;
      }

      id = R.id.txt_login;
      TextView txtLogin = rootView.findViewById(id);
      if (txtLogin == null) {
        break missingId;
      }

      id = R.id.txt_regist_;
      TextView txtRegist = rootView.findViewById(id);
      if (txtRegist == null) {
        break missingId;
      }

      id = R.id.txt_regist_login;
      TextView txtRegistLogin = rootView.findViewById(id);
      if (txtRegistLogin == null) {
        break missingId;
      }

      id = R.id.txt_regist_title;
      TextView txtRegistTitle = rootView.findViewById(id);
      if (txtRegistTitle == null) {
        break missingId;
      }

      id = R.id.use_third_login;
      TextView useThirdLogin = rootView.findViewById(id);
      if (useThirdLogin == null) {
        break missingId;
      }

      // Binds accountInput, whose id does not follow its field name; a layout must keep
      // welcome_hot_spot_account_layout on a MyEditText, or this assignment fails with
      // ClassCastException.
      id = R.id.welcome_hot_spot_account_layout;
      MyEditText accountInput = rootView.findViewById(id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.welcome_hot_spot_password_edit;
      EditText welcomeHotSpotPasswordEdit = rootView.findViewById(id);
      if (welcomeHotSpotPasswordEdit == null) {
        break missingId;
      }

      // Parameter order matters here: eleven TextViews and eight ImageViews share their types, so
      // swapping two arguments compiles but binds the wrong views. The cast also requires the root
      // to be a RelativeLayout.
      return new LoginRegistViewBinding((RelativeLayout) rootView, accountIcon,
          cbLoginAgreement, cbLoginAgreement2, imgClose, imgPassword, imgPasswordClear, imgRegistQq,
          imgRegistWeibo, imgRegistWeixin, imgShowPassword, binding_layoutLoding, layoutLogin,
          layoutRegistLogin, serviceConfigurationButton, tvLoginAgreement, tvLogindlgAgreement,
          tvLogindlgAgreement1, tvLogindlgAgreement2, tvLogindlgAgreement3, txtForgetPassword,
          txtLogin, txtRegist, txtRegistLogin, txtRegistTitle, useThirdLogin, accountInput,
          welcomeHotSpotPasswordEdit);
    }
    // The numeric id becomes its full resource name, so a missing password field reports the
    // welcome_hot_spot_password_edit entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
