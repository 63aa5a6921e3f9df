/*
 * Binds one row of the account_manager_lv_item layout: a RelativeLayout holding a delete Button, a
 * head image with its own RelativeLayout, name and online TextViews, an online RoundedImageView
 * and an ImageView. Each inflate call ends in bind, which checks seven child ids one after another
 * and constructs the binding only when none is missing. Because findViewById searches the whole
 * subtree under the root, nested children are found wherever they sit in the layout.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class AccountManagerLvItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button accountManagerLvItemDeleteBtn;

  @NonNull
  public final RoundedImageView accountManagerLvItemHeadIv;

  @NonNull
  public final RelativeLayout accountManagerLvItemHeadLayout;

  @NonNull
  public final TextView accountManagerLvItemNameTv;

  @NonNull
  public final RoundedImageView accountManagerLvItemOnlineIv;

  @NonNull
  public final TextView accountManagerLvItemOnlineTv;

  @NonNull
  public final ImageView accountManagerLvItemRedinfoIv;

  private AccountManagerLvItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button accountManagerLvItemDeleteBtn,
      @NonNull RoundedImageView accountManagerLvItemHeadIv,
      @NonNull RelativeLayout accountManagerLvItemHeadLayout,
      @NonNull TextView accountManagerLvItemNameTv,
      @NonNull RoundedImageView accountManagerLvItemOnlineIv,
      @NonNull TextView accountManagerLvItemOnlineTv,
      @NonNull ImageView accountManagerLvItemRedinfoIv) {
    this.rootView = rootView;
    this.accountManagerLvItemDeleteBtn = accountManagerLvItemDeleteBtn;
    this.accountManagerLvItemHeadIv = accountManagerLvItemHeadIv;
    this.accountManagerLvItemHeadLayout = accountManagerLvItemHeadLayout;
    this.accountManagerLvItemNameTv = accountManagerLvItemNameTv;
    this.accountManagerLvItemOnlineIv = accountManagerLvItemOnlineIv;
    this.accountManagerLvItemOnlineTv = accountManagerLvItemOnlineTv;
    this.accountManagerLvItemRedinfoIv = accountManagerLvItemRedinfoIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountManagerLvItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the caller must add the
    // returned detached root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountManagerLvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below instead of being passed to inflate. Passing true to
    // inflate would return the parent rather than this layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.account_manager_lv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountManagerLvItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The seven lookups run in declaration order, and each one overwrites id first. For example,
    // if account_manager_lv_item_name_tv is missing, the three views before it were found, the
    // break leaves id at that view's id, and the last three are never looked up.
    missingId: {
      id = R.id.account_manager_lv_item_delete_btn;
      Button accountManagerLvItemDeleteBtn = rootView.findViewById(id);
      if (accountManagerLvItemDeleteBtn == null) {
        break missingId;
      }

      id = R.id.account_manager_lv_item_head_iv;
      RoundedImageView accountManagerLvItemHeadIv = rootView.findViewById(id);
      if (accountManagerLvItemHeadIv == null) {
        break missingId;
      }

      id = R.id.account_manager_lv_item_head_layout;
      RelativeLayout accountManagerLvItemHeadLayout = rootView.findViewById(id);
      if (accountManagerLvItemHeadLayout == null) {
        break missingId;
      }

      id = R.id.account_manager_lv_item_name_tv;
      TextView accountManagerLvItemNameTv = rootView.findViewById(id);
      if (accountManagerLvItemNameTv == null) {
        break missingId;
      }

      id = R.id.account_manager_lv_item_online_iv;
      RoundedImageView accountManagerLvItemOnlineIv = rootView.findViewById(id);
      if (accountManagerLvItemOnlineIv == null) {
        break missingId;
      }

      id = R.id.account_manager_lv_item_online_tv;
      TextView accountManagerLvItemOnlineTv = rootView.findViewById(id);
      if (accountManagerLvItemOnlineTv == null) {
        break missingId;
      }

      id = R.id.account_manager_lv_item_redinfo_iv;
      ImageView accountManagerLvItemRedinfoIv = rootView.findViewById(id);
      if (accountManagerLvItemRedinfoIv == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout. Calling bind on
      // another type of view that happens to contain all seven ids still throws ClassCastException
      // here.
      return new AccountManagerLvItemBinding((RelativeLayout) rootView,
          accountManagerLvItemDeleteBtn, accountManagerLvItemHeadIv, accountManagerLvItemHeadLayout,
          accountManagerLvItemNameTv, accountManagerLvItemOnlineIv, accountManagerLvItemOnlineTv,
          accountManagerLvItemRedinfoIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
