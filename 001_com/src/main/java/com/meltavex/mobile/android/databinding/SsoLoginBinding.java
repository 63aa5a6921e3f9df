/*
 * Binds the sso_login layout, rooted at a FrameLayout, giving direct references to seventeen child
 * views. Both inflate overloads build the view tree and hand it to bind. bind can also wrap a tree
 * inflated elsewhere, provided its root is a FrameLayout containing every required id. bind
 * resolves the ids in a fixed sequence, throws on the first one not found, and only then calls the
 * private constructor, so a returned binding never has a null field. The instance only holds
 * references and sets no view state itself.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class SsoLoginBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with the narrower FrameLayout type.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout appInfo;

  @NonNull
  public final ImageView appInfoIcon;

  @NonNull
  public final LinearLayout appInfoLimits;

  @NonNull
  public final TextView appInfoName;

  @NonNull
  public final LinearLayout appInfoTitle;

  @NonNull
  public final LinearLayout appInfoTitleIcon;

  @NonNull
  public final LinearLayout appInfoTitleName;

  @NonNull
  public final TextView appLoadInfo;

  /**
   * bind assigns the lookup result to ImageView, so the view under app_load_progressbar must be an
   * ImageView or subclass; any other class throws ClassCastException in bind.
   */
  @NonNull
  public final ImageView appLoadProgressbar;

  @NonNull
  public final Button appReloadButton;

  @NonNull
  public final RelativeLayout functionButton;

  @NonNull
  public final LinearLayout loadLoginMain;

  @NonNull
  public final RelativeLayout loginMain;

  @NonNull
  public final TextView oauthAccount;

  @NonNull
  public final Button oauthCancelButton;

  @NonNull
  public final Button oauthLoginButton;

  @NonNull
  public final TextView switchoverAccountButton;

  /**
   * Private so that every instance passes through bind's seventeen checks first.
   */
  private SsoLoginBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout appInfo,
      @NonNull ImageView appInfoIcon, @NonNull LinearLayout appInfoLimits,
      @NonNull TextView appInfoName, @NonNull LinearLayout appInfoTitle,
      @NonNull LinearLayout appInfoTitleIcon, @NonNull LinearLayout appInfoTitleName,
      @NonNull TextView appLoadInfo, @NonNull ImageView appLoadProgressbar,
      @NonNull Button appReloadButton, @NonNull RelativeLayout functionButton,
      @NonNull LinearLayout loadLoginMain, @NonNull RelativeLayout loginMain,
      @NonNull TextView oauthAccount, @NonNull Button oauthCancelButton,
      @NonNull Button oauthLoginButton, @NonNull TextView switchoverAccountButton) {
    this.root = rootView;
    this.appInfo = appInfo;
    this.appInfoIcon = appInfoIcon;
    this.appInfoLimits = appInfoLimits;
    this.appInfoName = appInfoName;
    this.appInfoTitle = appInfoTitle;
    this.appInfoTitleIcon = appInfoTitleIcon;
    this.appInfoTitleName = appInfoTitleName;
    this.appLoadInfo = appLoadInfo;
    this.appLoadProgressbar = appLoadProgressbar;
    this.appReloadButton = appReloadButton;
    this.functionButton = functionButton;
    this.loadLoginMain = loadLoginMain;
    this.loginMain = loginMain;
    this.oauthAccount = oauthAccount;
    this.oauthCancelButton = oauthCancelButton;
    this.oauthLoginButton = oauthLoginButton;
    this.switchoverAccountButton = switchoverAccountButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SsoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false lets the parent build layout parameters for the root
    // while still returning the root itself; with true, the parent would be returned and bind
    // would look up the wrong tree.
    View root = inflater.inflate(R.layout.sso_login, parent, false);
    // A true flag needs a non-null parent because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_info;
      LinearLayout appInfo = rootView.findViewById(id);
      if (appInfo == null) {
        break missingId;
      }

      id = R.id.app_info_icon;
      ImageView appInfoIcon = rootView.findViewById(id);
      if (appInfoIcon == null) {
        break missingId;
      }

      id = R.id.app_info_limits;
      LinearLayout appInfoLimits = rootView.findViewById(id);
      if (appInfoLimits == null) {
        break missingId;
      }

      id = R.id.app_info_name;
      TextView appInfoName = rootView.findViewById(id);
      if (appInfoName == null) {
        break missingId;
      }

      id = R.id.app_info_title;
      LinearLayout appInfoTitle = rootView.findViewById(id);
      if (appInfoTitle == null) {
        break missingId;
      }

      id = R.id.app_info_title_icon;
      LinearLayout appInfoTitleIcon = rootView.findViewById(id);
      if (appInfoTitleIcon == null) {
        break missingId;
      }

      id = R.id.app_info_title_name;
      LinearLayout appInfoTitleName = rootView.findViewById(id);
      if (appInfoTitleName == null) {
        break missingId;
      }

      id = R.id.app_load_info;
      TextView appLoadInfo = rootView.findViewById(id);
      if (appLoadInfo == null) {
        break missingId;
      }

      id = R.id.app_load_progressbar;
      ImageView appLoadProgressbar = rootView.findViewById(id);
      if (appLoadProgressbar == null) {
        break missingId;
      }

      id = R.id.app_reload_button;
      Button appReloadButton = rootView.findViewById(id);
      if (appReloadButton == null) {
        break missingId;
      }

      id = R.id.function_button;
      RelativeLayout functionButton = rootView.findViewById(id);
      if (functionButton == null) {
        break missingId;
      }

      id = R.id.load_login_main;
      LinearLayout loadLoginMain = rootView.findViewById(id);
      if (loadLoginMain == null) {
        break missingId;
      }

      id = R.id.login_main;
      RelativeLayout loginMain = rootView.findViewById(id);
      if (loginMain == null) {
        break missingId;
      }

      id = R.id.oauth_account;
      TextView oauthAccount = rootView.findViewById(id);
      if (oauthAccount == null) {
        break missingId;
      }

      id = R.id.oauth_cancel_button;
      Button oauthCancelButton = rootView.findViewById(id);
      if (oauthCancelButton == null) {
        break missingId;
      }

      id = R.id.oauth_login_button;
      Button oauthLoginButton = rootView.findViewById(id);
      if (oauthLoginButton == null) {
        break missingId;
      }

      id = R.id.switchover_account_button;
      TextView switchoverAccountButton = rootView.findViewById(id);
      if (switchoverAccountButton == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; a root of another class throws ClassCastException
      // even after all seventeen lookups succeed.
      return new SsoLoginBinding((FrameLayout) rootView, appInfo, appInfoIcon, appInfoLimits,
          appInfoName, appInfoTitle, appInfoTitleIcon, appInfoTitleName, appLoadInfo,
          appLoadProgressbar, appReloadButton, functionButton, loadLoginMain, loginMain,
          oauthAccount, oauthCancelButton, oauthLoginButton, switchoverAccountButton);
    }
    // Reached only by a break, so id names the lookup that failed, and the message carries its
    // full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
