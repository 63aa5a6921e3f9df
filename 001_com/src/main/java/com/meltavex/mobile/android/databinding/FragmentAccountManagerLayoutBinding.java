/*
 * Wraps the fragment_account_manager_layout tree, whose root must be a LinearLayout, and exposes
 * seventeen of its children as public final fields. These are TextViews, LinearLayouts, one
 * ImageView and one NewsFeedScrollOverListView. The two inflate overloads build the tree and hand
 * it to bind. bind resolves the seventeen ids one after another and stops at the first one
 * missing, so a binding exists only when all are present. Fields keep their id-derived names as
 * written, including the capitalised Cancellation and QQSet.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.NewsFeedScrollOverListView;

public final class FragmentAccountManagerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView Cancellation;

  @NonNull
  public final TextView QQSet;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final LinearLayout addAccount;

  @NonNull
  public final LinearLayout bindQq;

  @NonNull
  public final LinearLayout bindTelephone;

  @NonNull
  public final TextView bindTelephoneNum;

  @NonNull
  public final LinearLayout bindWechat;

  @NonNull
  public final LinearLayout bindWeibo;

  @NonNull
  public final ImageView currentHeadImage;

  /**
   * Typed as the app's NewsFeedScrollOverListView, so the view with this id in the layout must be
   * that class or a subclass for bind to succeed.
   */
  @NonNull
  public final NewsFeedScrollOverListView fragmentAccountManagerLv;

  @NonNull
  public final TextView isSetPassword;

  @NonNull
  public final LinearLayout loginByPassword;

  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView wechatSet;

  @NonNull
  public final TextView weiboSet;

  /**
   * Private and reached only from bind. Many parameters share a type, so the order of the
   * arguments at the call site is all that keeps each view in its field.
   */
  private FragmentAccountManagerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView Cancellation, @NonNull TextView QQSet,
      @NonNull LinearLayout accountLayout, @NonNull LinearLayout addAccount,
      @NonNull LinearLayout bindQq, @NonNull LinearLayout bindTelephone,
      @NonNull TextView bindTelephoneNum, @NonNull LinearLayout bindWechat,
      @NonNull LinearLayout bindWeibo, @NonNull ImageView currentHeadImage,
      @NonNull NewsFeedScrollOverListView fragmentAccountManagerLv,
      @NonNull TextView isSetPassword, @NonNull LinearLayout loginByPassword,
      @NonNull TextView userId, @NonNull TextView userName, @NonNull TextView wechatSet,
      @NonNull TextView weiboSet) {
    this.rootView = rootView;
    this.Cancellation = Cancellation;
    this.QQSet = QQSet;
    this.accountLayout = accountLayout;
    this.addAccount = addAccount;
    this.bindQq = bindQq;
    this.bindTelephone = bindTelephone;
    this.bindTelephoneNum = bindTelephoneNum;
    this.bindWechat = bindWechat;
    this.bindWeibo = bindWeibo;
    this.currentHeadImage = currentHeadImage;
    this.fragmentAccountManagerLv = fragmentAccountManagerLv;
    this.isSetPassword = isSetPassword;
    this.loginByPassword = loginByPassword;
    this.userId = userId;
    this.userName = userName;
    this.wechatSet = wechatSet;
    this.weiboSet = weiboSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent, so root layout params are not generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached by the addView step, and only
    // on request.
    View root = inflater.inflate(R.layout.fragment_account_manager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountManagerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    // The seventeen lookups run in the order written. Cancellation and QQ_set come first, then the
    // lowercase ids alphabetically. When several ids are absent, only the earliest in this order
    // appears in the message, and the later ones are never checked.
    missingId: {
      id = R.id.Cancellation;
      // The found view is cast to the declared type at assignment. A view with this id of the
      // wrong class throws ClassCastException rather than reaching the null check.
      TextView Cancellation = rootView.findViewById(id);
      if (Cancellation == null) {
        break missingId;
      }

      id = R.id.QQ_set;
      TextView QQSet = rootView.findViewById(id);
      if (QQSet == null) {
        break missingId;
      }

      id = R.id.account_layout;
      LinearLayout accountLayout = rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.add_account;
      LinearLayout addAccount = rootView.findViewById(id);
      if (addAccount == null) {
        break missingId;
      }

      id = R.id.bind_qq;
      LinearLayout bindQq = rootView.findViewById(id);
      if (bindQq == null) {
        break missingId;
      }

      id = R.id.bind_telephone;
      LinearLayout bindTelephone = rootView.findViewById(id);
      if (bindTelephone == null) {
        break missingId;
      }

      // bind_telephone_num is a separate id from bind_telephone and is checked on its own. The
      // layout must contain both, one as a LinearLayout and one as a TextView.
      id = R.id.bind_telephone_num;
      TextView bindTelephoneNum = rootView.findViewById(id);
      if (bindTelephoneNum == null) {
        break missingId;
      }

      id = R.id.bind_wechat;
      LinearLayout bindWechat = rootView.findViewById(id);
      if (bindWechat == null) {
        break missingId;
      }

      id = R.id.bind_weibo;
      LinearLayout bindWeibo = rootView.findViewById(id);
      if (bindWeibo == null) {
        break missingId;
      }

      id = R.id.current_head_image;
      ImageView currentHeadImage = rootView.findViewById(id);
      if (currentHeadImage == null) {
        break missingId;
      }

      id = R.id.fragment_account_manager_lv;
      // The cast to NewsFeedScrollOverListView happens here. A plain ListView with this id fails
      // with ClassCastException, not with the missing-view message.
      NewsFeedScrollOverListView fragmentAccountManagerLv = rootView.findViewById(id);
      if (fragmentAccountManagerLv == null) {
        break missingId;
      }

      id = R.id.is_set_password;
      TextView isSetPassword = rootView.findViewById(id);
      if (isSetPassword == null) {
        break missingId;
      }

      id = R.id.login_by_password;
      LinearLayout loginByPassword = rootView.findViewById(id);
      if (loginByPassword == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = rootView.findViewById(id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.wechat_set;
      TextView wechatSet = rootView.findViewById(id);
      if (wechatSet == null) {
        break missingId;
      }

      id = R.id.weibo_set;
      TextView weiboSet = rootView.findViewById(id);
      if (weiboSet == null) {
        break missingId;
      }

      // Runs only if all seventeen lookups succeeded. The root cast can still throw
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentAccountManagerLayoutBinding((LinearLayout) rootView, Cancellation, QQSet,
          accountLayout, addAccount, bindQq, bindTelephone, bindTelephoneNum, bindWechat, bindWeibo,
          currentHeadImage, fragmentAccountManagerLv, isSetPassword, loginByPassword, userId,
          userName, wechatSet, weiboSet);
    }
    // Reached only after a break. If only weibo_set is absent, the message ends in
    // com.meltavex.mobile.android:id/weibo_set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
