/*
 * Binds the discover_login_select_layout layout, a LinearLayout root with four ImageView children
 * held as phoneLogin, qqLogin, wbLogin and wxLogin. The inflate overloads build the view tree and
 * call bind, which finds the four children by id in that order. It returns a binding only if all
 * four are present; otherwise it throws a NullPointerException naming the first id not found.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * 发现页的登录方式入口.
 *
 */
public final class DiscoverLoginSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView phoneLogin;

  @NonNull
  public final ImageView qqLogin;

  @NonNull
  public final ImageView wbLogin;

  @NonNull
  public final ImageView wxLogin;

  /**
   * Field names are the layout ids in camel case, so phone_login becomes phoneLogin. The
   * constructor is private, so instances come only through bind.
   */
  private DiscoverLoginSelectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView phoneLogin, @NonNull ImageView qqLogin, @NonNull ImageView wbLogin,
      @NonNull ImageView wxLogin) {
    this.rootView = rootView;
    this.phoneLogin = phoneLogin;
    this.qqLogin = qqLogin;
    this.wbLogin = wbLogin;
    this.wxLogin = wxLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverLoginSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverLoginSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root without attaching it; the addView below requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.discover_login_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverLoginSelectLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.phone_login;
      ImageView phoneLogin = rootView.findViewById(id);
      if (phoneLogin == null) {
        break missingId;
      }

      id = R.id.qq_login;
      ImageView qqLogin = rootView.findViewById(id);
      if (qqLogin == null) {
        break missingId;
      }

      id = R.id.wb_login;
      ImageView wbLogin = rootView.findViewById(id);
      if (wbLogin == null) {
        break missingId;
      }

      id = R.id.wx_login;
      ImageView wxLogin = rootView.findViewById(id);
      if (wxLogin == null) {
        break missingId;
      }

      return new DiscoverLoginSelectLayoutBinding((LinearLayout) rootView, phoneLogin, qqLogin,
          wbLogin, wxLogin);
    }
    // If qq_login and wx_login are both absent, the message names qq_login, because lookup stops
    // at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
