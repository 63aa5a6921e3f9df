/*
 * Binds the reward payment dialog layout. inflate creates the tree from
 * R.layout.reward_alipay_dialog_layout, and bind finds the nine child views by id: the content
 * layout, icon, title, close and confirm buttons, the amount text and its title, and the
 * other-option icon and its layout. They are kept in final fields next to the FrameLayout root, so
 * later code reads them directly instead of searching the tree. Binding either returns an object
 * with every field set or throws.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class RewardAlipayDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView alipayIcon;

  @NonNull
  public final TextView alipayTitle;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView moneyTitle;

  @NonNull
  public final ImageButton otherIcon;

  @NonNull
  public final RelativeLayout otherLayout;

  /**
   * Private; bind calls it only after every view has been found, so no field is ever null.
   */
  private RewardAlipayDialogLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView alipayIcon,
      @NonNull TextView alipayTitle, @NonNull ImageButton closeBtn, @NonNull Button confirmBtn,
      @NonNull TextView money, @NonNull TextView moneyTitle, @NonNull ImageButton otherIcon,
      @NonNull RelativeLayout otherLayout) {
    this.root = rootView;
    this.contentLayout = contentLayout;
    this.alipayIcon = alipayIcon;
    this.alipayTitle = alipayTitle;
    this.closeBtn = closeBtn;
    this.confirmBtn = confirmBtn;
    this.money = money;
    this.moneyTitle = moneyTitle;
    this.otherIcon = otherIcon;
    this.otherLayout = otherLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static RewardAlipayDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardAlipayDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attaching happens in the
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.reward_alipay_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardAlipayDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The content layout is looked up under R.id.renren_dialog_content_layout, so the layout
      // file must use that id for it. Lookups run in field order, and the first null jumps to the
      // error path with id still set to that view's id. For example, a layout lacking both
      // reward_money and reward_other_layout reports reward_money.
      id = R.id.renren_dialog_content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.reward_alipay_icon;
      ImageView alipayIcon = rootView.findViewById(id);
      if (alipayIcon == null) {
        break missingId;
      }

      id = R.id.reward_alipay_title;
      TextView alipayTitle = rootView.findViewById(id);
      if (alipayTitle == null) {
        break missingId;
      }

      id = R.id.reward_close_btn;
      ImageButton closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.reward_confirm_btn;
      Button confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.reward_money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.reward_money_title;
      TextView moneyTitle = rootView.findViewById(id);
      if (moneyTitle == null) {
        break missingId;
      }

      id = R.id.reward_other_icon;
      // Both otherIcon and closeBtn must be ImageButtons. findViewById returns a generic type, so
      // a different view class under these ids throws ClassCastException on assignment.
      ImageButton otherIcon = rootView.findViewById(id);
      if (otherIcon == null) {
        break missingId;
      }

      id = R.id.reward_other_layout;
      RelativeLayout otherLayout = rootView.findViewById(id);
      if (otherLayout == null) {
        break missingId;
      }

      // The layout's root element must be a FrameLayout; any other root type throws
      // ClassCastException.
      return new RewardAlipayDialogLayoutBinding((FrameLayout) rootView, contentLayout, alipayIcon,
          alipayTitle, closeBtn, confirmBtn, money, moneyTitle, otherIcon, otherLayout);
    }
    // Turns the int id back into its resource name, so the exception message tells which view the
    // layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
