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
import com.obvadex.renren.android.lib.base.views.NoCacheListView;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_account_manager.
 */
public final class ActivityAccountManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final NoCacheListView lvAccountList;

  @NonNull
  public final NoCacheListView listView;

  @NonNull
  public final TextView tvAccountManagerAdd;

  @NonNull
  public final TextView tvAccountManagerLogout;

  private ActivityAccountManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHead,
      @NonNull TextView tvUserName,
      @NonNull TextView tvUserId,
      @NonNull NoCacheListView lvAccountList,
      @NonNull NoCacheListView listView,
      @NonNull TextView tvAccountManagerAdd,
      @NonNull TextView tvAccountManagerLogout) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.tvUserName = tvUserName;
    this.tvUserId = tvUserId;
    this.lvAccountList = lvAccountList;
    this.listView = listView;
    this.tvAccountManagerAdd = tvAccountManagerAdd;
    this.tvAccountManagerLogout = tvAccountManagerLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.lv_account_list;
      NoCacheListView lvAccountList = rootView.findViewById(id);
      if (lvAccountList == null) {
        break missingId;
      }

      id = R.id.list_view;
      NoCacheListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_account_manager_add;
      TextView tvAccountManagerAdd = rootView.findViewById(id);
      if (tvAccountManagerAdd == null) {
        break missingId;
      }

      id = R.id.tv_account_manager_logout;
      TextView tvAccountManagerLogout = rootView.findViewById(id);
      if (tvAccountManagerLogout == null) {
        break missingId;
      }

      return new ActivityAccountManagerBinding((LinearLayout) rootView, ivHead, tvUserName, tvUserId, lvAccountList, listView, tvAccountManagerAdd, tvAccountManagerLogout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
