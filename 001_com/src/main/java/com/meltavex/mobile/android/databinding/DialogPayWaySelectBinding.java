/*
 * Binds the pay-way selection dialog: a LinearLayout root holding a close image and two option
 * rows, weixin_pay and zhifubao_pay. Each row is a RelativeLayout with its own icon and text.
 * Callers inflate through either inflate overload, which ends in bind, or call bind on an existing
 * view. bind resolves the seven IDs in order and throws a NullPointerException naming the first
 * missing one; the private constructor runs only when all seven are found.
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

public final class DialogPayWaySelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Named wechatIcon, while its row and text use weixin; the ID looked up is R.id.wechat_icon.
   */
  @NonNull
  public final ImageView wechatIcon;

  /**
   * The option rows are exposed as RelativeLayout containers alongside their icon and text. A
   * caller can therefore attach a listener to a whole row or change a single child.
   */
  @NonNull
  public final RelativeLayout weixinPay;

  @NonNull
  public final TextView weixinText;

  @NonNull
  public final ImageView zhifubaoIcon;

  @NonNull
  public final RelativeLayout zhifubaoPay;

  @NonNull
  public final TextView zhifubaoText;

  private DialogPayWaySelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull ImageView wechatIcon, @NonNull RelativeLayout weixinPay,
      @NonNull TextView weixinText, @NonNull ImageView zhifubaoIcon,
      @NonNull RelativeLayout zhifubaoPay, @NonNull TextView zhifubaoText) {
    this.rootView = rootView;
    this.close = close;
    this.wechatIcon = wechatIcon;
    this.weixinPay = weixinPay;
    this.weixinText = weixinText;
    this.zhifubaoIcon = zhifubaoIcon;
    this.zhifubaoPay = zhifubaoPay;
    this.zhifubaoText = zhifubaoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayWaySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayWaySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because inflate would otherwise
    // return the parent. bind needs the layout root, both to search from and to cast to
    // LinearLayout.
    View root = inflater.inflate(R.layout.dialog_pay_way_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayWaySelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.wechat_icon;
      ImageView wechatIcon = (ImageView) rootView.findViewById(id);
      if (wechatIcon == null) {
        break missingId;
      }

      id = R.id.weixin_pay;
      RelativeLayout weixinPay = (RelativeLayout) rootView.findViewById(id);
      if (weixinPay == null) {
        break missingId;
      }

      id = R.id.weixin_text;
      TextView weixinText = (TextView) rootView.findViewById(id);
      if (weixinText == null) {
        break missingId;
      }

      id = R.id.zhifubao_icon;
      ImageView zhifubaoIcon = (ImageView) rootView.findViewById(id);
      if (zhifubaoIcon == null) {
        break missingId;
      }

      id = R.id.zhifubao_pay;
      RelativeLayout zhifubaoPay = (RelativeLayout) rootView.findViewById(id);
      if (zhifubaoPay == null) {
        break missingId;
      }

      id = R.id.zhifubao_text;
      TextView zhifubaoText = (TextView) rootView.findViewById(id);
      if (zhifubaoText == null) {
        break missingId;
      }

      return new DialogPayWaySelectBinding((LinearLayout) rootView, close, wechatIcon, weixinPay,
          weixinText, zhifubaoIcon, zhifubaoPay, zhifubaoText);
    }
    // id holds whichever lookup broke out, e.g. if zhifubao_icon is absent, the first four lookups
    // succeed and the message names zhifubao_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
