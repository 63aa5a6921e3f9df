/*
 * Gives typed access to the third_accounts_login_layout view tree, whose root is a LinearLayout.
 * Both inflate overloads pass the inflated root to bind. bind looks up six child views by id and
 * also stores the root a second time as accountsLoginLayout, then hands everything to the private
 * constructor. Every public field is non-null once the binding exists.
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

public final class ThirdAccountsLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout accountsLoginLayout;

  @NonNull
  public final TextView loginTextCenter;

  @NonNull
  public final TextView loginTextTop;

  /**
   * The field name differs from the id it is bound from, third_account_login_tv_center_layout. The
   * same is true of the other public fields, so search by id rather than by field name.
   */
  @NonNull
  public final RelativeLayout loginTextCenterLayout;

  @NonNull
  public final ImageView qqButton;

  @NonNull
  public final ImageView weiboButton;

  @NonNull
  public final ImageView weixinButton;

  /**
   * Parameter order differs from field order: the root-alias layout comes last. Arguments are
   * matched by position, and the three ImageViews share a type, so swapping any two would compile
   * and bind the wrong buttons.
   */
  private ThirdAccountsLoginLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView thirdAccountLoginTextCenter, @NonNull TextView thirdAccountLoginTextTop,
      @NonNull RelativeLayout thirdAccountLoginTvCenterLayout,
      @NonNull ImageView thirdLoginLayoutQqButton, @NonNull ImageView thirdLoginLayoutWeiboButton,
      @NonNull ImageView thirdLoginLayoutWeixinButton,
      @NonNull LinearLayout thridAccountsLoginLayout) {
    this.rootView = rootView;
    this.accountsLoginLayout = thridAccountsLoginLayout;
    this.loginTextCenter = thirdAccountLoginTextCenter;
    this.loginTextTop = thirdAccountLoginTextTop;
    this.loginTextCenterLayout = thirdAccountLoginTvCenterLayout;
    this.qqButton = thirdLoginLayoutQqButton;
    this.weiboButton = thirdLoginLayoutWeiboButton;
    this.weixinButton = thirdLoginLayoutWeixinButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdAccountsLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdAccountsLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. The parent only supplies layout params, and the attach
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.third_accounts_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdAccountsLoginLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first view missing from the layout and reports its resource name.
    int id;
    missingId: {
      id = R.id.third_account_login_text_center;
      TextView loginTextCenter = rootView.findViewById(id);
      if (loginTextCenter == null) {
        break missingId;
      }

      id = R.id.third_account_login_text_top;
      TextView loginTextTop = rootView.findViewById(id);
      if (loginTextTop == null) {
        break missingId;
      }

      id = R.id.third_account_login_tv_center_layout;
      RelativeLayout loginTextCenterLayout = rootView.findViewById(id);
      if (loginTextCenterLayout == null) {
        break missingId;
      }

      id = R.id.third_login_layout_qq_button;
      ImageView qqButton = rootView.findViewById(id);
      if (qqButton == null) {
        break missingId;
      }

      id = R.id.third_login_layout_weibo_button;
      ImageView weiboButton = rootView.findViewById(id);
      if (weiboButton == null) {
        break missingId;
      }

      id = R.id.third_login_layout_weixin_button;
      ImageView weixinButton = rootView.findViewById(id);
      if (weixinButton == null) {
        break missingId;
      }

      // Reuses the root instead of calling findViewById, so no id check applies and a missing-view
      // error can never name this field.
      LinearLayout accountsLoginLayout = (LinearLayout) rootView;

      // The root is cast to LinearLayout twice, once for rootView and once above; a root of
      // another type throws ClassCastException at the first of these casts.
      return new ThirdAccountsLoginLayoutBinding((LinearLayout) rootView, loginTextCenter,
          loginTextTop, loginTextCenterLayout, qqButton, weiboButton, weixinButton,
          accountsLoginLayout);
    }
    // If the two text views and the center layout are found but third_login_layout_qq_button is
    // not, id is left at that id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
