/*
 * Binds a LinearLayout-rooted layout holding two TextViews, a RelativeLayout and three ImageViews
 * to final fields. Either inflate overload creates the layout and passes its root to bind. bind
 * resolves the six child views by id in order, stops at the first one absent and throws with that
 * id's resource name. The root is exposed twice, through getRoot and through
 * thridAccountsLoginLayout, and both refer to the same object.
 */
package com.obvadex.renren.android.lib.base.databinding;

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

import com.obvadex.renren.android.lib.base.R;

public final class ThirdAccountsLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView thirdAccountLoginTextCenter;

  @NonNull
  public final TextView thirdAccountLoginTextTop;

  @NonNull
  public final RelativeLayout thirdAccountLoginTvCenterLayout;

  @NonNull
  public final ImageView thirdLoginLayoutQqButton;

  @NonNull
  public final ImageView thirdLoginLayoutWeiboButton;

  @NonNull
  public final ImageView thirdLoginLayoutWeixinButton;

  /**
   * Holds the same LinearLayout as rootView; bind assigns it from the root rather than from an id
   * lookup.
   */
  @NonNull
  public final LinearLayout thridAccountsLoginLayout;

  private ThirdAccountsLoginLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView thirdAccountLoginTextCenter, @NonNull TextView thirdAccountLoginTextTop,
      @NonNull RelativeLayout thirdAccountLoginTvCenterLayout,
      @NonNull ImageView thirdLoginLayoutQqButton, @NonNull ImageView thirdLoginLayoutWeiboButton,
      @NonNull ImageView thirdLoginLayoutWeixinButton,
      @NonNull LinearLayout thridAccountsLoginLayout) {
    this.rootView = rootView;
    this.thirdAccountLoginTextCenter = thirdAccountLoginTextCenter;
    this.thirdAccountLoginTextTop = thirdAccountLoginTextTop;
    this.thirdAccountLoginTvCenterLayout = thirdAccountLoginTvCenterLayout;
    this.thirdLoginLayoutQqButton = thirdLoginLayoutQqButton;
    this.thirdLoginLayoutWeiboButton = thirdLoginLayoutWeiboButton;
    this.thirdLoginLayoutWeixinButton = thirdLoginLayoutWeixinButton;
    this.thridAccountsLoginLayout = thridAccountsLoginLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdAccountsLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThirdAccountsLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout params come from parent, while
    // the returned view stays this layout's root.
    View root = inflater.inflate(R.layout.third_accounts_login_layout, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThirdAccountsLoginLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup, so a null result, which breaks out of this block, leaves the
    // missing view's id for the error below.
    missingId: {
      id = R.id.third_account_login_text_center;
      TextView thirdAccountLoginTextCenter = rootView.findViewById(id);
      if (thirdAccountLoginTextCenter == null) {
        break missingId;
      }

      id = R.id.third_account_login_text_top;
      TextView thirdAccountLoginTextTop = rootView.findViewById(id);
      if (thirdAccountLoginTextTop == null) {
        break missingId;
      }

      id = R.id.third_account_login_tv_center_layout;
      RelativeLayout thirdAccountLoginTvCenterLayout = rootView.findViewById(id);
      if (thirdAccountLoginTvCenterLayout == null) {
        break missingId;
      }

      id = R.id.third_login_layout_qq_button;
      ImageView thirdLoginLayoutQqButton = rootView.findViewById(id);
      if (thirdLoginLayoutQqButton == null) {
        break missingId;
      }

      id = R.id.third_login_layout_weibo_button;
      ImageView thirdLoginLayoutWeiboButton = rootView.findViewById(id);
      if (thirdLoginLayoutWeiboButton == null) {
        break missingId;
      }

      id = R.id.third_login_layout_weixin_button;
      ImageView thirdLoginLayoutWeixinButton = rootView.findViewById(id);
      if (thirdLoginLayoutWeixinButton == null) {
        break missingId;
      }

      // The root is used as this field directly, so no id check applies to it. A root that is not
      // a LinearLayout fails here with ClassCastException.
      LinearLayout thridAccountsLoginLayout = (LinearLayout) rootView;

      return new ThirdAccountsLoginLayoutBinding((LinearLayout) rootView,
          thirdAccountLoginTextCenter, thirdAccountLoginTextTop, thirdAccountLoginTvCenterLayout,
          thirdLoginLayoutQqButton, thirdLoginLayoutWeiboButton, thirdLoginLayoutWeixinButton,
          thridAccountsLoginLayout);
    }
    // Example: if the third image lookup fails, the first five views were found and id holds
    // R.id.third_login_layout_weixin_button. The exception message then ends with that entry's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
