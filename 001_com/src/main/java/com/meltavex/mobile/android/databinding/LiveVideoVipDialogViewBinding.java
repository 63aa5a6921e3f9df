/*
 * Binds the VIP dialog layout, live_video_vip_dialog_view, to nineteen typed views. inflate turns
 * the layout into a view tree and passes it to bind. bind looks up the nineteen views by id in a
 * fixed order and, only when all are present, hands them with the root to the private constructor.
 * The resulting fields are final and never null, so callers read them directly. A missing view
 * stops binding at the first absent id, which is reported by its resource name in a
 * NullPointerException.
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

public final class LiveVideoVipDialogViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final Button confirmPay;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final Button loadBtn;

  @NonNull
  public final LinearLayout loadLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  @NonNull
  public final ImageView payAlipay;

  @NonNull
  public final RelativeLayout payAlipayLayout;

  @NonNull
  public final TextView payTitle;

  @NonNull
  public final LinearLayout payWayLayout;

  @NonNull
  public final ImageView payWechat;

  @NonNull
  public final RelativeLayout payWechatLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView progresstip;

  @NonNull
  public final LinearLayout vipListLayout;

  @NonNull
  public final TextView vipTitle;

  /**
   * Private, so every instance goes through bind's null checks. Arguments arrive in the same order
   * bind looks them up.
   */
  private LiveVideoVipDialogViewBinding(@NonNull FrameLayout rootView, @NonNull TextView account,
      @NonNull ImageView closeBtn, @NonNull Button confirmPay, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout infoLayout, @NonNull Button loadBtn, @NonNull LinearLayout loadLayout,
      @NonNull TextView name, @NonNull TextView number, @NonNull ImageView payAlipay,
      @NonNull RelativeLayout payAlipayLayout, @NonNull TextView payTitle,
      @NonNull LinearLayout payWayLayout, @NonNull ImageView payWechat,
      @NonNull RelativeLayout payWechatLayout, @NonNull LinearLayout progressLayout,
      @NonNull TextView progresstip, @NonNull LinearLayout vipListLayout,
      @NonNull TextView vipTitle) {
    this.rootView = rootView;
    this.account = account;
    this.closeBtn = closeBtn;
    this.confirmPay = confirmPay;
    this.contentLayout = contentLayout;
    this.infoLayout = infoLayout;
    this.loadBtn = loadBtn;
    this.loadLayout = loadLayout;
    this.name = name;
    this.number = number;
    this.payAlipay = payAlipay;
    this.payAlipayLayout = payAlipayLayout;
    this.payTitle = payTitle;
    this.payWayLayout = payWayLayout;
    this.payWechat = payWechat;
    this.payWechatLayout = payWechatLayout;
    this.progressLayout = progressLayout;
    this.progresstip = progresstip;
    this.vipListLayout = vipListLayout;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoVipDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoVipDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below instead of here, so inflate returns the dialog root,
    // not the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.live_video_vip_dialog_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoVipDialogViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // If account is present but close_btn is missing, the break leaves id = R.id.close_btn, and
    // the remaining seventeen lookups are skipped.
    missingId: {
      id = R.id.account;
      TextView account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.confirm_pay;
      Button confirmPay = rootView.findViewById(id);
      if (confirmPay == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.load_btn;
      Button loadBtn = rootView.findViewById(id);
      if (loadBtn == null) {
        break missingId;
      }

      id = R.id.load_layout;
      LinearLayout loadLayout = rootView.findViewById(id);
      if (loadLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.pay_alipay;
      ImageView payAlipay = rootView.findViewById(id);
      if (payAlipay == null) {
        break missingId;
      }

      id = R.id.pay_alipay_layout;
      RelativeLayout payAlipayLayout = rootView.findViewById(id);
      if (payAlipayLayout == null) {
        break missingId;
      }

      id = R.id.pay_title;
      TextView payTitle = rootView.findViewById(id);
      if (payTitle == null) {
        break missingId;
      }

      id = R.id.pay_way_layout;
      LinearLayout payWayLayout = rootView.findViewById(id);
      if (payWayLayout == null) {
        break missingId;
      }

      id = R.id.pay_wechat;
      ImageView payWechat = rootView.findViewById(id);
      if (payWechat == null) {
        break missingId;
      }

      id = R.id.pay_wechat_layout;
      RelativeLayout payWechatLayout = rootView.findViewById(id);
      if (payWechatLayout == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progresstip;
      TextView progresstip = rootView.findViewById(id);
      if (progresstip == null) {
        break missingId;
      }

      id = R.id.vip_list_layout;
      LinearLayout vipListLayout = rootView.findViewById(id);
      if (vipListLayout == null) {
        break missingId;
      }

      id = R.id.vip_title;
      TextView vipTitle = rootView.findViewById(id);
      if (vipTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views. The cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new LiveVideoVipDialogViewBinding((FrameLayout) rootView, account, closeBtn,
          confirmPay, contentLayout, infoLayout, loadBtn, loadLayout, name, number, payAlipay,
          payAlipayLayout, payTitle, payWayLayout, payWechat, payWechatLayout, progressLayout,
          progresstip, vipListLayout, vipTitle);
    }
    // Reached only through a break. id names the first view that was null, and getResourceName
    // turns it into a readable package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
